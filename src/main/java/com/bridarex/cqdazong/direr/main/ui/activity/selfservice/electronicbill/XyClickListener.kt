/*
 * Confirms a continue action before sending it. When the user picks the red confirm action, the
 * bound bill goes to the activity's continueElecBill; cancel only hides the dialog. The activity
 * and bill are fixed when the listener is created.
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
 * 继续使用点击事件
 */
internal class XyClickListener(private val activity: ElectronicBillDetailsActivity,
                                         private val queriesData: ElectronicBillDetailsEntity) : View.OnClickListener {
    /**
     * Every click creates a new dialog, and the clicked view v is not read.
     */
    override fun onClick(v: View?) {
        LemonHello.getInformationHello("您确定要续用该提单吗？", "")
                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        helloView.hide()
                    }
                }))
                .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        // Uses the bill held since construction, so the bill is not reread at
                        // click time. The dialog hides after the activity call.
                        activity.continueElecBill(queriesData)
                        helloView.hide()
                    }
                }))
                .show(activity)
    }
}
