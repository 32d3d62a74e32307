/*
 * Runs the outbound-record query screen: the user picks a warehouse, then an owner, a time range
 * and optional filters, and pages through the matching records. Picking a warehouse clears the
 * owner lists, fetches that warehouse's owners and loads filter options from the local Baseinfo
 * table into the right-hand side panel. The top bar and the side panel share one set of fields:
 * begintime and endtime, the timeFilag basis, and whichever of the audi_* or accepted_* pairs
 * holds the range. Both query buttons reset paging and call getOutStorageRecord, which reads every
 * filter from the labels. Its response is appended by disposeListData, and the pull-up footer then
 * fetches later pages.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.outbank

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.RadioGroup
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
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.base.baseview.XCSlideView
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.OutBankQueriesEntity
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
import com.tencent.wcdb.Cursor
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.act_outbankqueries_layout.*
import kotlinx.android.synthetic.main.outbankqueries_sideslip_layout.view.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Description:出库查询界面
 */
class OutBankQueriesAcitity : AppBaseActivity() {
    //出库查询侧滑第一个View
    var SideslipOneView: View? = null
    /**
     * Set from the first element of SlideDensityUtil.getScreenWidthAndHeight and used as the side
     * panel's menu width, so the panel spans that full width.
     */
    private var mScreenWidth:Int = 0
    /**
     * Opened in initOneViews and closed in onDestroy, which also nulls it.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    /**
     * Writable handle from dbHelper; loadBankData reads Baseinfo through it, and onDestroy
     * dereferences it with !!, so initOneViews must have run first.
     */
    private var mDB: SQLiteDatabase? = null
    //第一步选择对话框
    var oneselectDialog: SelectDialog? = null
    //第一步字符数组集合
    var oneStringList = arrayListOf<String>()
    //第一步键值对,key为仓库名字,value为partyId
    var oneMapList = mutableMapOf<String, String>()
    //第二部字符串数组
    val twoStringList = arrayListOf<String>()
    //第二步键值对,key为货主账户名,value为 accountId
    var twoMapList = mutableMapOf<String, String>()
    //第二步键值对,key为货主账户名,value为 warehouseSysPk
    var twoMapListBf = mutableMapOf<String, String>()
    //第二步选择对话框
    var twoselectDialog: SelectDialog? = null
    //侧滑侧滑抽屉
    private var sideslipOne: XCSlideView? = null
    //时间
    private var begintime = ""
    /**
     * Together with begintime, holds the chosen range as "date time" text; all time listeners copy
     * both into whichever pair timeFilag or the side panel radio selects.
     */
    private var endtime = ""
    /**
     * Holds "开票" or "实际", set only by the side panel radio listener; the top radio listener reads
     * it to choose which time pair gets the range.
     */
    private var timeFilag = "开票"
    /**
     * The audi_* pair carries the range when the basis is "实际", and the accepted_* pair carries it
     * when the basis is "开票". The other pair is always set to empty text.
     */
    private var audi_start_time = ""
    private var audi_end_time = ""
    private var accepted_start_time = ""
    private var accepted_end_time = ""
    //查询返回的基础数据对象实体
    private var baseDataEntity: QueriesBaseDataEntity? = null

    /**
     * One-based page number. The query buttons reset it to 1, and each pull-up increments it
     * before fetching.
     */
    private var pageIndex = 1
    /**
     * Sent as page_size on every list request.
     */
    private val pageSize = 20
    /**
     * Taken from each list response; it is the total reported by the server, not the count of
     * loaded rows.
     */
    private var total:Int = 0
    /**
     * Taken from each response, with 1 as the fallback; onLoadMoreBegin compares pageIndex with it
     * to stop further paging.
     */
    private var totalPage:Int = 0
    /**
     * Running ordinal across pages, reset only by the query buttons. For example, two pages of 20
     * rows are numbered 1 to 40.
     */
    private var index = 0

    //列表数据适配器集合
    private var threeViewRvData = arrayListOf<OutBankQueriesEntity.OutQueriesItemEntity>()
    /**
     * Adapter built over threeViewRvData in initThreeViews; the query buttons clear both the list
     * and the adapter's data before a fresh page 1.
     */
    private var threeViewAdapter: BaseQuickAdapter<OutBankQueriesEntity.OutQueriesItemEntity>? = null

