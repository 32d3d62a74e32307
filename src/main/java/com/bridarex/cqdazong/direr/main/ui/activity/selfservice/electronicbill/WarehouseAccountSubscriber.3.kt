/*
 * Handles the warehouse-account list response for ModificationDockingOpenerBillActivity. On
 * error_code "0" it fills the activity's name-to-partyId map, name-to-warehouseId map and name
 * list. It then preselects the first warehouse in oneselectDialog and tv_select_one, and uses that
 * warehouse's partyId to request its own accounts and bank data. On "2" it shows a login-expired
 * prompt whose buttons are GoToLoginDelegate and CancelDelegate; errors are only logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe

/**
 * 作用：仓库账号列表接口的回调
 */
class WarehouseAccountSubscriber : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>
{
    /**
     * This field is public so that GoToLoginDelegate can navigate from this activity.
     */
    val activity: ModificationDockingOpenerBillActivity

    constructor(activity: ModificationDockingOpenerBillActivity) : super()
    {
        this.activity = activity
    }

    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>)
    {
        LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
        if (httpResult.error_code == "0")
        {
            //得到仓库账号列表的结果
            val list = httpResult.detail!!.list
            // An empty list leaves the activity unchanged; detail and list must be non-null, or
            // the !! throws.
            if (list!!.size > 0)
            {
                for (i in list.indices)
                {
                    // A duplicate warehouse name overwrites the earlier map entries but still adds
                    // another list item, so the name list can grow longer than the maps.
                    activity.oneMapList.put("" + list[i].warehouseName, "" + list[i].partyId)
                    activity.oneMapListbf.put("" + list[i].warehouseName, "" + list[i].warehouseId)// warehouseId
                    activity.oneStringList.add("" + list[i].warehouseName)
                }

                activity.oneselectDialog!!.setSelectStr(activity.oneStringList[0])
                val selectOne = activity.oneView!!.findViewById<View>(R.id.tv_select_one) as TextView
                selectOne.text = "" + activity.oneStringList[0]

                val partyID = activity.oneMapList[activity.oneStringList[0]]!!//partyID
                //用第一个仓库的partyID获取仓库账号
                activity.getOwnWhouseAccount(partyID)

                //进行银行账号列表数据的获取
                activity.loadBankData(partyID)
            }
        } else if (httpResult.error_code == "2")
        {
            LemonHelloInfo().setTitle("提示")
                .setContent("登录信息已过期，请重新登录")
                .addAction(LemonHelloAction("去登录", GoToLoginDelegate(this)))
                .addAction(LemonHelloAction("取消", CancelDelegate()))
                .show(activity)
        }
    }

    override fun _onError(message: String?)
    {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
    }
}
