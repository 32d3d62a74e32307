/*
 * Turns the warehouse account list reply into the choices for the activity's first selector and
 * picks the starting choice. Each item's name is mapped to its partyId in oneMapList and to its
 * warehouseId in oneMapListbf, and is appended to oneStringList. The chosen name is written into
 * oneselectDialog and tv_select_one, its partyId is passed to getOwnWhouseAccount, and its
 * warehouseId becomes currentWareHouseId. An error_code of "2" prompts the user to log in again;
 * other failures are only logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity.WareHouseAccountItemEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils

class WarehouseAccountCallback(private val activity: NewOpenerBillActivity): RxSubscribe<HttpResult<PageResult<WareHouseAccountItemEntity>>>() {

    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountItemEntity>>) {

        LogUtils.i("仓库账号列表接口获取的数据结果："+httpResult.toString())
        if (httpResult.error_code == "0") {
            // detail and its list are asserted non-null, so a success reply missing either one
            // throws.
            val list: List<WareHouseAccountItemEntity> =
                    httpResult.detail!!.list!!

            // An empty list leaves the selector and currentWareHouseId untouched.
            if (list.size > 0) {
                var mScrollPoint = 0
                var isScrollToPoint = false
                // Names are built with "" +, so a null name becomes the key "null". With duplicate
                // names, the maps keep the last ids while oneStringList holds every copy.
                for (i in 0 until httpResult.detail!!.list!!.size) {
                    //获取到用户拥有的账号
                    activity.oneMapList
                            .put(
                            "" + httpResult.detail!!.list!![i].warehouseName,
                            "" + httpResult.detail!!.list!![i].partyId
                    )
                    activity.oneMapListbf
                            .put(
                            "" + httpResult.detail!!.list!![i].warehouseName,
                            "" + httpResult.detail!!.list!![i].warehouseId
                    )
                    activity.oneStringList
                            .add("" + httpResult.detail!!.list!![i].warehouseName)
                    // If the name occurs more than once, the last index wins.
                    if (httpResult.detail!!.list!![i].warehouseName == "果园库") {
                        mScrollPoint = i
                        isScrollToPoint = true
                    }
                }
                //默认定位到果园库，没有则定位到第一个仓库
                if (isScrollToPoint && mScrollPoint != 0) {
                    // Example: the names [A, 果园库, B] give mScrollPoint 1, so 果园库 is shown and its
                    // partyId and warehouseId are used.
                    activity.oneselectDialog!!.setSelectStr(activity.oneStringList[mScrollPoint])
                    activity.findViewById<TextView>(R.id.tv_select_one)
                            .setText("" + activity.oneStringList[mScrollPoint])
                    // Starts the follow-up request for the chosen warehouse's accounts, using its
                    // partyId.
                    activity.getOwnWhouseAccount(
                            activity.oneMapList[activity.oneStringList[mScrollPoint]]!!
                    )
                    activity.currentWareHouseId = activity.oneMapListbf[activity
                            .oneStringList[mScrollPoint]]!!
                } else {
                    // Reached when no 果园库 is found or it is already first. For example, [果园库, A]
                    // leaves mScrollPoint at 0 and selects index 0, the same as for any other
                    // list.
                    activity.oneselectDialog!!.setSelectStr(activity.oneStringList[0])
                    activity.findViewById<TextView>(R.id.tv_select_one)
                            .setText("" + activity.oneStringList[0])
                    activity.getOwnWhouseAccount(
                            activity.oneMapList[activity.oneStringList[0]]!!
                    )
                    // mScrollPoint is always 0 in this branch, so this reads the same entry as
                    // index 0.
                    activity.currentWareHouseId =
                            activity.oneMapListbf[activity.oneStringList[mScrollPoint]]!!
                }
            }
        } else {
            // Only code "2" gets a dialog here; other failure codes produce nothing beyond the log
            // line above.
            if (httpResult.error_code=="2"){
                LemonHelloInfo()
                        .setTitle("提示")
                        .setContent("登录信息已过期，请重新登录")
                        .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                            override fun onClick(
                                    helloView: LemonHelloView,
                                    helloInfo: LemonHelloInfo,
                                    helloAction: LemonHelloAction
                            ) {
                                // Opens LoginActivity, then hides the dialog.
                                ActivityUtils.goForward(activity, LoginActivity::class.java, false)
                                helloView.hide()

                            }
                        }))
                        .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                            override fun onClick(
                                    helloView: LemonHelloView,
                                    helloInfo: LemonHelloInfo,
                                    helloAction: LemonHelloAction
                            ) {
                                helloView.hide()
                            }
                        }))
                        .show(activity)

            }
        }
    }

    override fun _onError(message: String) {
        LogUtils.i("仓库账号列表接口获取的结果的错误原因："+message)
    }
}
