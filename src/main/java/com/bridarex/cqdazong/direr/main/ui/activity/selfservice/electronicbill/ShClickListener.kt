/*
 * Opens an audit dialog that offers cancel plus two red outcomes. Both outcomes call the
 * activity's auditElecBill with the bound bill, and they differ only in the code passed as the
 * first argument, so the meaning of each code is decided by the activity. Cancel hides the dialog
 * without calling the activity.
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
 * 审核提单
 */
internal class ShClickListener(private val activity: ElectronicBillDetailsActivity,
                                      private val queriesData: ElectronicBillDetailsEntity) : View.OnClickListener {
    /**
     * The dialog's second text carries a warning note here, whereas the other prompts leave it
     * empty. The clicked view v is not used.
     */
    override fun onClick(v: View?) {
        LemonHello.getInformationHello("审核操作", "注意：审核通过之后,电子提单必须在24小时内换票提货，不然将自动过期作废。")
                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        helloView.hide()
                    }
                }))
                .addAction(LemonHelloAction("审核通过", Color.RED, object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        // The pass outcome sends an empty code together with the captured bill,
                        // then hides the dialog.
                        activity.auditElecBill("", queriesData)
                        helloView.hide()
                    }
                }))
                .addAction(LemonHelloAction("审核不通过", Color.RED, object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        // The fail outcome differs from the pass branch only by sending the code
                        // "NP". As in every branch, the activity is called before the dialog is
                        // hidden.
                        activity.auditElecBill("NP", queriesData)
                        helloView.hide()
                    }
                }))
                .show(activity)

    }
}
