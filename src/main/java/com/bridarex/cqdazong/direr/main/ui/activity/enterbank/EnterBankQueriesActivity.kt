/*
 * Runs the inbound-stock query screen, where the user picks a warehouse, a cargo owner, a date
 * range and optional side-panel filters, then pages through the matching records. Picking a
 * warehouse clears the owner choices. It then requests that warehouse's owners over the network
 * and reads its filter options from the local Baseinfo table, which feed popup lists and
 * autocomplete fields in the slide-out panel. A query resets paging and numbering,
 * getInStorageRecord sends the current selections with pageIndex, and disposeListData appends each
 * response page to the list behind the RecyclerView. Load-more raises pageIndex, and tapping a row
 * hands the item and the last query's filters to InventoryDetailsActivity.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.base.baseview.XCSlideView
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.EntenBankQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.EntenBankQueriesEntity.EntenBankQueriesItemEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.SlideDensityUtil
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.act_enterbankqueries_layout.*
import kotlinx.android.synthetic.main.enterbankqueries_sideslip_layout.view.*
import kotlinx.android.synthetic.main.item_indicator_dialog_layout.view.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Screen state lives in fields shared by the listeners below, so every callback reads whatever
 * selections are current at the moment it fires.
 */
class EnterBankQueriesActivity : AppBaseActivity() {

    /**
     * Opened once in initOneViews and kept until onDestroy; mDB is read only by loadBankData for
     * the per-warehouse filter data.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null

    private var mScreenWidth: Int = 0
    /**
     * Right-side slide panel that hosts SideslipOneView; its menu width is set to mScreenWidth in
     * initOneViewSideslip.
     */
    private var sideslipOne: XCSlideView? = null
    /**
     * Inflated panel content, used through !! by many handlers, so it must exist before any of
     * them runs; initOneViews inflates it before it writes the default times into it.
     */
    var SideslipOneView: View? = null

    /**
     * oneselectDialog is built on oneStringList and twoselectDialog on twoStringList; the code
     * clears and refills those list objects in place rather than replacing them.
     */
    var oneselectDialog: SelectDialog? = null
    var twoselectDialog: SelectDialog? = null

    var oneStringList = arrayListOf<String>()
    /**
     * Warehouse display name to the id used as partyId for the owner request, the local base data
     * and the party_id request field.
     */
    var oneMapList: MutableMap<String, String> = HashMap()
    val twoStringList = arrayListOf<String>()
    /**
     * Owner display name to accountId; the entry '全部' is never put here, so choosing it leaves
     * accountId empty.
     */
    var twoMapList: MutableMap<String, String> = HashMap()
    /**
     * Owner display name to warehouseSysPk, which getInStorageRecord sends as the customers field.
     */
    var twoMapListBf: MutableMap<String, String> = HashMap()

    /**
     * Filter options of the selected warehouse, parsed from the base_data column of the local
     * Baseinfo row.
     */
    private var baseDataEntity: QueriesBaseDataEntity? = null

    /**
     * Query range strings written by the radio group, by the two time pickers and by the startup
     * default; whichever writes last is what getInStorageRecord sends.
     */
    private var begintime: String = ""
    private var endtime: String = ""

    private var threeViewAdapter: BaseQuickAdapter<EntenBankQueriesItemEntity>? = null
    /**
     * Backing list given to threeViewAdapter; each response page is appended to it, and it is
     * cleared only by a new query.
     */
    private var threeViewRvData = arrayListOf<EntenBankQueriesItemEntity>()//列表数据

    /**
     * Snapshot taken at each request and handed to the detail screen, so that screen sees the
     * filters of the last query rather than later edits.
     */
    private var accountId: String = ""
    private var party_id: String = ""
    private var customers: String = ""

    /**
     * Reset to 1 by each new query and raised by load-more; sent as page.
     */
    private var pageIndex: Int = 1//页数
    private val pageSize: Int = 20//每页的条目数

    private var total: Int = 0//总条目数
    /**
     * Taken from the last response, with 1 when missing; load-more compares pageIndex against it.
     */
    private var totalPage: Int = 0//总页数

    /**
     * Running row number across pages, reset only by a new query, so with 20-row pages the second
     * page starts at 21.
     */
    private var index: Int = 0

