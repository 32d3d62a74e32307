/*
 * Loads an existing electronic bill of lading from the launching intent and lays it out as three
 * header views stacked on the RecyclerView adapter, then submits the edited values through the
 * updateElecBill request. The bill status held in stateStr decides how each header is built. In
 * status NP or WC the pickers and dialogs are wired up. In every other status most fields are
 * filled from the entity and disabled, though WE keeps the car number, phone and remark editable.
 * Network loaders run through addSubscription and fill maps keyed by display name, which the
 * pickers and request builders later read by the text on screen. Chosen reviewers arrive over
 * EventBus and are kept in centerShMapList until a request body is built.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.main.dialog.SelectAuditInfoDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillDetailsEntity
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * desc   : 修改对接开单详情界面
 *
 */
class ModificationDockingOpenerBillActivity : AppBarRvBaseActivity() {

    /**
     * Bill being edited, taken from the intent extras. The init methods and addElecBill
     * dereference it with !!, so it must be set before any of them run.
     */
    private var itemEntity: ElectronicBillDetailsEntity? = null
    /**
     * Copy of the bill status. Each init method compares it with NP, WC and WE to choose between
     * editable pickers and read-only values.
     */
    private var stateStr = ""

    /**
     * First header: warehouse, cargo owner, out way, pickup unit, car number and expiry time.
     * disposeCommit and both request builders read their values back from it.
     */
    private var oneView: View? = null
    var oneselectDialog: SelectDialog? = null
    var oneStringList = ArrayList<String>()
    /**
     * Warehouse name to party id. A repeated warehouse name overwrites the earlier id, while
     * oneStringList keeps both entries.
     */
    var oneMapList: MutableMap<String, String> = HashMap()
    var oneMapListbf: MutableMap<String, String> = HashMap()

    /**
     * Third header holding the bill number, phone, remark, reviewer controls and the submit
     * button. The picker callbacks write the phone field through this property.
     */
    private var threeView: View? = null
    /**
     * Second header holding the goods fields and the limit, quantity and transport-number inputs.
     */
    private var twoView: View? = null
    var twoselectDialog: SelectDialog? = null
    /**
     * Filled by getOwnWhouseAccount with "全部" first and then each cargo owner name. Nothing clears
     * it, so a second successful call appends another "全部" and the owners again.
     */
    val twoStringList = ArrayList<String>()
    /**
     * Cargo owner name to accountId. twoMapListBf maps the same names to warehouseSysPk, which
     * disposeGetGoodsList looks up by the tv_select_two text.
     */
    var twoMapList: MutableMap<String, String> = HashMap()
    var twoMapListBf: MutableMap<String, String> = HashMap()

    /**
     * Pickup unit names. Each successful queryOrgCustomerInfoList call replaces this list, but the
     * two maps below are never cleared, so names from earlier responses keep their entries.
     */
    private var selectThdwStirngList = ArrayList<String>()
    private var selectThdwMapList: MutableMap<String, String> = HashMap()
    /**
     * Pickup unit name to phone. Both selection paths in showIndicatorDialog copy the matching
     * phone into ed_unit_phone.
     */
    private var selectThdwPhoneMapList: MutableMap<String, String> = HashMap()

    /**
     * Sent as telphone by addElecBills. Nothing in this class assigns it after the empty initial
     * value.
     */
    private var phoneNumber = ""

    /**
     * Opened in initOneViews and closed in onDestroy. loadBankData reads the Baseinfo table
     * through mDB.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null
    /**
     * Set by loadBankData from the last matching Baseinfo row. It keeps its earlier value when a
     * query returns no rows.
     */
    private var baseDataEntity: QueriesBaseDataEntity? = null

    // 单位选择框的值
    private var thdwIDFlag = ""

    /**
     * Only the key "审核人" is used. onMessageEvent stores the latest reviewer selection under it,
     * and both request builders turn that list into the audit_user array.
     */
    var centerShMapList: MutableMap<String, ArrayList<ElecBillAuditUsersEntity>> = HashMap()

    /**
     * The launching intent must carry the bill under
     * IntentPostConstants.electronicBillDetailsEntity, because bundle and itemEntity are both
     * dereferenced with !!. If intent is null, itemEntity stays null and stateStr stays "".
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "对接开票", false)
        if (intent != null) {
            val bundle = intent.extras
            itemEntity =
                bundle!!.getSerializable(IntentPostConstants.electronicBillDetailsEntity) as ElectronicBillDetailsEntity?
            stateStr = DataConvertUtils.StringIsNullConvert(itemEntity!!.bill_status, "")
        }
    }

    /**
     * The three headers are added in order, so they stack as one, two, three above the list rows.
     */
    override fun initAddLayout() {
        // 添加头部布局
        oneView = layoutInflater.inflate(R.layout.dockingopenerbill_head_layout, null)
        // 为了让页面启动时不获取焦点，可选择加上
        // 不要自动获取焦点
        oneView!!.requestFocus()
        // The existing focus comments cover this. Making the header focusable in touch mode lets
        // requestFocusFromTouch pull focus onto the header instead of an input field.
        oneView!!.isFocusableInTouchMode = true
        // request back to the root Layout
        oneView!!.requestFocusFromTouch()
        // initOneViews also opens the database, so mDB exists from this point for loadBankData and
        // onDestroy.
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)

        // 添加伸缩布局
        twoView = layoutInflater.inflate(R.layout.dockingopenerbill_wzinfo_layout, null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)

        // 添加底部按钮布局
        threeView = layoutInflater.inflate(R.layout.dockingopenerbill_body_layout, null)
        // threeView is assigned on the line above because initThreeViews reaches the reviewer
        // button through the field rather than its parameter.
        initThreeViews(threeView!!)
        adapter.addHeaderView(threeView)

