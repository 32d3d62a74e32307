/*
 * Lets a user pick a warehouse and cargo owner, narrow the search by date range, goods attributes
 * and status in a right-side slide panel, and page through the matching sub-bills fetched from the
 * server. onStart requests the warehouse list. Choosing a warehouse clears the owner choices,
 * requests that warehouse's owners, and reads its cached base data from the local WCDB database to
 * fill the panel's drop-downs. Either query button resets paging and calls getChildPageRecord,
 * which reads the current labels and panel fields into a JSON request; its replies go to
 * disposeListData or onListQueryFailed, and pull-up load-more asks for the next page. A sequence
 * counter drops replies from superseded queries, and tapping a row opens SonBillDetailsActivity.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.sonbill

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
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
import com.bridarex.cqdazong.direr.main.entity.NewSonBillQueriesEntity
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
import com.bridarex.cqdazong.direr.utils.TimeTampUtils.getPeriodDate
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the selection state shared by the dialogs, the slide panel and the request builder. The
 * name-to-id maps are looked up by the text currently shown in the warehouse and owner labels, so
 * those labels must hold exact map keys when a query is sent.
 */
class NewSonBillQueriesActivity : AppBaseActivity() {
    /**
     * 仓库弹窗
     */
    var oneselectDialog: SelectDialog? = null
    /**
     * 货主弹窗
     */
    var twoselectDialog: SelectDialog? = null
    /**
     * 仓库名列表
     */
    var oneStringList = ArrayList<String>()
    /**
     * 仓库ID
     */
    var oneMapList: MutableMap<String, String> = HashMap()
    /**
     * 货主名列表
     */
    val twoStringList = ArrayList<String>()
    /**
     * 货主仓储账户ID
     */
    var twoMapList: MutableMap<String, String> = HashMap()
    /**
     * 货主列表编号
     */
    var twoMapListBf: MutableMap<String, String> = HashMap()
    /**
     * 滑动布局
     */
    private var sideslipOne: XCSlideView? = null
    /**
     * Inflated in initOneViewSideslip and used with !! by most listeners and by
     * getChildPageRecord, so it must be set before any of them run.
     */
    var SideslipOneView: View? = null
    /**
     * 屏幕宽度
     */
    private var mScreenWidth = 0
    /**
     * 基础数据库
     */
    private var dbHelper: SQLiteOpenHelper? = null
    /**
     * Opened in initSideslipOneViews and read by loadBankData; closed and cleared in onDestroy.
     */
    private var mDB: SQLiteDatabase? = null
    /**
     * Query bounds sent as begintime and endtime. The radio group sets them from getPeriodDate
     * plus a fixed clock time, and the panel's pickers set them from their own text; whichever ran
     * last wins.
     */
    private var begintime = ""
    private var endtime = ""
    /**
     * Base data parsed from the local Baseinfo table for the chosen warehouse. Because it is a
     * field, it persists between calls to loadBankData.
     */
    private var baseDataEntity: QueriesBaseDataEntity? = null
    /**
     * Adapter for the result list, built over threeViewRvData in initThreeViews. The query buttons
     * use it with !!, so initThreeViews must have run before any query.
     */
    private var threeViewAdapter: BaseQuickAdapter<NewSonBillQueriesEntity.NewSonBillQueriesQueriesItemEntity>? = null
    private var threeViewRvData = ArrayList<NewSonBillQueriesEntity.NewSonBillQueriesQueriesItemEntity>()
    /**
     * Owner account id that getChildPageRecord takes from the owner label; it is passed to the
     * detail screen along with each tapped row.
     */
    private var accountId = ""
    /**
     * 当前页数
     */
    private var pageIndex = 1
    /**
     * 每页条数
     */
    private val pageSize = 20
    /**
     * 总条数
     */
    private var total = 0
    /**
     * 总页数
     */
    private var totalPage = 0
    /**
     * Running row number written into each item's XuHao. It continues across pages and is reset to
     * 0 by the query buttons.
     */
    private var index = 0
    /**
     * Query generation: raised only when page 1 is requested, and captured by each request so that
     * a reply from an older query is ignored.
     */
    private var querySeq = 0

