package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe

/**
 * 作用：仓库账号列表接口的回调
 * One class for every screen of this folder that asks getOwnStorage (each names it
 * WarehouseAccountSubscriber(this)): the warehouses fill the screen's name/partyId and
 * name/warehouseId maps and its name list, the first becomes the default, and what the default
 * then loads differs by screen.
 */
class WarehouseAccountSubscriber(val activity: AppBaseActivity) : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {

        LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
        // error_code is compared as a string: "0" fills the lists, "2" means the login expired,
        // and any other code is ignored.
        if (httpResult.error_code == "0") {
            val list = httpResult.detail!!.list!!
            // An empty list changes nothing: no default selection is made and nothing is loaded.
            if (list.size > 0) {
                // Each screen's own maps, and the loads its default warehouse starts, go in a branch
                // of its own as the screen joins the build.
                when (activity) {
                    // 提单开具：默认定位到果园库，没有则定位到第一个仓库，并查询其货主账户
                    is NewOpenerBillActivity -> {
                        fill(list, activity.oneMapList, activity.oneMapListbf, activity.oneStringList, activity.oneselectDialog)
                        val point = activity.oneStringList.lastIndexOf("果园库").coerceAtLeast(0)
                        activity.oneselectDialog!!.setSelectStr(activity.oneStringList[point])
                        activity.oneView!!.findViewById<TextView>(R.id.tv_select_one).text = "" + activity.oneStringList[point]
                        activity.getOwnWhouseAccount(activity.oneMapList[activity.oneStringList[point]]!!)
                        activity.currentWareHouseId = activity.oneMapListbf[activity.oneStringList[point]]!!
                    }
                    // 对接开票：第一个仓库，查询其货主账户和物资基础数据
                    is DockingOpenerBillActivity -> {
                        fill(list, activity.oneMapList, activity.oneMapListbf, activity.oneStringList, activity.oneselectDialog)
                        activity.oneView!!.findViewById<TextView>(R.id.tv_select_one).text = "" + activity.oneStringList[0]
                        activity.getOwnWhouseAccount(activity.oneMapList[activity.oneStringList[0]]!!)
                        activity.loadBankData(activity.oneMapList[activity.oneStringList[0]]!!)
                    }
                    is ElectronicBillQueriesActivity -> {
                        fill(list, activity.oneMapList, activity.oneMapListbf, activity.oneStringList, activity.oneselectDialog)
                        // The first warehouse becomes the default: the dialog, title and sideslip
                        // panel show it, and its partyId feeds both account and bank loads.
                        activity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                        activity.getOwnWhouseAccount(activity.oneMapList[activity.oneStringList[0]]!!)
                        activity.findViewById<TextView>(R.id.tv_select_one).text = "" + activity.oneStringList[0]
                        activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = "" + activity.oneStringList[0]
                        activity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = "全部"
                        activity.loadBankData(activity.oneMapList[activity.oneStringList[0]]!!)
                    }
                    is OldOpenerBillActivity -> {
                        fill(list, activity.oneMapList, activity.oneMapListbf, activity.oneStringList, activity.oneselectDialog)
                        activity.findViewById<TextView>(R.id.tv_select_one).setText("" + activity.oneStringList[0])
                        // The `!!` holds because the first name was just put into both maps. This call
                        // takes the party id, and the next takes the warehouse id.
                        activity.getOwnWhouseAccount(activity.oneMapList[activity.oneStringList.get(0)]!!)
                        activity.queryStorageAccount(activity.oneMapListbf[activity.oneStringList.get(0)]!!)
                    }
                }
            }
        } else if (httpResult.error_code == "2") {
            LemonHelloInfo()
                    .setTitle("提示")
                    .setContent("登录信息已过期，请重新登录")
                    .addAction(LemonHelloAction("去登录", GoToLoginDelegate(this)))
                    .addAction(LemonHelloAction("取消", CancelHelloDelegate()))
                    .show(activity)
        }
    }

    /**
     * Failures are only logged and leave the screen unchanged.
     */
    override fun _onError(message: String?) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
    }

    /**
     * Entries are appended without clearing, so a repeated call adds to earlier data. Names are
     * map keys: a repeated warehouse name overwrites both map entries but adds a second list item.
     * The first name becomes the dialog's selection.
     */
    private fun fill(list: List<WareHouseAccountEntity.WareHouseAccountItemEntity>, oneMapList: MutableMap<String, String>,
                     oneMapListbf: MutableMap<String, String>, oneStringList: MutableList<String>, oneselectDialog: SelectDialog?) {
        list.forEach {
            oneMapList.put("" + it.warehouseName, "" + it.partyId)
            oneMapListbf.put("" + it.warehouseName, "" + it.warehouseId)
            oneStringList.add("" + it.warehouseName)
        }
        // 设置默认显示的值
        oneselectDialog!!.setSelectStr(oneStringList[0])
    }
}
