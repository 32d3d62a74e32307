/*
 * Builds a three-part electronic bill form inside the base activity's list adapter and posts it to
 * the server as an addElecBills request. On the first start, warehouses and pickup customers are
 * loaded. Picking a warehouse fetches its cargo-owner accounts and reads stored base-data JSON
 * from the local Baseinfo table to fill eight material dropdowns. Audit users are picked in a
 * dialog and arrive through an EventBus MessageEvent. Submit checks the required fields, then
 * builds one JSON object with the audit users and a single goods entry. The name-keyed maps, the
 * database opened in initOneViews and the EventBus registration are shared state released in
 * onDestroy.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.main.dialog.SelectAuditInfoDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.NewGoodsPostEntity
import com.bridarex.cqdazong.direr.main.entity.PickingItemEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.NoDoubleClickUtils
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *Describe：对接开票 界面
 */
class DockingOpenerBillActivity : AppBarRvBaseActivity() {
    /**
     * Base data parsed from the Baseinfo row of the selected warehouse; loadBankData resets it to
     * null before each lookup.
     */
    private var baseDataEntity: QueriesBaseDataEntity? = null
    /**
     * Writable database opened in initOneViews and read by loadBankData; onDestroy closes and
     * clears it.
     */
    private var mDB: SQLiteDatabase? = null
    /**
     * Warehouse picker built over oneStringList; its select listener drives the owner-account
     * request and the base-data load.
     */
    var oneselectDialog: SelectDialog? = null
    /**
     * First header view, assigned in initAddLayout before initOneViews runs; disposeCommit and
     * addElecBills read its fields.
     */
    internal var oneView: View? = null
    /**
     * Warehouse names shown by oneselectDialog; onStart uses its emptiness to decide whether to
     * request data.
     */
    var oneStringList = java.util.ArrayList<String>()
    /**
     * Maps a displayed warehouse name to the id passed as partyId to getOwnWhouseAccount and
     * loadBankData; the select listener dereferences the lookup with !!.
     */
    var oneMapList: MutableMap<String, String> = java.util.HashMap<String, String>()
    /**
     * Maps a displayed warehouse name to the value sent as warehouse_id in addElecBills.
     */
    var oneMapListbf: MutableMap<String, String> = java.util.HashMap<String, String>()
    /**
     * Cargo-owner picker built over twoStringList; it opens only after a warehouse is chosen.
     */
    var twoselectDialog: SelectDialog? = null
    /**
     * Owner names for twoselectDialog: cleared on every warehouse selection, then refilled by
     * getOwnWhouseAccount with "全部" first.
     */
    val twoStringList = java.util.ArrayList<String>()
    /**
     * Owner name to accountId; only twoStringList is cleared on a warehouse change, so entries
     * from earlier warehouses stay in this map.
     */
    var twoMapList: MutableMap<String, String> = java.util.HashMap<String, String>()
    /**
     * Owner name to warehouseSysPk, read by disposeGetGoodsList for the goods entry.
     */
    var twoMapListBf: MutableMap<String, String> = java.util.HashMap<String, String>()
    /**
     * Third header, holding the audit-user rows, the phone, the remark, the bill amount and the
     * commit button.
     */
    internal var threeView: View? = null
    /**
     * Second header, holding the material fields and the limit fields.
     */
    private var twoView: View? = null
    /**
     * Helper that owns mDB; closing it in onDestroy also closes the database.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    /**
     * Only sets the title bar; the form itself is built in initAddLayout.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "对接开票", false)
    }

    /**
     * Pickup-customer names from queryOrgCustomerInfoList, cleared before each refill.
     */
    private var selectThdwStirngList = java.util.ArrayList<String>()
    /**
     * Customer name to customer_id; a repeated name keeps the last id.
     */
    private var selectThdwMapList: MutableMap<String, String> = java.util.HashMap<String, String>()
    /**
     * Customer name to telphone, used to fill ed_unit_phone when a suggestion is picked.
     */
    internal var selectThdwPhoneMapList: MutableMap<String, String> = java.util.HashMap<String, String>()
    /**
     * Inflates the three headers, wires each one, then adds it, so they appear in the list in this
     * order. Each header field is assigned before its init method runs, because those methods read
     * the fields rather than only their parameter.
     */
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.dockingopenerbill_head_layout, null)
        // Gives the first header focus when the list is built, so the form starts at its top
        // section.
        oneView!!.requestFocus()
        oneView!!.setFocusableInTouchMode(true)
        oneView!!.requestFocusFromTouch()
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)
        twoView = layoutInflater.inflate(R.layout.dockingopenerbill_wzinfo_layout, null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
        threeView = layoutInflater.inflate(R.layout.dockingopenerbill_body_layout, null)
        initThreeViews(threeView!!)
        adapter.addHeaderView(threeView)
        // Needed for onMessageEvent to receive audit selections; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    //只有第一次才去获取数据
    override fun onStart() {
        // onStart runs on every return to the foreground, so both requests repeat as long as
        // oneStringList is still empty.
        super.onStart()
        if (oneStringList.size == 0) {
            getWarehouseAccount()
            queryOrgCustomerInfoList()
        }
    }

    /**
     * Copied from ed_unit_phone in disposeCommit just before addElecBills sends it as telphone.
     */
    private var phoneNumber = ""
    /**
     * Reset to empty whenever the pickup-unit text changes or a customer suggestion is picked.
     */
    internal var thdwIDFlag = ""
    /**
     * Holds the chosen audit users under the key "审核人"; each event replaces the entry, and
     * addElecBills serialises it.
     */
    var centerShMapList: MutableMap<String, java.util.ArrayList<ElecBillAuditUsersEntity>> =
        java.util.HashMap<String, java.util.ArrayList<ElecBillAuditUsersEntity>>()
    /**
     * 初始化第一个布局的内容
     */
    private fun initOneViews(oneLayout: View) {
        // The helper and database are created once per activity and kept until onDestroy, because
        // loadBankData queries mDB on every warehouse selection.
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true) //允许写和读同时存在
        mDB = (dbHelper as SQLdbHelper).writableDatabase
        // Shows the current user name as issuer and today's date as issue date; both are display
        // only and are not sent.
        oneLayout.findViewById<TextView>(R.id.tv_dob_kpr).text = "开票人：" + AppUserInfo(this).user_name
        oneLayout.findViewById<TextView>(R.id.tv_dob_kprq).text = "开票日期：" + TimeTampUtils.getTime()
        // The dialog is constructed with the same list object that is filled later.
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        // Writes the choice into tv_select_one and clears the owner names. A non-empty choice then
        // requests that warehouse's owner accounts and reloads the material dropdowns. An empty
        // choice leaves the owner list empty.
        oneselectDialog!!.setOnSelectCListener { selectStr ->
            (oneLayout.findViewById(R.id.tv_select_one) as TextView).text = "" + selectStr
            //获取所属仓库的拥有者 并 去查询对应的账户信息 以及 查询行业对应的基础数据信息
            twoStringList.clear()
            if ("" != selectStr) {
                getOwnWhouseAccount(oneMapList[selectStr]!!)
                //查询行业对应的基础数据信息
                loadBankData(oneMapList[selectStr]!!)
            }
        }
        oneLayout.findViewById<View>(R.id.seleter_lin_one).setOnClickListener(View.OnClickListener {
            if (oneselectDialog != null) {
                oneselectDialog!!.show()
            }
        })
        // Built over the same twoStringList that getOwnWhouseAccount fills after each warehouse
        // choice.
        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(OneViewsTwoSelectListener(oneLayout))
        oneLayout.findViewById<View>(R.id.seleter_lin_two).setOnClickListener(View.OnClickListener {
            // "仓库" is the text disposeCommit also treats as no warehouse chosen, so the owner
            // picker stays closed until a warehouse is picked.
            if ((oneLayout.findViewById<View>(R.id.tv_select_one) as TextView).text.toString() != "仓库") {
                if (twoselectDialog != null) {
                    twoselectDialog!!.show()
                }
            } else {
                Toasty.info(this@DockingOpenerBillActivity, "请您选择仓库").show()
            }
        })
        //出库方式选择数据
        val okfsList = ArrayList<String>()
        // The out-way dialog has one option, which is preselected and written into tv_select_ckfs,
        // so that field is never empty at submit.
        okfsList.add("对接出库")
        val ckfsSelectDialog = SelectDialog(this, okfsList)
        ckfsSelectDialog.setDialogMode(1)
        ckfsSelectDialog.setSelectStr("对接出库")
        ckfsSelectDialog.setOnSelectCListener(CkfsSelectListener(oneLayout))
        oneLayout.findViewById<View>(R.id.seleter_head_ckfs).setOnClickListener(OneViewsCkfsDialogClickListener(ckfsSelectDialog))
        (oneLayout.findViewById(R.id.tv_select_ckfs) as TextView).text = "对接出库"
        //设置第三方单位输入值变化的监听
        (oneLayout.findViewById(R.id.tv_dob_thdw) as AutoCompleteTextView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // Any edit to the pickup-unit text, typed or set by a suggestion, clears the stored
            // id.
            override fun afterTextChanged(editable: Editable?) {
                //当输入框的值变化，清楚上次保存的唯一id
                thdwIDFlag = ""
            }
        })

        //选择有效时间 显示的内容
        val ultimateDialog = TimePickerDialog(this)
        // The default expiry is tomorrow's date from TimeTampUtils.getPeriodDate("明天") followed by
        // 09:00:00; TimePickListener updates it later.
        ultimateDialog.setDialogMode(1)
        ultimateDialog.setTimePickListener(TimePickListener(oneLayout))
        (oneLayout.findViewById(R.id.select_yxsj_time) as TextView).text =
            TimeTampUtils.getPeriodDate("明天") + " 09:00:00"
        oneLayout.findViewById<View>(R.id.select_yxsj_lin).setOnClickListener(YxsjClickListener(ultimateDialog))
    }

    /**
     * 初始化第二个布局view
     *
     */
    private fun initTwoViews(view: View) {
        //先写 销提浮动的选择内容
        val xtfdList = ArrayList<String>()
        // Limit-way labels; disposePostBills turns them into the codes N, U, D and C. The dialog
        // preselects "下限".
        xtfdList.add("下限")
        xtfdList.add("上限")
        xtfdList.add("无")
        xtfdList.add("清库")
        val xtfdSelectDialog = SelectDialog(this, xtfdList)
        xtfdSelectDialog.setDialogMode(1)
        xtfdSelectDialog.setSelectStr("下限")
        xtfdSelectDialog.setOnSelectCListener(XtfdSelectListener(view))
        view.findViewById<View>(R.id.dob_xtfd_iv).setOnClickListener(TwoViewsYtfdDialogClickListener(xtfdSelectDialog))
    }

    private fun initThreeViews(view: View) {
        // One audit dialog is reused for every click; its choice comes back through onMessageEvent
        // rather than a callback.
        val selectShInfoDialog = SelectAuditInfoDialog()
        // Uses the threeView field, which initAddLayout sets to the same object passed here as
        // view.
        threeView!!.findViewById<View>(R.id.select_sh_info).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                selectShInfoDialog!!.show(fragmentManager, "")
            }

        })

        //获取 电子提单审核人列表
        elecBillAuditUsers()
        //提交的逻辑
        view.findViewById<View>(R.id.bt_Commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // NoDoubleClickUtils blocks rapid repeat taps, so one tap sends at most one
                // addElecBills request.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    disposeCommit()
                }
            }
        })
    }

    /**
     * 处理提交的逻辑
     *
     */
    private fun disposeCommit() {
        // Checks the required fields in a fixed order, and any empty one falls through to the
        // shared toast. tv_select_one must also not read "仓库". The remark and the ed_dob_tdh
        // amount are not checked, so they may be empty.
        if (!TextUtils.isEmpty((oneView!!.findViewById<View>(R.id.tv_select_one) as TextView).text.toString()) && (oneView!!.findViewById<View>(R.id.tv_select_one) as TextView).text.toString() != "仓库") {
            if (!TextUtils.isEmpty((oneView!!.findViewById<View>(R.id.tv_select_two) as TextView).text.toString())) {
                if (!TextUtils.isEmpty((oneView!!.findViewById<View>(R.id.tv_dob_thdw) as AutoCompleteTextView).text.toString())
                ) {
                    if (!TextUtils.isEmpty((oneView!!.findViewById<View>(R.id.tv_select_ckfs) as TextView).text.toString())
                    ) {
                        if (!TextUtils.isEmpty((oneView!!.findViewById<View>(R.id.tv_dob_thch) as ClearEditText).text.toString())
                        ) {
                            if (!TextUtils.isEmpty((oneView!!.findViewById<View>(R.id.select_yxsj_time) as TextView).text.toString())
                            ) {
                                if (!TextUtils.isEmpty((twoView!!.findViewById<View>(R.id.tv_dob_pm) as AutoCompleteTextView).text.toString())
                                ) {
                                    if (!TextUtils.isEmpty((twoView!!.findViewById<View>(R.id.tv_dob_ggone) as AutoCompleteTextView).text.toString())
                                    ) {
                                        if (!TextUtils.isEmpty((twoView!!.findViewById<View>(R.id.tv_dob_ggtwo) as AutoCompleteTextView).text.toString())
                                        ) {
                                            if (!TextUtils.isEmpty(
                                                    (twoView!!.findViewById<View>(R.id.tv_dob_ggthree) as AutoCompleteTextView).text.toString()
                                                )
                                            ) {
                                                if (!TextUtils.isEmpty(
                                                        (twoView!!.findViewById<View>(R.id.tv_dob_cd) as AutoCompleteTextView).text.toString()
                                                    )
                                                ) {
                                                    if (!TextUtils.isEmpty(
                                                            (twoView!!.findViewById<View>(R.id.tv_dob_cz) as AutoCompleteTextView).text.toString()
                                                        )
                                                    ) {
                                                        if (!TextUtils.isEmpty(
                                                                (twoView!!.findViewById<View>(R.id.tv_dob_jlfs) as AutoCompleteTextView).text.toString()
                                                            )
                                                        ) {
                                                            if (!TextUtils.isEmpty(
                                                                    (twoView!!.findViewById<View>(R.id.tv_dob_xtfd) as TextView).text.toString()
                                                                )
                                                            ) {
                                                                if (!TextUtils.isEmpty(
                                                                        (twoView!!.findViewById<View>(R.id.ed_dob_ytjs) as ClearEditText).text.toString()
                                                                    )
                                                                ) {
                                                                    if (!TextUtils.isEmpty(
                                                                            (twoView!!.findViewById<View>(R.id.ed_dob_ytzl) as ClearEditText).text.toString()
                                                                        )
                                                                    ) {
                                                                        if (!TextUtils.isEmpty(
                                                                                (twoView!!.findViewById<View>(
                                                                                    R.id.tv_dob_glfs
                                                                                ) as AutoCompleteTextView).text.toString()
                                                                            )
                                                                        ) {
                                                                            if (!TextUtils.isEmpty(
                                                                                    (twoView!!.findViewById<View>(R.id.ed_dob_cch) as ClearEditText).text.toString()
                                                                                )
                                                                            ) {
                                                                                if (!TextUtils.isEmpty(
                                                                                        (threeView!!.findViewById<View>(R.id.ed_unit_phone) as ClearEditText).text.toString()
                                                                                    )
                                                                                ) {
                                                                                    // The phone is stored before addElecBills is called
                                                                                    // because addElecBills reads phoneNumber, not the
                                                                                    // field.
                                                                                    phoneNumber = (threeView!!.findViewById<View>(R.id.ed_unit_phone) as ClearEditText).text.toString()
                                                                                    addElecBills()
                                                                                    // Returning here is what skips the failure toast
                                                                                    // below.
                                                                                    return
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any required field is empty.
        Toasty.info(this@DockingOpenerBillActivity, "请您完善必须的开票信息").show()
    }

    /**
     * The close runs only while the database is still open; the helper and database references are
     * then nulled so they are not reused.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mDB!!.isOpen()) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * partyId is the warehouse id from oneMapList, matched against the bank_id column.
     */
    fun loadBankData(partyId: String) {
        // If several rows match, the last one read wins. If none match, baseDataEntity stays
        // null and the dropdowns are rebuilt empty.
        baseDataEntity = null
        // The id is bound as a query argument rather than concatenated into the SQL.
        val cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val base_data = cursor.getString(cursor.getColumnIndex("base_data"))
                    baseDataEntity = Gson().fromJson(base_data, QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        // One list per dropdown. A type with no matching baseTypes entry stays null and gives an
        // empty dropdown.
        var savings: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var norm_one: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var norm_two: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var norm_three: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var production_place: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var material: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var measure_way: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var manage_way: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        if (baseDataEntity != null) {
            //根据返回的数据形式，把数据归类
            for (i in 0 until baseDataEntity!!.baseTypes.size) {
                val typesViewList = baseDataEntity!!.baseTypes.get(i)
                when (typesViewList.typeName) {
                    "norm_one" -> norm_one = typesViewList.types
                    "norm_two" -> norm_two = typesViewList.types
                    "norm_three" -> norm_three = typesViewList.types
                    "production_place" -> production_place = typesViewList.types
                    "material" -> material = typesViewList.types
                    "supplies" -> savings = typesViewList.types
                    "measure_way" -> measure_way = typesViewList.types
                    "manage_way" -> manage_way = typesViewList.types
                }
            }
        }
            // All eight dropdowns are rebuilt on every call, so the previous warehouse's options
            // are replaced even when the new lists are null. The last argument is passed on as the
            // arrow direction.
            showIndicatorDialog_wzinfo(
                savings,
                twoView!!.findViewById<View>(R.id.dob_pm_iv),
                twoView!!.findViewById<View>(R.id.tv_dob_pm) as AutoCompleteTextView,
                12
            )
            showIndicatorDialog_wzinfo(
                norm_one,
                twoView!!.findViewById<View>(R.id.dob_ggone_iv),
                twoView!!.findViewById<View>(R.id.tv_dob_ggone) as AutoCompleteTextView,
                12
            )
            showIndicatorDialog_wzinfo(
                norm_two,
                twoView!!.findViewById<View>(R.id.dob_ggtwo_iv),
                twoView!!.findViewById<View>(R.id.tv_dob_ggtwo) as AutoCompleteTextView,
                13
            )
            showIndicatorDialog_wzinfo(
                norm_three,
                twoView!!.findViewById<View>(R.id.dob_ggthree_iv),
                twoView!!.findViewById<View>(R.id.tv_dob_ggthree) as AutoCompleteTextView,
                13
            )
            showIndicatorDialog_wzinfo(
                production_place,
                twoView!!.findViewById<View>(R.id.dob_cd_iv),
                twoView!!.findViewById<View>(R.id.tv_dob_cd) as AutoCompleteTextView,
                12
            )
            showIndicatorDialog_wzinfo(
                material,
                twoView!!.findViewById<View>(R.id.dob_cz_iv),
                twoView!!.findViewById<View>(R.id.tv_dob_cz) as AutoCompleteTextView,
                12
            )
            showIndicatorDialog_wzinfo(
                measure_way,
                twoView!!.findViewById<View>(R.id.dob_jlfs_iv),
                twoView!!.findViewById<View>(R.id.tv_dob_jlfs) as AutoCompleteTextView,
                13
            )
            showIndicatorDialog_wzinfo(
                manage_way,
                twoView!!.findViewById<View>(R.id.dob_glfs_iv),
                twoView!!.findViewById<View>(R.id.tv_dob_glfs) as AutoCompleteTextView,
                13
            )
    }

    /**
     * 获取 自有仓库列表
     *
     */
    private fun getWarehouseAccount() {
        // Only the token is sent; WarehouseAccountSubscriber handles the reply.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this@DockingOpenerBillActivity).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val stringMap = NetWork.postData("getOwnStorage", jsonObject)
        val methods = NetWork.createApi(GetApi::class.java)
        addSubscription(
            methods.Queries_getOwnStorage(stringMap.toString()),
            WarehouseAccountSubscriber(this@DockingOpenerBillActivity)
        )
    }

    /**
     * 根据仓库 查询 仓库所属者的账户信息
     */
    fun getOwnWhouseAccount(partyId: String) {
        // Sends the warehouse id with accountType "T". The owner list shown in twoselectDialog
        // depends on this reply.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this@DockingOpenerBillActivity).token)
            jsonObject.put("warehousePartyId", partyId)
            jsonObject.put("accountType", "T")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val stringMap = NetWork.postData("getOwnWhouseAccount", jsonObject)
        val methods = NetWork.createApi(GetApi::class.java)
        addSubscription(
            methods.Queries_getOwnWhouseAccount(stringMap.toString()),
            object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
                override fun _onSuccess(t: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                    LogUtils.i("获取仓储账户查询接口获取的数据结果：" + t.toString())
                    // On success, "全部" is added first and then each owner, and the dialog
                    // preselects "全部". For example, owners A and B give [全部, A, B], with A and B
                    // mapped to their accountId and warehouseSysPk. A repeated owner name appears
                    // twice in the list but keeps only its last map values. On a non-zero code the
                    // list stays empty.
                    if (t.error_code == "0") {
                        twoStringList.add("全部")
                        for (i in 0 until t.detail!!.list!!.size) {
                            twoMapList.put(
                                "" + t.detail!!.list!![i].cargoOwner,
                                "" + t.detail!!.list!![i].accountId
                            )
                            twoMapListBf.put(
                                "" + t.detail!!.list!![i].cargoOwner,
                                "" + t.detail!!.list!![i].warehouseSysPk
                            )
                            twoStringList.add("" + t.detail!!.list!![i].cargoOwner)
                        }
                        twoselectDialog!!.setSelectStr(twoStringList[0])
                    }
                }

                // Failures are only logged; the owner list stays as the selection listener left
                // it.
                override fun _onError(message: String?) {
                    LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)

                }
            })
    }

    private fun queryOrgCustomerInfoList() {
        // Requests page 1 with pageSize 1000, so at most the first 1000 customers fill the
        // suggestions.
        val jsonObject = JSONObject()
        val jsonObject1 = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this@DockingOpenerBillActivity).token)
            jsonObject1.put("currentPage", "1")
            jsonObject1.put("pageSize", "1000")
            jsonObject.put("page", jsonObject1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val stringMap = NetWork.postData("queryOrgCustomerInfoList", jsonObject)
        val methods = NetWork.createApi(GetApi::class.java)
        addSubscription(
            methods.Picking_queryOrgCustomerInfoList(stringMap.toString()),
            object : RxSubscribe<HttpResult<PageResult<PickingItemEntity>>>() {
                override fun _onSuccess(t: HttpResult<PageResult<PickingItemEntity>>?) {
                    LogUtils.i("提货出库，加工出库提货单位查询接口获取的数据结果：" + t)
                    // A non-zero error_code shows the server's error_msg and leaves the previous
                    // customer data in place.
                    if (t!!.error_code == "0") {
                        //返回成功 处理结果 填充到提单位城市中
                        selectThdwStirngList.clear()
                        for (i in 0 until t.detail!!.list!!.size) {
                            selectThdwStirngList.add(t.detail!!.list!![i].customer_name)
                            selectThdwMapList.put(
                                t.detail!!.list!!.get(i).customer_name,
                                t.detail!!.list!!.get(i).customer_id
                            )
                            selectThdwPhoneMapList.put(
                                t.detail!!.list!!.get(i).customer_name,
                                t.detail!!.list!!.get(i).telphone
                            )
                        }
                        cutUnitData()
                    } else {
                        Toasty.info(this@DockingOpenerBillActivity, "" + t.error_msg).show()
                    }
                }

                override fun _onError(message: String?) {
                    LogUtils.i("提货出库，加工出库提货单位接口获取的结果的错误原因：" + message)

                }
            })
    }

    /**
     * Copies the names into a new list before building the dropdown, so later refills of
     * selectThdwStirngList do not change the list already bound.
     */
    private fun cutUnitData() {
        val showDatas = ArrayList<String>()
        for (i in selectThdwStirngList.indices) {
            showDatas.add(selectThdwStirngList.get(i))
        }
        showIndicatorDialog(
            showDatas,
            oneView!!.findViewById<View>(R.id.tv_dob_thdw_iv),
            oneView!!.findViewById<View>(R.id.tv_dob_thdw) as AutoCompleteTextView,
            12
        )
    }

    /**
     * 填充内容 位置 和 显示小箭头 设置
     */
    private fun showIndicatorDialog(
        showList: ArrayList<String>,
        showView: View,
        setTextView: AutoCompleteTextView,
        showFs: Int
    ) {
        // Declared as a var before create() because the adapter's lambda reads it after the dialog
        // exists; the lambda returns null if it runs before the assignment.
        var indicatorDialog: IndicatorDialog? = null
        indicatorDialog = IndicatorBuilder(this)
            .width(400)
            .height(DensityUtil.dip2px(this, 200f))
            .ArrowDirection(showFs)
            .bgColor(Color.WHITE)
            .gravity(689)
            .ArrowRectage(0.9f)
            .layoutManager(
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL, false
                )
            )
            .adapter(
                IndicatorAdapter(
                    this,
                    setTextView,
                    { indicatorDialog },
                    showList,
                    R.layout.item_indicator_dialog_layout,
                    showList
                )
            ).create()
        // Tapping the arrow view opens this dialog; the text view also gets its own typed-search
        // suggestions below.
        showView.setOnClickListener(IndicatorShowClickListener(indicatorDialog,showView))
        //添加搜索的内容
        val searchAdapter = SearchAdapter(
            this,
            R.layout.item_onestring_layout, showList, -1
        )
        setTextView.threshold = 1 //设置 当文本长度为1的时候 就开始进行匹配
        setTextView.setAdapter(searchAdapter)
        // Picking a typed-search suggestion fills ed_unit_phone with that customer's phone, using
        // "" when the name has no phone, and clears thdwIDFlag again.
        setTextView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                LogUtils.i("获取点击对应的信息：" + p0!!.getItemAtPosition(p2))
                threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone)
                    .setText("" + DataConvertUtils.StringIsNull(selectThdwPhoneMapList[p0.getItemAtPosition(p2)], ""))
                thdwIDFlag = ""
            }

        }
    }

    /**
     * Same dialog and search wiring as showIndicatorDialog, but for base-data entries; it has no
     * suggestion-click handler, so a pick only fills the text.
     */
    private fun showIndicatorDialog_wzinfo(
        showList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?,
        showView: View,
        setTextView: AutoCompleteTextView,
        showFs: Int
    ) {
        // Keeps only each entry's name; a null list gives an empty dropdown instead of keeping the
        // old options.
        val showDatas = ArrayList<String>()
        showDatas.clear()
        if (showList != null) {
            for (i in showList!!.indices) {
                showDatas.add(showList!![i].name)
            }
        }
        // Same late-binding reason as in showIndicatorDialog: the adapter reaches the dialog
        // through the lambda.
        var indicatorDialog: IndicatorDialog? = null
        indicatorDialog = IndicatorBuilder(this)
            .width(400)
            .height(DensityUtil.dip2px(this, 200f))
            .ArrowDirection(showFs)
            .bgColor(Color.WHITE)
            .gravity(689)
            .ArrowRectage(0.9f)
            .layoutManager(
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.VERTICAL, false
                )
            )
            .adapter(
                WzInfoIndicatorAdapter(
                    setTextView,
                    { indicatorDialog },
                    showDatas,
                    R.layout.item_indicator_dialog_layout,
                    showDatas
                )
            ).create()
        showView.setOnClickListener(WzInfoIndicatorClickListener(indicatorDialog,showView))
        //添加搜索的内容
        val searchAdapter =
            SearchAdapter(this, R.layout.item_onestring_layout, showDatas, -1)
        setTextView.threshold = 1 //设置 当文本长度为1的时候 就开始进行匹配
        setTextView.setAdapter(searchAdapter)
    }

    /**
     * 获取 电子提单审核人列表
     */
    private fun elecBillAuditUsers() {
        // Runs once from initThreeViews; the reply only decides whether the audit-selection row is
        // shown.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val stringMap = NetWork.postData("elecBillAuditUsers", jsonObject)
        val methods = NetWork.createApi(GetApi::class.java)
        addSubscription(
            methods.OpenBill_elecBillAuditUsers(stringMap.toString()),
            object : RxSubscribe<HttpResult<PageResult<ElecBillAuditUsersEntity>>>() {
                override fun _onSuccess(t: HttpResult<PageResult<ElecBillAuditUsersEntity>>) {
                    LogUtils.i("电子提单审核人列表获取的数据结果：" + t.toString())
                    if (t.error_code == "0") {
                        //返回成功 处理结果 填充需要审核的内容
                        disposeAuditUsers(t.detail)
                    } else {
                        // A non-zero error_code shows error_msg; the row keeps its layout
                        // visibility.
                        Toasty.info(this@DockingOpenerBillActivity, "" + t.error_msg).show()
                    }
                }

                override fun _onError(message: String?) {
                    LogUtils.i("电子提单审核人列表获取的结果的错误原因：" + message)

                }
            })
    }

    /**
     * Shows select_sh_lin only when at least one audit user exists; a null detail or an empty list
     * hides it. The users themselves are not stored here.
     */
    private fun disposeAuditUsers(detail: PageResult<ElecBillAuditUsersEntity>?) {
        if (detail != null) {
            if (detail.list!!.size > 0) {
                threeView!!.findViewById<View>(R.id.select_sh_lin).visibility = View.VISIBLE
            } else {
                threeView!!.findViewById<View>(R.id.select_sh_lin).visibility = View.GONE
            }
        } else {
            threeView!!.findViewById<View>(R.id.select_sh_lin).visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread because the handler writes to views. Events without
     * selectShData are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("对接开票页面获取的数据：" + event.selectData)
        //页面显示审核的人员
        var selectShData = event.selectShData
        if (selectShData != null) {
            LogUtils.i("页面接到审核人dialog传递的数据：" + selectShData)
            // Builds one "审核人：name" line per user, each followed by a blank line. For example,
            // users A and B give "审核人：A\n\n审核人：B\n\n".
            var selectShInfo = ""
            for (i in 0 until selectShData.size) {
                selectShInfo = (selectShInfo + "审核人：" + DataConvertUtils.StringIsNullConvert(
                    selectShData.get(i).name,
                    ""
                ) + "\n\n")
            }
            // Replaces any earlier selection, so only the latest dialog result is sent.
            centerShMapList.put("审核人", selectShData)
            threeView!!.findViewById<View>(R.id.select_sh_info_lin).visibility = View.VISIBLE
            threeView!!.findViewById<TextView>(R.id.tv_select_sh_info_text)
                .setText(selectShInfo!!)
        }
    }

    /**
     * 添加 电子提单信息
     * 注意传递内容
     *
     */
    private fun addElecBills() {
        // Builds the request from the header fields. Empty optional values go through StringIsNull
        // with a null fallback, and warehouse_id is looked up by the displayed warehouse name.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this@DockingOpenerBillActivity).token)
            jsonObject.put(
                "warehouse_id",
                DataConvertUtils.StringIsNull(oneMapListbf[(oneView!!.findViewById<View>(R.id.tv_select_one) as TextView).text.toString()], null)
            )
            jsonObject.put(
                "out_way",
                "" + (oneView!!.findViewById<View>(R.id.tv_select_ckfs) as TextView).text.toString()
            )
            jsonObject.put(
                "delivery_unit_name",
                "" + (oneView!!.findViewById<View>(R.id.tv_dob_thdw) as AutoCompleteTextView).text.toString()
            )
            jsonObject.put(
                "bill_expiration_time",
                "" + (oneView!!.findViewById<View>(R.id.select_yxsj_time) as TextView).text.toString()
            )
            jsonObject.put(
                "bill_remark",
                DataConvertUtils.StringIsNull((threeView!!.findViewById<View>(R.id.ed_unit_remark) as ClearEditText).text.toString(), null)
            )
            jsonObject.put(
                "delivery_car_id",
                DataConvertUtils.StringIsNull((oneView!!.findViewById<View>(R.id.tv_dob_thch) as ClearEditText).text.toString(), null)
            )
            // Set by disposeCommit from ed_unit_phone just before this method runs.
            jsonObject.put("telphone", phoneNumber!!)

            //审核人 传递
            var dataList = centerShMapList["审核人"]
            // With no audit users chosen, audit_user is sent as an empty array.
            val jsonArray = JSONArray()
            if (dataList != null) {
                for (i in 0 until dataList.size) {
                    var postBillsEntity = dataList.get(i)
                    // Each entity is serialised with Gson and parsed back, so it nests as a JSON
                    // object rather than a quoted string.
                    var stringJson = Gson().toJson(postBillsEntity)
                    jsonArray.put(JSONObject(stringJson))
                }

            }
            jsonObject.put("audit_user", jsonArray)
            //商品字段
            val goodsArray = JSONArray()
            val dataMap = java.util.ArrayList<NewGoodsPostEntity>()
            // Fills dataMap with exactly one goods entry built from the second header.
            disposeGetGoodsList(dataMap)
            for (i in dataMap!!.indices) {
                var postBillsEntity = dataMap!!.get(i)
                var stringJson = Gson().toJson(postBillsEntity)
                goodsArray.put(JSONObject(stringJson))
            }
            jsonObject.put("goods", goodsArray)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val stringMap = NetWork.postData("addElecBills", jsonObject)
        val methods = NetWork.createApi(GetApi::class.java)
        addSubscription(
            methods.OpenBill_addElecBill(stringMap.toString()),
            object : RxSubscribe<HttpResult<String?>>() {
                override fun _onSuccess(t: HttpResult<String?>) {
                    LogUtils.i("对接开票电子提单接口获取的数据结果：" + t.toString())
                    // On success, the analytics event DockBill_sum is counted, the server message
                    // is shown and the screen closes. Any other code shows error_msg in a dialog
                    // whose only action hides it, so the form can be corrected.
                    if (t.error_code == "0") {
                        MobclickAgent.onEvent(
                            this@DockingOpenerBillActivity,
                            "DockBill_sum",
                            "对接提单数"
                        )
                        Toasty.success(this@DockingOpenerBillActivity, "" + t.error_msg).show()
                        finish()
                    } else {
                        val info = LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("" + t.error_msg)
                            .addAction(LemonHelloAction("取消") { helloView, helloInfo, helloAction ->
                                helloView.hide()
                            })
                        info!!.show(this@DockingOpenerBillActivity)
                    }
                }

                // Network failures are only logged; the form stays open with its data.
                override fun _onError(message: String?) {
                    LogUtils.i("对接开票电子提单接口获取的结果的错误原因：" + message)

                }
            })
    }

    /**
     * 处理获取提单列表
     */
    private fun disposeGetGoodsList(dataMap: java.util.ArrayList<NewGoodsPostEntity>) {
        // Reads the eight material fields and passes them to NewGoodsPostEntity positionally in
        // this order, so the constructor's parameter order must match. purchase_order is always
        // empty, and the bills list is copied into a new ArrayList.
        val dataList = disposePostBills()
        val old_XJ = (twoView!!.findViewById<View>(R.id.tv_dob_pm) as AutoCompleteTextView).text.toString()
        val aged_XJ = (twoView!!.findViewById<View>(R.id.tv_dob_ggone) as AutoCompleteTextView).text.toString()
        val strength_grade_XJ = (twoView!!.findViewById<View>(R.id.tv_dob_ggtwo) as AutoCompleteTextView).text.toString()
        val slump_XJ = (twoView!!.findViewById<View>(R.id.tv_dob_ggthree) as AutoCompleteTextView).text.toString()
        val viscosity_XJ = (twoView!!.findViewById<View>(R.id.tv_dob_cz) as AutoCompleteTextView).text.toString()
        val same_radius_XJ = (twoView!!.findViewById<View>(R.id.tv_dob_cd) as AutoCompleteTextView).text.toString()
        val measureMethod_XJ = (twoView!!.findViewById<View>(R.id.tv_dob_jlfs) as AutoCompleteTextView).text.toString()
        val point2PrintMethod_XJ = (twoView!!.findViewById<View>(R.id.tv_dob_glfs) as AutoCompleteTextView).text.toString()
        // Looks up the chosen owner's warehouseSysPk. "全部" is never a key in twoMapListBf, so
        // choosing it leaves the lookup null and the value comes from StringIsNull.
        val warehouseSysPk_XJ = "" + DataConvertUtils.StringIsNull(twoMapListBf.get((oneView!!.findViewById<View>(R.id.tv_select_two) as TextView).text.toString()), null)
        val purchase_order = ""
        dataMap!!.add(
            NewGoodsPostEntity(
                old_XJ, aged_XJ, strength_grade_XJ, slump_XJ, viscosity_XJ,
                same_radius_XJ, measureMethod_XJ, point2PrintMethod_XJ, purchase_order, warehouseSysPk_XJ, java.util.ArrayList(dataList)
            )
        )
    }

    /**
     * 添加提单参数数据
     */
    private fun disposePostBills(): java.util.ArrayList<NewGoodsPostEntity.NewBillsEntity> {
        // Always returns a one-element list built from the limit fields and the amount field.
        val billsEntityList = java.util.ArrayList<NewGoodsPostEntity.NewBillsEntity>()
        billsEntityList.clear()
        var limit_way = (twoView!!.findViewById<View>(R.id.tv_dob_xtfd) as TextView).text.toString()
        // Turns the shown label into its code: 无→N, 上限→U, 下限→D, 清库→C. Any other text, such as an
        // empty field, is passed through unchanged.
        when (limit_way) {
            "无" -> limit_way = "N"
            "上限" -> limit_way = "U"
            "下限" -> limit_way = "D"
            "清库" -> limit_way = "C"
        }
        // The ed_dob_cch value is reused as sign_measure.
        val target_measure = (twoView!!.findViewById<View>(R.id.ed_dob_cch) as ClearEditText).text.toString()
        // need_amount comes from the third header's ed_dob_tdh, which disposeCommit does not
        // require, so it can be empty.
        val need_amount = DataConvertUtils.StringIsNull((threeView!!.findViewById<View>(R.id.ed_dob_tdh) as ClearEditText).text.toString(), null) as String?
        val limit_min = DataConvertUtils.StringIsNull((twoView!!.findViewById<View>(R.id.ed_dob_ytjs) as ClearEditText).text.toString(), null) as String?
        val limit_max = DataConvertUtils.StringIsNull((twoView!!.findViewById<View>(R.id.ed_dob_ytzl) as ClearEditText).text.toString(), null) as String?
        val sign_measure = DataConvertUtils.StringIsNull(target_measure, null) as String?
        //签字量
        val part_signed = DataConvertUtils.StringIsNull("", null) as String?
        billsEntityList.add(NewGoodsPostEntity.NewBillsEntity(need_amount, limit_min, limit_max, limit_way, sign_measure, part_signed))
        // The caller wraps this list into the single goods entry.
        return billsEntityList
    }
}
