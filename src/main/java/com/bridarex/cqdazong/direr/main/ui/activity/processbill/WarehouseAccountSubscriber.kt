/*
 * Handles the warehouse account list reply for the process bill query screen. A success code fills
 * the activity's name-to-partyId map and name list, makes the first warehouse the default and
 * starts the follow-up loads. An expired code shows a prompt that leads to login. Errors are only
 * logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe

/**
 * 操作：仓库账号列表接口调用的观察者(查询仓库账号列表)
 */
class WarehouseAccountSubscriber(val activity:ProcessBillQueriesActivity):RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {

    override fun _onError(message: String) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因："+message)
    }

    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
        LogUtils.i("仓库账号列表接口获取的数据结果："+httpResult.toString())
        // error_code is compared as a string; codes other than "0" and "2" do nothing beyond the
        // log line.
        if (httpResult.error_code.equals("0")){//正常
            // An empty list leaves the activity unchanged and starts no follow-up load.
            if (httpResult.detail!!.list!!.size>0){
                // Names are appended without clearing the list first, so index 0 below is the
                // first name the list ever received.
                for (i in 0..httpResult.detail!!.list!!.size-1){
                    activity.oneMapList.put(""+httpResult.detail!!.list!![i].warehouseName,""+httpResult.detail!!.list!![i].partyId)//仓库名称与partyId对应保存
                    activity.oneStringList.add(""+httpResult.detail!!.list!![i].warehouseName)
                }
                // The first warehouse becomes the default: it preselects the dialog and labels the
                // screen and side panel, and its partyId, looked up from the map by name, drives
                // the account and bank loads.
                activity.oneselectDialog!!.setSelectStr(activity.oneStringList[0])
                activity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                activity.getOwnWhouseAccount(activity.oneMapList[activity.oneStringList[0]]!!)//自有账号
                activity.findViewById<TextView>(R.id.tv_select_one).setText(""+activity.oneStringList[0])
                activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).setText(""+activity.oneStringList[0])
                activity.loadBankData(activity.oneMapList[activity.oneStringList[0]]!!)
                activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).setText("全部")
                activity.getWorksheetRecord()
            }
        }else if (httpResult.error_code.equals("2")){//过期
            // "去登录" passes this subscriber so the action can reach its activity; "取消" only hides
            // the prompt.
            LemonHelloInfo()
                .setTitle("提示")
                .setContent("登录信息已过期，请重新登录")
                .addAction(LemonHelloAction("去登录",GoToLoginAction(this)))
                .addAction(LemonHelloAction("取消",CancelAction()))
                .show(activity)
        }
    }
}
