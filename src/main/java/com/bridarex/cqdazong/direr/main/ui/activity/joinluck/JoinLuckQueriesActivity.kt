/*
 * Lets the user pick a warehouse, an owner under that warehouse, a time range and optional
 * filters, then loads matching records from the server page by page and lists them. Picking a
 * warehouse, from the top bar or the right slide panel, clears the owner state, requests that
 * warehouse's owners and reads cached base data from a local WCDB database to fill the name and
 * place suggestions. Both query buttons reset paging and call getFeederRecord, which turns the
 * shown labels into ids through oneMapList, twoMapList and twoMapListBf. disposeListData numbers
 * each returned row and appends it, and loading more raises pageIndex and sends the same request
 * again.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.joinluck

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
import com.bridarex.cqdazong.direr.main.entity.JoinLuckQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import kotlin.jvm.internal.Ref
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

import org.json.JSONException
import org.json.JSONObject

/**
 * 接运查询
 */
class JoinLuckQueriesActivity : AppBaseActivity() {


    /**
     * Inflated slide-panel layout, created in initOneViewSideslip. Every handler reaches it with
     * !!, so it has to exist before any dialog callback or default time range writes to it.
     */
    var SideslipOneView: View? = null

    /**
     * Left empty: data is first requested from onStart and from the query buttons.
     */
    override fun loadData() {}

    //查询仓库选择器
    var oneStringList: ArrayList<String> = ArrayList()
    /**
     * Warehouse label to warehouse id, read by the label shown in tv_select_one. The id is sent as
     * party_id and is also the bank_id key for the cached base data.
     */
    var oneMapList: MutableMap<String, String> = HashMap()
    /**
     * Built on oneStringList itself, so entries added to that list later are the options the
     * dialog offers.
     */
    var oneselectDialog: SelectDialog? = null

    //选择货主
    val twoStringList = ArrayList<String>()
    /**
     * Owner label to accountId. The value for the owner chosen at query time is kept in accountId
     * and passed on to the detail screen.
     */
    var twoMapList: MutableMap<String, String> = HashMap()
    /**
     * Owner label to warehouseSysPk, sent as customers. The 全部 label has no entry in either owner
     * map, so looking it up gives null.
     */
    var twoMapListBf: MutableMap<String, String> = HashMap()
    /**
     * Built on twoStringList, which getOwnWhouseAccount fills after each warehouse pick.
     */
    var twoselectDialog: SelectDialog? = null

    //基础数据
    private var baseDataEntity: QueriesBaseDataEntity? = null
    //SQLiteOpenHelper
    private var dbHelper: SQLiteOpenHelper? = null
    //数据库的写入接口
    private var mDB: SQLiteDatabase? = null
    //适配器
    private var threeViewAdapter: BaseQuickAdapter<*>? = null
    //接运查询实体
    private var threeViewRvData = ArrayList<JoinLuckQueriesEntity.JoinLuckQueriesItemEntity>()

    private var sideslipOne: XCSlideView? = null
    /**
     * Full screen width, used as the slide panel's width.
     */
    private var mScreenWidth: Int = 0

    /**
     * Range start and end as "date HH:mm:ss" strings. They are set by the radio group, by the
     * today default in initOneViews or by the panel's time pickers, whichever ran last.
     */
    private var begintime = ""
    private var endtime = ""

    /**
     * Recomputed on each getFeederRecord call from the owner label shown at that moment.
     */
    private var accountId = ""

    /**
     * Taken from the last response's total. The visible count comes from the response itself, not
     * from this field.
     */
    private var total: Int = 0
    /**
     * Page to request, starting at 1. Load-more raises it and the query buttons reset it to 1.
     */
    private var pageIndex: Int = 1
    /**
     * Rows requested per page, sent as page_size.
     */
    private val pageSize: Int = 30
    /**
     * Taken from the response, defaulting to 1. Load-more stops offering itself once pageIndex has
     * passed this value.
     */
    private var totalPage: Int = 0
    /**
     * Running row number across all pages of one query. For example, after a first page of 30 rows
     * it is 30, so the next page is numbered 31 to 60.
     */
    private var index: Int = 0

