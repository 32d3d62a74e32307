/*
 * Shows one arrival forecast, with its header fields and a paged list of its goods items, and lets
 * the user delete the forecast while it is still unprocessed. loadData reads the forecast and a
 * party id from the intent extras, fills the header views and asks for the first page. Each
 * successful page response numbers its rows and appends them to rvData, the list the adapter was
 * built on. Pulling up for more raises pageIndex before the next request is sent, and a failed
 * request steps it back. The delete button confirms in a dialog, posts the delete and closes the
 * screen on success.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.gotoforecast

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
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
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.ForecastDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.GoToForecastEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.act_forecastdetails_layout.*

import org.json.JSONException
import org.json.JSONObject

class ForecastDetailsActivity : AppBaseActivity() {
    /**
     * One-based number of the page to request next; it is raised in onLoadMoreBegin and lowered
     * again only by a failed load-more in queryGoodsForecasDetails.
     */
    private var pageIndex = 1
    /**
     * Sent as pageSize with every details request.
     */
    private val pageSize = 30
    private var total: Int = 0
    /**
     * Taken from the page block of each successful response, or 1 when that value is null; it
     * decides when loading more stops.
     */
    private var totalPage: Int = 0
    /**
     * The adapter is built on this same list, so appending to it and notifying the adapter is how
     * new rows appear.
     */
    private var rvData = ArrayList<ForecastDetailsEntity>()
    /**
     * Set in loadData from the intent extras; the delete button and every details request read it
     * with !!, so it must be present before either runs.
     */
    private var itemEntity: GoToForecastEntity? = null
    private var partyId = ""
    private var rvAdapter: BaseQuickAdapter<ForecastDetailsEntity>? = null
    /**
     * Running row number shared across pages and never reset here: a first page of 30 rows is
     * numbered 1 to 30, and the next page starts at 31.
     */
    private var index = 0


    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_forecastdetails_layout)
        setTitleBar(true, "详情", false)
        initOneViews()
        initTwoViews()
        initRefresh()
    }

    /**
     * Wires the delete button.
     */
    private fun initOneViews() {
        // 删除
        bt_fcd_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Deletion is offered only while status is "0", the value loadData shows as 未处理;
                // any other status only shows a toast.
                if (itemEntity!!.status.equals("0")) {
                    LemonHello.getInformationHello("您确定要删除吗？", "")
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    helloView.hide()
                                }

                            }))
                            .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    // The dialog is hidden after the delete request is started,
                                    // not after it answers.
                                    disposeDell(itemEntity!!)
                                    helloView.hide()
                                }
                            }))
                            .show(this@ForecastDetailsActivity)
                } else {
                    Toasty.info(this@ForecastDetailsActivity, "您不能删除已处理的到达预报").show()

                }

            }
        })

    }

    /**
     * Posts a delete for the given forecast. The party id here comes from AppUserInfo, not from
     * the partyId extra used when querying details.
     */
    fun disposeDell(itemEntity: GoToForecastEntity) {
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this@ForecastDetailsActivity).token)
            params.put("party_id", AppUserInfo(this@ForecastDetailsActivity).partyId)
            params.put("goodsforecast_id", itemEntity.goodsforecast_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The endpoint name and the params go to NetWork.postData, and its result is sent to the
        // API as a string.
        var bodyData = NetWork.postData("delGoodsForecas", params)

        val api = NetWork.createApi(GetApi::class.java)

        val observer = object : RxSubscribe<HttpResult<String>>() {
            // 返回成功
            override fun _onSuccess(result: HttpResult<String>) {
                LogUtils.i("删除到达预报申请获取的数据结果：" + result.toString())
                // An error_code of "0" means the delete went through, so the screen closes; any
                // other code shows the server's message and the screen stays open.
                if (result.error_code.equals("0")) {
                    Toasty.success(this@ForecastDetailsActivity, "" + result.error_msg).show()
                    finish()
                } else {
                    Toasty.info(this@ForecastDetailsActivity, "" + result.error_msg).show()
                }

            }

            //返回失败
            override fun _onError(message: String?) {
                Toasty.info(this@ForecastDetailsActivity, "删除失败").show()
                LogUtils.i("删除到达预报申请获取的错误原因：" + message)

            }
        }

        // The base class subscribes the observer to the request.
        addSubscription(api.GoToForecast_delGoodsForecas(bodyData.toString()), observer)
    }

    /**
     * Sets up the vertical item list, with one text line per goods item.
     */
    private fun initTwoViews() {
        val linearLayoutManager = LinearLayoutManager(this@ForecastDetailsActivity, OrientationHelper.VERTICAL, false)
        forecastdetails_rv.setLayoutManager(linearLayoutManager)
        rvAdapter = object : BaseQuickAdapter<ForecastDetailsEntity>(R.layout.item_forecastdetails_rv_layout, rvData) {
            protected override fun convert(helper: BaseViewHolder, item: ForecastDetailsEntity) {
                helper.getView<TextView>(R.id.item_ordinal_tv).setText(item.XuHao)
                // Joins the item's fields into one line; a null field becomes "无", except
                // supplies, count and weight, which become empty. For example, a null material
                // gives "材质：无".
                helper.getView<TextView>(R.id.item_fcd_text).setText(
                        DataConvertUtils.StringIsNullConvert(item.supplies, "") + "   材质：" +
                                DataConvertUtils.StringIsNullConvert(item.material, "无") + "   规格：(" +
                                DataConvertUtils.StringIsNullConvert(item.norm_one, "无") + "," +
                                DataConvertUtils.StringIsNullConvert(item.norm_two, "无") + "," +
                                DataConvertUtils.StringIsNullConvert(item.norm_three, "无") + ")   厂家：" +
                                DataConvertUtils.StringIsNullConvert(item.production_place, "无") + "   计量方式：" +
                                DataConvertUtils.StringIsNullConvert(item.measure_way, "无") + "   件数：" +
                                DataConvertUtils.StringIsNullConvert(item.in_account_number, "") + "件   重量：" +
                                DataConvertUtils.StringIsNullConvert(item.plan_weight, "") + "吨"
                )
            }
        }
        forecastdetails_rv.setAdapter(rvAdapter)
    }

    /**
     * Sets up the pull layout so that only pulling up for more pages starts a request.
     */
    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {

            // Moves on to the next page and requests it; the layout is released at once, without
            // waiting for the response.
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                pageIndex++
                queryGoodsForecasDetails()
                ptr_refresh_layout.refreshComplete()
                // The check runs right after the request is sent, so it uses totalPage from the
                // last response. With totalPage 3, the pull that raises pageIndex to 4 is the one
                // that switches to refresh-only mode.
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Restores both pull directions.
                ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
            }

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


    /**
     * Fills the header from the passed forecast, then asks for the first page of items. If there
     * are no extras, itemEntity stays null.
     */
    override fun loadData() {
        if (intent != null) {
            val extras = intent.extras
            if (null != extras) {
                itemEntity = extras.getSerializable(IntentPostConstants.goToForecastEntity) as GoToForecastEntity? //获取传递的数据
                partyId = extras.getString(IntentPostConstants.partyId) //获取传递的partyId

                tv_fcd_gsmc.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.customer, "")//公司名称
                tv_fcd_ysfs.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.transport_way, "")//运输方式
                tv_fcd_cch.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.tranship_no, "")//车次号
                tv_fcd_wzfysj.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.sendgoods_time, "")//物资发运时间
                tv_fcd_sfz.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.start_station, "")//始发站
                tv_fcd_yjddsj.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.plan_arrive_time, "")//预计到达时间
                // Only "0" and "1" set the status text; any other value leaves the view as it was.
                when (DataConvertUtils.StringIsNullConvert(itemEntity!!.status, "")) {
                    "0" -> tv_fcd_state.text = "未处理"
                    "1" -> tv_fcd_state.text = "已处理"
                }
                tv_fcd_yjxhsj.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.plan_unload_time, "") // 预计卸货时间
                tv_fcd_hph.text = "" + DataConvertUtils.StringIsNullConvert("", "")//货票号
                tv_fcd_bz.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.remark, "")//备注

            }

        }
        // The request is sent even when no extras were read.
        queryGoodsForecasDetails()
    }

    /**
     * Asks the server for one page of the forecast's items and appends the result to the list.
     */
    private fun queryGoodsForecasDetails() {
        // Remembers which page this request was for, so a later failure can tell whether pageIndex
        // still points at it.
        val requestedPage = pageIndex
        val params = JSONObject()
        val page = JSONObject()
        try {
            params.put("token", AppUserInfo(this@ForecastDetailsActivity).token)
            params.put("party_id", partyId)
            params.put("goodsforecast_id", itemEntity!!.goodsforecast_id)
            // The page block carries the one-based page number and the fixed page size.
            page.put("currentPage", pageIndex)
            page.put("pageSize", pageSize)
            params.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var bodyData = NetWork.postData("queryGoodsForecasDetails", params)

        val api = NetWork.createApi(GetApi::class.java)

        val observer = object : RxSubscribe<HttpResult<PageResult<ForecastDetailsEntity>>>() {
            override fun _onSuccess(result: HttpResult<PageResult<ForecastDetailsEntity>>) {
                LogUtils.i("查询到达预报详情获取的数据结果：" + result.toString())
                // Only error_code "0" is handled; any other code matches no branch, and nothing is
                // shown or changed.
                when (result.error_code) {
                    "0" -> { //返回成功
                        // A success without a list shows the server message and appends nothing.
                        if (result.detail!!.list != null) {
                            val pageBean = result.detail!!.page //获取详情里的page实体
                            if (null != pageBean) {
                                total = DataConvertUtils.IntIsNullConvert(pageBean.totalRecord, 0)//获取总条数
                                // A null totalPage counts as 1, so by the next check a single page
                                // is treated as the last.
                                totalPage = DataConvertUtils.IntIsNullConvert(pageBean.totalPage, 1)//获取总页数
                            }
                            val square_act_details_list = result.detail!!.list!!//获取详情里的list集合
                            // Numbering continues from index, so the rows on each page follow on
                            // from the previous page.
                            for (i in square_act_details_list.indices) {
                                index++
                                square_act_details_list[i].XuHao = ("" + index)
                            }
                            this@ForecastDetailsActivity.rvData.addAll(square_act_details_list)
                            this@ForecastDetailsActivity.rvAdapter!!.notifyDataSetChanged()

                        } else {
                            // 请求成功，返回空
                            Toasty.info(this@ForecastDetailsActivity, "" + result.error_msg).show()
                        }

                    }
                }
            }

            //返回失败
            override fun _onError(message: String?) {
                LogUtils.i("查询到达预报详情获取的错误原因：" + message)
                // A failed load-more steps back so the same page is asked for again on the next pull.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
                }
            }
        }

        addSubscription(api.GoToForecast_queryGoodsForecasDetails(bodyData.toString()), observer)
    }
}
