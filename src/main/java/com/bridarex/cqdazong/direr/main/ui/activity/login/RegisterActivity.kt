/*
 * Drives a sign-up screen: it checks the phone number, asks the server for an SMS code, takes a
 * province, city and district from a wheel dialog, validates the form and posts the registration.
 * initViews wires every listener and builds the address dialog once. The dialog's callback stores
 * three region codes in fields that registerCommit later reads, so the region pick feeds the
 * submitted request. TimeCount locks the send-code button for a minute, and it is started only
 * when the code request returns error_code "0". Requests go through addSubscription with
 * RxSubscribe callbacks, and onDestroy cancels the timer and clears the dialog's data.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login

import android.annotation.TargetApi
import android.app.Dialog
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.WindowManager

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appstub.AppBaseApplication
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.main.dialog.NewAddressWheelDialog
import com.bridarex.cqdazong.direr.main.entity.AllLocationListEntity
import com.bridarex.cqdazong.direr.main.ui.activity.ProgressWebActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.LoadingDialogUtils
import com.bridarex.cqdazong.direr.utils.NoDoubleClickUtils
import com.bridarex.cqdazong.direr.utils.PhoneUtils
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.act_register_layout.*

import org.json.JSONException
import org.json.JSONObject

class RegisterActivity : AppBaseActivity() {
    /**
     * Built in initViews, started after a successful code request, and cancelled on a request
     * error and in onDestroy.
     */
    private var timeCount: RegisterActivity.TimeCount? = null
    /**
     * Loading dialog for a registration request; both the success and the error callback dismiss
     * it.
     */
    private var dialog: Dialog? = null
    private var mChangeAddressDialog: NewAddressWheelDialog? = null
    /**
     * Region codes from the address dialog callback. They stay null until a region is picked, and
     * registerCommit sends them as they are.
     */
    private var stateVaule: String? = null
    private var cityVaule: String? = null
    private var areaVaule: String? = null

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_register_layout)
        setTitleBar(true, "", false)
        // On KitKat and newer, the placeholder view takes the status bar height so content sits
        // below the bar. This pairs with initStatusBar, which lets content draw under the bar on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //设置statusBarTintView的高度为系统状态栏的高度
            val params: ViewGroup.LayoutParams = view_StatusBar.layoutParams
            params.height = statueBarHeight
            view_StatusBar.layoutParams = params
            view_StatusBar.visibility = View.VISIBLE
            view_StatusBar.setBackgroundColor(resources.getColor(android.R.color.transparent))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // An empty outline gives the app bar no shape to cast a shadow from, so no
                // elevation shadow is drawn on Lollipop and newer.
                appbarlayout.setOutlineProvider(object : ViewOutlineProvider() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            outline!!.setEmpty()
                        }
                    }
                })
            }

        } else {
            view_StatusBar.visibility = View.GONE
        }

        // The countdown lasts 60000 ms with a tick every 1000 ms. The label therefore counts down
        // in whole seconds until onFinish restores it.
        timeCount = TimeCount(60000.toLong(), 1000.toLong())

        // Keeps the activity for the goForward and addActivity calls below.
        var v = this
        //发送验证码
        send_AuthCode.setOnClickListener {
            disposeSendCodeLogic()
        }
        //已有账户去登录注册
        b_login.text = Html.fromHtml("<u>" + "已有账号?" + "</u>")
        // Closes this screen instead of opening a new one.
        b_login.setOnClickListener { finish() }

        //查看会员权益
        tv_vipequity.setOnClickListener {
            ActivityUtils.goForward(v, VipQuityActivity::class.java, false)
        }
        //选择省份
        tv_seleter_sf.setOnClickListener({ showAddressDialog() })
        //选择城市
        tv_seleter_cs.setOnClickListener({ showAddressDialog() })
        //选择区县
        tv_seleter_qx.setOnClickListener({ showAddressDialog() })
        // Opens the trading rules page in ProgressWebActivity, passing the url and title through
        // the bundle.
        tv_text_jygz.setOnClickListener {
            val mBundle = Bundle()
            mBundle.putString("url", "http://www.platform.example/ecsite/control/appTradingRules")
            mBundle.putString("title", "平台交易规则")
            ActivityUtils.goForward(v, ProgressWebActivity::class.java, mBundle, false)
        }

        //点击下一步
        b_Next.setOnClickListener {
            //判断双击按钮
            if (NoDoubleClickUtils.isDoubleClick()) return@setOnClickListener
            // The isDoubleClick check above drops rapid repeat taps, so one burst of taps reaches
            // validation only once.
            disposeRegisterLogic()
        }

        //注册时候的选择地址弹框
        mChangeAddressDialog = NewAddressWheelDialog(this)
        // The dialog is built once here and reused by all three region fields.
        mChangeAddressDialog!!.setDialogMode(1)
        mChangeAddressDialog!!.setAddresskListener(object : NewAddressWheelDialog.OnAddressCListener {
            // The "" prefix turns a null name into the text "null" instead of failing. The codes
            // are stored unchanged for registerCommit.
            override fun onClick(province: String?, provincecode: String?, city: String?, citycode: String?, area: String?, areacode: String?) {
                tv_seleter_sf.setText("" + province)
                tv_seleter_cs.setText("" + city)
                tv_seleter_qx.setText("" + area)
                stateVaule = provincecode
                cityVaule = citycode
                areaVaule = areacode
                LogUtils.i("选择的省:$province+它的code：$provincecode , 选择的城市:$city+它的code：$citycode , 选择的区县:$area+它的code：$areacode")
            }
        })
        // Adds this activity to the application's user activity task list.
        AppBaseApplication.getAppSingle().addActivity(v, AppBaseApplication.getAppSingle().getUserActivityTask())
    }

    /**
     * All three region fields open the same dialog, so one pick sets the province, city and
     * district together.
     */
    private fun showAddressDialog() {
        mChangeAddressDialog!!.isShowing
        mChangeAddressDialog!!.show()
    }


    /**
     * 发送验证码
     */
    private fun disposeSendCodeLogic() {
        // The emptiness check runs first, then the format check in PhoneUtils.isMobileNO. Only a
        // number that passes both reaches requestCodes.
        if (!TextUtils.isEmpty(ed_Phone.text.toString())) {
            if (PhoneUtils.isMobileNO(ed_Phone.text.toString())) {
                requestCodes()
            } else Toasty.info(this, "请输入正确的手机号码！").show()
        } else Toasty.info(this, "手机号码不能为空额！").show()
    }

    private fun requestCodes() {
        val jsonObject = JSONObject()
        try {
            // A JSONException here is only printed, and the request is still sent.
            jsonObject.put("user_login_id", ed_Phone.text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // NetWork.postData builds the request from the method name and the JSON body, and its
        // string form is what the API call receives.
        val mMap = NetWork.postData("getVerifyCode", jsonObject)
        val mApi = NetWork.createApi(GetApi::class.java)
        addSubscription(mApi.getVerifyCode(mMap.toString()), object : RxSubscribe<HttpResult<String>>() {
            protected override fun _onSuccess(data: HttpResult<String>) {
                LogUtils.i("验证码获取的数据结果：" + data.toString())
                // Only error_code "0" starts the countdown. Any other code shows the server
                // message and leaves the button usable.
                if (data.error_code.equals("0")) {
                    timeCount!!.start()
                    Toasty.success(this@RegisterActivity, "" + data.error_msg).show()
                } else {
                    Toasty.info(this@RegisterActivity, "" + data.error_msg).show()
                }
            }

            protected override fun _onError(errorMsg: String?) {
                // Cancelling on error stops any countdown, so the button becomes usable again.
                timeCount!!.cancel()
                LogUtils.i("验证码获取的错误原因：$errorMsg")
            }
        })
    }

    /**
     * While it runs, the phone field and the send button are set unclickable on every tick.
     * onFinish makes both clickable again.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {//参数依次为总时长,和计时的时间间隔

        override fun onFinish() {//计时完毕时触发
            ed_Phone.setClickable(true)
            send_AuthCode.setClickable(true)
            send_AuthCode.setText("发送验证码")
        }

        /**
         * Integer division gives whole seconds. For example, 45300 ms left shows "45s".
         */
        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            send_AuthCode.setClickable(false)
            ed_Phone.setClickable(false)
            send_AuthCode.setText((millisUntilFinished / 1000).toString() + "s")
        }
    }

    /**
     * 点击下一步
     */
    private fun disposeRegisterLogic() {
        // The checks run in a fixed order and stop at the first failure with its own toast. The
        // order is: phone present, phone valid, code present, both passwords present, name and
        // email, company and address, passwords equal, region chosen, and terms accepted.
        if (!TextUtils.isEmpty(ed_Phone.text.toString())) {
            if (PhoneUtils.isMobileNO(ed_Phone.text.toString())) {
                if (!TextUtils.isEmpty(ed_codes.text.toString())) {
                    if (!TextUtils.isEmpty(ed_pasword.text.toString()) && !TextUtils.isEmpty(ed_agein_pasword.text.toString())) {

                        if (!TextUtils.isEmpty(ed_user_name.text.toString()) && !TextUtils.isEmpty(ed_user_email.text.toString())) {

                            if (!TextUtils.isEmpty(ed_user_gsname.text.toString()) && !TextUtils.isEmpty(ed_user_addr.text.toString())) {
                                if (ed_pasword.text.toString() == ed_agein_pasword.text.toString()) {
                                    // A region counts as not chosen while any of the three labels
                                    // still shows its placeholder text.
                                    if (!(tv_seleter_sf.text.toString().equals("选择省份") || tv_seleter_cs.text.toString().equals("选择城市") || tv_seleter_qx.text.toString().equals("选择区县"))) {
                                        if (!TextUtils.isEmpty(ed_user_addr.text.toString())) {
                                            // The box_login checkbox must be ticked before
                                            // registerCommit is called.
                                            if (box_login.isChecked()) {
                                                registerCommit()
                                            } else Toasty.info(this, "您需要查看并同意交易规则！").show()
                                        } else Toasty.info(this, "您还没有选择地址信息额！").show()

                                    } else Toasty.info(this, "您还没有选择地址信息额！").show()

                                } else Toasty.info(this, "前后密码不一致！").show()

                            } else Toasty.info(this, "请您务必填写全基本信息！").show()
                        } else Toasty.info(this, "请您务必填写全基本信息！").show()
                    } else Toasty.info(this, "请您务必填写全基本信息！").show()

                } else Toasty.info(this, "请输入短信验证码！").show()
            } else Toasty.info(this, "请输入正确的手机号码！").show()
        } else Toasty.info(this, "手机号码不能为空额！").show()

    }

    /**
     * 提交注册信息
     */
    private fun registerCommit() {
        //加载注册等待框
        dialog = LoadingDialogUtils.createWhiteLoadingDialog(context, "正在注册……", true)
        dialog!!.show()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("user_login_id", ed_Phone.text.toString())
            jsonObject.put("current_password", ed_pasword.text.toString())
            jsonObject.put("verifyCode", ed_codes.text.toString())
            jsonObject.put("user_name", ed_user_name.text.toString())
            jsonObject.put("mail", ed_user_email.text.toString())
            jsonObject.put("orgName", ed_user_gsname.text.toString())
            // If a code is still null, org.json's put removes the key, so that field is left out
            // of the request.
            jsonObject.put("state", stateVaule)
            jsonObject.put("city", cityVaule)
            jsonObject.put("area", areaVaule)
            jsonObject.put("party_address", ed_user_addr.text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mMap = NetWork.postData("register", jsonObject)
        val mApi = NetWork.createApi(GetApi::class.java)
        addSubscription(mApi.Register_Toregister(mMap.toString()), object : RxSubscribe<HttpResult<String>>() {
            protected override fun _onSuccess(withdataDtos: HttpResult<String>) {
                // The dialog is dismissed before error_code is checked, so it closes on every
                // server reply.
                dialog!!.dismiss()
                // On success the server message is shown and the Register_sum analytics event is
                // logged. The screen stays open in both branches.
                if (withdataDtos.error_code.equals("0")) {
                    Toasty.success(this@RegisterActivity, "" + withdataDtos.error_msg).show()
                    MobclickAgent.onEvent(this@RegisterActivity, "Register_sum", "注册数")
                } else {
                    Toasty.error(this@RegisterActivity, "" + withdataDtos.error_msg).show()
                }
                LogUtils.i("注册接口获取的数据结果：" + withdataDtos.toString())
            }

            protected override fun _onError(errorMsg: String?) {
                LogUtils.i("注册接口获取的结果的错误原因：$errorMsg")
                dialog!!.dismiss()
            }
        })
    }

    //查询所有的位置
    private fun getAllLocationList() {
        // Unlike the other requests, this body holds fixed sys, key and method values and is sent
        // as plain JSON without NetWork.postData.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("sys", "dsapp")
            jsonObject.put("key", "12345")
            jsonObject.put("method", "getAllLocationList")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mApi = NetWork.createApi(GetApi::class.java)
        addSubscription(mApi.Register_getAllLocationList(jsonObject.toString()), object : RxSubscribe<HttpResult<PageResult<AllLocationListEntity?>?>?>() {
            protected override fun _onSuccess(withdataDtos: HttpResult<PageResult<AllLocationListEntity?>?>?) {
                LogUtils.i("所有位置获取的数据结果：" + withdataDtos!!.toString())
                // Only a non-zero error_code is acted on, with a toast. A successful result is
                // only logged.
                if (!withdataDtos.error_code.equals("0")) {
                    Toasty.info(this@RegisterActivity, "" + withdataDtos.error_msg).show()
                }
            }

            protected override fun _onError(errorMsg: String?) {
                LogUtils.i("所有位置获取的结果的错误原因：$errorMsg")
            }
        })
    }

    /**
     * Nothing is loaded up front; every request starts from a user action.
     */
    override fun loadData() {}

    /**
     * KitKat up to Lollipop MR1 keeps the translucent status bar flag. On M and newer that flag is
     * replaced by full-screen layout flags and a transparent bar color, so content draws behind a
     * clear status bar.
     */
    override fun initStatusBar() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 清除透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //状态栏颜色为透明颜色
                window.statusBarColor = 0
            }
        }

    }

    /**
     * 页面销毁的时候
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onTick and onFinish from updating views after destruction.
        // clearDbAll runs only if the dialog was built.
        timeCount?.cancel()
        if (mChangeAddressDialog != null) {
            mChangeAddressDialog!!.clearDbAll()
        }
    }
}