    override fun loadData() {

    }

    /**
     * Sets the layout before any findViewById, then wires the controls. initOneViews inflates the
     * slide panel and opens the database, and initThreeViews creates the list adapter the query
     * buttons depend on.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_newsonbillqueries_layout)
        setTitleBar(true, "子账单查询", false)
        initOneViews()
        initTwoViews()
        initThreeViews()
        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, but asks the server for warehouses only while the name list is
        // still empty, so returning to the screen after the list has filled sends no new request.
        if (oneStringList.size == 0) {
            // 请求仓库查询接口
            getWarehouseAccount()
        }
    }

    /**
     * 初始化按钮布局
     */
    private fun initOneViews() {
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                // Picking a warehouse shows its name in both the main bar and the panel, then
                // resets the owner side: the three owner collections are emptied and both owner
                // labels go back to 全部 before new owners are fetched.
                findViewById<TextView>(R.id.tv_select_one).text = "" + selectStr
                //滑动布局仓库
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = "" + selectStr
                twoStringList.clear()
                twoMapList.clear()
                twoMapListBf.clear()
                findViewById<TextView>(R.id.tv_select_two).text = "全部"
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = "全部"
                // An empty choice stops here. Otherwise the name must be a key of oneMapList,
                // because the !! lookup throws for a name with no id; the owner request and the
                // base-data load both use that id.
                if (selectStr!="")
                {
                    // 编号 获取货主
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
                    //仓库编号获取基础数据
                    loadBankData(oneMapList[selectStr]!!)
                }
            }
        })
        // The bar's warehouse row opens the same dialog as the panel's warehouse row, so both
        // places share one selection.
        findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener {
            if (oneselectDialog != null)
                oneselectDialog!!.show()
        }
        //货主弹窗
        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                findViewById<TextView>(R.id.tv_select_two).text = "" + selectStr
                //滑动布局货主
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = "" + selectStr
            }
        })
        findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener {
            // The owner dialog opens only after a warehouse is chosen. While the warehouse label
            // still reads 仓库, a hint toast is shown instead, since owners are only fetched per
            // warehouse.
            if ((findViewById<View>(R.id.tv_select_one) as TextView).text.toString() != "仓库") {
                if (twoselectDialog != null)
                    twoselectDialog!!.show()
            } else {
                Toasty.info(this, "请您选择仓库").show()
            }
        }
        // Today is checked before the change listener is attached, so this initial check does not
        // run it; the default bounds for today are set further down instead.
        val rb_one = findViewById<RadioButton>(R.id.rb_one)
        rb_one.isChecked = true
        // Each option rewrites both bounds and mirrors them into the panel's start and end labels.
        // Today and yesterday each cover one whole day. The last three options start at the date
        // getPeriodDate returns for that period and end at today 23:59:59; for example, 近一周 gives
        // begintime = getPeriodDate("近一周") + " 00:00:00" and endtime = getPeriodDate("今天") + "
        // 23:59:59".
        findViewById<RadioGroup>(R.id.queries_radiogroup).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == rb_one.id) {
                LogUtils.i("选择了今天，时间为${getPeriodDate("今天")}")
                begintime = getPeriodDate("今天") + " 00:00:00"
                endtime = getPeriodDate("今天") + " 23:59:59"
            }else
                if (checkedId == findViewById<RadioButton>(R.id.rb_two).id) {
                    LogUtils.i("选择了昨天,时间为${getPeriodDate("昨天")}")
                    begintime = getPeriodDate("昨天") + " 00:00:00"
                    endtime = getPeriodDate("昨天") + " 23:59:59"
                }else
                    if (checkedId == findViewById<RadioButton>(R.id.rb_three).id) {
                        LogUtils.i("选择了近三天,时间为${getPeriodDate("近三天")}")
                        begintime = getPeriodDate("近三天") + " 00:00:00"
                        endtime = getPeriodDate("今天") + " 23:59:59"
                    }else
                        if (checkedId == findViewById<RadioButton>(R.id.rb_four).id) {
                            LogUtils.i("选择了近一周,时间为${getPeriodDate("近一周")}")
                            begintime = getPeriodDate("近一周") + " 00:00:00"
                            endtime = getPeriodDate("今天") + " 23:59:59"
                        }else
                            if (checkedId == findViewById<RadioButton>(R.id.rb_five).id) {
                                LogUtils.i("选择了本月,时间为${getPeriodDate("本月")}")
                                begintime = getPeriodDate("本月") + " 00:00:00"
                                endtime = getPeriodDate("今天") + " 23:59:59"
                            }
            SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kssj).text = begintime
            SideslipOneView!!.findViewById<TextView>(R.id.sideslip_jssj).text = endtime
        }
        //筛选侧滑布局初始化
        initOneViewSideslip()
        //筛选组件展示初始化方法
        findViewById<RadioButton>(R.id.tv_filter_by).setOnClickListener {
            // Opens the filter panel only when it is hidden. The Umeng event is counted on every
            // tap, whether or not the panel was already open.
            if (!sideslipOne!!.isShow) {
                sideslipOne!!.show()
            }
            //友盟统计
            MobclickAgent.onEvent(this, "SonBillScreen_clickSum", "子账筛选点击数")
        }
        //默认开始时间，结束时间都是今天
        begintime = getPeriodDate("今天") + " 00:00:00"
        endtime = getPeriodDate("今天") + " 23:59:59"
        // Writing the default bounds into the panel needs SideslipOneView, which
        // initOneViewSideslip inflated above; moving these lines before that call would throw.
        SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kssj).text = begintime
        SideslipOneView!!.findViewById<TextView>(R.id.sideslip_jssj).text = endtime
        // Starts a fresh query: it clears the list, resets pageIndex to 1 and the row counter to
        // 0, and reopens load-more. Because the page is 1, getChildPageRecord raises querySeq, and
        // later replies for the old query are dropped. Only the warehouse label is checked, so the
        // owner may stay at 全部.
        findViewById<Button>(R.id.bt_Queries).setOnClickListener {
            if ((findViewById<View>(R.id.tv_select_one) as TextView).text.toString() != "仓库") {
                findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0

                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
                getChildPageRecord()
            } else {
                Toasty.info(this, "您需要选择要查询仓库和货主").show()
            }
        }
        // Until the first query, the loading layout shows the empty state with a prompt.
        findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
        findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("您还没有查询任何数据！")
    }

    /**
     * 筛选侧滑组件初始化
     */
    private fun initOneViewSideslip() {
        // The panel is sized to the full screen width, taken from the first value SlideDensityUtil
        // returns.
        val screenWidths = SlideDensityUtil.getScreenWidthAndHeight(this)
        mScreenWidth = screenWidths[0]
        // Inflated with no parent and handed to XCSlideView as its menu view below.
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.sonbillqueries_sideslip_layout, null)
        //初始化侧滑布局控件
        initSideslipOneViews(SideslipOneView!!)
        //筛选组件初始化方法
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        sideslipOne!!.setMenuView(this, SideslipOneView!!)
        sideslipOne!!.setMenuWidth(mScreenWidth)
        sideslipOne!!.switchMaskView(false)
    }

    /**
     * 滑动布局初始化
     */
    private fun initSideslipOneViews(sideslipOneView: View) {
        // The panel's warehouse and owner rows reuse the bar's dialogs, so both places share one
        // selection and the same 仓库 check.
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_ck_rl).setOnClickListener {
            if (oneselectDialog != null)
                oneselectDialog!!.show()
        }
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_hz_rl).setOnClickListener {
            if ((findViewById<View>(R.id.tv_select_one) as TextView).text.toString() != "仓库") {
                if (twoselectDialog != null)
                    twoselectDialog!!.show()
            } else {
                Toasty.info(this, "请您选择仓库").show()
            }
        }
        // There are two separate pickers, one for the start and one for the end. Each writes the
        // formatted time into its label and copies that text into begintime or endtime, replacing
        // whatever the radio group set.
        val timePickerDialog = TimePickerDialog(this)
        timePickerDialog.setDialogMode(1)
        timePickerDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                sideslipOneView.findViewById<TextView>(R.id.sideslip_kssj).text = TimeTampUtils.normToData(year, month, day, hour, minute)
                begintime = sideslipOneView.findViewById<TextView>(R.id.sideslip_kssj).text.toString()
            }
        })
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_kssj_rl).setOnClickListener {
            timePickerDialog.show()
        }
        val timePickerDialogs = TimePickerDialog(this)
        timePickerDialogs.setDialogMode(1)
        timePickerDialogs.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                sideslipOneView.findViewById<TextView>(R.id.sideslip_jssj).text = TimeTampUtils.normToData(year, month, day, hour, minute)
                endtime = sideslipOneView.findViewById<TextView>(R.id.sideslip_jssj).text.toString()
            }
        })
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_jssj_rl).setOnClickListener {
            timePickerDialogs.show()
        }
        sideslipOneView.findViewById<TextView>(R.id.sideslip_text).setOnClickListener {
            if (sideslipOne!!.isShow) {
                sideslipOne!!.dismiss()
            }
        }
        // The database helper is opened here, during view setup, so that loadBankData can query it
        // once a warehouse is picked. Write-ahead logging is enabled before the writable database
        // is first obtained.
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).writableDatabase
        // Does the same reset-and-query as the bar button, then closes the panel.
        sideslipOneView.findViewById<Button>(R.id.sideslip_query).setOnClickListener {
            if ((findViewById<View>(R.id.tv_select_one) as TextView).text.toString() != "仓库") {
                findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
                getChildPageRecord()
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            } else {
                Toasty.info(this, "您需要选择要查询仓库和货主").show()
            }
        }
        //关闭筛选布局
        sideslipOneView.findViewById<Button>(R.id.sideslip_cancel).setOnClickListener {
            if (sideslipOne!!.isShow) {
                sideslipOne!!.dismiss()
            }
        }
    }

    /**
     * 根据仓库编号从本地数据库读取基础数据，并初始化筛选下拉选项
     */
    fun loadBankData(partyId: String) {
        // Looks up cached base data by warehouse id using a bound parameter. Each matching row's
        // base_data column is parsed with Gson in turn into baseDataEntity, so with several rows
        // the last one read is the one used.
        val oneCursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if (oneCursor != null) {
            if (oneCursor.moveToFirst()) {
                do {
                    baseDataEntity = Gson().fromJson(oneCursor.getString(oneCursor.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (oneCursor.moveToNext())
            }
            oneCursor.close() //游标关闭
        }
        var typeNameList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var productionPlaceList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var manageFeeList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var suppliesList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var normOneList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var normTwoList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var normThreeList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        // Each base type's list is routed by typeName into one drop-down; unknown names are
        // ignored, and a name that appears more than once keeps its last list. Lists left null
        // reach showIndicatorDialog as null and produce an empty drop-down.
        if (baseDataEntity != null) {
            for (index in 0 until baseDataEntity!!.baseTypes.size) {
                when (baseDataEntity!!.baseTypes[index].typeName) {
                    "material" -> {
                        typeNameList = baseDataEntity!!.baseTypes[index].types
                    }
                    "measure_way" -> {
                        var measure_way = baseDataEntity!!.baseTypes[index].types
                    }
                    "manage_way" -> {
                        manageFeeList = baseDataEntity!!.baseTypes[index].types
                    }
                    "in_way" -> {
                        var in_way = baseDataEntity!!.baseTypes[index].types
                    }
                    "supplies" -> {
                        suppliesList = baseDataEntity!!.baseTypes[index].types
                    }
                    "norm_one" -> {
                        normOneList = baseDataEntity!!.baseTypes[index].types
                    }
                    "norm_two" -> {
                        normTwoList = baseDataEntity!!.baseTypes[index].types
                    }
                    "norm_three" -> {
                        normThreeList = baseDataEntity!!.baseTypes[index].types
                    }
                    "production_place" -> {
                        productionPlaceList = baseDataEntity!!.baseTypes[index].types
                    }
                }
            }
            // Every call rebuilds the panel drop-downs and replaces the click listeners on their
            // icons, so picking another warehouse swaps in that warehouse's choices. Text already
            // in the fields is kept.
            showIndicatorDialog(suppliesList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_pm_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm), 12)
            //状态选择
            var setStateString: ArrayList<String> = ArrayList()
            setStateString.add("全部")
            setStateString.add("验收中")
            setStateString.add("待上账")
            setStateString.add("已上账")
            var inStateSelectDialog = SelectDialog(this, setStateString)
            inStateSelectDialog.setDialogMode(1)
            inStateSelectDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                override fun onClick(selectStr: String) {
                    SideslipOneView!!.findViewById<TextView>(R.id.sideslip_zt).text = "" + selectStr
                }
            })
            SideslipOneView!!.findViewById<RelativeLayout>(R.id.sideslip_zt_rl).setOnClickListener {
                if (inStateSelectDialog != null)
                    inStateSelectDialog.show()
            }
            showIndicatorDialog(productionPlaceList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cj_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj), 12)
            showIndicatorDialog(manageFeeList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_glfs_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_glfs), 12)
            showIndicatorDialog(typeNameList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cz_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz), 12)
            showIndicatorDialog(normOneList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggone_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone), 12)
            showIndicatorDialog(normTwoList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggtwo_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo), 13)
            showIndicatorDialog(normThreeList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggthree_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree), 13)
        }
    }

    /**
     * 下拉选择方法
     * showView 弹窗显示视图
     * setTextView 点击后显示的文本框控件
     * showFs 显示的方向
     */
    private fun showIndicatorDialog(list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {

        // Only the name of each entry is used. A null list gives an empty list of names, which
        // feeds both the pop-up and the auto-complete.
        var stringList = ArrayList<String>()
        stringList.clear()
        if (list != null) {
            for (indexs in 0 until list!!.size) {
                stringList.add(list[indexs].name)
            }
        }
        // The variable is declared before the builder so that the row click handlers inside the
        // adapter can refer to it; those handlers only run after create() has assigned it.
        var dialog: IndicatorDialog? = null
        dialog = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(showFs)
                .bgColor(-1)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, stringList) {
                    override fun convert(viewHolder: BaseViewHolder, item: String) {
                        viewHolder.setText(R.id.item_indicator_dialog_tv, item)
                        // Tapping a row closes the pop-up and writes the name into the text field,
                        // which is where getChildPageRecord reads it from.
                        viewHolder.getView<TextView>(R.id.item_indicator_dialog_tv).setOnClickListener {
                            if (dialog!!.isShowing())
                                dialog!!.dismiss()
                            setTextView.setText(item)
                        }
                    }
                }).create()
        // The icon toggles the pop-up: a tap while it is showing closes it, and otherwise
        // showAsLeft opens it beside the icon.
        showView.setOnClickListener {
            if (dialog!!.isShowing()) {
                dialog!!.dismiss()
            } else {
                dialog!!.showAsLeft(showView)
            }
        }
        // The same names back the auto-complete, so a value can be typed or picked; either way,
        // the field's text is what gets sent.
        var arrayAdapter = SearchAdapter(this, R.layout.item_onestring_layout, stringList, -1)
        setTextView.threshold = 1//设置输入一个字符 提示，默认为2
        setTextView.setAdapter(arrayAdapter)

    }

    private fun initTwoViews() {

    }

    /**
     * 第三个布局
     */
    private fun initThreeViews() {
        var layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.queries_rv).layoutManager = layoutManager
        threeViewAdapter = object : BaseQuickAdapter<NewSonBillQueriesEntity.NewSonBillQueriesQueriesItemEntity>(R.layout.item_sonbill_queries_layout, threeViewRvData) {
            // Each row joins customer, goods name, material, the three norms joined by * and the
            // origin into two lines, with missing norms shown as 无; for example, norms 10, null
            // and 6 render as 10*无*6. Missing weights are given 0.00 as the fallback.
            override fun convert(viewHolder: BaseViewHolder, itemEntity: NewSonBillQueriesEntity.NewSonBillQueriesQueriesItemEntity) {
                // XuHao is filled in disposeListData, so rows are numbered 1, 2, 3 and onward
                // across all loaded pages.
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "")}、"//根据序号显示
                //item_queries_text_one 客户、品名、材质、规格、产地
                val customers = DataConvertUtils.StringIsNullConvert(itemEntity.customers, "")
                val supplies = DataConvertUtils.StringIsNullConvert(itemEntity.supplies, "")
                val material = DataConvertUtils.StringIsNullConvert(itemEntity.material, "")
                val one_name = DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "无")
                val two_name = DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "无")
                val three_name = DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "无")
                val productionPlace = DataConvertUtils.StringIsNullConvert(itemEntity.production_place, "")
                val stringBuilder = "$customers\n$supplies    $material    $one_name*$two_name*${three_name}    ${productionPlace}"
                viewHolder.getView<TextView>(R.id.item_queries_text_one).text = stringBuilder
                //ItemQueriesZt 子账单状态
                val ItemQueriesZt = DataConvertUtils.StringIsNullConvert(itemEntity.status, "")
                viewHolder.getView<TextView>(R.id. item_queries_zt).text = "${ItemQueriesZt}"
                //item_queries_szzl 上账重量
                val sumAccountWeight = DataConvertUtils.DoubleIsNullConvert(itemEntity.sum_account_weight, 0.00)
                viewHolder.getView<TextView>(R.id.item_queries_szzl).text = "上账重量：${sumAccountWeight}"
                //结存重量
                val SurplusWeight = DataConvertUtils.DoubleIsNullConvert(itemEntity.surplus_weight, 0.00)
                viewHolder.getView<TextView>(R.id.item_queries_jczl).text = "${SurplusWeight}"
            }
        }
        findViewById<RecyclerView>(R.id.queries_rv).adapter = threeViewAdapter
        // Opens the detail screen with the tapped item and the accountId set by the latest
        // request.
        threeViewAdapter!!.setOnRecyclerViewItemClickListener(object : BaseQuickAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                val baseEntity = threeViewAdapter!!.getItem(i) as NewSonBillQueriesEntity.NewSonBillQueriesQueriesItemEntity
                var intent = Bundle()
                intent.putSerializable(IntentPostConstants.newSonBillQueriesQueriesItemEntity, baseEntity)
                intent.putString(IntentPostConstants.accountId ,accountId)
                ActivityUtils.goForward(this@NewSonBillQueriesActivity, SonBillDetailsActivity::class.java, intent, false)
            }
        })
    }

    /**
     * 初始化刷新
     */
    private fun initRefresh() {
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this)
        // checkCanDoRefresh always returns false, so a pull-down gesture never starts a refresh;
        // only pull-up load-more is active, and only while the mode allows it.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
            }

            // Load-more requests the next page and ends the indicator at once, without waiting for
            // the reply. The mode switches to REFRESH, which turns load-more off, once pageIndex
            // passes the totalPage of the last reply; with totalPage 3, that happens on the pull
            // that requests page 4.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                pageIndex += 1//页数加一
                getChildPageRecord()
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                if (pageIndex > totalPage) {
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.REFRESH
                }
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }
        })
        // Horizontal drags do not trigger the gesture; the remaining calls tune resistance,
        // trigger distance and close duration.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistance(1.2f)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh(2f)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setDurationToClose(500)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistanceHeader(2.2f)
    }

    /**
     * 仓库查询
     */
    private fun getWarehouseAccount() {
        // Sends a request carrying only the token; the reply is handled by
        // WarehouseAccountSubscriber, which is given this activity.
        var data = JSONObject()
        try {
            data.put("token", AppUserInfo(this).getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var postData = NetWork.postData("getOwnStorage", data)
        var service = NetWork.createApi(GetApi::class.java)
        addSubscription(service.Queries_getOwnStorage(postData.toString()), WarehouseAccountSubscriber(this))

    }

    /**
     * 货主信息查询
     */
    fun getOwnWhouseAccount(partyId: String) {
        // Asks for the owner accounts of one warehouse, identified by its id.
        var data = JSONObject()
        try {
            data.put("token", AppUserInfo(this).getToken())
            data.put("warehousePartyId", partyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var postData = NetWork.postData("getOwnWhouseAccount", data)
        var service = NetWork.createApi(GetApi::class.java)
        addSubscription(service.Queries_getOwnWhouseAccount(postData.toString()),
                object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
                    override fun _onSuccess(result: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                        LogUtils.i("获取仓储账户查询接口获取的数据结果：$result")
                        // On success the list gets 全部 first, then one entry per owner. Each owner
                        // name maps to its accountId in twoMapList and to warehouseSysPk in
                        // twoMapListBf, and a repeated name keeps the last ids. The owner dialog
                        // is preset to the first entry, 全部.
                        if (result.error_code == "0") {
                            twoStringList.add("全部")
                            for (i in 0 until result.detail!!.list!!.size) {
                                twoMapList.put("" + result.detail!!.list!![i].cargoOwner, "" + result.detail!!.list!![i].accountId)//仓储账户ID号
                                twoMapListBf.put("" + result.detail!!.list!![i].cargoOwner, "" + result.detail!!.list!![i].warehouseSysPk)//货主账户系统ID号
                                twoStringList.add("" + result.detail!!.list!![i].cargoOwner)
                            }
                            twoselectDialog!!.setSelectStr(twoStringList[0])
                        }
                    }

                    // On failure only a log line is written, and the owner collections stay empty.
                    override fun _onError(msg: String) {
                        LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：$msg")
                    }
                })
    }

    /**
     * 获取子账单分页数据
     * result 固定为 3
     */
    fun getChildPageRecord() {
        var data = JSONObject()
        try {
            // Ids are looked up by the labels' current text. With the owner at 全部 there is no key
            // unless an owner has that name, so accountId and customers come from StringIsNull's
            // fallback.
            accountId = "" + DataConvertUtils.StringIsNull(twoMapList[(findViewById<View>(R.id.tv_select_two) as TextView).text.toString()], "")
            data.put("token", AppUserInfo(this).getToken())
            data.put("party_id", DataConvertUtils.StringIsNull(oneMapList[(findViewById<View>(R.id.tv_select_one) as TextView).text.toString()], null))
            data.put("customers", DataConvertUtils.StringIsNull(twoMapListBf[(findViewById<View>(R.id.tv_select_two) as TextView).text.toString()], null))
            // Each panel field goes through StringIsNull with null as the fallback before it is
            // put.
            data.put("manage_way", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_glfs).text.toString(), null))//管理费方式
            data.put("material", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz).text.toString(), null))//材质
            data.put("production_place", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj).text.toString(), null))//产地
            data.put("supplies", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString(), null))//品名
            data.put("norm_one", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone).text.toString(), null))//货物规格一
            data.put("norm_two", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo).text.toString(), null))//货物规格二
            data.put("norm_three", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree).text.toString(), null))//货物规格三
            data.put("begintime", begintime)
            data.put("endtime", endtime)
            data.put("tranship_no",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<ClearEditText>(R.id.sideslip_cch).text.toString(), null))
            // The status goes as its code, as the enter-bank query sends it; 全部 sends none.
            when (SideslipOneView!!.findViewById<TextView>(R.id.sideslip_zt).text.toString()) {
                "验收中" -> data.put("status", "0")
                "待上账" -> data.put("status", "1")
                "已上账" -> data.put("status", "2")
            }
            data.put("result", "3")
            // page is the 1-based pageIndex, and page_size is fixed at 20.
            data.put("page", pageIndex)
            data.put("page_size", pageSize)//每页条数
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Only a page-1 request starts a new generation; load-more pages reuse the current one and
        // are kept unless a new query has started. For example, query A takes seq 1; tapping query
        // again raises querySeq to 2, and A's late reply sees 1 != 2 and returns.
        if (pageIndex == 1) querySeq++
        val seq = querySeq
        var postData = NetWork.postData("getChildPageRecord", data)
        var service = NetWork.createApi(GetApi::class.java)
        addSubscription(service.NewSonBillQueries_getChildPageRecord(postData.toString()), object : RxSubscribe<HttpResult<NewSonBillQueriesEntity>>() {
            override fun _onSuccess(result: HttpResult<NewSonBillQueriesEntity>) {
                LogUtils.i("列表数据查询接口获取的数据结果：$result")
                // The stale check comes after logging, so every reply is logged but only current
                // ones touch the list.
                if (seq != querySeq) return
                if (result.error_code == "0") {
                    disposeListData(result.detail!!)
                } else {
                    onListQueryFailed()
                }
            }

            override fun _onError(msg: String) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：$msg")
                if (seq != querySeq) return
                onListQueryFailed()
            }
        })
    }

    /**
     * Steps pageIndex back after a failed load-more so that the next pull asks for the same page
     * again, and reopens load-more; a failure on page 3 leaves pageIndex at 2, so the next pull
     * requests 3. A page-1 failure leaves pageIndex at 1. Existing rows stay visible, and with
     * none the empty state is shown.
     */
    private fun onListQueryFailed() {
        if (pageIndex > 1) {
            pageIndex -= 1
            findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
        }
        if (threeViewRvData.size > 0) {
            findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        } else {
            findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
        }
    }

    /**
     * Fills the header with the count and weight totals, stores total and totalPage for load-more,
     * numbers the new items continuing from index, then appends them. With 20 rows already shown,
     * a second page of 20 gets XuHao 21 to 40.
     */
    private fun disposeListData(queriesEntity: NewSonBillQueriesEntity) {
        findViewById<View>(R.id.newsonbillqueries_rv_head_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.queries_num_tv).text = "共" + DataConvertUtils.StringIsNullConvert(queriesEntity!!.total, "") + "条记录"
        findViewById<TextView>(R.id.newsonbillqueries_rv_headtext_one).text = "上账重量：" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalAccount, "") + "吨"
        findViewById<TextView>(R.id.newsonbillqueries_rv_headtext_two).text = "结账重量：" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalWeight, "") + "吨"
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        // A missing totalPage is given 1 as the fallback, which the load-more check then compares
        // against.
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)
        for (vIndex in queriesEntity.items) {
            index++
            vIndex.XuHao = "" + index
        }
        threeViewRvData.addAll(queriesEntity.items)
        threeViewAdapter!!.notifyDataSetChanged()
        // The empty state depends on the whole list, so an empty later page still leaves earlier
        // rows shown.
        if (threeViewRvData.size > 0) {
            findViewById<LoadingLayout>(R.id.loading_layout).showContent()

        } else {
            findViewById<View>(R.id.newsonbillqueries_rv_head_text).visibility = View.GONE
            findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
            findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
        }
    }


    /**
     * Closes the helper only while the database is open, then drops both references.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<LoadingLayout>(R.id.loading_layout).clearLodingAami()
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }

}
