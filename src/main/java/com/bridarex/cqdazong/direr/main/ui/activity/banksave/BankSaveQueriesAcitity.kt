/*
 * Drives a stock query screen. On start it fetches the warehouse accounts for the stored token,
 * maps each warehouse name to its partyId and preselects the first one. Picking a warehouse reads
 * that warehouse's cached base data from a local WCDB table and builds pickers and autocomplete
 * for the filter fields. Both query buttons reset the paging state and call getStorageRecord,
 * whose success callback hands each page to disposeListData to number and append the rows. Pull-up
 * load-more raises pageIndex, and queryGeneration drops responses from a query that has since been
 * replaced.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.banksave

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.base.baseview.XCSlideView
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.BankSaveQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.BankSaveQueriesEntity.BankSaveQueriesItemEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity.WareHouseAccountItemEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.SlideDensityUtil
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import org.json.JSONException
import org.json.JSONObject

/**
 *  库存查询
 */
class BankSaveQueriesAcitity : AppBaseActivity() {
    /**
     * Screen width in pixels, read once in initOneViewSideslip and passed to setMenuWidth so the
     * filter panel spans the full screen width.
     */
    private var mScreenWidth: Int = 0
    /**
     * The right-side filter panel and its inflated content. getStorageRecord reads most filter
     * values from SideslipOneView, so both must exist before any query; initOneViews creates them
     * through initOneViewSideslip.
     */
    private var sideslipOne: XCSlideView? = null
    private var SideslipOneView: View? = null

    /**
     * Opened in initSideslipOneViews, read by loadBankData and closed in onDestroy.
     */
    private var mDB: SQLiteDatabase? = null
    private var dbHelper: SQLiteOpenHelper? = null
    var oneselectDialog: SelectDialog? = null
    /**
     * Warehouse names in server order; this list is given to SelectDialog at construction and
     * filled later by getWarehouseAccount.
     */
    var oneStringList: ArrayList<String> = ArrayList()
    /**
     * Maps each name to its partyId. With duplicate names the map keeps the last partyId while
     * oneStringList holds every entry.
     */
    var oneMapList: MutableMap<String, String> = HashMap()//仓库和id的关系MAP
    /**
     * Holds the last parsed base data. It keeps its old value when the newly selected warehouse
     * has no cached row.
     */
    private var baseDataEntity: QueriesBaseDataEntity? = null//获取的基本数据

    private var threeViewAdapter: BaseQuickAdapter<BankSaveQueriesItemEntity>? = null
    /**
     * Backing list of threeViewAdapter. Each new query clears it, and disposeListData appends
     * every page to it.
     */
    private var threeViewRvData: ArrayList<BankSaveQueriesItemEntity> = ArrayList()

    private var total: Int = 0
    /**
     * totalPage comes from the latest successful response and defaults to 1 when the response has
     * none. onLoadMoreBegin compares pageIndex with it.
     */
    private var totalPage: Int = 0
    private var accountId: String = ""//仓库id
    /**
     * One-based page number sent as "page". It goes back to 1 on each new query and moves up by
     * one on each load-more.
     */
    private var pageIndex = 1
    private val pageSize = 30//默认查询条数为30条

    /**
     * Running row number across pages. With 30 items per page, page 1 ends with index 30, and page
     * 2 numbers its rows 31 to 60.
     */
    private var index: Int = 0
    /**
     * Raised each time a page-1 request starts. Every callback captures the value current at send
     * time and ignores its result once a newer query has begun.
     */
    private var queryGeneration: Int = 0

    override fun loadData() {
    }

