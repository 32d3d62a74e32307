/*
 * Shows a filterable, paged list of arrival forecasts for one warehouse and opens a detail screen
 * for a tapped row. loadData fetches the user's warehouses, preselects the first one, loads its
 * cargo owners through getOwnWhouseAccount, and then calls disposeJudge, which resets paging and
 * runs queryForecastList. The pickers write display names into TextViews, and the name-to-code
 * maps turn that label text back into request values when a query is built. The transport-way and
 * start-station choices come from base data cached in a local Baseinfo table. pageIndex, totalPage
 * and index carry paging state between the first query and later load-more calls.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.gotoforecast

import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHello
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.GoToForecastEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.DownloadUtils
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import java.io.Serializable
import kotlinx.android.synthetic.main.act_gotoforecast_layout.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 类描述：到达预报
 **/
class GoToForecastActivity:AppBaseActivity() {

    /**
     * Warehouse picker; its options are added to oneStringList once the warehouse request
     * succeeds.
     */
    var oneselectDialog : SelectDialog?= null
    var twoselectDialog : SelectDialog?= null
    var oneStringList = arrayListOf<String>()
    /**
     * Maps each warehouse display name to its partyId, so the label text in tv_select_one can be
     * turned back into an id.
     */
    var oneMapList : MutableMap<String,String> = mutableMapOf()
    /**
     * Cargo-owner options for the selected warehouse; the first entry is always the "all" label,
     * which has no key in either owner map.
     */
    val twoStringList = arrayListOf<String>()
    /**
     * Maps a cargo-owner name to its accountId; a later owner with the same name overwrites the
     * earlier entry.
     */
    var twoMapList : MutableMap<String,String> = mutableMapOf()
    /**
     * Maps a cargo-owner name to its warehouseSysPk; queryForecastList sends this value as
     * "customers".
     */
    var twoMapListBf : MutableMap<String,String> = mutableMapOf()

    /**
     * Maps a transport-way name to its code, filled from the "transport_way" base type.
     */
    var ysfsMapList : MutableMap<String,String> = mutableMapOf()

    /**
     * Maps a start-station name to its code, filled from the "start_station" base type.
     */
    var sfzMapList : MutableMap<String,String> = mutableMapOf()

    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null //数据库
    /**
     * Set again on each query from the selected warehouse, and passed on to the detail screen.
     */
    private var partyId = ""

    private var rvAdapter: BaseQuickAdapter<GoToForecastEntity>? = null
    private var rvData = arrayListOf<GoToForecastEntity>()

    private var total: Int = 0//总条数
    private var totalPage = 0//总页数
    private var pageIndex = 1//页码
    private val pageSize = 30//每页长度
    /**
     * Running row number across pages, so page 2 of size 30 starts at 31; disposeJudge resets it
     * to 0.
     */
    private var index = 0

    /**
     * Directory on external storage that the downloaded template is saved into.
     */
    private val PATH: String? = Environment.getExternalStorageDirectory().path + "/DaZong/"

