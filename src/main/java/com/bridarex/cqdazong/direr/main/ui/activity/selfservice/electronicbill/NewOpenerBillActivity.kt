/*
 * Drives a screen for issuing an electronic bill of lading. Three header views collect the
 * warehouse, owner, out-bound mode, pickup unit, plate numbers, expiry time and payment; a middle
 * list holds the goods rows; the last section holds auditors, remarks and the commit and cancel
 * buttons. Goods rows, their physical items, carrier numbers and chosen auditors arrive as
 * EventBus MessageEvents and are kept in the center*MapList maps, keyed by each row's XuHaoTwo.
 * Commit sends a server pre-check; after that, disposeCommit validates the unit and phone,
 * disposeItemOpenBillNum checks each row's quantities, and addElecBills builds the request with
 * disposeGetGoodsList and disposePostBills. Plate numbers the user types are stored in a local
 * CarNuminfo table, which feeds the plate suggestions and is cut back to ten days on every resume.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.content.ContentValues
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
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
import com.bridarex.cqdazong.direr.base.baseview.SimpleSearchAdapter
import com.bridarex.cqdazong.direr.main.dialog.SelectAuditInfoDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectSubstanceFragmentDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity.AccountBookMatterItemEntity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity.AccountBookQueriesItemEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.NewGoodsPostEntity
import com.bridarex.cqdazong.direr.main.entity.PickUnitEntity
import com.bridarex.cqdazong.direr.main.entity.PickingItemEntity
import com.bridarex.cqdazong.direr.main.entity.TransportEntity.TransportItemEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.NoDoubleClickUtils
import com.bridarex.cqdazong.direr.utils.NumUtils
import com.bridarex.cqdazong.direr.utils.PhoneUtils
import com.bridarex.cqdazong.direr.utils.SharedPrefUtils
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.zhy.adapter.recyclerview.CommonAdapter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every form section is added as a header view of the base adapter, so the whole screen scrolls as
 * one list.
 */
class NewOpenerBillActivity : AppBarRvBaseActivity() {

    //仓库下拉列表
    var oneStringList = ArrayList<String>()
    /**
     * Maps a warehouse name, as shown in tv_select_one, to the value sent as warehousePartyId when
     * the owners are loaded.
     */
    var oneMapList = mutableMapOf<String, String>()
    /**
     * Maps the same warehouse name to the id kept in currentWareHouseId and sent as warehouse_id
     * by checkElecBills and addElecBills; both maps are looked up by the label text, so the label
     * has to match a key exactly.
     */
    var oneMapListbf = mutableMapOf<String, String>()
    /**
     * Owner names for twoselectDialog, rebuilt after each warehouse pick with "全部" always first.
     */
    val twoStringList = ArrayList<String>()
    /**
     * Owner name to accountId, and in twoMapListBf owner name to warehouseSysPk; both maps go to
     * SelectSubstanceFragmentDialog through setInitData.
     */
    var twoMapList = mutableMapOf<String, String>()
    var twoMapListBf = mutableMapOf<String, String>()

    private var accountId = ""              //账户id

    //中中rv数据及数据Adapter
    private var centerRvData = ArrayList<AccountBookQueriesItemEntity>()
    internal var centerRvDataBf = ArrayList<AccountBookQueriesItemEntity>()

    //初始化数据的标识
    internal var centerDataFlag = 0

    //中间数据集合Map<序号,实体数据>
    var centerMapList = mutableMapOf<String, AccountBookQueriesItemEntity>()

    //中间实际持有数据集合Map<序号,实物实体数据>
    var centerSwMapList = mutableMapOf<String, ArrayList<AccountBookMatterItemEntity>>()
    //中间实际持有数据集合Map<序号,车船号实体数据>
    var centerCchMapList = mutableMapOf<String, ArrayList<TransportItemEntity>>()
    //中间实际持有数据集合Map<序号,审核人实体数据>
    var centerShMapList = mutableMapOf<String, ArrayList<ElecBillAuditUsersEntity>>()

    //中间view集合   Map<序号,ArrayList<View>>
    var centerViewMapList = mutableMapOf<String, ArrayList<View>>()

    //每次保存数据时 判断是否可以开单 的集合
    var centerIntMapList = mutableMapOf<String, Int>()

    //中间实际持有数据集合Map<序号,预提提示标记>
    var centerSeleterInfoMapList = mutableMapOf<String, Int>()

    /**
     * Unit names for the pickup modes, filled by queryOrgCustomerInfoList.
     */
    private var selectThdwStirngList = ArrayList<String>()
    /**
     * Unit names for 原库划转 and 罩单出库, filled by queryStorageAccount and cleared when the typed name
     * is too short.
     */
    private var selectThdwStirngListTwo = ArrayList<String>()

    //提货单位下拉列表
    internal var selectThdwMapList = mutableMapOf<String, String>()

    //提货单位手机下拉列表
    internal var selectThdwPhoneMapList = mutableMapOf<String, String>()

    //需要传递的手机号
    private var phoneNumber = ""

    /**
     * Custom id of the unit picked in a transfer mode. Every edit to tv_opb_thdw clears it, and
     * only a pick from the dropdown sets it again, so disposeCommit refuses a transfer bill until
     * a unit is chosen from the list.
     */
    internal var thdwIDFlag = ""//单位id
    /**
     * The three header sections. Listeners in one section reach into the others, so all three must
     * be inflated before any of those listeners fires.
     */
    internal var oneView: View? = null
    private var twoView: View? = null
    internal var threeView: View? = null
    var thdwDataList = ArrayList<String>()

    /**
     * Warehouse and owner pickers; the owner picker shows twoStringList, which getOwnWhouseAccount
     * refills in place.
     */
    var oneselectDialog: SelectDialog? = null
    var twoselectDialog: SelectDialog? = null

    //实物dialog
    internal var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null

    //车板号集合
    private var thcpAdapter: SimpleSearchAdapter<String>? = null
    /**
     * Plates read from CarNuminfo in onResume. This same list object is passed to thcpAdapter as
     * its suggestion source.
     */
    private var thcpDataList = ArrayList<String>()//车板号数据集合

    /**
     * Holds the goods rows. Its datas order gives the positions used as keys in centerIntMapList
     * and compared with event.itemClickposition.
     */
    internal var centerRvAdapter: CommonAdapter<AccountBookQueriesItemEntity>? = null

    /**
     * Text of the plate field up to and including its last full-width comma; for example,
     * "重庆A1，重庆B2" gives "重庆A1，". Picking a suggestion appends to it, and the delete icon can
     * restore it.
     */
    private var currentCHvalue = ""
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null
    /**
     * The same pattern is used for stored timemap values and for the prune cutoff. Its fields have
     * fixed width and run from largest to smallest unit, so comparing the strings in SQL matches
     * time order.
     */
    private var simpleDataFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Warehouse id for the current selection; queryStorageAccount uses it to limit transfer units
     * to that warehouse.
     */
    internal var currentWareHouseId = ""        //保存当前选中仓库的id

    /**
     * Settlement code sent as settle_way, set by the rg_pay_way radio group; it starts as XJ.
     */
    private var payWay = "XJ"//结算方式
    internal lateinit var sharedPrefUtils: SharedPrefUtils

    /**
     * Set by addElecBills before it sends the request, so any later call returns at once; nothing
     * in this class clears it.
     */
    internal var isCommit = false//标识按钮

