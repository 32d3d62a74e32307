/*
 * Handles the balance check made before a bill is opened and uses detail.type to decide the next
 * step. Type 0 goes straight to activity.disposeCommit; types 1 and 2 first ask the user in a
 * HandNumDialog that cannot be dismissed by cancelling. A reply whose error_code is not "0", a
 * type other than 0, 1 or 2, or a network error is only logged, and nothing further happens.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.main.dialog.HandNumDialog
import com.bridarex.cqdazong.direr.main.entity.FinishEnity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils

//开提单前结存验证
class CheckElecBillsCallback(private val activity: NewOpenerBillActivity): RxSubscribe<HttpResult<FinishEnity>>() {
    override fun _onSuccess(httpResult: HttpResult<FinishEnity>) {
        LogUtils.i("开提单前结存确认验证："+httpResult.toString())
        if (httpResult.error_code == "0") {
            // detail is asserted non-null, so a success reply without detail throws here.
            if (httpResult.detail!!.type==0){
                activity.disposeCommit()
            }else if (httpResult.detail!!.type==1){
                val handNumDialog = HandNumDialog()
                handNumDialog.isCancelable = false
                handNumDialog.setDialogData(httpResult.error_msg, false, object : HandNumDialog.HandNumResult {
                    override fun isConfirm(confirm: Boolean) {
                        if (confirm) {
                            ActivityUtils.goForward(activity, FinishConfirmActivity::class.java, true)
                        }else{
                            // With type 1, declining still submits the bill, while accepting opens
                            // FinishConfirmActivity instead.
                            activity.disposeCommit()
                        }
                    }
                })
                handNumDialog.show(activity.fragmentManager , "")

            }else if (httpResult.detail!!.type==2){

                val handNumDialog = HandNumDialog()
                handNumDialog.isCancelable = false
                handNumDialog.setDialogData(httpResult.error_msg, true, object : HandNumDialog.HandNumResult {
                    // With type 2, declining does nothing, so the bill is not submitted.
                    override fun isConfirm(confirm: Boolean) {
                        if (confirm) {
                            ActivityUtils.goForward(activity, FinishConfirmActivity::class.java, true)
                        }
                    }
                })
                handNumDialog.show(activity.fragmentManager , "")
            }
        }
    }

    override fun _onError(message: String) {
        LogUtils.i("开提单前结存确认验证："+message)
    }
}