        // 注册订阅者
        EventBus.getDefault().register(this)
    }


    override fun onStart() {
        super.onStart()
        // The warehouse loader appends to its lists; the customer loader replaces its name list on
        // each successful response. oneStringList only fills after a warehouse response with code
        // 0 and at least one entry. Until then, every onStart repeats both requests.
        if (oneStringList.size == 0) {
            getWarehouseAccount()
            queryOrgCustomerInfoList()
        }
    }

    /**
     * 初始化头部布局
     */
    private fun initOneViews(view: View) {
        // 打开并连接到数据库
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        // Write-ahead logging is enabled before the writable handle is opened. The handle stays
        // open until onDestroy.
        mDB = (dbHelper as SQLdbHelper).writableDatabase

        // The billing user and time are always shown as plain labels, whatever the status.
        view.findViewById<TextView>(R.id.tv_dob_kpr).text =
            "开票人：${itemEntity!!.billing_user_name}"
        view.findViewById<TextView>(R.id.tv_dob_kprq).text =
            "开票日期：${itemEntity!!.billing_time}"


        // 出库仓库
        view.findViewById<TextView>(R.id.tv_select_one).text =
            "${DataConvertUtils.StringIsNullConvert(itemEntity!!.warehouse_name, "")}"
        // 货权单位
        view.findViewById<TextView>(R.id.tv_select_two).text =
            "${DataConvertUtils.StringIsNullConvert(itemEntity!!.cargo_owner, "")}"
        // 出库方式
        if (stateStr.equals("NP") || stateStr.equals("WC")) {
            // In NP or WC the out-way picker offers only "对接出库". The else branch shows the same
            // text but leaves it without a picker.
            val stringList = ArrayList<String>()
            stringList.add("对接出库")
            val ckfsDialog = SelectDialog(this, stringList)
            ckfsDialog.setDialogMode(1)
            ckfsDialog.setSelectStr("对接出库")
            ckfsDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                override fun onSelectClick(selectStr: String) {
                    view.findViewById<TextView>(R.id.tv_select_ckfs).text = selectStr
                }
            })
            // Tapping the row opens the single-choice dialog, and its callback writes the choice
            // back into tv_select_ckfs.
            view.findViewById<RelativeLayout>(R.id.seleter_head_ckfs)
                .setOnClickListener { ckfsDialog.show() }

            view.findViewById<TextView>(R.id.tv_select_ckfs).text = "对接出库"
        } else {
            view.findViewById<TextView>(R.id.tv_select_ckfs).text = "对接出库"
        }

        // 提货单位
        if (stateStr.equals("NP") || stateStr.equals("WC")) {
            // The pickup unit stays an editable autocomplete field in NP or WC. Its suggestions
            // and dialog are attached later by cutUnitData once customers load.
            val editTextThdw = view.findViewById<AutoCompleteTextView>(R.id.tv_dob_thdw)
            // 清除必须值
            editTextThdw.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every text change clears thdwIDFlag, including setText calls made by the
                    // pickers in showIndicatorDialog.
                    thdwIDFlag = ""
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })

            // The chosen time string from the picker replaces the expiry text directly.
            val timeDialog = TimePickerDialog(this)
            timeDialog!!.setDialogMode(1)
            timeDialog!!.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
                override fun onTimePick(time: String) {
                    view.findViewById<TextView>(R.id.select_yxsj_time).text = time
                }
            })
            // The default expiry is the text returned by getPeriodDate("明天") with " 09:00:00"
            // appended.
            view.findViewById<TextView>(R.id.select_yxsj_time)
                .text = TimeTampUtils.getPeriodDate("明天") + " 09:00:00"

            // 有效时间
            view.findViewById<RelativeLayout>(R.id.select_yxsj_lin)
                .setOnClickListener { timeDialog.show() }

        } else {
            // 提单的单位
            view.findViewById<AutoCompleteTextView>(R.id.tv_dob_thdw)
                .setText("${itemEntity!!.delivery_unit_name}")
            // Outside NP and WC the stored delivery unit name is shown and the field is disabled,
            // so the autocomplete wiring done later has no visible effect.
            view.findViewById<AutoCompleteTextView>(R.id.tv_dob_thdw).isEnabled = false

            // Only WE keeps the pickup car number editable. Every other non-NP/WC status shows the
            // stored value read-only.
            if (stateStr.equals("WE")) {
                view.findViewById<ClearEditText>(R.id.tv_dob_thch)
                    .setText("${itemEntity!!.delivery_car_id}")
                view.findViewById<ClearEditText>(R.id.tv_dob_thch).isEnabled = true
            } else {
                view.findViewById<ClearEditText>(R.id.tv_dob_thch)
                    .setText("${itemEntity!!.delivery_car_id}")
                view.findViewById<ClearEditText>(R.id.tv_dob_thch).isEnabled = false
            }

            // The stored expiry time is shown, and no time picker is attached in this branch.
            view.findViewById<TextView>(R.id.select_yxsj_time)
                .text = "${itemEntity!!.bill_expiration_time}"
        }
    }

    /**
     * 初始化伸缩布局
     */
    private fun initTwoViews(view: View) {
        // 限提方式
        if (stateStr.equals("NP") || stateStr.equals("WC")) {
            // Limit options offered in NP or WC. The dialog marks "下限" as selected, but
            // tv_dob_xtfd only changes when the user picks something.
            val stringList = ArrayList<String>()
            stringList.add("下限")
            stringList.add("上限")
            stringList.add("无")
            stringList.add("清库")
            val xtfdDialog = SelectDialog(this, stringList)
            xtfdDialog!!.setDialogMode(1)
            xtfdDialog!!.setSelectStr("下限")
            xtfdDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                override fun onSelectClick(selectStr: String) {
                    view.findViewById<TextView>(R.id.tv_dob_xtfd).text = selectStr
                }
            })
            view.findViewById<ImageView>(R.id.dob_xtfd_iv)
                .setOnClickListener { xtfdDialog.show() }

        } else {
            // Outside NP and WC the stored code is shown as its label; for example "U" becomes
            // "上限". A code outside U, D, C and N is shown unchanged. addElecBill maps the label
            // back.
            view.findViewById<ImageView>(R.id.dob_xtfd_iv).setOnClickListener(null)
            var xtfdStr = DataConvertUtils.StringIsNullConvert(itemEntity!!.limit_weight, "")
            when (xtfdStr) {
                "U" -> xtfdStr = "上限"
                "D" -> xtfdStr = "下限"
                "C" -> xtfdStr = "清库"
                "N" -> xtfdStr = "无"
            }
            view.findViewById<TextView>(R.id.tv_dob_xtfd).text = xtfdStr
            view.findViewById<TextView>(R.id.tv_dob_xtfd).isEnabled = false
        }

        // 品名数据
        view.findViewById<ImageView>(R.id.dob_pm_iv).setOnClickListener(null)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_pm)
            .setText(itemEntity!!.product_name)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_pm).isEnabled = false

        view.findViewById<ImageView>(R.id.dob_ggone_iv).setOnClickListener(null)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggone)
            .setText(itemEntity!!.norms1)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggone).isEnabled = false

        view.findViewById<ImageView>(R.id.dob_ggtwo_iv).setOnClickListener(null)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggtwo)
            .setText(itemEntity!!.norms2)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggtwo).isEnabled = false

        view.findViewById<ImageView>(R.id.dob_ggthree_iv).setOnClickListener(null)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggthree)
            .setText(itemEntity!!.norms3)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggthree).isEnabled = false

        view.findViewById<ImageView>(R.id.dob_cd_iv).setOnClickListener(null)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_cd)
            .setText(itemEntity!!.production)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_cd).isEnabled = false

        view.findViewById<ImageView>(R.id.dob_cz_iv).setOnClickListener(null)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_cz)
            .setText(itemEntity!!.material)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_cz).isEnabled = false

        view.findViewById<ImageView>(R.id.dob_jlfs_iv).setOnClickListener(null)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_jlfs)
            .setText(itemEntity!!.meterage_mode)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_jlfs).isEnabled = false

        view.findViewById<ImageView>(R.id.dob_glfs_iv).setOnClickListener(null)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_glfs)
            .setText(itemEntity!!.management)
        view.findViewById<AutoCompleteTextView>(R.id.tv_dob_glfs).isEnabled = false

        // The pre-number, pre-quantity and transport-number inputs are filled and locked only
        // outside NP and WC. In those two states they are not filled here.
        if (!stateStr.equals("NP") && !stateStr.equals("WC")) {
            view.findViewById<ClearEditText>(R.id.ed_dob_ytjs)
                .setText(itemEntity!!.pre_number)
            view.findViewById<ClearEditText>(R.id.ed_dob_ytjs).isEnabled = false

            view.findViewById<ClearEditText>(R.id.ed_dob_ytzl)
                .setText(itemEntity!!.pre_quantity)
            view.findViewById<ClearEditText>(R.id.ed_dob_ytzl).isEnabled = false

            view.findViewById<ClearEditText>(R.id.ed_dob_cch)
                .setText(itemEntity!!.car_ship_number)
            view.findViewById<ClearEditText>(R.id.ed_dob_cch).isEnabled = false
        }
    }

    /**
     * 初始化底部布局
     */
    private fun initThreeViews(view: View) {

        if (stateStr.equals("NP") || stateStr.equals("WC")) {
            // One reviewer dialog instance is created and shown again on each tap. The selection
            // comes back as a MessageEvent handled in onMessageEvent.
            val mDialog: SelectAuditInfoDialog? = SelectAuditInfoDialog()
            threeView!!.findViewById<Button>(R.id.select_sh_info).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    // Shown through the activity's framework fragmentManager with an empty tag.
                    mDialog!!.show(fragmentManager, "")
                }
            })
        } else {
            // Outside NP and WC the bill number comes from the entity and cannot be edited.
            view.findViewById<ClearEditText>(R.id.ed_dob_tdh)
                .setText(itemEntity!!.bill_no)
            view.findViewById<ClearEditText>(R.id.ed_dob_tdh).isEnabled = false

            // WE leaves phone and remark editable. Other states outside NP and WC show them
            // read-only.
            if (stateStr.equals("WE")) {
                view.findViewById<ClearEditText>(R.id.ed_unit_phone)
                    .setText(itemEntity!!.telphone)
                view.findViewById<ClearEditText>(R.id.ed_unit_phone).isEnabled = true

                view.findViewById<ClearEditText>(R.id.ed_unit_remark)
                    .setText(itemEntity!!.bill_remark)
                view.findViewById<ClearEditText>(R.id.ed_unit_remark).isEnabled = true
            } else {
                view.findViewById<ClearEditText>(R.id.ed_unit_phone)
                    .setText(itemEntity!!.telphone)
                view.findViewById<ClearEditText>(R.id.ed_unit_phone).isEnabled = false

                view.findViewById<ClearEditText>(R.id.ed_unit_remark)
                    .setText(itemEntity!!.bill_remark)
                view.findViewById<ClearEditText>(R.id.ed_unit_remark).isEnabled = false
            }
        }
        // 获取电子提单审核人信息
        elecBillAuditUsers()
        // 提交
        view.findViewById<Button>(R.id.bt_Commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps that NoDoubleClickUtils.isDoubleClick reports as repeats are dropped, so a
                // quick double tap starts disposeCommit only once.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    disposeCommit()
                }
            }
        })

    }

    /**
     * 处理提交按钮弹框判断
     */
    private fun disposeCommit() {
        // Every listed field must be non-empty, including the disabled ones. A WE bill with its
        // phone cleared, for example, only gets the toast. The bill number and remark are not
        // checked. When all pass, the update request is sent.
        if (!TextUtils.isEmpty(oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString())
            && !TextUtils.isEmpty(oneView!!.findViewById<TextView>(R.id.tv_select_two).text.toString())
            && !TextUtils.isEmpty(oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_thdw).text.toString())
            && !TextUtils.isEmpty(oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString())
            && !TextUtils.isEmpty(oneView!!.findViewById<ClearEditText>(R.id.tv_dob_thch).text.toString())
            && !TextUtils.isEmpty(oneView!!.findViewById<TextView>(R.id.select_yxsj_time).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_pm).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggone).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggtwo).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggthree).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_cd).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_cz).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_jlfs).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<TextView>(R.id.tv_dob_xtfd).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<ClearEditText>(R.id.ed_dob_ytjs).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<ClearEditText>(R.id.ed_dob_ytzl).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_glfs).text.toString())
            && !TextUtils.isEmpty(twoView!!.findViewById<ClearEditText>(R.id.ed_dob_cch).text.toString())
            && !TextUtils.isEmpty(threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).text.toString())
        ) { // 判断必须值是否符合规则
            // 修改电子提单
            addElecBill(itemEntity)
        } else {
            // Shown when any one of the required fields is empty. No request is made.
            Toasty.info(this@ModificationDockingOpenerBillActivity, "请您完善必须的开票信息").show()
        }

    }


    /**
     * mDB is dereferenced with !!, so this relies on initOneViews having run. The helper is closed
     * and both references are dropped only while the database is open.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }

        // 取消注册事件
        EventBus.getDefault().unregister(this)
    }


    /**
     * 加载基础数据
     */
    fun loadBankData(partyId: String) {

        // 读取游标当中的基础信息
        val cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        // Every Baseinfo row whose bank_id equals partyId is parsed in turn into baseDataEntity,
        // so the last row wins. The cursor is closed after the loop.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val baseDataString = cursor.getString(cursor.getColumnIndex("base_data"))
                    baseDataEntity = Gson().fromJson(baseDataString, QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }


        // One list per base-data type name. A type that appears twice keeps its later list, and
        // unknown type names are ignored.
        var typesListsOne: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null // 品名集合
        var typesListsTwo: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var typesListsThree: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var typesListsFour: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var typesListsFive: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var typesListsSix: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null // 材质集合
        var typesListsSeven: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null // 计量方式集合
        var typesListsEight: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null // 管理方式集合

        // With no parsed base data the goods icons keep the null listeners set in initTwoViews.
        if (baseDataEntity != null) {
            for (index in 0 until baseDataEntity!!.baseTypes.size) {
                when (baseDataEntity!!.baseTypes.get(index).typeName) {
                    "measure_way" -> {
                        typesListsSeven = baseDataEntity!!.baseTypes.get(index).types
                    }
                    "manage_way" -> {
                        typesListsEight = baseDataEntity!!.baseTypes.get(index).types
                    }
                    "supplies" -> { // 品名数据
                        typesListsOne = baseDataEntity!!.baseTypes.get(index).types
                    }
                    "norm_three" -> {
                        typesListsFour = baseDataEntity!!.baseTypes.get(index).types
                    }
                    "production_place" -> {
                        typesListsFive = baseDataEntity!!.baseTypes.get(index).types
                    }
                    "material" -> {
                        typesListsSix = baseDataEntity!!.baseTypes.get(index).types
                    }
                    "norm_one" -> {
                        typesListsTwo = baseDataEntity!!.baseTypes.get(index).types
                    }
                    "norm_two" -> {
                        typesListsThree = baseDataEntity!!.baseTypes.get(index).types
                    }
                }
            }

            // Each list is paired with its icon and field. A type missing from the data passes
            // null, which showIndicatorDialog_wzinfo turns into an empty dialog and suggestion
            // list.
            showIndicatorDialog_wzinfo(
                typesListsOne,
                twoView!!.findViewById(R.id.dob_pm_iv),
                twoView!!.findViewById(R.id.tv_dob_pm),
                12
            )
            showIndicatorDialog_wzinfo(
                typesListsTwo,
                twoView!!.findViewById(R.id.dob_ggone_iv),
                twoView!!.findViewById(R.id.tv_dob_ggone),
                12
            )
            showIndicatorDialog_wzinfo(
                typesListsThree,
                twoView!!.findViewById(R.id.dob_ggtwo_iv),
                twoView!!.findViewById(R.id.tv_dob_ggtwo),
                13
            )
            showIndicatorDialog_wzinfo(
                typesListsFour,
                twoView!!.findViewById(R.id.dob_ggthree_iv),
                twoView!!.findViewById(R.id.tv_dob_ggthree),
                13
            )
            showIndicatorDialog_wzinfo(
                typesListsFive,
                twoView!!.findViewById(R.id.dob_cd_iv),
                twoView!!.findViewById(R.id.tv_dob_cd),
                12
            )
            showIndicatorDialog_wzinfo(
                typesListsSix,
                twoView!!.findViewById(R.id.dob_cz_iv),
                twoView!!.findViewById(R.id.tv_dob_cz),
                12
            )

            showIndicatorDialog_wzinfo(
                typesListsSeven,
                twoView!!.findViewById(R.id.dob_jlfs_iv),
                twoView!!.findViewById(R.id.tv_dob_jlfs),
                13
            )
            showIndicatorDialog_wzinfo(
                typesListsEight,
                twoView!!.findViewById(R.id.dob_glfs_iv),
                twoView!!.findViewById(R.id.tv_dob_glfs),
                13
            )
        }

    }

    /**
     * 获取仓库信息
     */
    private fun getWarehouseAccount() {
        // The request body carries only the token. postData wraps it under the getOwnStorage
        // method name before it is sent as a string.
        var dataObj = JSONObject()
        try {
            dataObj.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBodyMerchantEntity = NetWork.postData("getOwnStorage", dataObj)
        // 获取接口
        val getApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(

            getApi.Queries_getOwnStorage(requestBodyMerchantEntity.toString()),
            object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
                override fun _onSuccess(result: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                    LogUtils.i("获取仓库信息接口获取的数据结果：$result")

                    // The warehouse name keys both maps: the party id goes to oneMapList and
                    // the warehouse id to oneMapListbf. addElecBills later reads oneMapListbf by the
                    // displayed name. A non-zero error code leaves all three collections
                    // untouched.
                    if (result.error_code.equals("0")) {
                        for (index in 0 until result.detail!!.list!!.size) {
                            val warehouse = result.detail!!.list!!.get(index)
                            oneStringList.add("${warehouse.warehouseName}")
                            oneMapList["${warehouse.warehouseName}"] = "${warehouse.partyId}"
                            oneMapListbf["${warehouse.warehouseName}"] = "${warehouse.warehouseId}"
                        }
                    }
                }

                // Transport errors are only logged here. oneStringList stays empty, so the next
                // onStart requests again.
                override fun _onError(message: String) {
                    LogUtils.i("获取仓库信息接口获取的结果的错误原因：$message")
                }
            }
        )
    }

    /**
     * 获取货权单位
     */
    fun getOwnWhouseAccount(partyId: String) {
        // Asks for the cargo-owner accounts of one warehouse, identified by its party id (the
        // values kept in oneMapList), with accountType "T".
        var dataObj = JSONObject()
        try {
            dataObj.put("token", AppUserInfo(this).token)
            dataObj.put("warehousePartyId", partyId)
            dataObj.put("accountType", "T")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBodyMerchantEntity = NetWork.postData("getOwnWhouseAccount", dataObj)
        // 获取接口
        val getApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(

            getApi.Queries_getOwnWhouseAccount(requestBodyMerchantEntity.toString()),
            object :
                RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
                override fun _onSuccess(result: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                    LogUtils.i("获取仓储账户查询接口获取的数据结果：${result.toString()}")

                    if (result.error_code.equals("0")) {
                        // Index 0 of twoStringList becomes "全部", and each owner follows in
                        // response order.
                        twoStringList.add("全部")
                        for (index in 0 until result!!.detail!!.list!!.size) {
                            // 货权id
                            twoMapList["${result!!.detail!!.list!!.get(index).cargoOwner}"] =
                                "${result!!.detail!!.list!!.get(index).accountId}"
                            twoMapListBf["${result!!.detail!!.list!!.get(index).cargoOwner}"] =
                                "${result!!.detail!!.list!!.get(index).warehouseSysPk}"
                            twoStringList.add("${result!!.detail!!.list!!.get(index).cargoOwner}")
                        }
                        // After filling the list, the owner dialog's selection is set to its first
                        // entry, which is "全部".
                        twoselectDialog!!.selectStr = twoStringList.get(0)
                    }

                }

                override fun _onError(message: String) {
                    LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：$message")
                }
            })
    }

    /**
     * 提货出库，加工出库提货单位查询接口
     */
    private fun queryOrgCustomerInfoList() {
        // Only the first page is requested, with pageSize 1000, as one call.
        var dataObj = JSONObject()
        var pageObj = JSONObject()
        try {
            dataObj.put("token", AppUserInfo(this).token)
            pageObj.put("currentPage", "1")
            pageObj.put("pageSize", "1000")
            dataObj.put("page", pageObj)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBodyMerchantEntity = NetWork.postData("queryOrgCustomerInfoList", dataObj)
        // 获取接口
        val getApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(

            getApi.Picking_queryOrgCustomerInfoList(requestBodyMerchantEntity.toString()),
            object : RxSubscribe<HttpResult<PageResult<PickingItemEntity>>>() {
                override fun _onSuccess(result: HttpResult<PageResult<PickingItemEntity>>?) {
                    LogUtils.i("提货出库，加工出库提货单位查询接口获取的数据结果：$result")

                    if (result!!.error_code.equals("0")) {
                        // The name list is rebuilt from this response. The maps are only added to,
                        // so a name dropped by the server keeps its old id and phone.
                        selectThdwStirngList.clear()
                        for (index in 0 until result!!.detail!!.list!!.size) {
                            selectThdwStirngList.add(result!!.detail!!.list!!.get(index).customer_name)
                            selectThdwMapList.put(
                                result!!.detail!!.list!!.get(index).customer_name,
                                result!!.detail!!.list!!.get(index).customer_id
                            )

                            selectThdwPhoneMapList.put(
                                result!!.detail!!.list!!.get(index).customer_name,
                                result!!.detail!!.list!!.get(index).telphone
                            )
                        }

                        // The picker and suggestions are rebuilt from the fresh list each time
                        // this response succeeds.
                        cutUnitData()
                    } else {
                        // A non-zero error code shows the server's error message. The earlier
                        // picker, if any, stays attached.
                        Toasty.info(
                            this@ModificationDockingOpenerBillActivity,
                            "${result.error_msg}"
                        ).show()
                    }

                }

                override fun _onError(message: String) {
                    LogUtils.i("提货出库，加工出库提货单位接口获取的结果的错误原因：$message")
                }
            })
    }

    /**
     * 单位数据信息处理
     */
    private fun cutUnitData() {
        // 处理数据
        var stringList: ArrayList<String> = ArrayList();

        // cutUnitData gives the dialog and suggestion adapter their own copy, so the next response
        // clearing selectThdwStirngList does not empty an open dialog.
        for (index in 0 until selectThdwStirngList.size) {
            stringList.add(selectThdwStirngList.get(index))
        }
        showIndicatorDialog(
            stringList,
            oneView!!.findViewById(R.id.tv_dob_thdw_iv),
            oneView!!.findViewById(R.id.tv_dob_thdw),
            12
        )
    }

    /**
     * 显示IndicatorDialog
     * showList: 展示的数据
     * showView: 显示的view
     * setTextView: 设置值的view
     * showFs: 显示的方式
     */
    private fun showIndicatorDialog(
        showList: ArrayList<String>,
        showView: View,
        setTextView: AutoCompleteTextView,
        showFs: Int
    ) {
        // Declared before the builder so the row click handlers can dismiss the dialog. It is
        // assigned by create() before any row can be tapped.
        var selectDialog: IndicatorDialog? = null
        // 查看的页面
        val builder = IndicatorBuilder(this).width(400)
        // Fixed width of 400 and a height of 200dp converted to pixels. The arrow direction comes
        // from showFs.
        selectDialog = builder.height(DensityUtil.dip2px(this, 200f))
            .ArrowDirection(showFs)
            .bgColor(-1)
            .gravity(689)
            .ArrowRectage(0.9f)
            .layoutManager(
                LinearLayoutManager(
                    this,
                    RecyclerView.VERTICAL, false
                )
            )
            .adapter(
                object : BaseQuickAdapter<String>(
                    R.layout.item_indicator_dialog_layout, showList
                ) {
                    override fun convert(helper: BaseViewHolder, item: String) {
                        helper.setText(R.id.item_add, item)
                        // Picking a row writes the name and copies the matching phone from
                        // selectThdwPhoneMapList. A name with no entry falls back to "" through
                        // StringIsNull.
                        helper.itemView.setOnClickListener {
                            setTextView.setText(item)
                            threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone)
                                .setText("${DataConvertUtils.StringIsNull(selectThdwPhoneMapList.get(item), "")}")
                            thdwIDFlag = ""
                            selectDialog!!.dismiss()
                        }
                    }
                }
            )
            .create()

        // The dialog is shown anchored to the icon view it was attached to.
        showView.setOnClickListener { selectDialog!!.show(showView) }

        // AutoCompleteTextView提示信息相关
        val adapter = SearchAdapter(this, R.layout.item_onestring_layout, showList, -1)
        // With threshold 1, AutoCompleteTextView offers suggestions once one character is typed.
        setTextView!!.threshold = 1
        setTextView!!.setAdapter(adapter)
        setTextView!!.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Choosing a suggestion does not write the name itself here; the
                    // AutoCompleteTextView fills it. This handler only copies the phone, using the
                    // same map lookup as the dialog rows.
                    LogUtils.i("获取点击对应的信息：${parent!!.getItemAtPosition(position)}")
                    threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone)
                        .setText("${DataConvertUtils.StringIsNull(
                            selectThdwPhoneMapList.get(parent.getItemAtPosition(position)), ""
                        )}")

                    thdwIDFlag = ""
                }

            }
    }

    /**
     * 显示IndicatorDialog，品名规格等物资信息
     * showLists: 展示的数据
     * showView: 显示的view
     * setTextView: 设置值的view
     * showFs: 显示的方式
     */
    private fun showIndicatorDialog_wzinfo(
        showLists: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?,
        showView: View,
        setTextView: AutoCompleteTextView,
        showFs: Int
    ) {
        // Only the name of each base-data entry is shown. A null source list leaves the dialog and
        // suggestions empty.
        val showList: ArrayList<String> = ArrayList();
        showList!!.clear()
        if (showLists != null) {
            for (index in 0 until showLists!!.size) {
                showList!!.add(showLists!!.get(index).name)
            }
        }
        var selectDialog: IndicatorDialog? = null
        // 查看的页面
        val builder = IndicatorBuilder(this).width(400)
        selectDialog = builder.height(DensityUtil.dip2px(this, 200f))
            .ArrowDirection(showFs)
            .bgColor(-1)
            .gravity(689)
            .ArrowRectage(0.9f)
            .layoutManager(
                LinearLayoutManager(
                    this,
                    RecyclerView.VERTICAL, false
                )
            )
            .adapter(
                object : BaseQuickAdapter<String>(
                    R.layout.item_indicator_dialog_layout, showList
                ) {
                    override fun convert(helper: BaseViewHolder, item: String) {
                        helper.setText(R.id.item_add, item)
                        // Unlike the pickup-unit picker, a goods pick only sets the text. Phone
                        // and thdwIDFlag are not touched.
                        helper.itemView.setOnClickListener {
                            setTextView.setText(item)
                            selectDialog!!.dismiss()
                        }
                    }
                }
            )
            .create()

        showView.setOnClickListener { selectDialog!!.show(showView) }

        // AutoCompleteTextView提示信息相关
        val adapter = SearchAdapter(this, R.layout.item_onestring_layout, showList, -1)
        setTextView!!.threshold = 1
        setTextView!!.setAdapter(adapter)
    }

    /**
     * 电子提单需要审核人
     */
    private fun elecBillAuditUsers() {
        // The request body carries only the token. The response decides whether the reviewer
        // selection row is shown.
        var dataObj = JSONObject()
        try {
            dataObj.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBodyMerchantEntity = NetWork.postData("elecBillAuditUsers", dataObj)
        // 获取接口
        val getApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(

            getApi.OpenBill_elecBillAuditUsers(requestBodyMerchantEntity.toString()),
            object :
                RxSubscribe<HttpResult<PageResult<ElecBillAuditUsersEntity>>>() {
                override fun _onSuccess(result: HttpResult<PageResult<ElecBillAuditUsersEntity>>) {
                    LogUtils.i("电子提单审核人列表获取的数据结果：${result.toString()}")

                    // Code "0" passes the page to disposeAuditUsers. Any other code shows the
                    // server message, and the row keeps its layout visibility.
                    if (result.error_code.equals("0")) {
                        // 是否含有审核人列表
                        disposeAuditUsers(result.detail)
                    } else {
                        Toasty.info(
                            this@ModificationDockingOpenerBillActivity,
                            "${result.error_msg}"
                        ).show()
                    }
                }

                override fun _onError(message: String) {
                    LogUtils.i("电子提单审核人列表获取的结果的错误原因：$message")
                }
            })
    }

    /**
     * 审核人是否为空 显示或隐藏
     */
    private fun disposeAuditUsers(detail: PageResult<ElecBillAuditUsersEntity>?) {
        // The reviewer row appears only when the page holds at least one reviewer. A null page
        // hides it. list is dereferenced with !!.
        if (detail != null && detail.list!!.size > 0) {
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.VISIBLE
        } else {
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.GONE
        }
    }

    /**
     * RX实现事件总线
     * 注解
     * mode 线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, so it can update threeView directly.
        LogUtils.i("对接开票页面获取的数据：${event.selectData}")

        // Events without selectShData are only logged. For reviewers named A and B the text
        // becomes "审核人：A\n\n审核人：B\n\n".
        if (event.selectShData != null) {
            LogUtils.i("页面接到审核人dialog传递的数据：${event.selectShData!!}")
            var selectShStrData: String = "";
            for (indexs in 0 until event.selectShData!!.size) {
                selectShStrData += "审核人：${DataConvertUtils.StringIsNullConvert(
                    (event.selectShData!!.get(indexs).name), ""
                )}" + "\n\n"
            }
            // A new selection replaces the previous one under the single key, so only the latest
            // choice is sent.
            centerShMapList.put("审核人", event.selectShData!!)

            // The chosen names appear in a separate row below the reviewer button.
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_info_lin).visibility = View.VISIBLE
            threeView!!.findViewById<TextView>(R.id.tv_select_sh_info_text)
                .setText("${selectShStrData}")
        }
    }

    /**
     * 修改电子提单
     */
    private fun addElecBill(itemEntity: ElectronicBillDetailsEntity?) {
        // Builds the updateElecBill body from the bill id and current screen values. Several
        // fields take the stored entity value as the second argument to the DataConvertUtils
        // helpers.
        var dataObj = JSONObject()
        try {
            dataObj.put("token", AppUserInfo(this).token) // token信息
            dataObj.put("bill_id", itemEntity!!.bill_id) // 电子提单id
            // The shown bill number is sent, with itemEntity.bill_no as the second argument to
            // StringIsNullConvert.
            dataObj.put("bill_no", DataConvertUtils.StringIsNullConvert(
                threeView!!.findViewById<ClearEditText>(R.id.ed_dob_tdh).text.toString(),
                itemEntity!!.bill_no)) // 提单号
            dataObj.put("out_way", "${oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text}") // 出库方式
            dataObj.put(
                "delivery_unit_name",
                "${oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_thdw).text}"
            ) // 提单位

            // Pre-number and pre-quantity go through StringIsNull with the entity's stored values
            // as the second argument.
            dataObj.put(
                "pre_number",
                DataConvertUtils.StringIsNull(
                    twoView!!.findViewById<ClearEditText>(R.id.ed_dob_ytjs).text.toString(),
                    itemEntity!!.pre_number
                )
            ) // 预提件数
            dataObj.put(
                "pre_quantity",
                DataConvertUtils.StringIsNull(
                    twoView!!.findViewById<ClearEditText>(R.id.ed_dob_ytzl).text.toString(),
                    itemEntity!!.pre_quantity
                )
            ) // 预提重量

            // The label is mapped back to its code; for example "清库" becomes "C". Text matching no
            // label is sent unchanged, with the stored limit_weight as the second argument.
            var xtfdStr: String = "${twoView!!.findViewById<TextView>(R.id.tv_dob_xtfd).text}"
            when (xtfdStr) {
                "上限" -> xtfdStr = "U"
                "下限" -> xtfdStr = "D"
                "清库" -> xtfdStr = "C"
                "无" -> xtfdStr = "N"
            }
            dataObj.put(
                "limit_weight",
                DataConvertUtils.StringIsNull(xtfdStr, itemEntity!!.limit_weight)
            ) // 限提方式
            // The phone typed into ed_unit_phone (editable in the WE state, and required above).
            dataObj.put("telphone", "${threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).text}") // 电话号码

            // The pickup car number comes from the first header and the transport number from the
            // second. Both are sent as their raw text.
            dataObj.put("delivery_car_id",
                "${oneView!!.findViewById<ClearEditText>(R.id.tv_dob_thch).text}") // 提货车号
            dataObj.put("car_ship_number",
                "${twoView!!.findViewById<ClearEditText>(R.id.ed_dob_cch).text}") // 运输车号
            dataObj.put("bill_expiration_time",
                "${oneView!!.findViewById<TextView>(R.id.select_yxsj_time).text}") // 有效时间

            dataObj.put("bill_remark",
                "${threeView!!.findViewById<ClearEditText>(R.id.ed_unit_remark).text}") // 电子提单备注


            // 取出审核人相关的数据
            var selectShList: ArrayList<ElecBillAuditUsersEntity>? = centerShMapList.get("审核人")
            // Each reviewer is turned into JSON with Gson and parsed into a JSONObject. audit_user
            // is added only when a selection exists.
            var audit_user_Obj = JSONArray()
            if (selectShList != null) {
                for (indexs in 0 until selectShList!!.size) {
                    audit_user_Obj.put(JSONObject(Gson().toJson(selectShList!!.get(indexs))))
                }
                dataObj.put("audit_user", audit_user_Obj)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBodyMerchantEntity = NetWork.postData("updateElecBill", dataObj)
        // 获取接口
        val getApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(

            getApi.OpenBill_updateElecBill(requestBodyMerchantEntity.toString()),
            object :
                RxSubscribe<HttpResult<String>>() {
                override fun _onSuccess(result: HttpResult<String>) {
                    LogUtils.i("修改电子提单接口获取的数据结果：${result.toString()}")

                    // Code "0" shows the server message as a success toast and closes the
                    // activity. Other codes show the message and keep the form open. Transport
                    // errors are only logged.
                    if (result.error_code.equals("0")) {
                        Toasty.success(
                            this@ModificationDockingOpenerBillActivity,
                            "${result.error_msg}"
                        ).show()
                        finish()
                    } else {
                        Toasty.info(
                            this@ModificationDockingOpenerBillActivity,
                            "${result.error_msg}"
                        ).show()
                    }
                }

                override fun _onError(message: String) {
                    LogUtils.i("修改电子提单接口获取的结果的错误原因：$message")
                }
            })
    }

    /**
     * 对接开票
     */
    private fun addElecBills() {
        // Builds an addElecBills body from the screen values rather than from itemEntity. Ids are
        // resolved through the name-keyed maps filled by the loaders.
        var dataObj = JSONObject()
        try {
            dataObj.put("token", AppUserInfo(this).token) // token信息
            // The displayed warehouse name selects its id. A name not in the map gives null from
            // get, which is passed to StringIsNull.
            dataObj.put(
                "warehouse_id",
                DataConvertUtils.StringIsNull(
                    oneMapListbf.get(oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString()),
                    null
                )
            ) // 仓库id
            dataObj.put("out_way", "${oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text}") // 出库方式
            dataObj.put(
                "delivery_unit_name",
                "${oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_thdw).text}"
            ) // 提单位
            dataObj.put(
                "bill_expiration_time",
                "${oneView!!.findViewById<TextView>(R.id.select_yxsj_time).text}"
            ) // 有效时间
            dataObj.put(
                "bill_remark",
                DataConvertUtils.StringIsNull(
                    threeView!!.findViewById<ClearEditText>(R.id.ed_unit_remark).text.toString(),
                    null
                )
            ) // 单据备注-电子提单的备注

            dataObj.put(
                "delivery_car_id",
                DataConvertUtils.StringIsNull(
                    oneView!!.findViewById<ClearEditText>(R.id.tv_dob_thch).text.toString(),
                    null
                )
            ) // 提货车号

            // Sends phoneNumber, not the ed_unit_phone text that addElecBill uses.
            dataObj.put("telphone", "${phoneNumber}") // 电话号码
            // 取出审核人相关的数据
            var selectShList: ArrayList<ElecBillAuditUsersEntity>? = centerShMapList.get("审核人")
            var audit_user_Obj = JSONArray()
            if (selectShList != null) {
                for (indexs in 0 until selectShList!!.size) {
                    audit_user_Obj.put(JSONObject(Gson().toJson(selectShList!!.get(indexs))))
                }
            }
            // Unlike addElecBill, audit_user is always present here and is an empty array when no
            // reviewer was chosen.
            dataObj.put("audit_user", audit_user_Obj)

            // The goods array is built from the one entry that disposeGetGoodsList adds,
            // serialized through Gson into JSON objects.
            var newGoodsPostArr: JSONArray = JSONArray()
            var newGoodsPostList: ArrayList<NewGoodsPostEntity> = ArrayList()
            // 需要调用的处理方法
            disposeGetGoodsList(newGoodsPostList)
            for (indexs in 0 until newGoodsPostList.size) {
                newGoodsPostArr.put(JSONObject(Gson().toJson(newGoodsPostList!!.get(indexs))))
            }
            dataObj.put("goods", newGoodsPostArr)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBodyMerchantEntity = NetWork.postData("addElecBills", dataObj)
        // 获取接口
        val getApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(

            getApi.OpenBill_addElecBill(requestBodyMerchantEntity.toString()),
            object :
                RxSubscribe<HttpResult<String>>() {
                override fun _onSuccess(result: HttpResult<String>) {
                    LogUtils.i("对接开票电子提单接口获取的数据结果：${result.toString()}")

                    // On success this records the "DockBill_sum" count event with MobclickAgent,
                    // shows the message and closes. On failure it shows a LemonHello dialog whose
                    // only action, "取消", hides the dialog.
                    if (result.error_code.equals("0")) {
                        // 友盟统计
                        MobclickAgent.onEvent(
                            this@ModificationDockingOpenerBillActivity,
                            "DockBill_sum",
                            "对接提单数"
                        )

                        Toasty.success(
                            this@ModificationDockingOpenerBillActivity,
                            "${result.error_msg}"
                        ).show()
                        finish()
                    } else {
                        LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("${result.error_msg}")
                            .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, _, _ ->
                                helloView.hide()
                            }))
                            .show(this@ModificationDockingOpenerBillActivity)
                    }
                }

                override fun _onError(message: String) {
                    LogUtils.i("对接开票电子提单接口获取的结果的错误原因：$message")
                }
            })
    }

    /**
     * 添加对接开票商品集合信息处理
     */
    private fun disposeGetGoodsList(newGoodsPostList: ArrayList<NewGoodsPostEntity>) {
        // Collects the limit, quantity and bill fields first, then adds one goods entry built from
        // the second header's fields.
        val billsList = disposePostBills() // 需要调用的处理方法

        // 处理数据
        newGoodsPostList.add(
            NewGoodsPostEntity(
                "${twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_pm).text}",
                "${twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggone).text}",
                "${twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggtwo).text}",
                "${twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_ggthree).text}",
                "${twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_cz).text}",
                "${twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_cd).text}",
                "${twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_jlfs).text}",
                "${twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_dob_glfs).text}",
                "",
                "${DataConvertUtils.StringIsNull(
                    twoMapListBf.get(oneView!!.findViewById<TextView>(R.id.tv_select_two).text.toString()),
                    null
                )}",
                ArrayList(billsList)
            )
        )
    }


    /**
     * 处理提交新开单存储的数据信息
     */
    private fun disposePostBills(): ArrayList<NewGoodsPostEntity.NewBillsEntity> {
        // Always returns exactly one bill entry, built from the current header text.
        val billsList = ArrayList<NewGoodsPostEntity.NewBillsEntity>()
        billsList.clear()

        // Uses the same label-to-code mapping as addElecBill; for example "下限" becomes "D".
        var xtfdStr: String = "${twoView!!.findViewById<TextView>(R.id.tv_dob_xtfd).text}"
        when (xtfdStr) {
            "上限" -> xtfdStr = "U"
            "下限" -> xtfdStr = "D"
            "清库" -> xtfdStr = "C"
            "无" -> xtfdStr = "N"
        }

        val car_ship_number =
            "${twoView!!.findViewById<ClearEditText>(R.id.ed_dob_cch).text}" // 运输车号
        // bill_no, pre_number and pre_quantity go through StringIsNull with null as the second
        // argument. delivery_car_id is derived from the ed_dob_cch text, the same text as
        // car_ship_number, and delivery_unit_name comes from a literal rather than a field.
        val bill_no =
            DataConvertUtils.StringIsNull(
                threeView!!.findViewById<ClearEditText>(R.id.ed_dob_tdh).text.toString(),
                null
            ) as String? // 电子提单

        val pre_number =
            DataConvertUtils.StringIsNull(
                twoView!!.findViewById<ClearEditText>(R.id.ed_dob_ytjs).text.toString(),
                null
            ) as String? // 预提件数
        val pre_quantity =
            DataConvertUtils.StringIsNull(
                twoView!!.findViewById<ClearEditText>(R.id.ed_dob_ytzl).text.toString(),
                null
            ) as String? // 预提重量
        val delivery_car_id = DataConvertUtils.StringIsNull(car_ship_number, null) as String?
        val delivery_unit_name = DataConvertUtils.StringIsNull("", null) as String? // 提单位名称

        billsList.add(
            NewGoodsPostEntity.NewBillsEntity(
                bill_no,
                pre_number,
                pre_quantity,
                xtfdStr,
                delivery_car_id,
                delivery_unit_name
            )
        )

        // The caller copies this list into a new ArrayList before passing it to
        // NewGoodsPostEntity.
        return billsList;
    }
}
