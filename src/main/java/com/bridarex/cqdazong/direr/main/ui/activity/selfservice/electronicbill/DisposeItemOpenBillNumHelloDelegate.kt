/*
 * Dialog button handler for the notice about bill quantities. A click only hides the dialog
 * holding the button, and any further handling must be done by the code that shows the dialog.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

//处理开提单数量的提示
class DisposeItemOpenBillNumHelloDelegate: LemonHelloActionDelegate {

    /**
     * 点击事件
     */
    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
        helloView.hide()
    }
}
