/*
 * A registration screen that collects a phone number, SMS code, password typed twice, contact
 * name, email, company name, region and street address, then posts them as a "register" request.
 * initViews wires every click. The send-code button goes through disposeSendCodeLogic to
 * requestCodes, which starts the 60-second TimeCount lock only when the server answers with
 * error_code "0". The region labels open NewAddressWheelDialog, whose callback fills the labels
 * and stores the three region codes that registerCommit later sends. disposeRegisterLogic checks
 * the fields in a fixed order before registerCommit runs, and a second province/city/county path
 * made of ListPopupWindows and getCsData/getQxData shares the same code fields.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.support.design.widget.AppBarLayout
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListPopupWindow
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.baseother.MyTextView
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appstub.AppBaseApplication
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.main.adapter.SelectTypeAdapter
import com.bridarex.cqdazong.direr.main.dialog.NewAddressWheelDialog
import com.bridarex.cqdazong.direr.main.entity.AddrItemEntity
import com.bridarex.cqdazong.direr.main.entity.AllLocationListEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.LoadingDialogUtils
import com.bridarex.cqdazong.direr.utils.PhoneUtils

import kotlinx.android.synthetic.main.act_register_layout.*

import org.json.JSONException
import org.json.JSONObject

class RegisterActivity_bf : AppBaseActivity() {
    /**
     * Built in initViews. It is started only after a successful code request, and cancelled in
     * requestCodes' error callback and in onDestroy.
     */
    private var timeCount: TimeCount? = null
    /**
     * Replaced with a fresh dialog on every showAddressDialog call, so no selection state carries
     * over between openings.
     */
    private var mChangeAddressDialog: NewAddressWheelDialog? = null

    /*省市区三级联动下拉列表框的适配器*/
    private var sfAdapter: SelectTypeAdapter? = null//省
    /**
     * Created on the first call to showSeleterCSListPopupWindow and wrapped around csListData;
     * getCsData refreshes it after loading cities.
     */
    private var csAdapter: SelectTypeAdapter? = null//市
    /**
     * Created on the first call to showSeleterQXListPopupWindow; getQxData refreshes it after
     * loading counties.
     */
    private var qxAdapter: SelectTypeAdapter? = null//区
    /*省市区三级联动下拉列表框的数据*/
    private var sfListData = java.util.ArrayList<AddrItemEntity>()
    /**
     * The list behind csAdapter. getCsData appends each fetched city page to whatever it already
     * holds.
     */
    private var csListData = java.util.ArrayList<AddrItemEntity>()
    /**
     * The list behind qxAdapter. getQxData appends each fetched county page to it.
     */
    private var qxListData = java.util.ArrayList<AddrItemEntity>()
    /*省市区下拉列表*/
    private var sfPop: ListPopupWindow? = null
    /**
     * Built once on first display and reused afterwards; only its anchor and width are reset on
     * each showing.
     */
    private var csPop: ListPopupWindow? = null
    private var qxPop: ListPopupWindow? = null

    /**
     * Region codes, not display names, sent as state/city/area by registerCommit. They stay null
     * until the wheel dialog or a popup sets them, and disposeRegisterLogic checks the label texts
     * rather than these fields.
     */
    private var stateVaule: String? = null
    private var cityVaule: String? = null
    private var areaVaule: String? = null


    /**
     * Builds the screen, sizes the status-bar spacer, creates the countdown, attaches every click
     * handler, and finally registers this activity in the application's userActivityTask.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_register_layout)
        setTitleBar(true, "", false)

        // From KitKat on, initStatusBar lets content draw under the status bar. The spacer
        // therefore takes the bar's height so the layout starts below it; on older versions the
        // spacer is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val layoutParams = findViewById<View>(R.id.view_StatusBar).layoutParams
            layoutParams.height = statueBarHeight

            this.findViewById<View>(R.id.view_StatusBar).layoutParams = layoutParams
            this.findViewById<View>(R.id.view_StatusBar).visibility = View.VISIBLE
            this.findViewById<View>(R.id.view_StatusBar).setBackgroundColor(resources.getColor(android.R.color.transparent))
            // An empty outline gives the app bar no shadow, so its elevation draws nothing on
            // Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val layout = findViewById<AppBarLayout>(R.id.appbarlayout)
                layout.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            outline!!.setEmpty()
                        }
                    }
                }
            }
        } else {
            this.findViewById<View>(R.id.view_StatusBar).visibility = View.GONE
        }

        // 60000 ms in total with 1000 ms ticks, which is the lock length shown on the send button.
        timeCount = TimeCount(60000, 1000)

        this.findViewById<TextView>(R.id.send_AuthCode).setOnClickListener {
            disposeSendCodeLogic()
        }
        // An underlined "already have an account" link. Finishing returns to whatever activity
        // opened this screen.
        this.findViewById<MyTextView>(R.id.b_login).text = Html.fromHtml("<u>已有账号?</u>")
        this.findViewById<MyTextView>(R.id.b_login).setOnClickListener {
            this.finish()
        }

        this.findViewById<MyTextView>(R.id.tv_vipequity).setOnClickListener {
            ActivityUtils.goForward(this, VipQuityActivity::class.java, false)

        }

        // All three labels open the same wheel dialog, and that dialog sets province, city and
        // county together in one callback.
        this.findViewById<TextView>(R.id.tv_seleter_sf).setOnClickListener {
            showAddressDialog()
        }
        this.findViewById<TextView>(R.id.tv_seleter_cs).setOnClickListener {
            showAddressDialog()
        }
        this.findViewById<TextView>(R.id.tv_seleter_qx).setOnClickListener {
            showAddressDialog()
        }

        // Pressing Next only validates here; the network request is made by registerCommit once
        // every check passes.
        this.findViewById<Button>(R.id.b_Next).setOnClickListener { disposeRegisterLogic() }

        AppBaseApplication.appSingle.addActivity((this as Activity), AppBaseApplication.appSingle.userActivityTask)
    }

    /**
     * 显示省市区的三级联动弹出框
     */
    private fun showAddressDialog() {
        // Mode 1 is passed as-is to the dialog. The listener is attached after show() and fires
        // when the user confirms.
        mChangeAddressDialog = NewAddressWheelDialog(this)
        mChangeAddressDialog!!.setDialogMode(1)
        mChangeAddressDialog!!.show()
        mChangeAddressDialog!!.setAddresskListener(object : NewAddressWheelDialog.OnAddressCListener {
            override fun onClick(province: String?, provinceCode: String?, city: String?, cityCode: String?, area: String?, areaCode: String?) {

                // String? + "" turns a null name into the literal text "null", which the label
                // would then show.
                this@RegisterActivity_bf.findViewById<TextView>(R.id.tv_seleter_sf).text = province + ""
                this@RegisterActivity_bf.findViewById<TextView>(R.id.tv_seleter_cs).text = city + ""
                this@RegisterActivity_bf.findViewById<TextView>(R.id.tv_seleter_qx).text = area + ""
                // Only the codes are kept; registerCommit sends these, not the label texts.
                stateVaule = provinceCode
                cityVaule = cityCode
                areaVaule = areaCode
            }
        })
    }

    /**
     * 显示省份的数据Dialog
     */
    private fun showSeleterSFListPopupWindow(view: View) {
        // The popup and adapter are created once. The item listener is attached only when the
        // adapter is first built, so later calls just re-anchor and show.
        if (sfPop == null) {
            sfPop = ListPopupWindow(this@RegisterActivity_bf)
        }
        if (sfAdapter == null) {
            sfAdapter = SelectTypeAdapter(baseContext, sfListData)
            sfPop!!.setAdapter(sfAdapter)
            sfPop!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, i: Int, l: Long) {
                    // Choosing a province shows its name, stores its id as stateVaule, and fetches
                    // that province's cities through getCsData.
                    var mData = sfAdapter!!.getItem(i) as AddrItemEntity
                    this@RegisterActivity_bf.findViewById<TextView>(R.id.tv_seleter_sf).text = mData.name + ""

                    this@RegisterActivity_bf.stateVaule = mData.id
                    getCsData(mData.id)
                    sfPop!!.dismiss()
                }
            })
        }
        // Opens directly under the tapped view with the same width, 10 px below it. Modal means
        // touches outside dismiss it instead of reaching the views behind.
        sfPop!!.anchorView = view
        sfPop!!.verticalOffset = 10 //间距
        sfPop!!.width = view.width
        sfPop!!.isModal = true
        sfPop!!.show()
        // Refreshes the list after showing so that items added to sfListData since the last
        // showing are displayed.
        sfAdapter!!.notifyDataSetChanged()
    }

    /**
     * 显示城市市的数据Dialog
     */
    private fun showSeleterCSListPopupWindow(view: View) {
        // Same lazy create-then-reuse pattern as the province popup.
        if (csPop == null) {
            csPop = ListPopupWindow(this@RegisterActivity_bf)
        }
        if (csAdapter == null) {
            csAdapter = SelectTypeAdapter(baseContext, csListData)
            csPop!!.setAdapter(csAdapter)
            csPop!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, i: Int, l: Long) {
                    // Choosing a city stores its id as cityVaule and requests its counties through
                    // getQxData.
                    var mData = csAdapter!!.getItem(i) as AddrItemEntity
                    this@RegisterActivity_bf.findViewById<TextView>(R.id.tv_seleter_cs).text = mData.name + ""
                    this@RegisterActivity_bf.cityVaule = mData.id
                    getQxData(mData.id)
                    csPop!!.dismiss()
                }
            })
        }
        csPop!!.anchorView = view
        csPop!!.verticalOffset = 10 //间距
        csPop!!.width = view.width
        csPop!!.isModal = true
        csPop!!.show()
        csAdapter!!.notifyDataSetChanged()
    }

    /**
     * 显示区县的数据Dialog
     */
    private fun showSeleterQXListPopupWindow(view: View) {
        // Same lazy pattern. Picking a county ends the chain, so no further request is made.
        if (qxPop == null) {
            qxPop = ListPopupWindow(this@RegisterActivity_bf)
        }
        if (qxAdapter == null) {
            qxAdapter = SelectTypeAdapter(baseContext, qxListData)
            qxPop!!.setAdapter(qxAdapter)
            qxPop!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, i: Int, l: Long) {
                    // Stores the county id as areaVaule; nothing else is loaded.
                    var mData = qxAdapter!!.getItem(i) as AddrItemEntity
                    this@RegisterActivity_bf.findViewById<TextView>(R.id.tv_seleter_qx).text = mData.name + ""
                    this@RegisterActivity_bf.areaVaule = mData.id
                    qxPop!!.dismiss()
                }
            })
        }
        qxPop!!.anchorView = view
        qxPop!!.verticalOffset = 10 //间距
        qxPop!!.width = view.width
        qxPop!!.isModal = true
        qxPop!!.show()
        qxAdapter!!.notifyDataSetChanged()
    }

    /**
     * 处理发送验证码逻辑
     */
    private fun disposeSendCodeLogic() {
        // The empty check comes first so that the format check only ever sees a non-empty number.
        // requestCodes runs only when PhoneUtils.isMobileNO accepts it.
        if (!TextUtils.isEmpty(ed_Phone.text.toString())) {
            if (PhoneUtils.isMobileNO(ed_Phone.text.toString())) {
                requestCodes()//请求验证码
            } else {
                Toasty.info(this@RegisterActivity_bf, "请输入正确的手机号码！").show()
            }
        } else {
            Toasty.info(this@RegisterActivity_bf, "手机号码不能为空额！").show()
        }
    }

    /**
     * 请求注册中的验证码
     */
    private fun requestCodes() {
        // JSONObject.put declares JSONException, so it is caught here. The request is then sent
        // anyway with whatever keys were added.
        var params = JSONObject()
        try {
            params.put("user_login_id", ed_Phone.text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var body = NetWork.postData("getVerifyCode", params)
        addSubscription(NetWork.createApi(GetApi::class.java).getVerifyCode(body.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(t: HttpResult<String>) {
                LogUtils.i("验证码获取的数据结果：" + t.toString())
                // "0" marks success. A rejected request shows the server message and leaves the
                // send button usable, because the countdown never starts.
                if (t.error_code == "0") {
                    timeCount!!.start()
                    Toasty.success(this@RegisterActivity_bf, t.error_msg + "").show()
                } else {
                    Toasty.info(this@RegisterActivity_bf, t.error_msg + "").show()
                }
            }

            override fun _onError(message: String?) {
                // CountDownTimer.cancel stops further ticks and does not call onFinish, so the
                // button label is left as it was.
                timeCount!!.cancel()
                LogUtils.i("验证码获取的错误原因：" + message)
            }
        })
    }

    /*60秒之后可重新发送验证码
     */ internal inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Each tick disables clicks on the send button and the phone field and shows the whole
         * seconds left. For example, 42500 ms left shows "42s", because the integer division drops
         * the remainder.
         */
        override fun onTick(millisUntilFinished: Long) {
            this@RegisterActivity_bf.findViewById<TextView>(R.id.send_AuthCode).isClickable = false
            this@RegisterActivity_bf.findViewById<ClearEditText>(R.id.ed_Phone).isClickable = false
            this@RegisterActivity_bf.findViewById<TextView>(R.id.send_AuthCode).text = "${millisUntilFinished / 1000}s"
        }

        /**
         * Restores clicking on both views and puts back the original button text once the 60
         * seconds have run out.
         */
        override fun onFinish() {
            this@RegisterActivity_bf.findViewById<ClearEditText>(R.id.ed_Phone).isClickable = true
            this@RegisterActivity_bf.findViewById<TextView>(R.id.send_AuthCode).isClickable = true
            this@RegisterActivity_bf.findViewById<TextView>(R.id.send_AuthCode).text = "发送验证码"
        }
    }

    /**
     * The loading dialog of the current registerCommit call. Both response callbacks dismiss it.
     */
    private var dialog: Dialog? = null

    /**
     * 处理注册逻辑
     */
    private fun disposeRegisterLogic() {
        // Checks run in this order: phone present, phone format, SMS code, password, repeated
        // password, name, email, company, address, password match, then region. Only the first
        // failure is reported as a toast, and the six fill-in checks share one message.
        if (!TextUtils.isEmpty(ed_Phone.text.toString())) {
            if (PhoneUtils.isMobileNO(ed_Phone.text.toString())) {
                if (!TextUtils.isEmpty(ed_codes.text.toString())) {
                    if (!TextUtils.isEmpty(ed_pasword.text.toString())) {
                        if (!TextUtils.isEmpty(ed_agein_pasword.text.toString())) {
                            if (!TextUtils.isEmpty(ed_user_name.text.toString())) {
                                if (!TextUtils.isEmpty(ed_user_email.text.toString())) {
                                    if (!TextUtils.isEmpty(ed_user_gsname.text.toString())) {
                                        if (!TextUtils.isEmpty(ed_user_addr.text.toString())) {
                                            // An exact string comparison, so "abc1" and "abc1 "
                                            // count as different.
                                            if (ed_pasword.text.toString() == ed_agein_pasword.text.toString()) {
                                                val sfSelt = this@RegisterActivity_bf.findViewById<TextView>(R.id.tv_seleter_sf).text.toString()//省
                                                val csSelt = this@RegisterActivity_bf.findViewById<TextView>(R.id.tv_seleter_cs).text.toString()//市
                                                val qxSelt = this@RegisterActivity_bf.findViewById<TextView>(R.id.tv_seleter_qx).text.toString()//区县
                                                // A region counts as chosen once no label still
                                                // shows its placeholder text. Any other label text
                                                // passes, including the "null" text a null name can
                                                // produce.
                                                if (sfSelt == "选择省份" || csSelt == "选择城市" || qxSelt == "选择区县" || TextUtils.isEmpty(ed_user_addr.text.toString())) {
                                                    Toasty.info(this@RegisterActivity_bf, "您还没有选择地址信息额！").show()
                                                } else {
                                                    //发起注册请求
                                                    registerCommit()
                                                }
                                            } else {
                                                Toasty.info(this@RegisterActivity_bf, "前后密码不一致！").show()
                                            }
                                        } else {
                                            Toasty.info(this@RegisterActivity_bf, "请您务必填写全基本信息！").show()
                                        }
                                    } else {
                                        Toasty.info(this@RegisterActivity_bf, "请您务必填写全基本信息！").show()
                                    }
                                } else {
                                    Toasty.info(this@RegisterActivity_bf, "请您务必填写全基本信息！").show()
                                }
                            } else {
                                Toasty.info(this@RegisterActivity_bf, "请您务必填写全基本信息！").show()
                            }
                        } else {
                            Toasty.info(this@RegisterActivity_bf, "请您务必填写全基本信息！").show()
                        }
                    } else {
                        Toasty.info(this@RegisterActivity_bf, "请您务必填写全基本信息！").show()
                    }
                } else {
                    Toasty.info(this@RegisterActivity_bf, "请输入短信验证码！").show()
                }
            } else {
                Toasty.info(this@RegisterActivity_bf, "请输入正确的手机号码！").show()
            }
        } else {
            Toasty.info(this@RegisterActivity_bf, "手机号码不能为空额！").show()
        }
    }

    /**
     * 注册提交
     */
    private fun registerCommit() {
        // Shown before the request is built, and dismissed only in the success or error callback
        // below.
        dialog = LoadingDialogUtils.createWhiteLoadingDialog(context, "正在注册……", true)
        dialog!!.show()

        var params = JSONObject()
        try {

            // The login id is the phone number, which is the same value requestCodes sent for the
            // SMS code.
            params.put("user_login_id", ed_Phone.text.toString())//登录ID  是手机号
            params.put("current_password", ed_pasword.text.toString()) //设置当前密码
            params.put("verifyCode", ed_codes.text.toString())//验证码
            params.put("user_name", ed_user_name.text.toString())//联系人
            params.put("mail", ed_user_email.text.toString())//邮箱
            params.put("orgName", ed_user_gsname.text.toString())//公司名字
            // With org.json, put with a null value removes the key. If a code was never set, its
            // key is left out of the request entirely.
            params.put("state", stateVaule) //位置Id
            params.put("city", cityVaule)//位置Id
            params.put("area", areaVaule)//位置Id
            params.put("party_address", ed_user_addr.text.toString())//详细地址
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Wrapped by NetWork.postData under the method name "register", the same way requestCodes
        // uses "getVerifyCode".
        var body = NetWork.postData("register", params)
        addSubscription(NetWork.createApi(GetApi::class.java).Register_Toregister(body.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(t: HttpResult<String>) {
                dialog!!.dismiss()
                // On success the activity only shows the server message and stays open.
                if (t.error_code == "0") {
                    Toasty.success(this@RegisterActivity_bf, t.error_msg + "").show()
                } else {
                    Toasty.error(this@RegisterActivity_bf, t.error_msg + "").show()
                }
                LogUtils.i("注册接口获取的数据结果：" + t.toString())
            }

            // A transport error only logs and closes the dialog; the user sees no toast.
            override fun _onError(message: String?) {
                LogUtils.i("注册接口获取的结果的错误原因：" + message)
                dialog!!.dismiss()
            }
        })
    }

    /**
     * 加载省市区三级联动的数据
     */
    override fun loadData() {
        // Starts the combined location request, then the parent_id "0" request. Both responses are
        // only logged, with a toast when the error code is not "0".
        getAllLocationList()
        var params = JSONObject()
        try {
            // The other location requests pass the chosen item's id here, as getCsData and
            // getQxData do.
            params.put("parent_id", "0")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var body = NetWork.postData("getLocationList", params)
        addSubscription(NetWork.createApi(GetApi::class.java).Register_getLocationByParentId2(body.toString()), object : RxSubscribe<HttpResult<PageResult<AddrItemEntity>>>() {
            override fun _onSuccess(t: HttpResult<PageResult<AddrItemEntity>>) {
                LogUtils.i("位置接口获取的省份数据结果：" + t.toString())
                if (t.error_code != "0") {
                    Toasty.info(this@RegisterActivity_bf, t.error_msg + "").show()
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("位置接口获取省份的错误原因：" + message)
            }
        })
    }

    /**
     * 获取所有省市区的数据
     */
    private fun getAllLocationList() {
        // Unlike the other requests, these parameters are sent as plain JSON text through
        // params.toString() and not through NetWork.postData.
        var params = JSONObject()
        try {
            params.put("sys", "dsapp")
            params.put("key", "12345")
            params.put("method", "getAllLocationList")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Register_getAllLocationList(params.toString()), object : RxSubscribe<HttpResult<PageResult<AllLocationListEntity>>>() {
            // t is nullable here, and the !! throws if a null result is ever delivered.
            override fun _onSuccess(t: HttpResult<PageResult<AllLocationListEntity>>?) {
                LogUtils.i("所有位置获取的数据结果：" + t!!.toString())
                if (t.error_code != "0") {
                    Toasty.info(this@RegisterActivity_bf, t.error_msg + "").show()
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("所有位置获取的结果的错误原因：" + message)
            }
        })
    }

    /**
     * 获取城市的数据
     */
    private fun getCsData(parentId: String?) {
        // Requires csAdapter to exist already, which only showSeleterCSListPopupWindow ensures;
        // otherwise csAdapter!! throws in the success path.
        var params = JSONObject()
        try {
            params.put("parent_id", parentId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var body = NetWork.postData("getLocationList", params)
        addSubscription(NetWork.createApi(GetApi::class.java).Register_getLocationByParentId2(body.toString()), object : RxSubscribe<HttpResult<PageResult<AddrItemEntity>>>() {
            override fun _onSuccess(t: HttpResult<PageResult<AddrItemEntity>>?) {
                LogUtils.i("城市获取的数据结果：" + t!!.toString())
                if (t.error_code == "0") {
                    // Throws if detail or its list is null. The new cities are appended after any
                    // already in csListData.
                    csListData.addAll(t.detail!!.list!!)
                    csAdapter!!.setmDatas(csListData)
                    csAdapter!!.notifyDataSetChanged()
                } else {
                    Toasty.info(this@RegisterActivity_bf, t.error_msg + "").show()
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("城市获取的结果的错误原因：" + message)
            }
        })
    }

    /**
     * 获取区县的数据
     */
    private fun getQxData(parentId: String?) {
        // Same request shape as getCsData, with the chosen city id as parent_id. It relies on
        // qxAdapter created by showSeleterQXListPopupWindow.
        var params = JSONObject()
        try {
            params.put("parent_id", parentId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var body = NetWork.postData("getLocationList", params)
        addSubscription(NetWork.createApi(GetApi::class.java).Register_getLocationByParentId2(body.toString()), object : RxSubscribe<HttpResult<PageResult<AddrItemEntity>>>() {
            override fun _onSuccess(t: HttpResult<PageResult<AddrItemEntity>>?) {
                LogUtils.i("区县获取的数据结果：" + t!!.toString())
                if (t.error_code == "0") {
                    // The safe call does not help here, because the following !! still throws when
                    // detail is null.
                    qxListData.addAll(t.detail?.list!!)
                    qxAdapter!!.setmDatas(qxListData)
                    qxAdapter!!.notifyDataSetChanged()
                } else {
                    Toasty.info(this@RegisterActivity_bf, t.error_msg + "").show()
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("区县获取的结果的错误原因：" + message)
            }
        })
    }

    /**
     * Cancels the countdown before the activity goes away, so no later tick calls findViewById on
     * a destroyed activity.
     */
    override fun onDestroy() {
        timeCount?.cancel()
        super.onDestroy()
    }

    /**
     * KitKat and Lollipop keep a translucent status bar. From Marshmallow on, that flag is swapped
     * for a fully transparent bar that the window draws itself, with content laid out underneath
     * it. In both cases the spacer sized in initViews keeps the content clear of the bar.
     */
    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = window.decorView
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            }
        }

    }
}
