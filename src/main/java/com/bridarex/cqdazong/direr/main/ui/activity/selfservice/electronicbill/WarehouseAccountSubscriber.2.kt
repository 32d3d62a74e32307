package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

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

internal class WarehouseAccountSubscriber(activity: ElectronicBillQueriesActivity)
    : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
    val activity: ElectronicBillQueriesActivity

    init {
        this.activity = activity
    }

    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
        LogUtils.i("仓库账号列表接口获取的数据结果：$httpResult")
        // Code "0" fills the warehouse selectors, code "2" asks the user to log in again, and any
        // other code only gets the log line above.
        if (httpResult.error_code == "0") {
            val list = httpResult.detail!!.list

            // An empty list leaves the maps, selectors and texts unchanged, and no account or bank
            // load starts.
            if (list!!.size > 0) {
                var k = 0
                val length = list.size
                while (k < length) {
                    // Keys are warehouse names, so a repeated name overwrites the earlier ids in
                    // both maps yet is appended to oneStringList again; a null field becomes the
                    // text "null".
                    activity.oneMapList!!.put("" + list[k].warehouseName, "" + list[k].partyId)
                    activity.oneMapListbf!!.put("" + list[k].warehouseName, "" + list[k].warehouseId)
                    activity.oneStringList.add("" + list[k].warehouseName)
                    k++
                }
                // The first warehouse becomes the default: the dialog, title and sideslip panel
                // show it, and its partyId feeds both account and bank loads.
                activity.oneselectDialog!!.setSelectStr(activity.oneStringList[0])
                activity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                activity.getOwnWhouseAccount(activity.oneMapList!![activity.oneStringList[0]]!!)
                val tv_select_one = activity.findViewById<TextView>(R.id.tv_select_one)
                tv_select_one.text = "" + activity.oneStringList[0]

                val sideslip_ck = activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck)
                sideslip_ck.text = "" + activity.oneStringList[0]
                val sideslip_hz = activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz)
                sideslip_hz.text = "全部"

                activity.loadBankData(activity.oneMapList!![activity.oneStringList[0]]!!)


            }
        } else if (httpResult.error_code == "2") {
            LemonHelloInfo()
                    .setTitle("提示")
                    .setContent("登录信息已过期，请重新登录")
                    .addAction(LemonHelloAction("去登录", LoginRedirectDelegate(this)))
                    .addAction(LemonHelloAction("取消", CancelLoginDelegate()))
                    .show(activity)
        }

    }

    override fun _onError(message: String) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因：$message")
    }
}