    /**
     * initOneViews creates the side panel and the database that loadBankData and the click
     * handlers need. The adapter created later in initThreeViews is only used from click handlers,
     * so creating it after them is fine.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_banksavequeries_layout)
        setTitleBar(true, "库存查询", false)
        initOneViews()
        initTwoViews()
        initThreeViews()
        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // The warehouse list is fetched only while it is empty, so returning to the screen does
        // not append duplicates. A failed or empty fetch is tried again on the next onStart.
        if (oneStringList.size == 0) {
            getWarehouseAccount()
        }
    }


    private fun initOneViews() {
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            // Updates both warehouse labels and loads that warehouse's base data. The name must be
            // a key of oneMapList, since the lookup is dereferenced with !!.
            override fun onClick(selectStr: String) {
                findViewById<TextView>(R.id.tv_select_one).text = "" + selectStr
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = "" + selectStr
                if (selectStr != "") {
                    loadBankData(oneMapList.get(selectStr)!!)
                }
            }
        })
        // The header row and the side panel's warehouse row open the same dialog, so both labels
        // always show one shared selection.
        findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener { oneselectDialog?.show() }
        initOneViewSideslip()
        findViewById<RadioButton>(R.id.tv_filter_by).setOnClickListener {
            if (!sideslipOne!!.isShow()) sideslipOne!!.show()
        }

        /**
         *--  基础查询中的查询功能
         */
        findViewById<Button>(R.id.bt_Queries).setOnClickListener {
            // A label still showing its placeholder text means no warehouse has been chosen. The
            // product-name field must also be non-empty, and both cases show the same prompt.
            if (findViewById<TextView>(R.id.tv_select_one).text.toString() == "仓库") {
                Toasty.info(this, "您需要选择仓库和品名!").show()
            } else if (TextUtils.isEmpty(findViewById<AutoCompleteTextView>(R.id.tv_seleter_pm).text.toString())) {
                Toasty.info(this, "您需要选择仓库和品名!").show()
            } else {
                // Starts a fresh query: it clears both the backing list and the adapter data, goes
                // back to page 1, restarts numbering and re-enables load-more.
                findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0
                //允许下拉刷新
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
                // getStorageRecord reads "supplies" only from the side panel field, so the product
                // name typed in the top bar is copied there first.
                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).setText(findViewById<AutoCompleteTextView>(R.id.tv_seleter_pm).text.toString())
                getStorageRecord()
            }
        }
        // Empty state shown before the first query runs.
        findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
        findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("您还没有查询任何数据！")
    }

    /**
     * 高级筛选
     */
    private fun initOneViewSideslip() {
        // Element 0 of the returned array is taken as the width.
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this)[0]
        // The view is inflated with no parent because XCSlideView hosts it.
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.banksavequeries_sideslip_layout, null)
        initSideslipOneViews(SideslipOneView!!)
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        sideslipOne!!.setMenuView(this, SideslipOneView!!)
        sideslipOne!!.setMenuWidth(mScreenWidth)
        sideslipOne!!.switchMaskView(false)
    }

    private fun initSideslipOneViews(sideslipOneView: View) {
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_ck_rl).setOnClickListener { oneselectDialog?.show() }
        // Write-ahead logging is switched on before the writable database is opened.
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase()


        // Side panel query. Unlike the main button it needs only a warehouse, and it uses the side
        // panel's product field as it stands. The panel closes after the request is sent.
        sideslipOneView.findViewById<Button>(R.id.sideslip_query).setOnClickListener {//搜索
            if (findViewById<TextView>(R.id.tv_select_one).text.toString() == "仓库") {
                Toasty.info(this, "您需要选择要查询仓库和货主").show()
            } else {
                findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0
                //允许下拉刷新
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
                getStorageRecord()
                if (sideslipOne!!.isShow()) {
                    sideslipOne!!.dismiss()
                }
            }
        }
        sideslipOneView.findViewById<Button>(R.id.sideslip_cancel).setOnClickListener {
            if (sideslipOne!!.isShow()) {
                sideslipOne!!.dismiss()
            }
        }
        sideslipOneView.findViewById<TextView>(R.id.sideslip_text).setOnClickListener {//隐藏抽屉
            if (sideslipOne!!.isShow()) {
                sideslipOne!!.dismiss()
            }
        }
    }

    /**
     * 从数据库获取数据进行操作
     */
    fun loadBankData(partyId: String) {
        //读取
        val cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        // Looks up the cached row by bank_id through a bound argument and parses each row's
        // base_data JSON into baseDataEntity. If several rows match, the last one wins. The cursor
        // is closed whether or not it had rows.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    baseDataEntity = Gson().fromJson(cursor.getString(cursor.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        // Each list stays null when baseTypes has no entry with the matching typeName.
        var pmList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//品名
        var cjList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//产地
        var czList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//材质

        var ggoneList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//规格一
        var ggtwoList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//规格二
        var ggthreeList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null//规格三


        if (baseDataEntity != null) {
            // Dispatches on typeName; any other type names are ignored.
            for (i in 0 until baseDataEntity!!.baseTypes.size) {//筛选条件基础数据
                when (baseDataEntity!!.baseTypes[i].typeName) {
                    "supplies" -> pmList = baseDataEntity!!.baseTypes[i].types//品名
                    "norm_one" -> ggoneList = baseDataEntity!!.baseTypes[i].types//规格一
                    "production_place" -> cjList = baseDataEntity!!.baseTypes[i].types//产地
                    "material" -> czList = baseDataEntity!!.baseTypes[i].types//材质
                    "norm_two" -> ggtwoList = baseDataEntity!!.baseTypes[i].types//规格二
                    "norm_three" -> ggthreeList = baseDataEntity!!.baseTypes[i].types//规格三
                }
            }

            //品名提示
            val pmshowList: ArrayList<String> = ArrayList()
            pmshowList.clear()
            // The "supplies" type must be present here, because pmList is dereferenced with !!.
            for (z in 0 until pmList!!.size) {
                pmshowList.add(pmList.get(z).name)
            }
            // Declared before the builder runs so that the item click closures can dismiss the
            // dialog created below.
            var showDialog: IndicatorDialog? = null
            // Width 400, with a height of 200dp converted to pixels.
            val builder = IndicatorBuilder(this).width(400)
            showDialog = builder.height(DensityUtil.dip2px(this, 200f)).ArrowDirection(12) /*箭头显示位置 */
                    .bgColor(Color.WHITE) /*弹出框 背景色 */
                    .gravity(689) /*弹出时的显示位置 */
                    .ArrowRectage(0.9f) /*箭头位置 占indicator 宽度的比例 */
                    .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                    .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, pmshowList) {
                        // Tapping a product name writes it into both the side panel field and the
                        // top bar field, keeping them in step.
                        override fun convert(viewHolder: BaseViewHolder, itemData: String) {
                            viewHolder.getView<TextView>(R.id.item_indicator_text).setText("" + itemData)
                            viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener {
                                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).setText("" + itemData)
                                findViewById<AutoCompleteTextView>(R.id.tv_seleter_pm).setText("" + itemData)
                                showDialog!!.dismiss()
                            }
                        }
                    })
                    .create()

            // Both icons show the same product dialog anchored at the tapped icon. Calling
            // loadBankData again replaces these listeners with ones bound to the new warehouse's
            // data.
            SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_pm_iv).setOnClickListener { showDialog!!.show(SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_pm_iv)) }
            findViewById<ImageView>(R.id.seleter_pm_iv).setOnClickListener { showDialog!!.show(findViewById<ImageView>(R.id.seleter_pm_iv)) }

            // The other five filters share showIndicatorDialog, which also attaches autocomplete.
            // The product fields get no autocomplete adapter.
            showIndicatorDialog(cjList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cj_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj), 12)
            showIndicatorDialog(czList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cz_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz), 12)
            showIndicatorDialog(ggoneList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggone_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone), 12)
            showIndicatorDialog(ggtwoList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggtwo_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo), 12)
            showIndicatorDialog(ggthreeList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggthree_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree), 12)
        }

    }

    /**
     * 遍历显示提示框
     */
    private fun showIndicatorDialog(beanList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        // A null list produces an empty dialog and an empty suggestion list rather than failing.
        val showList: ArrayList<String> = ArrayList()
        showList.clear()
        if (beanList != null) {
            for (z in 0 until beanList.size) {
                showList.add(beanList.get(z).name)
            }
        }
        // Same pattern as above: the variable is declared first so that the row click can dismiss
        // the dialog once create has returned.
        var showDialog: IndicatorDialog? = null
        val builder = IndicatorBuilder(this).width(400)

        showDialog = builder.height(DensityUtil.dip2px(this, 200f)).ArrowDirection(showFs) /*箭头显示位置 */
                .bgColor(Color.WHITE) /*弹出框 背景色 */
                .gravity(689) /*弹出时的显示位置 */
                .ArrowRectage(0.9f) /*箭头位置 占indicator 宽度的比例 */
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, showList) {
                    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
                        viewHolder.getView<TextView>(R.id.item_indicator_text).setText("" + itemData)
                        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener {
                            // Writes the tapped value only into the field given by the caller.
                            setTextView.setText("" + itemData)
                            showDialog!!.dismiss()
                        }
                    }
                })
                .create()
        // Replaces any listener left from a previous warehouse, so the icon always shows the
        // latest list.
        showView.setOnClickListener { showDialog!!.show(showView) }
        // Suggestions use the same names as the dialog. A threshold of 1 makes them appear after
        // the first typed character.
        val adapter = SearchAdapter(this, R.layout.item_onestring_layout, showList, -1)
        setTextView.setThreshold(1)
        setTextView.setAdapter(adapter)
    }


    private fun initTwoViews() {

    }

    private fun initThreeViews() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.queries_rv).setLayoutManager(manager)
        // Builds a three-line summary. Missing specs print as "无" so the size pattern stays
        // readable, while other missing text prints as empty. For example, norm_one "10", norm_two
        // null and norm_three "5" give "10*无*5".
        threeViewAdapter = object : BaseQuickAdapter<BankSaveQueriesItemEntity>(R.layout.item_banksave_queries_layout, threeViewRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: BankSaveQueriesItemEntity) {
                // XuHao is the running number assigned in disposeListData, not a server value.
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).text = DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "") + "、"
                viewHolder.getView<TextView>(R.id.item_queries_text_one).text = DataConvertUtils.StringIsNullConvert(itemEntity.customer, "") + "\n" +
                        DataConvertUtils.StringIsNullConvert(itemEntity.supplies, "") + "    " +
                        DataConvertUtils.StringIsNullConvert(itemEntity.material, "") + "    " +
                        DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "无") + "*" +
                        DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "无") + "*" +
                        DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "无") + "    " +
                        DataConvertUtils.StringIsNullConvert(itemEntity.production_place, "") + "\n" +
                        "管理方式：" + DataConvertUtils.StringIsNullConvert(itemEntity.manage_way, "")

                // A missing weight is shown as 0.
                viewHolder.getView<TextView>(R.id.item_queries_kcl).text = "库存量：" + DataConvertUtils.StringIsNullConvert(itemEntity.sum_weight, "0")
            }
        }
        findViewById<RecyclerView>(R.id.queries_rv).setAdapter(threeViewAdapter)
        (threeViewAdapter as BaseQuickAdapter<BankSaveQueriesItemEntity>).setOnRecyclerViewItemClickListener { _, _ ->
        }
    }

    /**
     * 刷新功能
     */
    private fun initRefresh() {
        // Relates the header's last-update time to this activity.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2() {
            // Pull-down only resets the mode; it does not issue a query.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                // Requests the next page, then ends the pull right away without waiting for the
                // response. The mode check uses totalPage from the previous response. With
                // totalPage 3, the pull that requests page 3 leaves BOTH on, and the next pull
                // raises pageIndex to 4 and switches to REFRESH.
                pageIndex++
                getStorageRecord()
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                if (pageIndex > totalPage) {//只允许下拉刷新
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }

            // Returning false keeps pull-down refresh from starting, so only load-more from the
            // bottom triggers a request.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }
        })
        // Horizontal drags are not taken as pulls. The values that follow tune pull resistance,
        // the trigger height and the close animation time.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistance(1.2f)//设置阻力
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh(2.0f)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setDurationToClose(500)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistanceHeader(2.2f)

    }


    /**
     * 获取所有的仓库账号
     */
    private fun getWarehouseAccount() {
        val params = JSONObject()
        try {
            // If building the JSON fails, the error is printed and the request is still sent with
            // whatever was put before.
            params.put("token", AppUserInfo(this).getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The method name and parameters are wrapped by NetWork.postData, and the API call
        // receives the result as a string.
        val postData = NetWork.postData("getOwnStorage", params)

        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnStorage(postData.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountItemEntity>>>() {
            override fun _onSuccess(t: HttpResult<PageResult<WareHouseAccountItemEntity>>) {
                LogUtils.i("仓库账号列表接口获取的数据结果：" + t.toString())
                // "0" means success and "2" means the login has expired. Any other code is dropped
                // without feedback.
                if (t.error_code.equals("0")) {
                    // On success both detail and its list must be non-null.
                    val items = t.detail!!.list!!
                    if (items.size > 0) {
                        for (i in 0 until items.size) {
                            // Concatenating with "" turns a null name or id into the text "null"
                            // rather than failing.
                            oneMapList.put("" + items.get(i).warehouseName, "" + items.get(i).partyId)
                            oneStringList.add("" + items.get(i).warehouseName)
                        }
                        // Preselects the first warehouse in the dialog and both labels and loads
                        // its base data. No stock query is sent until the user presses a query
                        // button.
                        oneselectDialog!!.setSelectStr(oneStringList[0])
                        findViewById<TextView>(R.id.tv_select_one).setText("" + oneStringList[0])
                        SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = "" + oneStringList[0]
                        loadBankData(oneMapList.get(oneStringList[0])!!)
                    }
                } else if (t.error_code.equals("2")) {
                    LemonHelloInfo().setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")
                            .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    ActivityUtils.goForward(this@BankSaveQueriesAcitity, LoginActivity::class.java, false)
                                    helloView.hide()
                                }
                            }))
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    helloView.hide()
                                }
                            }))
                            .show(this@BankSaveQueriesAcitity)
                }
            }

            override fun _onError(message: String) {
                // Errors are only logged. The name list stays empty, so the next onStart retries
                // the fetch.
                LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
            }
        })
    }


    /**
     * 根据仓库账号查询库存记录
     */
    private fun getStorageRecord() {
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).getToken())
            // party_id is found by looking up the current label text in oneMapList.
            params.put("party_id", DataConvertUtils.StringIsNull(oneMapList.get(findViewById<TextView>(R.id.tv_select_one).text.toString()), null))//仓库账号
            // JSONObject.put with a null value removes the key, so customers and manage_way are
            // never sent. Any filter that StringIsNull turns into null is left out the same way.
            params.put("customers", null)//客户名称
            params.put("manage_way", null)//管理方式

            params.put("material", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz).text.toString(), null))//材质
            params.put("supplies", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString(), null))//品名
            params.put("production_place", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj).text.toString(), null))//产地
            params.put("norm_one", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone).text.toString(), null))//规格1
            params.put("norm_two", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo).text.toString(), null))//规格2
            params.put("norm_three", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree).text.toString(), null))//规格3

            // Page numbers are one-based, with 30 rows per page.
            params.put("page", pageIndex)
            params.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("getStorageRecord", params)
        // Only a new query (page 1) starts a new generation, so load-more pages of the same query
        // still apply.
        if (pageIndex == 1) {
            queryGeneration++
        }
        val generation = queryGeneration
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.BankSaveQueries_getStorageRecord(postData.toString()), object : RxSubscribe<HttpResult<BankSaveQueriesEntity>>() {
            override fun _onSuccess(t: HttpResult<BankSaveQueriesEntity>) {
                // The response is dropped when a newer query started after this request was sent.
                if (generation != queryGeneration) return
                LogUtils.i("列表数据查询接口获取的数据结果：" + t.toString())
                if (t.error_code.equals("0")) {//获取成功
                    // On success detail must be non-null.
                    disposeListData(t.detail!!)
                } else {
                    // A non-zero code only shows the server message. The loading layout is left in
                    // its current state.
                    Toasty.info(this@BankSaveQueriesAcitity, "" + t.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：" + message)
                // The error is logged before the staleness check, so stale failures still appear
                // in the log.
                if (generation != queryGeneration) return
                // A failed load-more moves pageIndex back, so the next pull asks for the same page
                // again, and load-more mode is turned back on.
                if (pageIndex > 1) {
                    pageIndex--
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
                }
                // Rows already loaded stay visible; otherwise the error text becomes the
                // empty-state message.
                if (threeViewRvData.size > 0) {
                    findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                } else {
                    findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                    findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("" + message)
                }
                Toasty.info(this@BankSaveQueriesAcitity, "" + message).show()
            }
        })
    }

    private fun disposeListData(queriesEntity: BankSaveQueriesEntity) {

        // The summary header with total count and total weight is shown on every successful page.
        findViewById<View>(R.id.banksavequeries_rv_headtext).visibility = View.VISIBLE
        findViewById<TextView>(R.id.banksavequeries_rv_headtext_ztjl).text = "共" + DataConvertUtils.StringIsNullConvert(queriesEntity.total, "") + "条记录"
        findViewById<TextView>(R.id.banksavequeries_rv_headtext_zkcl).text = "库存总量" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalWeight, "")
        // Missing totals fall back to 0 records and 1 page.
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)
        val listTemp: ArrayList<BankSaveQueriesItemEntity> = queriesEntity.items
        // Continues numbering from the previous page's last row.
        for (i in 0 until listTemp.size) {
            index += 1
            listTemp.get(i).XuHao = "" + index
        }
        // New rows are appended and the whole adapter is refreshed.
        threeViewRvData.addAll(listTemp)
        threeViewAdapter!!.notifyDataSetChanged()
        // The list is empty only when every page loaded so far had no items. The header is hidden
        // again in that case.
        if (threeViewRvData.size > 0) {
            findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        } else {
            findViewById<View>(R.id.banksavequeries_rv_headtext).visibility = View.GONE
            findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
            findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<LoadingLayout>(R.id.loading_layout).clearLodingAami()
        // mDB must already have been set by initViews. Closing the helper closes the database, and
        // both fields are then cleared.
        if (mDB!!.isOpen()) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }
}
