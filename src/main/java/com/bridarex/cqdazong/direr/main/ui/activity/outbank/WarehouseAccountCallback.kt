/*
 * Handles the warehouse account list response for the out-bank query screen. On error code "0"
 * with a non-empty list, it fills the activity's name-to-party-ID map and name list, selects the
 * first name in the dialog and views, and starts the activity's follow-up loads. On code "2" it
 * offers to go to the login screen. Other codes and failures are only logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.outbank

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

class WarehouseAccountCallback(private val acitity: OutBankQueriesAcitity) : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
        LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
        if (httpResult.error_code.equals("0")) {
			// An empty list leaves the map, dialog and views unchanged, and no follow-up load
			// starts.
			if (httpResult.detail!!.list!!.size > 0) {
				
				for (i in 0 until httpResult.detail!!.list!!.size) {
					// Warehouse names are map keys, so with a duplicate name the last party ID
					// wins, while the name list gets both entries.
					acitity.oneMapList.put("" + httpResult.detail!!.list!![i].warehouseName, "" + httpResult.detail!!.list!![i].partyId) //将仓库名+企业ID存入Map集合
					acitity.oneStringList.add("" + httpResult.detail!!.list!![i].warehouseName)
				}
				// The list is appended to and never cleared here, so index 0 is this response's
				// first warehouse only when the list started empty.
				acitity.oneselectDialog!!.setSelectStr(acitity.oneStringList[0])
				acitity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
				// The first name's party ID keys this request, and the centered loading indicator
				// is shown first.
				acitity.getOwnWhouseAccount(acitity.oneMapList[acitity.oneStringList[0]]!!)
				acitity.findViewById<TextView>(R.id.tv_select_one).text = ""+acitity.oneStringList[0]
				acitity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = ""+acitity.oneStringList[0]
				acitity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = "全部"
				acitity.loadBankData(acitity.oneMapList[acitity.oneStringList[0]]!!)
				acitity.getOutStorageRecord()
			}
		}else if (httpResult.error_code.equals("2")){
			LemonHelloInfo()
				.setTitle("提示")
				.setContent("登录信息已过期，请重新登录")
				.addAction(LemonHelloAction("去登录", LemonHelloActionDelegate { helloView, helloInfo, helloAction ->
					
					ActivityUtils.goForward(acitity, LoginActivity::class.java,false)
					helloView.hide()
				}))
				.addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, helloInfo, helloAction ->
					helloView.hide()
				}))
				.show(acitity)
		}
	}
	
	override fun _onError(message: String?) {
		LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
	}
}
