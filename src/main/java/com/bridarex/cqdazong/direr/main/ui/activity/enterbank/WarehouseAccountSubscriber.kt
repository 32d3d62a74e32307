/*
 * Handles the warehouse account list response for EnterBankQueriesActivity. On success it fills
 * the activity's name-to-partyId map and name list, then selects the first warehouse and starts
 * the activity's follow-up loads for it. An error code of "2" asks the user to log in again, while
 * other codes and request errors are only logged. It needs oneselectDialog and SideslipOneView to
 * be set on the activity already.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank

import android.app.Activity
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils

/**
 * 仓库账号列表数据获取
 */
internal class WarehouseAccountSubscriber(private val activity: EnterBankQueriesActivity) : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
        LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
        // Only code "0" fills the lists; detail and its list are force-unwrapped, so a null there
        // throws.
        if (httpResult.error_code == "0") {
            val showlist = httpResult.detail!!.list
            // An empty list leaves the activity untouched, so no default selection or follow-up
            // request is made.
            if (showlist!!.size > 0) {
                for (i in showlist.indices) {
                    // Names are map keys, so warehouses sharing a name keep only the last partyId
                    // while the list keeps every entry: [A→1, A→2] gives the map {A=2} and the
                    // list [A, A]. Entries are appended without clearing earlier ones.
                    activity.oneMapList.put("" + showlist[i].warehouseName, "" + showlist[i].partyId)
                    activity.oneStringList.add("" + showlist[i].warehouseName)//数据源是 list<String>
                }
                // 默认选中第一个仓库并从接口获取对应的数据
                activity.oneselectDialog!!.setSelectStr(activity.oneStringList[0])
                // The loading overlay is shown before the first warehouse's data requests start.
                activity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                // The same partyId, looked up by the first name, goes to getOwnWhouseAccount and
                // loadBankData.
                activity.getOwnWhouseAccount(activity.oneMapList[activity.oneStringList[0]]!!)
                activity.findViewById<TextView>(R.id.tv_select_one).text = "" + activity.oneStringList[0]
                activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = "" + activity.oneStringList[0]
                activity.loadBankData(activity.oneMapList[activity.oneStringList[0]]!!)
                activity.getInStorageRecord()
            }
        } else if (httpResult.error_code == "2") {
            // 请重新登录
            LemonHelloInfo().setTitle("提示").setContent("登录信息已过期，请重新登录")
                    .addAction(LemonHelloAction("去登录", LemonHelloActionDelegate { helloView, helloInfo, helloAction ->
                        ActivityUtils.goForward(activity as Activity, LoginActivity::class.java, false)
                        // The prompt is hidden once navigation to LoginActivity has been started.
                        helloView.hide()
                    }))
                    .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, helloInfo, helloAction -> helloView.hide() }))
                    .show(activity)
        }
    }

    /**
     * Failures are only logged, so the activity's lists and views keep their earlier state.
     */
    override fun _onError(message: String) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因：$message")
    }
}
