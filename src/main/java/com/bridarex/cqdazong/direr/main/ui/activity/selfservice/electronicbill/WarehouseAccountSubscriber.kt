/*
 * Handles a paged warehouse account response for DockingOpenerBillActivity. Code "0" fills the
 * activity's lookup maps and name list, then selects the first name and passes its partyId on to
 * load own warehouse account and bank data. Code "2" opens a dialog with GoToLoginDelegate and
 * CancelHelloDelegate actions. Errors are only logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe

class WarehouseAccountSubscriber(val activity: DockingOpenerBillActivity) : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
        
        LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
        // Codes other than "0" and "2" have no effect beyond the log line, and an empty list under
        // "0" changes nothing either.
        if (httpResult.error_code == "0") {
            // 成功获取数据
            if (httpResult.detail!!.list!!.size > 0) {
                httpResult.detail!!.list!!.indices.forEach {
                    // Entries are appended to the activity's collections, which are not cleared
                    // here. With a repeated warehouseName, both maps keep the last item's ids
                    // while oneStringList holds the name twice. A null name becomes the key
                    // "null".
                    activity.oneMapList.put("" + httpResult.detail!!.list!![it].warehouseName, "" + httpResult.detail!!.list!![it].partyId)
                    activity.oneMapListbf.put("" + httpResult.detail!!.list!![it].warehouseName, "" + httpResult.detail!!.list!![it].warehouseId)
                    activity.oneStringList.add("" + httpResult.detail!!.list!![it].warehouseName)
                }
                // 设置默认显示的值
                activity.oneselectDialog!!.setSelectStr(activity.oneStringList[0])
                // The default shown is the first name. The partyId passed on below is looked up by
                // that name, so for a duplicated name it comes from the last matching item.
                activity.oneView!!.findViewById<TextView>(R.id.tv_select_one).text =
                        "" + activity.oneStringList[0]
                // 设置自身提货信息
                activity.getOwnWhouseAccount(activity.oneMapList[activity.oneStringList[0]]!!)
                // 设置银行信息
                activity.loadBankData(activity.oneMapList[activity.oneStringList[0]]!!)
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

    override fun _onError(message: String?) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
    }


}
