/*
 * Collects a phone number and an SMS code, asks the server to send the code, then submits a
 * password reset. The send button checks the phone field and posts a "getVerifyCode" request. When
 * error_code is "0", it starts the 60-second TimeCount, which shows the remaining seconds on that
 * button. The commit button is guarded against double clicks; it checks the phone and the code and
 * then posts "resetPassword". If that succeeds, the phone number is passed in a Bundle to
 * FindPasswordHintActivity. timeCount is built in initView, so both request callbacks depend on
 * initView having run first.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appstub.AppBaseApplication
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.NoDoubleClickUtils
import com.bridarex.cqdazong.direr.utils.PhoneUtils

import org.json.JSONException
import org.json.JSONObject

class FindPasswordActivity : AppBarBaseActivity() {
    /**
     * Created in initView, started only by a successful code request, and cancelled in onDestroy.
     */
    private var timeCount: TimeCount? = null

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "找回密码", false)
        // 60000 ms in total with a tick every 1000 ms, so the send button counts down for one
        // minute.
        timeCount = TimeCount(60000, 1000)// 构造CountDownTimer对象
        findViewById<TextView>(R.id.send_AuthCode).setOnClickListener { disposeSendCodeLogic() }
        findViewById<Button>(R.id.bt_Commit).setOnClickListener {
            // Only the commit button has the double-click guard; the send button is protected by
            // the countdown instead.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                disposeLogicAndCommit()
            }
        }

        // Registering in userActivityTask lets FindPasswordHintActivity close this screen with
        // finishAll.
        AppBaseApplication.getAppSingle().addActivity(this, AppBaseApplication.getAppSingle().userActivityTask)
    }

    /**
     * 逻辑处理 发送验证码
     */
    private fun disposeSendCodeLogic() {
        // Emptiness is checked before format, so each case gets its own message.
        if (!TextUtils.isEmpty(this.findViewById<ClearEditText>(R.id.ed_Phone).text.toString())) {
            if (PhoneUtils.isMobileNO(this.findViewById<ClearEditText>(R.id.ed_Phone).text.toString())) {
                requestCodes()
            } else {
                Toasty.info(this, "请输入正确的手机号码！").show()
            }
        } else {
            Toasty.info(this, "手机号码不能为空额！").show()
        }
    }

    /**
     * 验证码发送的接口请求
     */
    private fun requestCodes() {
        val params = JSONObject()
        try {
            // A JSONException is only printed, and the request is still sent with whatever params
            // were built.
            params.put("user_login_id", this.findViewById<ClearEditText>(R.id.ed_Phone).text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The server method name and the params are combined into one body, which is sent as a
        // string.
        val postData = NetWork.postData("getVerifyCode", params)// 接口的方法名字
        val api = NetWork.createApi(GetApi::class.java!!)
        addSubscription(api.getVerifyCode(postData.toString()), object : RxSubscribe<HttpResult<String>>() {
            protected override fun _onSuccess(httpResult: HttpResult<String>) {
                LogUtils.i("验证码获取的数据结果：$httpResult")
                // Only "0" starts the countdown. Any other code shows the server message and
                // leaves the button usable for an immediate retry.
                if (httpResult.error_code.equals("0")) {
                    timeCount!!.start()
                    Toasty.success(this@FindPasswordActivity, "" + httpResult.error_msg).show()
                } else {
                    Toasty.info(this@FindPasswordActivity, "" + httpResult.error_msg).show()
                }
            }

            protected override fun _onError(message: String) {
                timeCount!!.cancel()
                LogUtils.i("验证码获取的错误原因：$message")
            }
        })
    }


    /**
     * 第二次的逻辑处理和数据的提交
     */
    private fun disposeLogicAndCommit() {
        // Repeats the phone checks from the send path and adds a non-empty check on the code. The
        // code's format is not validated.
        if (!TextUtils.isEmpty(this.findViewById<ClearEditText>(R.id.ed_Phone).text.toString())) {
            if (PhoneUtils.isMobileNO(this.findViewById<ClearEditText>(R.id.ed_Phone).text.toString())) {
                if (!TextUtils.isEmpty(this.findViewById<EditText>(R.id.ed_codes).text.toString())) {
                    resetPassword()
                } else {
                    Toasty.info(this, "请输入短信验证码！").show()
                }
            } else {
                Toasty.info(this, "请输入正确的手机号码！").show()
            }
        } else {
            Toasty.info(this, "手机号码不能为空额！").show()
        }
    }

    /**
     * 重置密码接口
     */
    private fun resetPassword() {
        val params = JSONObject()
        try {
            params.put("user_login_id", this.findViewById<ClearEditText>(R.id.ed_Phone).text.toString())
            // Only the phone and the code are sent; no new password is collected on this screen.
            params.put("verifyCode", this.findViewById<EditText>(R.id.ed_codes).text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val postData = NetWork.postData("resetPassword", params)// 接口的方法名字
        val api = NetWork.createApi(GetApi::class.java!!)
        addSubscription(api.FindPassword_resetPassword(postData.toString()), object : RxSubscribe<HttpResult<String>>() {
            protected override fun _onSuccess(httpResult: HttpResult<String>?) {
                LogUtils.i("重置密码接口获取的数据结果：" + httpResult!!.toString())
                // The phone number is read again from the field, at response time, for the hint
                // screen.
                if (httpResult.error_code.equals("0")) {
                    val bundle = Bundle()
                    bundle.putString(IntentPostConstants.FindPassPhoneFlag, this@FindPasswordActivity.findViewById<ClearEditText>(R.id.ed_Phone).text.toString())
                    ActivityUtils.goForward(this@FindPasswordActivity, FindPasswordHintActivity::class.java!!, bundle, true)
                } else {
                    Toasty.info(this@FindPasswordActivity, httpResult.error_msg + "       ").show()
                }
            }

            protected override fun _onError(message: String) {
                LogUtils.i("重置密码接口获取的结果的错误原因：$message")
            }
        })
    }

    override fun getContentView(): Int {
        return R.layout.act_findpassword_layout
    }

    override fun loadData() {

    }

    /**
     * Cancelling before super stops later ticks from touching views of a destroyed activity.
     */
    override fun onDestroy() {
        timeCount?.cancel()
        super.onDestroy()
    }

    /* 定义一个倒计时的内部类 */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Every tick marks both the send button and the phone field non-clickable, so the
            // number cannot be changed mid-countdown.
            findViewById<TextView>(R.id.send_AuthCode).setClickable(false)
            this@FindPasswordActivity.findViewById<ClearEditText>(R.id.ed_Phone).setClickable(false)
            // Whole seconds by integer division, e.g. 59999 ms left gives "59s".
            findViewById<TextView>(R.id.send_AuthCode).setText("" + millisUntilFinished / 1000 + "s")
        }

        /**
         * Makes both views clickable again and restores the original button label.
         */
        override fun onFinish() {
            this@FindPasswordActivity.findViewById<ClearEditText>(R.id.ed_Phone).setClickable(true)
            findViewById<TextView>(R.id.send_AuthCode).setClickable(true)
            findViewById<TextView>(R.id.send_AuthCode).setText("发送验证码")
        }
    }
}