    /**
     * initOneViews registers handlers that use threeViewAdapter, which initThreeViews creates
     * later; they only fire on user clicks, so this order works as long as none runs during setup.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_enterbankqueries_layout)
        this.setTitleBar(true, "入库查询", false)

        initOneViews()

        // 初始化View
        initTwoViews()

        initThreeViews()
        initRefresh()
    }

    override fun loadData() {
    }

    /**
     * Requests the warehouse list only while oneStringList is empty, so coming back to the screen
     * does not fetch it again once it has entries.
     */
    override fun onStart() {
        super.onStart()
        if (oneStringList.size == 0)
            this.getWarehouseAccount()
    }

    /**
     * 初始化第一个View
     */
    private fun initOneViews() {
        // The database stays open for the activity's lifetime; onDestroy closes it.
        dbHelper = SQLdbHelper(this)
        dbHelper!!.setWriteAheadLoggingEnabled(true)
        mDB = dbHelper!!.writableDatabase

        //仓库选择
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            // Changing the warehouse invalidates the owner choices, so the owner list, both owner
            // maps and both owner labels are reset to '全部' before anything is loaded; an empty
            // selection stops after this reset.
            override fun onClick(selectStr: String) {
                tv_select_one.text = "" + selectStr
                SideslipOneView!!.sideslip_ck.text = "" + selectStr
                twoStringList.clear()
                twoMapList.clear()
                twoMapListBf.clear()
                tv_select_two.text = "全部"
                SideslipOneView!!.sideslip_hz.text = "全部"
                if (selectStr != "") {
                    // Loads the owner list and the filter options for the chosen id; the !! throws
                    // if selectStr is not a key of oneMapList.
                    this@EnterBankQueriesActivity.getOwnWhouseAccount(oneMapList[selectStr]!!)
                    loadBankData(oneMapList[selectStr]!!)
                }
            }
        })
        //点击仓库选择弹出仓库dialog
        seleter_lin_one.setOnClickListener {
            if (oneselectDialog != null) {
                oneselectDialog!!.show()
            }
        }

        //货主选择
        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                // Only the labels change; getInStorageRecord reads tv_select_two at query time and
                // looks the owner up in the maps then.
                tv_select_two.text = "" + selectStr
                SideslipOneView!!.sideslip_hz.text = "" + selectStr
            }
        })
        seleter_lin_two.setOnClickListener {
            // The text '仓库' is treated as no warehouse chosen; owners come from a per-warehouse
            // request, so their dialog is blocked until a warehouse is picked.
            var selectDepot = tv_select_one.text.toString()
            if (selectDepot != "仓库") {
                if (twoselectDialog != null) {
                    twoselectDialog!!.show()
                }
            } else {
                Toasty.info(this@EnterBankQueriesActivity, "请您选择仓库").show()
            }
        }
        //查询时间选择
        rb_one.isChecked = true
        // Each choice sets begintime to 00:00:00 of the first day and endtime to 23:59:59 of the
        // last day. Example: if getPeriodDate('近三天') returns D3 and getPeriodDate('今天') returns
        // D0, the range is 'D3 00:00:00' to 'D0 23:59:59'.
        queries_radiogroup.setOnCheckedChangeListener { radioGroup, i ->
            if (i == rb_one.id) {
                LogUtils.i("选择了今天，时间为" + TimeTampUtils.getPeriodDate("今天"))
                begintime = "${TimeTampUtils.getPeriodDate("今天")} 00:00:00"
                endtime = "${TimeTampUtils.getPeriodDate("今天")} 23:59:59"
            } else if (i == rb_two.id) {
                LogUtils.i("选择了昨天,时间为" + TimeTampUtils.getPeriodDate("昨天"))
                begintime = "${TimeTampUtils.getPeriodDate("昨天")} 00:00:00"
                // 昨天 ends at the end of yesterday; the other choices end at the end of today.
                endtime = "${TimeTampUtils.getPeriodDate("昨天")} 23:59:59"
            } else if (i == rb_three.id) {
                LogUtils.i("选择了近三天,时间为" + TimeTampUtils.getPeriodDate("近三天"))
                begintime = "${TimeTampUtils.getPeriodDate("近三天")} 00:00:00"
                endtime = "${TimeTampUtils.getPeriodDate("今天")} 23:59:59"
            } else if (i == rb_four.id) {
                LogUtils.i("选择了近一周,时间为" + TimeTampUtils.getPeriodDate("近一周"))
                begintime = "${TimeTampUtils.getPeriodDate("近一周")} 00:00:00"
                endtime = "${TimeTampUtils.getPeriodDate("今天")} 23:59:59"
            } else if (i == rb_five.id) {
                LogUtils.i("选择了本月,时间为" + TimeTampUtils.getPeriodDate("本月"))
                begintime = "${TimeTampUtils.getPeriodDate("本月")} 00:00:00"
                endtime = "${TimeTampUtils.getPeriodDate("今天")} 23:59:59"
            }
            // Mirrors the range into the panel's time fields so both views show the same values.
            SideslipOneView!!.sideslip_kssj.text = begintime
            SideslipOneView!!.sideslip_jssj.text = endtime
        }

        //侧滑筛选
        initOneViewSideslip()
        tv_filter_by.setOnClickListener {
            if (!sideslipOne!!.isShow()) {
                sideslipOne!!.show()
            }
            // Counts each tap as an analytics event, whether or not the panel was already showing.
            MobclickAgent.onEvent(this@EnterBankQueriesActivity, "EnterBankScreen_clickSum", "入库筛选点击数")
        }
        //初始化查询时间，默认今天
        begintime = "${TimeTampUtils.getPeriodDate("今天")} 00:00:00"
        endtime = "${TimeTampUtils.getPeriodDate("今天")} 23:59:59"
        SideslipOneView!!.sideslip_kssj.text = begintime
        SideslipOneView!!.sideslip_jssj.text = endtime

        //点击查询
        bt_Queries.setOnClickListener {
            // A new query clears both the backing list and the adapter's data, which keeps them
            // empty whether or not they are one list. It then restarts paging at 1 and numbering
            // at 0 and re-enables load-more with Mode.BOTH before requesting page 1.
            var selectDepot = tv_select_one.text.toString()
            if (selectDepot != "仓库") {
                loading_layout.showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
                this@EnterBankQueriesActivity.getInStorageRecord()
            } else {
                Toasty.info(this@EnterBankQueriesActivity, "您需要选择要查询仓库和货主").show()
            }
        }
    }


    /**
     * 初始化侧滑界面
     */
    private fun initOneViewSideslip() {
        // The first element of the screen size array becomes the panel's menu width.
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this)[0]
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.enterbankqueries_sideslip_layout, null)
        initSideslipOneViews(SideslipOneView!!)
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        sideslipOne!!.setMenuView(this, SideslipOneView!!)
        sideslipOne!!.setMenuWidth(mScreenWidth)
        sideslipOne!!.switchMaskView(false)
    }

    /**
     * Wires the panel's controls; the warehouse and owner rows open the same dialogs as the bar at
     * the top, so either place updates both labels.
     */
    private fun initSideslipOneViews(sideslipOneView: View) {
        //仓库选择
        sideslipOneView.sideslip_ck_rl.setOnClickListener {
            if (oneselectDialog != null) {
                oneselectDialog!!.show()
            }
        }
        //货主选择
        sideslipOneView.sideslip_hz_rl.setOnClickListener {
            var selectDepot = tv_select_one.text.toString()
            if (selectDepot != "仓库") {
                if (twoselectDialog != null) {
                    twoselectDialog!!.show()
                }
            } else {
                Toasty.info(this@EnterBankQueriesActivity, "请您选择仓库").show()
            }
        }
        //开始时间
        var startTimeDialog = TimePickerDialog(this)
        startTimeDialog.setDialogMode(1)
        startTimeDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String?, minute: String?) {
                sideslipOneView.sideslip_kssj.text = TimeTampUtils.normToData(year, month, day, hour, minute)
                begintime = sideslipOneView.sideslip_kssj.text.toString()
            }
        })
        sideslipOneView.sideslip_kssj_rl.setOnClickListener {
            startTimeDialog.show()
        }
        //结束时间
        var endTimeDialog = TimePickerDialog(this)
        endTimeDialog.setDialogMode(1)
        // Same as the start picker, but for endtime and the end field.
        endTimeDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String?, minute: String?) {
                sideslipOneView.sideslip_jssj.text = TimeTampUtils.normToData(year, month, day, hour, minute)
                endtime = sideslipOneView.sideslip_jssj.text.toString()
            }
        })
        sideslipOneView.sideslip_jssj_rl.setOnClickListener {
            endTimeDialog.show()
        }
        //查询
        sideslipOneView.sideslip_query.setOnClickListener {
            // Same reset and first-page request as bt_Queries, then closes the panel if it is
            // showing.
            var selectDepot = tv_select_one.text.toString()
            if (selectDepot != "仓库") {
                loading_layout.showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
                this@EnterBankQueriesActivity.getInStorageRecord()
                if (sideslipOne!!.isShow()) {
                    sideslipOne!!.dismiss()
                }
            } else {
                Toasty.info(this@EnterBankQueriesActivity, "您需要选择要查询仓库和货主").show()
            }
        }
        // 取消
        sideslipOneView.sideslip_cancel.setOnClickListener {
            if (sideslipOne!!.isShow()) {
                sideslipOne!!.dismiss()
            }
        }
        sideslipOneView.sideslip_text.setOnClickListener {
            if (sideslipOne!!.isShow()) {
                sideslipOne!!.dismiss()
            }
        }
    }

    /**
     * 从本地数据库读取指定仓库的基础数据，初始化侧滑筛选项
     */
    fun loadBankData(partyId: String) {
        //查询本地数据库
        val cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        // The id is bound as a selection argument. Each matching row overwrites baseDataEntity, so
        // with several rows the last one wins; with none, the field keeps its earlier value, and
        // the panel is rebuilt from that value if it is not null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    baseDataEntity = Gson().fromJson(cursor.getString(cursor.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        // One option list per filter. A typeName that never appears leaves its list null, and
        // showIndicatorDialog then gets an empty name list.
        var supplies: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null //品名
        var production_place: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//产地
        var in_way: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//入库方式
        var material: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//材质
        var norm_one: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//规格一
        var norm_two: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//规格二
        var norm_three: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//规格三
        var measure_way: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//计量方式

        if (baseDataEntity != null) {
            // When baseTypes repeats a typeName, the later entry replaces the earlier one.
            for (i in 0 until baseDataEntity!!.baseTypes.size) {
                when (baseDataEntity!!.baseTypes[i].typeName) {
                    "supplies" -> {
                        supplies = baseDataEntity!!.baseTypes[i].types
                    }//品名
                    "production_place" -> {
                        production_place = baseDataEntity!!.baseTypes[i].types
                    }//产地
                    "in_way" -> {
                        in_way = baseDataEntity!!.baseTypes[i].types
                    }//入库方式
                    "material" -> {
                        material = baseDataEntity!!.baseTypes[i].types
                    }//材质
                    "norm_one" -> {
                        norm_one = baseDataEntity!!.baseTypes[i].types
                    }//规格一
                    "norm_two" -> {
                        norm_two = baseDataEntity!!.baseTypes[i].types
                    }//规格二
                    "norm_three" -> {
                        norm_three = baseDataEntity!!.baseTypes[i].types
                    }//规格三
                    "measure_way" -> {
                        measure_way = baseDataEntity!!.baseTypes[i].types
                    }//计量方式
                    else -> {
                    }
                }
            }
            // Each call wires one filter's arrow view and text field. Calling loadBankData again
            // for another warehouse builds new popups and adapters and replaces the earlier click
            // listeners.
            showIndicatorDialog(supplies, SideslipOneView!!.sideslip_pm_iv, SideslipOneView!!.sideslip_pm, 12)//品名
            //状态查询
            val statusStrList = arrayListOf("全部", "验收中", "待上账", "已上账")
            var statusDialog = SelectDialog(this, statusStrList)
            statusDialog.setDialogMode(1)
            statusDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                override fun onClick(selectStr: String) {
                    SideslipOneView!!.sideslip_zt.text = "" + selectStr
                }
            })
            SideslipOneView!!.sideslip_zt_rl.setOnClickListener {
                statusDialog.show()
            }
            showIndicatorDialog(production_place, SideslipOneView!!.sideslip_cj_iv, SideslipOneView!!.sideslip_cj, 12)//产地
            showIndicatorDialog(in_way, SideslipOneView!!.sideslip_rkfs_iv, SideslipOneView!!.sideslip_rkfs, 12)//入库方式
            showIndicatorDialog(material, SideslipOneView!!.sideslip_cz_iv, SideslipOneView!!.sideslip_cz, 12)//材质
            showIndicatorDialog(norm_one, SideslipOneView!!.sideslip_ggone_iv, SideslipOneView!!.sideslip_ggone, 12)//规格一
            showIndicatorDialog(norm_two, SideslipOneView!!.sideslip_ggtwo_iv, SideslipOneView!!.sideslip_ggtwo, 12)//规格二
            showIndicatorDialog(norm_three, SideslipOneView!!.sideslip_ggthree_iv, SideslipOneView!!.sideslip_ggthree, 13)//规格三
            showIndicatorDialog(measure_way, SideslipOneView!!.sideslip_jlfs_iv, SideslipOneView!!.sideslip_jlfs, 13)//计量方式

        }
    }

    // 展示-弹窗
    private fun showIndicatorDialog(list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        // The same stringList backs both the popup adapter and the autocomplete SearchAdapter, so
        // both offer the same names; a null list gives an empty popup.
        var stringList = arrayListOf<String>()
        stringList.clear()

        if (list != null) {
            for (i in 0 until list.size) {
                stringList.add(list[i].name)
            }
        }
        // 添加下拉列表
        val dialog = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this, 200F))
                .ArrowDirection(showFs)
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, stringList) {
                    // Tapping an entry writes it into the text field, then closes the dropdown,
                    // because setText on an AutoCompleteTextView runs filtering and can open its
                    // suggestions.
                    override fun convert(helper: BaseViewHolder, item: String?) {
                        helper.itemView.onclick_rl.apply {
                            this.tv_content.text = item
                            this.onclick_rl.setOnClickListener {
                                setTextView.setText("")
                                setTextView.setText(item)
                                setTextView.dismissDropDown()
                            }
                        }
                    }
                })
                .create()

        //弹出下拉列表
        showView.setOnClickListener { v -> dialog.showUp(v) }

        // 设置适配器
        val adapter = SearchAdapter(this, R.layout.item_onestring_layout, stringList, -1)
        setTextView.setThreshold(1)//设置输入一个字母就开始查询
        setTextView.setAdapter(adapter)
    }

    /**
     * 初始化第二个View
     */
    private fun initTwoViews() {

    }

    /**
     * 初始化第三个View(列表界面)
     */
    private fun initThreeViews() {
        // Builds the vertical result list, whose adapter is bound to threeViewRvData, and the row
        // tap that opens the detail screen.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        //设置RecyclerView 布局
        queries_rv.layoutManager = layoutManager
        threeViewAdapter = object : BaseQuickAdapter<EntenBankQueriesItemEntity>(R.layout.item_enterbank_queries_layout, threeViewRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: EntenBankQueriesItemEntity) {
                // Null fields are shown with '' or 0 fallbacks. The first text has the unit on one
                // line and the name, material, place and the three norms joined by '*' on the
                // next.
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "")}、"
                viewHolder.getView<TextView>(R.id.item_queries_text_one).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.account_unit, "")}" +
                        "\n${DataConvertUtils.StringIsNullConvert(itemEntity.supplies, "")}" +
                        "    ${DataConvertUtils.StringIsNullConvert(itemEntity.material, "")}" +
                        "    ${DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "")}" +
                        "*${DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "")}" +
                        "*${DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "")}" +
                        "    ${DataConvertUtils.StringIsNullConvert(itemEntity.production_place, "")}"
                viewHolder.getView<TextView>(R.id.item_queries_text_two).text = "上账量：${DataConvertUtils.DoubleIsNullConvert(itemEntity.sum_account_weight, 0.0)}" +
                        "\n入库件数：${DataConvertUtils.IntIsNullConvert(itemEntity.in_account_number, 0)}" +
                        "\n车船号：${DataConvertUtils.StringIsNullConvert(itemEntity.tranship_no, "")}"

                viewHolder.getView<TextView>(R.id.item_queries_status).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.status, "")}"
            }
        }
        queries_rv.adapter = threeViewAdapter
        //绑定RecyclerView的Item对象的监听

        threeViewAdapter!!.setOnRecyclerViewItemClickListener { view, i ->
            val itemEntity = threeViewAdapter!!.getItem(i) as EntenBankQueriesItemEntity
            // accountId, party_id and customers hold the values captured by the last request.
            // begintime and endtime are the current fields and may have changed since that
            // request.
            var intent = Bundle()
            intent.putSerializable(IntentPostConstants.entenBankQueriesItemEntity, itemEntity)
            intent.putString(IntentPostConstants.accountId, accountId)
            intent.putString(IntentPostConstants.partyId, party_id)
            intent.putString(IntentPostConstants.customers, customers)
            intent.putString(IntentPostConstants.startTime, begintime)
            intent.putString(IntentPostConstants.endTime, endtime)
            ActivityUtils.goForward(this@EnterBankQueriesActivity, InventoryDetailsActivity::class.java, intent, false)
        }
    }

    /**
     * 初始化刷新事件及刷新样式
     */
    private fun initRefresh() {
        // Sets up the pull layout; only load-more fetches data, and pull-down never starts.
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {

            // Only re-enables both directions and fetches nothing.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            }

            // Asks for the next page and ends the indicator at once, without waiting for the
            // reply. The mode becomes REFRESH-only once pageIndex exceeds the last known
            // totalPage. Example: with totalPage 3, this first happens when pageIndex reaches 4.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                pageIndex += 1
                this@EnterBankQueriesActivity.getInStorageRecord()
                ptr_refresh_layout.refreshComplete()
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }

            // Returning false keeps pull-down refresh from starting, so only the load-more
            // direction is used.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }
        })
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.resistance = 1.2f
        ptr_refresh_layout.ratioOfHeaderHeightToRefresh = 2.0f
        ptr_refresh_layout.durationToClose = 500
        ptr_refresh_layout.resistanceHeader = 2.2f
    }

    /**
     * 获取仓储账户查询接口
     */
    private fun getWarehouseAccount() {
        // The body carries only the token. If put throws, the exception is printed and the request
        // is still sent.
        var object1 = JSONObject()
        try {
            var mAppUserInfo = AppUserInfo(this)
            object1.put("token", mAppUserInfo.token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        var objectRequestBodyParams = NetWork.postData("getOwnStorage", object1)
        val mPostWarehouseAccountApi = NetWork.createApi(GetApi::class.java)
        // The reply goes to WarehouseAccountSubscriber, which receives this activity.
        addSubscription(mPostWarehouseAccountApi.Queries_getOwnStorage(objectRequestBodyParams.toString()), WarehouseAccountSubscriber(this))
    }

    /**
     * 指定仓库货主信息查询接口
     */
    fun getOwnWhouseAccount(partyId: String) {
        // Sends the token and the warehouse id; the reply refills the owner list that the
        // warehouse listener cleared just before.
        var object1 = JSONObject()

        try {
            var mAppUserInfo = AppUserInfo(this)
            object1.put("token", mAppUserInfo.token)
            object1.put("warehousePartyId", partyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var objectRequestBodyParams = NetWork.postData("getOwnWhouseAccount", object1)
        val mPostWarehouseAccountApi = NetWork.createApi(GetApi::class.java)
        addSubscription(mPostWarehouseAccountApi.Queries_getOwnWhouseAccount(objectRequestBodyParams.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                LogUtils.i("获取仓储账户查询接口获取的数据结果：${httpResult.toString()}")
                // Only error_code '0' is handled. Any other code, or a network error, leaves the
                // owner list empty after the earlier clear.
                when (httpResult.error_code) {
                    "0" -> {
                        // '全部' is added first and preselected, with no map entry, so choosing it
                        // sends no owner filter. A repeated cargoOwner shows twice in the list
                        // while the maps keep the last one's ids. The !! on detail and list throws
                        // if either is null.
                        twoStringList.add("全部")
                        httpResult.detail!!.list!!.forEach {
                            twoMapList["${it.cargoOwner}"] = "${it.accountId}"
                            twoMapListBf["${it.cargoOwner}"] = "${it.warehouseSysPk}"
                            twoStringList.add("${it.cargoOwner}")
                        }
                        twoselectDialog!!.setSelectStr(twoStringList[0])
                    }
                    else -> {
                    }
                }
            }
            override fun _onError(message: String?) {
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：$message")
            }
        })
    }

    /**
     * 列表数据查询接口
     */
    fun getInStorageRecord() {
        var object1 = JSONObject()
        try {
            // Snapshot with '' fallbacks for the detail screen. accountId is not sent in this
            // request.
            accountId = "${DataConvertUtils.StringIsNull(twoMapList.get("${tv_select_two.text}"), "")}"
            party_id = "${DataConvertUtils.StringIsNull(oneMapList.get("${tv_select_one.text}"), "")}"
            customers = "${DataConvertUtils.StringIsNull(twoMapListBf.get("${tv_select_two.text}"), "")}"

            var mAppUserInfo = AppUserInfo(this)
            object1.put("token", mAppUserInfo.token)
            // Lookups use the labels' current text. Example: the owner label '全部' finds no entry
            // in twoMapListBf, so customers is built from null.
            object1.put("party_id", DataConvertUtils.StringIsNull(oneMapList.get("${tv_select_one.text}"), null))
            object1.put("customers", DataConvertUtils.StringIsNull(twoMapListBf.get("${tv_select_two.text}"), null))
            object1.put("begintime", DataConvertUtils.StringIsNull(begintime, null))
            object1.put("endtime", DataConvertUtils.StringIsNull(endtime, null))
            object1.put("supplies", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_pm.text.toString(), null))

            var status = SideslipOneView!!.sideslip_zt.text.toString()
            // Android's JSONObject.put with a null value removes the key, so '全部' leaves status
            // out. Any text other than the four labels also adds no status key.
            when (status) {
                "全部" -> {
                    object1.put("status", null)
                }
                "验收中" -> {
                    object1.put("status", "0")
                }
                "待上账" -> {
                    object1.put("status", "1")
                }
                "已上账" -> {
                    object1.put("status", "2")
                }
            }
            object1.put("production_place", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_cj.text.toString(), null))
            object1.put("in_way", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_rkfs.text.toString(), null))
            object1.put("material", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_cz.text.toString(), null))
            object1.put("norm_one", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_ggone.text.toString(), null))
            object1.put("norm_two", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_ggtwo.text.toString(), null))
            object1.put("norm_three", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_ggthree.text.toString(), null))
            object1.put("tranship_no", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_cch.text.toString(), null))
            object1.put("measure_way", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_jlfs.text.toString(), null))
            // Page number plus the fixed size of 20; disposeListData appends the page rather than
            // replacing the list.
            object1.put("page", pageIndex)
            object1.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var objectRequestBodyParams = NetWork.postData("getInStorageRecord", object1)
        val mEnterBankQueriesApi = NetWork.createApi(GetApi::class.java)
        addSubscription(mEnterBankQueriesApi.EnterBankQueries_getInStorageRecord(objectRequestBodyParams.toString()), object : RxSubscribe<HttpResult<EntenBankQueriesEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<EntenBankQueriesEntity>) {
                LogUtils.i("列表数据查询接口获取的数据结果：${httpResult}")
                // Only error_code '0' is processed; the !! on detail throws if a successful reply
                // has no detail.
                when (httpResult.error_code) {
                    "0" -> {
                        disposeListData(httpResult.detail!!)
                    }
                    else -> {
                    }
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：$message")
            }
        })
    }

    /**
     * 处理列表查询接口返回的数据
     */
    private fun disposeListData(queriesEntity: EntenBankQueriesEntity) {
        // The header is shown first and hidden again below when the accumulated list is still
        // empty.
        enterbankqueries_rv_head_text.visibility = View.VISIBLE

        queries_num_tv.text = "共${DataConvertUtils.StringIsNullConvert(queriesEntity.total, "")}条记录"
        enterbank_rv_headtext_one.text = "已上账量：${DataConvertUtils.DoubleIsNullConvert(queriesEntity.hasAccountQuantity, 0.0)}"
        enterbank_rv_headtext_two.text = "未上账量：${DataConvertUtils.DoubleIsNullConvert(queriesEntity.watitAccountQuantity, 0.0)}"

        // total falls back to 0 and totalPage to 1, so a missing totalPage stops load-more after
        // the second page.
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)//总条目数
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)//总页数

        // Numbers items by continuing from index. Example: index 20 after page 1 gives the next
        // page's items 21, 22 and so on. items!! throws if the list is missing.
        val tempList = queriesEntity.items!!.toMutableList()
        tempList.forEach {
            index += 1
            it.XuHao = "${index}"
        }
        threeViewRvData.addAll(tempList)
        threeViewAdapter!!.notifyDataSetChanged()

        // Emptiness is judged on the whole accumulated list, so an empty later page still shows
        // the earlier rows.
        if (threeViewRvData.size > 0) {
            loading_layout.showContent()
        } else {
            enterbankqueries_rv_head_text.visibility = View.GONE
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的数据！")
        }
    }

    /**
     * Closes the helper only while the database is open, then drops both references.
     */
    override fun onDestroy() {
        super.onDestroy()
        loading_layout.clearLodingAami()
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }
}
