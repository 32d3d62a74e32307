/*
 * Confirm action of the withdraw dialog built by ChClickListener: it asks that listener's activity
 * to withdraw that listener's bill, then hides the dialog.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

internal class WithdrawConfirmDelegate(listener: ChClickListener) : LemonHelloActionDelegate {
    private val listener: ChClickListener

    init {
        this.listener = listener
    }

    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
        // The withdrawal is requested before the dialog is hidden, and the bill sent is the one
        // captured when the listener was created.
        listener.activity.withdrawElecBill(listener.queriesData)
        helloView.hide()
    }
}
