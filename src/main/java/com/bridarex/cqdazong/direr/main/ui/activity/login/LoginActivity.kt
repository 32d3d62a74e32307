/*
 * Runs the phone-and-password sign-in screen. initViews sets the layout, the status-bar spacer,
 * the navigation links and the remember-me checkbox, and opens a write-ahead-logged database that
 * mDB holds until onDestroy. A tap on the login button runs loginLogicDispose, which checks the
 * fields and only then calls loginCommit to post a JSON request. On a success reply, loginCommit
 * copies the user into AppUserInfo and writes the UserInfo and Permissions tables through mDB. It
 * then saves the typed credentials through upSpInfo, registers a push alias and tags, and calls
 * finishAll on the user activity task. The preferences file named by PREUSERINFO carries the saved
 * phone and password between the checkbox listener, upSpInfo and onResume.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login

import android.app.Dialog
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.baseother.MyTextView
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appstub.AppBaseApplication
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.UserEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.LoadingDialogUtils
import com.bridarex.cqdazong.direr.utils.PhoneUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.tencent.wcdb.Cursor
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import org.json.JSONException
import org.json.JSONObject

/**
 * 功能描述：登陆activity
 */

class LoginActivity : AppBaseActivity() {
    /**
     * Name of the private shared-preferences file holding the keys ed_Phone and ed_password; the
     * checkbox listener, onResume and upSpInfo all read or write these two keys in it.
     */
    private val PREUSERINFO = "preUserInfo"

    /**
     * Set in initViews and cleared in onDestroy; mDB is the writable database taken from it, and
     * the login reply callback uses mDB with !!, so it assumes the handle is still set when the
     * reply arrives.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null
    /**
     * A new loading dialog is created on each loginCommit, and every branch of the reply callback
     * dismisses it.
     */
    private var dialog: Dialog? = null

