/*
 * Requests an advert list as soon as the screen's views are set up. It builds a JSON body for a
 * fixed site and banner position, wraps it with NetWork.postData, and sends it through
 * GetApi.getAdvertList, with scheduling applied by RxUtils.defaultSchedulers. On success it logs
 * the first advert and shows the whole result in a toast, and on error it logs the message.
 * loadData does nothing.
 */
package com.bridarex.cqdazong.direr.appdvmain.ui

import android.os.Bundle

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.main.entity.AdvertDto
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.net.retrofit.RxUtils
import com.orhanobut.logger.Logger

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class TestActivity : AppBaseActivity() {
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_main_twolayout)

        var param: JSONObject = JSONObject()
        // If a put throws, the trace is printed and the request is still sent with whatever fields
        // were already added.
        try {
            param.put("site_id", "05001")
            param.put("position_code", "index_top_banner")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val postData = NetWork.postData("getAdvertList", param)
        LogUtils.i("传递的json数据结果：" + postData.toString())

        // The subscription is stored in the activity's field and then added to
        // compositeSubscription below, so it can be cleared with the others.
        subscription = NetWork
                .createApi(GetApi::class.java)
                .getAdvertList(postData.toString())
                .compose(RxUtils.defaultSchedulers<HttpResult<PageResult<AdvertDto>>>())
                .subscribe(object : RxSubscribe<HttpResult<PageResult<AdvertDto>>>() {
                    override fun _onSuccess(httpResult: HttpResult<PageResult<AdvertDto>>) {
                        // This logs the first entry of the list, or null when detail or list is
                        // missing or the list is empty.
                        Timber.i("mainfragmen门店获取的数据结果：" +
                                httpResult.detail?.list?.firstOrNull().toString())
                        // Shows the full result's toString, so its content depends on how
                        // HttpResult formats itself.
                        Toasty.info(this@TestActivity, httpResult.toString()).show()
                    }

                    override fun _onError(message: String) {
                        Logger.i("mainfragmen门店获取的结果的错误原因：$message")

                    }


                })

        // Without this, the request would not be tracked with the activity's other subscriptions.
        compositeSubscription.add(subscription)
    }

    /**
     * Left empty because the request is already started in initViews.
     */
    override fun loadData() {

    }


}
