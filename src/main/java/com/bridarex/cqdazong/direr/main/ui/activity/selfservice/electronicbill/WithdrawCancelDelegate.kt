/*
 * Cancel action of the withdraw confirmation dialog: onClick only hides the passed LemonHelloView,
 * so no withdrawal is requested and the info and action are ignored.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

internal class WithdrawCancelDelegate : LemonHelloActionDelegate {

    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
        helloView.hide()
    }
}
