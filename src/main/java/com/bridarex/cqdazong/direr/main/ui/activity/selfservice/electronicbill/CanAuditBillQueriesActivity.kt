/*
 * Lists today's electronic bills with status WA for the logged-in auditor and lets the user
 * approve or reject each one. On start it fetches the user's warehouses and builds two maps from
 * warehouse name: one to party id, one to warehouse id. The party id is used to read product names
 * from the local Baseinfo table and to request the cargo owners for that warehouse. The warehouse
 * name shown in tv_select_one is the shared key: the bill query, the product lookup and the
 * stale-response check all map it through those maps. The query button and each successful audit
 * clear the list and request page 1 again, while load-more at the bottom asks for the next page of
 * 30, which disposeListData appends with a running ordinal.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHello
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
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

/**
 * State falls into three groups: the warehouse choice (one* fields), the cargo-owner choice (two*
 * fields), and the paged bill list (three* fields, index and the page counters), plus a database
 * handle that lives from initViews to onDestroy.
 */
class CanAuditBillQueriesActivity : AppBaseActivity() {

    var oneselectDialog: SelectDialog? = null
    var oneStringList = ArrayList<String>()
    /**
     * Warehouse name to partyId; the party id is used for the Baseinfo lookup and the cargo-owner
     * request.
     */
    var oneMapList: MutableMap<String, String> = HashMap()
    /**
     * Warehouse name to warehouseId; only queryElecBillList reads it, as the warehouse_id filter.
     */
    var oneMapListbf: MutableMap<String, String> = HashMap()

    var twoselectDialog: SelectDialog? = null
    val twoStringList = ArrayList<String>()
    /**
     * Cargo owner name to accountId, filled by getOwnWhouseAccount.
     */
    var twoMapList: MutableMap<String, String> = HashMap()

    private var threeViewAdapter: BaseQuickAdapter<ElectronicBillEntity>? = null
    /**
     * Running ordinal across every page loaded since the last reset, so page 2 continues where
     * page 1 stopped.
     */
    private var index: Int = 0 //序号
    private var threeViewRvData = ArrayList<ElectronicBillEntity>()
    private var pageIndex: Int = 1 //请求的页数
    private val pageSize: Int = 30//跳转分页大小
    /**
     * Stays 0 until the first page response arrives; onLoadMoreBegin compares pageIndex against it
     * to stop offering load-more.
     */
    private var totalPage: Int = 0//用来控制更新那边最多更新几页
    /**
     * Written from each page response; this class reads it nowhere else.
     */
    private var total: Int = 0

    //  数据库
    private var dbHelper: SQLiteOpenHelper? = null
    /**
     * Opened in initOneViews and released in onDestroy; loadBankData reads through it.
     */
    private var mDB: SQLiteDatabase? = null


