/*
 * Lets the signed-in user view and edit their profile. initView fills the form from AppUserInfo
 * and turns the stored province, city and area codes into names, using a code-to-name map cached
 * in the CodeAddrinfo table. Choosing in NewAddressWheelDialog replaces both the shown names and
 * the codes kept in stateVaule, cityVaule and areaVaule. The commit button checks the name, posts
 * the fields and codes as a modifyPersonalInfo request, and on error_code "0" copies the same
 * values into AppUserInfo. onDestroy clears the dialog's data and closes the database helper
 * opened in initView.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.os.Bundle
import android.text.Html
import android.text.TextUtils

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonBubble
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.dialog.NewAddressWheelDialog
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import java.util.HashMap

import kotlinx.android.synthetic.main.act_userinforevise_layout.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 个人资料修改：完善或者修改个人资料
 */
class UserInfoReviseActivity : AppBarBaseActivity() {

    /**
     * Opened in initView and closed in onDestroy; mDB is its writable database and stays null if
     * opening throws.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null
    private var mChangeAddressDialog: NewAddressWheelDialog? = null
    private var userInfo: AppUserInfo? = null
    /**
     * These hold codes, not display names, for the chosen province, city and area. They are sent
     * as state, city and area and stay null until initView's lookup or the dialog sets them.
     */
    private var stateVaule: String? = null
    private var cityVaule: String? = null
    private var areaVaule: String? = null

