/*
 * Click listener that asks the user to confirm withdrawing a bill; nothing is withdrawn here,
 * since the withdrawal runs only from the confirm action's delegate.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.graphics.Color
import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHello
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillDetailsEntity

internal class ChClickListener(val activity: ElectronicBillDetailsActivity, val queriesData: ElectronicBillDetailsEntity) : View.OnClickListener {

    override fun onClick(v: View) {
        // The red confirm action receives this listener so WithdrawConfirmDelegate can reach
        // activity and queriesData, while the cancel action only closes the dialog.
        LemonHello
                .getInformationHello("您确定要撤回该提单吗？", "")
                .setContent("撤回成功，将自动跳到修改页面")
                .addAction(LemonHelloAction("取消", WithdrawCancelDelegate()))
                .addAction(LemonHelloAction("确定", Color.RED, WithdrawConfirmDelegate(this)))
                .show(activity)
    }
}
