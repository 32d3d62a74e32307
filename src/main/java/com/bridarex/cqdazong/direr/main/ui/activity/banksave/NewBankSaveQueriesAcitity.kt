/*
 * Runs an inventory query screen that lets the user pick a warehouse, narrow the query with filter
 * fields, and browse the results grouped by customer. Picking a warehouse maps its name through
 * oneMapList to an id. That id is looked up in the local Baseinfo table to fill the product and
 * filter dropdowns, and it is sent as party_id by getStorageRecord. Each successful page goes to
 * disposeListData, which merges items into SectionMapList (customer to items). It then flattens
 * that map into SectionData, the list the section adapter was built on, so every update mutates
 * SectionData in place and then notifies the adapter. Typing in the search box rebuilds
 * SectionData from only the matching customer groups, and pulling up loads the next page until
 * totalPage is reached.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.banksave

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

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
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.base.baseview.XCSlideView
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.BankSaveQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.MyBaseSectionEnity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesOneEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.SlideDensityUtil
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.Cursor
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.act_newbanksavequeries_layout.*

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity screen; initViews builds the views and wiring, and loadData does nothing.
 */
class NewBankSaveQueriesAcitity : AppBaseActivity() {

    //数据库
    private var dbHelper: SQLiteOpenHelper? = null//这是一个自定义的类，它继承自SQLiteOpenHelper类
    private var mDB: SQLiteDatabase? = null
    //基础数据
    private var baseDataEntity: QueriesBaseDataEntity? = null

    //一级下拉框（仓库）
    var oneselectDialog: SelectDialog? = null
    /**
     * Created in initOneViewSideslip during initOneViews; every click listener that reads isShow
     * depends on that having run first.
     */
    private lateinit var sideslipOne: XCSlideView   //侧滑布局对象
    private var mScreenWidth: Int = 0
    /**
     * Holds the filter fields (product, material, producer, three specs, measure way) that
     * getStorageRecord reads, so it must be inflated before any query is sent.
     */
    lateinit var SideslipOneView: View   //侧滑布局View
    /**
     * Warehouse names for the picker; onStart requests them again for as long as this list stays
     * empty.
     */
    var oneStringList = ArrayList<String>()
    /**
     * Maps a displayed warehouse name to its id, used as bank_id in the Baseinfo lookup and as
     * party_id in the query; a name with no entry makes the selection callback throw on !!.
     */
    var oneMapList: MutableMap<String, String> = HashMap()

    //三级列表
    private var index: Int = 0
    private var threeViewAdapter: BaseSectionQuickAdapter<MyBaseSectionEnity<BankSaveQueriesEntity.BankSaveQueriesItemEntity>>? = null//三级Rv适配器
    /**
     * Scratch list rebuilt on every keystroke, then copied into SectionData.
     */
    private var SearchListData: ArrayList<MyBaseSectionEnity<BankSaveQueriesEntity.BankSaveQueriesItemEntity>>? = null
    /**
     * The same instance is handed to the adapter, so it must only be cleared and refilled, never
     * reassigned, or the list on screen stops updating.
     */
    private var SectionData: ArrayList<MyBaseSectionEnity<BankSaveQueriesEntity.BankSaveQueriesItemEntity>> = ArrayList()
    /**
     * Customer name to that customer's items, gathered across every loaded page; it is a HashMap,
     * so groups appear in hash order rather than in the order the server sent them.
     */
    var SectionMapList: MutableMap<String, ArrayList<BankSaveQueriesEntity.BankSaveQueriesItemEntity>?> = HashMap()

    /**
     * Sent as page; set back to 1 by every new query and raised by load-more.
     */
    private var pageIndex = 1// 当前第N页
    /**
     * Sent as page_size on every request.
     */
    private val pageSize = 1000 // 每页显示
    private var total: Int = 0 // 记录数
    /**
     * Taken from the response, or 1 when it is missing; load-more stops once pageIndex reaches it.
     */
    private var totalPage: Int = 0 // 总页数

    /**
     * The layout must be set before any synthetic view reference is touched. Listeners wired in
     * initOneViews use threeViewAdapter only when clicked, so it is enough that initThreeViews
     * runs later in this method.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_newbanksavequeries_layout)
        setTitleBar(true, "库存查询", false)
        initOneViews()
        initTwoViews()
        initThreeViews()
        initRefresh()
    }

    override fun loadData() {

    }

    /**
     * Runs on every start, so coming back to the screen retries the warehouse request only while
     * no names have been loaded yet.
     */
    override fun onStart() {
        super.onStart()
        if (oneStringList.size == 0) {
            getWarehouseAccount()
        }
    }