    override fun getContentView(): Int {
        return R.layout.act_userinforevise_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "个人资料修改", false)
        // Focus is placed on the read-only account view, so none of the editable fields holds
        // focus when the screen opens.
        tv_uir_dlzhm.requestFocus()
        tv_uir_dlzhm.setFocusableInTouchMode(true)
        tv_uir_dlzhm.requestFocusFromTouch()
        mChangeAddressDialog = NewAddressWheelDialog(this)
        mChangeAddressDialog!!.setDialogMode(1)
        userInfo = AppUserInfo(this)
        userInfo?.apply {
            tv_uir_dlzhm.text = "$userLoginId"
            tv_uir_dwmc.text = Html.fromHtml("<u>${"$orgName"}</u>")
            userinfo_name.setText("${DataConvertUtils.StringIsNullConvert(user_name, "")}")
            // Sex "0" checks the first button and "1" the second. Any other value leaves both
            // unchecked, so a commit then sends an empty sex.
            if (sex == "0") {
                rb_sex_one.isChecked = true
            } else if (sex == "1") {
                rb_sex_two.isChecked = true
            }
            userinfo_idNumber.setText("${DataConvertUtils.StringIsNullConvert(id_number, "")}")
            userinfo_mail.setText("${DataConvertUtils.StringIsNullConvert(mail, "")}")
            userinfo_qq.setText("${DataConvertUtils.StringIsNullConvert(qqNumber, "")}")
            try {
                val codeAddrInfo = "SELECT * FROM CodeAddrinfo"
                dbHelper = SQLdbHelper(this@UserInfoReviseActivity)
                (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
                mDB = (dbHelper as SQLdbHelper).writableDatabase
                // Each row's codeaddr_data JSON is parsed into a code-to-name map that overwrites
                // the previous one, so only the last row counts. With no rows, map stays null and
                // the address views keep their layout text.
                var map: HashMap<String, String>? = null
                val cursor = mDB!!.rawQuery(codeAddrInfo, null)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            val json = cursor.getString(cursor.getColumnIndex("codeaddr_data"))
                            val gson = Gson()
                            map = gson.fromJson(json,
                                    object : TypeToken<HashMap<String, String>>() {
                                    }.type)
                        } while (cursor.moveToNext())
                    }
                    cursor.close()
                }
                if (map != null) {
                    // The stored code is both the lookup key and the value kept in stateVaule, so
                    // a commit without opening the dialog resends the same code. A code with no
                    // name in the map shows as empty text.
                    var options1 = "${DataConvertUtils.StringIsNullConvert(state, "")}"
                    LogUtils.i("map通过${options1}+获取省份值为：" + map!![options1])
                    stateVaule = options1
                    tv_seleter_sf.text = "${DataConvertUtils.StringIsNullConvert(map!![options1], "")}"
                    tv_seleter_sf.setTextColor(resources.getColor(R.color.black))
                    var options2 = "${DataConvertUtils.StringIsNullConvert(city, "")}"
                    LogUtils.i("map通过${options2}+获取城市值为：" + map!![options2])
                    cityVaule = options2
                    var pickerViewCity = DataConvertUtils.StringIsNullConvert(map!![options2], "")
                    var City: String? = ""
                    // 城市名称去掉开头省份名称的长度
                    if (pickerViewCity.length > 4) {
                        val provinceName = DataConvertUtils.StringIsNullConvert(map!![options1], "")
                        City = if (pickerViewCity.startsWith(provinceName)) pickerViewCity.substring(provinceName.length) else pickerViewCity
                        LogUtils.i("截取的城市值为：" + City)
                    }
                    tv_seleter_cs.text = "${City}"
                    tv_seleter_cs.setTextColor(resources.getColor(R.color.black))
                    var options3 = "${DataConvertUtils.StringIsNullConvert(area, "")}"
                    LogUtils.i("map通过${options3}+获取区县值为：" + map!![options3])
                    areaVaule = options3
                    tv_seleter_qx.text = "${DataConvertUtils.StringIsNullConvert(map!![options3], "")}"
                    tv_seleter_qx.setTextColor(resources.getColor(R.color.black))
                }
            } catch (e: Exception) {
                LogUtils.i("第一次进入，还没有缓存城市数据,保证程序正常运转")
            }
            // This sits outside the try, so the party address is filled even when the address
            // lookup fails.
            userinfo_partyAddress.setText("${DataConvertUtils.StringIsNullConvert(party_address, "")}")
        }
        //点击事件处理
        tv_uir_dwmc.setOnClickListener {
        }
        // All three rows open the same dialog, and one choice sets province, city and area
        // together.
        rl_seleter_sf.setOnClickListener { showAddressDialog() }
        rl_seleter_cs.setOnClickListener { showAddressDialog() }
        rl_seleter_qx.setOnClickListener { showAddressDialog() }
        bt_Commit.setOnClickListener {
            LogicProcessAndInfoCommit()
        }
    }

    override fun loadData() {

    }

    private fun showAddressDialog() {
        mChangeAddressDialog!!.show()
        // The listener is set again on every opening and replaces the earlier one; the callback
        // gives each level's name and code.
        mChangeAddressDialog!!.setAddresskListener(object : NewAddressWheelDialog.OnAddressCListener {
            override fun onClick(province: String, provinceCode: String,
                                 city: String, cityCode: String, area: String, areaCode: String) {
                tv_seleter_sf.text = "" + province
                tv_seleter_sf.setTextColor(resources.getColor(R.color.black))
                tv_seleter_cs.text = "" + city
                tv_seleter_cs.setTextColor(resources.getColor(R.color.black))
                tv_seleter_qx.text = "" + area
                tv_seleter_qx.setTextColor(resources.getColor(R.color.black))
                // Only the codes are sent in the request; the names are used only for display.
                stateVaule = provinceCode
                cityVaule = cityCode
                areaVaule = areaCode
                LogUtils.i("选择的省:${province}+它的code：${provinceCode} , 选择的城市:${city}+它的code：${cityCode} , 选择的区县:${area}+它的code：${areaCode}")
            }
        })
    }

    private fun LogicProcessAndInfoCommit() {
        // The name is the only required field; the other fields may be submitted empty.
        if (TextUtils.isEmpty(userinfo_name.text.toString())) {
            Toasty.info(this, "请您填写真实姓名！").show()
            return
        }
        infoCommit()
    }

    private fun infoCommit() {
        var data = JSONObject()
        // If a put throws JSONException, it is only printed, and the request still goes out with
        // the keys added before the failure.
        try {
            data.put("token", userInfo!!.token)
            data.put("name", userinfo_name.text.toString())
            if (rb_sex_one.isChecked) {
                data.put("sex", "0")
            } else if (rb_sex_two.isChecked) {
                data.put("sex", "1")
            } else {
                data.put("sex", "")
            }
            data.put("idNumber", userinfo_idNumber.text.toString())
            data.put("mail", userinfo_mail.text.toString())
            data.put("qq", userinfo_qq.text.toString())
            data.put("state", stateVaule)
            data.put("city", cityVaule)
            data.put("area", areaVaule)
            data.put("partyAddress", userinfo_partyAddress.text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The request body is built by NetWork.postData from the method name and data, then sent
        // as a string through GetApi.
        val jsonObject = NetWork.postData("modifyPersonalInfo", data)
        addSubscription(
                NetWork.createApi(GetApi::class.java)
                        .UserInfoRevise_updateParty(jsonObject.toString()),
                object : RxSubscribe<HttpResult<String>>() {
                    override fun _onSuccess(t: HttpResult<String>?) {
                        LogUtils.i("资料修改接口获取的数据结果：" + t!!.toString())
                        // Error code "0" means success. Any other code shows the server's
                        // error_msg, and AppUserInfo is left unchanged.
                        if (t.error_code == "0") {
                            LemonBubble.showRight(this@UserInfoReviseActivity, "修改成功！", 2000)
                            // A new AppUserInfo receives the submitted values, not the userInfo
                            // read in initView. When neither sex button is checked, sex keeps its
                            // old value here, even though the request sent it empty.
                            var info = AppUserInfo(this@UserInfoReviseActivity)
                            info.user_name = userinfo_name.text.toString()
                            if (rb_sex_one.isChecked) {
                                info.sex = "0"
                            } else if (rb_sex_two.isChecked) {
                                info.sex = "1"
                            }
                            info.id_number = userinfo_idNumber.text.toString()
                            info.qqNumber = userinfo_qq.text.toString()
                            info.mail = userinfo_mail.text.toString()
                            info.party_address = userinfo_partyAddress.text.toString()
                            // If the value is null, the key was left out of the request, so the
                            // stored value is kept.
                            info.state = stateVaule ?: info.state
                            info.city = cityVaule ?: info.city
                            info.area = areaVaule ?: info.area
                        } else {
                            Toasty.info(this@UserInfoReviseActivity, "" + t.error_msg).show()
                        }

                    }

                    // A failed request is only logged; the user gets no message.
                    override fun _onError(message: String) {
                        LogUtils.i("资料修改接口获取的结果的错误原因：" + message)
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is created in initView, so the check only guards the case where it was never
        // built.
        if (mChangeAddressDialog != null) {
            mChangeAddressDialog!!.clearDbAll()
        }
        // Closing the helper closes the database it handed out, and both references are cleared.
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }

}
