/*
 * Runs an account-book query screen: on first start it fetches the user's warehouses, selects the
 * first one, and then starts three things for it. These are the cargo-owner list from the server,
 * the filter options cached in the local Baseinfo table, and the first page of stock records. The
 * warehouse and owner dialogs, the top bar and the slide-in filter panel share the same name-to-id
 * maps and label TextViews. Each query reads its parameters back from those views when it is sent.
 * Records arrive 30 per page, get a running number and are appended to one list behind the
 * adapter; pulling up requests the next page. Tapping a row opens the detail screen with the
 * current owner, warehouse and totals.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.accountbook

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.base.baseview.XCSlideView
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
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
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * 账页查询页
 */
class AccountBookQueriesActivity : AppBaseActivity() {

    /**
     * Slide-in filter panel created in initOneViewSideslip; every click handler that opens or
     * dismisses it dereferences it with !!, so it must exist before any of those buttons can be
     * pressed.
     */
    private var sideslipOne: XCSlideView? = null
    /**
     * Created in initThreeViews on top of threeViewRvData; both query buttons clear this adapter's
     * data and threeViewRvData before asking for page 1.
     */
    private var threeViewAdapter: BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>? = null
    var oneselectDialog: SelectDialog? = null//仓库选择对话框
    var twoselectDialog: SelectDialog? = null//货主选择对话框
    /**
     * Filled only by getWarehouseAccount; onStart checks whether it is empty, so the warehouse
     * request is sent again on each start until at least one warehouse has arrived.
     */
    var oneStringList: ArrayList<String> = ArrayList()//仓库名称集合
    /**
     * Keyed by display name, so two warehouses with the same name keep only the last partyId,
     * while oneStringList still lists the name twice.
     */
    var oneMapList: MutableMap<String, String> = HashMap<String, String>()//仓库名称和partyId集合
    val twoStringList: ArrayList<String> = ArrayList()//货主集合
    /**
     * Looked up with the current text of tv_select_two; while that label still shows the "货主"
     * placeholder the lookup misses and accountId becomes empty.
     */
    var twoMapList: MutableMap<String, String> = HashMap<String, String>()//货主对应的accountId集合
    /**
     * Its value for the shown owner name is what getPageStorageRecord sends as the "customers"
     * parameter.
     */
    var twoMapListBf: MutableMap<String, String> = HashMap<String, String>()//货主对应的warehouseSysPk集合
    /**
     * Root of the inflated filter panel; loadBankData, getWarehouseAccount and
     * getPageStorageRecord all read or write its fields through !!, so it has to be inflated
     * during initViews before any response arrives.
     */
    private var SideslipOneView: View? = null

    private var dbHelper: SQLiteOpenHelper? = null//数据库变量
    private var mDB: SQLiteDatabase? = null//数据库读取变量
    /**
     * Reset to null at the start of each loadBankData call and then filled from the cache, so a
     * warehouse without cached rows leaves it null.
     */
    private var baseDataEntity: QueriesBaseDataEntity? = null//筛选项对象

    private var threeViewRvData: ArrayList<AccountBookQueriesEntity.AccountBookQueriesItemEntity> = ArrayList()
    /**
     * Recomputed from the shown owner label on every getPageStorageRecord call and passed to the
     * detail screen on row tap.
     */
    private var accountId = ""//货主id
    /**
     * Recomputed from the shown warehouse label on every getPageStorageRecord call and passed to
     * the detail screen on row tap.
     */
    private var partyId = ""//仓库partyId
    private var companyName = ""//货主名称
    /**
     * Overwritten by each page response in disposeListData; the value from the latest page is what
     * the detail screen receives.
     */
    private var totalUp: String = ""//上月结存
    private var totalLock: String = ""//冻结吨位
    /**
     * Set to 1 by either query button and raised by one on each pull-up; sent as the "page"
     * parameter.
     */
    private var pageIndex = 1//当前页数
    private val pageSize = 30//一页显示30条数据
    private var total = 0//列表里全部数据的条数
    /**
     * Taken from the last response, falling back to 1; onLoadMoreBegin compares pageIndex with it
     * to turn off pull-up loading.
     */
    private var totalPage = 0//一共有多少页数据
    private var mScreenWidth: Int = 0//屏幕宽度
    /**
     * Running row number across pages, written into XuHao; it is reset to 0 together with
     * pageIndex so a fresh query starts at 1 while later pages continue the count.
     */
    private var index = 0//序号