    /**
     * The layout is set first because every init method looks up views in it. initThreeViews
     * builds the adapter that the query buttons clear.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_joinluckqueries_layout)
        setTitleBar(true, "接运查询", false)
        initOneViews()
        initTwoViews()
        initThreeViews()
        initRefresh()
    }

    /**
     * While the warehouse list is still empty, the warehouse request runs again each time the
     * screen starts.
     */
    override fun onStart() {
        super.onStart()
        if (oneStringList!!.size == 0) {
            getWarehouseAccount()
        }
    }

    /**
     * Has no body; the warehouse and owner selectors are both wired in initOneViews.
     */
    private fun initTwoViews() {

    }

    private fun initOneViews() {

        // WAL is switched on before the writable database is opened. mDB is then kept for
        // loadBankData's queries until onDestroy closes the helper.
        dbHelper = SQLdbHelper(this@JoinLuckQueriesActivity)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).writableDatabase

        //选择查询的仓库
        oneselectDialog = SelectDialog(this@JoinLuckQueriesActivity, oneStringList!!)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                //选中选项在这里取值
                findViewById<TextView>(R.id.tv_select_one).setText(selectStr + "")
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).setText(selectStr + "")
                // The owner list, both owner id maps and the owner label are reset, so no owner
                // from an earlier warehouse is sent with the new one.
                twoStringList!!.clear()
                twoMapList!!.clear()
                twoMapListBf!!.clear()
                findViewById<TextView>(R.id.tv_select_two).setText("全部")
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).setText("全部")
                //取到选中的仓库的Id，去获取该仓库下的货主信息
                if (selectStr != "") {
                    getOwnWhouseAccount(oneMapList!![selectStr]!!)
                    loadBankData(oneMapList!![selectStr]!!)
                }
            }
        })
        findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })

        //选择查询的货主
        twoselectDialog = SelectDialog(this@JoinLuckQueriesActivity, twoStringList!!)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                //选中选项在这里取值
                findViewById<TextView>(R.id.tv_select_two).setText(selectStr + "")
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).setText(selectStr + "")
            }
        })
        findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // "仓库" is the placeholder label, so the owner dialog opens only after a warehouse
                // has been picked.
                if (findViewById<TextView>(R.id.tv_select_one).text.toString() != "仓库") {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                } else {
                    Toasty.info(this@JoinLuckQueriesActivity, "请您选择仓库").show()
                }
            }
        })

        //查询条件
        findViewById<RadioButton>(R.id.rb_one).isChecked = true
        // Each branch sets the start to 00:00:00 on the date that getPeriodDate returns for its
        // key, and the end to 23:59:59 on the end date.
        findViewById<RadioGroup>(R.id.queries_radiogroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
                if (checkedId == findViewById<RadioButton>(R.id.rb_one).id) {
                    LogUtils.i("选择了今天，时间为" + TimeTampUtils.getPeriodDate("今天"))
                    begintime = TimeTampUtils.getPeriodDate("今天") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"

                } else if (checkedId == findViewById<RadioButton>(R.id.rb_two).id) {
                    LogUtils.i("选择了昨天,时间为" + TimeTampUtils.getPeriodDate("昨天"))
                    begintime = TimeTampUtils.getPeriodDate("昨天") + " 00:00:00"
                    // 昨天 ends at the end of yesterday; the other ranges end at the end of today.
                    endtime = TimeTampUtils.getPeriodDate("昨天") + " 23:59:59"

                } else if (checkedId == findViewById<RadioButton>(R.id.rb_three).id) {
                    LogUtils.i("选择了近三天,时间为" + TimeTampUtils.getPeriodDate("近三天"))
                    begintime = TimeTampUtils.getPeriodDate("近三天") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                } else if (checkedId == findViewById<RadioButton>(R.id.rb_four).id) {
                    LogUtils.i("选择了近一周,时间为" + TimeTampUtils.getPeriodDate("近一周"))
                    begintime = TimeTampUtils.getPeriodDate("近一周") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                } else if (checkedId == findViewById<RadioButton>(R.id.rb_five).id) {
                    LogUtils.i("选择了本月,时间为" + TimeTampUtils.getPeriodDate("本月"))
                    begintime = TimeTampUtils.getPeriodDate("本月") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                }
                // The panel shows the new range, so a query from either button sends the same
                // begintime and endtime.
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kssj).setText(begintime)
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_jssj).setText(endtime)
            }
        })

        //筛选
        initOneViewSideslip()
        // Opens the filter panel only if it is not already showing, and counts each tap as an
        // analytics event.
        findViewById<RadioButton>(R.id.tv_filter_by).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!sideslipOne!!.isShow) {
                    sideslipOne!!.show()
                }
                //MOB统计
                MobclickAgent.onEvent(this@JoinLuckQueriesActivity, "JoinLuckScreen_clickSum", "接运筛选点击数")
            }
        })

        // Default range is today, matching rb_one being checked above. This runs after
        // initOneViewSideslip because it writes into SideslipOneView.
        begintime = TimeTampUtils.getPeriodDate("今天") + " 00:00:00"
        endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
        SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kssj).setText(begintime)
        SideslipOneView!!.findViewById<TextView>(R.id.sideslip_jssj).setText(endtime)

        //查询按钮
        findViewById<Button>(R.id.bt_Queries).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A new query empties both the row list and the adapter data and restarts at page
                // 1 with numbering from 0. It also sets the mode back to BOTH, because an earlier
                // query may have left it at REFRESH after reaching its last page.
                if (findViewById<TextView>(R.id.tv_select_one).text.toString() != "仓库") {
                    findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                    threeViewRvData.clear()
                    threeViewAdapter!!.data.clear()
                    pageIndex = 1
                    index = 0
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
                    getFeederRecord()
                } else {
                    Toasty.info(this@JoinLuckQueriesActivity, "您需要选择要查询仓库和货主").show()
                }
            }
        })

    }

    private fun initOneViewSideslip() {
        // Element 0 of the returned pair is taken as the width and used as the panel width, so the
        // panel covers the whole screen.
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this@JoinLuckQueriesActivity)[0]
        SideslipOneView = LayoutInflater.from(this@JoinLuckQueriesActivity).inflate(R.layout.joinluckqueries_sideslip_layout, null)
        initSideslipOneViews(SideslipOneView!!)
        sideslipOne = XCSlideView.create(this@JoinLuckQueriesActivity, XCSlideView.Positon.RIGHT)
        sideslipOne!!.setMenuView(this@JoinLuckQueriesActivity, SideslipOneView!!)
        sideslipOne!!.setMenuWidth(mScreenWidth)
        sideslipOne!!.switchMaskView(false)

    }

    private fun initSideslipOneViews(sideslipOneView: View) {
        // The panel's warehouse and owner rows open the same dialogs as the top bar, with the same
        // rule that a warehouse must be chosen before an owner.
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_ck_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_hz_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (findViewById<TextView>(R.id.tv_select_one).text.toString() != "仓库") {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                } else {
                    Toasty.info(this@JoinLuckQueriesActivity, "请您选择仓库").show()
                }
            }
        })
        val sideslip_kssjDialog = TimePickerDialog(this@JoinLuckQueriesActivity)
        sideslip_kssjDialog.setDialogMode(1)
        sideslip_kssjDialog!!.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                // The formatted pick is written to the panel and then read back into begintime, so
                // the field and the label always match. It replaces the radio-group start until
                // the radio choice changes again.
                sideslipOneView!!.findViewById<TextView>(R.id.sideslip_kssj).setText(TimeTampUtils.normToData(year, month, day, hour, minute))
                begintime = sideslipOneView!!.findViewById<TextView>(R.id.sideslip_kssj).text.toString()
            }
        })
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_kssj_rl).setOnClickListener(SideslipKssjClickListener(sideslip_kssjDialog))
        val sideslip_jssjDialog = TimePickerDialog(this@JoinLuckQueriesActivity)
        sideslip_jssjDialog.setDialogMode(1)
        sideslip_jssjDialog!!.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                // Same pattern for the end time: the panel text is the value stored in endtime.
                sideslipOneView!!.findViewById<TextView>(R.id.sideslip_jssj).setText(TimeTampUtils.normToData(year, month, day, hour, minute))
                endtime = sideslipOneView!!.findViewById<TextView>(R.id.sideslip_jssj).text.toString()
            }
        })
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_jssj_rl).setOnClickListener(SideslipJssjClickListener(sideslip_jssjDialog))
        sideslipOneView.findViewById<Button>(R.id.sideslip_query).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Same reset and request as bt_Queries; the panel also closes once the request is
                // sent.
                if (findViewById<TextView>(R.id.tv_select_one).text.toString() != "仓库") {
                    findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                    threeViewRvData.clear()
                    threeViewAdapter!!.data.clear()
                    pageIndex = 1
                    index = 0
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
                    getFeederRecord()
                    if (sideslipOne!!.isShow) {
                        sideslipOne!!.dismiss()
                    }
                } else {
                    Toasty.info(this@JoinLuckQueriesActivity, "您需要选择要查询仓库和货主").show()
                }
            }
        })
        // Cancel only closes the panel. Filters typed there stay and are sent with the next query.
        sideslipOneView.findViewById<Button>(R.id.sideslip_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            }
        })
        // Tapping sideslip_text also closes the panel without starting a query.
        sideslipOneView.findViewById<TextView>(R.id.sideslip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            }
        })
    }


    /**
     * 获取基础数据，并动态加载到筛选里面
     */
    internal fun loadBankData(partyId: String) {
        // When several rows match, the last one wins. baseDataEntity is reset first, so with no
        // matching row no entity is used.
        baseDataEntity = null
        // Base data is cached per warehouse as JSON in Baseinfo.base_data, keyed by bank_id, and
        // each matching row is parsed with Gson.
        val c = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    baseDataEntity = Gson().fromJson(c.getString(c.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (c.moveToNext())
            }
            c.close()
        }

        var supplies: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null  //品名
        var norm_three: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null //规格三
        var production_place: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null //产地
        var material: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null  //材料
        var norm_one: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null  //规格一
        var norm_two: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null  //规格二
        // The status dialog is wired only when base data exists for the chosen warehouse; without
        // it, the name and place suggestions are emptied.
        if (baseDataEntity != null) {
            // typeName picks which list each entry fills. If a typeName appears twice, the later
            // entry replaces the earlier list.
            for (i in 0 until baseDataEntity!!.baseTypes.size) {
                when (baseDataEntity!!.baseTypes.get(i).typeName) {
                //品名
                    "supplies" -> supplies = baseDataEntity!!.baseTypes.get(i).types
                //规格三
                    "norm_three" -> norm_three = baseDataEntity!!.baseTypes.get(i).types
                //产地
                    "production_place" -> production_place = baseDataEntity!!.baseTypes.get(i).types
                //材料
                    "material" -> material = baseDataEntity!!.baseTypes.get(i).types
                //规格一
                    "norm_one" -> norm_one = baseDataEntity!!.baseTypes.get(i).types
                //规格二
                    "norm_two" -> norm_two = baseDataEntity!!.baseTypes.get(i).types
                    else -> {
                    }
                }
            }

            // The name suggestions and indicator list are rebuilt from the supplies names for this
            // warehouse.
            showIndicatorDialog(supplies, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_pm_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm), 13)

            //验收状态
            val zt = ArrayList<String>()
            zt.add("全部")
            zt.add("验收中")
            zt.add("待上账")
            zt.add("已上账")
            val ztDialog = SelectDialog(this@JoinLuckQueriesActivity, zt)
            ztDialog.setDialogMode(1)
            ztDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                override fun onClick(selectStr: String) {
                    //选中选项在这里取值
                    SideslipOneView!!.findViewById<TextView>(R.id.sideslip_zt).setText(selectStr + "")
                }
            })
            SideslipOneView!!.findViewById<RelativeLayout>(R.id.sideslip_zt_rl).setOnClickListener(SideslipZtClickListener(ztDialog))

            // Place suggestions come from production_place in the same way.
            showIndicatorDialog(production_place, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cj_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj), 13)
        } else {
            // With no cached base data, both fields get empty suggestion lists, which replaces the
            // previous warehouse's suggestions.
            showIndicatorDialog(null, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_pm_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm), 13)
            showIndicatorDialog(null, SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cj_iv), SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj), 13)
        }
    }

    /**
     * The loading view is swapped for the content first so the spinner does not stay over the
     * list, then the message is shown.
     */
    private fun showQueryFailed(message: String) {
        findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        Toasty.info(this@JoinLuckQueriesActivity, message).show()
    }

    /**
     * 动态加载显示扩展List的弹窗，可设置呼出方向
     */
    private fun showIndicatorDialog(list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        //筛选list
        var strList = ArrayList<String>()
        // Names are copied from the list in order; a null list leaves strList empty. The same
        // strList feeds both the indicator dialog and the autocomplete adapter.
        strList.clear()
        if (list != null) {
            for (i in 0 until list.size) {
                strList.add(list[i].name)
            }
        }

        // A holder lets the adapter and the click listener receive it before the dialog is
        // built. Both read the dialog from it once create() has filled it.
        var indicatorDialog = Ref.ObjectRef<IndicatorDialog>()
        // The item adapter is given the target text field and the holder, which holds the built
        // dialog once create() returns.
        indicatorDialog.element = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this@JoinLuckQueriesActivity, 200f))
                .ArrowDirection(showFs) //筛选弹出的方向
                .bgColor(-1)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this@JoinLuckQueriesActivity, LinearLayoutManager.VERTICAL, false))
                .adapter(IndicatorItemAdapter(setTextView, indicatorDialog, null, R.layout.item_indicator_dialog_layout, strList))
                .create()
        // Tapping the anchor view opens this warehouse's indicator dialog. A later call for the
        // same view sets a new listener and dialog.
        showView.setOnClickListener(IndicatorShowClickListener(indicatorDialog, showView))




        //--------其他查询条件的自动模糊匹配-----
        var searchAdapter = SearchAdapter(this@JoinLuckQueriesActivity, R.layout.item_onestring_layout, strList, -1)
        // Suggestions begin after a single typed character, filtered from strList.
        setTextView.setThreshold(1)// 从第一个字母开始就开始自动提示
        setTextView.setAdapter(searchAdapter)

    }


    private fun initThreeViews() {
        val layoutManager = LinearLayoutManager(this@JoinLuckQueriesActivity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.queries_rv).layoutManager = layoutManager
        // The adapter binds threeViewRvData, the list that disposeListData appends to and the
        // query buttons clear.
        threeViewAdapter = object : BaseQuickAdapter<JoinLuckQueriesEntity.JoinLuckQueriesItemEntity>(R.layout.item_joinluck_queries_layout, threeViewRvData!!) {
            // Missing text fields show as empty, except the three spec parts, which show as 无. For
            // example norm_one "10", norm_two null and norm_three "2" give "10*无*2". Weights fall
            // back to 0.0, and the piece-count views are hidden.
            override fun convert(helper: BaseViewHolder, items: JoinLuckQueriesEntity.JoinLuckQueriesItemEntity) {

                //序号
                (helper.getView(R.id.item_ordinal_tv) as TextView).setText(DataConvertUtils.StringIsNullConvert(items.XuHao, "") + "、")

                //客户、品名、材料、规格、产地
                (helper.getView(R.id.item_queries_text_one) as TextView).setText(
                        DataConvertUtils.StringIsNullConvert(items.customers,"")
                        +"\n"
                        +DataConvertUtils.StringIsNullConvert(items.supplies,"")+
                                "    "+
                                DataConvertUtils.StringIsNullConvert(items.material,"")+
                                "    "+
                                DataConvertUtils.StringIsNullConvert(items.norm_one,"无")+"*"+DataConvertUtils.StringIsNullConvert(items.norm_two,"无")+"*"+DataConvertUtils.StringIsNullConvert(items.norm_three,"无")+
                                "    "+
                                DataConvertUtils.StringIsNullConvert(items.production_place,""))

                //状态
                (helper.getView(R.id.item_queries_status) as TextView).setText("" + DataConvertUtils.StringIsNullConvert(items.status, ""))


                (helper.getView(R.id.item_queries_yszl) as TextView).setText("" + DataConvertUtils.DoubleIsNullConvert("" + items.sum_weight, 0.0))
                //实账后重量
                (helper.getView(R.id.item_queries_szzl) as TextView).setText("" + DataConvertUtils.DoubleIsNullConvert(items.sum_account_weight, 0.0))
                //验收件数
                (helper.getView(R.id.item_queries_ysjs) as TextView).setText("" + DataConvertUtils.StringIsNullConvert("", ""))
                (helper.getView(R.id.item_queries_ysjs) as TextView).visibility = View.GONE
                //实账后件数
                (helper.getView(R.id.item_queries_szjs) as TextView).setText("" + DataConvertUtils.StringIsNullConvert("", ""))
                (helper.getView(R.id.item_queries_szjs) as TextView).visibility = View.GONE
            }
        }
        findViewById<RecyclerView>(R.id.queries_rv).adapter = threeViewAdapter
        threeViewAdapter!!.setOnRecyclerViewItemClickListener(object : BaseQuickAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // The tapped row is passed on whole as a Serializable, with the accountId computed
                // by the last query rather than the owner label shown now.
                val items = threeViewAdapter!!.getItem(i) as JoinLuckQueriesEntity.JoinLuckQueriesItemEntity
                val intentNews = Bundle()
                intentNews.putSerializable(IntentPostConstants.joinLuckQueriesItemEntity, items)
                intentNews.putString(IntentPostConstants.accountId, accountId)
                ActivityUtils.goForward(this@JoinLuckQueriesActivity, JoinLuckDetailsActivity::class.java, intentNews, false)
            }
        })
    }

    private fun initRefresh() {
        // Tying the last-update time to this activity keeps the header's time label per screen.
        val ptrFrameLayout = findViewById<View>(R.id.ptr_refresh_layout) as PtrClassicFrameLayout
        ptrFrameLayout.setLastUpdateTimeRelateObject(this)
        // 下拉刷新，上拉加载
        ptrFrameLayout.setPtrHandler(object : PtrDefaultHandler2() {
            //下拉刷新
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A pull-down starts no request; it only sets the mode back to BOTH.
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
            }

            //上啦加载
            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                // The next page is requested and the footer animation is ended at once, without
                // waiting for the response. The check against totalPage runs after that request
                // has been sent, and switching to REFRESH stops further load-more.
                pageIndex += 1
                getFeederRecord()
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                if (pageIndex > totalPage) {
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.REFRESH
                }
            }


            // Returning false keeps the pull-down refresh from starting, so only load-more at the
            // bottom is used.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }
        })
        // Horizontal drags are ignored so they do not start a pull or load.
        ptrFrameLayout.disableWhenHorizontalMove(true)
        // 阻尼感
        ptrFrameLayout.resistance = 1.2f
        // 触发刷新时移动的位置比例
        ptrFrameLayout.ratioOfHeaderHeightToRefresh = 2F
        // 回弹延时
        ptrFrameLayout.durationToClose = 500
        // 头部阻尼感
        ptrFrameLayout.resistanceHeader = 2.2f
    }

    /**
     * 接口
     */

    //获取仓储账户查询接口
    private fun getWarehouseAccount() {
        //请求json
        val jsonObject = JSONObject()
        // A JSONException is only printed, and the request is still sent with whatever fields went
        // in.
        try {
            jsonObject.put("token", AppUserInfo(this@JoinLuckQueriesActivity).getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The method name and the JSON are handed to NetWork.postData, and its string form is the
        // request body. The response goes to WarehouseAccountSubscriber with this activity.
        val requestBody = NetWork.postData("getOwnStorage", jsonObject)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.Queries_getOwnStorage(requestBody.toString()), WarehouseAccountSubscriber(this))
    }

    //获取仓库下的货主接口
    internal fun getOwnWhouseAccount(partyId: String) {
        //请求json
        val jsonObject = JSONObject()
        // The request carries the token and the warehouse id that was picked.
        try {
            jsonObject.put("token", AppUserInfo(this@JoinLuckQueriesActivity).getToken())
            jsonObject.put("warehousePartyId", partyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("getOwnWhouseAccount", jsonObject)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.Queries_getOwnWhouseAccount(requestBody.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                LogUtils.i("获取仓储账户查询接口获取的数据结果：" + httpResult.toString())
                // Owners load only when error_code is "0". 全部 goes first, then each owner label
                // maps to both ids. If two owners share a label, the later ids win in the maps but
                // the label is listed twice. Entries are appended; the warehouse handler clears
                // them before each call.
                if (httpResult.error_code == "0") {
                    twoStringList!!.add("全部")
                    for (i in 0 until httpResult.detail!!.list!!.size) {
                        twoMapList!!.put("" + httpResult.detail!!.list!!.get(i).cargoOwner, "" + httpResult.detail!!.list!!.get(i).accountId)
                        twoMapListBf!!.put("" + httpResult.detail!!.list!!.get(i).cargoOwner, "" + httpResult.detail!!.list!!.get(i).warehouseSysPk)
                        twoStringList!!.add("" + httpResult.detail!!.list!!.get(i).cargoOwner)
                    }
                    // The dialog starts with its first entry, 全部, selected.
                    twoselectDialog!!.setSelectStr(twoStringList!!.get(0))
                }
            }

            // On failure the error is only logged, and the owner dialog keeps whatever list it
            // has.
            override fun _onError(message: String) {
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：$message")
            }
        })
    }

    //列表数据查询接口
    internal fun getFeederRecord() {
        //请求json
        val jsonObject = JSONObject()
        try {
            // accountId is kept for the detail screen; with the owner label 全部 there is no entry
            // in twoMapList, so the lookup passes null to StringIsNull.
            accountId = "" + DataConvertUtils.StringIsNull(twoMapList!!.get(findViewById<TextView>(R.id.tv_select_two).text.toString()), "")
            jsonObject.put("token", AppUserInfo(this@JoinLuckQueriesActivity).getToken())
            // The warehouse and owner labels are turned into ids here. customers gets
            // warehouseSysPk from twoMapListBf, not accountId.
            jsonObject.put("party_id", DataConvertUtils.StringIsNull(oneMapList!!.get(findViewById<TextView>(R.id.tv_select_one).text.toString()), null))
            jsonObject.put("customers", DataConvertUtils.StringIsNull(twoMapListBf!!.get(findViewById<TextView>(R.id.tv_select_two).text.toString()), null))
            // Place, name and transfer number are sent as typed in the panel, each passed through
            // StringIsNull with a null fallback.
            jsonObject.put("production_place", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj).text.toString(), null))
            jsonObject.put("supplies", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString(), null))
            jsonObject.put("tranship_no", DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<ClearEditText>(R.id.sideslip_cch).text.toString(), null))
            // The acceptance status goes as its code, as the enter-bank query sends it; 全部 sends none.
            when (SideslipOneView!!.findViewById<TextView>(R.id.sideslip_zt).text.toString()) {
                "验收中" -> jsonObject.put("status", "0")
                "待上账" -> jsonObject.put("status", "1")
                "已上账" -> jsonObject.put("status", "2")
            }
            // The range is whatever the radio group or pickers set last. page comes from
            // pageIndex, which the caller set before this call.
            jsonObject.put("begintime", DataConvertUtils.StringIsNull(begintime, null))
            jsonObject.put("endtime", DataConvertUtils.StringIsNull(endtime, null))
            jsonObject.put("page", pageIndex)
            jsonObject.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBody = NetWork.postData("getFeederRecord", jsonObject)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.JoinLuckQueries_getFeederRecord(requestBody.toString()), object : RxSubscribe<HttpResult<JoinLuckQueriesEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<JoinLuckQueriesEntity>) {
                LogUtils.i("列表数据查询接口获取的数据结果：" + httpResult.toString())

                // Only error_code "0" counts as success, and then detail is expected to be
                // present. Any other code shows the failure message.
                if (httpResult.error_code == "0") {

                    disposeListData(httpResult.detail!!)
                } else {
                    showQueryFailed("查询失败")
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：$message")
                // Network or parse errors show the message together with its cause.
                showQueryFailed("查询失败：$message")
            }
        })
    }

    private fun disposeListData(queriesEntity: JoinLuckQueriesEntity) {
        // The summary header is shown again here and hidden once more when the list turns out
        // empty.
        findViewById<View>(R.id.joinluckqueries_rv_headtext).visibility = View.VISIBLE

        //共N条记录
        findViewById<TextView>(R.id.queries_num_tv).setText("共" + DataConvertUtils.StringIsNullConvert(queriesEntity.total, "") + "条记录")
        //待验收：
        findViewById<TextView>(R.id.joinluckqueries_rv_headtext_one).setText("待验收：" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalAccount, "0"))
        //已验收：
        findViewById<TextView>(R.id.joinluckqueries_rv_headtext_two).setText("已验收：" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalWeight, "0"))

        // totalPage falls back to 1 when missing, so a single page then ends load-more after the
        // next request.
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)
        val data = queriesEntity.items
        // Rows are numbered from the running index, so numbering continues across pages and starts
        // again only when a query button resets index.
        for (i in 0 until data.size) {
            index += 1
            data[i].XuHao = index.toString() + ""
        }
        threeViewRvData.addAll(data)

        threeViewAdapter!!.notifyDataSetChanged()


        // The empty check uses the accumulated list, so a later empty page leaves rows already
        // shown in place.
        if (threeViewRvData!!.size > 0) {
            findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        } else {
            findViewById<View>(R.id.joinluckqueries_rv_headtext).visibility = View.GONE
            findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
            findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loading animation is cleared, and the helper is closed only while the database is
        // still open; the references are then dropped.
        findViewById<LoadingLayout>(R.id.loading_layout).clearLodingAami()
        if (mDB!!.isOpen()) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }


}