    /**
     * Opens the writable database with write-ahead logging, builds the warehouse picker, the
     * filter panel, the search box watcher and the main query button.
     */
    private fun initOneViews() {

        //仓库
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase()

        // The dialog is given the same oneStringList instance that getWarehouseAccount later
        // fills.
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                // An empty selection changes nothing; otherwise both the main label and the
                // panel's warehouse label show the name before the base data for that warehouse is
                // loaded.
                if (selectStr == "") {
                    return
                } else {
                    tv_select_one.setText("" + selectStr)
                    SideslipOneView.findViewById<TextView>(R.id.sideslip_ck).setText("" + selectStr)
                    if (selectStr != "") {
                        // Rebuilds every product and filter dropdown for the chosen warehouse;
                        // text already typed into the filter fields is left as it was.
                        loadBankData(oneMapList[selectStr]!!)
                    }
                }
            }
        })
        seleter_lin_one.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })
        //侧划布局初始化
        initOneViewSideslip()
        tv_filter_by.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only when the panel opens is the main product text copied into the panel's
                // product field, so the two start out in sync.
                if (!sideslipOne.isShow) {
                    SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).setText("" + tv_seleter_pm.text.toString())
                    sideslipOne.show()
                }
                // Counted on every tap, even when the panel is already showing.
                MobclickAgent.onEvent(this@NewBankSaveQueriesAcitity, "BankSaveScreen_clickSum", "库存筛选点击数")
            }
        })
        //查询搜索文本框
        head_result_sx.addTextChangedListener(textWatcher)
        //查询按钮
        bt_Queries.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A query runs only once the label is no longer the literal 仓库, meaning a
                // warehouse has been picked through the dialog.
                if (tv_select_one.text.toString() != "仓库") {
                    loading_layout.showCenterLoading()
                    // A new query starts from page 1 with an empty list and groups, header numbering
                    // back at 0, and paging is allowed again.
                    SectionData.clear()
                    SectionMapList.clear()
                    threeViewAdapter!!.getData().clear()
                    pageIndex = 1
                    index = 0
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
                    // getStorageRecord reads the product from the panel's field, not the main one,
                    // so the main text is copied across before the request.
                    SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).setText("" + tv_seleter_pm.text.toString())
                    getStorageRecord()
                } else {
                    Toasty.info(this@NewBankSaveQueriesAcitity, "您需要选择仓库并输入品名!").show()
                }
            }
        })

    }

    /*
    * 搜索框输入搜索
    * */
    internal var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            EditTextstr = s
            OnSearch(s.toString())
        }
    }
    private var EditTextstr: Editable? = null

    /**
     * Keeps only customer groups whose name contains the text and numbers them from 1. An empty
     * string is contained in every key, so clearing the box restores all groups. With keys "A公司"
     * and "B厂" and input "公司", the list becomes the header "1、A公司" followed by that customer's
     * items. SectionMapList itself is not touched, so the next page or query still sees every
     * group. Load-more is switched off while the list is filtered.
     */
    private fun OnSearch(editTextString: String) {
        SearchListData = ArrayList()
        SearchListData!!.clear()
        index = 0
        this.SectionData.clear()
        this.threeViewAdapter!!.getData().clear()
        for ((key, value) in this.SectionMapList) {
            if (key.contains(editTextString)) {
                index++
                this.SearchListData!!.add(MyBaseSectionEnity(true, "" + index + "、" + key))
                val size = value!!.size
                for (i in 0 until size) {
                    this.SearchListData!!.add(MyBaseSectionEnity(value.get(i)))
                }
            }
        }
        // The adapter reads SectionData, so the filtered result has to be copied into it rather
        // than shown directly.
        this.SectionData.addAll(this.SearchListData!!)
        this.threeViewAdapter!!.notifyDataSetChanged()
        ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH)
    }

    //筛选侧划布局
    private fun initOneViewSideslip() {
        //获取屏幕宽度
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this)[0]
        //初始化侧划布局
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.banksavequeries_sideslip_layout, null)
        initSideslipOneViews(SideslipOneView)
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        sideslipOne.setMenuView(this, SideslipOneView)
        sideslipOne.setMenuWidth(mScreenWidth)
        sideslipOne.switchMaskView(false)
    }

    //侧划布局各控件点击事件
    private fun initSideslipOneViews(sideslipOneView: View) {
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_ck_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })
        //侧划 查询
        sideslipOneView.findViewById<Button>(R.id.sideslip_query).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Same reset as the main query button, but the panel's product text is sent as it
                // stands and then copied back to the main field while the panel closes. The
                // request was already built from the panel fields, so the order of these steps
                // does not change what is sent.
                if (tv_select_one.text.toString() != "仓库") {
                    loading_layout.showCenterLoading()
                    SectionData.clear()
                    SectionMapList.clear()
                    threeViewAdapter!!.getData().clear()
                    pageIndex = 1
                    index = 0
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
                    getStorageRecord()
                    if (sideslipOne.isShow) {
                        tv_seleter_pm.setText("" + SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString())
                        sideslipOne.dismiss()
                    }
                } else {
                    Toasty.info(this@NewBankSaveQueriesAcitity, "您需要选择要查询仓库和货主").show()
                }
            }
        })
        //侧划取消
        sideslipOneView.findViewById<Button>(R.id.sideslip_cancel).setOnClickListener(object : View.OnClickListener {
            // Cancel and close only copy the product text back and hide the panel; the other
            // filter fields keep their values and still apply to the next query.
            override fun onClick(view: View) {
                if (sideslipOne.isShow) {
                    tv_seleter_pm.setText("" + SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString())
                    sideslipOne.dismiss()
                }
            }
        })
        //侧划关闭
        sideslipOneView.findViewById<TextView>(R.id.sideslip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (sideslipOne.isShow) {
                    tv_seleter_pm.setText("" + SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString())
                    sideslipOne.dismiss()
                }
            }
        })

    }

    /**
     * Loads the stored base data for a warehouse id and turns it into dropdowns. Each Baseinfo row
     * with that bank_id is parsed from its base_data JSON, and the last row wins. Entries are then
     * sorted by typeName into seven lists; unknown type names are ignored, and a missing type
     * leaves its list null, which gives an empty dropdown. Every call replaces the click listeners
     * and autocomplete adapters, so switching warehouses swaps the option lists.
     */
    internal fun loadBankData(partyId: String) {
        var cursor: Cursor? = null
        baseDataEntity = null
        cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    baseDataEntity = Gson().fromJson<QueriesBaseDataEntity>(cursor
                            .getString(cursor.getColumnIndex("base_data")),
                            QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
        var CjArrayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var CzArrayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var GgoneArrayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var GgtwoArrayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var GgthreeArrayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var JlfsArrayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var PmArrayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        // Zero when no row matched or the entity has no types, so every list stays null.
        val size = baseDataEntity?.baseTypes?.size ?: 0
        for (i in 0 until size) {
            when (baseDataEntity!!.baseTypes[i].typeName) {
                "measure_way" -> JlfsArrayList = baseDataEntity!!.baseTypes[i].types
                "supplies" -> PmArrayList = baseDataEntity!!.baseTypes[i].types
                "norm_three" -> GgthreeArrayList = baseDataEntity!!.baseTypes[i].types
                "production_place" -> CjArrayList = baseDataEntity!!.baseTypes[i].types
                "material" -> CzArrayList = baseDataEntity!!.baseTypes[i].types
                "norm_one" -> GgoneArrayList = baseDataEntity!!.baseTypes[i].types
                "norm_two" -> GgtwoArrayList = baseDataEntity!!.baseTypes[i].types
            }
        }
        // One product list feeds both the main product field and the panel's product field.
        val stringPm = ArrayList<String>()
        stringPm.clear()
        if (PmArrayList != null) {
            val ArrayListSize = PmArrayList!!.size
            for (j in 0 until ArrayListSize) {
                stringPm.add(PmArrayList!![j].name)
            }
        }
        var showDialog: IndicatorDialog? = null
        // Declared first so the item click lambda can dismiss it; it is assigned before any item
        // can be clicked.
        showDialog = IndicatorBuilder(this).width(400)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(12)
                .bgColor(-1)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, stringPm) {
                    override fun convert(holder: BaseViewHolder, item: String) {
                        holder.setText(R.id.item_indicator_tv, item)
                        holder.convertView.setOnClickListener {
                            tv_seleter_pm.setText(item)
                            SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).setText(item)
                            showDialog!!.dismiss()
                        }
                    }
                })
                .create()
        SideslipOneView.findViewById<ImageView>(R.id.sideslip_pm_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDialog!!.show(SideslipOneView.findViewById(R.id.sideslip_pm_iv))
            }
        })
        // A threshold of 1 shows suggestions after one typed character.
        val mApm = SearchAdapter<Any>(this, R.layout.item_onestring_layout, stringPm, -1)
        val mSpm = findViewById<AutoCompleteTextView>(R.id.tv_seleter_pm)
        mSpm.threshold = 1
        findViewById<AutoCompleteTextView>(R.id.tv_seleter_pm).setAdapter(mApm)


        findViewById<ImageView>(R.id.seleter_pm_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDialog!!.show(findViewById(R.id.seleter_pm_iv))
            }
        })


        // Each filter field gets its own picker and autocomplete built from its type list.
        showIndicatorDialog(CjArrayList, SideslipOneView.findViewById<ImageView>(R.id.sideslip_cj_iv), SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_cj), 12)
        showIndicatorDialog(CzArrayList, SideslipOneView.findViewById<ImageView>(R.id.sideslip_cz_iv), SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_cz), 12)
        showIndicatorDialog(GgoneArrayList, SideslipOneView.findViewById<ImageView>(R.id.sideslip_ggone_iv), SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone), 12)
        showIndicatorDialog(GgtwoArrayList, SideslipOneView.findViewById<ImageView>(R.id.sideslip_ggtwo_iv), SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo), 12)
        showIndicatorDialog(GgthreeArrayList, SideslipOneView.findViewById<ImageView>(R.id.sideslip_ggthree_iv), SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree), 12)
        showIndicatorDialog(JlfsArrayList, SideslipOneView.findViewById<ImageView>(R.id.sideslip_jlfs_iv), SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_jlfs), 13)
    }

    /**
     * Builds a picker from the type names, shown next to ShowView, that writes the chosen name
     * into SetTextView, and also attaches the same names as autocomplete suggestions. SetTextView
     * is dereferenced with !!, so a null field throws here.
     */
    private fun showIndicatorDialog(arrayList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, ShowView: View, SetTextView: AutoCompleteTextView?, showFs: Int) {
        val stringArr = ArrayList<String>()
        stringArr.clear()
        if (arrayList != null) {
            val ArrayListSize = arrayList.size
            for (j in 0 until ArrayListSize) {
                stringArr.add(arrayList[j].name)
            }
        }
        var showDialog: IndicatorDialog? = null
        showDialog = IndicatorBuilder(this).width(400)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(showFs)
                .bgColor(-1)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, stringArr) {
                    override fun convert(holder: BaseViewHolder, item: String) {
                        holder.setText(R.id.item_indicator_tv, item)
                        holder.convertView.setOnClickListener {
                            SetTextView!!.setText(item)
                            showDialog!!.dismiss()
                        }
                    }
                })
                .create()
        ShowView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDialog!!.show(ShowView)
            }
        })
        val mAdapter = SearchAdapter<Any>(this, R.layout.item_onestring_layout, stringArr, -1)
        SetTextView!!.threshold = 1
        SetTextView.setAdapter(mAdapter)
    }


    private fun initTwoViews() {


    }


    /**
     * The section adapter uses one layout for item rows and another for group headers; headers
     * show the numbered customer text, and each item shows product, material, producer, stock
     * weight and the three spec parts joined by "*".
     */
    private fun initThreeViews() {
        val layoutManage = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        queries_rv.setLayoutManager(layoutManage)//给RecyclerView设置布局管理器
        threeViewAdapter = object : BaseSectionQuickAdapter<MyBaseSectionEnity<BankSaveQueriesEntity.BankSaveQueriesItemEntity>>(R.layout.item_newbanksave_item_rv_layout, R.layout.item_newbanksave_rv_layout, SectionData) {
            override fun convert(viewHolder: BaseViewHolder, itemData: MyBaseSectionEnity<BankSaveQueriesEntity.BankSaveQueriesItemEntity>) {
                val item = itemData.t
                viewHolder.getView<TextView>(R.id.item_nbs_pm).setText("" + DataConvertUtils.StringIsNullConvert(item.supplies, ""))
                viewHolder.getView<TextView>(R.id.item_nbs_cz).setText("" + DataConvertUtils.StringIsNullConvert(item.material, ""))
                viewHolder.getView<TextView>(R.id.item_nbs_gg).setText("" + DataConvertUtils.StringIsNullConvert(item.norm_one, "无") + "*" + DataConvertUtils.StringIsNullConvert(item.norm_two, "无") + "*" + DataConvertUtils.StringIsNullConvert(item.norm_three, "无"))
                viewHolder.getView<TextView>(R.id.item_nbs_cj).setText("" + DataConvertUtils.StringIsNullConvert(item.production_place, ""))
                viewHolder.getView<TextView>(R.id.item_nbs_kcl).setText("" + DataConvertUtils.DoubleIsNullConvert(item.sum_weight, 0.0))
            }

            override fun convertHead(viewHolder: BaseViewHolder, itemData: MyBaseSectionEnity<BankSaveQueriesEntity.BankSaveQueriesItemEntity>) {
                viewHolder.getView<TextView>(R.id.item_nbs_xh).setText("" + itemData.header)
            }
        }
        queries_rv.setAdapter(threeViewAdapter)

    }

    /**
     * Pull-down refresh never starts because every check returns false. Load-more fetches the next
     * page until pageIndex reaches totalPage, then falls back to REFRESH mode. With totalPage 3,
     * the first query loads page 1, two pulls load pages 2 and 3, and a third pull stops paging.
     * refreshComplete is called right after the request is sent, without waiting for its result.
     */
    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this@NewBankSaveQueriesAcitity)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                if (pageIndex >= totalPage) {
                    ptr_refresh_layout.refreshComplete()
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH)
                    return
                }
                // SectionMapList is not cleared here, so disposeListData merges the new page into
                // the existing groups.
                pageIndex++
                getStorageRecord()
                ptr_refresh_layout.refreshComplete()
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }
        })
        //刷新时，禁止水平方向移动
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        //下拉阻力
        ptr_refresh_layout.setResistance(1.2f)
        //设置刷新触发点占头部高度比例
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f)
        //设置刷新关闭时长
        ptr_refresh_layout.setDurationToClose(500)
        //头部下拉阻力
        ptr_refresh_layout.setResistanceHeader(2.2f)
    }

    /**
     * Sends only the token under the method name getOwnStorage, and hands the reply to
     * WarehouseAccountSubscriber; the subscription is registered through addSubscription.
     */
    private fun getWarehouseAccount() {
        val filed = JSONObject()
        try {
            filed.put("token", AppUserInfo(this@NewBankSaveQueriesAcitity).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val param = NetWork.postData("getOwnStorage", filed)
        val api = NetWork.createApi(GetApi::class.java)

        addSubscription(api.Queries_getOwnStorage(param.toString()), WarehouseAccountSubscriber(this))

    }

    /*
* 库存数据条件查询方法
* */
    private fun getStorageRecord() {
        val filed = JSONObject()
        try {
            filed.put("token", AppUserInfo(this@NewBankSaveQueriesAcitity).token)
            filed.put("party_id", DataConvertUtils.StringIsNull(oneMapList[tv_select_one.text.toString()], null))
            filed.put("customers", null)
            filed.put("manage_way", null)
            filed.put("material", DataConvertUtils.StringIsNull(SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_cz).text.toString(), null))
            filed.put("supplies", DataConvertUtils.StringIsNull(SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString(), null))
            filed.put("production_place", DataConvertUtils.StringIsNull(SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_cj).text.toString(), null))
            filed.put("norm_one", DataConvertUtils.StringIsNull(SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone).text.toString(), null))
            filed.put("norm_two", DataConvertUtils.StringIsNull(SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo).text.toString(), null))
            filed.put("norm_three", DataConvertUtils.StringIsNull(SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree).text.toString(), null))
            filed.put("measure_way", DataConvertUtils.StringIsNull(SideslipOneView.findViewById<AutoCompleteTextView>(R.id.sideslip_jlfs).text.toString(), null))
            filed.put("page", pageIndex)
            filed.put("page_size", pageSize)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val param = NetWork.postData("getStorageRecord", filed)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.BankSaveQueries_getStorageRecord(param.toString()), object : RxSubscribe<HttpResult<BankSaveQueriesEntity?>?>() {
            override fun _onSuccess(paramServerResultV2: HttpResult<BankSaveQueriesEntity?>?) {
                LogUtils.i("列表数据查询接口获取的数据结果：" + paramServerResultV2.toString())
                // Only error_code "0" counts as success; any other code shows the server message
                // and the empty state, even if earlier pages were on screen.
                if ("0" == paramServerResultV2!!.error_code) {
                    disposeListData(paramServerResultV2.detail!!)
                } else {
                    Toasty.info(this@NewBankSaveQueriesAcitity, "" + paramServerResultV2.error_msg).show()
                    loading_layout.showCenterEmpty()
                    loading_layout.setCenterNodataText("未查询到您的数据！")
                }

            }

            // Network failures also fall back to the empty state.
            override fun _onError(error: String?) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：" + error)
                loading_layout.showCenterEmpty()
                loading_layout.setCenterNodataText("未查询到您的数据！")
            }
        })


    }

    /*
    * 拿到查询的数据之后进行分组展示
    * */
    private fun disposeListData(queriesEntity: BankSaveQueriesEntity) {
        banksavequeries_rv_headtext.visibility = View.VISIBLE
        banksavequeries_rv_headtext_ztjl.setText("共" + DataConvertUtils.StringIsNullConvert(queriesEntity.total, "") + "条记录")
        banksavequeries_rv_headtext_zkcl.setText("库存总量" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalWeight, ""))
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        // A missing totalPage counts as 1, which stops load-more after the first page.
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)

        val ItemList = queriesEntity.items//数据源集合
        var ItemListSize = ItemList!!.size

        for (j in 0 until ItemListSize) {
            // Each new customer is inserted first with a null placeholder. The loop below replaces it
            // with that customer's items, which is what lets value!! in the grouping loop succeed.
            if (!SectionMapList.containsKey(ItemList[j].customer)) {
                SectionMapList.put(ItemList[j].customer, null)
            }
        }
        // Each group starts from its items from earlier pages and adds this page's matching items.
        // If customer A had 2 items and this page brings 3 more, A ends with 5. Putting a new
        // value for a key that already exists does not change the map's structure, so doing so
        // while iterating its keys does not throw.
        for (listValue in SectionMapList.keys) {
            // A fresh copy is made, so group lists from earlier pages are never changed in place.
            val listArray2 = ArrayList<BankSaveQueriesEntity.BankSaveQueriesItemEntity>(SectionMapList[listValue] ?: ArrayList())
            for (j in 0 until ItemListSize) {
                if (listValue == ItemList[j].customer) {
                    listArray2.add(ItemList[j])
                }
                SectionMapList.put(listValue, ArrayList(listArray2))
            }
        }
        //所有数据的分组展示
        SectionData.clear()
        index = 0
        for ((key, value) in SectionMapList) {
            // index restarts at 0 above, so groups are numbered from 1 each time the list is
            // rebuilt.
            index++
            SectionData.add(MyBaseSectionEnity(true, "" + index + "、" + key))
            val size = value!!.size
            for (i in 0 until size) {
                SectionData.add(MyBaseSectionEnity(value.get(i)))
            }
        }
