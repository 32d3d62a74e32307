/*
 * A hint-dialog action that hides the LemonHelloView it was clicked in and ignores the info and
 * action arguments; WarehouseAccountSubscriber uses it as the cancel button of its login-expired
 * prompt.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

/**
 * 类名：CancelDelegate
 * 作用：什么也不做，只是简单消失！
 */
class CancelDelegate : LemonHelloActionDelegate
{
    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?)
    {
        helloView.hide()
    }
}
