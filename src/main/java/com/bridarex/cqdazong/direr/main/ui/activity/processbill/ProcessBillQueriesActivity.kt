/*
 * Queries processing bills for a chosen warehouse and cargo owner, with a full-width filter panel
 * that slides in from the right. onStart loads the warehouse list. Picking a warehouse resets the
 * owner state, requests that warehouse's owner accounts and reads cached base data from the local
 * database to fill the panel's autocomplete fields. Either query button resets paging and calls
 * getWorksheetRecord, which builds its JSON body from the selected names and the panel's texts.
 * getWorksheetRecord hands a successful response to disposeListData, which appends numbered rows;
 * load-more repeats the request with the next page. SideslipOneView must be inflated before any
 * code that writes into it runs, so initOneViews sets default times only after
 * initOneViewSideslip.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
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
import com.bridarex.cqdazong.direr.main.entity.ProcessBillQueriesEntity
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

import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.act_processbillqueries_layout.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Selections, paging counters and row numbering live in these fields and are shared by click
 * listeners and network callbacks; only the two query buttons and the load-more handler change
 * pageIndex.
 */
class ProcessBillQueriesActivity : AppBaseActivity() {

    /*仓库或仓库子账户数据--Spinner*/
    var oneStringList = ArrayList<String>()//第一个Spinner的数据
    /**
     * Keys are the warehouse names shown in tv_select_one. Each value is the id used to fetch
     * owners and base data, and is sent as party_id.
     */
    var oneMapList:MutableMap<String,String> =  HashMap()//第一个Spinner的数据Map,为了提交传递数据
    val twoStringList = ArrayList<String>()//第二个Spinner的数据
    /**
     * Owner name to accountId. The "全部" entry in twoStringList has no key here, so looking it up
     * gives null.
     */
    var twoMapList:MutableMap<String,String> = HashMap()//第二个Spinner的数据Map,为了提交传递数据
    /**
     * If two owners share a name, the later one overwrites the earlier entry in both maps, while
     * twoStringList still lists the name twice.
     */
    var twoMapListBf:MutableMap<String,String> = HashMap()//第二个Spinner货主对应的warehouseSysPk,为了提交传递数据
    var oneselectDialog: SelectDialog? = null//仓库的Dialog
    var twoselectDialog: SelectDialog? = null//仓库子账户的Dialog

    //侧滑控件相关
    private var mScreenWidth = 0//屏幕宽度
    private var sideslipOne: XCSlideView? = null//侧滑视图
    var SideslipOneView:View?= null//侧滑视图布局

    /**
     * These mirror the panel's start and end time texts; getWorksheetRecord reads the texts, not
     * these fields.
     */
    private var begintime:String = ""
    private var endtime:String = ""

    //列表展示
    private var threeViewRvData = ArrayList<ProcessBillQueriesEntity.ProcessBillQueriesItemEntity>()
    private var threeViewAdapter: BaseQuickAdapter<ProcessBillQueriesEntity.ProcessBillQueriesItemEntity>?= null
    /**
     * Running row number across pages: page 1 rows get 1 to 30, and page 2 continues from 31. The
     * query buttons reset it to 0.
     */
    private var index = 0
    private var accountId:String = ""
    private var partyId:String = ""
    /**
     * One-based page requested next, each page asking for pageSize rows.
     */
    private var pageIndex = 1
    private val pageSize = 30
    /**
     * Taken from the latest response and compared with pageIndex after each load-more.
     */
    private var totalPage = 0
    private var total = 0

    /*基础数据库*/
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null
    private var baseDataEntity: QueriesBaseDataEntity? = null

    /**
     * setContentView comes first because the layout's synthetic view properties used in every init
     * method resolve against it.
     */
    override fun initViews(savedInstanceState: Bundle?) {

        setContentView(R.layout.act_processbillqueries_layout)
        setTitleBar(true,"加工单查询",false)

        initOneViews()
        initTwoViews()
        initThreeViews()
        initRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Fetches warehouses only while the list is empty, so returning from the details screen
        // keeps the current selection.
        if (oneStringList.size==0)getWarehouseAccount()
    }

    private fun initOneViews() {

        /*数据库*/
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)//开启数据库写优化
        // The database opened here stays open for the activity's life and is closed in onDestroy.
        mDB = (dbHelper as SQLdbHelper).writableDatabase