//帐户查询使用的下拉框搜索
        val listString = ArrayList<String>()
        listString.clear()
        for (listValue in SectionMapList.keys) {
            listString.add(listValue)
        }
        var showDialog: IndicatorDialog? = null
        showDialog = IndicatorBuilder(this).width(600)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(12)
                .bgColor(-1)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, listString) {
                    override fun convert(holder: BaseViewHolder, item: String) {
                        holder.setText(R.id.item_indicator_tv, item)
                        holder.convertView.setOnClickListener {
                            head_result_sx.setText(item)
                            showDialog!!.dismiss()
                        }
                    }
                })
                .create()
        head_result_sx_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDialog!!.show(findViewById(R.id.head_result_sx_iv))
            }
        })
        //下拉框适配器
        val mAdapter = SearchAdapter<Any>(this, R.layout.item_onestring_layout, listString, -1)
        val mPlanetSpinner = findViewById<AutoCompleteTextView>(R.id.head_result_sx)
        mPlanetSpinner.threshold = 1
        findViewById<AutoCompleteTextView>(R.id.head_result_sx).setAdapter(mAdapter)

        /*
        * 如果数据集合有数据，显示数据列表
        * 如果数据集合为空，显示空界面
        * */
        threeViewAdapter!!.notifyDataSetChanged()
        if (SectionData.size > 0) {
            loading_layout.showContent()
        } else {
            banksavequeries_rv_headtext.visibility = View.GONE
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的数据！")
        }
    }


    /**
     * Stops the loading animation, and closes the helper only while the database is open. mDB is
     * dereferenced with !!, so a null database throws here.
     */
    override fun onDestroy() {
        super.onDestroy()
        loading_layout.clearLodingAami()
        if (mDB!!.isOpen()) {
            dbHelper!!.close()
            this.dbHelper = null
            this.mDB = null
        }
    }
}
