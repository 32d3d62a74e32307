/*
 * Shows a settings screen where three checkboxes save on/off states through SharedPrefUtils, one
 * row shows and clears the app cache, and another opens a feedback dialog. initView wires every
 * view, creates the shared sharePreUtils and registers with EventBus. onDestroy unregisters from
 * EventBus. loadData requests the customer's settings from the server, and the reply is only
 * logged.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Toast

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.SuperTextView
import com.bridarex.cqdazong.direr.appsharelib.utils.SdUtils
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.dialog.FeedbackDialog
import com.bridarex.cqdazong.direr.main.entity.SetEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.SharedPrefUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 用户个人中心设置页面
 */

class SetActivity : AppBarBaseActivity() {

    /**
     * Holds the cache size text read after a clear; only clearAllCache writes it.
     */
    private var cache: String? = null
    /* 意见反馈 */
    private var feedBackDialog: FeedbackDialog? = null
    /**
     * Shared by initView and all three listeners; each listener creates it again if it is null, so
     * a toggle always has a store to write to.
     */
    private var sharePreUtils: SharedPrefUtils? = null

    /**
     * Saves the new checked state with setWifiState; the two branches differ only in the boolean
     * and the log text.
     */
    internal var wifichange: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                }
                sharePreUtils!!.setWifiState(true)
                LogUtils.e("...开启省流量模式....")
            } else {
                if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                }
                sharePreUtils!!.setWifiState(false)
                LogUtils.e("...关闭省流量模式....")

            }
        }
    }

    /**
     * Same pattern as wifichange, but it saves the push state with setPushState.
     */
    internal var pushchange: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                }
                sharePreUtils!!.setPushState(true)
                LogUtils.e("...开启消息提醒....")
            } else {

                if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                }
                sharePreUtils!!.setPushState(false)
                LogUtils.e("...关闭消息提醒....")
            }
        }
    }

    /**
     * Same pattern as wifichange, but it saves the electronic bill-of-lading review state with
     * setDztdState.
     */
    internal var dztdChange: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                }
                sharePreUtils!!.setDztdState(true)
                LogUtils.e("...开启电子提单审核设置....")
            } else {

                if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                }
                sharePreUtils!!.setDztdState(false)
                LogUtils.e("...关闭电子提单审核设置....")
            }
        }
    }

    override fun getContentView(): Int = R.layout.act_set_layout

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "系统设置", false)
        val version = findViewById<View>(R.id.stv_version_number) as SuperTextView
        version.leftString = "当前版本号：V1.2.5"
        // Each checkbox gets its listener before isChecked is set from the stored value. If the
        // stored value is true, the box changes from unchecked, the listener fires and writes the
        // same true value back.
        sharePreUtils = SharedPrefUtils(applicationContext)
        /* 省流量模式逻辑 */
        (findViewById<View>(R.id.wifi_box) as CheckBox).setOnCheckedChangeListener(wifichange)
        (findViewById<View>(R.id.wifi_box) as CheckBox).isChecked = sharePreUtils!!.getWifiState()

        /* 清除缓存逻辑 */
        val st = findViewById<View>(R.id.stv_wipe_cache) as SuperTextView
        // Tapping the cache row wipes the cache and then refreshes this same row's label.
        st.setOnClickListener { clearAllCache() }

        /* 消息推送逻辑 */
        (findViewById<View>(R.id.push_Box) as CheckBox).setOnCheckedChangeListener(pushchange)
        (findViewById<View>(R.id.push_Box) as CheckBox).isChecked = sharePreUtils!!.getPushState()

        /* 意见反馈逻辑 */
        feedBackDialog = FeedbackDialog(this)
        val stvFeedBack = findViewById<View>(R.id.stv_feedback) as SuperTextView
        // One dialog instance is built here and shown again on every tap.
        stvFeedBack.setOnClickListener { feedBackDialog!!.show() }


        /* 电子提单审核设置逻辑 */
        (findViewById<View>(R.id.dztd_Box) as CheckBox).setOnCheckedChangeListener(dztdChange)
        (findViewById<View>(R.id.dztd_Box) as CheckBox).isChecked = sharePreUtils!!.getDztdState()


        // Fills the cache label once at start; after that only clearAllCache updates it.
        loadCacheInfo()

        // Registered last in initView and paired with the unregister in onDestroy; onMessageEvent
        // depends on this registration.
        EventBus.getDefault().register(this)
    }

    /**
     * 加载缓存文件并赋值
     */
    private fun loadCacheInfo() {
        // If reading the size throws, the exception is printed and the label keeps its layout
        // text.
        try {
            val cacheData = SdUtils.getTotalCacheSize(this)
            val st = findViewById<View>(R.id.stv_wipe_cache) as SuperTextView
            st.leftString = "清空缓存( " + cacheData + " )"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //清除缓存逻辑
    private fun clearAllCache() {
        // Clears cache, files and databases first, so the size read afterwards reflects what
        // remains.
        SdUtils.clearAllCache(context)
        SdUtils.cleanFiles(context)
        SdUtils.cleanDatabases(context)
        val st = findViewById<View>(R.id.stv_wipe_cache) as SuperTextView

        // If reading the size fails, the label falls back to "0K". The toast is in finally, so it
        // shows whether or not the size lookup succeeds.
        try {
            cache = SdUtils.getTotalCacheSize(this)
            st.leftString = "清空缓存( " + cache + " )"
        } catch (e: Exception) {
            st.leftString = "清空缓存( 0K )"
        } finally {
            Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show()
        }
        // The last SdUtils.clearAllCache call runs only when external storage reports
        // MEDIA_MOUNTED; otherwise a warning is logged.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            SdUtils.clearAllCache(context)
        } else {
            Log.w("Set", "没有安装sd卡，不能进行删除，跳过")
        }
    }


    /**
     * super.onDestroy runs before EventBus unregisters this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        /* 反注册 */
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers MessageEvent on the main thread; the handler only logs event.msg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("Set页面获取的数据：" + event.msg)
    }

    /**
     * The data load consists only of the customer-settings request.
     */
    override fun loadData() {
        getCustomerSetting()
    }

    /* 获取用户设置，结果只写入日志 */
    private fun getCustomerSetting() {
        val jsonObj = JSONObject()
        // A JSONException here is only printed, so the request is still sent, possibly without a
        // token.
        try {
            jsonObj.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The "getCustomerSetting" body is built from jsonObj and passed to the API as a string.
        val json = NetWork.postData("getCustomerSetting", jsonObj)
        val logService = NetWork.createApi(GetApi::class.java)
        // The call goes through addSubscription; the success and error callbacks only log, so the
        // SetEntity reply never updates the checkboxes.
        addSubscription(logService.Set_getCustomerSetting(json.toString()), object : RxSubscribe<HttpResult<SetEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<SetEntity>) {
                LogUtils.i("获取用户设置接口获取的数据结果：" + httpResult.toString())
            }

            override fun _onError(message: String) {
                LogUtils.i("获取用户设置接口获取的错误原因：$message")
            }
        })
    }
}