    /**
     * Builds a helper with write-ahead logging, opens a writable database, deletes plates older
     * than ten days and reloads the rest into thcpDataList. The database stays open until
     * onDestroy closes it.
     */
    override fun onResume() {
        super.onResume()

        // Cleared first so that repeated resumes do not append the same plates again.
        thcpDataList.clear()

        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        // 初始化数据库
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase()

        // The cutoff is the current time moved back ten calendar days, formatted below with
        // simpleDataFormat.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, -10)
        val weekStartDate = calendar.time

        //删除10天前数据
        val sql = "DELETE FROM CarNuminfo where datetime(timemap) < '" + simpleDataFormat.format(weekStartDate) + "'"

        // Removes every row whose datetime(timemap) sorts before the cutoff string; rows at or
        // after the cutoff stay.
        mDB!!.execSQL(sql)

        // Each remaining carnum, including duplicates, becomes one suggestion entry.
        val cursor = mDB!!.rawQuery("SELECT * FROM CarNuminfo", null)

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val carNum = cursor.getString(cursor.getColumnIndex("carnum"))
                val timeMap = cursor.getString(cursor.getColumnIndex("timemap"))
                thcpDataList.add(carNum)
                Log.d("lxjTest", carNum + " 时间：" + timeMap)
            }
        }
    }

    //车号保存至本地数据库
    fun queryCarNum(num: String) {
        // Saves every plate in the field. The text is split on both comma kinds and each plate is
        // trimmed; plates already in the table get their timemap refreshed, and the rest are
        // inserted. For example, "重庆A1，重庆B2" becomes ["重庆A1", "重庆B2"], which gives the condition
        // "carnum = ? or carnum = ? ". Blank pieces from doubled or trailing commas are skipped.
        val split = num.replace("，", ",").trim().split(",", "，")
        var queryStr = ""

        //条件集合
        val queryList = ArrayList<String>()

        if (split.size > 0) {
            for (i in split.indices) {
                if (!TextUtils.isEmpty(split[i])) {
                    queryList.add(split[i].trim())
                    queryStr += "carnum = ?" + " or "
                }
            }

            // Removes the trailing "or " (three characters) and leaves a harmless space. If no
            // piece is non-blank, queryStr is empty and substring throws; both callers catch and
            // log this.
            queryStr = queryStr.substring(0, queryStr.length - 3)

            //查询字符串
            val queryCarNumStr = "select * from CarNuminfo" + " where " + queryStr

            //查询数据库数据
            mDB = (dbHelper as SQLdbHelper).getReadableDatabase()
            // Plates are passed as bind arguments in the same order as the "?" placeholders.
            val carCursor = mDB!!.rawQuery(queryCarNumStr, queryList.toTypedArray())
            val resulList = ArrayList<String>() //存储查询结果

            if (carCursor != null) {
                while (carCursor.moveToNext()) {
                    resulList.add(carCursor.getString(carCursor.getColumnIndex("carnum")))
                }

                //存储数据、更新数据
                if (queryList.size > 0) {
                    // Matching is exact on the trimmed text. resulList is read before any insert,
                    // so a new plate typed twice, as in "A1,A1", is inserted twice.
                    if (resulList.size > 0) {
                        for (i in queryList.indices) {
                            if (resulList.contains(queryList[i])) {//更新数据
                                updateData(queryList[i])
                            } else {//存储数据
                                insertCarNum(queryList[i])
                            }
                        }
                    } else {
                        for (i in queryList.indices) {
                            insertCarNum(queryList[i])
                        }
                    }
                }
            } else {
                for (i in queryList.indices) {
                    insertCarNum(queryList[i])
                }
            }
        }
    }

    /**
     * Each call adds a new row of type "car" stamped with the current time; the shown code checks
     * nothing for uniqueness.
     */
    fun insertCarNum(carNum: String) {
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase()
        val cv = ContentValues()
        cv.put("type", "car")
        cv.put("carnum", carNum)
        cv.put("timemap", simpleDataFormat.format(Date()))
        mDB!!.insert("CarNuminfo", null, cv)
        Log.d("lxj_insertCarNum", "carNum:" + carNum)
    }

    /**
     * Refreshes timemap on every row with this carnum, which keeps it clear of the ten-day prune
     * in onResume.
     */
    private fun updateData(name: String) {
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase()
        val updateSql = "update CarNuminfo set timemap = ? where carnum = ?"
        mDB!!.execSQL(updateSql, arrayOf<Any>(simpleDataFormat.format(Date()), name))
        Log.d("lxj_updateData", name)
    }

    /**
     * sharedPrefUtils has to exist before showIndicatorDialog or addElecBills runs, because both
     * read or write the last chosen unit.
     */
    override fun initView(savedInstanceState: Bundle?) {
        sharedPrefUtils = SharedPrefUtils(this)

        //设置标题
        setTitleBar(true, "提单开具", false)
    }

    /**
     * Inflates the three sections in display order and adds them as headers. threeView is assigned
     * before initThreeViews, which reads it through the field. The EventBus registration here
     * matches the unregister in onDestroy; onMessageEvent depends on centerRvAdapter, which
     * initTwoViews creates.
     */
    override fun initAddLayout() {
        //头布局数据
        oneView = layoutInflater.inflate(R.layout.openerbill_head_layout, null)
        oneView!!.requestFocus()
        oneView!!.setFocusableInTouchMode(true)
        oneView!!.requestFocusFromTouch()
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)

        twoView = layoutInflater.inflate(R.layout.openerbill_centerrv_layout, null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)

        threeView = layoutInflater.inflate(R.layout.newopenerbill_body_layout, null)
        initThreeViews(threeView!!)
        adapter.addHeaderView(threeView)

        //注册EventBus
        EventBus.getDefault().register(this)
    }

    private fun initOneViews(rootView: View) {
        //初始化用户信息展示
        rootView.findViewById<TextView>(R.id.tv_openerbill_kpr).text = "开票人：" + AppUserInfo(this).user_name
        rootView.findViewById<TextView>(R.id.tv_openerbill_kpsj).text = "开票日期：" + TimeTampUtils.getTime()

        //初始化仓库下拉列表
        oneselectDialog = SelectDialog(this, oneStringList as ArrayList<String>)
        oneselectDialog?.setDialogMode(1)
        // After a warehouse pick, the owner list, both owner maps and the "货主" label are reset, so
        // owners from the previous warehouse cannot be chosen; getOwnWhouseAccount then refills
        // them. A name missing from either warehouse map throws on the !! lookup.
        oneselectDialog?.setOnSelectCListener { selectStr ->
            rootView.findViewById<TextView>(R.id.tv_select_one).text = selectStr
            twoStringList.clear()
            twoMapList.clear()
            twoMapListBf.clear()
            rootView.findViewById<TextView>(R.id.tv_select_two).text = "货主"
            if (selectStr != "") {
                getOwnWhouseAccount(oneMapList[selectStr]!!)
                currentWareHouseId = oneMapListbf[selectStr]!!
            }
        }
        rootView.findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener {
            if (oneselectDialog != null) {
                oneselectDialog!!.show()
            }
        }
        //初始化货主下拉列表
        twoselectDialog = SelectDialog(this, twoStringList as ArrayList<String>)
        twoselectDialog?.setDialogMode(1)
        // An owner pick only changes the label; the label text is what setInitData later receives.
        twoselectDialog?.setOnSelectCListener { selectStr ->
            rootView.findViewById<TextView>(R.id.tv_select_two).text = selectStr
        }
        // "仓库" is the placeholder label, compared literally: the owner list opens only after a
        // warehouse has been chosen.
        rootView.findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener {
            val selectOneResult = rootView.findViewById<TextView>(R.id.tv_select_one).text.toString()
            if (selectOneResult != "仓库") {
                if (twoselectDialog != null) {
                    twoselectDialog!!.show()
                }
            } else {
                Toasty.info(this@NewOpenerBillActivity, "请您选择仓库").show()
            }
        }

        //初始化出库方式下拉列表
        val payWayList = ArrayList<String>()
        // The six out-bound modes. cutUnitData and disposeCommit treat 原库划转 and 罩单出库 as transfer
        // modes and check the others by name.
        payWayList.add("提货出库")
        payWayList.add("原库划转")
        payWayList.add("罩单出库")
        payWayList.add("热轧加工出库")
        payWayList.add("校直出库")
        payWayList.add("冷轧加工出库")


        // setSelectStr marks 提货出库 as chosen, which matches the label set below.
        var thd_way_selectDialog = SelectDialog(this, payWayList as ArrayList<String>)
        thd_way_selectDialog.setDialogMode(1)
        val llPayWay = rootView.findViewById<LinearLayout>(R.id.ll_pay_way)
        llPayWay.visibility = View.VISIBLE
        thd_way_selectDialog.setSelectStr("提货出库")
        // Only 提货出库 shows the payment row. The plate row is hidden only for the two transfer
        // modes, and other modes leave its visibility as it was. Units from one mode's list do not
        // carry over, so the unit and phone fields are cleared and cutUnitData rebuilds the list
        // for the new mode.
        thd_way_selectDialog.setOnSelectCListener { selectStr ->
            rootView.findViewById<TextView>(R.id.tv_select_ckfs).text = selectStr
            if (selectStr == "提货出库") {
                rootView.findViewById<LinearLayout>(R.id.ll_pay_way).visibility = View.VISIBLE
            } else {
                rootView.findViewById<LinearLayout>(R.id.ll_pay_way).visibility = View.GONE
            }

            if (selectStr == "提货出库" || selectStr == "加工出库") {
                rootView.findViewById<LinearLayout>(R.id.opb_thch_lin).visibility = View.VISIBLE
            } else if (selectStr == "原库划转" || selectStr == "罩单出库") {
                rootView.findViewById<LinearLayout>(R.id.opb_thch_lin).visibility = View.GONE
            }
            cutUnitData()
            rootView.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).setText("")
            threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).setText("")
        }
        rootView.findViewById<RelativeLayout>(R.id.seleter_head_ckfs).setOnClickListener {
            thd_way_selectDialog.show()
        }

        // The initial label and plate-row visibility repeat what the listener would do for 提货出库.
        rootView.findViewById<TextView>(R.id.tv_select_ckfs).text = "提货出库"
        val outStoreWay = rootView.findViewById<TextView>(R.id.tv_select_ckfs).text.toString()
        if (outStoreWay == "提货出库" || outStoreWay == "加工出库") {
            rootView.findViewById<LinearLayout>(R.id.opb_thch_lin).visibility = View.VISIBLE
        } else if (outStoreWay == "原库划转" || outStoreWay == "罩单出库") {
            rootView.findViewById<LinearLayout>(R.id.opb_thch_lin).visibility = View.GONE
        }

        // The delete icon stays hidden until onTextChanged sees text in the field.
        rootView.findViewById<ImageView>(R.id.iv_thch_delete).visibility = View.GONE
        // Removes the last plate. If the text is exactly "重庆", a saved currentCHvalue is put back
        // and then cleared. If it has a comma, only the part up to the last full-width comma is
        // kept; for example, "重庆A1，重庆B2" becomes "重庆A1，". Otherwise the field resets to "重庆". The
        // cursor is moved to the end in each case.
        rootView.findViewById<ImageView>(R.id.iv_thch_delete).setOnClickListener {
            val text = rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.toString()

            if (text.trim().replace(",", "，") == "重庆") {
                rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setText("重庆")

                try {
                    val thcValue: String = currentCHvalue
                    if (thcValue.isNotEmpty()) {
                        rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setText(thcValue)
                    }
                    rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setSelection(rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.length);
                } catch (e: Exception) {

                } finally {
                    currentCHvalue = ""
                }
            } else {
                if (text.trim().replace(",", "，").contains("，")) {
                    val thcValue = text.substring(0, text.lastIndexOf("，") + 1)
                    rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setText(thcValue)
                    rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setSelection(rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.length);
                    currentCHvalue = thcValue
                } else {
                    rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setText("重庆")
                    rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setSelection(rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.length);
                    currentCHvalue = "重庆"
                }
            }
        }

        // Suggestions come from thcpDataList, the list onResume fills from CarNuminfo.
        thcpAdapter = SimpleSearchAdapter<String>(this, R.layout.item_onestring_layout, thcpDataList, 5)

        rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setAdapter(thcpAdapter)
        // On gaining focus, a text with no comma is replaced by "重庆", so a single plate without a
        // comma is overwritten. On losing focus, all plates are saved through queryCarNum, and any
        // failure is logged.
        rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    val text = rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.toString()
                    if (!text.trim().replace(",", "，").contains("，")) {
                        rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setText("重庆")
                        rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setSelection(rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.length);
                    }
                } else {
                    val carNumStr = rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.toString()
                    try {
                        queryCarNum(carNumStr)
                    } catch (e: Exception) {
                        Log.d("lxj_queryCarNum", e.toString())
                    }
                }
            }
        }
        // A click opens the suggestion list whatever has been typed.
        rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setOnClickListener {
            rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).showDropDown()
        }

        // The item comes from the adapter's filtered list; if that fails, the item at the same
        // position in the full list is used. It is appended to the saved prefix, so only the plate
        // after the last comma is replaced, as in "重庆A1，" plus "重庆B2".
        rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val item = try {
                thcpAdapter?.currentList?.get(position) as String
            } catch (e: Exception) {
                thcpDataList.get(position)
            }
            oneView!!.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setText(currentCHvalue + item)
            currentCHvalue = ""
            oneView!!.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).setSelection(oneView!!.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.length)
        }

        rootView.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            // Before an edit, if the old text has no comma of either kind, the saved prefix is
            // dropped.
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val str = p0!!.toString().trim().replace(",", "，")
                if (!str.contains("，")) {
                    currentCHvalue = ""
                    Log.d("lxjjjjj_beforeText", currentCHvalue)
                }
            }

            // After each edit the delete icon follows emptiness. When a comma is present, the
            // prefix is recomputed on the trimmed text with ASCII commas turned into full-width
            // ones.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (p0!!.isNotEmpty()) {
                    rootView.findViewById<ImageView>(R.id.iv_thch_delete).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<ImageView>(R.id.iv_thch_delete).visibility = View.GONE
                }

                val str = p0.toString().trim().replace(",", "，")
                if (str.contains("，")) {
                    currentCHvalue = str.substring(0, str.lastIndexOf("，") + 1)
                    Log.d("lxjjjjj", currentCHvalue)
                }
            }
        })

        // afterTextChanged clears thdwIDFlag on every change, typed or set in code. In transfer
        // modes a name of at least two characters starts a queryStorageAccount request on each
        // keystroke; exactly "重庆", or a shorter name, clears the transfer list and the shared
        // name-to-id map.
        rootView.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                thdwIDFlag = ""
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() == "原库划转" || oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() == "罩单出库") {
                    val input = p0!!.toString().trim()
                    if (input == "重庆") {
                        selectThdwStirngListTwo.clear()
                        selectThdwMapList.clear()
                    } else if (input.length >= 2) {
                        Log.d("lxj_test", input)
                        queryStorageAccount(currentWareHouseId, input)
                    } else {
                        selectThdwStirngListTwo.clear()
                        selectThdwMapList.clear()
                    }
                }
            }
        })


        //设置提货单位下拉列表
        rootView.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).onFocusChangeListener = object : View.OnFocusChangeListener {
            // Gaining focus rebuilds the unit dropdown for the current mode.
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    cutUnitData()
                }
            }
        }
        // In transfer modes the popup is built from selectThdwStirngListTwo with the field itself
        // as the anchor; other modes go through cutUnitData, which anchors on the arrow icon.
        rootView.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).setOnClickListener {
            if (rootView.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() == "原库划转" || rootView.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() == "罩单出库") {
                showIndicatorDialog(selectThdwStirngListTwo, it, rootView.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw), 12)
            } else {
                cutUnitData()
            }
        }

        //设置预计时间selector
        val timeDialog = TimePickerDialog(this)
        // A chosen time replaces the expiry label, which is sent as bill_expiration_time.
        timeDialog.setDialogMode(1)
        timeDialog.setTimePickListener {
            rootView.findViewById<TextView>(R.id.select_yxsj_time).text = it
        }
        // The default expiry is the getPeriodDate("明天") result followed by " 09:00:00".
        rootView.findViewById<TextView>(R.id.select_yxsj_time).text = TimeTampUtils.getPeriodDate("明天") + " 09:00:00"
        rootView.findViewById<RelativeLayout>(R.id.select_yxsj_lin).setOnClickListener {
            timeDialog.show(it)
        }


        // One dialog instance is reused; each open passes it fresh data through setInitData.
        selectSubstanceDialog = SelectSubstanceFragmentDialog()

        //选择物资
        rootView.findViewById<Button>(R.id.select_wzBt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The double-click guard stops a second dialog from opening. A warehouse is
                // required, and the current warehouse and owner labels plus the owner list are
                // passed in.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    LogUtils.i("执行了操作方法")
                    var selectResult = rootView.findViewById<TextView>(R.id.tv_select_one).text.toString()
                    if (selectResult != "仓库") {
                        selectSubstanceDialog!!.setInitData(oneMapList, oneMapListbf, twoMapList, twoMapListBf,
                                oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString(), oneView!!.findViewById<TextView>(R.id.tv_select_two).text.toString(), twoStringList)
                        selectSubstanceDialog!!.show(fragmentManager, "")
                    } else {
                        Toasty.info(this@NewOpenerBillActivity, "请您先选择仓库!").show()
                    }
                }
            }
        })

        //设置结算方式
        rootView.findViewById<RadioGroup>(R.id.rg_pay_way).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // rb_money_way gives XJ, rb_month_way YJ and rb_advance_way CD; any other id falls
                // back to XJ.
                payWay = when (checkedId) {
                    R.id.rb_money_way -> "XJ"
                    R.id.rb_month_way -> "YJ"
                    R.id.rb_advance_way -> "CD"
                    else -> "XJ"
                }
                Log.d("pay_way", payWay)
            }

        })

        // Checking the cash button runs the listener once, so payWay and the UI start in
        // agreement.
        rootView.findViewById<RadioGroup>(R.id.rg_pay_way).check(rootView.findViewById<RadioButton>(R.id.rb_money_way).id)

    }

    /**
     * Builds the unit dropdown in two forms: an indicator popup shown when showView is clicked,
     * and the AutoCompleteTextView's own suggestion list, shown at once. In pickup modes it
     * restores the last chosen unit. Its item click stores the choice, fills the phone field and,
     * for transfer modes, sets thdwIDFlag. Each call replaces the previous popup, adapter and
     * listeners.
     */
    private fun showIndicatorDialog(showList: ArrayList<String>, showView: View, setTextView: AutoCompleteTextView,
                                    showFs: Int) {
        // The holder goes to ThdwIndicatorAdapter before the dialog exists; element is filled once
        // create() returns.
        val indicatorCardDialog = Ref.ObjectRef<IndicatorDialog?>()
        indicatorCardDialog.element = null
        indicatorCardDialog.element = IndicatorBuilder(this)
                .ArrowDirection(showFs)
                .bgColor(Color.WHITE)
                .ArrowRectage(0.9f)
                .height(DensityUtil.dip2px(this, 200f))
                .width(400)
                .gravity(689)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(ThdwIndicatorAdapter(this, setTextView, indicatorCardDialog, showList,
                        R.layout.item_indicator_dialog_layout, showList))
                .create()

        // Replaces any earlier click listener on showView. When the unit field's own click handler
        // passes the field, that handler is replaced, and later clicks only show this popup.
        showView.setOnClickListener {
            indicatorCardDialog.element?.showCenterPopup(it, 0, -DensityUtil.dip2px(this, 5f), false)
        }

        val simpleStringDataAdapter = SearchAdapter(this, R.layout.item_onestring_layout, showList, -1)
        // Threshold 1 means suggestions start after the first typed character.
        setTextView.threshold = 1
        setTextView.setAdapter(simpleStringDataAdapter)
        setTextView.showDropDown()

        // Only pickup modes restore the last unit from preferences. setText fires the field's
        // watcher, so thdwIDFlag is cleared here too.
        if (oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() != "原库划转" && oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() != "罩单出库") {
            //设置上次选中
            val cureentTHDW = sharedPrefUtils.getDefaultLastTHDW()
            if (!TextUtils.isEmpty(cureentTHDW)) {
                setTextView.setText(cureentTHDW)
            }
        }

        // The pick saved to preferences is showList[p2], while the phone and id are looked up by
        // the adapter's item text.
        setTextView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                LogUtils.i("获取点击对应的信息：" + p0!!.getItemAtPosition(p2))
                val outWay = oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString()
                sharedPrefUtils.setDefaultLastTHDW(showList[p2])
                // Pickup modes take the unit's phone from the org customer list, or "" if it is
                // unknown, and clear the id. Transfer modes fall back to the user's login id for
                // the phone and take the custom id from selectThdwMapList.
                if (outWay == "提货出库" || outWay == "加工出库") {
                    threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).setText("" + DataConvertUtils.StringIsNull(selectThdwPhoneMapList[p0.getItemAtPosition(p2) as String], ""))
                    thdwIDFlag = ""
                } else if (outWay == "原库划转" || outWay == "罩单出库") {
                    threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).setText("" + DataConvertUtils.StringIsNull(selectThdwPhoneMapList[p0.getItemAtPosition(p2) as String], AppUserInfo(this@NewOpenerBillActivity).userLoginId))
                    thdwIDFlag = "" + DataConvertUtils.StringIsNull(selectThdwMapList[p0.getItemAtPosition(p2) as String], "")
                }
            }
        }
    }

    /**
     * Rows live in centerRvData. CenterItemAdapter gets the activity and the section view, which
     * it needs in order to call back into this class.
     */
    private fun initTwoViews(view: View) {
        val twoRvLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_rv).layoutManager = twoRvLayoutManager
        centerRvAdapter = CenterItemAdapter(this, view, this, R.layout.item_newopenerbill_centerrv_layout, centerRvData)
        view.findViewById<RecyclerView>(R.id.center_rv).adapter = centerRvAdapter
    }

    //数量计算方法
    fun calcNumOrWeigth(type: String, itemData: AccountBookQueriesItemEntity, tv_preNumber: TextView, tv_preWeeight: TextView) {
        // Keeps a row's piece count and weight fields consistent, but only for 检尺 rows of 螺纹钢 with
        // positive sum_number and sum_weight; other rows are left alone. A blank or non-numeric
        // field counts as 0.
        val measureWay = itemData.measure_way//计量方式
        val varirty = itemData.supplies//品种
        var preNumber = if (!TextUtils.isEmpty(tv_preNumber.text.toString())) tv_preNumber.text.toString().toDoubleOrNull() ?: 0.0 else 0.0
        val preQuantity = if (!TextUtils.isEmpty(tv_preWeeight.text.toString())) tv_preWeeight.text.toString().toDoubleOrNull() ?: 0.0 else 0.0

        var avaWeight = itemData.available_weight.toDouble()                           //可提量
        val sumNum = itemData.sum_number.toDouble()
        val sumWeight = itemData.sum_weight.toDouble()

        if ("检尺" == measureWay && "螺纹钢" == varirty && sumNum > 0 && sumWeight > 0) {
            var totalNum = 0.0
            // scale is the weight of one piece; for example, sum_weight 25 over sum_number 10
            // gives 2.5.
            val scale = sumWeight / sumNum

            //四舍五入取整
            totalNum = Math.round(avaWeight / scale).toDouble()//总件数
            if (totalNum < 1) {
                totalNum = 1.0
            }

            // When the count changed, a count above the total is clamped; for example, 7 becomes
            // "5", with ".0" stripped from "5.0". The weight becomes count × scale capped at the
            // available amount, so 5 × 2.5 = 12.5 is shown as "12.0", while a count of 3 gives
            // "7.5".
            if ("preNumber" == type) {
                //赋值件数
                if (preNumber > totalNum) {
                    tv_preNumber.text = totalNum.toString().replace(".0", "")
                } else {
                    totalNum = preNumber
                }

                //实时赋值重量输入框
                var preQuantityResult = totalNum * scale
                if (preQuantityResult > avaWeight) {
                    tv_preWeeight.text = avaWeight.toString()
                } else {
                    tv_preWeeight.text = preQuantityResult.toString()
                }
            } else if ("preQuantity" == type) {
                //条件判断
                var realPreQuantity = preQuantity
                if (realPreQuantity > avaWeight) {
                    tv_preWeeight.text = avaWeight.toString()
                    realPreQuantity = avaWeight
                }

                var realPreNumber = realPreQuantity / scale

                if (realPreNumber > totalNum) {
                    realPreNumber = totalNum
                }

                if (realPreQuantity == 0.0) {//如果重量为零，件数就为零
                    tv_preNumber.text = "0"
                } else if (realPreQuantity < scale) {
                    tv_preNumber.text = "1"
                } else {
                    tv_preNumber.text = Math.ceil(realPreNumber).toString().replace(".0", "")
                }
            }
        }
    }

    /**
     * Wires the auditor dialog, whose picks come back through onMessageEvent as selectShData. It
     * also asks the server whether the audit section should show, and sets up the commit and
     * cancel buttons.
     */
    private fun initThreeViews(view: View) {
        //初始化审核人dialog
        val selectAuditInfoDialog = SelectAuditInfoDialog()
        //审核人选择按钮
        threeView!!.findViewById<Button>(R.id.select_sh_info).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        selectAuditInfoDialog.show(fragmentManager, "")
                    }
                }
        )

        //判断是否显示审核人
        elecBillAuditUsers()

        //开具提单按钮
        view.findViewById<Button>(R.id.bt_Commit).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (!NoDoubleClickUtils.isDoubleClick()) {
                            LogUtils.i("执行了操作方法")
                            // Commit first sends an openElecBillPreValidate request; its result
                            // goes to CheckElecBillsCallback.
                            checkElecBills()//查询是否可以开具提单
                        }
                    }
                }
        )

        //取消按钮
        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                }
        )
    }

    //开具提单前数据处理
    fun disposeCommit() {
        // A pickup unit is required in every mode. Pickup modes accept an empty phone, but a phone
        // that is filled in must pass isMobileNO. Transfer modes need a unit picked from the list
        // and a valid phone. Each path that passes stores phoneNumber and continues to
        // disposeItemOpenBillNum.
        val outBillWay = oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString()

        if (!TextUtils.isEmpty(oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).text.toString())) {
            if (outBillWay == "提货出库" || outBillWay == "加工出库" || outBillWay == "热轧加工出库" || outBillWay == "校直出库" || outBillWay == "冷轧加工出库") {
                if (!TextUtils.isEmpty(threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).text.toString())) {
                    if (PhoneUtils.isMobileNO(threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).text.toString())) {
                        phoneNumber = "" + threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).text.toString()

                        disposeItemOpenBillNum()
                    } else {
                        Toasty.info(this@NewOpenerBillActivity, "请您输入正确的手机号！").show()
                    }
                } else {
                    // With no phone typed, the phone recorded for the unit name in the org
                    // customer list is used, or "" if there is none.
                    phoneNumber = DataConvertUtils.StringIsNullConvert(selectThdwPhoneMapList[oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).text.toString()], "")
                    disposeItemOpenBillNum()
                }
            } else if (outBillWay == "原库划转" || outBillWay == "罩单出库") {
                if (!TextUtils.isEmpty(thdwIDFlag)) {
                    //电话号码不能为空且手机号格式正常
                    if (!TextUtils.isEmpty(threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).text.toString())) {
                        if (PhoneUtils.isMobileNO(threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).text.toString())) {
                            phoneNumber = "" + threeView!!.findViewById<ClearEditText>(R.id.ed_unit_phone).text.toString()

                            disposeItemOpenBillNum()
                        } else {
                            Toasty.info(this@NewOpenerBillActivity, "请您输入正确的手机号！").show()
                        }
                    } else {
                        Toasty.info(this@NewOpenerBillActivity, "请您输入提货手机号！").show()
                    }
                } else {
                    // The dialog offers only a cancel action, so the bill is not sent.
                    LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("您输入的提货单位有误")
                            .addAction(LemonHelloAction("取消", DisposeCommitHelloDelegate()))//取消
                            .show(this)
                }
            }
        } else {
            Toasty.info(this@NewOpenerBillActivity, "请您选择提货单位！").show()
        }
    }

    //判断最终开单数量
    private fun disposeItemOpenBillNum() {
        // Marks each row 1 or 0 by position from the text of its registered views: index 0 is the
        // count field, 3 the weight field and 4 another text view. A row passes when the parsed
        // weight is not above the parsed count, both read with blank as 0; for example, count "3"
        // with weight "2.5" passes, and weight "4" fails. Rows with no registered views get no
        // fresh mark.
        val size = centerRvAdapter!!.datas.size

        for (i in 0 until size) {
            val list = centerViewMapList[centerRvAdapter!!.datas[i].XuHaoTwo.toString() + ""]

            if (list != null && list.size > 1) {
                val tv_preNumber = list[0] as TextView
                val tv_preWeeight = list[3] as AutoCompleteTextView
                val tv_seleter_ys = list[4] as TextView

                if (DataConvertUtils.DoubleIsNullConvert(tv_preWeeight.text.toString(), 0.0) <= DataConvertUtils.DoubleIsNullConvert(tv_preNumber.text.toString(), 0.0)) {
                    // Keys are adapter positions, not XuHaoTwo, so this map reflects the current
                    // row order.
                    centerIntMapList["" + i] = 1
                } else {
                    centerIntMapList["" + i] = 0
                }

                if (tv_seleter_ys.text.toString() == "") {
                    centerSeleterInfoMapList["" + i] = 0
                } else {
                    centerSeleterInfoMapList["" + i] = 1
                }
            }
        }

        // Adds up every stored mark, including marks written by earlier attempts.
        var intNum = 0
        for ((key, value) in centerIntMapList) {
            intNum += value
        }

        // The bill is sent only when the number of passing marks equals the adapter's item count.
        if (intNum == centerRvAdapter!!.itemCount) {
            addElecBills()
        } else {
            LemonHelloInfo()
                    .setTitle("提示")
                    .setContent("您预提的重量不能大于可开票量")
                    .addAction(LemonHelloAction("取消", DisposeItemOpenBillNumHelloDelegate()))//取消
                    .show(this)
        }
    }

    /**
     * Asks the server for the audit users; only a non-empty list shows the auditor section,
     * through disposeAuditUsers.
     */
    private fun elecBillAuditUsers() {
        val params = JSONObject()

        try {
            params.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonObject = NetWork.postData("elecBillAuditUsers", params)
        NetWork.createApi(GetApi::class.java).OpenBill_elecBillAuditUsers(jsonObject.toString())
                .addSubscription(object : RxSubscribe<HttpResult<PageResult<ElecBillAuditUsersEntity>>>() {
                    override fun _onSuccess(response: HttpResult<PageResult<ElecBillAuditUsersEntity>>) {
                        LogUtils.i("电子提单审核人列表获取的数据结果：" + response.toString())
                        if ("0" == response.error_code) {//错误码，0表示正常，不为0为错误
                            disposeAuditUsers(response.detail)
                        } else {
                            Toasty.info(this@NewOpenerBillActivity, "" + response.error_msg).show()
                        }
                    }

                    override fun _onError(msg: String?) {
                        LogUtils.i("电子提单审核人列表获取的结果的错误原因：" + msg)
                    }
                }
                )
    }

    private fun disposeAuditUsers(dealPlanEntitiey: PageResult<ElecBillAuditUsersEntity>?) {
        if (dealPlanEntitiey != null && dealPlanEntitiey.list!!.size > 0) {
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.VISIBLE
        } else {
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.GONE
        }
    }

    /**
     * Closes the database opened in onResume and stops EventBus delivery to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDB!!.close()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        //获取数据
        if (oneStringList.size == 0) {
            getWarehouseAccount()
            queryOrgCustomerInfoList()
        }
    }

    override fun loadData() {
        super.loadData()
    }

    /**
     * The response goes to WarehouseAccountSubscriber, which gets this activity.
     */
    private fun getWarehouseAccount() {
        val params = JSONObject()

        try {
            params.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonObject = NetWork.postData("getOwnStorage", params)
        NetWork.createApi(GetApi::class.java).Queries_getOwnStorage(jsonObject.toString())
                .addSubscription(WarehouseAccountSubscriber(this))
    }

    /**
     * partyId is the oneMapList value for the chosen warehouse, and accountType "T" is always
     * sent. Success appends the owners to the lists that the warehouse listener has just emptied.
     */
    fun getOwnWhouseAccount(partyId: String) {
        val params = JSONObject()

        try {
            params.put("token", AppUserInfo(this).token)
            params.put("warehousePartyId", partyId)
            params.put("accountType", "T")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonObject = NetWork.postData("getOwnWhouseAccount", params)
        NetWork.createApi(GetApi::class.java).Queries_getOwnWhouseAccount(jsonObject.toString())
                .addSubscription(object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
                    override fun _onSuccess(response: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                        LogUtils.i("获取仓储账户查询接口获取的数据结果：" + response.toString())
                        if ("0" == response.error_code) {//错误码，0表示正常，不为0为错误
                            // "全部" is always the first owner and the default selection, followed
                            // by one entry per account. twoStringList and the two maps are emptied
                            // by the warehouse listener before this call.
                            twoStringList.add("全部")
                            for (i in 0 until response.detail!!.list!!.size) {
                                twoMapList.put(response.detail!!.list!![i].cargoOwner.toString() + "", response.detail!!.list!![i].accountId.toString() + "")
                                twoMapListBf.put(response.detail!!.list!![i].cargoOwner.toString() + "", response.detail!!.list!![i].warehouseSysPk.toString() + "")
                                twoStringList.add(response.detail!!.list!![i].cargoOwner.toString() + "")
                            }
                            // The owner picker marks "全部", the first entry, as chosen.
                            twoselectDialog!!.setSelectStr(twoStringList[0])
                        }
                    }

                    override fun _onError(msg: String?) {
                        LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + msg)
                    }
                }
                )
    }

    /**
     * Looks up the transfer units for one warehouse by typed name in a single large page
     * (currentPage "0", pageSize "10000"). Success replaces the name list and the
     * name-to-custom_id map, then cutUnitData rebuilds the dropdown. selectThdwMapList is shared
     * with queryOrgCustomerInfoList, so clearing it here also drops the ids that call stored.
     */
    private fun queryStorageAccount(warehouse_id: String, custom_name: String) {
        val params = JSONObject()
        val paramsTwo = JSONObject()

        try {
            params.put("token", AppUserInfo(this).token)
            params.put("warehouse_id", warehouse_id)
            params.put("custom_cname", custom_name)
            paramsTwo.put("currentPage", "0")
            paramsTwo.put("pageSize", "10000")
            params.put("page", paramsTwo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonObject = NetWork.postData("queryStorageAccount", params)
        NetWork.createApi(GetApi::class.java).OpenBill_queryStorageAccount(jsonObject.toString())
                .addSubscription(object : RxSubscribe<HttpResult<PageResult<PickUnitEntity>>>() {
                    override fun _onSuccess(response: HttpResult<PageResult<PickUnitEntity>>) {

                        LogUtils.i("原库划转,罩单出库提货单位查询接口获取的数据结果：" + response.toString())
                        if ("0" == response.error_code) {//错误码，0表示正常，不为0为错误
                            val list = response.detail!!.list!!

                            if (list != null) {
                                selectThdwStirngListTwo.clear()
                                selectThdwMapList.clear()

                                for (i in 0 until list.size) {
                                    selectThdwStirngListTwo.add(list[i].custom_cname)
                                    selectThdwMapList.put(list[i].custom_cname, list[i].custom_id)
                                }

                                cutUnitData()
                            }
                        } else {
                            Toasty.info(this@NewOpenerBillActivity, "" + response.error_msg).show()
                        }
                    }

                    override fun _onError(msg: String?) {
                        LogUtils.i("原库划转,罩单出库提货单位查询接口获取的结果的错误原因：" + msg)
                    }
                }
                )
    }

    /**
     * Copies the current mode's name list into a new list, so the popup and the suggestions get
     * their own copy. Modes outside both pairs, such as 校直出库, get an empty list. The popup anchors
     * on the arrow icon next to the unit field.
     */
    private fun cutUnitData() {
        var unitList = ArrayList<String>()

        if (oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() == "提货出库" || oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() == "加工出库") {
            for (i in 0 until selectThdwStirngList.size) {
                unitList.add(selectThdwStirngList[i])
            }
        } else if (oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() == "原库划转" || oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString() == "罩单出库") {
            for (i in 0 until selectThdwStirngListTwo.size) {
                unitList.add(selectThdwStirngListTwo[i])
            }
        }

        showIndicatorDialog(unitList, oneView!!.findViewById<ImageView>(R.id.tv_opb_thdw_iv), oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw), 12)
    }

    /**
     * Loads the units for the pickup modes in one page (currentPage "1", pageSize "1000"). Success
     * refills the name list and adds name-to-id and name-to-phone entries. The phone map is what
     * the dropdown and disposeCommit use to fill the phone, and cutUnitData then rebuilds the
     * dropdown.
     */
    private fun queryOrgCustomerInfoList() {
        val params = JSONObject()
        val paramsTwo = JSONObject()

        try {
            params.put("token", AppUserInfo(this).token)
            paramsTwo.put("currentPage", "1")
            paramsTwo.put("pageSize", "1000")
            params.put("page", paramsTwo)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonObject = NetWork.postData("queryOrgCustomerInfoList", params)
        NetWork.createApi(GetApi::class.java).Picking_queryOrgCustomerInfoList(jsonObject.toString())
                .addSubscription(object : RxSubscribe<HttpResult<PageResult<PickingItemEntity>>>() {
                    override fun _onSuccess(response: HttpResult<PageResult<PickingItemEntity>>?) {
                        LogUtils.i("提货出库，加工出库提货单位查询接口获取的数据结果：" + response)
                        if ("0" == response!!.error_code) {//错误码，0表示正常，不为0为错误
                            val list = response.detail!!.list!!

                            if (list != null) {
                                selectThdwStirngList.clear()
                                for (i in 0 until list.size) {
                                    selectThdwStirngList.add(list[i].customer_name)
                                    selectThdwMapList.put(list[i].customer_name, list[i].customer_id)
                                    selectThdwPhoneMapList.put(list[i].customer_name, list[i].telphone)
                                }

                                cutUnitData()
                            }
                        } else {
                            Toasty.info(this@NewOpenerBillActivity, "" + response.error_msg).show()
                        }
                    }

                    override fun _onError(msg: String?) {
                        LogUtils.i("提货出库，加工出库提货单位接口获取的结果的错误原因：" + msg)
                    }
                }
                )
    }

    //查询车牌数据
    private fun getCarNumData(str: String) {
        val params = JSONObject()

        try {
            params.put("token", AppUserInfo(this).token)
            params.put("warehouse_id", DataConvertUtils.StringIsNull(oneMapListbf[oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString()], null))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonObject = NetWork.postData("addElecBills", params)
        NetWork.createApi(GetApi::class.java).OpenBill_addElecBill(jsonObject.toString())
                .addSubscription(object : RxSubscribe<HttpResult<String>>() {
                    override fun _onSuccess(response: HttpResult<String>) {
                        LogUtils.i("获取到的车牌数据：" + response.toString())
                        if ("0" == response.error_code) {//错误码，0表示正常，不为0为错误
                            Toasty.success(this@NewOpenerBillActivity, "" + response.error_msg).show()
                            finish()
                        }
                    }

                    override fun _onError(msg: String?) {
                        LogUtils.i("开具电子提单接口获取的结果的错误原因：" + msg)
                    }
                }
                )
    }


    /**
     * Sends the warehouse for the current label as the only business field, and hands the result
     * to CheckElecBillsCallback.
     */
    private fun checkElecBills() {
        val params = JSONObject()

        try {
            params.put("token", AppUserInfo(this).token)
            params.put("warehouse_id", DataConvertUtils.StringIsNull(oneMapListbf[oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString()], null))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val jsonObject = NetWork.postData("openElecBillPreValidate", params)
        NetWork.createApi(GetApi::class.java).Check_addElecBill(jsonObject.toString())
                .addSubscription(CheckElecBillsCallback(this))
    }

    private fun addElecBills() {
        // Only the first call after the screen opens gets past this check.
        if (isCommit) {
            return
        } else {
            isCommit = true
        }

        val params = JSONObject()
        var carNum = ""

        try {
            params.put("token", AppUserInfo(this).token)
            params.put("warehouse_id", DataConvertUtils.StringIsNull(oneMapListbf[oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString()], null))
            params.put("out_way", "" + oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString())
            params.put("settle_way", "" + payWay)
            params.put("delivery_unit_name", "" + oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).text.toString())
            // The unit is saved as the last choice before the request goes out, so the dropdown
            // restores it next time.
            sharedPrefUtils.setDefaultLastTHDW("" + oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_opb_thdw).text.toString())

            try {
                // Plates are saved to the local table before sending; a failure is logged and does
                // not stop the bill.
                queryCarNum(oneView!!.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.toString())
            } catch (e: Exception) {
                Log.d("lxj_queryCarNum", e.toString())
            }

            params.put("bill_expiration_time", "" + oneView!!.findViewById<TextView>(R.id.select_yxsj_time).text.toString())
            params.put("bill_remark", DataConvertUtils.StringIsNull(threeView!!.findViewById<ClearEditText>(R.id.ed_unit_remark).text.toString(), null))

            val outWay = oneView!!.findViewById<TextView>(R.id.tv_select_ckfs).text.toString()
            if (!TextUtils.isEmpty(outWay)) {
                //提货车板需求
                if (outWay != "原库划转" && outWay != "罩单出库") {
                    carNum = oneView!!.findViewById<AutoCompleteTextView>(R.id.atv_opb_thch).text.toString()
                    // Pickup modes send the plate text only if it has at least seven characters,
                    // so the bare "重庆" prefix is sent as "". Transfer modes always send "".
                    carNum = if (!TextUtils.isEmpty(carNum) && carNum.length >= 7) carNum else ""
                    params.put("delivery_car_id", "" + carNum)
                } else {
                    params.put("delivery_car_id", "")
                }
            }

            //设置提货电话号码
            params.put("telphone", phoneNumber)

            // Auditors stored by onMessageEvent under the fixed key "审核人" are each turned into a
            // JSON object through Gson; with none stored, an empty array is sent.
            val selectList = centerShMapList["审核人"] ?: null
            val auditArray = JSONArray()

            if (selectList != null) {
                for (i in 0 until selectList.size) {
                    auditArray.put(JSONObject(Gson().toJson(selectList[i])))
                }
            }
            params.put("audit_user", auditArray)

            // Holds one goods entry per row, built from centerMapList and the row views.
            val goodsList = ArrayList<NewGoodsPostEntity>()                   //要提交的数据-货物信息
            disposeGetGoodsList(goodsList)

            val goodsArray = JSONArray()
            for (i in goodsList.indices) {
                goodsArray.put(JSONObject(Gson().toJson(goodsList[i])))
            }

            params.put("goods", goodsArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The response goes to AddElecBillsCallback, which gets this activity.
        val jsonObject = NetWork.postData("addElecBills", params)
        NetWork.createApi(GetApi::class.java).OpenBill_addElecBill(jsonObject.toString())
                .addSubscription(AddElecBillsCallback(this))
    }

    /**
     * One goods entry per row, in adapter order. centerMapList must hold every row's XuHaoTwo,
     * which onMessageEvent guarantees by filling both together.
     */
    private fun disposeGetGoodsList(goodsList: ArrayList<NewGoodsPostEntity>) {
        for (i in 0 until centerRvAdapter!!.datas.size) {
            var billsList = ArrayList<NewGoodsPostEntity.NewBillsEntity>()
            billsList = disposePostBills(centerRvAdapter!!.datas[i].XuHaoTwo)

            // centerMapList holds the same entity object that onMessageEvent added to the adapter,
            // so these fields match the row's data.
            val variety = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.supplies//品种
            val norm_one = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.norm_one//规格1
            val norm_two = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.norm_two//规格2
            val norm_three = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.norm_three//规格3
            val material = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.material//材质
            val production_place = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.production_place//产地
            val measure_way = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.measure_way//计量方式
            val project_name = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.manage_way
            val accountId = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.accountpage_id
            val customer_id = centerMapList[centerRvAdapter!!.datas[i].XuHaoTwo + ""]!!.customer_id

            // billsList is copied into a new ArrayList for each goods entry.
            goodsList.add(NewGoodsPostEntity(variety, norm_one, norm_two, norm_three, material, production_place, measure_way, project_name, accountId, customer_id, ArrayList(billsList)))
        }
    }

    /**
     * Builds at most one bill entry for a row from its registered views: index 1 is the gate text,
     * 2 the package-number range, 3 the weight and 5 the customer bill number. It adds the row's
     * carrier numbers and item keys, joined with commas. A row with no registered views gives an
     * empty list.
     */
    private fun disposePostBills(xuhaoTwo: String): ArrayList<NewGoodsPostEntity.NewBillsEntity> {
        var resultList = ArrayList<NewGoodsPostEntity.NewBillsEntity>()
        resultList.clear()

        val list = centerViewMapList[xuhaoTwo]

        if (list != null && list.size > 1) {
            var tv_preNumber = list[0] as TextView
            var tv_seleter_ys = list[1] as TextView
            var tv_preWeeight = list[3] as AutoCompleteTextView
            var tv_ytbhf = list[2] as AutoCompleteTextView
            var tv_khtdh = list[5] as AutoCompleteTextView

            var status = tv_seleter_ys.text.toString()
            var carNum = ""
            var measureCompanyID = ""

            // Known gate texts become single-letter codes; any other text, including "", is sent
            // unchanged.
            when (tv_seleter_ys.text.toString()) {
                "无" -> status = "N"
                "上限" -> status = "U"
                "下限" -> status = "D"
                "清库" -> status = "C"
            }

            // Carrier numbers are joined without a trailing comma, so ["A1", "B2"] gives "A1,B2";
            // entity_pk values are joined the same way below.
            val carNumLists = centerCchMapList["" + xuhaoTwo] ?: null

            if (carNumLists != null && carNumLists.size > 0) {
                for (j in 0 until carNumLists.size) {
                    carNum = if (j == carNumLists.size - 1) {
                        carNum + carNumLists[j].tranship_no
                    } else {
                        carNum + carNumLists[j].tranship_no + ","
                    }
                }
            }

            val millLists = centerSwMapList["" + xuhaoTwo] ?: null

            if (millLists != null && millLists.size > 0) {
                for (k in 0 until millLists.size) {
                    measureCompanyID = if (k == millLists.size - 1) {
                        measureCompanyID + millLists[k].entity_pk
                    } else {
                        measureCompanyID + millLists[k].entity_pk + ","
                    }
                }
            }

            resultList.add(NewGoodsPostEntity.NewBillsEntity(
                    DataConvertUtils.StringIsNull(tv_khtdh.text.toString(), null) as String?,//客户提单号
                    DataConvertUtils.StringIsNull(tv_ytbhf.text.toString(), null) as String?,//预提包号范围
                    DataConvertUtils.StringIsNull(tv_preWeeight.text.toString(), null) as String?, //预开单数
                    status,
                    DataConvertUtils.StringIsNull(carNum, null) as String?,
                    DataConvertUtils.StringIsNull(measureCompanyID, null) as String?))
        }

        return resultList
    }


    /**
     * Runs on the main thread. One event may carry a new row, physical items, carrier numbers or
     * auditors, and each part is handled on its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("开提单页面获取的数据：" + event.selectData)

        val cMapListData = event.selectData

        if (cMapListData != null) {
            // Row numbers only increase, so each added row gets a XuHaoTwo unique within this
            // activity. That number keys every center*MapList.
            centerDataFlag++
            cMapListData.XuHaoTwo = "" + centerDataFlag
            centerMapList["" + centerDataFlag] = cMapListData
            // Inserting the new row here, together with the centerMapList entry, is what lets
            // disposeGetGoodsList find every row's XuHaoTwo.
            centerRvAdapter!!.datas.add(cMapListData)
            centerRvAdapter!!.notifyItemInserted(centerRvAdapter!!.getDatas().size);
            centerRvAdapter!!.notifyItemChanged(centerRvAdapter!!.getDatas().size);
        }

        val cSwMapData = event.selectSwData

        // Builds one summary line per item from entity_pk and adds up the weights. A weight that
        // cannot be parsed counts as 0, so "1.2", "1.3" and "x" give 2.5 over 3 items.
        if (cSwMapData != null) {
            LogUtils.i("页面接到实物dialog传递的标识：" + event.flag)
            LogUtils.i("页面接到实物dialog传递的position：" + event.itemClickposition)
            LogUtils.i("页面接到实物dialog传递的数据：" + cSwMapData)
            var str = ""
            var sumNum = 0.0
            for (i in 0 until cSwMapData.size) {
                str += "实物主键：" + DataConvertUtils.StringIsNullConvert(cSwMapData[i].entity_pk, "") + "\n\n"
                var goodsWeight = 0.0
                try {
                    goodsWeight = cSwMapData[i].goods_weight.toDouble()
                } catch (e: Exception) {
                }
                sumNum = NumUtils.addDouble(sumNum, goodsWeight)

                Log.d("预提件数重量计算", "件数str：" + cSwMapData[i].goods_number + " 件数double：" + cSwMapData[i].goods_number.toDouble() +
                        " 重量str： " + cSwMapData[i].goods_weight + " 重量double： " + cSwMapData[i].goods_weight.toDouble() +
                        " 预提件数汇总：" + 0 + " 预提重量汇总：" + sumNum)
            }
            // Stored under event.flag. disposePostBills reads this map by XuHaoTwo, so only a flag
            // equal to a row's XuHaoTwo reaches the posted bill.
            centerSwMapList[event.flag] = cSwMapData

            //初始化预提件数及重量
            val sumNumbTwo = cSwMapData.size
            val sumWeight = sumNum

            // Before the full redraw, each row's typed values are copied onto its entity. The row
            // whose position string equals itemClickposition also gets the summary text, and for
            // 指定管理 rows measured by 标识 or 检尺 the item count and summed weight replace the typed
            // values.
            for (i in 0 until centerRvAdapter!!.datas.size) {
                val list = centerViewMapList[centerRvAdapter?.datas?.get(i)?.XuHaoTwo.toString() + ""]

                if (list != null && list.size > 1) {
                    var tv_preNumber = list[0] as TextView                         //预提件数
                    var tv_seleter_ys = list[1] as TextView                        //预提闸口
                    var tv_preWeeight = list[3] as AutoCompleteTextView            //预提重量
                    var tv_ytbhf = list[2] as AutoCompleteTextView                 //预提包号范围
                    var tv_khtdh = list[5] as AutoCompleteTextView                 //客户提单号

                    centerRvAdapter?.datas?.get(i)?.item_ytjs = tv_ytbhf.text.toString()
                    centerRvAdapter?.datas?.get(i)?.item_ytzl = tv_preWeeight.text.toString()
                    centerRvAdapter?.datas?.get(i)?.item_ytfd = tv_seleter_ys.text.toString()
                    centerRvAdapter?.datas?.get(i)?.item_khtdh = tv_khtdh.text.toString()

                    if (event.itemClickposition == "" + i) {
                        centerRvAdapter?.datas?.get(i)?.item_seleterShowText = "" + str
                        if (centerRvAdapter?.datas?.get(i)?.manage_way == "指定管理") {
                            if (centerRvAdapter?.datas?.get(i)?.measure_way == "标识"
                                    || centerRvAdapter?.datas?.get(i)?.measure_way == "检尺") {

                                try {
                                    centerRvAdapter?.datas?.get(i)?.item_ytjs = sumNumbTwo.toString()
                                    centerRvAdapter?.datas?.get(i)?.item_ytzl = sumWeight.toString()
                                } catch (e: Exception) {

                                }
                            }
                        }
                    } else {
                        if (DataConvertUtils.StringIsNull(centerRvAdapter?.datas?.get(i)?.item_seleterShowText, "") == "") {
                            centerRvAdapter?.datas?.get(i)?.item_seleterShowText = ""
                        }
                    }
                }
            }

            centerRvAdapter!!.notifyDataSetChanged()
        } else {
            // Any event without items removes the entry stored under its flag.
            centerSwMapList.remove(event.flag)
        }

        val cCchMapData = event.selectCchData

        // Works like the item branch: one summary line per carrier number for the clicked row,
        // typed values copied onto every row, and an event without carrier data removes the entry
        // under its flag.
        if (cCchMapData != null) {
            LogUtils.i("页面接到车船号dialog传递的标识：" + event.flag)
            LogUtils.i("页面接到车船号dialog传递的position：" + event.itemClickposition)
            LogUtils.i("页面接到车船号dialog传递的数据：" + cCchMapData)
            var str = ""

            for (i in 0 until cCchMapData.size) {
                str += "车船号：" + DataConvertUtils.StringIsNullConvert(cCchMapData[i].tranship_no, "") + "\n\n"
            }
            centerCchMapList[event.flag] = cCchMapData

            for (i in 0 until centerRvAdapter!!.datas.size) {
                val list = centerViewMapList.get(centerRvAdapter?.datas?.get(i)?.XuHaoTwo.toString() + "")
                if (list != null && list.size > 1) {
                    var tv_preNumber = list[0] as TextView                         //预提件数
                    var tv_seleter_ys = list[1] as TextView                        //预提闸口
                    var tv_preWeeight = list[3] as AutoCompleteTextView            //预提重量
                    var tv_ytbhf = list[2] as AutoCompleteTextView                 //预提包号范围
                    var tv_khtdh = list[5] as AutoCompleteTextView                 //客户提单号

                    centerRvAdapter?.datas?.get(i)?.item_ytfd = tv_seleter_ys.text.toString()
                    centerRvAdapter?.datas?.get(i)?.item_ytjs = tv_ytbhf.text.toString()
                    centerRvAdapter?.datas?.get(i)?.item_ytzl = tv_preWeeight.text.toString()
                    centerRvAdapter?.datas?.get(i)?.item_khtdh = tv_khtdh.text.toString()

                    if (event.itemClickposition == "" + i) {//判断条件
                        centerRvAdapter?.datas?.get(i)?.item_seleterShowText = str
                    } else {
                        if (DataConvertUtils.StringIsNull(centerRvAdapter?.datas?.get(i)?.item_seleterShowText, "") == "") {
                            centerRvAdapter?.datas?.get(i)?.item_seleterShowText = ""
                        }
                    }
                }
            }

            centerRvAdapter!!.notifyDataSetChanged()
        } else {
            centerCchMapList.remove(event.flag)
        }

        val cShMapData = event.selectShData

        // Each auditor event replaces the whole stored list and shows the names in the auditor
        // section.
        if (cShMapData != null) {
            LogUtils.i("页面接到审核人dialog传递的数据：" + cShMapData)
            var str = ""

            for (i in 0 until cShMapData.size) {
                str += "审核人：" + DataConvertUtils.StringIsNullConvert(cShMapData[i].name, "") + "\n\n"
            }
            centerShMapList["审核人"] = cShMapData

            threeView!!.findViewById<LinearLayout>(R.id.select_sh_info_lin).visibility = View.VISIBLE
            threeView!!.findViewById<TextView>(R.id.tv_select_sh_info_text).text = str
        }
    }
}
