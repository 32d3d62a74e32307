/*
 * Queries stock records for a chosen warehouse and cargo owner and shows them as a numbered, paged
 * list with totals. On start it fetches the warehouse list once, selects the first entry, then
 * requests that warehouse's owner accounts, loads the filter choices stored locally for it and
 * runs the first page query. Picking a warehouse in the dialog clears the owner data and repeats
 * the owner and filter loading. Both query buttons reset the paging state before
 * `getPageStorageRecord` builds a request from the visible labels and side-panel fields, and
 * `disposeListData` appends the returned rows. Warehouse and owner ids are found by using the text
 * shown in the labels as map keys, so those labels must hold the exact names that were stored as
 * keys.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.stocklist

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
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.base.baseview.XCSlideView
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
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

import org.json.JSONException
import org.json.JSONObject

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.utils.ActivityUtils

import kotlinx.android.synthetic.main.act_stocklistqueries_layout.*
import kotlinx.android.synthetic.main.stocklistqueries_sideslip_layout.view.*

/**
 * 存货单查询主页界面
 */
class StockListQueriesActivity : AppBaseActivity() {

    // Opened in `initOneViews` and released in `onDestroy`; `loadBankData` reads the `Baseinfo`
    // table through `mDB`.
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null

    // The side-panel view is assigned in `initOneViewSideslip` and read by many listeners and
    // network callbacks, so it must be set before any of them runs.
    internal lateinit var SideslipOneView: View
    private var mScreenWidth: Int = 0
    private var sideslipOne: XCSlideView? = null

    // `oneStringList` holds warehouse names in server order and backs the warehouse dialog.
    // `oneMapList` maps each name to its `partyId`; for duplicate names the map keeps the last id
    // while the list holds both entries.
    var oneselectDialog: SelectDialog? = null
    var oneStringList: ArrayList<String> = ArrayList()
    var oneMapList: MutableMap<String, String> = HashMap()

    // Backs the owner dialog; it is filled by `getOwnWhouseAccount` and emptied whenever a
    // warehouse is picked.
    var twoselectDialog: SelectDialog? = null
    val twoStringList: ArrayList<String> = ArrayList()
    //客户名称+对应账户，供下面使用
    var twoMapList: MutableMap<String, String> = HashMap()
    //客户名称+对应warehouseSysPk
    var twoMapListBf: MutableMap<String, String> = HashMap()

    private var begintime: String = ""
    private var endtime: String = ""

    // The adapter is built over `threeViewRvData`, so rows appended to that list appear after
    // `notifyDataSetChanged`.
    private var threeViewAdapter: BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>? = null
    private var threeViewRvData: ArrayList<AccountBookQueriesEntity.AccountBookQueriesItemEntity> = ArrayList()

    // Recomputed from the labels at the start of every `getPageStorageRecord` call.
    private var accountId: String = ""
    private var partyId: String = ""
    private var companyName: String = ""
    // Copied from each list response in `disposeListData`.
    private var totalUp: String? = ""
    private var totalLock: String? = ""

    // `pageIndex` is 1-based and is sent with `pageSize` 30 as `page_size`. `totalPage` comes from
    // the last response and decides when load-more stops. `index` is a running row counter kept
    // across pages so numbering continues; for example, page 2 starts at 31.
    private var pageIndex = 1
    private val pageSize = 30
    private var totalPage = 0
    private var total = 0
    private var index = 0

    private var baseDataEntity: QueriesBaseDataEntity? = null


