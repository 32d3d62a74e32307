/*
 * Builds the personal-center screen as a fragment whose list shows two header views: a profile
 * header with avatar, name and organisation, and a body list of menu entries built from
 * PermissionEntity items. Each onResume opens the local WCDB database, reads the login state from
 * AppUserInfo, and then either shows the stored user with a menu built from that user's saved
 * Permissions rows, or shows a guest header and a short fixed menu. Tapping a menu row sends its
 * permission_id to a dispatcher that opens the matching activity or web page, or asks to confirm
 * logout. The logout and login network calls go through NetWork and GetApi with addSubscription.
 * On their result they rewrite the same shared state: the stored preferences, the database tables,
 * the header views and centerBodyRvData. The database handle is only valid between onResume and
 * onPause, which closes it.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewOutlineProvider

import cn.jpush.android.api.JPushInterface

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.MyTextView
import com.bridarex.cqdazong.direr.appsharelib.baseother.SuperTextView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseFragment
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.PermissionEntity
import com.bridarex.cqdazong.direr.main.entity.UserEntity
import com.bridarex.cqdazong.direr.main.entity.VipApproveEntity
import com.bridarex.cqdazong.direr.main.ui.activity.ProgressWebActivity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.main.ui.activity.login.RegisterActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.BankAccountActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.BillingInfoActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.ChangePasswordActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.NewSetActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.UserInfoReviseActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.VipApproveActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.handleuser.HandleUserActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.picking.PickingActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class MyCenterFragment : AppBarRvBaseFragment() {
    /**
     * Created in initOneViews and read later by the avatar click and by onResume, so onResume's
     * non-null assertion depends on initOneViews having run first through initAddLayout.
     */
    private var userInfo: AppUserInfo? = null
    /**
     * Profile header inflated in initAddLayout; logout, the login-failure dialog and onResume all
     * rewrite its icon, texts and click listeners through this reference.
     */
    internal var oneView :View?= null
    /**
     * Second header, holding the nested RecyclerView for the menu entries.
     */
    private var twoView :View?= null
    /**
     * Helper and database are created in onResume and set back to null in onPause, so they are
     * null whenever the fragment is not resumed.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    internal var mDB: SQLiteDatabase? = null

    /**
     * Backing list for the menu adapter; it is rebuilt in onResume, trimmed on logout and replaced
     * by guest entries on a cancelled login, each time followed by notifyDataSetChanged.
     */
    internal var centerBodyRvData = ArrayList<PermissionEntity>()
    internal var centerBodyRvAdapter: BaseQuickAdapter<PermissionEntity>? = null

    override fun initView(view: View?) {
        setTitleBar(false, "个人中心", true, view!!)
        // From API 19 on, the placeholder view is sized to the status-bar height reported by the
        // base class and coloured, so the title bar starts below the status bar; on older versions
        // the placeholder is removed from layout.
        if (Build.VERSION.SDK_INT >= 19) {
            var layoutParams = view.findViewById<View>(R.id.textdemo_titleholderview).getLayoutParams()
            layoutParams.height = statueBarHeight
            view.findViewById<View>(R.id.textdemo_titleholderview).setLayoutParams(layoutParams)
            view.findViewById<View>(R.id.textdemo_titleholderview).setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.textdemo_titleholderview).setBackgroundColor(context.resources.getColor(R.color.statusbar_color))
        }else{
            view.findViewById<View>(R.id.textdemo_titleholderview).setVisibility(View.GONE)
        }
        // From API 21 on, an outline provider that returns an empty outline stops the app bar from
        // casting its elevation shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            var layout = view.findViewById(R.id.main_appbarlayout) as AppBarLayout
            layout.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    //不要阴影
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setEmpty()
                    }
                }
            }
        }

        // 设置中心
        view.findViewById<MyTextView>(R.id.tool_bar_righttext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ActivityUtils.goForward(activity, NewSetActivity::class.java, false)
            }
        })

    }

    override fun initAddLayout() {
        // The two headers are added in this order, so the profile header always sits above the
        // menu list; both are inflated without a parent and are sized by the adapter.
        oneView = layoutInflater.inflate(R.layout.mycenterfragment_head_layout,null)
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)

        twoView = layoutInflater.inflate(R.layout.mycenterfragment_body_layout,null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
    }

    private fun initTwoViews(view: View) {
        // Vertical, non-reversed layout, so menu entries appear in the order of centerBodyRvData.
        val layoutManager:LinearLayoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        view.findViewById<RecyclerView>(R.id.center_body_rv).layoutManager = layoutManager

        // Each row shows the entry's description as its left text, and a click passes
        // permission_id to disposeRvItemOnClick; both item and permission_id must be non-null or
        // binding and the click throw.
        centerBodyRvAdapter = object : BaseQuickAdapter<PermissionEntity>(R.layout.item_mycenter_rv_item_layout,
                centerBodyRvData){
            override fun convert(viewHolder: BaseViewHolder?, itemData: PermissionEntity?) {
                val mSuperTextView = viewHolder!!.getView<SuperTextView>(R.id.item_sp_name)
                mSuperTextView.setLeftString(itemData!!.description)
                mSuperTextView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        disposeRvItemOnClick(itemData.permission_id!!)
                    }
                })
            }
        }

        view.findViewById<RecyclerView>(R.id.center_body_rv).adapter = centerBodyRvAdapter

    }

    /**
     * Maps a permission id to a destination: native screens open with no extras, web pages open
     * ProgressWebActivity with a url and a title, and the logout id asks for confirmation first;
     * any unknown id matches else and does nothing.
     */
    internal fun disposeRvItemOnClick(itemData: String){
        when(itemData){

            "ECAPP_PARTYCENTER_GRZLXG_ZDY" -> ActivityUtils.goForward(activity, UserInfoReviseActivity::class.java, false)
            "ECAPP_PARTYCENTER_MMXG_ZDY" -> ActivityUtils.goForward(activity, ChangePasswordActivity::class.java, false)
            "ECAPP_PARTYCENTER_AUTH" -> ActivityUtils.goForward(activity, VipApproveActivity::class.java, false)
            "ECAPP_PARTYCENTER_BANK" -> ActivityUtils.goForward(activity, BankAccountActivity::class.java, false)
            "ECAPP_PARTYCENTER_UNIT" -> ActivityUtils.goForward(activity, PickingActivity::class.java, false)
            "ECAPP_PARTYCENTER_USER" -> ActivityUtils.goForward(activity, HandleUserActivity::class.java, false)
            "ECAPP_PARTYCENTER_INVOICE" -> ActivityUtils.goForward(activity, BillingInfoActivity::class.java, false)
            "ECAPP_PARTYCENTER_LXWM_ZDY" -> {
                // ProgressWebActivity receives the page address under the key "url" and the header
                // text under "title"; the three cases below pass the same two keys.
                var bundle = Bundle();
                bundle.putString("url", "http://www.portal.example/ecsite/control/appContact");
                bundle.putString("title", "联系我们");
                ActivityUtils.goForward(activity, ProgressWebActivity::class.java, bundle, false);
            }
            "ECAPP_PARTYCENTER_BZZX_ZDY" -> {
                var bundle = Bundle();
                bundle.putString("url", "http://www.portal.example/ecsite/control/appHelp")
                bundle.putString("title", "帮助中心")
                ActivityUtils.goForward(activity, ProgressWebActivity::class.java, bundle, false)
            }
            "ECAPP_PARTYCENTER_GYWM_ZDY" ->{
                var bundle = Bundle()
                bundle.putString("url", "http://www.portal.example/ecsite/control/appAbout")
                bundle.putString("title", "关于我们")
                ActivityUtils.goForward(activity, ProgressWebActivity::class.java, bundle, false)
            }
            "ECAPP_PARTYCENTER_YSZC_ZDY" ->{
                var bundle = Bundle()
                bundle.putString("url", "http://www.portal.example/ecsite/control/appPrivacyPolicy");
                bundle.putString("title", "隐私政策");
                ActivityUtils.goForward(activity, ProgressWebActivity::class.java, bundle, false);
            }

            // 退出登录
            "ECAPP_PARTYCENTER_TCDL_ZDY", "退出登录" ->{
                var mSweetAlertDialog = AlertDialog.Builder(activity, R.style.qoedialog)
                mSweetAlertDialog.setMessage("是否确认退出当前账号？")
                mSweetAlertDialog.setPositiveButton("确定", object :DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        disposeLogout()
                        di.dismiss()
                    }
                })
                mSweetAlertDialog.setNegativeButton("取消", null);
                mSweetAlertDialog.show();
            }



            else -> {}
        }


    }

    /**
     * Sends the stored token to the "logout" action. Once the server answers, the local session is
     * cleared whatever error_code says, and only the success code also shows a toast. If the call
     * fails through _onError, only a log line is written and the user stays signed in locally.
     */
    private fun disposeLogout() {
        // A JSONException while adding the token is only printed, and the request is still sent
        // with whatever the object holds.
        var ptotal = JSONObject();
        try {
            var mAppUserInfo = AppUserInfo(activity)
            ptotal.put("token", mAppUserInfo.getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var requestBody = NetWork.postData("logout", ptotal)
        var getApi: GetApi = NetWork.createApi(GetApi::class.java);
        addSubscription(getApi.logout(requestBody.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(httpResult: HttpResult<String>) {
                LogUtils.i("退出登录接口获取的数据结果：" + httpResult.toString())
                // Error code "0" counts as success; the else branch repeats the same local cleanup
                // without the toast.
                if (httpResult.error_code.equals("0", false)) {
                    Toasty.success(activity, "" + httpResult.error_msg).show()
                    var mAppUserInfo = AppUserInfo(activity)
                    // Clears the saved preferences first, so a later onResume sees a logged-out
                    // user and builds the guest menu.
                    mAppUserInfo.clearUserPref(activity)
                    // Takes out the logout entry that equals this id and label pair, then
                    // refreshes the list so the row disappears at once.
                    centerBodyRvData.remove(PermissionEntity("ECAPP_PARTYCENTER_TCDL_ZDY", "退出登录"))
                    centerBodyRvAdapter!!.notifyDataSetChanged()
                    // Puts the header into guest form: default avatar, "login" and "register"
                    // labels, and click listeners that open LoginActivity and RegisterActivity.
                    oneView!!.findViewById<SimpleDraweeView>(R.id.mycenter_icon).setImageResource(R.mipmap.ic_mycenter_user)
                    oneView!!.findViewById<MyTextView>(R.id.mycenter_name).text = "   登录   "
                    oneView!!.findViewById<MyTextView>(R.id.mycenter_company).text = "   注册   "
                    oneView!!.findViewById<MyTextView>(R.id.mycenter_name).setOnClickListener(object :View.OnClickListener {
                        override fun onClick(view: View?) {
                            ActivityUtils.goForward(activity, LoginActivity::class.java, false)
                        }
                    })
                    oneView!!.findViewById<MyTextView>(R.id.mycenter_company).setOnClickListener(object :View.OnClickListener{
                        override fun onClick(view: View?) {
                            ActivityUtils.goForward(activity, RegisterActivity::class.java, false)
                        }
                    })
                }else {
                    var mAppUserInfo = AppUserInfo(activity)
                    mAppUserInfo.clearUserPref(activity)
                    centerBodyRvData.remove(PermissionEntity("ECAPP_PARTYCENTER_TCDL_ZDY", "退出登录"))
                    centerBodyRvAdapter!!.notifyDataSetChanged()
                    oneView!!.findViewById<SimpleDraweeView>(R.id.mycenter_icon).setImageResource(R.mipmap.ic_mycenter_user)
                    oneView!!.findViewById<MyTextView>(R.id.mycenter_name).text = "   登录   "
                    oneView!!.findViewById<MyTextView>(R.id.mycenter_company).text = "   注册   "
                    oneView!!.findViewById<MyTextView>(R.id.mycenter_name).setOnClickListener(object :View.OnClickListener {
                        override fun onClick(view: View?) {
                            ActivityUtils.goForward(activity, LoginActivity::class.java, false)
                        }
                    })
                    oneView!!.findViewById<MyTextView>(R.id.mycenter_company).setOnClickListener(object :View.OnClickListener{
                        override fun onClick(view: View?) {
                            ActivityUtils.goForward(activity, RegisterActivity::class.java, false)
                        }
                    })
                }
            }

            // Network or parse failure: nothing local changes, so the screen still shows the
            // logged-in state.
            override fun _onError(message: String) {
                LogUtils.i("退出登录接口获取的错误原因：" + message)
            }
        });


    }

    /**
     * Posts the stored token to "initCustomerAuthApply" and only logs the response; no state in
     * this fragment is changed by the result.
     */
    private fun disposeVipApproveUerLogin() {
        var ptotal = JSONObject()
        try {
            var mAppUserInfo = AppUserInfo(activity)
            ptotal.put("token", mAppUserInfo.getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var requestBody = NetWork.postData("initCustomerAuthApply", ptotal)
        var getApi: GetApi = NetWork.createApi(GetApi::class.java);
        addSubscription(getApi.VipApprove_initCustomerAuthApply(requestBody.toString()), object : RxSubscribe<HttpResult<VipApproveEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<VipApproveEntity>) {
                LogUtils.i("加载初始会员信息接口获取的数据结果："+httpResult.toString())
                if (httpResult.error_code.equals("4",false)){
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("加载初始会员信息接口获取的错误原因："+message)
            }
        });
    }

    /**
     * Signs in again with the phone and password saved in the "preUserInfo" preferences (each
     * defaults to an empty string) and the push registration id, then mirrors the returned user
     * into AppUserInfo and the local database.
     */
    private fun VipApproveUerLogin() {
        var ptotal = JSONObject()
        try {
            var userInfo = activity.getSharedPreferences("preUserInfo", Activity.MODE_PRIVATE)
            //读取账号，密码
            var userId = userInfo.getString("ed_Phone", "")
            var userPassword = userInfo.getString("ed_password", "")
            ptotal.put("user_login_id", userId)
            ptotal.put("current_password", userPassword)
            ptotal.put("pushToken", JPushInterface.getRegistrationID(activity))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        var requestBody = NetWork.postData("login", ptotal)
        var getApi: GetApi = NetWork.createApi(GetApi::class.java);
        addSubscription(getApi.Login_ToLogin(requestBody.toString()), object : RxSubscribe<HttpResult<UserEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<UserEntity>) {
                LogUtils.i("个人中心登陆获取的数据结果："+httpResult.toString())
                // On code "0" the returned user is copied field by field into the preferences; the
                // `"" +` concatenation turns a null field into the text "null" rather than
                // failing.
                if (httpResult.error_code.equals("0",false)){
                    val user = httpResult.detail
                    var mAppUserInfo = AppUserInfo(activity)
                    // detail must be non-null on a success code, or this assertion throws before
                    // anything is saved.
                    mAppUserInfo.setUserLoginId(user!!.user_login_id)
                    mAppUserInfo.setUser_name("" + user!!.user_name)
                    mAppUserInfo.setSex("" + user!!.sex)
                    mAppUserInfo.setId_number("" + user!!.id_number)
                    mAppUserInfo.setQqNumber("" + user!!.qq)
                    mAppUserInfo.setMail("" + user!!.mail)
                    mAppUserInfo.setParty_address("" + user!!.party_address)
                    mAppUserInfo.setState("" + user!!.state)
                    mAppUserInfo.setCity("" + user!!.city)
                    mAppUserInfo.setArea("" + user!!.area)
                    mAppUserInfo.setPartyId("" + user!!.party_id)
                    mAppUserInfo.setOrgId("" + user!!.orgId)
                    mAppUserInfo.setOrgName("" + user!!.orgName)
                    mAppUserInfo.setToken("" + user!!.token)
                    // The tables are written only while the fragment is resumed, because mDB is
                    // open only then; otherwise only the preferences and the login flag are
                    // updated.
                    if (null != mDB && mDB!!.isOpen) {
                        var queryUserInfoSql = "SELECT * FROM UserInfo";
                        var mCursor = mDB!!.rawQuery(queryUserInfoSql, null);
                        var userInfoCount = mCursor.getCount()
                        mCursor.close()
                        // UserInfo is kept as a single row: an empty table gets an INSERT, while
                        // any existing row set is updated through the row whose ID is 1.
                        if (userInfoCount == 0) {
                            var insertUserInfoSql = "INSERT INTO UserInfo( user_login_id ,"+
                            "user_name,"+
                            "sex ,"+
                            "id_number ,"+
                            "qq ,"+
                            "mail ,"+
                            "party_address ,"+
                            "state ,"+
                            "city ,"+
                            "area ,"+
                            "party_id ,"+
                            "orgId ,"+
                            "orgName,"+
                            "token) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?);"

                            // Fourteen bound values in the same order as the fourteen columns
                            // named above.
                            mDB!!.execSQL(insertUserInfoSql, arrayOf(user.user_login_id, user.user_name, user.sex,
                                    user.id_number, user.qq, user.mail, user.party_address, user.state, user.city, user.area,
                                    user.party_id, user.orgId, user.orgName,user.token))
                        } else {
                            var sqlupdateuserinfo = "UPDATE " + "UserInfo" + " SET " +
                                    "user_login_id=?," +
                                    "user_name=?," +
                                    "sex=?," +
                                    "id_number=?," +
                                    "qq=? ," +
                                    "mail=?," +
                                    "party_address=?," +
                                    "state=?," +
                                    "city=?," +
                                    "area=?," +
                                    "party_id=?," +
                                    "orgId=?," +
                                    "orgName=?," +
                                    "token=? " +
                                    "WHERE ID=?"
                            // The first fourteen values fill the SET list in order, and the
                            // fifteenth value, "1", fills the WHERE ID placeholder.
                            mDB!!.execSQL(sqlupdateuserinfo, arrayOf<Any>(user.user_login_id, user.user_name, user.sex,
                                    user.id_number, user.qq, user.mail, user.party_address, user.state, user.city, user.area,
                                    user.party_id, user.orgId, user.orgName,user.token, "1"))
                        }

                        // Permissions is replaced as a whole. Old rows are deleted only when some
                        // exist, then every returned permission is inserted and tagged with this
                        // user's login id. For example, 3 stored rows and 2 returned permissions
                        // leave 2 rows.
                        var queryPermissionsSql = "SELECT * FROM Permissions";
                        var mCursor2 = mDB!!.rawQuery(queryPermissionsSql, null);
                        var delSql = "DELETE FROM Permissions";
                        var permissionsCount = mCursor2.getCount()
                        mCursor2.close()
                        if (permissionsCount > 0){
                            mDB!!.execSQL(delSql);
                            var mpPermissions = user.permissions
                            // For an empty permission list the range 0..-1 is empty, so no rows
                            // are inserted and the table stays empty.
                            for (i in 0..mpPermissions.size-1){
                                var insertPermissionsSql = "INSERT INTO Permissions( permission_id ,description ,user_login_id) VALUES (?, ?, ?);"
                                mDB!!.execSQL(insertPermissionsSql,arrayOf<Any>(mpPermissions.get(i).permission_id,mpPermissions.get(i).description,
                                        user.user_login_id))
                            }
                        }else{
                            var mpPermissions = user.permissions
                            for (i in 0..mpPermissions.size-1){
                                var insertPermissionsSql = "INSERT INTO Permissions( permission_id ,description,user_login_id) VALUES (?, ?, ?);"
                                mDB!!.execSQL(insertPermissionsSql,arrayOf<Any>(mpPermissions.get(i).permission_id,mpPermissions.get(i).description,
                                        user.user_login_id))
                            }
                        }

                    }

                    // The flag is set after the database writes, so onResume reads a complete
                    // Permissions set once it sees the user as logged in.
                    mAppUserInfo.setLogin(true)
                }else{
                    // On a non-zero code a dialog shows the server message with two actions, and
                    // both of them mark the user as logged out.
                    LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("" + httpResult.error_msg)
                            .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                // Marks the user as logged out and opens the login screen; the
                                // header and menu are left unchanged until the next onResume.
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                    var mAppUserInfo = AppUserInfo(activity)
                                    mAppUserInfo.setLogin(false)
                                    ActivityUtils.goForward(activity,LoginActivity::class.java,false)
                                    helloView.hide()
                                }
                            }))
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                // Marks the user as logged out, puts the header into guest form,
                                // and replaces the menu with five public entries, including member
                                // verification; the fragment's own guest menu in onResume has only
                                // four.
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                    var mAppUserInfo = AppUserInfo(activity)
                                    mAppUserInfo.setLogin(false)
                                    oneView!!.findViewById<SimpleDraweeView>(R.id.mycenter_icon).setImageResource(R.mipmap.ic_mycenter_user)
                                    oneView!!.findViewById<MyTextView>(R.id.mycenter_name).text = "   登录   "
                                    oneView!!.findViewById<MyTextView>(R.id.mycenter_company).text = "   注册   "
                                    oneView!!.findViewById<MyTextView>(R.id.mycenter_name).setOnClickListener(object :View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            ActivityUtils.goForward(activity, LoginActivity::class.java, false)
                                        }
                                    })
                                    oneView!!.findViewById<MyTextView>(R.id.mycenter_company).setOnClickListener(object :View.OnClickListener{
                                        override fun onClick(view: View?) {
                                            ActivityUtils.goForward(activity, RegisterActivity::class.java, false)
                                        }
                                    })
                                    centerBodyRvData.clear()
                                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_LXWM_ZDY", "联系我们"))
                                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_GYWM_ZDY", "关于我们"))
                                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_BZZX_ZDY", "帮助中心"))
                                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_AUTH", "交易会员认证"))
                                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_YSZC_ZDY", "隐私政策"))
                                    centerBodyRvAdapter!!.notifyDataSetChanged()
                                    helloView.hide()
                                }
                            }))

                            .show(activity)
                }

            }

            override fun _onError(message: String) {
                LogUtils.i("个人中心登陆获取的结果的错误原因："+message)
            }
        });
    }

    /**
     * Sets up the profile header once. The avatar opens login only while no one is logged in,
     * checking the flag at click time. For a guest, the name and company labels become login and
     * register links. A logged-in header is filled later in onResume.
     */
    private fun initOneViews(view: View) {
        userInfo = AppUserInfo(context)
        view.findViewById<SimpleDraweeView>(R.id.mycenter_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (!userInfo!!.isLogin()) {
                    ActivityUtils.goForward(activity, LoginActivity::class.java, false)
                }
            }
        })
        if (!userInfo!!.isLogin()) {
            view.findViewById<MyTextView>(R.id.mycenter_name).text = "   登录   "
            view.findViewById<MyTextView>(R.id.mycenter_company).text = "   注册   "

            view.findViewById<MyTextView>(R.id.mycenter_name).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ActivityUtils.goForward(activity, LoginActivity::class.java, false)
                }
            })

            view.findViewById<MyTextView>(R.id.mycenter_company).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    ActivityUtils.goForward(activity, RegisterActivity::class.java, false)
                }
            })
        }
    }

    override fun setContentViewID(): Int {
        return R.layout.frg_mycenterfragment_layout
    }

    /**
     * Nothing is fetched here; the menu content is built from local storage in onResume.
     */
    override fun loadData() {

    }

    /**
     * Each resume opens a fresh helper with write-ahead logging and a writable database, which
     * onPause releases. The screen is then redrawn from the current login flag, so changes made in
     * other activities, such as logging in, show up on return.
     */
    override fun onResume() {
        super.onResume()
        dbHelper = SQLdbHelper(activity as Context)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).writableDatabase
        if (userInfo!!.isLogin()){
            oneView!!.findViewById<SimpleDraweeView>(R.id.mycenter_icon).setImageResource(R.mipmap.ic_mycenter_user)
            oneView!!.findViewById<MyTextView>(R.id.mycenter_name).text = userInfo!!.getUser_name()
            // Removing the name listener stops a logged-in user's name from leading to the login
            // screen, which the guest setup had wired.
            oneView!!.findViewById<MyTextView>(R.id.mycenter_name).setOnClickListener(null)
            oneView!!.findViewById<MyTextView>(R.id.mycenter_company).text = userInfo!!.getOrgName()
            oneView!!.findViewById<MyTextView>(R.id.mycenter_company).visibility = View.VISIBLE
            // Both the backing list and the adapter's data are cleared before the rebuild, so
            // entries from an earlier resume do not pile up.
            centerBodyRvData.clear()
            centerBodyRvAdapter!!.data.clear()
            var queryPermissionsSql = "SELECT * FROM Permissions";
            var mCursor2 = mDB!!.rawQuery(queryPermissionsSql, null);
            if (null != mCursor2) {
                // Walks every Permissions row, but keeps only rows whose user_login_id equals the
                // stored login id and whose permission id is one of five known ids. For example, a
                // BANK row tagged with the current user is added, while the same row tagged with
                // another user, or a row with an unlisted id, is skipped.
                if (mCursor2.moveToFirst()) {
                    do {
                        var user_login_id = mCursor2.getString(mCursor2.getColumnIndex("user_login_id"))
                        if (user_login_id == AppUserInfo(activity).getUserLoginId()){
                            var permission_id = mCursor2.getString(mCursor2.getColumnIndex("permission_id"))
                            var description = mCursor2.getString(mCursor2.getColumnIndex("description"))
                            // 会员交易认证
                            if (permission_id == "ECAPP_PARTYCENTER_AUTH"){
                                if (!centerBodyRvData.contains(PermissionEntity(permission_id,description))){
                                    centerBodyRvData.add(PermissionEntity(permission_id,description))
                                }
                            }
                            // 交易人员数据管理
                            if (permission_id == "ECAPP_PARTYCENTER_USER"){
                                if (!centerBodyRvData.contains(PermissionEntity(permission_id,description))){
                                    centerBodyRvData.add(PermissionEntity(permission_id,description))
                                }
                            }
                            // 交易银行账户管理
                            if (permission_id == "ECAPP_PARTYCENTER_BANK"){
                                if (!centerBodyRvData.contains(PermissionEntity(permission_id,description))){
                                    centerBodyRvData.add(PermissionEntity(permission_id,description))
                                }
                            }
                            // 单位管理
                            if (permission_id == "ECAPP_PARTYCENTER_UNIT"){
                                if (!centerBodyRvData.contains(PermissionEntity(permission_id,description))){
                                    centerBodyRvData.add(PermissionEntity(permission_id,description))
                                }
                            }
                            // 发票信息
                            if (permission_id == "ECAPP_PARTYCENTER_INVOICE"){
                                if (!centerBodyRvData.contains(PermissionEntity(permission_id,description))){
                                    centerBodyRvData.add(PermissionEntity(permission_id,description))
                                }
                            }
                        }

                    } while (mCursor2.moveToNext())
                }

                // Fixed entries are appended after the server-granted ones and skipped when an
                // equal entry is already present. With BANK and UNIT granted, the order is BANK,
                // UNIT, personal info, password, contact, about, help, member verification,
                // privacy.
                if (!centerBodyRvData.contains(PermissionEntity("ECAPP_PARTYCENTER_GRZLXG_ZDY","个人资料修改"))){
                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_GRZLXG_ZDY","个人资料修改"))
                }
                if (!centerBodyRvData.contains(PermissionEntity("ECAPP_PARTYCENTER_MMXG_ZDY","密码修改"))){
                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_MMXG_ZDY","密码修改"))
                }
                if (!centerBodyRvData.contains(PermissionEntity("ECAPP_PARTYCENTER_LXWM_ZDY","联系我们"))){
                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_LXWM_ZDY","联系我们"))
                }
                if (!centerBodyRvData.contains(PermissionEntity("ECAPP_PARTYCENTER_GYWM_ZDY","关于我们"))){
                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_GYWM_ZDY","关于我们"))
                }
                if (!centerBodyRvData.contains(PermissionEntity("ECAPP_PARTYCENTER_BZZX_ZDY","帮助中心"))){
                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_BZZX_ZDY","帮助中心"))
                }
                if (!centerBodyRvData.contains(PermissionEntity("ECAPP_PARTYCENTER_AUTH","交易会员认证"))){
                    centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_AUTH","交易会员认证"))
                }

                // The privacy entry is added without a presence check, so it is always the last
                // row.
                centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_YSZC_ZDY","隐私政策"))

                centerBodyRvAdapter!!.notifyDataSetChanged()
                // The cursor is closed only after the list is built and the adapter refreshed.
                mCursor2.close()
            }
        }



      else {
            // Guest state: default avatar, login and register links, and a menu limited to four
            // public pages.
            oneView!!.findViewById<SimpleDraweeView>(R.id.mycenter_icon).setImageResource(R.mipmap.ic_mycenter_user)
            oneView!!.findViewById<MyTextView>(R.id.mycenter_name).text = "   登录   "
            oneView!!.findViewById<MyTextView>(R.id.mycenter_company).text = "   注册   "
            oneView!!.findViewById<MyTextView>(R.id.mycenter_name).setOnClickListener(object :View.OnClickListener {
                override fun onClick(view: View?) {
                    ActivityUtils.goForward(activity, LoginActivity::class.java, false)
                }
            })
            oneView!!.findViewById<MyTextView>(R.id.mycenter_company).setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View?) {
                    ActivityUtils.goForward(activity, RegisterActivity::class.java, false)
                }
            })

            centerBodyRvData.clear()
            centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_LXWM_ZDY","联系我们"))
            centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_GYWM_ZDY","关于我们"))
            centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_BZZX_ZDY","帮助中心"))
            centerBodyRvData.add(PermissionEntity("ECAPP_PARTYCENTER_YSZC_ZDY","隐私政策"))
            centerBodyRvAdapter!!.notifyDataSetChanged()
        }

    }

    /**
     * Closing the helper and clearing both fields means no database access from this fragment is
     * possible until the next onResume opens a new one.
     */
    override fun onPause() {
        super.onPause()
        if (mDB!!.isOpen) {
            dbHelper!!.close();
            this.dbHelper = null;
            this.mDB = null;
        }
    }

}
