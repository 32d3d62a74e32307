/*
 * Handles the warehouse account list response for NewSonBillQueriesActivity. On code "0" it fills
 * the activity's name-to-partyId map and its name list. It then makes the first warehouse the
 * current one in the dialog, the header and the side panel, and starts the owned-warehouse, bank
 * and child-record queries for it. Code "2" asks the user to log in again, and errors are only
 * logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.sonbill

import android.app.Activity
import android.content.Context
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

class WarehouseAccountSubscriber internal constructor(private val activity: NewSonBillQueriesActivity) : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
    override fun _onError(message: String) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因：$message")
    }

    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
        LogUtils.i("仓库账号列表接口获取的数据结果：$httpResult")
        // error_code is compared as a string, and any code other than "0" or "2" changes nothing
        // on screen.
        if (httpResult.error_code.equals("0")) {
            // An empty list leaves the screen as it is, so no default warehouse is chosen and no
            // follow-up query runs.
            if (httpResult.detail!!.list!!.size > 0) {
                for (i in httpResult.detail!!.list!!.indices) {
                    // Names are the map keys, so a repeated warehouse name overwrites the earlier
                    // partyId while the list keeps both entries. The "" + prefix turns a null into
                    // the text "null". The lists are appended, not cleared, so index 0 stays the
                    // first name ever added.
                    activity.oneMapList.put("" + httpResult.detail!!.list!![i].warehouseName, "" + httpResult.detail!!.list!![i].partyId)
                    activity.oneStringList.add("" + httpResult.detail!!.list!![i].warehouseName)
                }
                activity.oneselectDialog!!.setSelectStr(activity.oneStringList[0])// 初始化仓库下拉菜单列表的默认选中项
                activity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                // The first name is mapped back to its partyId, and that partyId keys both this
                // query and the bank query below.
                activity.getOwnWhouseAccount(activity.oneMapList[activity.oneStringList[0]]!!)// 拥有仓库信息查询接口
                activity.findViewById<TextView>(R.id.tv_select_one).text = "" + activity.oneStringList[0]// 当前选中仓库
                activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = "" + activity.oneStringList[0]// 侧滑仓库
                activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = "全部"
                activity.loadBankData(activity.oneMapList[activity.oneStringList[0]]!!)// 银行信息查询接口
                activity.getChildPageRecord()// 子单据查询接口
            }
        } else if (httpResult.error_code.equals("2")) {
            // Code "2" is an expired login. "去登录" opens LoginActivity through goForward, and both
            // actions hide the prompt.
            LemonHelloInfo().setTitle("提示")
                    .setContent("登录信息已过期，请重新登录")
                    .addAction(LemonHelloAction("去登录", LemonHelloActionDelegate { view, info, action ->
                        ActivityUtils.goForward(activity as Activity, LoginActivity::class.java, false)
                        view.hide()
                    }))
                    .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { view, info, action -> view.hide() }))
                    .show(activity as Context)
        }
    }
}
