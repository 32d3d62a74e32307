/*
 * Called when a dialog button is tapped, with the dialog view to hide, its info and the tapped
 * action.
 */
package com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces;

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction;
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo;
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView;

/**
 * 提示框按钮被点击时的回调
 */
public interface LemonHelloActionDelegate {
    void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction);
}
