/*
 * Action for a hint-dialog button that only hides the hint view it was clicked in.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

/**
 * 操作：取消
 */
class CancelAction:LemonHelloActionDelegate{
    /**
     * The info and action arguments are nullable and not read here, so this delegate can be
     * attached to any button of any hint.
     */
    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
        helloView.hide()
    }
}
