/*
 * Handles the paged warehouse-account response for OldOpenerBillActivity. On error code "0" with a
 * non-empty list, it fills the owner's two name-keyed maps and its name list from each item. It
 * then picks the first name in the select dialog and text view and starts the owner's two
 * follow-up requests with that name's partyId and warehouseId. On code "2" it shows a
 * login-expired dialog whose actions are WarehouseAccountLoginDelegate and
 * WarehouseAccountCancelDelegate. Other codes and errors are only logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.content.Context
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe

class WarehouseAccountCallback(owner: OldOpenerBillActivity):  RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
    /**
     * Activity whose maps, list, dialog and request methods this callback fills and calls.
     * WarehouseAccountLoginDelegate reads it to start the login screen.
     */
    var owner: OldOpenerBillActivity

    init {
        this.owner = owner
    }

    override fun _onSuccess(wareHouseAccountEntityHttpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
        LogUtils.i("仓库账号列表接口获取的数据结果：" + wareHouseAccountEntityHttpResult.toString())
        if (wareHouseAccountEntityHttpResult.error_code.equals("0")) {
            // An empty list skips everything below, so neither the selection nor the follow-up
            // requests change.
            if (wareHouseAccountEntityHttpResult.detail!!.list!!.size > 0) {
                for (i in 0..wareHouseAccountEntityHttpResult.detail!!.list!!.size - 1) {
                    // Keys are warehouse names, so a repeated name overwrites the earlier partyId
                    // and warehouseId while oneStringList keeps both entries. The "" + prefix
                    // turns a null field into the text null.
                    owner.oneMapList.put("" + wareHouseAccountEntityHttpResult.detail!!.list!![i].warehouseName, "" + wareHouseAccountEntityHttpResult.detail!!.list!![i].partyId)
                    owner.oneMapListbf.put(
                        "" + wareHouseAccountEntityHttpResult.detail!!.list!![i].warehouseName,
                        "" + wareHouseAccountEntityHttpResult.detail!!.list!![i].warehouseId
                    )
                    owner.oneStringList.add("" + wareHouseAccountEntityHttpResult.detail!!.list!![i].warehouseName)
                }
                //设置默认Id为第一个
                owner.oneselectDialog!!.setSelectStr(owner.oneStringList.get(0))
                owner.findViewById<TextView>(R.id.tv_select_one).setText("" + owner.oneStringList[0])
                // oneStringList is only appended to here, so index 0 is the first name ever added.
                // It is this response's first item only when the list started empty.
                owner.getOwnWhouseAccount(owner.oneMapList[owner.oneStringList.get(0)]!!)
                owner.queryStorageAccount(owner.oneMapListbf[owner.oneStringList.get(0)]!!)
            }
        } else if (wareHouseAccountEntityHttpResult.error_code.equals("2")) {
            LemonHelloInfo()
                .setTitle("提示")
                .setContent("登录信息已过期，请重新登录")
                .addAction(
                    LemonHelloAction(
                        "去登录",
                        WarehouseAccountLoginDelegate(this)
                    )
                )
                .addAction(
                    LemonHelloAction(
                        "取消",
                        WarehouseAccountCancelDelegate()
                    )
                )
                .show(owner as Context)
        }
    }

    /**
     * Failures reported through RxSubscribe are only logged, and the owner's lists and selection
     * stay as they were.
     */
    override fun _onError(errorMsg: String?) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + errorMsg)
    }
}
