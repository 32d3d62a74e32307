/*
 * Shows a paged list of electronic bills filtered by warehouse, status, bill number and car
 * number, and lets the user void a bill or continue an expired one after a confirmation dialog.
 * initViews builds three things in order: the filter pickers, the list adapter over
 * threeViewRvData, and the pull-up loader. onStart fetches the warehouse list whenever
 * oneStringList is empty. Picking a warehouse fetches its storage accounts and rebuilds the
 * product suggestions from the local Baseinfo table. Every search, and every successful void or
 * continue, goes through clearRvDataLoadingData and then queryElecBillList, and disposeListData
 * numbers and appends each returned page. The database opened in initOneViews serves loadBankData
 * and is closed in onDestroy.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AutoCompleteTextView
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
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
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
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity.QueriesTypesList
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import kotlinx.android.synthetic.main.act_deletebillqueries_layout.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Describe:提单作废查询界面
 */
class DeleteBillQueriesActivity : AppBaseActivity() {

    /**
     * Warehouse picker. Its list is oneStringList, and choosing an entry drives the account fetch
     * and the product suggestions.
     */
    var oneselectDialog: SelectDialog? = null
    /**
     * Storage-account picker. Its list is twoStringList, which getOwnWhouseAccount fills with
     * cargo-owner names.
     */
    var twoselectDialog: SelectDialog? = null
    /**
     * Warehouse names in server order. The same instance goes to oneselectDialog, and onStart
     * treats an empty list as "not fetched yet".
     */
    var oneStringList = ArrayList<String>()
    /**
     * Maps a warehouse name to its partyId. The warehouse picker uses it to request storage
     * accounts, and getWarehouseAccount uses it for the first product lookup.
     */
    var oneMapList: MutableMap<String, String> = HashMap()
    /**
     * Maps a warehouse name to its warehouseId. queryElecBillList looks up the name shown in
     * tv_select_one here to fill warehouse_id.
     */
    var oneMapListbf: MutableMap<String, String> = HashMap()
    /**
     * Cargo-owner names for twoselectDialog. getOwnWhouseAccount appends to it, so the warehouse
     * picker clears it first.
     */
    val twoStringList = ArrayList<String>()
    /**
     * Maps a cargo-owner name to its accountId, filled alongside twoStringList.
     */
    var twoMapList: MutableMap<String, String> = HashMap()
    /**
     * Writable handle from dbHelper, opened in initOneViews. loadBankData needs it non-null and
     * open; onDestroy closes it.
     */
    private var mDB: SQLiteDatabase? = null
    private var dbHelper: SQLiteOpenHelper? = null

    override fun loadData() {

    }