    /**
     * initTwoViews creates rvAdapter, which disposeJudge dereferences when a query starts.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_gotoforecast_layout)
        setTitleBar(true,"到达预报",false)
        initOneViews()//下拉选择框和筛选条件
        initTwoViews()//到达预报列表页
        initRefresh()//包含RecycleView的上下拉刷新
    }

    /**
     * Builds every filter picker and button handler, and reads the cached base data that fills the
     * transport-way and start-station pickers.
     */
    private fun initOneViews(){
        oneselectDialog = SelectDialog(this,oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                tv_select_one.text = selectStr+""
                // The owner list belongs to the previous warehouse, so it is cleared and the owner
                // label is reset to "all" before owners for the new warehouse are fetched.
                twoStringList.clear()
                twoMapList.clear()
                twoMapListBf.clear()
                tv_select_two.text = "全部"
                // An empty selection skips the lookup; any other name was added as a key together
                // with its list entry, so the map lookup finds it.
                if (!selectStr.equals("")) {
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
                }
            }
        })
        seleter_lin_one.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (oneselectDialog != null){
                    oneselectDialog!!.show()
                }
            }
        })


        twoselectDialog = SelectDialog(this,twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr:String) {
                tv_select_two.text = selectStr+""
            }
        })
        seleter_lin_two.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The owner picker opens only after the warehouse label no longer shows its
                // placeholder text; otherwise a toast asks the user to choose a warehouse.
                if (!tv_select_one.text.toString().equals("选择仓库")){
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                }else{
                    Toasty.info(this@GoToForecastActivity,"请您选择仓库").show()
                }
            }
        })

        // Write-ahead logging is switched on before the writable database is opened.
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).writableDatabase
        val cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo", null)
        var queriesBaseDataEntity : QueriesBaseDataEntity?= null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Each row's base_data JSON is parsed in turn, so only the last row's result
                    // is kept.
                    var inportstr = cursor.getString(cursor.getColumnIndex("base_data"))
                    queriesBaseDataEntity = Gson().fromJson(inportstr,QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
        var ysfsList : List<QueriesBaseDataEntity.QueriesTypesList>?= null
        if (queriesBaseDataEntity != null){
            (0 until queriesBaseDataEntity.baseTypes.size).forEach {
                // Scans the base types for the transport-way list; if several entries match, the
                // last one wins.
                when(queriesBaseDataEntity.baseTypes[it].typeName){
                    "transport_way" ->{
                        ysfsList = queriesBaseDataEntity.baseTypes[it].types
                    }
                }
            }
        }
        val ysfsStringList = arrayListOf<String>()
        (0 until ysfsList!!.size).forEach {
            // Fills the display list and the name-to-code map together; the first name becomes the
            // dialog's initial selection.
            ysfsStringList.add(ysfsList!![it].name)
            ysfsMapList[ysfsList!![it].name] = ysfsList!![it].code
        }
        val ysfsSelectDialog = SelectDialog(this,ysfsStringList)
        ysfsSelectDialog.setDialogMode(1)
        ysfsSelectDialog.setSelectStr(""+ysfsStringList[0])
        ysfsSelectDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                tv_gtfq_select_ysfs.text = "" + selectStr
            }
        })
        select_ysfs.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (!ysfsSelectDialog.isShowing) {
                    ysfsSelectDialog.show()
                }
            }
        })

        // Status has two fixed options, which queryForecastList sends as "0" and "1";
        // "unprocessed" is preselected.
        val stateStringList = arrayListOf<String>()
        stateStringList.add("未处理")
        stateStringList.add("已处理")
        val stateSelectDialog = SelectDialog(this,stateStringList)
        stateSelectDialog.setDialogMode(1)
        stateSelectDialog.setSelectStr("未处理")
        stateSelectDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                tv_gtfq_select_state.text = ""+selectStr
            }
        })
        select_state.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (!stateSelectDialog.isShowing) {
                    stateSelectDialog.show()
                }
            }
        })

        var sfzList : List<QueriesBaseDataEntity.QueriesTypesList>?= null
        if (queriesBaseDataEntity != null){
            (0 until queriesBaseDataEntity.baseTypes.size).forEach {
                when(queriesBaseDataEntity.baseTypes[it].typeName){
                    "start_station" ->{
                        sfzList = queriesBaseDataEntity.baseTypes[it].types
                    }
                }
            }
        }
        val sfzStringList = arrayListOf<String>()
        (0 until sfzList!!.size).forEach {
            sfzStringList.add(sfzList!![it].name)
            sfzMapList[sfzList!![it].name] = sfzList!![it].code
        }
        val sfzSelectDialog = SelectDialog(this,sfzStringList)
        sfzSelectDialog.setDialogMode(1)
        sfzSelectDialog.setSelectStr("" + sfzStringList[0])
        sfzSelectDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr: String) {
                tv_gtfq_select_sfz.text = "" + selectStr
            }
        })
        select_sfz.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (!sfzSelectDialog.isShowing) {
                    sfzSelectDialog.show()
                }
            }
        })


        //预计到达时间的起始时间选择弹窗
        val yjddStarttimePickerDialog = TimePickerDialog(this)
        yjddStarttimePickerDialog.setDialogMode(1)
        // Each time picker writes its text through TimeTampUtils.normToData. Until a time is
        // picked, the label keeps its placeholder, and queryForecastList sends null for that
        // bound.
        yjddStarttimePickerDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener{
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                tv_gtfq_select_yjdd_starttime.text = TimeTampUtils.normToData(year,month,day,hour,minute)
            }
        })
        select_yjdd_starttime.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (!yjddStarttimePickerDialog.isShowing) {
                    yjddStarttimePickerDialog.show()
                }
            }
        })
        //预计到达时间的截止时间选择弹窗
        val yjddEndtimePickerDialog = TimePickerDialog(this)
        yjddEndtimePickerDialog.setDialogMode(1)
        yjddEndtimePickerDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener{
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                tv_gtfq_select_yjdd_endtime.text = TimeTampUtils.normToData(year,month,day,hour,minute)
            }
        })
        select_yjdd_endtime.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (!yjddEndtimePickerDialog.isShowing) {
                    yjddEndtimePickerDialog.show()
                }
            }
        })

        bt_Query.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                disposeJudge()
            }
        })
        // Focus is moved to the import button when the screen is built.
        bt_Import.requestFocus()
        bt_Import.setFocusableInTouchMode(true)
        bt_Import.requestFocusFromTouch()
        bt_Import.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                ActivityUtils.goForward(this@GoToForecastActivity,ImportForecastActivity::class.java,false)
            }
        })
        tv_Template_Down.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Asks for confirmation first; only the confirm action starts the download, and
                // both actions close the dialog.
                LemonHello.getInformationHello("您确定要下载模板吗？", "温馨提示：您下载的模板在手机内存卡的DaZong文件夹下")
                        .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                            override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                helloView.hide()
                            }
                        }))
                        .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                            override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                disposeTemplateDown()
                                helloView.hide()
                            }
                        }))
                        .show(this@GoToForecastActivity)
            }
        })
    }

    /**
     * Downloads the template into PATH, using the qoedialog style for the progress UI.
     */
    fun disposeTemplateDown(){
        var url = "http://download.example/baseplatform/control/downloadAttachment?attachmentId=02002"
        DownloadUtils.downloadFile(this,this, PATH,url,R.style.qoedialog)
    }

    /**
     * Starts a fresh search only when a warehouse is selected. The shown rows and the row counter
     * are cleared, paging returns to page 1, and load-more is turned back on before the first page
     * is requested.
     */
    fun  disposeJudge(){
        if (!tv_select_one.text.toString().equals("选择仓库")){
            rvData.clear()
            rvAdapter!!.data.clear()
            rvAdapter!!.notifyDataSetChanged()
            pageIndex = 1
            index = 0
            // onLoadMoreBegin may have switched the layout to REFRESH only, so BOTH is set again
            // here to allow paging.
            ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            queryForecastList()
        }else{
            Toasty.info(this@GoToForecastActivity,"请您选择并输入要查询的条件").show()
        }
    }

    private fun initTwoViews(){
        val staggeredGridLayoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        gotoforecast_rv.layoutManager = staggeredGridLayoutManager
        // Each row shows its sequence number, then lines for customer, vessel/vehicle number with
        // transport way, planned arrival time and start station. Null fields are shown as empty
        // through StringIsNullConvert.
        rvAdapter = object : BaseQuickAdapter<GoToForecastEntity>(R.layout.item_gotoforecast_rv_layout,rvData){
            override fun convert(viewHolder: BaseViewHolder, itemEntity: GoToForecastEntity) {
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).text = itemEntity.XuHao + "、"
                viewHolder.getView<TextView>(R.id.item_gtfq_text).text =  DataConvertUtils.StringIsNullConvert(itemEntity.customer,"")+"\n"+
                        "车船号："+DataConvertUtils.StringIsNullConvert(itemEntity.tranship_no,"")+"    "+DataConvertUtils.StringIsNullConvert(itemEntity.transport_way,"")+"\n"+
                        "预计到达时间："+ DataConvertUtils.StringIsNullConvert(itemEntity.plan_arrive_time,"")+"\n"+
                        "始发站："+ DataConvertUtils.StringIsNullConvert(itemEntity.start_station,"")
                // Only status "0" and "1" are mapped to the unprocessed and processed labels.
                when (DataConvertUtils.StringIsNullConvert(itemEntity.status,"")){
                    "0"->{
                        viewHolder.getView<TextView>(R.id.item_gtfq_state).text = "未处理"
                    }
                    "1"->{
                        viewHolder.getView<TextView>(R.id.item_gtfq_state).text = "已处理"
                    }
                }

            }
        }
        gotoforecast_rv.adapter = rvAdapter
        (rvAdapter as BaseQuickAdapter<GoToForecastEntity>).setOnRecyclerViewItemClickListener(object : BaseQuickAdapter.OnRecyclerViewItemClickListener{
            // Hands the tapped entity (as a Serializable) and the current partyId to
            // ForecastDetailsActivity.
            override fun onItemClick(view: View?, i: Int) {
                var goToForecastEntity : GoToForecastEntity?= null
                goToForecastEntity = rvAdapter!!.getItem(i)
                var bundle = Bundle()

                bundle.putSerializable(IntentPostConstants.goToForecastEntity, goToForecastEntity as Serializable?)
                bundle.putString(IntentPostConstants.partyId,partyId)
                ActivityUtils.goForward(this@GoToForecastActivity,ForecastDetailsActivity::class.java,bundle,false)
            }
        })
    }

    private fun initRefresh(){
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            // Returning false stops the pull-down gesture from starting a refresh, so new data
            // arrives only through the bottom load-more.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            }

            // Moves to the next page and sends the request. The comparison uses the totalPage from
            // the last response, because the new request has not answered yet. Once pageIndex
            // exceeds it, the layout drops to REFRESH mode and load-more stops until disposeJudge
            // sets BOTH again.
            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                pageIndex ++
                queryForecastList()
                ptr_refresh_layout.refreshComplete()
                if (pageIndex > totalPage){
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }
        })
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        // Settings for how far the pull must go and how fast the header closes.
        ptr_refresh_layout.setResistance(1.2f)
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f)
        ptr_refresh_layout.setDurationToClose(500)
        ptr_refresh_layout.setResistanceHeader(2.2f)
    }

    /**
     * Starts the network chain: warehouses, then owners, then the first forecast query.
     */
    override fun loadData() {
        getWarehouseAccount()
    }

    //到达预报列表接口
    private fun queryForecastList(){
        // Builds the query from the text shown in each picker and looks the codes up through the
        // name maps. A name with no map entry, such as the "all" owner, is passed through
        // StringIsNull with a null default.
        var params = JSONObject()
        var pageParams = JSONObject()
        try {
            partyId = ""+ DataConvertUtils.StringIsNull(oneMapList[tv_select_one.text.toString()],null)
            val accountId = "" + DataConvertUtils.StringIsNull(twoMapList[tv_select_two.text.toString()],"")
            params.put("token", AppUserInfo(this).token)
            params.put("party_id",partyId)
            params.put("customers", DataConvertUtils.StringIsNull(twoMapListBf[tv_select_two.text.toString()],null))
            params.put("tranship_no", DataConvertUtils.StringIsNull(tv_gtfq_cch.text.toString(),null))
            // Any label other than the two status options adds no status field.
            when (tv_gtfq_select_state.text.toString()) {
                "未处理"->{
                    params.put("status", "0")
                }
                "已处理"->{
                    params.put("status", "1")
                }
            }
            params.put("transport_way", DataConvertUtils.StringIsNull(ysfsMapList[tv_gtfq_select_ysfs.text.toString()],null))
            params.put("start_station", DataConvertUtils.StringIsNull(sfzMapList[tv_gtfq_select_sfz.text.toString()],null))
            // The placeholder label means no lower bound is set, so the key is written as JSON
            // null.
            if (tv_gtfq_select_yjdd_starttime.text.toString().equals("时间")){
                params.put("start_time",null)
            }else{
                params.put("start_time",tv_gtfq_select_yjdd_starttime.text.toString())
            }
            if (tv_gtfq_select_yjdd_endtime.text.toString().equals("时间")){
                params.put("end_time",null)
            }else{
                params.put("end_time",tv_gtfq_select_yjdd_endtime.text.toString())
            }
            // The paging block sends the 1-based pageIndex and the fixed page size of 30.
            pageParams.put("currentPage",pageIndex)
            pageParams.put("pageSize",pageSize)
            params.put("page",pageParams)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The method name and parameters are wrapped by NetWork.postData and sent as a string
        // through the GetApi call.
        val jsondata = NetWork.postData("queryGoodsForecasList", params)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.GoToForecast_queryGoodsForecasList(jsondata.toString()),object : RxSubscribe<HttpResult<PageResult<GoToForecastEntity>>>(){
            override fun _onSuccess(t: HttpResult<PageResult<GoToForecastEntity>>) {
                LogUtils.i("查询到达预报列表获取的数据结果："+t.toString())
                // Error code "0" means success. Missing page counts fall back to 0 records and 1
                // page.
                if (t.error_code.equals("0")){
                    if (t.detail!!.list != null) {
                        val page = t.detail!!.page
                        if (page != null) {
                            total = DataConvertUtils.IntIsNullConvert(page.totalRecord, 0)
                            totalPage = DataConvertUtils.IntIsNullConvert(page.totalPage, 1)
                        }
                        val list = t.detail!!.list
                        (0 until list!!.size).forEach {
                            // Numbers continue from index, so appended pages keep a continuous
                            // sequence.
                            index++
                            list!![it].XuHao = "" + index
                        }

                        // Rows are appended rather than replaced, so pages build up until
                        // disposeJudge clears them.
                        rvData.addAll(list!!)
                        rvAdapter!!.notifyDataSetChanged()

                    }
                }else{
                    // Any non-zero error code shows the server's error message as a toast.
                    Toasty.info(this@GoToForecastActivity,""+t.error_msg).show()
                }
            }
            override fun _onError(message: String?) {
                LogUtils.i("查询到达预报列表获取的错误原因："+message)
            }

        })
    }

    //获取仓库账号
    private fun getWarehouseAccount(){
        // Loads the warehouses this token can use. On success with a non-empty list, it fills the
        // warehouse picker, selects the first warehouse, fetches that warehouse's owners and runs
        // the first query.
        val params = JSONObject()
        try {
            params.put("token",AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsondata = NetWork.postData("getOwnStorage", params)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnStorage(jsondata.toString()),object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>(){
            override fun _onError(message: String?) {
                LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
            }
            override fun _onSuccess(t: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                LogUtils.i("仓库账号列表接口获取的数据结果：" + t.toString())
                if (t.error_code.equals("0")) {
                    // An empty warehouse list leaves the label at its placeholder, so no query is
                    // started.
                    if (t.detail!!.list!!.size > 0) {
                        (0 until t.detail!!.list!!.size).forEach {
                            oneMapList["" + t.detail!!.list!![it].warehouseName] = "" + t.detail!!.list!![it].partyId
                            oneStringList.add("" + t.detail!!.list!![it].warehouseName)
                        }
                        // The first warehouse is selected in the dialog, in the label text and for
                        // the owner request, so that disposeJudge sees a warehouse and passes its
                        // check.
                        oneselectDialog!!.setSelectStr(oneStringList[0])
                        getOwnWhouseAccount(oneMapList[oneStringList[0]]!!)
                        var textOne = findViewById(R.id.tv_select_one) as TextView
                        textOne.text = ""+oneStringList[0]
                        disposeJudge()
                    }
                }else if(t.error_code.equals("2")){
                    var lemonHelloInfo = LemonHelloInfo()
                    lemonHelloInfo.setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")
                            .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    ActivityUtils.goForward(this@GoToForecastActivity, LoginActivity::class.java, false)
                                    helloView.hide()
                                }
                            }))
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    helloView.hide()
                                }
                            }))
                            .show(this@GoToForecastActivity)
                }
            }
        })
    }

    //货主账号接口
    fun getOwnWhouseAccount(partyId : String){
        // Loads the cargo owners for a warehouse partyId into the owner picker and both owner
        // maps. The "all" option is added first, and only a success code changes anything.
        val params = JSONObject()
        try {
            params.put("token",AppUserInfo(this).token)
            params.put("warehousePartyId",partyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsondata = NetWork.postData("getOwnWhouseAccount", params)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnWhouseAccount(jsondata.toString()),object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>(){
            override fun _onSuccess(t: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                LogUtils.i("获取仓储账户查询接口获取的数据结果：$t")
                if (t.error_code.equals("0")) {
                        twoStringList.add("全部")
                        (0 until t.detail!!.list!!.size).forEach {
                            twoMapList["" + t.detail!!.list!![it].cargoOwner] = "" + t.detail!!.list!![it].accountId
                            twoMapListBf["" + t.detail!!.list!![it].cargoOwner] = "" + t.detail!!.list!![it].warehouseSysPk
                            twoStringList.add("" + t.detail!!.list!![it].cargoOwner)

                        }

                    // The owner dialog starts on "all", which matches the label text set when the
                    // warehouse changed.
                    twoselectDialog!!.setSelectStr(twoStringList[0])
                }
            }
            override fun _onError(message: String?) {
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因："+message)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the helper and drops both references, but only while the database is still open.
        if (mDB!!.isOpen()) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }
}