    /**
     * Nothing is loaded here; the first bill request runs at the end of initOneViews and the
     * warehouse list is requested from onStart.
     */
    override fun loadData() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_canauditbillqueries_layout)
        setTitleBar(true, "提单审核查询", false)

        // initOneViews already sends the first bill request, whose response disposeListData
        // handles through threeViewAdapter, which initTwoViews creates next.
        initOneViews()
        initTwoViews()
        initRefresh()
    }

    private fun initOneViews() {
        //  数据库
        dbHelper = SQLdbHelper(this)
        dbHelper!!.setWriteAheadLoggingEnabled(true)
        // The writable handle is opened once here and kept in mDB for every later Baseinfo read.
        mDB = dbHelper!!.writableDatabase

        //  1 、仓库选择框
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                // The chosen name becomes the text of tv_select_one, which queryElecBillList and
                // the stale check in getOwnWhouseAccount later map through the warehouse maps.
                findViewById<TextView>(R.id.tv_select_one).text = "$selectStr"
                // Owners of the previous warehouse are dropped at once, so the second dialog does
                // not show them while the new request is in flight.
                twoStringList.clear()
                // An empty selection only clears the text and the owner list; no lookups run.
                if (selectStr != "") {
                    // The !! relies on every dialog entry having been put into oneMapList
                    // alongside oneStringList in getWarehouseAccount.
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
                    loadBankData(oneMapList[selectStr]!!)
                }
            }
        })
        findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener {
            if (oneselectDialog != null) {
                oneselectDialog!!.show()
            }
        }

        // The dialog holds twoStringList itself, so filling that list in getOwnWhouseAccount is
        // what changes the choices it offers.
        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                findViewById<TextView>(R.id.tv_select_two).text = "$selectStr"
            }
        })
        findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener {
            if (twoselectDialog != null) {
                twoselectDialog!!.show()
            }
        }

        findViewById<Button>(R.id.bt_Queries).setOnClickListener {
            // Rebuilds the list from page 1 with the filters currently on screen.
            clearRvDataLoadingData()
        }

        queryElecBillList()

    }

    //清空数据重新加载
    private fun clearRvDataLoadingData() {
        threeViewRvData.clear()
        threeViewAdapter!!.data.clear()
        // Resetting pageIndex and index makes the new result start at page 1 with ordinal 1.
        pageIndex = 1
        index = 0
        // Load-more may have been switched off by onLoadMoreBegin on the previous result, so it is
        // turned back on for the new one.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
        queryElecBillList()
    }

    //  加载品名
    fun loadBankData(partyId: String) {
        // 从数据库取出数据进行查询
        var baseDate: QueriesBaseDataEntity? = null
        // Base data is stored per bank_id, and the warehouse party id is used as that key.
        val cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Each row is parsed in turn, so when several rows match only the last row's
                    // base_data is kept.
                    baseDate = Gson().fromJson(cursor.getString(cursor.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        // Only a baseTypes entry named "supplies" supplies product names, and a later one
        // overrides an earlier one. With no matching row or type this stays empty and no product
        // names are offered.
        var productNameList: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = ArrayList()
        if (baseDate != null) {
            for (i in 0 until baseDate.baseTypes.size) {
                when ((baseDate.baseTypes[i] as QueriesBaseDataEntity.QueriesBaseTypesEntity).typeName) {
                    "supplies" ->
                        productNameList = (baseDate.baseTypes[i] as QueriesBaseDataEntity.QueriesBaseTypesEntity).types
                }
            }
        }


        // Copies the product names into a string array whose initial values are all overwritten by
        // the loop below.
        var str_PMList = Array(productNameList!!.size) { "${it * it}" }
        for (i in str_PMList.indices) {
            str_PMList[i] = productNameList[i].name
        }

        // Binds the product names both to the dropdown arrow icon and to the autocomplete field
        // for product name.
        showIndicatorDialog(
                productNameList
                , findViewById<ImageView>(R.id.atv_auditbill_pm_iv)
                , findViewById<AutoCompleteTextView>(R.id.atv_auditbill_pm),
                12
        )

    }

    //显示指示器弹窗提示
    private fun showIndicatorDialog(
            list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?,
            showView: View, setTextView: AutoCompleteTextView, showFs: Int
    ) {
        // Names are copied out so the same string list feeds the indicator dialog and the
        // autocomplete adapter.
        var showList = ArrayList<String>()
        showList.clear()
        if (list != null) {
            for (i in list.indices) {
                showList.add(list[i].name)
            }
        }
        // Declared before it is assigned so the item click handler inside the adapter can refer to
        // the dialog; by the time an item is tapped the builder has returned.
        var showDialog: IndicatorDialog? = null
        showDialog = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(showFs)
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayout.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, showList) {
                    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
                        viewHolder.getView<TextView>(R.id.item_indicator_text).text = "$itemData"
                        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener {
                            // Tapping a name writes it into the field and closes the dialog.
                            setTextView.setText("$itemData")
                            showDialog!!.dismiss()
                        }
                    }

                }
                ).create()
        // Each call replaces the icon's listener and the field's adapter, so after a warehouse
        // change only the new warehouse's products are offered.
        showView.setOnClickListener {
            showDialog!!.show(showView)
        }

        var adapterOne = SearchAdapter(
                this
                , R.layout.item_onestring_layout
                , showList
                , -1
        )
        // Suggestions start after the first typed character.
        setTextView.setThreshold(1)
        setTextView.setAdapter(adapterOne)
    }


    private fun initTwoViews() {
        val linearLayout = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.queries_rv).layoutManager = linearLayout
        // The adapter is built over threeViewRvData, which disposeListData appends to before
        // notifying.
        threeViewAdapter = object : BaseQuickAdapter<ElectronicBillEntity>(
                R.layout.item_canauditbill_queries_layout, threeViewRvData
        ) {
            override fun convert(viewHolder: BaseViewHolder, billEntity: ElectronicBillEntity) {

                // XuHao is the ordinal assigned in disposeListData, shown with a trailing "、".
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).text =
                        "${DataConvertUtils.StringIsNullConvert(billEntity.XuHao, "")}、"
                // Composes one block from several fields; missing values become empty strings, and
                // the three norms are joined with "*", so 10, 20 and 30 appear as "10*20*30".
                viewHolder.getView<TextView>(R.id.item_bill_rv_text_one).text =
                        "提货单位："+DataConvertUtils.StringIsNullConvert(billEntity.delivery_unit_name, "") + "\n" +
                                DataConvertUtils.StringIsNullConvert(billEntity.product_name, "") + "   " +
                                DataConvertUtils.StringIsNullConvert(billEntity.material, "") + "   " +
                                DataConvertUtils.StringIsNullConvert(billEntity.norms1, "") + "*" +
                                DataConvertUtils.StringIsNullConvert(billEntity.norms2, "") + "*" +
                                DataConvertUtils.StringIsNullConvert(billEntity.norms3, "") + "   " +
                                DataConvertUtils.StringIsNullConvert(billEntity.production, "") + "\n" +
                                "提单号：" + DataConvertUtils.StringIsNullConvert(billEntity.bill_no, "") + "   " +
                                "实提重量：" + DataConvertUtils.StringIsNullConvert(billEntity.real_quantity, "")

                viewHolder.getView<TextView>(R.id.item_bill_rv_text_ytjs).text =
                        "" + DataConvertUtils.StringIsNullConvert(billEntity.pre_number, "")

                viewHolder.getView<TextView>(R.id.item_bill_rv_text_ytzl).text =
                        "" + DataConvertUtils.StringIsNullConvert(billEntity.pre_quantity, "")

                viewHolder.getView<TextView>(R.id.item_bill_rv_text_cph).text =
                        "" + DataConvertUtils.StringIsNullConvert(billEntity.delivery_car_id, "")

                // 提单状态
                when (DataConvertUtils.StringIsNullConvert(billEntity.bill_status, "")) {
                    "WA" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "待审核"
                    "WB" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "待罩单"
                    "WC" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "待作废"
                    "BD" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "已罩单"
                    "CD" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "已作废"
                    "FD" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "已完结"
                    "ED" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "已过期"
                    "FE" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "已换票"
                    "PE" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "部分换票"
                    "WE" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "待换票"
                    "NP" -> viewHolder.getView<TextView>(R.id.item_bill_rv_text_zt).text = "未通过"
                }
                // Each row's audit button opens a confirmation dialog with cancel, approve and
                // reject actions for that row's bill.
                viewHolder.getView<TextView>(R.id.item_bill_rv_text_sh).setOnClickListener {
                    LemonHello.getInformationHello("审核操作", "注意：审核通过之后,电子提单必须在24小时内换票提货，不然将自动过期作废。")
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    helloView.hide()
                                }
                            }))
                            .addAction(LemonHelloAction("审核通过", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    // Approval sends an empty status, while rejection below sends
                                    // "NP"; the result is handled in auditElecBill.
                                    auditElecBill(billEntity.bill_id, "")
                                    helloView.hide()
                                }
                            }))
                            .addAction(LemonHelloAction("审核不通过", Color.RED, object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    auditElecBill(billEntity.bill_id, "NP")
                                    helloView.hide()
                                }
                            })).show(this@CanAuditBillQueriesActivity)
                }
            }
        }
        findViewById<RecyclerView>(R.id.queries_rv).adapter = threeViewAdapter
        // A row tap hands the whole entity, as Serializable, to the detail screen under the
        // electronicBillEntity key.
        threeViewAdapter!!.setOnRecyclerViewItemClickListener { _, i ->
            val entity = threeViewAdapter!!.getItem(i)
            val bundle = Bundle()
            bundle.putSerializable(IntentPostConstants.electronicBillEntity, entity as Serializable)
            ActivityUtils.goForward(this, ElectronicBillDetailsActivity::class.java, bundle, false)
        }

    }

    private fun initRefresh() {
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2() {
            // Returning false means the pull-down refresh never starts, so only load-more at the
            // bottom triggers a fetch here.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }

           // Only restores both directions; no data is requested here.
           override fun onRefreshBegin(frame: PtrFrameLayout?) {
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode =
                        PtrFrameLayout.Mode.BOTH
            }

            // Advances to the next page and appends it when its response arrives; refreshComplete
            // is called straight away because the request runs asynchronously.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                pageIndex += 1
                queryElecBillList()
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                // Once pageIndex passes totalPage, load-more is switched off; with totalPage 2,
                // this happens on the load-more that raises pageIndex to 3, and
                // clearRvDataLoadingData turns it back on.
                if (pageIndex > totalPage)
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.REFRESH
            }
        })
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true);
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).resistance = 1.2f
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh(2.0f)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).durationToClose = 500
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistanceHeader(2.2f)
    }

    override fun onStart() {
        super.onStart()
        // The warehouse list is requested only while it is still empty, so returning to this
        // screen does not refetch it, and a failed first request is retried on the next start.
        if (oneStringList.size == 0) {
            getWarehouseAccount()
        }
    }

    //   获取仓库账号列表接口
    private fun getWarehouseAccount() {
        //参数部分
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The method name and params go to NetWork.postData, and the string form of its result is
        // sent as the request body.
        val requestBody = NetWork.postData("getOwnStorage", params)
        val mApi = NetWork.createApi(GetApi::class.java)
        addSubscription(mApi.Queries_getOwnStorage(requestBody.toString()),
                object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
                    override fun _onSuccess(hr: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>?) {
                        LogUtils.i("仓库账号列表接口获取的数据结果：" + hr.toString())
                        when {
                            // Error code "0" is success; other codes besides "2" are ignored.
                            hr!!.error_code == "0" -> {
                                if (hr.detail!!.list!!.size > 0) {
                                    for (i in hr.detail!!.list!!.indices) {
                                        // Entries are keyed by warehouse name, so two warehouses
                                        // with the same name leave one map entry each while the
                                        // list keeps both names.
                                        oneMapList.put("" + hr.detail!!.list!![i].warehouseName, "" + hr.detail!!.list!![i].partyId)
                                        oneMapListbf.put("" + hr.detail!!.list!![i].warehouseName, "" + hr.detail!!.list!![i].warehouseId)
                                        oneStringList.add("" + hr.detail!!.list!![i].warehouseName)
                                    }
                                    // The first warehouse is preselected and its product names
                                    // loaded, but its cargo owners are fetched only when the user
                                    // picks a warehouse in the dialog.
                                    oneselectDialog!!.setSelectStr(oneStringList[0])
                                    loadBankData(oneMapList[oneStringList[0]]!!)
                                }
                            }
                        //2代表登录信息过期，需要重新登录
                            hr.error_code == "2" -> {
                                // The dialog offers a way to LoginActivity or to dismiss; the
                                // warehouse list stays empty, so onStart asks again next time.
                                LemonHelloInfo().setTitle("提示")
                                        .setContent("登录信息已过期，请重新登录")
                                        .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                            override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                                ActivityUtils.goForward(this@CanAuditBillQueriesActivity, LoginActivity::class.java, false)
                                                helloView.hide()
                                            }
                                        }))
                                        .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                            override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                                helloView.hide()
                                            }
                                        }))
                                        .show(this@CanAuditBillQueriesActivity)

                            }
                        }
                    }

                    override fun _onError(message: String?) {
                        // Failures are only logged, which leaves oneStringList empty for the retry
                        // in onStart.
                        LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
                    }
                })

    }

    //   获取仓储账户查询接口
    private fun getOwnWhouseAccount(partyId: String) {
        //参数部分
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
            params.put("warehousePartyId", partyId)
            params.put("accountType", "T")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBody = NetWork.postData("getOwnWhouseAccount", params)
        val mApi = NetWork.createApi(GetApi::class.java)
        addSubscription(mApi.Queries_getOwnWhouseAccount(requestBody.toString()),
                object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
                    // The response for each warehouse is matched against the current selection
                    // before the owner list is touched.
                    override fun _onSuccess(hr: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>?) {
                        LogUtils.i("获取仓储账户查询接口获取的数据结果：" + hr.toString())
                        when {
                            hr!!.error_code == "0" -> {
                                // A response for a warehouse that is no longer selected is ignored,
                                // and the list is refilled from this response alone.
                                if (oneMapList[findViewById<TextView>(R.id.tv_select_one).text.toString()] != partyId) return
                                // Cleared again so a response only replaces the list and never
                                // appends to owners left from another pick.
                                twoStringList.clear()
                                for (i in hr.detail!!.list!!.indices) {
                                    // twoMapList is not cleared here, so names from earlier
                                    // warehouses remain as keys with their account ids.
                                    twoMapList.put("" + hr.detail!!.list!![i].cargoOwner, "" + hr.detail!!.list!![i].accountId)
                                    twoStringList.add("" + hr.detail!!.list!![i].cargoOwner)
                                }
                                // With no owners the dialog keeps its previous selection text.
                                if (twoStringList.size > 0) {
                                    twoselectDialog!!.setSelectStr(twoStringList[0])
                                }
                            }
                        }
                    }

                    override fun _onError(message: String?) {
                        LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
                    }
                })

    }

    /*
        电子提单列表查询接口
     */
    private fun queryElecBillList() {

        //参数部分
        val params = JSONObject()
        val pageParams = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
            // The warehouse filter maps the shown warehouse name through oneMapListbf, so before a
            // warehouse is chosen the lookup gives null.
            params.put("warehouse_id", DataConvertUtils.StringIsNull(oneMapListbf[findViewById<TextView>(R.id.tv_select_one).text.toString()], null))
            // The time window always covers today only, from the date plus " 00:00:00" to the same
            // date plus " 23:59:59".
            params.put("start_time", DataConvertUtils.StringIsNull(TimeTampUtils.getPeriodDate("今天") + " 00:00:00", null))
            params.put("end_time", DataConvertUtils.StringIsNull(TimeTampUtils.getPeriodDate("今天") + " 23:59:59", null))
            params.put("bill_no", DataConvertUtils.StringIsNull(findViewById<AutoCompleteTextView>(R.id.atv_auditbill_thdh).text.toString(), null))
            params.put("delivery_car_id", DataConvertUtils.StringIsNull(findViewById<AutoCompleteTextView>(R.id.atv_auditbill_thch).text.toString(), null))
            params.put("audit_user_id", DataConvertUtils.StringIsNull(AppUserInfo(this).userLoginId, null))
            // The status filter is fixed to WA, so only bills with that code are requested.
            params.put("bill_status", "WA")

            // pageIndex is 1-based and advanced only by onLoadMoreBegin.
            pageParams.put("currentPage", pageIndex)
            pageParams.put("pageSize", pageSize)

            params.put("page", pageParams)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("queryElecBillList", params)
        val mApi = NetWork.createApi(GetApi::class.java)
        addSubscription(mApi.ElectronicBill_queryElecBillList(requestBody.toString()),
                object : RxSubscribe<HttpResult<PageResult<ElectronicBillEntity>>>() {
                    override fun _onSuccess(hr: HttpResult<PageResult<ElectronicBillEntity>>?) {
                        LogUtils.i("列表数据查询接口获取的数据结果：" + hr.toString())
                        // Responses with any other error code are dropped without a message and
                        // the list stays as it was.
                        if (hr!!.error_code == "0") {
                            disposeListData(hr.detail!!)
                        }
                    }

                    override fun _onError(message: String?) {
                        LogUtils.i("列表数据查询接口获取的结果的错误原因：" + message)
                    }
                })

    }

    //处理数据列表的集合数据
    private fun disposeListData(detail: PageResult<ElectronicBillEntity>) {
        //  显示列表表头
        findViewById<LinearLayout>(R.id.auditbill_rv_head_text).visibility = View.VISIBLE

        // When the response has no page block, the previous total and totalPage stay in force.
        if (detail.page != null) {
            findViewById<TextView>(R.id.queries_num_tv).text =
                    "共" + DataConvertUtils.StringIsNullConvert(detail.page!!.totalRecord, "0") + "条记录"
            //总记录数
            total = DataConvertUtils.IntIsNullConvert(detail.page!!.totalRecord, 0)
            //总页数
            totalPage = DataConvertUtils.IntIsNullConvert(detail.page!!.totalPage, 1)
        }

        // Each row gets the next ordinal: with 30 rows already shown, a second page of 30 is
        // numbered 31 to 60.
        val list = detail.list!!
        for (i in list.indices) {
            index++
            list[i].XuHao = "$index"
        }
        // Rows are appended, never replaced; only clearRvDataLoadingData empties the list.
        threeViewRvData.addAll(list)
        threeViewAdapter!!.notifyDataSetChanged()

    }

    /*
        提单审核接口
     */
    fun auditElecBill(bill_id: String, status: String) {
        //参数部分
        val params = JSONObject()
        try {

            params.put("token", AppUserInfo(this).token)
            params.put("bill_id", bill_id)
            // The empty status used for approval goes through StringIsNull, as the other optional
            // filters do.
            params.put("bill_status", DataConvertUtils.StringIsNull(status, null))

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("auditElecBill", params)
        val mApi = NetWork.createApi(GetApi::class.java)
        addSubscription(mApi.ElectronicBillDetails_auditElecBill(requestBody.toString()),
                object : RxSubscribe<HttpResult<String>>() {
                    override fun _onSuccess(hr: HttpResult<String>?) {
                        LogUtils.i("审核提单接口获取的数据结果：" + hr.toString())
                        // On success the server message is shown and the list is rebuilt from page
                        // 1, so the audited bill's new status is taken from the server.
                        if (hr!!.error_code == "0") {
                            Toasty.success(this@CanAuditBillQueriesActivity, "" + hr.error_msg).show()
                            clearRvDataLoadingData()
                        } else {
                            // On a non-zero code the server message is shown and the list is left
                            // as it is.
                            Toasty.info(this@CanAuditBillQueriesActivity, "" + hr.error_msg).show()
                        }
                    }

                    override fun _onError(message: String?) {
                        LogUtils.i("审核提单接口获取的错误原因：" + message)
                    }
                })

    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is closed only while the database is still open, and both references are
        // cleared afterwards.
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }
}