    /**
     * The order matters: initOneViews ends by sending the first queryElecBillList, and its result
     * is shown through threeViewAdapter, which initTwoViews creates.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_deletebillqueries_layout)
        setTitleBar(true, "提单作废查询", false)

        initOneViews()
        initTwoViews()
        initRefresh()
    }

    /**
     * 中间筛选条件栏
     */
    private fun initOneViews() {
        // Write-ahead logging is switched on before writableDatabase is requested, so the handle
        // opens in that mode.
        dbHelper = SQLdbHelper(this)
        dbHelper!!.setWriteAheadLoggingEnabled(true)
        mDB = dbHelper!!.writableDatabase

        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                tv_select_one.text = "" + selectStr
                // getOwnWhouseAccount appends rather than replaces, so clearing here keeps the
                // previous warehouse's accounts out of the picker.
                twoStringList.clear()

                // An empty pick skips both calls. Any other name must be a key in oneMapList, or
                // the !! throws.
                if (selectStr != "") {
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
                    loadBankData(oneMapList[selectStr]!!)
                }
            }
        })
        seleter_lin_one.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })

        // Picking an account only updates tv_select_two.
        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                tv_select_two.text = "" + selectStr
            }
        })
        seleter_lin_two.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (twoselectDialog != null) {
                    twoselectDialog!!.show()
                }
            }
        })

        // Status picker offering two states, with 已过期 preselected. queryElecBillList turns the
        // shown label back into a status code.
        val zts = ArrayList<String>()
        zts.add("已过期")
        zts.add("待作废")
        val ztselectDialog = SelectDialog(this, zts)
        ztselectDialog.setDialogMode(1)
        ztselectDialog.setSelectStr("已过期")
        ztselectDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                tv_select_state.text = "" + selectStr
            }
        })
        select_state_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The isShowing check keeps repeated taps from showing the same dialog twice.
                if (!ztselectDialog.isShowing) { ztselectDialog.show() }
            }
        })

        bt_Queries.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                clearRvDataLoadingData()
            }
        })

        // oneMapListbf is filled only when the getWarehouseAccount reply arrives, so until then
        // this request's warehouse lookup finds no id.
        queryElecBillList()
    }

    /**
     * Starts a search from scratch. It empties the rows, resets pageIndex to 1 and the row counter
     * index to 0 so numbering restarts at "1、", and restores BOTH mode, which onLoadMoreBegin
     * switches to REFRESH after the last page.
     */
    private fun clearRvDataLoadingData() {
        threeViewRvData.clear()
        threeViewAdapter!!.data.clear()
        pageIndex = 1
        index = 0
        ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
        queryElecBillList()
    }

    /**
     * Builds product-name suggestions from the cached base data. It parses the base_data column of
     * every Baseinfo row, keeps the last parsed row, and takes the type group named "supplies". If
     * no row exists, nothing is shown. If rows exist but none has a "supplies" group, pmlist stays
     * null and pmlist!! throws.
     */
    internal fun loadBankData(partyId: String) {
        var typesBaseEntity: QueriesBaseDataEntity? = null

        val cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo", null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Each pass overwrites typesBaseEntity, so with several rows only the last one
                // counts.
                do {
                    val dataStr = cursor.getString(cursor.getColumnIndex("base_data"))
                    typesBaseEntity = Gson().fromJson(dataStr, QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        var pmlist: List<QueriesTypesList>? = null
        if (typesBaseEntity != null) {
            val baseTypesList = typesBaseEntity.baseTypes
            val aa = baseTypesList.size
            for (i in 0 until aa) {
                val typeName = (baseTypesList[i] as QueriesBaseDataEntity.QueriesBaseTypesEntity).typeName
                // Should more than one group be named "supplies", the later one wins.
                when (typeName) {
                    "supplies" -> pmlist = (baseTypesList[i] as QueriesBaseDataEntity.QueriesBaseTypesEntity).types
                }
            }
            val pm = arrayOfNulls<String>(pmlist!!.size)
            for (i in pm.indices) {
                pm[i] = Integer.toString(i * i)
            }
            for (i in pmlist.indices) {
                pm[i] = pmlist[i].name
            }
            // Binds the popup to the icon atv_deletebill_pm_iv and the suggestions to the product
            // field atv_deletebill_pm.
            showIndicatorDialog(pmlist, atv_deletebill_pm_iv, atv_deletebill_pm, 13)
        }
    }

    /**
     * Turns the type list into names. It then wires two inputs to the same names: a list popup
     * anchored at showView, which writes the tapped name into setTextView, and autocomplete on
     * setTextView through SearchAdapter. A null list gives an empty popup. setTextView must be
     * non-null because of the !! calls. Each call replaces showView's click listener and the
     * field's adapter, so choosing another warehouse rebuilds both.
     */
    private fun showIndicatorDialog(list: List<QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView?, showFs: Int) {
        val showList = ArrayList<String>()
        showList.clear()
        if (list != null) {
            val aa = list.size
            for (i in 0 until aa) {
                showList.add(list[i].name)
            }
        }
        // Declared before the builder runs because the item click handler inside the adapter
        // refers to it. It is assigned as soon as create() returns, which happens before any item
        // can be tapped.
        var showDialog: IndicatorDialog? = null
        // The width is a raw pixel value, while the height is 200dp converted to pixels through
        // DensityUtil.
        showDialog = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(showFs)
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, showList) {
                    override fun convert(viewHolder: BaseViewHolder, itemData: String) {
                        viewHolder.getView<TextView>(R.id.item_indicator_text).text = "" + itemData
                        viewHolder.getView<TextView>(R.id.item_indicator_text).setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                setTextView!!.setText("" + itemData)
                                showDialog!!.dismiss()
                            }
                        })
                    }
                })
                .create()

        showView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showDialog!!.show(showView)
            }
        })
        val adapter = SearchAdapter(this, R.layout.item_onestring_layout, showList, -1)
        setTextView!!.threshold = 1//输入1个字母就开始查找
        setTextView.setAdapter(adapter)
    }

    /**
     * 列表栏
     */

    private var index = 0
    /**
     * Paging state. pageIndex is the 1-based page sent as currentPage, and pageSize rows are asked
     * for per request. totalPage comes from the latest reply and ends pull-up loading. index is
     * the running row number across pages.
     */
    private val pageSize = 30
    private var pageIndex = 1
    private var total = 0
    private var totalPage = 0

    /**
     * threeViewRvData is the list the adapter is built over. disposeListData appends to it, and
     * clearRvDataLoadingData empties it.
     */
    private var threeViewAdapter: BaseQuickAdapter<ElectronicBillEntity>? = null
    private var threeViewRvData = ArrayList<ElectronicBillEntity>()
    private fun initTwoViews() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        queries_rv.layoutManager = linearLayoutManager

        // Fills one row. The ordinal comes first as "N、". Next is the delivery unit and product,
        // then on a new line the material with the three norms in parentheses separated by commas.
        // Each field goes through StringIsNullConvert with an empty fallback.
        threeViewAdapter = object : BaseQuickAdapter<ElectronicBillEntity>(R.layout.item_deletebill_queries_layout, threeViewRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: ElectronicBillEntity) {
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).text = DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "") + "、"
                viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_one).text = "提货单位："+DataConvertUtils.StringIsNullConvert(itemEntity.delivery_unit_name, "") +"   "+ DataConvertUtils.StringIsNullConvert(itemEntity.product_name, "") +
                        "\n" + DataConvertUtils.StringIsNullConvert(itemEntity.material, "") +
                        "     (" + DataConvertUtils.StringIsNullConvert(itemEntity.norms1, "") + "," + DataConvertUtils.StringIsNullConvert(itemEntity.norms2, "") + "," + DataConvertUtils.StringIsNullConvert(itemEntity.norms3, "") + ")"

                viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_ytjs).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity.pre_number, "")
                viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_ytzl).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity.pre_quantity, "")
                viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_cph).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity.delivery_car_id, "")
                // Maps the server status code to its label. Only ED (已过期) shows the continue
                // button item_deletebill_rv_xy; every other listed code hides it. A code that is
                // not listed leaves the status text and button visibility unchanged.
                when (DataConvertUtils.StringIsNullConvert(itemEntity.bill_status, "")) {
                    "CD" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "已作废"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                    "FD" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "已完结"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                    "FE" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "已换票"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                    "BD" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "已罢单"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                    "WC" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "待作废"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                    "WA" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "待审核"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                    "ED" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "已过期"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.VISIBLE
                    }
                    "WE" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "待换票"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                    "WB" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "待罢单"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                    "NP" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "未通过"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                    "PE" -> {
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_text_zt).text = "部分换票"
                        viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).visibility = View.GONE
                    }
                }

                // The void button is wired for every row. It asks for confirmation, and only 确定
                // calls voidElecBill with this row's bill_id.
                viewHolder.getView<TextView>(R.id.item_deletebill_rv_zf).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        LemonHello.getInformationHello("您确定要作废该提单吗？", "")
                                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                        helloView.hide()
                                    }
                                }))
                                .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                        voidElecBill(itemEntity.bill_id)
                                        helloView.hide()
                                    }
                                }))
                                .show(this@DeleteBillQueriesActivity)
                    }
                })
                // Same confirmation flow for continuing a bill. The button can only be tapped on
                // ED rows, because convert hides it on every other listed status.
                viewHolder.getView<TextView>(R.id.item_deletebill_rv_xy).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        LemonHello.getInformationHello("您确定要续用该提单吗？", "")
                                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                        helloView.hide()
                                    }
                                }))
                                .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                        continueElecBill(itemEntity.bill_id)
                                        helloView.hide()
                                    }
                                }))
                                .show(this@DeleteBillQueriesActivity)
                    }
                })
            }
        }
        queries_rv.adapter = threeViewAdapter
        // Tapping a row opens ElectronicBillDetailsActivity. The row's entity is passed as a
        // Serializable under IntentPostConstants.electronicBillEntity.
        threeViewAdapter!!.setOnRecyclerViewItemClickListener(object : BaseQuickAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val adapter = this@DeleteBillQueriesActivity.threeViewAdapter
                //获得数据
                val itemEntity = adapter!!.getItem(position) as ElectronicBillEntity
                val bundle = Bundle()
                bundle.putSerializable(IntentPostConstants.electronicBillEntity, itemEntity)
                ActivityUtils.goForward(this@DeleteBillQueriesActivity, ElectronicBillDetailsActivity::class.java, bundle, false)
            }
        })
    }

    /**
     * 上拉加载控件
     */
    private fun initRefresh() {
        // Pull-up loading only. Because checkCanDoRefresh returns false, a pull-down never starts
        // a refresh.
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
            }

            // The header is released right after the request is sent, without waiting for the
            // reply. The page check below uses totalPage from the last reply received. With
            // totalPage 3, the mode switches to REFRESH once pageIndex reaches 4, which stops
            // further pull-ups.
            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                //上拉加载处理
                pageIndex++
                queryElecBillList()
                ptr_refresh_layout.refreshComplete()

                if (pageIndex > totalPage) {
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }

            // Returning false blocks every pull-down refresh; more data comes only from pull-up.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }
        })
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.setResistance(1.2f)//阻力系数，值越大滑动越困难
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f)//开始刷新的阈值
        ptr_refresh_layout.setDurationToClose(500)
        ptr_refresh_layout.setResistanceHeader(2.2f)
    }

    /**
     * 获取仓库账号列表接口
     */
    override fun onStart() {
        // Fetching only while the list is empty keeps a return to this screen from appending
        // duplicate warehouses. If a fetch fails or returns nothing, the next onStart tries again.
        super.onStart()
        if (oneStringList.size == 0) {
            this.getWarehouseAccount()
        }
    }

    /**
     * Requests the warehouses the token can see. On error_code "0" it fills the two name maps and
     * the name list, preselects the first warehouse in the picker and loads product suggestions
     * for it. Storage accounts are fetched only when the user picks a warehouse. On "2" it offers
     * to go to login. Other codes and network errors are only logged.
     */
    private fun getWarehouseAccount() {
        val jsonObject = JSONObject()
        try {
            // A JSONException is printed and the request is still sent with whatever was put so
            // far.
            jsonObject.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        addSubscription(NetWork.createApi(GetApi::class.java)
                .Queries_getOwnStorage(NetWork.postData("getOwnStorage", jsonObject).toString()),
                object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
                    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                        LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
                        if (httpResult.error_code == "0") {
                            val listBean = httpResult.detail!!.list!!
                            // Duplicate warehouse names overwrite each other in both maps but
                            // appear twice in the list. For example, two entries named "A" keep
                            // the second entry's partyId and warehouseId.
                            if (listBean.size > 0) {
                                for (i in 0 until listBean.size) {
                                    oneMapList["" + listBean[i].warehouseName] = "" + listBean[i].partyId
                                    oneMapListbf["" + listBean[i].warehouseName] = "" + listBean[i].warehouseId
                                    oneStringList.add("" + listBean[i].warehouseName)
                                }
                                oneselectDialog!!.setSelectStr(oneStringList[0])
                                // oneMapList was just filled from the same names, so the lookup
                                // for the first name always finds a value here.
                                loadBankData(oneMapList[oneStringList[0]]!!)
                            }
                        } else if (httpResult.error_code == "2") {
                            LemonHelloInfo()
                                    .setTitle("提示")
                                    .setContent("登录信息已过期，请重新登录")
                                    .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                            ActivityUtils.goForward(this@DeleteBillQueriesActivity, LoginActivity::class.java, false)
                                            helloView.hide()
                                        }
                                    }))
                                    .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                            helloView.hide()
                                        }
                                    }))
                                    .show(this@DeleteBillQueriesActivity)
                        }
                    }

                    override fun _onError(message: String) {
                        LogUtils.i("仓库账号列表接口获取的结果的错误原因：$message")
                    }
                })
    }

    /**
     * 获取仓储账户
     */
    private fun getOwnWhouseAccount(partyId: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this).token)
            jsonObject.put("warehousePartyId", partyId)
            jsonObject.put("accountType", "T")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        addSubscription(NetWork.createApi(GetApi::class.java)
                .Queries_getOwnWhouseAccount(NetWork.postData("getOwnWhouseAccount", jsonObject).toString()),
                object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
                    override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                        LogUtils.i("获取仓储账户查询接口获取的数据结果：" + httpResult.toString())
                        if (httpResult.error_code == "0") {
                            val listBean = httpResult.detail!!.list!!

                            for (i in 0 until listBean.size) {
                                twoMapList["" + listBean[i].cargoOwner] = "" + listBean[i].accountId
                                twoStringList.add("" + listBean[i].cargoOwner)
                            }
                            if (twoStringList.size > 0) {
                                twoselectDialog!!.setSelectStr(twoStringList[0])
                            }
                        }
                    }

                    override fun _onError(message: String) {
                        LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：$message")
                    }
                })
    }

    /**
     * Builds the query from what the screen shows. warehouse_id is the warehouseId of the name in
     * tv_select_one. The status label is turned back into the code that convert displays: for
     * example, 已过期 is sent as bill_status "ED". Bill number and car number pass through
     * StringIsNull. A label outside the eleven listed sends no bill_status at all. The page object
     * sends currentPage = pageIndex and pageSize = 30.
     */
    private fun queryElecBillList() {
        val jsonObject = JSONObject()
        val pageobjt = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this).token)
            jsonObject.put("warehouse_id", DataConvertUtils.StringIsNull(oneMapListbf[tv_select_one.text.toString()], null))

            when (tv_select_state.text.toString()) {
                "待审核" -> jsonObject.put("bill_status", "WA")
                "待罢单" -> jsonObject.put("bill_status", "WB")
                "待作废" -> jsonObject.put("bill_status", "WC")
                "已罢单" -> jsonObject.put("bill_status", "BD")
                "已作废" -> jsonObject.put("bill_status", "CD")
                "已完结" -> jsonObject.put("bill_status", "FD")
                "已换票" -> jsonObject.put("bill_status", "FE")
                "待换票" -> jsonObject.put("bill_status", "WE")
                "未通过" -> jsonObject.put("bill_status", "NP")
                "部分换票" -> jsonObject.put("bill_status", "PE")
                "已过期" -> jsonObject.put("bill_status", "ED")
            }
            jsonObject.put("bill_no", DataConvertUtils.StringIsNull(atv_deletebill_thdh.text.toString(), null))
            jsonObject.put("delivery_car_id", DataConvertUtils.StringIsNull(atv_deletebill_thch.text.toString(), null))
            pageobjt.put("currentPage", pageIndex)
            pageobjt.put("pageSize", pageSize)
            jsonObject.put("page", pageobjt)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Only error_code "0" reaches disposeListData. Other codes and network errors add no rows
        // and only log.
        addSubscription(NetWork.createApi(GetApi::class.java)
                .ElectronicBill_queryElecBillList(NetWork.postData("queryElecBillList", jsonObject).toString()),
                object : RxSubscribe<HttpResult<PageResult<ElectronicBillEntity>>>() {
                    override fun _onSuccess(httpResult: HttpResult<PageResult<ElectronicBillEntity>>) {
                        LogUtils.i("列表数据查询接口获取的数据结果：" + httpResult.toString())
                        if (httpResult.error_code == "0") {
                            disposeListData(httpResult.detail!!)
                        }
                    }

                    override fun _onError(message: String) {
                        LogUtils.i("列表数据查询接口获取的结果的错误原因：$message")
                    }
                })
    }

    /**
     * Shows the header and "共N条记录" and stores total and totalPage. totalPage falls back to 1 when
     * missing, and a null page keeps the previous values. Rows are numbered by continuing index
     * across pages: a first page of 30 gives 1 to 30, and the next page starts at 31. The reply
     * must carry a list, or list!! throws.
     */
    private fun disposeListData(detail: PageResult<ElectronicBillEntity>) {
        deletebill_rv_head_text.visibility = View.VISIBLE
        val page = detail.page
        if (page != null) {
            queries_num_tv.text = "共" + DataConvertUtils.StringIsNullConvert(page.totalRecord, "") + "条记录"
            total = DataConvertUtils.IntIsNullConvert(page.totalRecord, 0)
            totalPage = DataConvertUtils.IntIsNullConvert(page.totalPage, 1)
        }

        val list = detail.list
        val size = list!!.size
        for (i in 0 until size) {
            index++
            list[i].XuHao = "" + index
        }
        threeViewRvData.addAll(list)
        threeViewAdapter!!.notifyDataSetChanged()
    }

    /**
     * 作废提单接口
     */
    internal fun voidElecBill(bill_id: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this).token)
            jsonObject.put("bill_id", bill_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        addSubscription(NetWork.createApi(GetApi::class.java)
                .ElectronicBillDetails_voidElecBill(NetWork.postData("voidElecBill", jsonObject).toString()),
                object : RxSubscribe<HttpResult<String>>() {
                    override fun _onSuccess(httpResult: HttpResult<String>) {
                        LogUtils.i("作废提单接口获取的数据结果：" + httpResult.toString())
                        if (httpResult.error_code == "0") {
                            Toasty.success(this@DeleteBillQueriesActivity, "" + httpResult.error_msg).show()
                            clearRvDataLoadingData()
                        } else {
                            Toasty.info(this@DeleteBillQueriesActivity, "" + httpResult.error_msg).show()
                        }
                    }

                    override fun _onError(message: String) {
                        LogUtils.i("作废提单接口获取的错误原因：$message")
                    }
                })
    }

    /**
     * 续用提单接口
     */
    internal fun continueElecBill(bill_id: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this).token)
            jsonObject.put("bill_id", bill_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        addSubscription(NetWork.createApi(GetApi::class.java)
                .ElectronicBillDetails_continueElecBill(NetWork.postData("continueElecBill", jsonObject).toString()),
                object : RxSubscribe<HttpResult<String>>() {
                    override fun _onSuccess(httpResult: HttpResult<String>) {
                        LogUtils.i("续用提单接口获取的数据结果：" + httpResult.toString())
                        if (httpResult.error_code == "0") {
                            Toasty.success(this@DeleteBillQueriesActivity, "" + httpResult.error_msg).show()
                            clearRvDataLoadingData()
                        } else {
                            Toasty.info(this@DeleteBillQueriesActivity, "" + httpResult.error_msg).show()
                        }
                    }

                    override fun _onError(message: String) {
                        LogUtils.i("续用提单接口获取的错误原因：$message")
                }
        })
    }

    /**
     * mDB!! requires that initOneViews has run. The helper is closed only while the handle is
     * still open, and both references are then cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mDB!!.isOpen) {
            dbHelper!!.close()

            dbHelper = null
            mDB = null
        }
    }
}