    /**
     * Remember-me listener: ticking the box copies the current field contents into the preferences
     * file, and unticking writes empty strings for both keys, which onResume then treats as
     * nothing saved.
     */
    internal var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val shar = getSharedPreferences(PREUSERINFO, MODE_PRIVATE)
            val editor = shar.edit()
            if (isChecked) {
                val phone = findViewById<View>(R.id.ed_Phone) as ClearEditText
                editor.putString("ed_Phone", "" + phone.text.toString())
                val password = findViewById<View>(R.id.ed_password) as ClearEditText
                editor.putString("ed_password", "" + password.text.toString())
            } else {
                editor.putString("ed_Phone", "")
                editor.putString("ed_password", "")
            }
            // commit writes synchronously before returning, so the values are in place for the
            // next onResume that reads them.
            editor.commit()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_login_layout)
        setTitleBar(true, "", false)

        /*****设置沉浸式状态栏*****/
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and up the spacer view takes the status bar height, so content starts
            // below the bar that initStatusBar makes translucent; below 19 initStatusBar leaves
            // the bar alone, so the spacer is hidden.
            val para = findViewById<View>(R.id.view_StatusBar).getLayoutParams()
            para.height = statueBarHeight
            findViewById<View>(R.id.view_StatusBar).setLayoutParams(para)
            findViewById<View>(R.id.view_StatusBar).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.view_StatusBar).setBackgroundColor(resources.getColor(android.R.color.transparent))
            if (Build.VERSION.SDK_INT >= 21) {
                val appBarLayout: AppBarLayout
                appBarLayout = findViewById<View>(R.id.appbarlayout) as AppBarLayout
                // An empty outline gives the app bar no shape to cast its elevation shadow from,
                // so no shadow line is drawn under it.
                appBarLayout.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            outline!!.setEmpty()
                        }
                    }
                }
            }
        } else {
            findViewById<View>(R.id.view_StatusBar).setVisibility(View.GONE)
        }

        /*****初始化数据库*****/
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        // Writable handle kept for the life of the activity; loginCommit reads and writes the
        // UserInfo and Permissions tables through it.
        mDB = (dbHelper as SQLdbHelper).writableDatabase

        /*****点击忘记密码*****/
        findViewById<View>(R.id.tv_findPass).setOnClickListener { v ->
            ActivityUtils.goForward(
                    this@LoginActivity,
                    FindPasswordActivity::class.java,
                    false
            )
        }

        /*****点击登陆*****/
        findViewById<View>(R.id.b_Next).setOnClickListener { v ->
            loginLogicDispose()//逻辑处理
        }

        /*****点击会员注册*****/
        val textView = findViewById<View>(R.id.b_register) as MyTextView
        // Html.fromHtml turns the u tag into an underline span, so the register link shows as
        // underlined text.
        textView.setText(Html.fromHtml("<u>注册会员</u>"))
        findViewById<View>(R.id.b_register).setOnClickListener { v ->
            ActivityUtils.goForward(
                    this@LoginActivity,
                    RegisterActivity::class.java,
                    false
            )
        }

        // Opens VipQuityActivity, which shows only a fixed layout and title.
        findViewById<View>(R.id.tv_vipequity).setOnClickListener { v ->
            ActivityUtils.goForward(
                    this@LoginActivity,
                    VipQuityActivity::class.java,
                    false
            )
        }

        val shar = getSharedPreferences(PREUSERINFO, MODE_PRIVATE)
        val editor = shar.edit()
        val checkBox = findViewById<View>(R.id.box_login) as CheckBox
        // The listener is attached here, before onResume runs, so the isChecked change made in
        // onResume also passes through it.
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener)

        // Adds this screen to the application's user activity task, the same task that a
        // successful login passes to finishAll.
        AppBaseApplication.appSingle.addActivity(this, AppBaseApplication.appSingle.userActivityTask);
    }

    //重username，和password版块
    override fun onResume() {
        super.onResume()
        val shar = getSharedPreferences(PREUSERINFO, MODE_PRIVATE)
        val username = shar.getString("ed_Phone", "")
        // The phone field is refilled whenever a non-empty phone is stored, but the box is ticked
        // only when both values are non-empty; for example, a saved phone with an empty saved
        // password fills the field and leaves the box as it was.
        if (!TextUtils.isEmpty(username)) {
            (findViewById<View>(R.id.ed_Phone) as ClearEditText).setText("" + username)
        }
        val password = shar.getString("ed_password", "")
        if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
            val checkBox = findViewById<View>(R.id.box_login) as CheckBox
            checkBox.isChecked = true
        }
    }

    /**
     * Checks run in order and stop at the first failure: an empty phone, then a phone that
     * PhoneUtils.isMobileNO rejects, then an empty password, each with its own toast; loginCommit
     * runs only when all three pass.
     */
    private fun loginLogicDispose() {//登陆操作逻辑
        val editText1 = findViewById<View>(R.id.ed_Phone) as ClearEditText
        if (!TextUtils.isEmpty(editText1.text.toString())) {
            if (PhoneUtils.isMobileNO((findViewById<View>(R.id.ed_Phone) as ClearEditText).text.toString())) {
                val editText2 = findViewById<View>(R.id.ed_password) as ClearEditText
                if (!TextUtils.isEmpty(editText2.text.toString())) {
                    loginCommit()
                } else {
                    Toasty.info(this, "请输入登录密码！").show()
                }
            } else {
                Toasty.info(this, "请输入正确的手机号码！").show()
            }
        } else {
            Toasty.info(this, "手机号码不能为空额！").show()
        }
    }

    /*****进行登陆网络请求****/
    private fun loginCommit() {
        // Shown before the request is subscribed and dismissed in both _onSuccess and _onError.
        dialog = LoadingDialogUtils.createWhiteLoadingDialog(context, "正在登录……", true)
        (dialog as Dialog).show()

        // Request body with the keys user_login_id, current_password and pushToken, the last taken
        // from the push registration id; a JSONException is only printed, so the request is still
        // sent with whatever keys were already put.
        val loginM = JSONObject()
        try {
            loginM.put(
                    "user_login_id",
                    (findViewById<View>(R.id.ed_Phone) as ClearEditText).text.toString()
            )
            loginM.put(
                    "current_password",
                    (findViewById<View>(R.id.ed_password) as ClearEditText).text.toString()
            )
            loginM.put("pushToken", JPushInterface.getRegistrationID(this))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // NetWork.postData builds the payload from the name login and the body, its string form is
        // sent through Login_ToLogin, and the subscription is handed to addSubscription.
        val dataEntity = NetWork.postData("login", loginM)
        addSubscription(NetWork.createApi(GetApi::class.java).Login_ToLogin(dataEntity.toString())
                , object : RxSubscribe<HttpResult<UserEntity>>() {
            override fun _onSuccess(loginEntityHttpResult: HttpResult<UserEntity>?) {
                LogUtils.i("登陆获取的数据结果：" + loginEntityHttpResult!!.toString())

                // Only error_code "0" counts as success; any other code dismisses the dialog,
                // toasts error_msg and leaves the screen open for another try.
                if (loginEntityHttpResult.error_code == "0") {
                    val userInfo = AppUserInfo(this@LoginActivity)
                    // detail is asserted non-null, and each field after userLoginId is prefixed
                    // with "", so a null server value is stored in AppUserInfo as the four-letter
                    // text null, not as a null reference.
                    val loginEntity = loginEntityHttpResult.detail!!
                    userInfo.userLoginId = loginEntity.user_login_id
                    userInfo.user_name = "" + loginEntity.user_name
                    userInfo.sex = "" + loginEntity.sex
                    userInfo.id_number = "" + loginEntity.id_number
                    userInfo.qqNumber = "" + loginEntity.qq
                    userInfo.mail = "" + loginEntity.mail
                    userInfo.party_address = "" + loginEntity.party_address
                    userInfo.state = "" + loginEntity.state
                    userInfo.city = "" + loginEntity.city
                    userInfo.area = "" + loginEntity.area
                    userInfo.partyId = "" + loginEntity.party_id
                    userInfo.orgId = "" + loginEntity.orgId
                    userInfo.orgName = "" + loginEntity.orgName
                    userInfo.token = "" + loginEntity.token

                    var cursor: Cursor? = null
                    //如果数据库是打开的话
                    if (mDB!!.isOpen) {
                        // UserInfo holds a single row: with no rows an INSERT adds one, otherwise
                        // an UPDATE rewrites the row whose ID is 1 with the same fourteen values
                        // in the same column order.
                        cursor = mDB!!.rawQuery("SELECT * FROM UserInfo", null)

                        if (cursor!!.count == 0) {
                            mDB!!.execSQL(
                                    "INSERT INTO UserInfo" +
                                            "( user_login_id ,user_name,sex ,id_number ,qq ,mail ,party_address ,state ,city ,area ,party_id ,orgId ,orgName,token)" +
                                            " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?);",
                                    arrayOf(
                                            loginEntity.user_login_id,
                                            loginEntity.user_name,
                                            loginEntity.sex,
                                            loginEntity.id_number,
                                            loginEntity.qq,
                                            loginEntity.mail,
                                            loginEntity.party_address,
                                            loginEntity.state,
                                            loginEntity.city,
                                            loginEntity.area,
                                            loginEntity.party_id,
                                            loginEntity.orgId,
                                            loginEntity.orgName,
                                            loginEntity.token
                                    )
                            )
                        } else {
                            mDB!!.execSQL(
                                    "UPDATE UserInfo SET user_login_id=?,user_name=?,sex=?,id_number=?,qq=? " +
                                            ",mail=?,party_address=?,state=?,city=?,area=?,party_id=?,orgId=?,orgName=?,token=? WHERE ID=?",
                                    arrayOf(
                                            loginEntity.user_login_id,
                                            loginEntity.user_name,
                                            loginEntity.sex,
                                            loginEntity.id_number,
                                            loginEntity.qq,
                                            loginEntity.mail,
                                            loginEntity.party_address,
                                            loginEntity.state,
                                            loginEntity.city,
                                            loginEntity.area,
                                            loginEntity.party_id,
                                            loginEntity.orgId,
                                            loginEntity.orgName,
                                            loginEntity.token,
                                            "1"
                                    )
                            )
                        }

                        // Closed before the variable is reused for the Permissions query.
                        cursor?.close()
                        // Permissions are replaced, not merged: any stored rows are deleted, then
                        // one row is inserted per entry in loginEntity.permissions, tagged with
                        // the current user_login_id; for example, three stored rows and two
                        // returned permissions leave two rows.
                        cursor = mDB!!.rawQuery("SELECT * FROM Permissions", null)
                        val list = loginEntity.permissions
                        if (cursor?.count as Int > 0) {
                            mDB!!.execSQL("DELETE FROM Permissions")
                            for (i in list.indices) {
                                mDB!!.execSQL(
                                        "INSERT INTO Permissions" +
                                                "( permission_id ,description ,user_login_id)" +
                                                " VALUES (?, ?, ?);",
                                        arrayOf(
                                                list[i].permission_id,
                                                list[i].description,
                                                loginEntity.user_login_id
                                        )
                                )
                            }
                        } else {
                            for (i in list.indices) {
                                mDB!!.execSQL(
                                        "INSERT INTO Permissions" +
                                                "( permission_id ,description,user_login_id)" +
                                                " VALUES (?, ?, ?);",
                                        arrayOf(
                                                list[i].permission_id,
                                                list[i].description,
                                                loginEntity.user_login_id
                                        )
                                )
                            }
                        }
                        cursor?.close()
                    }

                    // isLogin is set only after the database writes, and upSpInfo saves the typed
                    // phone and password whether or not the remember-me box is ticked.
                    userInfo.isLogin = true
                    upSpInfo()//存储本地数据

                    //设置极光推送过的tagAlias
                    val mSet = HashSet<String>()
                    mSet.add("yingyongbao")

                    setPushAliasAndTags(mSet, userInfo.userLoginId)

                    dialog!!.dismiss();
                    // The dialog is dismissed first, then finishAll receives the user activity
                    // task that initViews added this activity to.
                    AppBaseApplication.appSingle.finishAll(AppBaseApplication.appSingle.userActivityTask)

                } else {
                    dialog!!.dismiss()
                    Toasty.info(this@LoginActivity, "" + loginEntityHttpResult.error_msg).show()
                }
            }

            // Transport errors only dismiss the dialog and log the message; the user sees no
            // toast.
            override fun _onError(erro: String?) {
                dialog!!.dismiss()
                LogUtils.i("登陆获取的结果的错误原因：" + erro)
            }
        })
    }

    /**
     * Sets the alias and tag set in one call. Code 0 logs success. Code 6002 repeats the same call
     * from inside the callback, and keeps doing so for as long as 6002 comes back. Any other code
     * logs the failure and the code.
     */
    private fun setPushAliasAndTags(tag: HashSet<String>, aliasName: String) {
        JPushInterface.setAliasAndTags(getApplicationContext(),
                aliasName, tag,
                object : TagAliasCallback {

                    override fun gotResult(responseCode: Int, alias: String?, tags: Set<String>?) {
                        when (responseCode) {
                            0 -> LogUtils.e("...设置AliasAndTags推送成功..$alias")
                            6002 -> {
                                LogUtils.e("...设置AliasAndTags推送超时..$alias")
                                setPushAliasAndTags(tag, aliasName)
                            }
                            else -> {
                                LogUtils.e("...设置AliasAndTags推送失败..$alias")
                                LogUtils.e("...设置AliasAndTags推送Code为..$responseCode")
                            }
                        }
                    }
                })
    }

    /**
     * Writes both current field values under the same keys the checkbox listener uses, so onResume
     * refills the phone and ticks the box on the next visit.
     */
    private fun upSpInfo() {//本地存储
        val shar = getSharedPreferences(PREUSERINFO, MODE_PRIVATE)
        val editor = shar.edit()
        val phone = findViewById<View>(R.id.ed_Phone) as ClearEditText
        editor.putString("ed_Phone", "" + phone.text.toString())
        val password = findViewById<View>(R.id.ed_password) as ClearEditText
        editor.putString("ed_password", "" + password.text.toString())
        editor.commit()
    }

    /**
     * Empty because this screen has nothing to fetch on start; all network work starts from
     * loginCommit.
     */
    override fun loadData() {

    }

    /**
     * On API 19 to 22 the status bar is made translucent by a window flag. From API 23 that flag
     * is cleared; the layout is instead drawn under a transparent status bar, and the window draws
     * the system bar backgrounds.
     */
    override fun initStatusBar() {
        /*****设置状态栏沉浸*****/
        if (Build.VERSION.SDK_INT >= 19) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)//添加标识位告诉系统，应用的状态栏为透明，继续去绘制渲染状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = window.decorView
                val option =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The helper is closed only while mDB is open; closing the helper closes the database it
        // opened, and both references are nulled afterwards.
        if (mDB?.isOpen as Boolean) {
            dbHelper?.close()
            dbHelper = null
            mDB = null
        }
    }
}
