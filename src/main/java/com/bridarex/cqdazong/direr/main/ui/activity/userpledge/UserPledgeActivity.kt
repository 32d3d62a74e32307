/*
 * Shows a customer pledge list for a chosen warehouse and cargo owner, loaded from the server one
 * page at a time. On first start it fetches the warehouses, selects the first one, fetches that
 * warehouse's cargo owners and requests page one. Picking another warehouse in the first dialog
 * clears the owner data and fetches it again. getList reads the text of the two filter labels and
 * maps it back to IDs through the lookup maps, so a label must be set before getList runs. Each
 * page is numbered and appended to the adapter's list; the query button clears it and restarts at
 * page 1, and pulling up asks for the next page.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.userpledge

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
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
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.GoodsControlEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.json.JSONException
import org.json.JSONObject

/**
 * 类描述：客户质押中心
 */
class UserPledgeActivity : AppBaseActivity() {

    /**
     * This same list is handed to oneselectDialog when it is built, so it is filled in place
     * rather than replaced; onStart also uses its emptiness to decide whether warehouses still
     * need fetching.
     */
    var oneStringList = ArrayList<String>()//筛选菜单一数据源
    var oneMapList: MutableMap<String, String> = HashMap<String, String>()//筛选菜单一数据映射表（仓库名称 -> 仓库ID）

    /**
     * Passed to twoselectDialog at construction and only ever cleared and refilled in place.
     */
    val twoStringList = ArrayList<String>()//筛选菜单二数据源
    var twoMapList: MutableMap<String, String> = HashMap<String, String>()//筛选菜单二数据映射表（货主 -> 账户ID）
    /**
     * getList reads only this map for the customers parameter, looking up the text of the second
     * label.
     */
    var twoMapListBf: MutableMap<String, String> = HashMap<String, String>()//筛选菜单二数据映射表（货主 -> 仓库系统主键）

    var oneselectDialog: SelectDialog? = null
    var twoselectDialog: SelectDialog? = null

    /**
     * Holds every page fetched since the last query, because disposeListData appends to it rather
     * than replacing it.
     */
    private var threeViewRvData = ArrayList<GoodsControlEntity.GoodsControlItemEntity>()//列表Rv数据源
    private var threeViewAdapter: BaseQuickAdapter<GoodsControlEntity.GoodsControlItemEntity>? = null//列表Rv适配器


    /**
     * Running row number across pages: with 30 rows per page, page 1 is numbered 1 to 30 and page
     * 2 starts at 31. Only the query button resets it to 0.
     */
    private var index = 0//动态序号
    private var total: Int = 0
    private var totalPage: Int = 0

    /**
     * One-based page number. A load-more raises it before the request, and a failed request lowers
     * it again.
     */
    private var pageIndex: Int = 1//当前页数

    /**
     * Sent as page_size with every list request.
     */
    private val pageSize: Int = 30//一页多少条数据

    /**
     * Left empty; setup happens in initViews and data loading starts in onStart.
     */
    override fun loadData() {

    }

