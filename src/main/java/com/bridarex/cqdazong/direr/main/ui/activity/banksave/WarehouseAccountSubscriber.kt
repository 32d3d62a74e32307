/*
 * Handles the warehouse account list response for NewBankSaveQueriesAcitity. A success code fills
 * the activity's name-to-partyId map and name list, selects the first warehouse in the selection
 * dialog, on the page and in the side panel, and asks the activity to load bank data for that
 * warehouse's partyId. Code 2 instead offers the user a choice between going to the login page or
 * cancelling, and request failures are only logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.banksave

import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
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
 * 仓库账号列表接口的数据处理
 */
class WarehouseAccountSubscriber(private val acitity:NewBankSaveQueriesAcitity) : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>(){
    /**
     * Only error_code "0" and "2" are acted on; any other code does nothing beyond the log line.
     */
    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
        LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
        if (httpResult.error_code.equals("0")){
            // detail and list must be non-null here or the !! throws; an empty list leaves the
            // selection untouched and triggers no bank load.
            httpResult.detail!!.list!!.run {
                if (this.size>0){
                    for (i in 0 until httpResult.detail!!.list!!.size){
                        // Example: items (A, 7) and (B, 9) give map {A=7, B=9} and list [A, B],
                        // then loadBankData("7"). A repeated name keeps the last partyId in the
                        // map but appears twice in the list; a null partyId is stored as the
                        // string "null".
                        acitity.oneMapList.put(""+httpResult.detail!!.list!!.get(i).warehouseName,""+httpResult.detail!!.list!!.get(i).partyId)
                        acitity.oneStringList.add(""+httpResult.detail!!.list!!.get(i).warehouseName)
                    }
                    acitity.oneselectDialog!!.setSelectStr(acitity.oneStringList.get(0))
                    acitity.findViewById<TextView>(R.id.tv_select_one).setText(""+acitity.oneStringList.get(0))
                    acitity.SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).setText(""+acitity.oneStringList.get(0))
                    acitity.loadBankData(acitity.oneMapList.get(acitity.oneStringList.get(0))!!)
                }
            }
        }else if (httpResult.error_code.equals("2")){
            //登录失效
            LemonHelloInfo()
                    .setTitle("提示")
                    .setContent("登录信息已过期，请重新登录")
                    .addAction(LemonHelloAction("去登录", object:LemonHelloActionDelegate{
                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                            /**
                             * 跳转到登录页面
                             */
                            ActivityUtils.goForward(acitity, LoginActivity::class.java,false)
                            helloView.hide()
                        }

                    }))
                    .addAction(LemonHelloAction("取消", object:LemonHelloActionDelegate{
                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                            //隐藏当前窗口
                            helloView.hide()
                        }

                    }))
                    .show(acitity)
        }
    }

    /**
     * Request failures only log the message; the lists and the current selection stay as they
     * were.
     */
    override fun _onError(message: String?) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
    }

}