        //第一个下拉框Dialog仓库
        oneselectDialog = SelectDialog(this,oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                tv_select_one.text = ""+selectStr
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = ""+selectStr
                // The owner list, both owner maps and the owner text are reset for the new
                // warehouse.
                twoStringList.clear()
                twoMapList.clear()
                twoMapListBf.clear()
                tv_select_two.text = "全部"
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = "全部"
                // An empty selection skips both requests, leaving the owner list empty.
                if (selectStr!= ""){
                    // The !! requires every name offered by the warehouse dialog to have an entry
                    // in oneMapList.
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
                    loadBankData(oneMapList[selectStr]!!)
                }
            }
        })
        seleter_lin_one.setOnClickListener{
            oneselectDialog?.show()
        }

        //第二个下拉框Dialog仓库子账户
        twoselectDialog = SelectDialog(this,twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                tv_select_two.text = ""+selectStr
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = ""+selectStr
            }
        })
        seleter_lin_two.setOnClickListener {
            // "仓库" is the placeholder text shown until a warehouse is picked, so the owner picker
            // stays closed until then.
            if (tv_select_one.text.toString()!="仓库"){
                twoselectDialog?.show()
            }else{
                Toasty.info(this,"请您选择仓库").show()
            }

        }

        //查询此刻日期
        rb_one.isChecked = true

        // Each choice runs from 00:00:00 on its start day to 23:59:59. For example, 近一周 begins on
        // the day getPeriodDate("近一周") returns and ends today. The panel texts are updated because
        // the request reads them.
        queries_radiogroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
                if (checkedId==rb_one.id){
                    //选择了今天
                    LogUtils.i("选择了今天，时间为"+TimeTampUtils.getPeriodDate("今天"))
                    begintime = TimeTampUtils.getPeriodDate("今天")+" 00:00:00"
                    endtime =  TimeTampUtils.getPeriodDate("今天")+" 23:59:59"
                }else
                    if (checkedId==rb_two.id){
                        //选择了昨天
                        LogUtils.i("选择了昨天,时间为"+TimeTampUtils.getPeriodDate("昨天"))
                        begintime = TimeTampUtils.getPeriodDate("昨天")+" 00:00:00"
                        endtime =  TimeTampUtils.getPeriodDate("昨天")+" 23:59:59"
                    }else
                        if (checkedId==rb_three.id){
                            //选择了近三天
                            LogUtils.i("选择了近三天,时间为"+TimeTampUtils.getPeriodDate("近三天"))
                            begintime = TimeTampUtils.getPeriodDate("近三天")+" 00:00:00"
                            endtime =  TimeTampUtils.getPeriodDate("今天")+" 23:59:59"
                        }else
                            if (checkedId==rb_four.id){
                                //选择了近一周
                                LogUtils.i("选择了近一周,时间为"+TimeTampUtils.getPeriodDate("近一周"))
                                begintime = TimeTampUtils.getPeriodDate("近一周")+" 00:00:00"
                                endtime =  TimeTampUtils.getPeriodDate("今天")+" 23:59:59"
                            }else
                                if (checkedId==rb_five.id){
                                    //选择了本月
                                    LogUtils.i("选择了本月,时间为"+TimeTampUtils.getPeriodDate("本月"))
                                    begintime = TimeTampUtils.getPeriodDate("本月")+" 00:00:00"
                                    endtime =  TimeTampUtils.getPeriodDate("今天")+" 23:59:59"
                                }
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kssj).text = begintime
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_jssj).text = endtime
            }
        })

        /*初始化侧滑筛选视图*/
        initOneViewSideslip()

        // Opens the panel only when it is hidden, but counts the analytics event on every tap.
        tv_filter_by.setOnClickListener {
            if (!sideslipOne!!.isShow)
            sideslipOne!!.show()
            //友盟统计自定义事件
            MobclickAgent.onEvent(this,"ProcessBillScreen_clickSum","加工筛选点击数")
        }

        //开始结束时间此刻默认时间
        begintime = TimeTampUtils.getPeriodDate("今天")+" 00:00:00"
        endtime =  TimeTampUtils.getPeriodDate("今天")+" 23:59:59"
        SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kssj).text = begintime
        SideslipOneView!!.findViewById<TextView>(R.id.sideslip_jssj).text = endtime

        // Clearing the rows and setting pageIndex to 1 and index to 0 keeps new results from being
        // appended to old rows with continued numbering. Mode BOTH turns load-more back on in case
        // the last load-more had switched it to REFRESH.
        bt_Queries.setOnClickListener {
            if (tv_select_one.text.toString()!="仓库"){
                loading_layout.showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
                getWorksheetRecord()
            }else{
                Toasty.info(this,"您需要选择要查询仓库和货主").show()
            }
        }
    }

    /*侧滑筛选初始化*/
    private fun initOneViewSideslip() {
        // The panel is as wide as the screen, and its mask is turned off.
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this)[0]
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.processbillqueries_sideslip_layout, null)
        initSideslipOneViews(SideslipOneView!!)
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        sideslipOne!!.setMenuView(this, SideslipOneView!!)
        sideslipOne!!.menuWidth = mScreenWidth
        sideslipOne!!.switchMaskView(false)
    }

    /*侧滑筛选初始化布局控件*/
    private fun initSideslipOneViews(SideslipOneView:View) {
        // The panel's warehouse and owner rows open the same dialogs as the top bar, and those
        // dialogs write both texts, so the two stay in sync.
        SideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_ck_rl).setOnClickListener {
            oneselectDialog?.show()
        }

        SideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_hz_rl).setOnClickListener {
            if (tv_select_one.text.toString()!="仓库"){
                twoselectDialog?.show()
            }else{
                Toasty.info(this,"请您选择仓库").show()
            }
        }

        val timePickerStartDialog = TimePickerDialog(this)
        timePickerStartDialog.setDialogMode(1)
        // The picked time is formatted, shown in the panel and copied to begintime. The end picker
        // below does the same for endtime.
        timePickerStartDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                SideslipOneView.findViewById<TextView>(R.id.sideslip_kssj).text = TimeTampUtils.normToData(year, month, day, hour, minute)
                begintime = SideslipOneView.findViewById<TextView>(R.id.sideslip_kssj).text.toString()
            }
        })
        SideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_kssj_rl).setOnClickListener {
            timePickerStartDialog.show()
        }

        val timePickerEndDialog = TimePickerDialog(this)
        timePickerEndDialog.setDialogMode(1)
        timePickerEndDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                SideslipOneView.findViewById<TextView>(R.id.sideslip_jssj).text = TimeTampUtils.normToData(year, month, day, hour, minute)
                endtime = SideslipOneView.findViewById<TextView>(R.id.sideslip_jssj).text.toString()
            }
        })
        SideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_jssj_rl).setOnClickListener {
            timePickerEndDialog.show()
        }

        // Same reset and request as the top query button, after which the panel closes.
        SideslipOneView.findViewById<Button>(R.id.sideslip_cx).setOnClickListener {
            if (tv_select_one.text.toString()!="仓库"){
                loading_layout.showCenterLoading()
                threeViewRvData.clear()
                threeViewAdapter!!.data.clear()
                pageIndex = 1
                index = 0
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
                getWorksheetRecord()
                if (sideslipOne!!.isShow)sideslipOne!!.dismiss()
            }else{
                Toasty.info(this,"您需要选择要查询仓库和货主").show()
            }
        }

        SideslipOneView.findViewById<Button>(R.id.sideslip_cancel).setOnClickListener {
            if (sideslipOne!!.isShow)sideslipOne!!.dismiss()
        }

        SideslipOneView.findViewById<TextView>(R.id.sideslip_clone).setOnClickListener {
            if (sideslipOne!!.isShow)sideslipOne!!.dismiss()
        }
    }

    //本地数据库读取货主、仓库账户对应的可写写入的基础数据
    fun loadBankData(partyId: String) {
        // If several rows match, the last row's data wins. If none match, baseDataEntity is null
        // and empty lists are bound.
        baseDataEntity = null
        val cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf<Any>(partyId))
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    baseDataEntity = Gson().fromJson<QueriesBaseDataEntity>(cursor.getString(cursor.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        var productionPlace:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?= null
        var supplies:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?= null
        var material:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?= null
        var workWay:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?= null
        var manageWay:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?= null
        var normOne:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?= null
        var normTwo:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?= null
        var normThree:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?= null

        (0 until (baseDataEntity?.baseTypes?.size ?: 0)).forEach {
            when(baseDataEntity!!.baseTypes[it].typeName){
                "production_place" -> productionPlace = baseDataEntity!!.baseTypes[it].types//产地
                "supplies" -> supplies = baseDataEntity!!.baseTypes[it].types//品名
                "material" -> material = baseDataEntity!!.baseTypes[it].types//材质
                "work_way" -> workWay = baseDataEntity!!.baseTypes[it].types//加工方式
                "manage_way" -> manageWay = baseDataEntity!!.baseTypes[it].types//管理方式
                "norm_one"  -> normOne = baseDataEntity!!.baseTypes[it].types//规格1
                "norm_two"  -> normTwo = baseDataEntity!!.baseTypes[it].types//规格2
                "norm_three"  -> normThree = baseDataEntity!!.baseTypes[it].types//规格3
            }
        }

        // The status choices are fixed and do not come from the database; "已开票" is preselected.
        val dataStr:ArrayList<String> = ArrayList()
        dataStr.add("已开票")
        dataStr.add("待加工")
        dataStr.add("待复核")
        dataStr.add("已复核")
        dataStr.add("失效")
        dataStr.add("完结")
        dataStr.add("作废")
        // A new dialog and click listener are made on every call; the listener replaces the one
        // bound for the previous warehouse.
        val selectDialog = SelectDialog(this,dataStr)
        selectDialog.setDialogMode(1)
        selectDialog.setSelectStr("已开票")
        selectDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_zt).text = ""+selectStr
            }
        })
        SideslipOneView!!.findViewById<RelativeLayout>(R.id.sideslip_zt_rl).setOnClickListener {
            selectDialog.show()
        }

        //AutoCompleteTextView数据展示
        showIndicatorDialog(productionPlace,SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cj_iv),SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj),12)
        showIndicatorDialog(supplies,SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_pm_iv),SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm),12)
        showIndicatorDialog(material,SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_cz_iv),SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz),12)
        showIndicatorDialog(workWay,SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_jgfs_iv),SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_jgfs),12)
        showIndicatorDialog(manageWay,SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_glfs_iv),SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_glfs),12)
        showIndicatorDialog(normOne,SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggone_iv),SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone),13)
        showIndicatorDialog(normTwo,SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggtwo_iv),SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo),13)
        showIndicatorDialog(normThree,SideslipOneView!!.findViewById<ImageView>(R.id.sideslip_ggthree_iv),SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree),13)
    }

    //展示 AutoCompleteTextView 和辅助数据
    private fun showIndicatorDialog(list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        // Builds the name list that both the indicator dialog and the autocomplete adapter show. A
        // null list gives an empty one.
        val names = ArrayList<String>()
        names.clear()
        if (list!=null){
            (0 until list.size).forEach {
                names.add(list[it].name)
            }
        }

        // A holder made before the dialog so the adapter can take it. Its rows are tapped
        // later, after create() has set it, so the !! inside holds at that point.
        val dialog = Ref.ObjectRef<IndicatorDialog?>()
        dialog.element = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(showFs)
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false))
                .adapter(IndicatorAdapter(setTextView, dialog, Ref.ObjectRef<List<String>>().apply { element = names }, R.layout.item_indicator_dialog_layout,names))//设置adapter
                .create()
        showView.setOnClickListener {
            dialog.element!!.show(showView)
        }

        // A threshold of 1 starts suggestions after the first typed character.
        val adapter = SearchAdapter(this, R.layout.item_onestring_layout,names,-1)
        setTextView.setThreshold(1)//设置输入多少字符后开始联想查询，这里设置为1
        setTextView.setAdapter(adapter)//设置适配器
    }

    private fun initTwoViews() {

    }

    /**
     * 列表展示
     */
    private fun initThreeViews() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        queries_rv.layoutManager = linearLayoutManager
        threeViewAdapter = object :BaseQuickAdapter<ProcessBillQueriesEntity.ProcessBillQueriesItemEntity>(R.layout.item_processbill_queries_layout,threeViewRvData){

            // Builds the row text, with the three norms joined by "*" and "无" for a missing norm.
            // For example, norms 10, null and 2 show as "10*无*2".
            override fun convert(viewHolder: BaseViewHolder, itemEntity: ProcessBillQueriesEntity.ProcessBillQueriesItemEntity) {

                viewHolder.getView<TextView>(R.id.item_ordinal_tv)
                        .text = DataConvertUtils.StringIsNullConvert(itemEntity.XuHao,"")+"、"

                viewHolder.getView<TextView>(R.id.item_queries_text_one)
                        .text =DataConvertUtils.StringIsNullConvert(itemEntity.customer,"")+"\n"+
                        DataConvertUtils.StringIsNullConvert(itemEntity.supplies,"")+"    "+
                        DataConvertUtils.StringIsNullConvert(itemEntity.material,"")+"    "+
                        DataConvertUtils.StringIsNullConvert(itemEntity.norm_one,"无")+
                        "*"+DataConvertUtils.StringIsNullConvert(itemEntity.norm_two,"无")+
                        "*"+DataConvertUtils.StringIsNullConvert(itemEntity.norm_three,"无")+"    "+
                        DataConvertUtils.StringIsNullConvert(itemEntity.production_place,"")

                viewHolder.getView<TextView>(R.id.item_queries_tbzl)
                        .text = "加工重量："+DataConvertUtils.DoubleIsNullConvert(itemEntity.work_weight,0.00)
                viewHolder.getView<TextView>(R.id.item_queries_tbzl).visibility = View.VISIBLE

                viewHolder.getView<TextView>(R.id.item_queries_status).text = ""+DataConvertUtils.StringIsNullConvert(itemEntity.status,"")
            }
        }
        queries_rv.adapter = threeViewAdapter

        // Passes the tapped item together with the accountId and partyId of the latest request,
        // not the current on-screen selection.
        threeViewAdapter!!.setOnRecyclerViewItemClickListener { _, position ->
            //跳转加工单详情
            val processBillQueriesItemEntity = threeViewAdapter!!.getItem(position)
            val bundle = Bundle()
            bundle.putSerializable(IntentPostConstants.processBillQueriesItemEntity,processBillQueriesItemEntity)
            bundle.putString(IntentPostConstants.accountId,accountId)
            bundle.putString(IntentPostConstants.partyId,partyId)
            ActivityUtils.goForward(this@ProcessBillQueriesActivity,ProcessBillDetailsActivity::class.java,bundle,false)
        }

    }

    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            // Only restores BOTH mode.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            }
            // pageIndex is increased before the request, and the mode check runs after it is sent.
            // With totalPage 2, the load-more that asks for page 3 is the one that switches the
            // mode to REFRESH, which stops further load-more.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                pageIndex ++
                getWorksheetRecord()
                ptr_refresh_layout.refreshComplete()
                if (pageIndex>totalPage){
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }

            // Returning false reports that a pull-down refresh can never start here.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }
        })

        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.setResistance(1.2f)
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f)
        ptr_refresh_layout.setDurationToClose(500)
        ptr_refresh_layout.setResistanceHeader(2.2f)
    }

    /*仓库--账户查询接口*/
    private fun getWarehouseAccount() {
        // Sends only the token under the method name "getOwnStorage". WarehouseAccountSubscriber
        // handles the reply.
        val jObject = JSONObject()
        try {
            jObject.put("token",AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("getOwnStorage", jObject)
        val api = NetWork.createApi<GetApi>(GetApi::class.java)

        addSubscription(api.Queries_getOwnStorage(postData.toString()),WarehouseAccountSubscriber(this))
    }

    /*仓库子账户--账户查询接口*/
    fun getOwnWhouseAccount(partyId:String) {
        // The owner list was cleared by the warehouse dialog before this call, so a successful
        // reply starts from empty lists.
        val jObject = JSONObject()
        try {
            jObject.put("token",AppUserInfo(this).token)
            jObject.put("warehousePartyId",partyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("getOwnWhouseAccount", jObject)
        val api = NetWork.createApi<GetApi>(GetApi::class.java)

        addSubscription(api.Queries_getOwnWhouseAccount(postData.toString()),

                object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
                    override fun _onSuccess(result: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                        LogUtils.i("获取仓储账户查询接口获取的数据结果：" + result.toString())
                        // Only error_code "0" fills the lists. Any other code, or an error, leaves
                        // them empty apart from the log line.
                        if (result.error_code == "0"){
                            // "全部" always comes first and gets no map entries, so choosing it
                            // makes the owner lookups in getWorksheetRecord null.
                            twoStringList.add("全部")
                            (0 until result.detail!!.list!!.size).forEach {
                                twoMapList[""+result.detail!!.list!![it].cargoOwner] = ""+result.detail!!.list!![it].accountId
                                twoMapListBf[""+result.detail!!.list!![it].cargoOwner] = ""+result.detail!!.list!![it].warehouseSysPk
                                twoStringList.add(""+result.detail!!.list!![it].cargoOwner)
                            }
                            // Preselects "全部" in the owner dialog to match the text set when the
                            // warehouse was picked.
                            twoselectDialog!!.setSelectStr(twoStringList[0])
                        }
                    }
                    override fun _onError(message: String?) {
                        LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
                    }
                })
    }

    /*列表数据查询接口*/
    fun getWorksheetRecord() {
        val jObject = JSONObject()
        try {
            // The ids are looked up from the names on screen at request time and kept for the
            // details screen.
            partyId = ""+DataConvertUtils.StringIsNull(oneMapList[tv_select_one.text.toString()],null)
            accountId = ""+DataConvertUtils.StringIsNull(twoMapList[tv_select_two.text.toString()],null)
            jObject.put("token",AppUserInfo(this).token)
            jObject.put("party_id",partyId)
            // The owner filter sends warehouseSysPk from twoMapListBf, not the accountId.
            jObject.put("customers",DataConvertUtils.StringIsNull(twoMapListBf[tv_select_two.text.toString()],null))
            jObject.put("supplies",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString(),null))
            jObject.put("production_place",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cj).text.toString(),null))
            jObject.put("material",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_cz).text.toString(),null))
            jObject.put("norm_one",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone).text.toString(),null))
            jObject.put("norm_two",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggtwo).text.toString(),null))
            jObject.put("norm_three",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggthree).text.toString(),null))
            jObject.put("plan_weight",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_dbzl).text.toString(),null))
            jObject.put("bale_no",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<ClearEditText>(R.id.sideslip_kbh).text.toString(),null))
            jObject.put("manage_way",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<AutoCompleteTextView>(R.id.sideslip_glfs).text.toString(),null))
            jObject.put("accepted_start_time",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kssj).text.toString(),null))
            jObject.put("accepted_end_time",DataConvertUtils.StringIsNull(SideslipOneView!!.findViewById<TextView>(R.id.sideslip_jssj).text.toString(),null))
            // Page number and page size let the server return one 30-row slice per call.
            jObject.put("page",pageIndex)
            jObject.put("page_size",pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("getWorksheetRecord", jObject)
        val api = NetWork.createApi<GetApi>(GetApi::class.java)

        addSubscription(api.ProcessBillQueries_getWorksheetRecord(postData.toString()),

                object : RxSubscribe<HttpResult<ProcessBillQueriesEntity>>() {
                    override fun _onSuccess(result: HttpResult<ProcessBillQueriesEntity>) {
                        LogUtils.i("列表数据查询接口获取的数据结果：" + result.toString())
                        if (result.error_code == "0"){
                            // Only a success code reaches disposeListData, and the !! requires
                            // detail to be present.
                            disposeListData(result.detail!!)
                        }
                    }
                    override fun _onError(message: String?) {
                        LogUtils.i("列表数据查询接口获取的结果的错误原因：" + message)
                    }
                })
    }

    /**
     * Shows the header totals, stores total and totalPage, numbers the new rows and appends them.
     */
    private fun disposeListData(queriesEntity: ProcessBillQueriesEntity) {
        processbillqueries_rv_headtext.visibility = View.VISIBLE
        queries_num_tv.text = "共"+DataConvertUtils.StringIsNullConvert(queriesEntity.total,"")+"条记录"
        processbillqueries_rv_headtext_one.text = "未加工："+DataConvertUtils.DoubleIsNullConvert(queriesEntity.work_weight,0.0)
        processbillqueries_rv_headtext_three.text = "正在加工："+DataConvertUtils.DoubleIsNullConvert(queriesEntity.work_number,0.0)
        // A missing totalPage falls back to 1, which lets the first load-more switch the mode to
        // REFRESH.
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total,0)
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage,1)
        val queriesItem = queriesEntity.items
        (0 until queriesItem.size).forEach {
            index ++
            queriesItem[it].XuHao = ""+index
        }
        threeViewRvData.addAll(queriesItem)
        threeViewAdapter!!.notifyDataSetChanged()

        // Tests the accumulated list, so an empty later page leaves the earlier rows showing; only
        // an empty first page shows the empty state.
        if (threeViewRvData.size>0){
            loading_layout.showContent()
        }else{
            processbillqueries_rv_headtext.visibility = View.GONE
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的数据！")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loading_layout.clearLodingAami()
        // Closing the helper and dropping both references happens only while the database is still
        // open.
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }

    override fun loadData() {

    }
}
