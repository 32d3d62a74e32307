/*
 * Asks for confirmation before voiding a bill. Cancel hides the dialog, and the red confirm action
 * calls the activity's voidElecBill with the bill bound at construction. One listener instance
 * serves one bill for its whole life.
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
 * 作废点击事件
 */
internal class ZfClickListener(private val activity: ElectronicBillDetailsActivity,
                                     private val queriesData: ElectronicBillDetailsEntity) : View.OnClickListener {
    /**
     * The dialog is rebuilt on each click, and the clicked view v is ignored.
     */
    override fun onClick(v: View?) {
        LemonHello.getInformationHello("您确定要作废该提单吗？", "")
                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        helloView.hide()
                    }
                }))
                .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        // Forwards the stored bill to the activity, and only then hides the
                        // dialog.
                        activity.voidElecBill(queriesData)
                        helloView.hide()
                    }
                }))
                .show(activity)
    }
}
