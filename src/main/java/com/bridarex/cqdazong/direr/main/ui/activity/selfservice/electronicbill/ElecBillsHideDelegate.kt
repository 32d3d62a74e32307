/*
 * A hint-dialog action whose click only hides the LemonHelloView it belongs to; the info and
 * action arguments are ignored, so it acts the same as CancelDelegate.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

/**
 * 类名：ElecBillsHideDelegate
 * 作用：点击取消进行提示框的消失
 */
class ElecBillsHideDelegate : LemonHelloActionDelegate
{
    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?)
    {
        helloView.hide()
    }
}