    /**
     * Set by getOutStorageRecord from the current labels and forwarded with partyId to the detail
     * screen on item click, so both reflect the last query sent.
     */
    private var accountId = ""
    private var partyId = ""
    /**
     * Read from the owner label at click time, not at query time.
     */
    private var companyName = ""
    /**
     * 加载布局
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // Must come first, because the synthetic view properties used by the init methods resolve
        // against this content view.
        setContentView(R.layout.act_outbankqueries_layout)
        setTitleBar(true, "出库查询", false)
        // Builds the side panel (SideslipOneView) and opens the database; later listeners
        // dereference both with !!.
        initOneViews()
        initTwoViews()
        // Creates threeViewAdapter, which the query buttons set up in initOneViews use; they can
        // only fire after this has run.
        initThreeViews()
        initRefresh()
    }

    /**
     * Fetches the warehouse list on every start while oneStringList is still empty, so coming back
     * to the screen does not fetch again once it holds entries.
     */
    override fun onStart() {
        super.onStart()
        if (oneStringList.size == 0) {
            getWarehouseAccount()
        }
    }

    private fun initOneViews() {
        // WAL is enabled on the helper before the writable database is requested.
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).writableDatabase

        // The dialog is given oneStringList itself, and the first-step selection is read back from
        // tv_select_one's text.
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            // A new warehouse invalidates the owner choice, so the owner lists and maps are
            // cleared and both owner labels go back to "全部" before the new warehouse's owners are
            // fetched.
            override fun onClick(position: String) {
                tv_select_one.text = "" + position
                SideslipOneView!!.sideslip_ck.text = "" + position
                twoStringList.clear()
                twoMapList.clear()
                twoMapListBf.clear()
                tv_select_two.text = "全部"
                SideslipOneView!!.sideslip_hz.text = "全部"
                // An empty selection only resets the labels. Any other name must be a key of
                // oneMapList, because the !! lookups would throw otherwise.
                if (!position.equals("")){
                    // getOwnWhouseAccount appends to the lists just cleared above, so owners from
                    // a previous warehouse never remain.
                    getOwnWhouseAccount(oneMapList[position]!!)
                    loadBankData(oneMapList[position]!!)
                }
            }
        })

        // Opens the same dialog as the side panel's warehouse row, so both selectors go through
        // the one listener above.
        seleter_lin_one.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (oneselectDialog != null){
                    oneselectDialog!!.show()
                }
            }
        })
        //仓库账户选择下滑框
        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            // The chosen label text is later the key into twoMapList and twoMapListBf. "全部" is
            // added to the list but never to the maps.
            override fun onClick(position: String) {
                tv_select_two.text = "" + position
                SideslipOneView!!.sideslip_hz.text = "" + position
            }
        })
        seleter_lin_two.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Label text "仓库" is treated as no warehouse chosen yet, which gates the owner
                // picker; the owner list is empty until a warehouse is picked.
                if (!tv_select_one.text.toString().equals("仓库")){
                    if (twoselectDialog != null){
                        twoselectDialog!!.show()
                    }
                }else{
                    Toasty.info(this@OutBankQueriesAcitity, "请您选择仓库").show()
                }
            }
        })


        //选择查询时间段
        rb_one.setChecked(true)
        // Fires only on user changes, because rb_one is checked before this listener is attached;
        // the matching default range is therefore set by hand further down.
        queries_radiogroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == rb_one.getId()) {
                    LogUtils.i("选择了今天，时间为${TimeTampUtils.getPeriodDate("今天")}")
                    // Each option adds fixed times to a day string from TimeTampUtils. Single-day
                    // options use that same day for both ends, for example "今天" 00:00:00 to "今天"
                    // 23:59:59.
                    begintime = TimeTampUtils.getPeriodDate("今天") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                } else if (checkedId == rb_two.getId()) {
                    LogUtils.i("选择了昨天,时间为${TimeTampUtils.getPeriodDate("昨天")}")
                    begintime = TimeTampUtils.getPeriodDate("昨天") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("昨天") + " 23:59:59"
                } else if (checkedId == rb_three.getId()) {
                    LogUtils.i("选择了近三天,时间为${TimeTampUtils.getPeriodDate("近三天")}")
                    begintime = TimeTampUtils.getPeriodDate("近三天") + " 00:00:00"
                    // Multi-day options start at the first day returned for the period and always
                    // end at today's 23:59:59.
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                } else if (checkedId == rb_four.getId()) {
                    LogUtils.i("选择了近一周,时间为${TimeTampUtils.getPeriodDate("近一周")}")
                    begintime = TimeTampUtils.getPeriodDate("近一周") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                } else if (checkedId == rb_five.getId()) {
                    LogUtils.i("选择了本月,时间为${TimeTampUtils.getPeriodDate("本月")}")
                    begintime = TimeTampUtils.getPeriodDate("本月") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                }
                // Keeps the side panel's time labels in step with the top bar choice.
                SideslipOneView!!.sideslip_kssj.text = begintime
                SideslipOneView!!.sideslip_jssj.text = endtime
                // Exactly one time pair carries the range and the other is emptied. timeFilag
                // follows the side panel radio, so this listener fills the pair chosen there.
                if (timeFilag.equals("开票", false)) {
                    audi_start_time = ""
                    audi_end_time = ""
                    accepted_start_time = begintime
                    accepted_end_time = endtime
                } else if (timeFilag.equals("实际", false)) {
                    audi_start_time = begintime + ""
                    audi_end_time = endtime + ""
                    accepted_start_time = ""
                    accepted_end_time = ""
                }
            }
        })

        // Must run before the default-time lines below and before any listener, because it creates
        // SideslipOneView, which they dereference with !!.
        initOneViewSideslip()

        //筛选
        tv_filter_by.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only opens the panel when it is hidden, so repeated taps do not show it twice.
                if (!sideslipOne!!.isShow())
                    sideslipOne!!.show()
                MobclickAgent.onEvent(this@OutBankQueriesAcitity, "OutBankScreen_clickSum", "出库筛选点击数");
            }
        })

        // Sets the defaults that match rb_one and rb_sideslip_one being checked without their
        // listeners firing: today's full day on the accepted pair.
        begintime = TimeTampUtils.getPeriodDate("今天") + " 00:00:00"
        endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
        SideslipOneView!!.sideslip_kssj.text = begintime
        SideslipOneView!!.sideslip_jssj.text = endtime
        audi_start_time = ""
        audi_end_time = ""
        accepted_start_time = begintime
        accepted_end_time = endtime
        // Starts a new query from page 1. It clears both the list and the adapter data, resets
        // pageIndex and the ordinal counter, and sets mode BOTH so load-more works again after
        // paging had switched it to REFRESH.
        bt_Queries.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!tv_select_one.text.toString().equals("仓库")) {
                    loading_layout.showCenterLoading()
                    threeViewRvData.clear()
                    threeViewAdapter!!.data.clear()
                    pageIndex = 1
                    index = 0
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
                    getOutStorageRecord()
                }else{
                    Toasty.info(this@OutBankQueriesAcitity, "您需要选择要查询仓库和货主").show()
                }
            }
        })
    }

    private fun initOneViewSideslip(){
        // Inflates the panel content with no parent and hands it to XCSlideView on the right, at
        // full screen width and without the mask view.
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this)[0]
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.outbankqueries_sideslip_layout, null)
        initSideslipOneViews(SideslipOneView!!)
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        sideslipOne!!.setMenuView(this, SideslipOneView!!)
        sideslipOne!!.setMenuWidth(mScreenWidth)
        sideslipOne!!.switchMaskView(false)
    }


    private fun initSideslipOneViews(sideslipOneView: View) {
        // Shares oneselectDialog with the top bar, so a choice here updates both warehouse labels.
        sideslipOneView.sideslip_ck_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (oneselectDialog != null){
                    oneselectDialog!!.show()
                }
            }
        })

        //货主
        sideslipOneView.sideslip_hz_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!tv_select_one.text.toString().equals("仓库")) {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                }else{
                    Toasty.info(this@OutBankQueriesAcitity, "请您选择仓库").show()
                }
            }
        })

        // Checked before the listener is attached, so the default basis "开票" and its accepted pair
        // come from the field initialiser and the defaults in initOneViews.
        sideslipOneView.rb_sideslip_one.isChecked = true
        // Switching basis moves the current begintime and endtime into the other pair and empties
        // the old one, without needing a new time pick.
        sideslipOneView.sideslip_rg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(p0: RadioGroup?, checkedId: Int) {
                if (checkedId == sideslipOneView.rb_sideslip_one.id) {
                    timeFilag = "开票"
                    audi_start_time = ""
                    audi_end_time = ""
                    accepted_start_time = begintime
                    accepted_end_time = endtime
                } else if (checkedId == sideslipOneView.rb_sideslip_two.id) {
                    timeFilag = "实际"
                    audi_start_time = begintime
                    audi_end_time = endtime
                    accepted_start_time = ""
                    accepted_end_time = ""
                }
            }
        })

        //开始时间
        val timePicker = TimePickerDialog(this)
        // Each picker writes its formatted value into the panel label and reads it back from
        // there, so the label and begintime or endtime hold the same text.
        timePicker.setDialogMode(1)
        timePicker.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(yearInt: Int, monthInt: Int, dayInt: Int, houInt: String, minuteInt: String) {
                sideslipOneView.sideslip_kssj.text = TimeTampUtils.normToData(yearInt, monthInt, dayInt, houInt, minuteInt)
                begintime = sideslipOneView.sideslip_kssj.text.toString()
                // The pair is chosen from the side panel radio state rather than from timeFilag;
                // the radio listener keeps the two in step.
                if (sideslipOneView.rb_sideslip_one.isChecked()) {
                    audi_start_time = ""
                    audi_end_time = ""
                    accepted_start_time = begintime
                    accepted_end_time = endtime
                } else if (sideslipOneView.rb_sideslip_two.isChecked()) {
                    audi_start_time = begintime
                    audi_end_time = endtime
                    accepted_start_time = ""
                    accepted_end_time = ""
                }
            }
        })
        sideslipOneView.sideslip_kssj_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                timePicker.show()
            }
        })

        //结束时间
        val endTimePicker = TimePickerDialog(this)
        endTimePicker.setDialogMode(1)
        // Mirrors the start picker: it updates endtime, then refills whichever pair the side radio
        // selects with the current begintime and the new endtime.
        endTimePicker.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(yearInt: Int, monthInt: Int, dayInt: Int, houInt: String, minuteInt: String) {
                sideslipOneView.sideslip_jssj.text = TimeTampUtils.normToData(yearInt, monthInt, dayInt, houInt, minuteInt)
                endtime = sideslipOneView.sideslip_jssj.text.toString()
                if (sideslipOneView.rb_sideslip_one.isChecked()) {
                    audi_start_time = ""
                    audi_end_time = ""
                    accepted_start_time = begintime
                    accepted_end_time = endtime
                } else if (sideslipOneView.rb_sideslip_two.isChecked()) {
                    audi_start_time = begintime
                    audi_end_time = endtime
                    accepted_start_time = ""
                    accepted_end_time = ""
                }
            }
        })
        sideslipOneView.sideslip_jssj_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                endTimePicker.show()
            }
        })

        //侧滑详情查询
        sideslipOneView.sideslip_query.setOnClickListener(object : View.OnClickListener {
            // Same reset-and-query steps as bt_Queries, and it also closes the panel once the
            // request is sent.
            override fun onClick(v: View?) {
                if (!tv_select_one.text.toString().equals("仓库")) {
                    loading_layout.showCenterLoading()
                    threeViewRvData.clear()
                    threeViewAdapter!!.data.clear()
                    pageIndex = 1
                    index = 0
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
                    getOutStorageRecord()
                    if (sideslipOne!!.isShow) {
                        sideslipOne!!.dismiss()
                    }
                }else{
                    Toasty.info(this@OutBankQueriesAcitity, "您需要选择要查询仓库和货主").show()
                }
            }
        })
        //侧滑取消查询
        sideslipOneView.sideslip_cancel.setOnClickListener(object : View.OnClickListener {
            // The cancel and blank-area taps only close the panel; filter values stay and apply to
            // the next query.
            override fun onClick(v: View) {
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            }
        })
        //侧滑空白区域
        sideslipOneView.sideslip_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            }
        })
    }

    fun loadBankData(partyId: String) {
        // The partyId is bound as a query argument. If several rows match, the last row's
        // base_data wins. If none match, baseDataEntity is null and empty lists are bound.
        baseDataEntity = null
        val c:Cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if(c!=null) {
            if (c.moveToFirst()) {
                do {
                    baseDataEntity = Gson().fromJson(c.getString(c.getColumnIndex("base_data")),QueriesBaseDataEntity::class.java)
                } while (c.moveToNext());
            }
            c.close()
        }
        // Each category stays null when its typeName is absent, and showIndicatorDialog then shows
        // an empty list for that field.
        var Suppliesname:ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var Bankname:ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var Outwayname:ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var Materialname:ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var Normsname:ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var Normtwoname:ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var Normthreename:ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        // The bound is 0 when the entity or its baseTypes is null, so the !! inside the loop is
        // only reached when both exist.
        for (i in 0 until (baseDataEntity?.baseTypes?.size ?: 0)){
            // Names not listed here are ignored. If a name appears twice, the later entry's types
            // replace the earlier ones.
            when(baseDataEntity!!.baseTypes.get(i).typeName){
                "supplies" ->{Suppliesname = baseDataEntity!!.baseTypes.get(i).types}
                "production_place"->{Bankname = baseDataEntity!!.baseTypes.get(i).types}
                "material"->{Materialname = baseDataEntity!!.baseTypes.get(i).types}
                "norm_one"->{Normsname = baseDataEntity!!.baseTypes.get(i).types}
                "norm_two"->{Normtwoname = baseDataEntity!!.baseTypes.get(i).types}
                "norm_three"->{Normthreename = baseDataEntity!!.baseTypes.get(i).types}
                "out_way"->{Outwayname = baseDataEntity!!.baseTypes.get(i).types}
            }
        }

        // Each call wires one arrow icon to a dropdown and one text field to autocomplete over the
        // same names; the last argument is passed through as the arrow direction.
        showIndicatorDialog(Suppliesname,SideslipOneView!!.sideslip_pm_iv,SideslipOneView!!.sideslip_pm,12)

        // These labels must stay identical to those in the when block of getOutStorageRecord,
        // which maps them by position to status "0" to "7". For example, "待复核" is sent as "3".
        var t = arrayListOf<String>("已开票", "待出库","出库中", "待复核", "已复核", "已结算", "已完结", "已作废")
        // A new dialog and row listener are created on every warehouse pick, and each replaces the
        // previous listener on sideslip_zt_rl.
        var thspinnerselectDialog = SelectDialog(this, t)
        thspinnerselectDialog!!.setDialogMode(1)
        thspinnerselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(position: String) {
                SideslipOneView!!.sideslip_zt.text = "" + position
            }
        })
        SideslipOneView!!.sideslip_zt_rl.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (thspinnerselectDialog!= null){
                    thspinnerselectDialog!!.show()
                }
            }
        })

        showIndicatorDialog(Bankname,SideslipOneView!!.sideslip_cj_iv,SideslipOneView!!.sideslip_cj,12)
        showIndicatorDialog(Outwayname,SideslipOneView!!.sideslip_ckfs_iv,SideslipOneView!!.sideslip_ckfs,12)
        showIndicatorDialog(Materialname,SideslipOneView!!.sideslip_cz_iv,SideslipOneView!!.sideslip_cz,12)
        showIndicatorDialog(Normsname,SideslipOneView!!.sideslip_ggone_iv,SideslipOneView!!.sideslip_ggone,12)
        showIndicatorDialog(Normtwoname,SideslipOneView!!.sideslip_ggtwo_iv,SideslipOneView!!.sideslip_ggtwo,13)
        showIndicatorDialog(Normthreename,SideslipOneView!!.sideslip_ggthree_iv,SideslipOneView!!.sideslip_ggthree,13)
    }


    private fun initTwoViews() {

    }

    override fun loadData() {

    }

    /**
     * Copies the entry names, or none if list is null, into one list that backs both the popup
     * dialog and the text field's suggestions.
     */
    private fun showIndicatorDialog(list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, show: View,set: AutoCompleteTextView,showfs: Int){
        var name = arrayListOf<String>()
        name.clear()
        if (list != null)
        for (i in 0 until list.size)
            name.add(list[i].name)

        // Declared before it is built so the item click lambda can capture it; the lambda only
        // runs after create() has assigned it.
        var dialog: IndicatorDialog? = null
        dialog = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this, 200F))
                .ArrowDirection(showfs)
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, name) {
                    override fun convert(holder: BaseViewHolder, item: String) {
                        val itemText = holder.getView<TextView>(R.id.item_indicator_tv)
                        itemText.text = item
                        itemText.setOnClickListener {
                            // Picking an item writes its name into the field, which
                            // getOutStorageRecord later reads as the filter value.
                            set.setText(item)
                            dialog?.dismiss()
                        }
                    }
                })
                .create()
        // Tapping the arrow toggles the dialog: it dismisses it when showing and otherwise shows
        // it anchored at the arrow view.
        class OnClick : View.OnClickListener{
            override fun onClick(v: View?) {
                if (dialog != null) {
                    if (dialog!!.isShowing()) {
                        dialog!!.dismiss()
                    }else{
                        dialog!!.showCenter(show)
                    }
                }
            }
        }
        show.setOnClickListener(OnClick())
        var namedata = SearchAdapter(this,R.layout.item_onestring_layout,name,-1)
        // Suggestions start after one typed character.
        set.setThreshold(1)
        set.setAdapter(namedata)
    }

    /**
     * 初始化出库记录列表数据
     */
    private fun initThreeViews() {
        val mgr = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        queries_rv.layoutManager = mgr

        // The adapter renders each row from the item's fields. XuHao is the ordinal set in
        // disposeListData, and each field is given a fallback of empty text, or 0.0 for
        // realout_weight.
        threeViewAdapter = object:BaseQuickAdapter<OutBankQueriesEntity.OutQueriesItemEntity>(R.layout.item_outbank_queries_layout, threeViewRvData) {
            override fun convert(viewholder: BaseViewHolder, itemEntity: OutBankQueriesEntity.OutQueriesItemEntity) {
                viewholder.getView<TextView>(R.id.item_ordinal_tv).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "")}、"
                viewholder.getView<TextView>(R.id.item_queries_text_one).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.customer_name, "")}\n" +
                        "${DataConvertUtils.StringIsNullConvert(itemEntity.supplies, "")}  ${DataConvertUtils.StringIsNullConvert(itemEntity.material, "")}  " +
                        "${DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "")}*${DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "")}*${DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "")}  " +
                        "${DataConvertUtils.StringIsNullConvert(itemEntity.production_place, "")}\n" +
                        "客户提单号:${DataConvertUtils.StringIsNullConvert(itemEntity.deliverybill_no, "")}\n" +
                        "实提重量：${DataConvertUtils.DoubleIsNullConvert(itemEntity.realout_weight,0.0)}  实提件数：${DataConvertUtils.StringIsNullConvert(itemEntity.realout_quantity, "")}\n" +
                        "预提件数：${DataConvertUtils.StringIsNullConvert(itemEntity.plan_quantity, "")}"

                viewholder.getView<TextView>(R.id.item_queries_status).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity.status, "")
            }
        }
        queries_rv.adapter = threeViewAdapter

        threeViewAdapter!!.setOnRecyclerViewItemClickListener(object:BaseQuickAdapter.OnRecyclerViewItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The item is passed as a Serializable together with the IDs captured by the last
                // query and the owner label shown now.
                val uDA = threeViewAdapter!!.getItem(position) as  OutBankQueriesEntity.OutQueriesItemEntity
                val bundle = Bundle()
                bundle.putSerializable(IntentPostConstants.outBankQueriesItemEntity, uDA)
                bundle.putString(IntentPostConstants.accountId, accountId)
                bundle.putString(IntentPostConstants.partyId, partyId)
                companyName = tv_select_two.text.toString()
                bundle.putString(IntentPostConstants.companyName, companyName)
                ActivityUtils.goForward(this@OutBankQueriesAcitity, OutBankDetailsActivity::class.java, bundle, false)
            }
        })
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            // Returning false keeps pull-down from starting a refresh, so only the pull-up footer
            // triggers loading.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            }

            // The next page is requested and the footer is closed at once, without waiting for the
            // response.
            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                pageIndex++
                getOutStorageRecord()
                ptr_refresh_layout.refreshComplete()
                // The check uses the index this request just used, so the footer is switched off
                // after a pull has requested a page number above totalPage.
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }
        })

        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.resistance = 1.2f
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2f)
        ptr_refresh_layout.durationToClose = 500
        ptr_refresh_layout.resistanceHeader = 2.2f
    }