    /**
     * Order matters here: initOneViews opens the database and inflates the filter panel,
     * initThreeViews creates the adapter the query buttons clear, and initRefresh configures the
     * pull-up handler that calls getPageStorageRecord.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_aacountbookqueries_layout)
        setTitleBar(true, "帐页查询", false)
        initOneViews()
        initTwoViews()
        initThreeViews()
        initRefresh()
    }

    /**
     * Runs on every start, including the return from the detail screen; the warehouse fetch only
     * happens while no warehouse names are held, so an existing selection and result list are
     * kept.
     */
    override fun onStart() {
        super.onStart()
        if (oneStringList.size == 0) {
            getWarehouseAccount()
        }
    }

    /**
     * 第一部分，初始化顶部视图
     */
    private fun initOneViews() {
        //创建SQLdbHelper的对象
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        // WAL is enabled before the database is opened; the writable handle stays open for
        // loadBankData until onDestroy closes the helper.
        mDB = (dbHelper as SQLdbHelper).writableDatabase

        // Warehouse picker built on oneStringList, the list getWarehouseAccount fills.
        oneselectDialog = SelectDialog(this@AccountBookQueriesActivity, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                // Picking a warehouse updates both the top-bar label and the panel label, because
                // later checks and lookups read the top-bar label.
                var selectTextview = this@AccountBookQueriesActivity.findViewById<View>(R.id.tv_select_one) as TextView//仓库

                selectTextview.text = "" + selectStr

                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = "" + selectStr
                //当切换仓库并查询账号后，直接清空货主下拉框的数据
                twoStringList.clear()
                twoMapList.clear()
                twoMapListBf.clear()
                // Restoring the "货主" placeholder means the next getPageStorageRecord finds no
                // accountId or customers value until a new owner is picked.
                this@AccountBookQueriesActivity.findViewById<TextView>(R.id.tv_select_two).text = "货主"
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = ""

                // An empty pick sends nothing; otherwise selectStr must be a key of oneMapList, or
                // the !! throws. The new owner list is requested, and the cached filter options
                // for that partyId are loaded.
                if (selectStr != "") {
                    // Owners arrive asynchronously and are appended to the lists cleared just
                    // above.
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
                    loadBankData(oneMapList[selectStr]!!)
                }
            }

        })
        //仓库下拉框
        this@AccountBookQueriesActivity.findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener(object : View.OnClickListener {
            // Opens the warehouse picker from the top bar; the side panel's warehouse row does the
            // same.
            override fun onClick(v: View) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })
        // Owner picker built on twoStringList, the list getOwnWhouseAccount fills.
        twoselectDialog = SelectDialog(this@AccountBookQueriesActivity, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            // Choosing an owner only changes both labels; no query runs until a query button is
            // pressed.
            override fun onClick(selectStr: String) {
                val selectTextview = this@AccountBookQueriesActivity.findViewById<View>(R.id.tv_select_two) as TextView

                selectTextview.text = "" + selectStr
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = "" + selectStr
            }

        })
        //货主下拉框
        this@AccountBookQueriesActivity.findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val selectTextview = this@AccountBookQueriesActivity.findViewById<View>(R.id.tv_select_one) as TextView//仓库
                // "仓库" is the warehouse label's placeholder text; until a real warehouse name
                // replaces it there are no owners to show, so a hint toast appears instead.
                if (selectTextview.text.toString() != "仓库") {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                } else {
                    Toasty.info(this@AccountBookQueriesActivity, "请您选择仓库").show()
                }
            }
        })

        // Must run before any network response arrives, since getWarehouseAccount's success path
        // writes into SideslipOneView.
        initOneViewSideslip()//初始化侧滑页

        //按条件筛选
        this@AccountBookQueriesActivity.findViewById<TextView>(R.id.tv_filter_by).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opening only when hidden avoids calling show on a panel that is already showing.
                if (!sideslipOne!!.isShow) {//未显示则显示
                    sideslipOne!!.show()
                }
                // Analytics event counting how often the filter panel is opened.
                MobclickAgent.onEvent(this@AccountBookQueriesActivity, "AccountBookScreen_clickSum", "账页筛选点击数")
            }

        })
        // Top-bar query button; it runs the same reset-and-fetch steps as the panel's query
        // button, except that there is no panel to close.
        this@AccountBookQueriesActivity.findViewById<Button>(R.id.bt_Queries).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val selectTextview = this@AccountBookQueriesActivity.findViewById<View>(R.id.tv_select_one) as TextView//仓库
                if (selectTextview.text.toString() != "仓库") {
                    this@AccountBookQueriesActivity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()

                    // Both the backing list and the adapter's data are emptied before page 1 is
                    // requested, so the new results replace the old rows instead of being appended
                    // to them.
                    threeViewRvData.clear()
                    threeViewAdapter!!.getData().clear()
                    pageIndex = 1//默认的页数
                    index = 0//序号初始值
                    getPageStorageRecord()

                    // Turns pull-up loading back on, since onLoadMoreBegin switches to REFRESH
                    // mode once the last page is reached.
                    this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
                } else {
                    Toasty.info(this@AccountBookQueriesActivity, "您需要选择要查询仓库和货主").show()
                }
            }
        })
    }

    /**
     * 初始化侧滑页
     */
    private fun initOneViewSideslip() {
        // Index 0 of the returned pair is the screen width; the panel is later given the full
        // width.
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this)[0]

        // Inflated without a parent; XCSlideView receives it as its menu view below.
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.accountbookqueries_sideslip_layout, null)
        //添加侧滑菜单右边布局
        initSideslipOneViews(SideslipOneView!!)
        //初始化侧滑视图
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        // Menu view and width must be set before the panel is first shown from the filter button.
        sideslipOne!!.setMenuView(this, SideslipOneView!!)
        sideslipOne!!.setMenuWidth(mScreenWidth)
        // With the mask switched off, as its own comment notes, the main screen does not take
        // clicks while the panel is open.
        sideslipOne!!.switchMaskView(false)//禁止点击主界面
    }

    /**
     * The parameter has the same name as the field and is the same inflated view, passed in before
     * the field is used elsewhere.
     */
    private fun initSideslipOneViews(SideslipOneView: View) {
        //仓库选择项
        SideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_ck_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }

        })
        //货主选择项
        SideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_hz_rl).setOnClickListener(object : View.OnClickListener {
            // Same guard as the top-bar owner row: the top-bar warehouse label must no longer show
            // the "仓库" placeholder.
            override fun onClick(v: View) {
                val selectTextview = this@AccountBookQueriesActivity.findViewById<View>(R.id.tv_select_one) as TextView//仓库
                if (selectTextview.text.toString() != "仓库") {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                } else {
                    Toasty.info(this@AccountBookQueriesActivity, "请您选择仓库").show()
                }
            }
        })

        // Panel query button: resets paging, refetches page 1 with the filters typed or picked in
        // the panel, re-enables pull-up loading and closes the panel.
        SideslipOneView.findViewById<Button>(R.id.sideslip_query).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val selectTextview = this@AccountBookQueriesActivity.findViewById<View>(R.id.tv_select_one) as TextView//仓库
                if (selectTextview.text.toString() != "仓库") {
                    this@AccountBookQueriesActivity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()

                    threeViewRvData.clear()
                    threeViewAdapter!!.getData().clear()
                    pageIndex = 1//默认的页数
                    index = 0//序号初始值
                    getPageStorageRecord()//查询列表数据

                    this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
                    if (sideslipOne!!.isShow) {
                        sideslipOne!!.dismiss()
                    }
                } else {
                    Toasty.info(this@AccountBookQueriesActivity, "您需要选择要查询仓库和货主").show()

                }
            }
        })
        // Cancel closes the panel but keeps the values in its fields, so they still apply to the
        // next query.
        SideslipOneView.findViewById<Button>(R.id.sideslip_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            }
        })
        // Tapping sideslip_text also closes the panel, the same way the cancel button does.
        SideslipOneView.findViewById<TextView>(R.id.sideslip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            }
        })
    }

    //向各项选择器中添加数据
    internal fun loadBankData(partyId: String) {

        // Cached filter options are keyed by warehouse partyId in bank_id. If several rows match,
        // the last one read wins. If none match, the option lists are emptied.
        baseDataEntity = null
        // partyId is bound as a parameter rather than put into the SQL text.
        var cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // The base_data column holds JSON that Gson maps onto QueriesBaseDataEntity.
                    baseDataEntity = Gson().fromJson(cursor.getString(cursor.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            //添加完数据后关闭游标
            cursor.close()
        }
        // Zero when nothing was cached, so the loop below is skipped, all eight lists stay null,
        // and every popup and suggestion list becomes empty.
        var baseTypesNum = baseDataEntity?.baseTypes?.size ?: 0
        //品名数据
        var typePmList: MutableList<QueriesBaseDataEntity.QueriesTypesList>? = null
        //产地数据
        var typeCdList: MutableList<QueriesBaseDataEntity.QueriesTypesList>? = null
        //材质数据
        var typeCzList: MutableList<QueriesBaseDataEntity.QueriesTypesList>? = null
        //规格1数据
        var typeGgOneList: MutableList<QueriesBaseDataEntity.QueriesTypesList>? = null
        //规格2数据
        var typeGgTwoList: MutableList<QueriesBaseDataEntity.QueriesTypesList>? = null
        //规格3数据
        var typeGgThreeList: MutableList<QueriesBaseDataEntity.QueriesTypesList>? = null
        //计量方式数据
        var typeJlfsList: MutableList<QueriesBaseDataEntity.QueriesTypesList>? = null
        //管理方式数据
        var typeGlfsList: MutableList<QueriesBaseDataEntity.QueriesTypesList>? = null
        // Each baseTypes entry is sorted into one of eight lists by its typeName; unknown names
        // are ignored, and a repeated name keeps the last entry.
        for (i in 0 until baseTypesNum) {
            val behavior = baseDataEntity!!.baseTypes[i]
            // Example: an entry with typeName "material" becomes typeCzList, which feeds the
            // sideslip_cz field.
            when(behavior.typeName){
                "measure_way"->typeJlfsList = baseDataEntity!!.baseTypes[i].types//计量方式
                "manage_way"->typeGlfsList = baseDataEntity!!.baseTypes[i].types//管理方式
                "supplies"->typePmList = baseDataEntity!!.baseTypes[i].types//品名
                "norm_three"->typeGgThreeList = baseDataEntity!!.baseTypes[i].types//规格三
                "production_place"->typeCdList = baseDataEntity!!.baseTypes[i].types//产地
                "material"->typeCzList = baseDataEntity!!.baseTypes[i].types//材质
                "norm_one"->typeGgOneList = baseDataEntity!!.baseTypes[i].types//规格一
                "norm_two"->typeGgTwoList = baseDataEntity!!.baseTypes[i].types//规格二
                else->{}
            }
        }
        // Each call rebinds the popup and autocomplete of one filter field to the lists for the
        // selected warehouse; the last argument is passed on unchanged as the popup's arrow
        // direction.
        showIndicatorDialog(typePmList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_pm_iv),
                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm), 12)

        showIndicatorDialog(typeCdList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cj_iv),
                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj), 12)

        showIndicatorDialog(typeCzList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cz_iv),
                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz), 12)

        showIndicatorDialog(typeGgOneList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggone_iv),
                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone), 12)

        showIndicatorDialog(typeGgTwoList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggtwo_iv),
                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo), 12)

        showIndicatorDialog(typeGgThreeList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggthree_iv),
                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree), 12)

        showIndicatorDialog(typeJlfsList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_jlfs_iv),
                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_jlfs), 13)

        showIndicatorDialog(typeGlfsList, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_glfs_iv),
                SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_glfs), 13)
    }

    //气泡信息框显示方法
    private fun showIndicatorDialog(typeTonneList: MutableList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        // Declared before it is assigned so the item click handler and the icon's click listener
        // can reach it after create() returns.
        var showDialog: IndicatorDialog? = null
        // A new list on every call, filled with the names only; a null type list gives an empty
        // popup and no suggestions.
        var showList: MutableList<String> = ArrayList()
        showList.clear()
        if (typeTonneList != null) {
            for (i in 0 until typeTonneList.size) {
                showList.add(typeTonneList[i].name)
            }
        }
        // Popup is 400 px wide and 200 dp tall, converted to pixels for this screen, with a white
        // background and a vertical list.
        showDialog = IndicatorBuilder(this@AccountBookQueriesActivity).width(400)
                .height(DensityUtil.dip2px(this@AccountBookQueriesActivity, 200f)).ArrowDirection(showFs).bgColor(Color.WHITE).gravity(689).ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this@AccountBookQueriesActivity, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, showList) {
                    override fun convert(helper: BaseViewHolder, itemData: String) {
                        helper.getView<TextView>(R.id.item_indicator_text).text = "" + itemData
                        helper.getView<TextView>(R.id.item_indicator_text).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Picking an entry writes it into the text field, which is where
                                // getPageStorageRecord reads the filter value from.
                                setTextView.setText("" + itemData)
                                showDialog!!.dismiss()
                            }
                        })
                    }
                }).create()
        // Replaces the icon's earlier listener, so after a warehouse change the icon opens a popup
        // built from that warehouse's lists.
        showView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDialog!!.show(showView)
            }

        })
        // Autocomplete suggestions come from the same names as the popup.
        val SearchAdapter = SearchAdapter(this@AccountBookQueriesActivity, R.layout.item_onestring_layout, showList, -1)
        setTextView.setThreshold(1)//输入1个字符时开始提示
        setTextView.setAdapter(SearchAdapter)//连接数据源
    }

    /**
     * 第二部分，初始化中部切换项视图
     */
    private fun initTwoViews() {

    }

    /**
     * 第三部分,初始化底部列表
     */
    private fun initThreeViews() {
        // Vertical list for the query results.
        val layoutManager = LinearLayoutManager(this@AccountBookQueriesActivity, LinearLayoutManager.VERTICAL, false)
        this@AccountBookQueriesActivity.findViewById<RecyclerView>(R.id.queries_rv).setLayoutManager(layoutManager)
        // Adapter over threeViewRvData; disposeListData appends to that list and then notifies
        // this adapter.
        threeViewAdapter = object : BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>(R.layout.item_accoutbook_queries_layout, threeViewRvData) {

            override fun convert(helper: BaseViewHolder, itemEntity: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {
                // XuHao is set in disposeListData, so row 7 shows "7、".
                helper.getView<TextView>(R.id.item_ordinal_tv).text = DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "") + "、"
                // Builds three lines: the customer, then supplies, material, the three norms
                // joined with "*" and the production place, then piece count and weight. Example:
                // norms 2, 1250 and 6000 show as "2*1250*6000". Missing text fields become empty
                // strings; a missing weight becomes 0.0.
                helper.getView<TextView>(R.id.item_queries_text_one).text = DataConvertUtils.StringIsNullConvert(itemEntity.customer, "") + "\n" +
                        DataConvertUtils.StringIsNullConvert(itemEntity.supplies, "") + "    " + DataConvertUtils.StringIsNullConvert(itemEntity.material, "") + "    " +
                        DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "") + "    " +
                        DataConvertUtils.StringIsNullConvert(itemEntity.production_place, "") + "\n结存件数：" +
                        DataConvertUtils.StringIsNullConvert(itemEntity.sum_number, "") + "    结存重量：" +
                        DataConvertUtils.DoubleIsNullConvert(itemEntity.sum_weight, 0.0)//结存重量

                // Available weight, shown as 0.0 when missing.
                helper.getView<TextView>(R.id.item_queries_text_kkpl).text = "" + DataConvertUtils.DoubleIsNullConvert(itemEntity.available_weight, 0.0)//可开票量
            }
        }
        //设置点击某一项跳转到相应详情页面
        threeViewAdapter!!.setOnRecyclerViewItemClickListener(object : BaseQuickAdapter.OnRecyclerViewItemClickListener {

            // i is the tapped position; the entity at it is put into the Bundle by itself,
            // together with the ids and totals from the latest query.
            override fun onItemClick(view: View, i: Int) {
                val bundle = Bundle()
                val itemEntity = threeViewAdapter!!.getItem(i)

                bundle.putSerializable(IntentPostConstants.accountBookQueriesItemEntity, itemEntity)
                bundle.putString(IntentPostConstants.accountId, accountId)//货主id
                bundle.putString(IntentPostConstants.partyId, partyId)//仓库partyId
                // Owner name is read from the label at tap time, so it shows whatever the label
                // says now, even if that changed after the query.
                companyName = (this@AccountBookQueriesActivity.findViewById<View>(R.id.tv_select_two) as TextView).text.toString()//货主名称
                bundle.putString(IntentPostConstants.companyName, companyName)
                bundle.putString(IntentPostConstants.totalUp, totalUp)//上月结存
                bundle.putString(IntentPostConstants.totalLock, totalLock)//冻结吨位

                ActivityUtils.goForward(this@AccountBookQueriesActivity, AccountBookDetailsActivity::class.java, bundle, false)
            }
        })
        this@AccountBookQueriesActivity.findViewById<RecyclerView>(R.id.queries_rv).setAdapter(threeViewAdapter)
    }

    /**
     * 下拉上拉刷新的方法，固定写法
     */
    private fun initRefresh() {
        // Pull-to-refresh settings that setPtrHandler and the later calls apply to the same
        // layout.
        this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this@AccountBookQueriesActivity)
        this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2() {
            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                // The next page is requested and the footer is closed at once, without waiting for
                // the response. totalPage here is still the value from the previous response. Once
                // pageIndex reaches it, only REFRESH mode remains until a new query sets BOTH
                // again.
                pageIndex += 1
                getPageStorageRecord()
                this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                // Example: with totalPage 3, the second pull-up raises pageIndex to 3, asks for
                // page 3 and switches to REFRESH mode.
                if (pageIndex >= totalPage) {
                    this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }

            // Only sets the mode back to BOTH and loads nothing; with the check below always
            // false, pull-down never starts.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
            }

            // Returning false blocks pull-down refresh, leaving pull-up loading as the only
            // gesture that fetches data.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }
        })


        // Ignores mostly horizontal drags and tunes drag resistance, trigger distance and close
        // time.
        this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true)
        this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistance(1.2f)
        this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh(2.0f)
        this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setDurationToClose(500)
        this@AccountBookQueriesActivity.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistanceHeader(2.2f)
    }

    //获取仓库账号列表
    private fun getWarehouseAccount() {
        // Only the login token is sent; a JSONException is just printed and the request still goes
        // out.
        val parameters = JSONObject()
        try {
            val userinfo = AppUserInfo(this@AccountBookQueriesActivity)
            parameters.put("token", userinfo.token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The method name and parameters are wrapped by NetWork.postData, and the resulting body
        // is sent as a string.
        val body = NetWork.postData("getOwnStorage", parameters)
        val apiService = NetWork.createApi(GetApi::class.java)
        this@AccountBookQueriesActivity.addSubscription(apiService.Queries_getOwnStorage(body.toString()),
                object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
                    override fun _onSuccess(result: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                        LogUtils.i("仓库账号列表接口获取的数据结果：" + result.toString())
                        // "0" fills the warehouse lists, "2" asks the user to log in again, and
                        // any other code is ignored.
                        if (result.error_code == "0") {
                            // An empty list leaves every label at its placeholder, and no owner,
                            // filter or record request is made.
                            if (result.detail!!.list!!.size > 0) {
                                for (i in 0 until result.detail!!.list!!.size) {
                                    // Maps each warehouse name to its partyId; names and ids are
                                    // turned into strings by adding them to "".
                                    oneMapList.set("" + result.detail!!.list!![i].warehouseName, "" + result.detail!!.list!![i].partyId)
                                    oneStringList.add("" + result.detail!!.list!![i].warehouseName)
                                }
                                // The first warehouse is preselected in the dialog and both
                                // labels, as if the user had picked it.
                                oneselectDialog!!.setSelectStr(oneStringList[0])
                                this@AccountBookQueriesActivity.findViewById<TextView>(R.id.tv_select_one).setText("" + oneStringList[0])
                                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).setText("" + oneStringList[0])

                                // Clears the panel's owner label, since no owner for this
                                // warehouse has been picked yet.
                                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).setText("")
                                // The loading view stays up until disposeListData swaps it for
                                // content or the empty state.
                                this@AccountBookQueriesActivity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()

                                // The owner list, the filter options and the first page are
                                // started together; the page request does not wait for the owner
                                // list, so it uses whatever owner label is showing at that moment.
                                getOwnWhouseAccount(oneMapList[oneStringList[0]]!!)
                                //查询筛选项数据
                                loadBankData(oneMapList[oneStringList[0]]!!)
                                getPageStorageRecord()
                            }
                        } else if (result.error_code == "2") {
                            // Code "2" shows a dialog offering to open the login screen or cancel.
                            LemonHelloInfo().setTitle("提示")
                                    .setContent("登录信息已过期，请重新登录")
                                    .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                            // Opens the login screen and then hides the dialog.
                                            ActivityUtils.goForward(this@AccountBookQueriesActivity, LoginActivity::class.java, false)
                                            helloView.hide()
                                        }
                                    }))
                                    .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                            helloView.hide()
                                        }
                                    }))
                                    .show(this@AccountBookQueriesActivity)
                        }
                    }

                    // Failures are only logged.
                    override fun _onError(message: String) {
                        LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
                    }
                }
        )
    }

    /**
     * 获取仓储账户查询数据
     * partyId：仓库partyId
     */
    internal fun getOwnWhouseAccount(partyId: String) {
        val parameters = JSONObject()
        try {
            val userinfo = AppUserInfo(this@AccountBookQueriesActivity)
            parameters.put("token", userinfo.token)
            // The owner list is fetched for the warehouse partyId passed in.
            parameters.put("warehousePartyId", partyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = NetWork.postData("getOwnWhouseAccount", parameters)
        val apiService = NetWork.createApi(GetApi::class.java)
        this@AccountBookQueriesActivity.addSubscription(apiService.Queries_getOwnWhouseAccount(body.toString()),
                object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
                    override fun _onSuccess(result: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                        LogUtils.i("获取仓储账户查询接口获取的数据结果：" + result.toString())
                        // Any code other than "0" leaves the owner lists empty, as they were
                        // cleared by the warehouse pick.
                        if (result.error_code == "0") {
                            for (i in 0 until result.detail!!.list!!.size) {
                                // The three collections are keyed by cargoOwner; a repeated owner
                                // name appears twice in the list, while the maps keep the last
                                // ids.
                                twoMapList.set("" + result.detail!!.list!![i].cargoOwner, "" + result.detail!!.list!![i].accountId)
                                twoMapListBf.set("" + result.detail!!.list!![i].cargoOwner, "" + result.detail!!.list!![i].warehouseSysPk)
                                twoStringList.add("" + result.detail!!.list!![i].cargoOwner)
                            }
                            if (twoStringList.size > 0) {
                                // Only the dialog's preselection changes; the owner label keeps
                                // its placeholder until the user picks an owner.
                                twoselectDialog!!.setSelectStr(twoStringList[0])
                            }
                        }
                    }

                    override fun _onError(message: String) {
                        LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
                    }
                }
        )
    }

    //查询列表数据
    internal fun getPageStorageRecord() {
        val parameters = JSONObject()
        try {
            // Ids are resolved from the names shown on the labels; a name missing from the map
            // gives an empty string.
            accountId = "" + DataConvertUtils.StringIsNull(twoMapList[this@AccountBookQueriesActivity.findViewById<TextView>(R.id.tv_select_two).text.toString()], "")
            partyId = "" + DataConvertUtils.StringIsNull(oneMapList[this@AccountBookQueriesActivity.findViewById<TextView>(R.id.tv_select_one).text.toString()], "")
            val userinfo = AppUserInfo(this@AccountBookQueriesActivity)
            parameters.put("token", userinfo.token)
            // The warehouse id and each filter field are passed through
            // DataConvertUtils.StringIsNull with a null fallback before they are put into the
            // request.
            parameters.put("party_id", DataConvertUtils.StringIsNull(partyId, null))
            parameters.put("customers", DataConvertUtils.StringIsNull(twoMapListBf[this@AccountBookQueriesActivity.findViewById<TextView>(R.id.tv_select_two).text.toString()], null))
            // Panel fields map to request keys: glfs to manage_way, cz to material, jlfs to
            // measure_way, pm to supplies, cj to production_place, and ggone, ggtwo and ggthree to
            // norm_one, norm_two and norm_three.
            parameters.put("manage_way", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_glfs).text.toString(), null))
            parameters.put("material", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz).text.toString(), null))
            parameters.put("measure_way", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_jlfs).text.toString(), null))
            parameters.put("supplies", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString(), null))
            parameters.put("production_place", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj).text.toString(), null))
            parameters.put("norm_one", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone).text.toString(), null))
            parameters.put("norm_two", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo).text.toString(), null))
            parameters.put("norm_three", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree).text.toString(), null))
            // "result" is always sent as "2".
            parameters.put("result", "2")
            // Page number and the fixed size of 30 rows per page.
            parameters.put("page", pageIndex)
            parameters.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val body = NetWork.postData("getPageStorageRecord", parameters)
        val apiService = NetWork.createApi(GetApi::class.java)
        this@AccountBookQueriesActivity.addSubscription(apiService.AccountBookQueries_getPageStorageRecord(body.toString()),
                object : RxSubscribe<HttpResult<AccountBookQueriesEntity>>() {
                    override fun _onSuccess(result: HttpResult<AccountBookQueriesEntity>) {
                        LogUtils.i("列表数据查询接口获取的数据结果：" + result.toString())
                        // Only code "0" updates the list; other codes and failures leave the
                        // loading view as it was.
                        if (result.error_code == "0") {
                            disposeListData(result.detail!!)
                        }
                    }

                    override fun _onError(message: String) {
                        LogUtils.i("列表数据查询接口获取的结果的错误原因：" + message)
                    }
                }
        )
    }

    //处理显示列表数据
    private fun disposeListData(result: AccountBookQueriesEntity) {
        // Shows the totals header row; it is hidden again below if the list is still empty.
        this@AccountBookQueriesActivity.findViewById<View>(R.id.accountbbok_rv_head_text).visibility = View.VISIBLE
        // Example: total 75 shows as "共75条记录".
        this@AccountBookQueriesActivity.findViewById<TextView>(R.id.queries_num_tv).text = "共" + DataConvertUtils.StringIsNullConvert(result.total, "") + "条记录"
        this@AccountBookQueriesActivity.findViewById<TextView>(R.id.accountbbok_rv_head_text_one).text = "" + DataConvertUtils.StringIsNullConvert(result.totalWeight, "")
        this@AccountBookQueriesActivity.findViewById<TextView>(R.id.accountbbok_rv_head_text_two).text = "" + DataConvertUtils.StringIsNullConvert(result.totalAvailable, "")
        this@AccountBookQueriesActivity.findViewById<TextView>(R.id.accountbbok_rv_head_text_three).text = "" + DataConvertUtils.StringIsNullConvert(result.totalTicket, "")
        this@AccountBookQueriesActivity.findViewById<TextView>(R.id.accountbbok_rv_head_text_four).text = "" + DataConvertUtils.StringIsNullConvert(result.totalUp, "")

        // Kept for the detail screen; each page response replaces the previous values.
        totalUp = result.totalUp//上月结存
        totalLock = result.totalLock//冻结吨位
        total = DataConvertUtils.IntIsNullConvert(result.total, 0)//总数
        // A missing page count counts as 1, which makes the first pull-up the last one.
        totalPage = DataConvertUtils.IntIsNullConvert(result.totalPage, 1)//总页数
        val list = result.items
        // Numbers continue across pages: page 1 gets 1 to 30 and leaves index at 30, so page 2
        // starts at 31.
        for (i in list.indices) {
            index = index + 1
            list[i].XuHao = "" + index
        }
        // Appended, not replaced; only the query buttons empty the list.
        threeViewRvData.addAll(list)
        threeViewAdapter!!.notifyDataSetChanged()//刷新列表数据
        // Checks the whole list rather than this page, so an empty later page keeps the rows
        // already shown.
        if (threeViewRvData.size > 0) {
            this@AccountBookQueriesActivity.findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        } else {
            this@AccountBookQueriesActivity.findViewById<View>(R.id.accountbbok_rv_head_text).visibility = View.GONE
            this@AccountBookQueriesActivity.findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
            //设置无数据文字
            this@AccountBookQueriesActivity.findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
        }
    }

    /**
     * Left empty; the first load is started from onStart through getWarehouseAccount.
     */
    override fun loadData() {

    }

    /**
     * Stops the loading animation and closes the database helper opened in initOneViews, then
     * drops both references.
     */
    override fun onDestroy() {
        super.onDestroy()
        this@AccountBookQueriesActivity.findViewById<LoadingLayout>(R.id.loading_layout).clearLodingAami()
        if (mDB!!.isOpen()) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }
}
