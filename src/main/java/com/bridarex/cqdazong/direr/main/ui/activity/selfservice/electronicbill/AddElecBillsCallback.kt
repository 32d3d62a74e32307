/*
 * Handles the reply to the request that opens an electronic bill for NewOpenerBillActivity. An
 * error_code of "0" counts as success: an analytics event is recorded, the server message is shown
 * as a toast and the activity closes. Any other code, or a network error, opens a dialog showing
 * the message. Its single cancel button hides the dialog and sets the activity's isCommit back to
 * false, so the bill can be sent again.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.umeng.analytics.MobclickAgent

class AddElecBillsCallback(private val activity: NewOpenerBillActivity): RxSubscribe<HttpResult<String>>() {

    override fun _onSuccess(httpResult: HttpResult<String>) {

        LogUtils.i("开具电子提单接口获取的数据结果：" +httpResult.toString())

        // Only the exact string "0" is success; any other code, null included, goes to the failure
        // dialog.
        if (httpResult.error_code == "0") {
            // 友盟统计
            MobclickAgent.onEvent(activity, "OpenBill_sum", "开提单数")
            Toasty.success(activity, "" + httpResult.error_msg)
                .show()
            activity.finish()
        } else {
            // On a server-side failure isCommit keeps its value until the user taps cancel.
            showFailure("" + httpResult.error_msg)
        }
    }

    private fun showFailure(content: String) {
        LemonHelloInfo()
            .setTitle("提示")
            .setContent(content)
            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                override fun onClick(
                        helloView: LemonHelloView,
                        helloInfo: LemonHelloInfo,
                        helloAction: LemonHelloAction
                ) {
                    helloView.hide()
                    activity.isCommit  = false
                }
            }))
            .show(activity)
    }

    /**
     * Network failures are logged and shown in a dialog, and the user may submit again.
     */
    override fun _onError(message: String) {
        LogUtils.i("开具电子提单接口获取的结果的错误原因：" +message)
        activity.isCommit  = false
        showFailure("" + message)
    }
}