    /**
     * initThreeViews must run before any click on the query button, because that handler
     * dereferences threeViewAdapter with !!.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_userpledge_layout)
        setTitleBar(true, "客户质押", false)

        initOneViews()

        initThreeViews()

        initRefresh()

    }

    override fun onStart() {
        super.onStart()

        // Warehouses are fetched only while the list is still empty, so an error or an empty
        // result is retried on the next onStart, and a loaded list is not fetched twice.
        if (oneStringList.size == 0) {
            //获取全部仓库
            getWarehouseAccount()
        }


    }


    /**
     * 初始化第一行筛选布局
     */
    private fun initOneViews() {
        //第一个筛选 获取分库

        val context = this
        // The dialog shows the warehouse names; choosing one updates the label and reloads the
        // owners for that warehouse.
        oneselectDialog = SelectDialog(context, oneStringList)
        oneselectDialog!!.setDialogMode(1)//这里传入选择框的样式
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                findViewById<TextView>(R.id.tv_select_one).text = "" + selectStr
                // getOwnWhouseAccount only appends ("全部" plus each owner), so without these clears
                // the previous warehouse's owners and a second "全部" would remain.
                twoStringList.clear()
                twoMapList.clear()
                twoMapListBf.clear()
                findViewById<TextView>(R.id.tv_select_two).text = "全部"
                // An empty selection leaves the owner lists empty. Otherwise the chosen name is
                // mapped back to its partyId to fetch that warehouse's owners.
                if (!selectStr.equals("")) {
                    getOwnWhouseAccount(oneMapList.get(selectStr)!!)
                }
            }
        })
        findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })


        //第二个筛选
        twoselectDialog = SelectDialog(context, twoStringList)
        twoselectDialog!!.setDialogMode(1)//这里传入选择框的样式
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                findViewById<TextView>(R.id.tv_select_two).text = "" + selectStr
            }
        })
        findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val textView1 = findViewById<TextView>(R.id.tv_select_one)
                // The label still reads the placeholder "仓库" until a warehouse has been chosen,
                // and owners exist only after one is.
                if (textView1.text.toString().equals("仓库")) {
                    Toasty.info(this@UserPledgeActivity, "请您选择仓库").show()
                } else {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                }


            }
        })


        findViewById<Button>(R.id.bt_Queries).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                val textView1 = findViewById<TextView>(R.id.tv_select_one)


                // Same placeholder check as the second filter: a query needs a warehouse, while
                // the owner may stay "全部".
                if (textView1.text.toString().equals("仓库")) {
                    Toasty.info(this@UserPledgeActivity, "您需要选择要查询仓库和货主").show()
                } else {

                    findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()

                    //重新请求第一页数据
                    threeViewRvData.clear()
                    // Both the backing list and the adapter's data are cleared before notifying,
                    // so no rows from the previous query remain.
                    threeViewAdapter!!.data.clear()
                    threeViewAdapter!!.notifyDataSetChanged()
                    pageIndex = 1
                    index = 0

                    // Restores pull-up loading, which onLoadMoreBegin switches off once the last
                    // page has been requested.
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)

                    getList()
                }

            }
        })



        //初始化列表布局
        findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
        // This is the state shown before the first query result arrives.
        findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("您还没有查询任何数据！")

    }


    /**
     * 初始化列表布局
     */
    private fun initThreeViews() {
        //初始化列表布局管理器
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.queries_rv).layoutManager = manager

        //初始化适配器
        threeViewAdapter = object : BaseQuickAdapter<GoodsControlEntity.GoodsControlItemEntity>(R.layout.item_userpledge_layout, threeViewRvData) {
            // Each row formats nullable fields with fallbacks: "" for text and 0.0 for numbers.
            // XuHao is the running number set in disposeListData.
            override fun convert(helper: BaseViewHolder, item: GoodsControlEntity.GoodsControlItemEntity) {
                helper.getView<TextView>(R.id.item_up_sxu).text = DataConvertUtils.StringIsNullConvert(item.XuHao, "") + "、"//序号
                helper.getView<TextView>(R.id.item_up_name).text = "" + DataConvertUtils.StringIsNullConvert(item.customer_name, "")//客户名称
                helper.getView<TextView>(R.id.item_up_jczl).text = "结存重量:" + DataConvertUtils.DoubleIsNullConvert(item.accountpage_balance_amount, 0.0)//结存重量
                helper.getView<TextView>(R.id.item_up_kzzl).text = "控制重量:" + DataConvertUtils.DoubleIsNullConvert(item.control_weight, 0.0)//控制重量
                helper.getView<TextView>(R.id.item_up_sqzl).text = "授权重量:" + DataConvertUtils.DoubleIsNullConvert(item.authorize_weight, 0.0)//授权重量
                helper.getView<TextView>(R.id.item_up_kyl).text = "" + DataConvertUtils.DoubleIsNullConvert(item.available_amount, 0.0)//可用量
                helper.getView<TextView>(R.id.item_up_ykpl).text = "已开票量:" + DataConvertUtils.DoubleIsNullConvert(item.ticket_weight, 0.0)//已开票量
                // Shows controlled amount over balance; for example, 12.5 and 40.0 render as
                // "12.5/40.0".
                helper.getView<TextView>(R.id.item_up_kzlAndKyl).text = "" + DataConvertUtils.DoubleIsNullConvert(item.have_control_weight, 0.0) + "/" + DataConvertUtils.DoubleIsNullConvert(item.accountpage_balance_amount, 0.0)//已控制量/结存量
            }
        }
        findViewById<RecyclerView>(R.id.queries_rv).adapter = threeViewAdapter


    }


    private fun initRefresh() {


        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this)

        // Only pull-up loading is active, because checkCanDoRefresh below always returns false.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                //分页请求下一页数据
                pageIndex++

                getList()

                // The footer closes at once, without waiting for the response of the request just
                // started.
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()

                // totalPage comes from the last response, since getList() above only starts an
                // async request. Example with totalPage 3: the pull that requests page 3 sets
                // pageIndex to 3 and switches to REFRESH.
                if (pageIndex >= totalPage) {

                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.REFRESH)
                }

            }

            // Returning false keeps a pull-down from starting a refresh; a new query starts only
            // from the query button.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }
        })

        // Horizontal drags do not trigger pulling; the other calls tune the pull resistance, the
        // distance that triggers an action and the close duration in milliseconds.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistance(1.2f)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh(2f)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setDurationToClose(500)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistanceHeader(2.2f)
    }

    /**
     * 获取列表数据
     */
    internal fun getList() {
        val `object` = JSONObject()
        try {
            `object`.put("token", AppUserInfo(this).token)
            // Both IDs come from the label text looked up in the maps. "全部" is never a key in
            // twoMapListBf, so choosing it yields no customer ID from the lookup.
            `object`.put("party_id", DataConvertUtils.StringIsNull(oneMapList.get(findViewById<TextView>(R.id.tv_select_one).text.toString()), null))
            `object`.put("customers", DataConvertUtils.StringIsNull(twoMapListBf.get(findViewById<TextView>(R.id.tv_select_two).text.toString()), null))
            `object`.put("page", pageIndex)
            `object`.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // The JSON payload is wrapped under the method name queryGoodsControl and sent as a
        // string.
        val requestBodyText = NetWork.postData("queryGoodsControl", `object`)


        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.UserPledge_queryGoodsControl(requestBodyText.toString()), object : RxSubscribe<HttpResult<GoodsControlEntity>>() {
            override fun _onSuccess(t: HttpResult<GoodsControlEntity>) {
                LogUtils.i("列表数据查询接口获取的数据结果：" + t.toString())

                // Responses with any other error_code, and errors, leave the list unchanged, close
                // the loading view and step a load-more's page back, so the next pull asks again.
                if (t.error_code.equals("0")) {
                    // Only here are rows appended and numbered; the failure paths leave
                    // threeViewRvData unchanged.
                    disposeListData(t.detail!!)
                } else {
                    findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                }

            }


            override fun _onError(message: String?) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：" + message);
                findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                if (pageIndex > 1) {
                    pageIndex--
                }
            }
        })

    }

    /**
     * 处理获取来的数据
     */
    private fun disposeListData(queriesEntity: GoodsControlEntity) {
        //记录总条数和总页数
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        // A missing page count defaults to 1, so the load-more check then treats the result as a
        // single page.
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)

        val waitTwoDeEntityList = queriesEntity.items

        // Numbers continue from the previous page because index is not reset here.
        waitTwoDeEntityList!!.indices.forEach { i ->
            index++
            waitTwoDeEntityList!![i].XuHao = "" + index
        }

        threeViewRvData.addAll(waitTwoDeEntityList)

        threeViewAdapter!!.notifyDataSetChanged()

        // Checks the accumulated list, so a later page with no rows still leaves the earlier rows
        // on screen.
        if (threeViewRvData.size > 0) {
            findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        } else {
            findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
            findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
        }


    }


    /*************************************获取仓储账户接口***************************************************/
    /**
     * 获取仓储账户
     */
    private fun getWarehouseAccount() {

        val `object` = JSONObject()
        try {
            `object`.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        // Uses the method name getOwnStorage; only the token is sent.
        val requestBodyText = NetWork.postData("getOwnStorage", `object`)


        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.Queries_getOwnStorage(requestBodyText.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
            override fun _onSuccess(t: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                LogUtils.i("仓库账号列表接口获取的数据结果：" + t.toString())

                if (t.error_code.equals("0")) {

                    // An empty list fills nothing, so oneStringList stays empty and the next
                    // onStart asks again.
                    if (t.detail!!.list!!.size > 0) {

                        //处理一级筛选数据
                        for (i in t.detail!!.list!!.indices) {
                            // Names are map keys, so two warehouses with the same name keep only
                            // the last partyId, although both names are added to the list.
                            oneMapList.put("" + t.detail!!.list!!.get(i).warehouseName, "" + t.detail!!.list!!.get(i).partyId)
                            oneStringList.add("" + t.detail!!.list!!.get(i).warehouseName)
                        }
                        // Preselects the first warehouse in the dialog to match the label set
                        // below.
                        oneselectDialog!!.setSelectStr(oneStringList.get(0));

                        // The loading view stays until the getList below either delivers a page or
                        // fails.
                        findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()

                        //设置默认选中的仓库  获取 对应的 仓储货主账户
                        getOwnWhouseAccount(oneMapList.get(oneStringList.get(0))!!)
                        // The label must hold the warehouse name before getList runs, since
                        // getList reads party_id from it. The owner request above is still
                        // pending, so this first list request gets no owner ID from the lookup.
                        findViewById<TextView>(R.id.tv_select_one).text = "" + oneStringList.get(0)

                        //这里初始化默认进来请求数据
                        getList()
                    }

                } else if (t.error_code.equals("2")) {
                    // error_code "2" means the login has expired: the dialog offers to go to
                    // LoginActivity or to dismiss.
                    LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")

                            .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                override
                                fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    ActivityUtils.goForward(this@UserPledgeActivity, LoginActivity::class.java, false)
                                    helloView.hide()
                                }
                            }))


                            .addAction(
                                    LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                        override
                                        fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                            helloView.hide()
                                        }
                                    })
                            )
                            .show(this@UserPledgeActivity)
                }

            }


            override fun _onError(message: String?) {
                LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message);
            }
        })

    }

    /*************************************获取仓储账户接口 end***************************************************/


    /*************************************获取货主接口***************************************************/
    /**
     * 获取货主账户
     * @param partyId  仓库id
     */
    internal fun getOwnWhouseAccount(partyId: String) {
        val `object` = JSONObject()
        try {
            `object`.put("token", AppUserInfo(this).token)
            `object`.put("warehousePartyId", partyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }


        val requestBodyText = NetWork.postData("getOwnWhouseAccount", `object`)

        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi.Queries_getOwnWhouseAccount(requestBodyText.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
            override fun _onSuccess(t: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                LogUtils.i("获取仓储账户查询接口获取的数据结果：" + t.toString())

                if (t.error_code.equals("0")) {

                    // "全部" always comes first and has no map entry, so selecting it sends no
                    // specific owner.
                    twoStringList.add("全部")
                    for (i in t.detail!!.list!!.indices) {
                        // Each owner name maps to two IDs; twoMapListBf holds the warehouseSysPk
                        // that getList sends.
                        twoMapList.put("" + t.detail!!.list!!.get(i).cargoOwner, "" + t.detail!!.list!!.get(i).accountId)
                        twoMapListBf.put("" + t.detail!!.list!!.get(i).cargoOwner, "" + t.detail!!.list!!.get(i).warehouseSysPk)
                        twoStringList.add("" + t.detail!!.list!!.get(i).cargoOwner)
                    }

                    // Resets the owner dialog to "全部", matching the label text set when a
                    // warehouse is chosen.
                    twoselectDialog!!.setSelectStr(twoStringList.get(0));


                }
            }

            // On failure the owner lists stay as they were; after a warehouse change they were
            // cleared, so the second dialog has no entries.
            override fun _onError(message: String?) {
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
            }
        })

    }
    /*************************************获取货主接口 end***************************************************/

}
