/*
 * Shows a paged list of stock in and out detail rows for the supplies, store and time range passed
 * in through the launching intent. loadData reads the MyEtaPostEntity from the extras, fills the
 * header totals and title, then calls getInOutDetail. getInOutDetail posts the query for the page
 * in pageIndex and appends the returned rows to oneViewRvData, the list backing the adapter built
 * in initOneViews. Pull-up load more, set up in initRefresh, advances pageIndex and fetches again,
 * while pull-down refresh is turned off.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.myeta

import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.header.TimeRefreshHeader
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.MyEtaDtailsEntity
import com.bridarex.cqdazong.direr.main.entity.MyEtaPostEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.act_myetadtails_layout.*

import org.json.JSONException
import org.json.JSONObject

class NewEtalDetailsActivity : AppBaseActivity() {

    /**
     * Built once in initOneViews; later code uses it with !!, so it must not be touched before
     * initViews has run.
     */
    private var oneViewRvAdapter: BaseQuickAdapter<MyEtaDtailsEntity.MyEtaItemDtailsEntity>? = null
    private var total: Int = 0
    /**
     * Checked against pageIndex after each load more to decide when to switch the refresh layout
     * to refresh-only mode.
     */
    private var totalPage: Int = 0
    /**
     * Filled from the intent extra and placed in the header title between the supplies name and
     * the month.
     */
    private var syPieonClickFlag = ""
    /**
     * Source of every query field in getInOutDetail, which dereferences it with !!, so that method
     * is only called once this is non-null.
     */
    private var myEtaPostEntity: MyEtaPostEntity? = null

    //material:材质 gg：规格
    private var oneViewRvData = ArrayList<MyEtaDtailsEntity.MyEtaItemDtailsEntity>()
    /**
     * Page number sent as currentPage, starting at 1 for the first request from loadData.
     */
    private var pageIndex = 1
    /**
     * At 30 rows a page, page 3 holds rows 61 to 90.
     */
    private val pageSize = 30
    /*** 初始化 */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_myetadtails_layout)
        setTitleBar(true, "效益货物明细", false)
        // ViewOutlineProvider exists only from API 21; an empty outline leaves the app bar with no
        // elevation shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            appbarlayout.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        outline!!.setEmpty() //去掉appbarlayout的阴影
                    }
                }
            })
        }
        // The adapter is attached before the refresh handler is installed, so any load more finds
        // the list ready.
        initOneViews()
        initRefresh()
    }

    //materia:材质，gg：规格
    private fun initOneViews() {
        var linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        steeldetails_rv.layoutManager = linearLayoutManager
        // Each row shows norm, material and production place, with null text replaced by an empty
        // string and the two weights falling back to "0.00".
        oneViewRvAdapter = object : BaseQuickAdapter<MyEtaDtailsEntity.MyEtaItemDtailsEntity>(R.layout.item_myetadetails_rv_layout, oneViewRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: MyEtaDtailsEntity.MyEtaItemDtailsEntity) {
                var tv_etadetails_gg = viewHolder.getView<TextView>(R.id.tv_etadetails_gg) as TextView
                tv_etadetails_gg.text = "${DataConvertUtils.StringIsNullConvert(itemEntity.norm, "")}"
                var tv_etadetails_cz  = viewHolder.getView<TextView>(R.id.tv_etadetails_cz) as TextView
                tv_etadetails_cz.text = "${DataConvertUtils.StringIsNullConvert(itemEntity.material, "")}"
                var tv_etadetails_cj =  viewHolder.getView<TextView>(R.id.tv_etadetails_cj) as TextView
                tv_etadetails_cj.text = "${DataConvertUtils.StringIsNullConvert(itemEntity.production_place, "")}"
                var tv_etadetails_rkl = viewHolder.getView<TextView>(R.id.tv_etadetails_rkl) as TextView
                tv_etadetails_rkl.text = "${DataConvertUtils.StringIsNullConvert("${itemEntity.insum_weight}", "0.00")}"
                var tv_etadetails_ckl =  viewHolder.getView<TextView>(R.id.tv_etadetails_ckl) as TextView
                tv_etadetails_ckl.text = "${DataConvertUtils.StringIsNullConvert("${itemEntity.outsum_weight}", "0.00")}"
                var tv_etadetails_kcl = viewHolder.getView<TextView>(R.id.tv_etadetails_kcl) as TextView
                // This cell gets an empty value with an empty fallback, so it stays blank for
                // every row.
                tv_etadetails_kcl.text = "${DataConvertUtils.StringIsNullConvert("", "")}"
                var tv_etadetails_cklv = viewHolder.getView<TextView>(R.id.tv_etadetails_cklv)
                // 入出比 is insum over outsum, for example insum 120 and outsum 40 give 3.0. An outsum
                // of 0 leaves the cell blank.
                val outsum = itemEntity.outsum_weight.toDouble()
                val cklv = if (outsum == 0.0) "" else "${itemEntity.insum_weight.toDouble() / outsum}"
                tv_etadetails_cklv.text = "${DataConvertUtils.StringIsNullConvert(cklv, "")}"
            }
        }
        steeldetails_rv.adapter = oneViewRvAdapter
    }

    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        val ringHeader = TimeRefreshHeader(this)
        ptr_refresh_layout.setHeaderView(ringHeader)
        ptr_refresh_layout.addPtrUIHandler(ringHeader)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {

            // Returning false means a pull-down gesture never starts a refresh, which is why
            // onRefreshBegin can stay empty.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {

            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                // The page advances and the indicator closes before the request goes out; new rows
                // arrive later through _onSuccess.
                pageIndex += 1
                ptr_refresh_layout.refreshComplete()
                if (myEtaPostEntity != null) getInOutDetail()
                // The fetch comes before this check: with totalPage 3, going from page 3 to 4
                // still requests page 4, then 4 > 3 switches to REFRESH mode, ending pull-up
                // loads.
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }
        })
        // Drag tuning only: horizontal drags are ignored, and the resistance and duration values
        // control how far and how fast the header moves.
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.setResistance(1.2f)
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2f)
        ptr_refresh_layout.setDurationToClose(500)
        ptr_refresh_layout.setResistanceHeader(2.2f)
    }

    /*** 加载数据  */
    override fun loadData() {
        if (intent != null) {
            // With no extras nothing is requested and the list stays empty.
            var bundle: Bundle? = intent.extras
            if (bundle != null) {
                syPieonClickFlag = bundle!!.getString(IntentPostConstants.PieonClickFlag)
                // A missing or null entry skips the header fill and the fetch.
                myEtaPostEntity = bundle!!.getSerializable(IntentPostConstants.MyEtaPostEntity) as MyEtaPostEntity?
                if (myEtaPostEntity != null) {
                    tv_myeta_zrkl.text = "${myEtaPostEntity!!.inQunantity}"
                    tv_myeta_zckl.text = "${myEtaPostEntity!!.outQuantity}"
                    // Title reads supplies, then 在, the click flag, a comma, the month and 出入库明细.
                    tv_columnar_title.text = "${myEtaPostEntity!!.supplies}在${syPieonClickFlag},${myEtaPostEntity!!.month}出入库明细"
                    getInOutDetail()
                }
            }
        }
    }


    private fun getInOutDetail() {
        var jsonParams = JSONObject()
        var page = JSONObject()
        // A JSONException is only printed; the request is still sent with the fields put before
        // the failure.
        try {
            jsonParams.put("token", AppUserInfo(this@NewEtalDetailsActivity).token)
            jsonParams.put("startTime", myEtaPostEntity!!.startTime)
            jsonParams.put("endTime", myEtaPostEntity!!.endTime)
            jsonParams.put("supplies", myEtaPostEntity!!.supplies)
            jsonParams.put("storageId", myEtaPostEntity!!.storageId)
            // For example, pageIndex 2 sends "page": {"currentPage": 2, "pageSize": 30}.
            page.put("currentPage", pageIndex)
            page.put("pageSize", pageSize)
            jsonParams.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        var postData = NetWork.postData("getInOutDetail", jsonParams)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.MyEta_getInOutDetail(postData.toString()), object : RxSubscribe<HttpResult<MyEtaDtailsEntity>>() {
            override fun _onError(message: String) {
                LogUtils.i("具体钢材仓库的明细接口获取的错误原因：" + message)
                // The empty view appears only when nothing has loaded yet, so a failed later page
                // keeps the earlier rows on screen.
                if (oneViewRvData.isEmpty()) loading_layout.showCenterEmpty()
                Toasty.info(this@NewEtalDetailsActivity, message).show()
            }

            override fun _onSuccess(httpResult: HttpResult<MyEtaDtailsEntity>) {
                LogUtils.i("具体钢材仓库的明细接口获取的数据结果：" + httpResult.toString())
                // Only error_code "0" counts as success; any other code shows error_msg and leaves
                // the list unchanged.
                if (httpResult.error_code == "0") {
                    if (httpResult.detail!=null) {
                        // Rows are appended, not replaced; details is read with !!, so a detail
                        // without a details list is not handled here.
                        oneViewRvData.addAll(httpResult.detail!!.details!!)
                        oneViewRvAdapter!!.notifyDataSetChanged()
                        // The size test covers the whole accumulated list, so an empty later page
                        // still shows the earlier content.
                        if (oneViewRvData.size > 0) {
                            loading_layout.showContent()
                        } else {
                            loading_layout.showCenterEmpty();
                            loading_layout.setCenterNodataText("未查询到您的数据！")
                        }
                    }
                } else Toasty.info(this@NewEtalDetailsActivity, "${httpResult.error_msg}").show()
            }
        })
    }
}
