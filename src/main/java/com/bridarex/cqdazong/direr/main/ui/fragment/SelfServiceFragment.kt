/*
 * Builds the self-service menu: a four-column grid of ChanelItemEntity tiles. The tiles are drawn
 * from a local Permissions table, and a tap opens the screen chosen by the tile's permission id.
 * initViews sets up the status-bar spacer, the grid and the adapter. onResume opens the database,
 * refills the shared menuRvData list for the current login state and redraws; for a logged-in user
 * it also fetches the count of bills awaiting voiding into billNum. onPause closes the database.
 * Logged-out tiles carry ECAPP_CHAXUN_ZERO, and logged-in users without stored permissions get
 * tiles with an empty id.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment

import android.os.Build
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appstub.AppBaseFragment
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.applyaccount.ApplyAccountActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.CanAuditBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.CeaseBillActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.DeleteBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.DockingOpenerBillActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElectronicBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.FinishConfirmActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.NewOpenerBillActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.gotoforecast.GoToForecastActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.SharedPrefUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import org.json.JSONException
import org.json.JSONObject

/**
 * loadData is empty, so all menu content comes from onResume rather than from a first-load step,
 * and it is rebuilt on every resume.
 */
class SelfServiceFragment : AppBaseFragment() {

    /**
     * Created in initViews; onResume and the click handlers dereference it with !!, so they rely
     * on initViews having run first.
     */
    private var menuAdapter: BaseQuickAdapter<ChanelItemEntity>? = null
    /**
     * Handed to the adapter by reference; onResume clears and refills this same list in place and
     * must call notifyDataSetChanged for the grid to redraw.
     */
    private val menuRvData = ArrayList<ChanelItemEntity>()
    private var sharePreUtils: SharedPrefUtils? = null
    /**
     * Permission ids matched for the current user during one onResume pass; each matching row adds
     * an entry even if its tile was already present. An empty list after the scan is what triggers
     * the fallback tiles.
     */
    private val permission_idList = ArrayList<String>()
    /**
     * Opened in onResume and closed and nulled in onPause, so both are only non-null while the
     * fragment is resumed.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null
    /**
     * Count of bills awaiting voiding, written by voidElecBillCount's callbacks and read by the
     * bill-opening tile. It keeps its previous value (0 at first) until the response arrives, so a
     * tap before then uses the old count.
     */
    var billNum: Int = 0
    override fun setContentViewID(): Int {
        return R.layout.frg_selfservicefragment_layout
    }

    override fun loadData() {
    }

