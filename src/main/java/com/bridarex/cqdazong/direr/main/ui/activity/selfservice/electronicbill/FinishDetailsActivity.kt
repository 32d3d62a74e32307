/*
 * Shows the detail rows of one balance-confirmation record, filtered by warehouse, cargo and
 * attribute filters, and lets the user confirm the record or report a problem with it. On start it
 * fetches the user's warehouses and maps each name to its party id. It then selects the first
 * warehouse, loads that warehouse's cached base data from the local database to fill the cargo
 * picker and the filter suggestions, and requests the first page of rows. Query buttons and
 * load-more all go through getPageStorageRecord, which builds each request from the current label
 * texts and filter fields; disposeListData appends each page and numbers rows with the shared
 * index counter. The bottom buttons send the verdict through commitRecord, which on success posts
 * a MessageEvent and closes the screen.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.base.baseview.XCSlideView
import com.bridarex.cqdazong.direr.main.dialog.FinishDetailsWrongDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.FinishSaveDetailsEnity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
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
import com.tencent.wcdb.Cursor
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.act_finish_details_layout.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Nearly all state lives in fields shared by click listeners and network callbacks. pageIndex and
 * index must be reset together, with the row list cleared, before any fresh query, or numbering
 * and paging carry over from the previous one.
 */
class FinishDetailsActivity : AppBaseActivity() {
    //仓库账号列表
    var oneStringList = ArrayList<String>()
    /**
     * Keyed by warehouse name, as shown in oneStringList and on tv_select_one, and valued by party
     * id. Lookups go through the label text, so two warehouses with the same name share one key
     * and the later party id wins.
     */
    var oneMapList: MutableMap<String, String> = HashMap()

    //货物列表
    val twoStringList = ArrayList<String>()

    //第三项
    private var threeViewAdapter: BaseQuickAdapter<FinishSaveDetailsEnity.FinishSaveDetailsItemEnity>? = null
    /**
     * This same list instance is handed to threeViewAdapter, so appending here and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private var threeViewRvData = ArrayList<FinishSaveDetailsEnity.FinishSaveDetailsItemEnity>()

    //sideslip
    private var SideslipOneView: View? = null

    //base数据
    private var baseDataEntity: QueriesBaseDataEntity? = null

    //当前选择的仓库ID、公司名称
    private var partyId = ""
    private var companyName = ""

    private var totalUp = ""
    private var totalLock = ""

    //页码  每页条数
    private var pageIndex = 1
    /**
     * Sent as page.pageSize on every list request; it does not affect the row numbering, which
     * comes from the item count actually returned.
     */
    private val pageSize = 30

    //每行数据的序号
    private var index = 0
    private var total = 0
    /**
     * Taken from each response (1 when missing) and compared with pageIndex to switch load-more
     * off.
     */
    private var totalPage = 0
    /**
     * Read from the launching intent and sent with both the list request and the commit, so every
     * call here refers to that one record.
     */
    var confirm_record_id = ""
    /**
     * Set by the bottom buttons immediately before commitRecord, which sends it as if_correct.
     */
    var if_correct = false
    var myRemark = ""
    /**
     * When it equals "确认无误", the bottom confirm/problem bar is hidden.
     */
    var confirm_ok = ""

    var oneselectDialog: SelectDialog? = null
    var twoselectDialog: SelectDialog? = null

    private var mScreenWidth = 0
    private var sideslipOne: XCSlideView? = null

    /**
     * Extras are read before the init calls because initOneViews uses confirm_ok to decide whether
     * the bottom bar is shown. The query buttons dereference threeViewAdapter only when clicked,
     * after initThreeViews has created it.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_finish_details_layout)
        setTitleBar(true, "确认界面", false)
        if (intent != null) {
            val bundle = intent.extras
            confirm_record_id = bundle.getString(IntentPostConstants.confirm_record_id)
            confirm_ok = bundle.getString(IntentPostConstants.confirm_ok)
        }
        initOneViews()
        initTwoViews()
        initThreeViews()
        initRefresh()
    }

    override fun loadData() {

    }

    /**
     * The warehouse list is fetched only while it is still empty, so coming back to this screen
     * neither refetches nor duplicates entries. A failed or empty fetch is retried on the next
     * start.
     */
    override fun onStart() {
        super.onStart()
        if (oneStringList.size == 0) {
            getWarehouseAccount()
        }
    }

    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null