    // `initOneViews` also builds the side panel that the other setup steps and the click handlers
    // rely on; the list adapter and the refresh handler are set up afterwards.
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_stocklistqueries_layout)
        setTitleBar(true, "存货单查询", false)
        initOneViews()
        initTwoViews()
        initThreeViews()
        initRefresh()

    }

    // Runs each time the activity becomes visible. The warehouse list is requested only while it
    // is still empty, so returning to the screen does not add duplicate entries, and a failed or
    // empty first fetch is retried on the next start.
    override fun onStart() {
        super.onStart()
        if (oneStringList.size == 0) {
            getWarehouseAccount()
        }
    }

    override fun loadData() {

    }


    //初始化第一个下拉选择框
    private fun initOneViews() {
        // Write-ahead logging is enabled on the helper before the writable database is opened and
        // kept in `mDB`.
        dbHelper = SQLdbHelper(this)
        dbHelper!!.setWriteAheadLoggingEnabled(true)
        mDB = dbHelper!!.getWritableDatabase()
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        // On a warehouse choice, both the main label and the side-panel label show the name.
        oneselectDialog!!.setOnSelectCListener { selectStr ->
            tv_select_one.text = "" + selectStr
            SideslipOneView.sideslip_ck.text = "" + selectStr
            // The owner names and maps are cleared and the labels reset before the new warehouse's accounts
            // arrive, so the owner dialog and the query use only that warehouse's owners.
            twoStringList.clear()
            twoMapList.clear()
            twoMapListBf.clear()
            tv_select_two.text = "货主"
            SideslipOneView.sideslip_hz.text = ""
            // An empty selection skips both loads. `getOwnWhouseAccount` is asynchronous and
            // refills the owner data later, while `loadBankData` rebuilds the filter dropdowns at
            // once. The `!!` throws if the chosen name is not a key of `oneMapList`.
            if (selectStr != "") {
                getOwnWhouseAccount(oneMapList[selectStr]!!)
                loadBankData(oneMapList[selectStr]!!)
            }
        }
        seleter_lin_one.setOnClickListener {
            oneselectDialog?.show()
        }
        //第二个下拉选择框
        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        // Choosing an owner only changes the two labels; no query runs until a query button is
        // pressed.
        twoselectDialog!!.setOnSelectCListener { selectStr ->
            tv_select_two.text = "" + selectStr
            SideslipOneView.sideslip_hz.text = "" + selectStr

        }
        seleter_lin_two.setOnClickListener {
            // While the label still shows the placeholder 仓库, no warehouse has been picked, so the
            // owner dialog would be empty and a hint is shown instead.
            if (tv_select_one.text.toString() != "仓库") {
                twoselectDialog?.show()
            } else {
                Toasty.info(this, "请您选择仓库").show()
            }
        }
        //初始化侧边
        initOneViewSideslip()
        //打开侧滑
        tv_filter_by.setOnClickListener {
            // The panel is shown only when hidden; the analytics event is recorded on every tap.
            if (!sideslipOne!!.isShow) {
                sideslipOne!!.show()
            }
            MobclickAgent.onEvent(this@StockListQueriesActivity, "AccountBookScreen_clickSum", "账页筛选点击数")
        }
        // A new query empties the displayed rows, goes back to page 1 and restarts numbering at 1.
        // Setting the mode to BOTH turns load-more back on after an earlier query reached its last
        // page and switched it to REFRESH.
        bt_Queries.setOnClickListener {
            if (tv_select_one.text.toString() != "仓库") {
                loading_layout.showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0;
                getPageStorageRecord()
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            } else {
                Toasty.info(this@StockListQueriesActivity, "您需要选择要查询仓库和货主").show()
            }
        }

        // Initial state before any result arrives: the empty view with its hint text.
        loading_layout.showCenterEmpty()
        loading_layout.setCenterNodataText("您还没有查询任何数据！")
    }

    //初始化第一个侧滑
    private fun initOneViewSideslip() {
        // The panel slides in from the right and is as wide as the screen, so it covers the whole
        // list while open.
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this)[0]
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.stocklistqueries_sideslip_layout, null)
        initSideslipOneViews(SideslipOneView)
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        sideslipOne!!.setMenuView(this, SideslipOneView)
        sideslipOne!!.setMenuWidth(mScreenWidth)
        sideslipOne!!.switchMaskView(false)
    }

    //初始化第一个侧滑的各种事件
    private fun initSideslipOneViews(sideslipOneView: View) {

        //选择仓库
        sideslipOneView.sideslip_ck_rl.setOnClickListener {
            oneselectDialog?.show()
        }
        //选择货主
        sideslipOneView.sideslip_hz_rl.setOnClickListener {
            if (tv_select_one.text.toString() != "仓库") {
                twoselectDialog?.show()
            } else {
                Toasty.info(this@StockListQueriesActivity, "请您选择仓库").show()
            }
        }
        //选择时间
        val pikerTwo = TimePickerDialog(this)
        pikerTwo.dialogMode = 1
        pikerTwo.setTimePickListener { year, month, day, hour, minute ->
            sideslipOneView.sideslip_szsj_starttime.text = TimeTampUtils.normToData(year, month, day, hour, minute)
            begintime = sideslipOneView.sideslip_szsj_starttime.text.toString()
        }
        sideslipOneView.sideslip_szsj_starttime_rl.setOnClickListener {
            if (!pikerTwo.isShowing) {
                pikerTwo.show()
            }
        }

        val pikerThree = TimePickerDialog(this)
        pikerThree.dialogMode = 1
        pikerThree.setTimePickListener { year, month, day, hour, minute ->
            sideslipOneView.sideslip_szsj_endtime.text = TimeTampUtils.normToData(year, month, day, hour, minute)
            endtime = sideslipOneView.sideslip_szsj_endtime.text.toString()
        }
        sideslipOneView.sideslip_szsj_endtime_rl.setOnClickListener {
            if (!pikerThree.isShowing) {
                pikerThree.show()
            }
        }

        // Same reset and request as the main query button, and the panel is then closed so the
        // results are visible.
        sideslipOneView.sideslip_query.setOnClickListener {
            if (tv_select_one.text.toString() != "仓库") {
                loading_layout.showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0;
                getPageStorageRecord()
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            } else {
                Toasty.info(this@StockListQueriesActivity, "您需要选择要查询仓库和货主").show()
            }
        }

        // Both the cancel button and `sideslip_text` only close the panel, leaving the chosen
        // filters in place.
        sideslipOneView.sideslip_cancel.setOnClickListener {
            if (sideslipOne!!.isShow) {
                sideslipOne!!.dismiss()
            }
        }
        sideslipOneView.sideslip_text.setOnClickListener {
            if (sideslipOne!!.isShow) {
                sideslipOne!!.dismiss()
            }
        }


    }

    //查询数据库，加载本地基础数据
    internal fun loadBankData(partyId: String) {
        // The query passes `partyId` as a bound argument. When several rows match, the loop keeps
        // the last row's `base_data`. When none match, `baseDataEntity` keeps whatever it held
        // before this call.
        var cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    baseDataEntity = Gson().fromJson(cursor.getString(cursor.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
        // Each variable collects one named type group. Names not listed in the `when` are ignored,
        // and a group that is absent stays null, which gives its dropdown an empty list.
        var list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var list1: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var list2: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var list3: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var list4: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var list5: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var list6: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var list7: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null

        if (baseDataEntity != null) {
            val typesSize = baseDataEntity!!.baseTypes.size
            for (i in 0 until typesSize) {
                val typesItem = baseDataEntity!!.baseTypes[i]
                when (typesItem.typeName) {
                    "measure_way" -> {  //计量方式
                        list2 = typesItem.types
                    }
                    "manage_way" -> {  //管理方式
                        list1 = typesItem.types
                    }
                    "supplies" -> {   //品名
                        list3 = typesItem.types
                    }
                    "norm_three" -> {   //规格3
                        list6 = typesItem.types
                    }
                    "in_way" -> {  //入库方式
                        list = typesItem.types
                    }
                    "material" -> {  //材质
                        list7 = typesItem.types
                    }
                    "norm_one" -> {  //规格1
                        list4 = typesItem.types
                    }
                    "norm_two" -> {  //规格2
                        list5 = typesItem.types
                    }
                }
            }

            //入库方式显示框
            showIndicatorDialog(list, SideslipOneView.sideslip_rkfs_iv, SideslipOneView.sideslip_rkfs, 12)
            //管理方式显示框
            showIndicatorDialog(list1, SideslipOneView.sideslip_glfs_iv, SideslipOneView.sideslip_glfs, 13)
            //计量方式显示框
            showIndicatorDialog(list2, SideslipOneView.sideslip_jlfs_iv, SideslipOneView.sideslip_jlfs, 13)
            //品名显示框
            showIndicatorDialog(list3, SideslipOneView.sideslip_pm_iv, SideslipOneView.sideslip_pm, 12)

            //规格1显示框
            showIndicatorDialog(list4, SideslipOneView.sideslip_ggone_iv, SideslipOneView.sideslip_ggone, 12)

            //规格2显示框
            showIndicatorDialog(list5, SideslipOneView.sideslip_ggtwo_iv, SideslipOneView.sideslip_ggtwo, 12)

            //规格3显示框
            showIndicatorDialog(list6, SideslipOneView.sideslip_ggthree_iv, SideslipOneView.sideslip_ggthree, 12)

            //材质显示框
            showIndicatorDialog(list7, SideslipOneView.sideslip_cz_iv, SideslipOneView.sideslip_cz, 12)
        }
    }

    //初始化圆角矩形下拉选择框
    private fun showIndicatorDialog(list1: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        // Builds the list of display names; a null source leaves it empty, so the popup and the
        // autocomplete have no entries.
        var showList = ArrayList<String>()
        var showDialog: IndicatorDialog? = null
        showList.clear()
        if (list1 != null) {
            val list1Size = list1!!.size
            for (i1 in 0 until list1Size) {
                showList.add(list1[i1].name)
            }
        }
        // The popup is 400 px wide and 200 dp high after conversion to pixels. The arrow value
        // passed in by each caller is forwarded unchanged.
        showDialog = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(showFs)
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, showList) {
                    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
                        viewHolder.getView<TextView>(R.id.item_indicator_text).text = "" + itemData
                        // Tapping an entry writes it into the text field, where
                        // `getPageStorageRecord` later reads it as a filter value. `showDialog` is
                        // assigned by the time any row can be tapped.
                        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener {
                            setTextView.setText("" + itemData)
                            showDialog!!.dismiss()
                        }
                    }
                })
                .create()

        // The popup opens anchored to the icon view.
        showView.setOnClickListener {
            showDialog!!.show(showView)
        }
        // The same names feed the autocomplete, so the user can either type or pick. Matching
        // starts after one typed character.
        val adapterOne = SearchAdapter(this, R.layout.item_onestring_layout, showList, -1)
        setTextView.threshold = 1//输入1个字符就开始与adapter数据进行匹配
        setTextView.setAdapter(adapterOne)
    }

    //下拉刷新加载更多的适配器
    private fun initThreeViews() {

        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        queries_rv.layoutManager = linearLayoutManager
        // Each row shows its number followed by 、 and three text lines. For example: customer A;
        // then supplies, material and the three norms joined with `*`, such as 2*3*4, plus the
        // production place; then the balance count and weight. Available weight goes into a
        // separate field.
        threeViewAdapter = object : BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>(R.layout.item_stocklist_queries_layout, threeViewRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {
                val ordinal = DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "") + "、"
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).text = ordinal

                viewHolder.getView<TextView>(R.id.item_queries_text_one).text = (DataConvertUtils.StringIsNullConvert(itemEntity.customer, "") + "\n"
                        + DataConvertUtils.StringIsNullConvert(itemEntity.supplies, "") + "    "
                        + DataConvertUtils.StringIsNullConvert(itemEntity.material, "") + "    "
                        + DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "") + "*"
                        + DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "") + "*"
                        + DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "") + "    "
                        + DataConvertUtils.StringIsNullConvert(itemEntity.production_place, "") + "\n"
                        + "结存件数：" + DataConvertUtils.StringIsNullConvert(itemEntity.sum_number, "") + "    "
                        + "结存重量：" + DataConvertUtils.DoubleIsNullConvert(itemEntity.sum_weight, 0.00))
                viewHolder.getView<TextView>(R.id.item_queries_text_kkpl).text = "" + DataConvertUtils.DoubleIsNullConvert(itemEntity.available_weight, 0.00)
            }
        }
        queries_rv.adapter = threeViewAdapter
    }

    //初始化下拉刷新
    private fun initRefresh() {
        // Pull-down is refused by `checkCanDoRefresh`, so only the load-more gesture starts a
        // request.
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                // The next page is requested and the gesture is finished at once, without waiting
                // for the response. The comparison uses `totalPage` from the previous response.
                // With `totalPage` 2, the first pull asks for page 2; the second asks for page 3
                // and then switches to REFRESH, which disables load-more.
                pageIndex = pageIndex + 1
                getPageStorageRecord()
                ptr_refresh_layout.refreshComplete()
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }
        })
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        // the resistance when the offset bigger than 1.
        ptr_refresh_layout.resistance = 1.2f
        // when offset bigger than the ratio * header'height, the header will show ptr_header_tip2 or loading string all the way.
        // default is 1.2f ;  pls keep it bigger than 1.1f
        ptr_refresh_layout.ratioOfHeaderHeightToRefresh = 2.0f
        // The header takes 500 ms to close after `refreshComplete`.
        ptr_refresh_layout.durationToClose = 500
        ptr_refresh_layout.resistanceHeader = 2.2f

    }


    //获取仓库对应企业信息
    private fun getWarehouseAccount() {
        // A JSON error while adding the token is only printed, and the request is still sent.
        val obj = JSONObject()
        try {
            obj.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("getOwnStorage", obj)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnStorage(postData.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
                // Error code "0" means success. A non-empty list fills the warehouse dialog,
                // selects the first warehouse in the dialog and both labels, and clears the owner
                // label. It then starts the owner request, loads the local filters and sends the
                // first page query. That query does not wait for the owner list, so it uses
                // whatever owner label is showing.
                if (httpResult.error_code.equals("0")) {
                    if (httpResult.detail!!.list!!.size > 0) {
                        val list = httpResult.detail!!.list!!
                        for (i in list.indices) {
                            oneMapList.put("" + list[i].warehouseName, "" + list[i].partyId)
                            oneStringList.add("" + list[i].warehouseName)
                        }
                        oneselectDialog!!.setSelectStr(oneStringList[0])
                        tv_select_one.text = "" + oneStringList[0]
                        SideslipOneView.sideslip_ck.text = "" + oneStringList[0]
                        SideslipOneView.sideslip_hz.text = ""
                        loading_layout.showCenterLoading()
                        getOwnWhouseAccount(oneMapList[oneStringList[0]]!!)
                        loadBankData(oneMapList[oneStringList[0]]!!)
                        getPageStorageRecord()
                    }
                } else if (httpResult.error_code.equals("2")) {
                    LemonHelloInfo().setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")
                            .addAction(LemonHelloAction("去登录") { helloView, helloInfo, helloAction ->
                                ActivityUtils.goForward(this@StockListQueriesActivity, LoginActivity::class.java, false)
                                helloView.hide()
                            })
                            .addAction(LemonHelloAction("取消") { helloView, helloInfo, helloAction -> helloView.hide() })
                            .show(this@StockListQueriesActivity)
                }
            }

            // Failures are only logged; the warehouse list stays empty, so `onStart` requests it
            // again.
            override fun _onError(message: String) {
                LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
            }
        })
    }


    //通过仓库的partyId获取仓库账户对应的信息
    internal fun getOwnWhouseAccount(partyId: String) {
        // The token and the warehouse `partyId` are sent under `warehousePartyId`.
        val obj = JSONObject()
        try {
            obj.put("token", AppUserInfo(this).token)
            obj.put("warehousePartyId", partyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("getOwnWhouseAccount", obj)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnWhouseAccount(postData.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                LogUtils.i("获取仓储账户查询接口获取的数据结果：" + httpResult.toString())
                if (httpResult.error_code.equals("0")) {
                    // Results are appended to the owner list and both owner maps. Clearing them
                    // first is left to the warehouse dialog's listener. Duplicate owner names add
                    // a second list entry, while each map keeps the last value.
                    val list = httpResult.detail!!.list!!
                    for (i in list.indices) {
                        twoMapList.put("" + list[i].cargoOwner, "" + list[i].accountId)
                        twoMapListBf.put("" + list[i].cargoOwner, "" + list[i].warehouseSysPk)
                        twoStringList.add("" + list[i].cargoOwner)
                    }
                    // The first owner is marked in the dialog, but the owner label is not changed,
                    // so queries filter by owner only after the user picks one.
                    if (twoStringList.size > 0) {
                        twoselectDialog!!.setSelectStr(twoStringList[0])
                    }
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
            }
        })
    }


    //获取存货对账单查询列表接口
    internal fun getPageStorageRecord() {
        val obj = JSONObject()
        try {
            // Ids are looked up by the label text. A label still showing the owner placeholder
            // matches no key, so the owner id lookups find nothing.
            accountId = "" + DataConvertUtils.StringIsNull(twoMapList[tv_select_two.text.toString()], "")
            partyId = "" + DataConvertUtils.StringIsNull(oneMapList[tv_select_one.text.toString()], "")
            obj.put("token", AppUserInfo(this).token)
            obj.put("party_id", DataConvertUtils.StringIsNull(partyId, null))
            obj.put("customers", DataConvertUtils.StringIsNull(twoMapListBf[tv_select_two.text.toString()], null))
            // Filter values come from the side-panel text fields, which hold either picked or
            // typed text.
            obj.put("manage_way", DataConvertUtils.StringIsNull(SideslipOneView.sideslip_glfs.text.toString(), null))
            obj.put("material", DataConvertUtils.StringIsNull(SideslipOneView.sideslip_cz.text.toString(), null))
            obj.put("measure_way", DataConvertUtils.StringIsNull(SideslipOneView.sideslip_jlfs.text.toString(), null))
            obj.put("supplies", DataConvertUtils.StringIsNull(SideslipOneView.sideslip_pm.text.toString(), null))
            obj.put("norm_one", DataConvertUtils.StringIsNull(SideslipOneView.sideslip_ggone.text.toString(), null))
            obj.put("norm_two", DataConvertUtils.StringIsNull(SideslipOneView.sideslip_ggtwo.text.toString(), null))
            obj.put("norm_three", DataConvertUtils.StringIsNull(SideslipOneView.sideslip_ggthree.text.toString(), null))
            obj.put("result", "2")
            // `page` and `page_size` come from the paging fields, which the query buttons and
            // load-more have already set.
            obj.put("page", pageIndex)
            obj.put("page_size", pageSize)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("getPageStorageRecord", obj)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.AccountBookQueries_getPageStorageRecord(postData.toString()), object : RxSubscribe<HttpResult<AccountBookQueriesEntity>>() {

            override fun _onSuccess(httpResult: HttpResult<AccountBookQueriesEntity>) {
                LogUtils.i("列表数据查询接口获取的数据结果：" + httpResult.toString())
                // Only error code "0" updates the list; other codes and failures are logged or
                // ignored and leave the screen as it was.
                if (httpResult.error_code.equals("0")) {
                    disposeListData(httpResult.detail!!)
                }

            }

            override fun _onError(message: String) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：" + message)
            }
        })
    }


    //处理展示列表数据
    private fun disposeListData(queriesEntity: AccountBookQueriesEntity) {
        (accountbbok_rv_head_text as View).visibility = View.VISIBLE
        queries_num_tv.text = "共" + DataConvertUtils.StringIsNullConvert(queriesEntity.total, "") + "条记录"
        accountbbok_rv_head_text_one.text = "" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalWeight, "")
        accountbbok_rv_head_text_two.text = "" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalAvailable, "")
        accountbbok_rv_head_text_three.text = "" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalTicket, "")
        accountbbok_rv_head_text_four.text = "" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalUp, "")
        totalUp = queriesEntity.totalUp
        totalLock = queriesEntity.totalLock


        // A missing `total` becomes 0 and a missing `totalPage` becomes 1, so load-more stops
        // after the first page when no page count is returned.
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)
        val list = queriesEntity.items
        val listSize = list.size
        // Numbers each item from the running counter. With 30 rows on page 1, page 2's first item
        // gets 31.
        for (i in 0 until listSize) {
            index++
            val itemEntity = list[i]
            itemEntity.XuHao = "" + index
        }

        // New rows are appended, not replacing earlier pages; only the query buttons clear the
        // list.
        threeViewRvData.addAll(list)
        threeViewAdapter!!.notifyDataSetChanged()
        // The empty state and hidden header appear only when no rows have been collected across
        // all loaded pages.
        if (threeViewRvData.size > 0) {
            loading_layout.showContent()
        } else {
            (accountbbok_rv_head_text as View).visibility = View.GONE
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的数据！")
        }

    }

    // `mDB!!` assumes `initOneViews` has run. The helper is closed only while the database is
    // open, and both references are then cleared.
    override fun onDestroy() {
        super.onDestroy()
        loading_layout.clearLodingAami()
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }

    private fun initTwoViews() {}

}