    /**
     * Runs once per view creation: sizes or hides the status-bar placeholder, then attaches the
     * grid layout and adapter to selfservice_rv. The data list stays empty until onResume fills
     * it.
     */
    override fun initViews(view: View) {
        setTitleBar(false, "自助服务", false, view)
        //沉浸状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and above the placeholder under the title is given the status bar's
            // height, so the immersive title area starts below the status bar; on older versions
            // the placeholder is hidden.
            view.findViewById<View>(R.id.textdemo_titleholderview).layoutParams.height = getStatueBarHeight()
            // Reassigning the same LayoutParams object makes the view request a new layout, so the
            // changed height takes effect.
            view.findViewById<View>(R.id.textdemo_titleholderview).layoutParams = view.findViewById<View>(R.id.textdemo_titleholderview).layoutParams
            view.findViewById<View>(R.id.textdemo_titleholderview).visibility = View.VISIBLE
            view.findViewById<View>(R.id.textdemo_titleholderview).setBackgroundColor(context!!.resources.getColor(R.color.statusbar_color))
        } else {
            view.findViewById<View>(R.id.textdemo_titleholderview).visibility = View.GONE
        }
        // Kept for onResume, which records through setVipAuthentication whether any stored
        // permission matched.
        sharePreUtils = SharedPrefUtils(activity)
        // Four tiles per row.
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(activity, 4)
        view.findViewById<RecyclerView>(R.id.selfservice_rv).layoutManager = gridLayoutManager
        // convert binds the tile's name and image and installs a click listener whose target
        // depends only on the tile's permission_id. The id chosen in onResume therefore decides
        // where a tap leads.
        menuAdapter = object : BaseQuickAdapter<ChanelItemEntity>(R.layout.item_frg_grid_menu, menuRvData) {
            override fun convert(viewHolder: BaseViewHolder?, itemData: ChanelItemEntity) {
                viewHolder!!.getView<TextView>(R.id.tv_channel_name).text = itemData!!.name
                viewHolder!!.getView<ImageView>(R.id.iv_channel_logo).setImageResource(itemData!!.imgRes)
                viewHolder!!.getView<RelativeLayout>(R.id.item_channel_rel).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Each known ECAPP_SELFSERVICE id opens its own screen. An empty id (the
                        // fallback tiles for a logged-in user without permissions) shows the
                        // no-permission dialog. Any other id, including the ECAPP_CHAXUN_ZERO used
                        // on logged-out tiles, opens the login screen.
                        when (itemData!!.permission_id) {
                            "ECAPP_SELFSERVICE_ACCOUNT" -> {//申请仓储账户
                                ActivityUtils.goForward(activity!!, ApplyAccountActivity::class.java, false)
                            }
                            "ECAPP_SELFSERVICE_FORECAS" -> {//到达预报
                                ActivityUtils.goForward(activity!!, GoToForecastActivity::class.java, false)
                            }
                            "ECAPP_SELFSERVICE_ELECTBILL" -> {//电子提单
                                ActivityUtils.goForward(activity!!, ElectronicBillQueriesActivity::class.java, false)
                            }
                            "ECAPP_SELFSERVICE_BALANCECFM" -> {//结存确认
                                ActivityUtils.goForward(activity!!, FinishConfirmActivity::class.java, false)
                            }
                            "ECAPP_SELFSERVICE_ELECTBILL_OPEN" -> {//提单开具
                                // Only a tile named exactly 提单开具 acts here. onResume always gives
                                // this permission's tile that name; a tile with any other name
                                // would do nothing on tap.
                                when (itemData!!.name) {
                                    "提单开具" -> {
                                        // With pending voids, for example billNum = 3, a dialog
                                        // reports the 3 bills and offers to void them first or to
                                        // continue opening a bill. Either action hides the dialog
                                        // before navigating. With 0 the bill-opening screen opens
                                        // directly.
                                        if (billNum > 0) {
                                            LemonHelloInfo()
                                                    .setTitle("作废操作")
                                                    .setContent("前有${billNum}单需要作废处理的提单，请及时作废以免影响物资可开票量")
                                                    .addAction(LemonHelloAction("去作废", object : LemonHelloActionDelegate {
                                                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                                            helloView.hide()
                                                            ActivityUtils.goForward(activity!!, DeleteBillQueriesActivity::class.java, false)
                                                        }
                                                    }))
                                                    .addAction(
                                                            LemonHelloAction("继续开单", object : LemonHelloActionDelegate {
                                                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                                                    helloView.hide()
                                                                    ActivityUtils.goForward(activity!!, NewOpenerBillActivity::class.java, false)
                                                                }
                                                            }))
                                                    .show(activity)
                                        } else {
                                            ActivityUtils.goForward(activity!!, NewOpenerBillActivity::class.java, false)
                                        }
                                    }
                                }
                            }
                            "ECAPP_SELFSERVICE_ELECTBILL_BAN"->{//提单罢单
                                ActivityUtils.goForward(activity!!, CeaseBillActivity::class.java, false)
                            }
                            "ECAPP_SELFSERVICE_ELECTBILL_VOID"->{//提单作废
                                ActivityUtils.goForward(activity!!, DeleteBillQueriesActivity::class.java, false)
                            }
                            "ECAPP_SELFSERVICE_ELECTBILL_AUDIT" -> {//提单审核
                                ActivityUtils.goForward(activity!!, CanAuditBillQueriesActivity::class.java, false)
                            }
                            "ECAPP_SELFSERVICE_ELECTBILL_DOCKING" -> {//对接开票
                                ActivityUtils.goForward(activity!!, DockingOpenerBillActivity::class.java, false)
                            }
                            "" -> {
                                LemonHelloInfo()
                                        .setTitle("提示")
                                        .setContent("您没有该项权限，请联系示例平台升级您的使用权限")
                                        .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                            override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                                helloView.hide()
                                            }
                                        }))
                                        .show(activity)
                            }
                            else -> {
                                // Reached by the ECAPP_CHAXUN_ZERO tiles shown when not logged in,
                                // and by any id not listed above.
                                ActivityUtils.goForward(activity!!, LoginActivity::class.java, false)
                            }
                        }
                    }
                })
            }
        }
        view.findViewById<RecyclerView>(R.id.selfservice_rv).adapter = menuAdapter
    }

    /**
     * Posts the session token to the voidElecBillCount endpoint and stores the returned count in
     * billNum. The call is asynchronous, so billNum changes after onResume has already returned.
     */
    private fun voidElecBillCount() {
        val jsonObj = JSONObject()
        try {
            // A JSONException here is only printed; the request still goes out with whatever the
            // object holds.
            jsonObj.put("token", AppUserInfo(activity).getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // NetWork.postData builds the request object from the method name and the payload; its
        // string form is what gets passed to OpenBill_voidElecBillCount.
        val jsonObject = NetWork.postData("voidElecBillCount", jsonObj)
        addSubscription(NetWork.createApi(GetApi::class.java).OpenBill_voidElecBillCount(jsonObject.toString()),
                object : RxSubscribe<HttpResult<String>>() {
                    override fun _onSuccess(httpResult: HttpResult<String>) {
                        LogUtils.i("待作废提单数量接口获取的数据结果：" + httpResult.toString())
                        // error_code "0" is treated as success. detail is asserted non-null with
                        // !! and converted by DataConvertUtils.IntIsNullConvert with 0 as its
                        // default argument; any other code sets billNum to 0.
                        if (httpResult.error_code.equals("0")) {

                            billNum = DataConvertUtils.IntIsNullConvert(
                                    httpResult.detail!!, 0)

                        } else {
                            billNum = 0
                        }
                    }

                    // A failed request is logged and billNum is reset to 0, so the bill-opening
                    // tile then skips the void warning.
                    override fun _onError(message: String) {
                        LogUtils.i("待作废提单数量接口获取的错误原因：" + message)
                        billNum = 0
                    }
                })
    }

    /**
     * Reopens the database each time because onPause closes it, then rebuilds menuRvData from
     * scratch for the current login state.
     */
    override fun onResume() {
        super.onResume()
        // setWriteAheadLoggingEnabled is called before getWritableDatabase, so the connection
        // returned next is opened with write-ahead logging.
        dbHelper = SQLdbHelper(activity!!)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true);  //打开wal提升性能读写分离
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase();     //获取到db数据库
        //刷新UI
        if (AppUserInfo(activity).isLogin()) {
            // Both lists are cleared first so that permissions removed since the last resume no
            // longer appear. The contains checks below therefore only guard against repeats within
            // this one pass.
            menuRvData.clear()
            permission_idList.clear()
            // Reads every row of Permissions and filters by user in code, so rows stored for other
            // logins are skipped rather than shown.
            val cursor = mDB!!.rawQuery("SELECT * FROM Permissions", null)
            if (cursor != null) {
                //判断是否有下一个
                if (cursor.moveToFirst()) {
                    // The loop runs only if moveToFirst found a row; an empty table leaves
                    // permission_idList empty and leads to the fallback tiles below.
                    do {
                        var User_loginDB = cursor.getString(cursor.getColumnIndex("user_login_id"))
                        if (User_loginDB.equals(AppUserInfo(activity).getUserLoginId())) {
                            var permission_id = cursor.getString(cursor.getColumnIndex("permission_id"))
                            val permission_id_description = cursor.getString(cursor.getColumnIndex("description"))
                            // Each recognised permission id maps to one tile with a fixed icon.
                            // The ACCOUNT and FORECAS tiles take their label from the row's
                            // description column, the others use fixed labels. Ids not checked
                            // here add no tile and are not counted. Whether contains spots a
                            // repeat depends on ChanelItemEntity's equality.
                            if (permission_id.equals("ECAPP_SELFSERVICE_ACCOUNT")) {
                                if (!menuRvData!!.contains(ChanelItemEntity(permission_id, permission_id_description, R.mipmap.ic_channel_sqcczh, "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData!!.add(ChanelItemEntity(permission_id, permission_id_description, R.mipmap.ic_channel_sqcczh, "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            if (permission_id.equals("ECAPP_SELFSERVICE_FORECAS")) {
                                if (!menuRvData!!.contains(ChanelItemEntity(permission_id, permission_id_description, R.mipmap.ic_channel_ddyb, "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData!!.add(ChanelItemEntity(permission_id, permission_id_description, R.mipmap.ic_channel_ddyb, "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)

                            }
                            if (permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL")) {
                                if (!menuRvData!!.contains(ChanelItemEntity(permission_id, "提单查询", R.mipmap.ic_channel_dztd, "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData!!.add(ChanelItemEntity(permission_id, "提单查询", R.mipmap.ic_channel_dztd, "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            if (permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_OPEN")) {
                                if (!menuRvData!!.contains(ChanelItemEntity(permission_id, "提单开具", R.mipmap.ic_channel_tdkj, "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData!!.add(ChanelItemEntity(permission_id, "提单开具", R.mipmap.ic_channel_tdkj, "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            if (permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_AUDIT")) {
                                if (!menuRvData!!.contains(ChanelItemEntity(permission_id, "提单审核", R.mipmap.ic_channel_tdsh, "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData!!.add(ChanelItemEntity(permission_id, "提单审核", R.mipmap.ic_channel_tdsh, "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            if (permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_BAN")) {
                                if (!menuRvData!!.contains(ChanelItemEntity(permission_id, "提单罢单", R.mipmap.ic_channel_tdbd, "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData!!.add(ChanelItemEntity(permission_id, "提单罢单", R.mipmap.ic_channel_tdbd, "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            if (permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_VOID")) {
                                if (!menuRvData!!.contains(ChanelItemEntity(permission_id, "提单作废", R.mipmap.ic_channel_tdzf, "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData!!.add(ChanelItemEntity(permission_id, "提单作废", R.mipmap.ic_channel_tdzf, "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            if (permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_DOCKING")) {
                                if (!menuRvData!!.contains(ChanelItemEntity(permission_id, "对接开票", R.mipmap.ic_channel_djkp, "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData!!.add(ChanelItemEntity(permission_id, "对接开票", R.mipmap.ic_channel_djkp, "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            if (permission_id.equals("ECAPP_SELFSERVICE_BALANCECFM")) {
                                if (!menuRvData!!.contains(ChanelItemEntity(permission_id, "结存确认", R.mipmap.ic_channel_djkp, "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData!!.add(ChanelItemEntity(permission_id, "结存确认", R.mipmap.ic_channel_djkp, "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                        }
                    } while (cursor.moveToNext())
                }
                // The cursor is closed after the scan whether or not any row was found.
                cursor!!.close()
                // Set to true here and switched to false below only when no permission matched, so
                // the stored flag ends up recording whether this user has any self-service
                // permission.
                sharePreUtils!!.setVipAuthentication(true)
                // Fallback for a logged-in user with no matching rows: eight tiles with an empty
                // permission id. Every tap on them hits the "" branch and shows the no-permission
                // dialog instead of opening a screen.
                if (permission_idList.size == 0) {
                    if (!menuRvData!!.contains(ChanelItemEntity("", "仓储帐户", R.mipmap.ic_channel_sqcczh, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData!!.add(ChanelItemEntity("", "仓储帐户", R.mipmap.ic_channel_sqcczh, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData!!.contains(ChanelItemEntity("", "提单查询", R.mipmap.ic_channel_dztd, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData!!.add(ChanelItemEntity("", "提单查询", R.mipmap.ic_channel_dztd, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData!!.contains(ChanelItemEntity("", "提单开具", R.mipmap.ic_channel_tdkj, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData!!.add(ChanelItemEntity("", "提单开具", R.mipmap.ic_channel_tdkj, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData!!.contains(ChanelItemEntity("", "提单罢单", R.mipmap.ic_channel_tdbd, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData!!.add(ChanelItemEntity("", "提单罢单", R.mipmap.ic_channel_tdbd, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData!!.contains(ChanelItemEntity("", "提单审核", R.mipmap.ic_channel_tdsh, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData!!.add(ChanelItemEntity("", "提单审核", R.mipmap.ic_channel_tdsh, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData!!.contains(ChanelItemEntity("", "提单作废", R.mipmap.ic_channel_tdzf, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData!!.add(ChanelItemEntity("", "提单作废", R.mipmap.ic_channel_tdzf, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData!!.contains(ChanelItemEntity("", "到达预报", R.mipmap.ic_channel_ddyb, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData!!.add(ChanelItemEntity("", "到达预报", R.mipmap.ic_channel_ddyb, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData!!.contains(ChanelItemEntity("", "对接开票", R.mipmap.ic_channel_djkp, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData!!.add(ChanelItemEntity("", "对接开票", R.mipmap.ic_channel_djkp, "", "", "", "", false, false, "", "", "", ""))
                    }
                    sharePreUtils!!.setVipAuthentication(false)
                }
                // Redraws after the rebuild. voidElecBillCount runs next for every logged-in user,
                // even when the cursor was null, because that call sits outside the cursor check.
                menuAdapter!!.notifyDataSetChanged()

            }
            //查询作废提单数量
            voidElecBillCount()
        } else {
            // Not logged in: the same eight labels, tagged ECAPP_CHAXUN_ZERO so the click dispatch
            // sends them to LoginActivity. permission_idList is not cleared here and no bill count
            // is requested, so billNum keeps its last value.
            menuRvData.clear()
            if (!menuRvData!!.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "仓储账户", R.mipmap.ic_channel_sqcczh, "", "", "", "", false, false, "", "", "", ""))) {
                menuRvData!!.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "仓储账户", R.mipmap.ic_channel_sqcczh, "", "", "", "", false, false, "", "", "", ""))
            }
            if (!menuRvData!!.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单查询", R.mipmap.ic_channel_dztd, "", "", "", "", false, false, "", "", "", ""))) {
                menuRvData!!.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单查询", R.mipmap.ic_channel_dztd, "", "", "", "", false, false, "", "", "", ""))
            }
            if (!menuRvData!!.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单开具", R.mipmap.ic_channel_tdkj, "", "", "", "", false, false, "", "", "", ""))) {
                menuRvData!!.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单开具", R.mipmap.ic_channel_tdkj, "", "", "", "", false, false, "", "", "", ""))
            }
            if (!menuRvData!!.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单罢单", R.mipmap.ic_channel_tdbd, "", "", "", "", false, false, "", "", "", ""))) {
                menuRvData!!.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单罢单", R.mipmap.ic_channel_tdbd, "", "", "", "", false, false, "", "", "", ""))
            }
            if (!menuRvData!!.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单审核", R.mipmap.ic_channel_tdsh, "", "", "", "", false, false, "", "", "", ""))) {
                menuRvData!!.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单审核", R.mipmap.ic_channel_tdsh, "", "", "", "", false, false, "", "", "", ""))
            }
            if (!menuRvData!!.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单作废", R.mipmap.ic_channel_tdzf, "", "", "", "", false, false, "", "", "", ""))) {
                menuRvData!!.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "提单作废", R.mipmap.ic_channel_tdzf, "", "", "", "", false, false, "", "", "", ""))
            }
            if (!menuRvData!!.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "到达预报", R.mipmap.ic_channel_ddyb, "", "", "", "", false, false, "", "", "", ""))) {
                menuRvData!!.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "到达预报", R.mipmap.ic_channel_ddyb, "", "", "", "", false, false, "", "", "", ""))
            }
            if (!menuRvData!!.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "对接开票", R.mipmap.ic_channel_djkp, "", "", "", "", false, false, "", "", "", ""))) {
                menuRvData!!.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "对接开票", R.mipmap.ic_channel_djkp, "", "", "", "", false, false, "", "", "", ""))
            }
            menuAdapter!!.notifyDataSetChanged()
        }
    }
    /**
     * Closes the helper only while mDB is open, then nulls both so that onResume must create them
     * again. mDB!! assumes onResume has already run.
     */
    override fun onPause() {
        super.onPause()
        if (mDB!!.isOpen()) {
            dbHelper!!.close()
            dbHelper = null
            mDB      = null
        }
    }
}