    /**
     * The writable database opened here is kept in mDB for loadBankData and closed in onDestroy.
     */
    private fun initOneViews() {
        //初始化数据库
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase()
        //第一项弹窗选择
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.dialogMode = 1
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                tv_select_one.setText("" + selectStr)
                // An empty selection updates the label but skips the base-data load. Any other
                // choice must be a key of oneMapList, because the lookup is forced non-null.
                if (selectStr != "") {
                    //根据 仓库ID从数据库中获取 仓库的基础数据
                    loadBankData(oneMapList[selectStr]!!)
                }
            }
        })

        twoStringList.clear()

        seleter_lin_one.setOnClickListener {
            if (oneselectDialog != null) {
                oneselectDialog!!.show()
            }
        }
        //第二项弹窗选择
        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.dialogMode = 1
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                tv_select_two.setText("" + selectStr)
            }
        })
        seleter_lin_two.setOnClickListener {
            // "仓库" is the label text before any warehouse has been chosen, so the cargo picker
            // stays closed until one is set.
            if (tv_select_one.text.toString() != "仓库") {
                if (twoselectDialog != null) {
                    twoselectDialog!!.show()
                }
            } else {
                Toasty.info(this, "请您选择仓库").show()
            }
        }

        initOneViewSideslip()
        tv_filter_by.setOnClickListener {
            if (!sideslipOne!!.isShow) {
                sideslipOne!!.show()
            }
            MobclickAgent.onEvent(this, "AccountBookScreen_clickSum", "账页筛选点击数")
        }
        // A new query clears both the backing list and the adapter's data, then sets pageIndex to
        // 1 and index to 0, so numbering restarts at 1. Switching to BOTH mode turns load-more
        // back on after onLoadMoreBegin may have switched it off on the last page.
        bt_Queries.setOnClickListener {
            if (tv_select_one.text.toString() != "仓库") {
                loading_layout.showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0
                //获取数据
                getPageStorageRecord()
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            } else {
                Toasty.info(this, "您需要选择要查询仓库和货主").show()
            }
        }
        //确认信息
        if (confirm_ok == "确认无误") {
            ll_bottom.visibility = View.GONE
        } else {
            ll_bottom.visibility = View.VISIBLE
        }
        // Sends if_correct as false together with whatever myRemark holds, which is empty unless
        // an earlier problem dialog was confirmed.
        bt_right.setOnClickListener {
            if_correct = false
            commitRecord()
        }
        // if_correct is set to true before the dialog opens, but nothing is sent unless the dialog
        // reports isYes; cancelling only dismisses it.
        bt_wrong.setOnClickListener {
            if_correct = true
            //录入问题
            var wrongDialog = FinishDetailsWrongDialog(this)
            wrongDialog.setListener(object : FinishDetailsWrongDialog.RelutlListener {
                override fun onOperation(isYes: Boolean, content: String) {
                    if (!isYes) {
                        wrongDialog.dismiss()
                    } else {
                        myRemark = content
                        commitRecord()
                        wrongDialog.dismiss()
                    }
                }
            })
            wrongDialog.show()
        }
    }

    //初始化筛选
    private fun initOneViewSideslip() {
        // Index 0 is the screen width; the slide-out menu is later given that full width.
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this)[0]
        // Inflated once and kept in SideslipOneView, because loadBankData attaches pickers to its
        // fields and getPageStorageRecord reads its filter values on every request.
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.finish_details_sideslip_layout, null)
        initSideslipOneViews(SideslipOneView!!)
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        sideslipOne!!.setMenuView(this, SideslipOneView!!)
        sideslipOne!!.setMenuWidth(mScreenWidth)
        sideslipOne!!.switchMaskView(false)
    }

    private fun initSideslipOneViews(sideslipOneView: View) {
        // Performs the same reset-and-query steps as bt_Queries, then closes the panel.
        sideslipOneView.findViewById<Button>(R.id.sideslip_query).setOnClickListener(View.OnClickListener {
            if (tv_select_one.text.toString() != "仓库") {
                loading_layout.showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0
                //获取数据
                getPageStorageRecord()
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            } else {
                Toasty.info(this, "您需要选择要查询仓库和货主").show()
            }
        })
        sideslipOneView.findViewById<Button>(R.id.sideslip_cancel).setOnClickListener(View.OnClickListener {
            if (sideslipOne!!.isShow) {
                sideslipOne!!.dismiss()
            }
        })
        sideslipOneView.findViewById<TextView>(R.id.sideslip_text).setOnClickListener(View.OnClickListener {
            if (sideslipOne!!.isShow) {
                sideslipOne!!.dismiss()
            }
        })
        // Reset only empties the eight filter fields and does not re-run the query; the next query
        // sends them as empty strings.
        sideslipOneView.findViewById<Button>(R.id.sideslip_reset).setOnClickListener(View.OnClickListener {
            sideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).setText("")
            sideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_cj).setText("")
            sideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_cz).setText("")
            sideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone).setText("")
            sideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo).setText("")
            sideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree).setText("")
            sideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_jlfs).setText("")
            sideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_glfs).setText("")
        })
    }

    /**
     * 加载 仓库号数据
     */
    fun loadBankData(partyId: String) {
        //调取仓库的基础数据
        baseDataEntity = null
        twoStringList.clear()
        var queriesItemQuery: Cursor? = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if (queriesItemQuery != null) {
            if (queriesItemQuery!!.moveToFirst())
                do {
                    // base_data holds JSON, and Gson maps it onto QueriesBaseDataEntity.
                    baseDataEntity = Gson().fromJson<QueriesBaseDataEntity>(queriesItemQuery.getString(queriesItemQuery.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (queriesItemQuery!!.moveToNext())
            queriesItemQuery.close()
        }
        var chandiList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var caizhiList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var norm_oneList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var norm_twoList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var norm_theryList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var measure_wayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var manage_wayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        if (baseDataEntity != null) {
            for (i in 0 until baseDataEntity!!.baseTypes.size) {
                when (baseDataEntity!!.baseTypes[i].typeName) {
                    "production_place" -> {
                        chandiList = baseDataEntity!!.baseTypes[i].types
                    }
                    "material" -> {
                        caizhiList = baseDataEntity!!.baseTypes[i].types
                    }
                    "norm_one" -> {
                        norm_oneList = baseDataEntity!!.baseTypes[i].types
                    }
                    "norm_two" -> {
                        norm_twoList = baseDataEntity!!.baseTypes[i].types
                    }
                    "norm_three" -> {
                        norm_theryList = baseDataEntity!!.baseTypes[i].types
                    }
                    "supplies" -> {
                        // "全部" is always the first cargo choice; getPageStorageRecord turns it
                        // into an empty cargo_name, meaning no cargo filter.
                        twoStringList.add("全部")
                        for (j in 0 until baseDataEntity!!.baseTypes[i].types!!.size) {
                            twoStringList.add(baseDataEntity!!.baseTypes[i].types[j].name)
                        }
                    }
                    "measure_way" -> {
                        measure_wayList = baseDataEntity!!.baseTypes[i].types
                    }
                    "manage_way" -> {
                        manage_wayList = baseDataEntity!!.baseTypes[i].types
                    }
                }
            }
        }
        // Each call builds a new picker and rebinds the icon's click listener, replacing the one
        // from the previous warehouse. sideslip_pm gets no picker here, so it stays free text. The
        // last argument goes straight to ArrowDirection.
        showIndicatorDialog(chandiList, SideslipOneView!!.findViewById(R.id.sideslip_cj_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj), 12)
        showIndicatorDialog(caizhiList, SideslipOneView!!.findViewById(R.id.sideslip_cz_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz), 12)
        showIndicatorDialog(norm_oneList, SideslipOneView!!.findViewById(R.id.sideslip_ggone_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone), 12)
        showIndicatorDialog(norm_twoList, SideslipOneView!!.findViewById(R.id.sideslip_ggtwo_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo), 12)
        showIndicatorDialog(norm_theryList, SideslipOneView!!.findViewById(R.id.sideslip_ggthree_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree), 12)
        showIndicatorDialog(measure_wayList, SideslipOneView!!.findViewById(R.id.sideslip_jlfs_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_jlfs), 13)
        showIndicatorDialog(manage_wayList, SideslipOneView!!.findViewById(R.id.sideslip_glfs_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_glfs), 13)
    }

    /**
     * Copies the type names into showList, which feeds both the popup list and the autocomplete
     * adapter, so both offer the same names. Picking a popup item writes its name into setTextView
     * and closes the popup. With a threshold of 1, suggestions appear after the first typed
     * character.
     */
    private fun showIndicatorDialog(list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        val showList = ArrayList<String>()
        showList.clear()
        if (list != null) {
            for (i in 0 until list.size) {
                showList.add(list[i].name)
            }
        }
        // Declared before the builder so the item click listener inside the adapter can capture
        // it. Items can only be clicked after show, by which time it has been assigned.
        var indicatorDialog: IndicatorDialog? = null
        indicatorDialog = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(showFs)
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, showList) {
                    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
                        viewHolder.getView<TextView>(R.id.item_indicator_text).setText("" + itemData)
                        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener(View.OnClickListener {
                            setTextView.setText("" + itemData)
                            indicatorDialog!!.dismiss()
                        })
                    }
                })
                .create()
        showView.setOnClickListener {
            indicatorDialog!!.show(showView)
        }
        val searchAdapter = SearchAdapter(this, R.layout.item_onestring_layout, showList, -1)
        setTextView!!.setThreshold(1)
        setTextView!!.setAdapter(searchAdapter)
    }

    private fun initTwoViews() {
    }

    private fun initThreeViews() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        queries_rv!!.setLayoutManager(manager)
        // Each row shows its XuHao number followed by cargo, spec, material and maker on one line,
        // page number and methods on the next, and closing weight and count last. Null fields
        // print as empty text or 0.0.
        threeViewAdapter = object : BaseQuickAdapter<FinishSaveDetailsEnity.FinishSaveDetailsItemEnity>(R.layout.item_finish_queries_layout, threeViewRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: FinishSaveDetailsEnity.FinishSaveDetailsItemEnity) {
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "") + "、")
                viewHolder.getView<TextView>(R.id.item_queries_text_one).setText(
                        "" + DataConvertUtils.StringIsNullConvert(itemEntity.cargo_name, "") + "     " +
                        "" + DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "") + "*" +
                        "" + DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "") + "*" +
                        "" + DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "") + "     " +
                        "" + DataConvertUtils.StringIsNullConvert(itemEntity.material, "") + "     " +
                        "" + DataConvertUtils.StringIsNullConvert(itemEntity.made_by, "") + "\n" +
                        "账页号：" + DataConvertUtils.StringIsNullConvert(itemEntity.account_page_no, "") + "     " +
                        "" + DataConvertUtils.StringIsNullConvert(itemEntity.manage_way, "") + "      " +
                        "" + DataConvertUtils.StringIsNullConvert(itemEntity.measure_way, "") + "\n" +
                        "期末重量（吨）：" + DataConvertUtils.DoubleIsNullConvert(itemEntity.after_weight, 0.0) + "期末件数：" + DataConvertUtils.DoubleIsNullConvert(itemEntity.after_num, 0.0) + ""
                )
                // XuHao is assigned for every item in disposeListData, so it parses as a number.
                // Rows 1, 2, 3 get #F0EFEF, #E7E7E7, #F0EFEF, giving alternating shading.
                if (itemEntity.XuHao.toInt() % 2 == 0) {//偶数
                    viewHolder.getView<ConstraintLayout>(R.id.ll_content).setBackgroundColor(Color.parseColor("#E7E7E7"))
                } else {
                    viewHolder.getView<ConstraintLayout>(R.id.ll_content).setBackgroundColor(Color.parseColor("#F0EFEF"))
                }
            }
        }
        queries_rv!!.setAdapter(threeViewAdapter)
    }

    /**
     * checkCanDoRefresh returns false, which disables pull-down refresh; only load-more at the
     * bottom fetches data.
     */
    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.ptrHandler = object : PtrDefaultHandler2() {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            }

            // pageIndex is raised before the request, and the footer is closed as soon as the
            // request is issued rather than when it returns. Load-more is switched off once
            // pageIndex passes the last known totalPage. With totalPage 2, loading page 2 leaves
            // it on (2 > 2 is false); the next pull requests page 3 and then switches it off.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                pageIndex = pageIndex + 1
                getPageStorageRecord()
                ptr_refresh_layout.refreshComplete()
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }
        }
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.resistance = 1.2f
        ptr_refresh_layout.ratioOfHeaderHeightToRefresh = 2.0f
        ptr_refresh_layout.durationToClose = 500
        ptr_refresh_layout.resistanceHeader = 2.2f
    }

    /**
     * 获取仓库账号列表
     */
    private fun getWarehouseAccount() {
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var postData: JSONObject? = null
        postData = NetWork.postData("getOwnStorage", params)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnStorage(postData.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
                if (httpResult.error_code == "0") {
                    if (httpResult.detail!!.list!!.size > 0) {
                        for (i in 0 until httpResult.detail!!.list!!.size) {
                            //保存数据
                            oneMapList[httpResult.detail!!.list!![i].warehouseName + ""] = httpResult.detail!!.list!![i].partyId + ""
                            oneStringList.add(httpResult.detail!!.list!![i].warehouseName + "")
                        }
                        //默认选择仓库
                        oneselectDialog!!.setSelectStr(oneStringList[0])
                        tv_select_one.setText("" + oneStringList[0])
                        //加载基础数据
                        loading_layout.showCenterLoading()
                        loadBankData(oneMapList[oneStringList[0]]!!)
                        //获取列表数据
                        getPageStorageRecord()
                    }
                } else if (httpResult.error_code == "2") {
                    LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")
                            .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    ActivityUtils.goForward(this@FinishDetailsActivity, LoginActivity::class.java, false)
                                    helloView.hide()
                                }
                            }))
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    helloView.hide()
                                }
                            }))
                            .show(this@FinishDetailsActivity)
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
            }
        })
    }

    /**
     * 获取账页列表
     */
    fun getPageStorageRecord() {
        val params = JSONObject()
        val page = JSONObject()
        try {
            partyId = "" + DataConvertUtils.StringIsNull(oneMapList[tv_select_one.getText().toString()], "")
            params.put("token", AppUserInfo(this).token)
            page.put("currentPage", pageIndex)
            page.put("pageSize", pageSize)
            params.put("page", page)
            params.put("warehouse_party_id", DataConvertUtils.StringIsNull(partyId, ""))
            params.put("confirm_record_id", confirm_record_id)//查询确认记录id
            // "全部" means all cargo and is sent as an empty cargo_name; any other label text is
            // sent as typed.
            if ((DataConvertUtils.StringIsNull(tv_select_two.getText().toString(), "") as String).equals("全部")) {
                params.put("cargo_name", "")
            } else {
                params.put("cargo_name", DataConvertUtils.StringIsNull(tv_select_two.getText().toString(), ""))
            }
            //筛   pm:品名、cj:厂家、cz:材质、ggone:规格一、ggtwo:规格二、ggthree:规格三、jlfs:计量方式、glfs:管理方式
            params.put("norm_one", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone).getText().toString(), ""))
            params.put("norm_two", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo).getText().toString(), ""))
            params.put("norm_three", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree).getText().toString(), ""))
            params.put("material", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz).getText().toString(), ""))
            params.put("measure_way", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_jlfs).getText().toString(), ""))
            params.put("made_by", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj).getText().toString(), ""))
            params.put("manage_way", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_glfs).getText().toString(), ""))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var postData: JSONObject
        postData = NetWork.postData("queryBalanceCfmDetails", params)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.QueryBalanceCfmListDetails(postData.toString()), object : RxSubscribe<HttpResult<FinishSaveDetailsEnity>>() {
            override fun _onSuccess(httpResult: HttpResult<FinishSaveDetailsEnity>) {
                LogUtils.i("列表数据查询接口获取的数据结果：" + httpResult.toString())
                if (httpResult.error_code == "0") {
                    disposeListData(httpResult.detail!!)
                } else {
                    if (threeViewRvData.size > 0) {
                        loading_layout.showContent()
                    } else {
                        loading_layout.showCenterEmpty()
                    }
                    tv_total_num.setText("")
                    tv_un_confirm.setText("")
                    tv_confirm.setText("")
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：" + message)
                if (threeViewRvData.size > 0) {
                    loading_layout.showContent()
                } else {
                    loading_layout.showCenterEmpty()
                }
                tv_total_num.setText("")
                tv_un_confirm.setText("")
                tv_confirm.setText("")
            }
        })
    }

    /**
     * 提交确认记录
     */
    fun commitRecord() {
        val params = JSONObject()
        try {
            partyId = "" + DataConvertUtils.StringIsNull(oneMapList[tv_select_one.getText().toString()], "")
            params.put("token", AppUserInfo(this).token)
            params.put("warehouse_party_id", DataConvertUtils.StringIsNull(partyId, ""))
            params.put("confirm_record_id", confirm_record_id)//查询确认记录id
            params.put("if_correct", if_correct)
            params.put("remark", myRemark)//问题备注
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var postData: JSONObject
        postData = NetWork.postData("cfmBalance", params)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.balanceCfmCommit(postData.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(httpResult: HttpResult<String>) {
                LogUtils.i("列表数据查询接口获取的数据结果：" + httpResult.toString())
                // A non-zero error_code shows a failure message and leaves the screen open.
                if (httpResult.error_code == "0") {
                    Toasty.normal(this@FinishDetailsActivity, "确认成功").show()
                    EventBus.getDefault().post(MessageEvent(true, confirm_record_id))
                    this@FinishDetailsActivity.finish()
                } else {
                    Toasty.normal(this@FinishDetailsActivity, "确认失败").show()
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("提交失败：" + message)
                // The transport error text is shown to the user as is.
                Toasty.normal(this@FinishDetailsActivity, message!!).show()
            }
        })
    }

    /**
     * 列表数据的处理
     */
    private fun disposeListData(queriesEntity: FinishSaveDetailsEnity) {
        tv_total_num.setText("" + DataConvertUtils.StringIsNullConvert(queriesEntity.total, ""))
        tv_un_confirm.setText("" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalAfterWeight, ""))
        tv_confirm.setText("" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalAfterNum, ""))
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        // A missing totalPage counts as 1, which switches load-more off after the first pull.
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)
        for (i in 0 until queriesEntity.items.size) {
            index = index + 1
            queriesEntity.items[i].XuHao = "" + index
        }
        threeViewRvData.addAll(queriesEntity.items)
        threeViewAdapter!!.notifyDataSetChanged()
        if (threeViewRvData.size > 0) {
            loading_layout.showContent()
        } else {
            // Reached only when no page so far has returned any item.
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的数据！")
        }
    }

    /**
     * The loading layout's animation is cleared first; the helper is closed only while the
     * database is still open, and both references are dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        loading_layout.clearLodingAami()
        if (mDB!!.isOpen()) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }
}
