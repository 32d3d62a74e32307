/*
 * Handles the warehouse account list response for JoinLuckQueriesActivity. With error code "0" and
 * a non-empty list, it fills the activity's name-to-partyId map and name list. It then selects the
 * first warehouse everywhere and starts that warehouse's dependent requests. Code "2" offers a
 * dialog leading to login, and other outcomes are only logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.joinluck

import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils

/**
 * Description:仓库账号列表接口的Subscriber回调
 */
class WarehouseAccountSubscriber(private val activity: JoinLuckQueriesActivity) :
    RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {

    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
        LogUtils.i("仓库账号列表接口获取的数据结果：$httpResult")
        if (httpResult.error_code == "0") {
            // An empty list leaves the selection, labels and follow-up requests untouched.
            if (httpResult.detail!!.list!!.size > 0) {
                for (i in 0 until httpResult.detail!!.list!!.size) {
                    // Entries are appended without clearing earlier ones, so on a repeated call
                    // index 0 still refers to the first name ever loaded.
                    activity.oneMapList.put("" + httpResult.detail!!.list!!.get(i).warehouseName, "" + httpResult.detail!!.list!!.get(i).partyId)
                    activity.oneStringList.add("" + httpResult.detail!!.list!!.get(i).warehouseName)
                }
                activity.oneselectDialog!!.setSelectStr(activity.oneStringList.get(0))
                // The loading indicator is shown before getOwnWhouseAccount is called with the
                // partyId mapped from the first name.
                activity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                activity.getOwnWhouseAccount(activity.oneMapList.get(activity.oneStringList.get(0))!!)
                activity.findViewById<TextView>(R.id.tv_select_one).setText("" + activity.oneStringList.get(0))
                activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).setText("" + activity.oneStringList.get(0))
                // The second side-panel field resets to 全部 (all) whenever this response selects a
                // warehouse.
                activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).setText("全部")
                activity.loadBankData(activity.oneMapList.get(activity.oneStringList.get(0))!!)
                activity.getFeederRecord()
            }
        } else if (httpResult.error_code == "2") {
            // Code "2" means the login has expired: 去登录 opens LoginActivity and hides the dialog,
            // while 取消 only hides it.
            val helloInfo = LemonHelloInfo()
                .setTitle("提示")
                .setContent("登录信息已过期，请重新登录")
                .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        ActivityUtils.goForward(activity, LoginActivity::class.java, false)
                        helloView.hide()
                    }
                }))
                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                        helloView.hide()
                    }
                }))
            helloInfo.show(activity)
        }

    }

    /**
     * Failures reported here are only logged; no UI state changes.
     */
    override fun _onError(message: String) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因：$message")
    }
}
