/*
 * Shows a confirmation dialog when the bound view is clicked. Only the red confirm action forwards
 * the bill to the activity's continueElecBill; cancel just hides the dialog. The activity and bill
 * are fixed at construction, so each listener instance acts on exactly one bill.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.graphics.Color
import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHello
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillDetailsEntity

/**
 * 不作废点击事件
 */
internal class BzfClickListener(private val activity: ElectronicBillDetailsActivity,
                                       private val queriesData: ElectronicBillDetailsEntity) : View.OnClickListener {

    /**
     * A fresh dialog is built on every click, and the clicked view v is never read, so this
     * listener can be attached to any view.
     */
    override fun onClick(v: View?) {
        LemonHello.getInformationHello("您确定不作废该提单吗？", "")
                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        helloView.hide()
                    }
                }))
                .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        // Sends the bill captured in the constructor rather than anything read at
                        // click time. The activity call runs before the dialog is hidden.
                        activity.continueElecBill(queriesData)
                        helloView.hide()
                    }
                }))
                .show(activity)
    }
}
