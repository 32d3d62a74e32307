/*
 * Shows a filterable, paged list of stock records in a full-width dialog and lets the user pick
 * one record, which is checked against the server and then handed on over EventBus. setInitData
 * must supply the lookup maps and the current ckText and hzText before the view is created,
 * because initViews reads them at once to load the filter choices from the local Baseinfo table.
 * onResume builds the owner picker and restarts the query at page 1, and getPageStorageRecord then
 * appends each page to both wxRvData and wxRvDatabf while numbering rows through the shared index
 * counter. Tapping a row's checkbox makes it the only checked row and runs validateElecBill, which
 * on success posts the item, dismisses the dialog and records the row's XuHao in selectStirng.
 */
package com.bridarex.cqdazong.direr.main.dialog

import android.app.DialogFragment
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity.AccountBookQueriesItemEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.net.retrofit.RxUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class SelectSubstanceFragmentDialog : DialogFragment() {
    /**
     * Root view inflated in onCreateView. Every findViewById below goes through it, so
     * initRefresh, loadBankData and the request callbacks all need onCreateView to have run first.
     */
    private var viewOne: View? = null

    /**
     * Opened in initViews with write-ahead logging and closed again in onDestroyView. loadBankData
     * is the only method here that reads mDB.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null

    /**
     * The maps come from setInitData. oneMapList[ckText] supplies party_id and the Baseinfo key,
     * oneMapListTwo[ckText] supplies warehouse_id, and twoMapListBf[hzText] supplies customers and
     * warehouse_sys_pk.
     */
    private var oneMapList: Map<String, String> = HashMap()
    private var oneMapListTwo: Map<String, String> = HashMap()
    private var twoMapList: Map<String, String> = HashMap()
    private var twoMapListBf: Map<String, String> = HashMap()
    /**
     * Key into oneMapList and oneMapListTwo. When it is empty, onResume skips building the owner
     * picker.
     */
    private var ckText: String = ""
    /**
     * Owner text currently in use as the key into twoMapListBf. onResume overwrites it with either
     * the user's earlier pick or the first entry of twoStringList.
     */
    private var hzText = ""
    /**
     * Set only when the user picks from the owner dialog, so that choice survives later resumes.
     * Otherwise each resume falls back to the first list entry.
     */
    private var userSelecthzText = ""
    var twoselectDialog: SelectDialog? = null
    var twoStringList: java.util.ArrayList<String>? = null
    /**
     * XuHao values of rows that passed validateElecBill. A row whose XuHao is here only gets a
     * repeat warning when tapped.
     */
    var selectStirng = ArrayList<String>()

    /**
     * pageIndex is the page being asked for, and pageSize is sent as page_size. total and
     * totalPage hold what the last successful response reported. Load-more compares pageIndex with
     * totalPage.
     */
    private var pageIndex = 1
    private val pageSize = 10
    private var total: Int = 0
    private var totalPage: Int = 0

    /**
     * wxRvData is the list handed to the adapter. wxRvDatabf receives the same pages and is the
     * source that disposeRVSingleSelection copies back into the adapter after setting the checked
     * flags.
     */
    private var wxRvData = ArrayList<AccountBookQueriesItemEntity>()
    private var wxRvDatabf = ArrayList<AccountBookQueriesItemEntity>()
    private var wxRvAdapter: CommonAdapter<AccountBookQueriesItemEntity>? = null
    private var selectListData = ArrayList<AccountBookQueriesItemEntity>()
    /**
     * Running row counter that feeds XuHao. It is reset to 0 together with pageIndex before every
     * fresh query.
     */
    private var index: Int = 0

    /**
     * Asks for a title-less window before any content exists. It then inflates with a null parent
     * and stores viewOne before initViews runs, because initRefresh reads viewOne and not the
     * passed rootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        viewOne = activity.layoutInflater.inflate(R.layout.dlg_selectsubstance_layout, null)
        initViews(viewOne!!)
        return viewOne
    }

    // 解决dialog 宽度不够
    override fun onResume() {
        // Stretches the window to the full display width in pixels and keeps the current height.
        super.onResume()
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        dialog.window!!.setLayout(metrics.widthPixels, dialog.window!!.attributes.height)

        // The owner picker is built only when a ckText was set and twoStringList holds at least
        // one entry. A new SelectDialog replaces the previous one on every resume.
        if (!ckText.equals("")) {
            viewOne!!.findViewById<TextView>(R.id.selectsubstance_ck).text = "$ckText"

            if (twoStringList != null) {
                if (twoStringList!!.size > 0) {
                    twoselectDialog = SelectDialog(activity, twoStringList)
                    twoselectDialog!!.setDialogMode(1)
                    // Preselects the first owner. When picked, the listener writes the choice to
                    // the label and to both hzText and userSelecthzText.
                    twoselectDialog!!.setSelectStr(twoStringList!![0])

                    twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                        override fun onClick(selectStr: String) {
                            viewOne!!.findViewById<TextView>(R.id.tv_select_two).text = "$selectStr"
                            hzText = selectStr
                            userSelecthzText = selectStr
                        }
                    })

                    viewOne!!.findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener {
                        if (twoselectDialog != null) {
                            twoselectDialog!!.show()
                        }
                    }

                    // An earlier user pick wins over the list head. With twoStringList ["A","B"]
                    // and an earlier pick of "B", a resume shows "B" and queries with "B".
                    if (!userSelecthzText.equals("")) {
                        viewOne!!.findViewById<TextView>(R.id.tv_select_two).text = "$userSelecthzText"
                        hzText = userSelecthzText
                    } else {
                        viewOne!!.findViewById<TextView>(R.id.tv_select_two).text = "" + DataConvertUtils.StringIsNull(twoStringList!![0], "")
                        hzText = "" + DataConvertUtils.StringIsNull(twoStringList!![0], "")
                    }
                }
            }
        }


        // Every resume re-queries from page 1 and clears both lists and the row counter, so
        // results and XuHao numbering start over.
        index = 0
        pageIndex = 1
        wxRvData.clear()
        // The adapter is always built in initViews during onCreateView, which comes before
        // onResume, so the non-null assertion holds here.
        wxRvAdapter!!.datas.clear()
        wxRvDatabf.clear()
        getPageStorageRecord()
    }

    private fun initViews(rootView: View) {
        // Opens a writable database through SQLdbHelper. It must come before loadBankData further
        // down, which queries mDB.
        dbHelper = SQLdbHelper(this.activity)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).writableDatabase

        initRefresh()

        //初始化仓单货物记录数据
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val wx_rv = rootView.findViewById<RecyclerView>(R.id.box_wzRv)
        wx_rv.layoutManager = layoutManager
        // The adapter is bound to wxRvData. Each row is drawn from one
        // AccountBookQueriesItemEntity.
        wxRvAdapter = object : CommonAdapter<AccountBookQueriesItemEntity>(activity, R.layout.item_box_selectsubstance_layout, wxRvData) {
            override fun convert(holder: ViewHolder, data: AccountBookQueriesItemEntity, position: Int) {
                //序号
                val item_ordinal_tv = holder.itemView.findViewById<TextView>(R.id.item_ordinal_tv)
                // The ordinal shown is XuHao, not the adapter position, so it continues across
                // pages.
                item_ordinal_tv.text = "" + DataConvertUtils.StringIsNullConvert(data.XuHao, "") + "、"

                val item_rv_text_one = holder.itemView.findViewById<TextView>(R.id.item_rv_text_one)
                // Builds three lines: the customer; then supplies, the three norms joined by "*",
                // material and production place; then balance count, balance weight and measure
                // way.
                item_rv_text_one.text = "" +
                        DataConvertUtils.StringIsNullConvert(data.customer, "") + "\n" +
                        DataConvertUtils.StringIsNullConvert(data.supplies, "") + "   " +
                        DataConvertUtils.StringIsNullConvert(data.norm_one, "") + "*" +
                        DataConvertUtils.StringIsNullConvert(data.norm_two, "") + "*" +
                        DataConvertUtils.StringIsNullConvert(data.norm_three, "") + "   " +
                        DataConvertUtils.StringIsNullConvert(data.material, "") + "   " +
                        DataConvertUtils.StringIsNullConvert(data.production_place, "") + "\n" +
                        "结存件数：" + DataConvertUtils.StringIsNullConvert(data.sum_number, "") + "   " +
                        "结存重量：" + DataConvertUtils.DoubleIsNullConvert(data.sum_weight, 0.0) + "   " +
                        DataConvertUtils.StringIsNullConvert(data.measure_way, "")

                //可开票量
                val item_rv_kkpl = holder.itemView.findViewById<TextView>(R.id.item_rv_kkpl)
                item_rv_kkpl.text = "可开票量：" + DataConvertUtils.DoubleIsNullConvert(data.available_weight, 0.0)

                //管理方式
                val item_rv_glfs = holder.itemView.findViewById<TextView>(R.id.item_rv_glfs)
                item_rv_glfs.text = "" + DataConvertUtils.StringIsNullConvert(data.manage_way, "")

                val item_rv_box = holder.itemView.findViewById<CheckBox>(R.id.item_rv_box)
                // isClickable is written only by disposeRVSingleSelection, so the box shows
                // whichever row was last made the single selection.
                item_rv_box.isChecked = data.isClickable

                item_rv_box.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        try {
                            // The visual selection is updated before the duplicate check, so even
                            // a repeat tap moves the check mark to this row. An index overrun
                            // inside disposeRVSingleSelection is only logged, and validation still
                            // goes ahead.
                            disposeRVSingleSelection(position, data)
                        } catch (e: IndexOutOfBoundsException) {
                            LogUtils.i("数据越界了！")
                        }

                        // This compares row numbers (XuHao). selectStirng only gains an entry
                        // after a successful validateElecBill, and deltSelterItem removes it
                        // again.
                        if (selectStirng.contains(data.XuHao)) {
                            Toasty.info(activity, "请您不要重复操作该物资！").show()
                        } else {
                            validateElecBill(data)
                        }
                    }
                })
            }
        }
        // Sets the same adapter on the RecyclerView that received the layout manager above.
        rootView.findViewById<RecyclerView>(R.id.box_wzRv).adapter = wxRvAdapter

        // Runs during onCreateView, so ckText must already come from setInitData. If the key is
        // absent, the lookup yields null and toString turns it into the text "null", which is what
        // the query then matches.
        loadBankData(oneMapList[ckText].toString() + "")

        //查询
        rootView.findViewById<Button>(R.id.bt_Queries).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Queries only when the owner label no longer shows the placeholder "货主". It
                // applies the same full reset as onResume, so a new query replaces the list
                // instead of appending to it.
                if (!rootView.findViewById<TextView>(R.id.tv_select_two).text.toString().equals("货主")) {
                    index = 0
                    pageIndex = 1
                    wxRvData.clear()
                    wxRvAdapter!!.datas.clear()
                    wxRvDatabf.clear()
                    getPageStorageRecord()
                } else {
                    Toasty.info(activity, "您需要选择要查询的货主").show()
                }
            }
        })

        // The close icon dismisses without posting anything.
        rootView.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@SelectSubstanceFragmentDialog.dismiss()
            }
        })
    }

    /**
     * Closes the helper only while the database is still open. It then drops both references, so
     * they are rebuilt by initViews if the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }

    /**
     * Only stores references; nothing is queried here. hzStringList becomes twoStringList, which
     * onResume turns into the owner picker.
     */
    fun setInitData(ckMapList: Map<String, String>,
                    ckMapListTwo: Map<String, String>,
                    hzMapList: Map<String, String>,
                    hzMapListTwo: Map<String, String>,
                    ckText: String,
                    hzText: String,
                    hzStringList: ArrayList<String>) {
        this.oneMapList = ckMapList
        this.oneMapListTwo = ckMapListTwo
        this.twoMapList = hzMapList
        this.twoMapListBf = hzMapListTwo

        this.ckText = ckText
        this.hzText = hzText
        this.twoStringList = hzStringList
    }

    /**
     * 数据库中获取仓库数据
     * @param partyId
     */
    private fun loadBankData(partyId: String) {
        // Parameterized lookup of Baseinfo rows whose bank_id equals partyId. Each row's base_data
        // column holds JSON for QueriesBaseDataEntity.
        val cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        var bankData: QueriesBaseDataEntity? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Every matching row is parsed, but each parse overwrites bankData, so the last
                // row read is the one used.
                do {
                    val noteInfo = cursor.getString(cursor.getColumnIndex("base_data"))
                    bankData = Gson().fromJson(noteInfo, QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        // With no matching row the four filter fields get neither a popup nor autocomplete. They
        // still work as free text for the query.
        if (bankData != null) {
            var Supplies: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
            var Production_place: java.util.ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
            var Material: java.util.ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
            var Norm_one: java.util.ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null

            // Picks out the four known typeName values and ignores any others. A type that never
            // appears stays null and becomes an empty choice list in showIndicatorDialog.
            for (index in 0..bankData!!.baseTypes.size - 1) {
                if (bankData!!.baseTypes[index].typeName.equals("supplies")) {//品名
                    Supplies = bankData!!.baseTypes[index].types

                } else if (bankData!!.baseTypes[index].typeName.equals("production_place")) {//产地
                    Production_place = bankData!!.baseTypes[index].types

                } else if (bankData!!.baseTypes[index].typeName.equals("material")) {//材质
                    Material = bankData!!.baseTypes[index].types

                } else if (bankData!!.baseTypes[index].typeName.equals("norm_one")) {//规格
                    Norm_one = bankData!!.baseTypes[index].types
                }
            }

            // Each list is wired to its icon, which opens the popup, and to its text field, which
            // receives the choice. All four pass 13 as the arrow direction.
            showIndicatorDialog(Supplies, viewOne!!.findViewById(R.id.selectsubstance_pm_iv), viewOne!!.findViewById(R.id.tv_selectsubstance_pm), 13)
            showIndicatorDialog(Production_place, viewOne!!.findViewById(R.id.selectsubstance_cj_iv), viewOne!!.findViewById(R.id.tv_selectsubstance_cj), 13)
            showIndicatorDialog(Material, viewOne!!.findViewById(R.id.selectsubstance_cz_iv), viewOne!!.findViewById(R.id.tv_selectsubstance_cz), 13)
            showIndicatorDialog(Norm_one, viewOne!!.findViewById(R.id.selectsubstance_gg_iv), viewOne!!.findViewById(R.id.tv_selectsubstance_gg), 13)
        }
    }

    /**
     * Turns the option names into both a popup list opened from showView and an autocomplete
     * source for setTextView. Either path ends with the chosen name in setTextView, which
     * getPageStorageRecord later reads as a filter.
     */
    private fun showIndicatorDialog(list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        val stringList = ArrayList<String>()
        stringList.clear()
        if (list != null) {
            for (i in 0..list.size - 1) {
                stringList.add(list[i].name)
            }
        }

        // Declared before it is assigned so that the row click listener inside the adapter can
        // reach the finished dialog to dismiss it.
        var indicatorDialog: IndicatorDialog? = null
        indicatorDialog = IndicatorBuilder(activity)
                .width(400)
                .height(DensityUtil.dip2px(activity, 230f))
                .ArrowDirection(showFs)
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, stringList) {
                    override fun convert(helper: BaseViewHolder, item: String) {
                        helper.itemView.findViewById<TextView>(R.id.item_indicator_text).text = "" + item
                        helper.itemView.findViewById<TextView>(R.id.item_indicator_text).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Writes the chosen name into the filter field and closes the
                                // popup. No query starts until the query button is pressed.
                                setTextView.setText("" + item)
                                indicatorDialog!!.dismiss()
                            }
                        })
                    }
                }).create()

        // The popup is shown anchored to the icon that was tapped.
        showView.setOnClickListener {
            indicatorDialog!!.show(showView)
        }

        val searchAdapter = SearchAdapter(activity, R.layout.item_onestring_layout, stringList, -1)
        // A threshold of 1 makes suggestions appear after the first typed character, drawn from
        // the same names as the popup.
        setTextView.threshold = 1
        setTextView.setAdapter(searchAdapter)
    }

    /**
     * 刷新控制
     */
    private fun initRefresh() {
        // Configures the pull layout that drives paging. Only the load-more callback actually
        // fetches data.
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this)
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2() {

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Starting a refresh only switches the mode back to BOTH. No request is made here.
                viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
            }

            // pageIndex is raised before the request, and refreshComplete runs right away without
            // waiting for the response. The totalPage check therefore uses the value from the
            // previous response. With totalPage 3, the pull that requests page 3 sets pageIndex
            // to 3 and switches load-more off.
            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                pageIndex++
                getPageStorageRecord()
                viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()

                if (pageIndex >= totalPage) {
                    viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }

            // Returns false whatever the content is. This handler therefore never reports that a
            // pull-down refresh may start, and paging is driven from the bottom.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }
        })
        // Gesture tuning for the pull layout: horizontal drags are ignored, and the resistance,
        // trigger ratio and close duration are fixed values.
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true)
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistance(1.2f)
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh(2.0f)
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setDurationToClose(500)
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistanceHeader(2.2f)
    }

    /**
     * 单选设置
     * @param position
     * @param objects
     */
    fun disposeRVSingleSelection(position: Int, objects: Any) {
        // Builds a flag array as long as the adapter's item count, true only at position. For
        // itemCount 5 and position 2 it is [false,false,true,false,false].
        val mBoolean = BooleanArray(wxRvAdapter!!.itemCount)
        for (i in 0..wxRvAdapter!!.itemCount - 1) {
            if (position == i) {
                mBoolean[i] = true
            } else {
                mBoolean[i] = false
            }
        }

        // Copies the flags onto wxRvDatabf by index. If wxRvDatabf holds more entries than the
        // adapter counts, mBoolean[i] throws IndexOutOfBoundsException, which the checkbox
        // listener catches.
        if (wxRvAdapter!!.datas.size > 0) {
            for (i in 0..wxRvDatabf.size - 1) {
                wxRvDatabf[i].isClickable = mBoolean[i]
            }
        }
        // Replaces the adapter's contents with wxRvDatabf and redraws, so each visible checkbox
        // follows its isClickable flag.
        wxRvAdapter!!.datas.removeAll(wxRvAdapter!!.datas)
        wxRvAdapter!!.datas.addAll(wxRvDatabf)
        wxRvAdapter!!.notifyDataSetChanged()
    }

    /**
     * Public entry that takes a XuHao out of selectStirng. Once removed, tapping that row runs
     * validateElecBill again instead of showing the repeat warning.
     */
    fun deltSelterItem(item: String) {
        selectStirng.remove(item)
    }

    /**
     * 获取仓单下仓单货物记录列表数据查询接口
     *
     */
    private fun getPageStorageRecord() {
        // A first-page request restores mode BOTH, undoing the switch to REFRESH that
        // onLoadMoreBegin makes on the last page.
        if (pageIndex == 1) viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
        viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showLoading()

        // Filters come from the ckText and hzText lookups and from the four text fields. Fields
        // the dialog has no input for are sent as null, and page and page_size carry the paging
        // state.
        var accountBookQueriesJson = JSONObject()
        try {
            accountBookQueriesJson.put("token", AppUserInfo(activity).getToken())
            accountBookQueriesJson.put("party_id", DataConvertUtils.StringIsNull(oneMapList[ckText], null))
            accountBookQueriesJson.put("customers", DataConvertUtils.StringIsNull(twoMapListBf[hzText], null))
            accountBookQueriesJson.put("manage_way", null)
            accountBookQueriesJson.put("material", DataConvertUtils.StringIsNull(viewOne!!.findViewById<AutoCompleteTextView>(R.id.tv_selectsubstance_cz).text.toString(), null))
            accountBookQueriesJson.put("measure_way", null)
            accountBookQueriesJson.put("supplies", DataConvertUtils.StringIsNull(viewOne!!.findViewById<AutoCompleteTextView>(R.id.tv_selectsubstance_pm).text.toString(), null))
            accountBookQueriesJson.put("production_place", DataConvertUtils.StringIsNull(viewOne!!.findViewById<AutoCompleteTextView>(R.id.tv_selectsubstance_cj).text.toString(), null))
            accountBookQueriesJson.put("norm_one", DataConvertUtils.StringIsNull(viewOne!!.findViewById<AutoCompleteTextView>(R.id.tv_selectsubstance_gg).text.toString(), null))
            accountBookQueriesJson.put("norm_two", null)
            accountBookQueriesJson.put("norm_three", null)
            accountBookQueriesJson.put("result", "3")
            accountBookQueriesJson.put("page", pageIndex)
            accountBookQueriesJson.put("page_size", pageSize)
            accountBookQueriesJson.put("accountType", "T")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Posts the body under the method name getPageStorageRecord. RxUtils.defaultSchedulers is
        // applied before subscribing, and the callbacks touch the views.
        NetWork.createApi(GetApi::class.java)
                .AccountBookQueries_getPageStorageRecord(NetWork.postData("getPageStorageRecord", accountBookQueriesJson).toString())
                .compose(RxUtils.defaultSchedulers())
                .subscribe(object : RxSubscribe<HttpResult<AccountBookQueriesEntity>>() {
                    override fun _onSuccess(t: HttpResult<AccountBookQueriesEntity>) {
                        LogUtils.i("列表数据查询接口获取的数据结果：" + t.toString())
                            // An error_code of "0" is the only case treated as success. total
                            // falls back to 0 and totalPage falls back to 1 when missing.
                            if (t.error_code.equals("0")) {
                                t.detail!!.page
                                total = DataConvertUtils.IntIsNullConvert(t.detail!!.total, 0)
                                totalPage = DataConvertUtils.IntIsNullConvert(t.detail!!.totalPage, 1)

                                t.detail!!.items!!.let {
                                    for (index in it.indices) {
                                        // XuHao is a running row number that carries across pages.
                                        // Page 1 of 10 items gets 1..10 and page 2 gets 11..20.
                                        // index is reset to 0 before each fresh query, so
                                        // numbering restarts at 1.
                                        ++this@SelectSubstanceFragmentDialog.index
                                        it[index].XuHao = "" + this@SelectSubstanceFragmentDialog.index
                                    }

                                    // Each page is appended to both lists, so wxRvDatabf keeps
                                    // mirroring wxRvData for disposeRVSingleSelection.
                                    wxRvData.addAll(it)
                                    wxRvDatabf.addAll(it)
                                    wxRvAdapter!!.notifyDataSetChanged()

                                    // Both branches show the content view, so an empty result
                                    // leaves an empty list on screen.
                                    if (wxRvData.size > 0) {
                                        viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                                    } else {
                                        viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                                    }
                                }
                            } else {
                                // On a non-zero error_code, the server's error_msg is shown and
                                // nothing is added to the lists.
                                viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                                Toasty.info(activity, "" + t.error_msg).show()
                            }
                    }

                    // A transport error is only logged and the loading view is cleared. pageIndex
                    // keeps the increment made by onLoadMoreBegin.
                    override fun _onError(message: String) {
                        LogUtils.i("列表数据查询接口获取的错误原因：" + message.toString())
                        viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                    }
                })
    }

    /**
     * 物资可开票量验证
     *
     * @param itemEntity 物资信息
     */
    fun validateElecBill(itemEntity: AccountBookQueriesItemEntity) {
        // Sends the tapped row's attributes, with warehouse_id from oneMapListTwo[ckText] and
        // warehouse_sys_pk from twoMapListBf[hzText], passing the row's customer_id as the second
        // argument.
        var validateElecBillJson = JSONObject()
        try {
            validateElecBillJson.put("token", AppUserInfo(activity).getToken())
            validateElecBillJson.put("warehouse_id", DataConvertUtils.StringIsNull(oneMapListTwo.get(ckText), null))
            validateElecBillJson.put("warehouse_sys_pk", DataConvertUtils.StringIsNull(twoMapListBf.get(hzText), itemEntity.customer_id))
            validateElecBillJson.put("account_page_no", itemEntity.accountpage_id)
            validateElecBillJson.put("available_weight", itemEntity.available_weight)

            validateElecBillJson.put("product_name", DataConvertUtils.StringIsNull(itemEntity.supplies, null))
            validateElecBillJson.put("norms1", DataConvertUtils.StringIsNull(itemEntity.norm_one, null))
            validateElecBillJson.put("norms2", DataConvertUtils.StringIsNull(itemEntity.norm_two, null))
            validateElecBillJson.put("norms3", DataConvertUtils.StringIsNull(itemEntity.norm_three, null))
            validateElecBillJson.put("material", DataConvertUtils.StringIsNull(itemEntity.material, null))
            validateElecBillJson.put("production", DataConvertUtils.StringIsNull(itemEntity.production_place, null))
            validateElecBillJson.put("meterage_mode", DataConvertUtils.StringIsNull(itemEntity.measure_way, null))
            validateElecBillJson.put("management", DataConvertUtils.StringIsNull(itemEntity.manage_way, null))

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Posts under the method name validateElecBill. The success detail is a String that
        // replaces the row's available_weight.
        NetWork.createApi(GetApi::class.java)
                .validateElecBill(NetWork.postData("validateElecBill", validateElecBillJson).toString())
                .compose(RxUtils.defaultSchedulers())
                .subscribe(object : RxSubscribe<HttpResult<String>>() {
                    // A failed call is only logged. The row's XuHao never enters selectStirng, so
                    // the row can be tapped again.
                    override fun _onError(message: String) {
                        LogUtils.i("物资可开票量验证接口获取的错误原因：" + message.toString())
                    }

                    override fun _onSuccess(t: HttpResult<String>) {
                        LogUtils.i("物资可开票量验证接口获取的数据结果：" + t.toString())
                            if (t.error_code.equals("0")) {
                                // The server's returned value replaces available_weight before the
                                // item is posted on EventBus. XuHao is recorded after dismiss,
                                // because selectStirng is a field and outlives the dismissed
                                // dialog.
                                itemEntity.available_weight = t.detail!!
                                val eventBus = MessageEvent(itemEntity)
                                EventBus.getDefault().post(eventBus)
                                dismiss()
                                selectStirng.add(itemEntity.XuHao)
                            } else {
                                // On a non-zero error_code, the dialog stays open and the server's
                                // error_msg is shown. selectStirng is left unchanged.
                                Toasty.info(activity, "" + t.error_msg).show()
                            }
                    }
                })
    }
}