/************************************Net*********************************************************************************/
    /**
     * 获取仓库列表
     */
    private fun getWarehouseAccount() {
        // Sends only the token; the response goes to WarehouseAccountCallback, which is given this
        // activity.
        val json = JSONObject()
        try {
            json.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = NetWork.postData("getOwnStorage", json)
        addSubscription(NetWork.createApi(GetApi::class.java).Queries_getOwnStorage(params.toString()), WarehouseAccountCallback(this))
    }

    /**
     * 获取某个仓库下面的货主
     */
    fun getOwnWhouseAccount(partyId: String) {
        // Sends the token and the chosen warehouse's partyId.
        val json = JSONObject()
        try {
            json.put("token", AppUserInfo(this).token)
            json.put("warehousePartyId",partyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = NetWork.postData("getOwnWhouseAccount", json)
        val subscribe = object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
            override fun _onSuccess(result: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                LogUtils.i("获取仓储账户查询接口获取的数据结果：" + result.toString())
                // Only error code "0" fills the lists; any other code and the error path only log,
                // leaving the owner picker empty.
                if (result.error_code.equals("0",false)){
                    // "全部" is always entry 0 and has no map key. Both maps are keyed by
                    // cargoOwner, so a repeated owner name keeps the last values in the maps but
                    // appears twice in the list.
                    twoStringList.add("全部")
                    for (i in 0 until result.detail!!.list!!.size){
                        twoMapList.put(result.detail!!.list!![i].cargoOwner.toString(), result.detail!!.list!![i].accountId.toString())
                        twoMapListBf.put(result.detail!!.list!![i].cargoOwner.toString(), result.detail!!.list!![i].warehouseSysPk.toString())
                        twoStringList.add(result.detail!!.list!![i].cargoOwner.toString())
                    }
                    twoselectDialog!!.setSelectStr(twoStringList[0])
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
            }
        }
        addSubscription(NetWork.createApi(GetApi::class.java).Queries_getOwnWhouseAccount(params.toString()), subscribe)
    }

    /**
     * 获取出库记录列表数据
     */
    fun getOutStorageRecord() {
        val json = JSONObject()
        try {
            // Both IDs are looked up by the visible label text. "全部" or the unset placeholder
            // finds no key, and the "" fallback then applies.
            accountId = "" + DataConvertUtils.StringIsNull(twoMapList[tv_select_two.text.toString()],"")
            partyId ="" + DataConvertUtils.StringIsNull(oneMapList[tv_select_one.text.toString()], "")

            json.put("token", AppUserInfo(this).token)
            // Every filter is read from the current labels and passed through StringIsNull with a
            // null fallback, so the request reflects the panel as it is right now.
            json.put("party_id", DataConvertUtils.StringIsNull(oneMapList[tv_select_one.text.toString()], null))
            json.put("customers", DataConvertUtils.StringIsNull(twoMapListBf[tv_select_two.text.toString()], null))
            json.put("audi_start_time", DataConvertUtils.StringIsNull(audi_start_time, null))
            json.put("audi_end_time", DataConvertUtils.StringIsNull(audi_end_time, null))
            json.put("accepted_start_time", DataConvertUtils.StringIsNull(accepted_start_time, null))
            json.put("accepted_end_time", DataConvertUtils.StringIsNull(accepted_end_time, null))
            json.put("supplies", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_pm.text.toString(), null))
            json.put("deliverybill_no", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_thdh.text.toString(), null))
            json.put("delivery_car_id", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_thch.text.toString(), null))
            json.put("production_place", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_cj.text.toString(), null))
            json.put("out_way", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_ckfs.text.toString(), null))
            json.put("material", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_cz.text.toString(), null))
            json.put("norm_one", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_ggone.text.toString(), null))
            json.put("norm_two", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_ggtwo.text.toString(), null))
            json.put("norm_three", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_ggthree.text.toString(), null))
            json.put("tranship_no", DataConvertUtils.StringIsNull(SideslipOneView!!.sideslip_car_ship_num.text.toString(), null))

            // Only the eight labels offered by the status dialog add a status key; any other label
            // text sends no status.
            when (SideslipOneView!!.sideslip_zt.text.toString()) {
                "已开票" -> {json.put("status", "0") }
                "待出库" -> {json.put("status", "1") }
                "出库中" -> {json.put("status", "2") }
                "待复核" -> {json.put("status", "3") }
                "已复核" -> {json.put("status", "4") }
                "已结算" -> {json.put("status", "5") }
                "已完结" -> {json.put("status", "6") }
                "已作废" -> {json.put("status", "7") }
            }
            // pageIndex has already been reset by a query button or incremented by load-more
            // before this call.
            json.put("page",pageIndex)
            json.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val params = NetWork.postData("getOutStorageRecord", json)
        val subscribe = object : RxSubscribe<HttpResult<OutBankQueriesEntity>>() {
            override fun _onSuccess(result: HttpResult<OutBankQueriesEntity>) {
                LogUtils.i("列表数据查询接口获取的数据结果：" + result.toString())
                // A non-"0" code is handled like a network error.
                if (result.error_code.equals("0",false)){
                    disposeListData(result.detail!!)
                } else {
                    showListError()
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：" + message)
                showListError()
            }
        }
        addSubscription(NetWork.createApi(GetApi::class.java).OutBankQueries_getOutStorageRecord(params.toString()), subscribe)
    }

    /**
     * When rows are already loaded (a failed later page), they stay visible. Only an empty list
     * shows the failure text and hides the summary header.
     */
    private fun showListError() {
        if (threeViewRvData.size > 0) {
            loading_layout.showContent()
        } else {
            outbankqueries_rv_headtext.visibility = View.GONE
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("数据加载失败！")
        }
    }

    /**
     * 处理查询详情列表数据
     */
    private fun disposeListData(queriesEntity: OutBankQueriesEntity){
        // The summary header is refreshed from every page's response; each page repeats the
        // query-wide totals.
        outbankqueries_rv_headtext.visibility = View.VISIBLE
        queries_num_tv.text = "共" + DataConvertUtils.StringIsNullConvert(queriesEntity.total, "") + "条记录"
        outbank_rv_headtext_one.text = "" + DataConvertUtils.DoubleIsNullConvert(queriesEntity.totalPlanWeight,0.0)
        outbank_rv_headtext_two.text = "" + DataConvertUtils.DoubleIsNullConvert(queriesEntity.totalRealWeight,0.0)
        outbank_rv_headtext_three.text = "" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalPalnQunantity, "")
        outbank_rv_headtext_four.text = "" + DataConvertUtils.StringIsNullConvert(queriesEntity.totalRealQunatity, "")
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)
        // Numbers the new items by continuing the counter, so page 2 of 20-row pages starts at 21.
        queriesEntity.items.forEach{
            index++
            it.XuHao = "$index"
        }
        // Appends rather than replaces; a fresh query relies on the buttons having cleared the
        // list first.
        threeViewRvData.addAll(queriesEntity.items)
        threeViewAdapter!!.notifyDataSetChanged()
        // Zero rows after the append shows the empty state and hides the header.
        if (threeViewRvData.size > 0){
            loading_layout.showContent()
        } else{
            outbankqueries_rv_headtext.visibility = View.GONE
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的数据！")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loading_layout.clearLodingAami()
        // Closes the helper and nulls both references only when the database is still open; mDB
        // must already exist because of the !!.
        if (mDB!!.isOpen()) {  //关闭连接
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }
}
