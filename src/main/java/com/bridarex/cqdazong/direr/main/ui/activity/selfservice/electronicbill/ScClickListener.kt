/*
 * Asks for confirmation before a delete. Cancel only hides the dialog, while the red confirm
 * action passes the bound bill to the activity's delElecBill. The activity and bill are set once
 * in the constructor, so repeated clicks keep acting on the same bill.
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
 * 删除提单
 */
internal class ScClickListener(private val activity: ElectronicBillDetailsActivity,
                                       private val queriesData: ElectronicBillDetailsEntity) : View.OnClickListener {
    /**
     * Each click builds and shows a new dialog, and the clicked view v is ignored.
     */
    override fun onClick(v: View?) {
        LemonHello.getInformationHello("您确定要删除该提单吗？", "")
                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        helloView.hide()
                    }
                }))
                .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        // The delete request goes through the activity with the constructor's
                        // bill, and only after that call does the dialog hide.
                        activity.delElecBill(queriesData)
                        helloView.hide()
                    }
                }))
                .show(activity)
    }
}
