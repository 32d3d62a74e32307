/*
 * Shows a paged list of vehicle cargo rows for one outbound bill that the caller passes in through
 * the intent. initView reads the bill item and the ids from the extras. It requests page 1 only
 * when the item is present, then builds the RecyclerView adapter over RvDara and sets up the pull
 * layout. Each request runs through getOutStorageDetailRecord, and a successful response goes to
 * disposeListData, which numbers the rows, appends them and updates the totals. The load-more
 * handler and the request callbacks share pageIndex, totalPage, index and isLoading, so each pull
 * fetches the page after the last one asked for.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.outbank

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.OutBankQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.OutStoreCarDetialEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.act_outbankvehiclecargoinfo_layout.*

import org.json.JSONException
import org.json.JSONObject

class OutBankVehicleCargoInfoActivity : AppBarBaseActivity() {
    private var  accountId:String = ""
    /**
     * Sent as party_id in every request body.
     */
    private var  partyId:String = ""
    /**
     * Null until initView creates it, and disposeListData dereferences it with !!.
     */
    private var  rvAdapter:BaseQuickAdapter<OutStoreCarDetialEntity.OutStoreCarDetialItemEntity>? =null

    private var total:Int = 0  // 总记录数
    /**
     * Compared with pageIndex after each load-more pull to stop further paging. It stays 0 until
     * the first successful response.
     */
    private var totalPage:Int = 0  // 总页数

    /**
     * The bill row from the previous screen. While it is null, no request is ever sent.
     */
    private var itemEntity: OutBankQueriesEntity.OutQueriesItemEntity? = null
    override fun getContentView(): Int {
       return R.layout.act_outbankvehiclecargoinfo_layout
    }

    /**
     * The same list instance the adapter renders. Pages are appended with addAll and never
     * cleared, so rows accumulate across pulls.
     */
    private val RvDara = ArrayList<OutStoreCarDetialEntity.OutStoreCarDetialItemEntity>()

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "发货车辆载货信息", false)

        //获取传递的参数
        if (intent != null) {
            itemEntity= intent.extras.getSerializable(IntentPostConstants.outBankQueriesItemEntity) as OutBankQueriesEntity.OutQueriesItemEntity?

            accountId = intent.extras.getString(IntentPostConstants.AccountId)
            partyId = intent.extras.getString(IntentPostConstants.partyId)
            if (itemEntity != null) {
                // The first request goes out with pageIndex still at its initial 1.
                getOutStorageDetailRecord()
            }
        }


        // 定义RecyclerView
        var linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        detailed_rv.layoutManager = linearLayoutManager

        // Each text is built with the fallback "", so a null field shows only its label.
        rvAdapter = object : BaseQuickAdapter<OutStoreCarDetialEntity.OutStoreCarDetialItemEntity>(R.layout.item_outbank_vehiclecargoinfo_layout, RvDara) {
            override fun convert(helper: BaseViewHolder, item: OutStoreCarDetialEntity.OutStoreCarDetialItemEntity) {
                helper?.getView<TextView>(R.id.item_obvci_xh)?.text = "" + DataConvertUtils.StringIsNullConvert(item?.XuHao, "")
                helper?.getView<TextView>(R.id.item_obvci_thch)?.text = "" + DataConvertUtils.StringIsNullConvert(item?.delivery_car_id, "")
                helper?.getView<TextView>(R.id.item_obvci_fhdh)?.text = "" + DataConvertUtils.StringIsNullConvert(item?.outsendgoodbill_no, "")
                helper?.getView<TextView>(R.id.item_obvci_zt)?.text = "" + DataConvertUtils.StringIsNullConvert(item?.status, "")
                // Joins supplies, the three norms and material. For example, supplies A, norms 10,
                // 20 and 30, and material B give "A    10*20*30    B".
                helper?.getView<TextView>(R.id.item_obvci_wz_tv)?.text =
                        DataConvertUtils.StringIsNullConvert(item?.supplies, "") + "    " + DataConvertUtils.StringIsNullConvert(item?.norm_one, "") + "*" + DataConvertUtils.StringIsNullConvert(item?.norm_two, "") + "*" + DataConvertUtils.StringIsNullConvert(item?.norm_three, "") + "    " + DataConvertUtils.StringIsNullConvert(item?.material, "")

                helper?.getView<TextView>(R.id.item_obvci_cd)?.text = "产地:" + DataConvertUtils.StringIsNullConvert(item?.production_place, "")
                helper?.getView<TextView>(R.id.item_obvci_cch)?.text = "车船号:" + DataConvertUtils.StringIsNullConvert("", "")
                (helper?.getView<TextView>(R.id.item_obvci_cch))?.visibility = View.INVISIBLE

                helper?.getView<TextView>(R.id.item_obvci_ckfs)?.text = "出库方式:" + DataConvertUtils.StringIsNullConvert("", "")
                (helper?.getView<TextView>(R.id.item_obvci_ckfs))?.visibility = View.GONE
                helper?.getView<TextView>(R.id.item_obvci_tdlx)?.text = "提单类型:" + DataConvertUtils.StringIsNullConvert("", "")
                (helper?.getView<TextView>(R.id.item_obvci_tdlx))?.visibility = View.GONE

                // if_pass "1" shows 是, "0" shows 否 and any other value neither.
                if (DataConvertUtils.StringIsNullConvert(item?.if_pass, "") == "1") {
                    helper?.getView<TextView>(R.id.item_obvci_sffx)?.text = "是否放行:是"
                } else if (DataConvertUtils.StringIsNullConvert(item?.if_pass, "") == "0") {
                    helper?.getView<TextView>(R.id.item_obvci_sffx)?.text = "是否放行:否"
                } else {
                    helper?.getView<TextView>(R.id.item_obvci_sffx)?.text = "是否放行:"
                }

                // Numeric fields fall back to 0.0 when missing, so an absent weight still shows a
                // number after the label.
                helper?.getView<TextView>(R.id.item_obvci_ytzl)?.text = "调拨重量(吨):" + DataConvertUtils.DoubleIsNullConvert(item?.plan_weight, 0.0)
                helper?.getView<TextView>(R.id.item_obvci_ytsl)?.text = "调拨数量(件):" + DataConvertUtils.DoubleIsNullConvert(item?.plan_quantity, 0.0)
                helper?.getView<TextView>(R.id.item_obvci_stzl)?.text = "实发重量(吨):" + DataConvertUtils.DoubleIsNullConvert(item?.out_weight, 0.0)
                helper?.getView<TextView>(R.id.item_obvci_stsl)?.text = "实发数量(件):" + DataConvertUtils.DoubleIsNullConvert(item?.out_number, 0.0)
                // These labels are passed a literal "", so they always show just the label text.
                helper?.getView<TextView>(R.id.item_obvci_kpsj)?.text = "开票时间:" + DataConvertUtils.StringIsNullConvert("", "")
                helper?.getView<TextView>(R.id.item_obvci_kpr)?.text = "开票人:" + DataConvertUtils.StringIsNullConvert("", "")
                helper?.getView<TextView>(R.id.item_obvci_jssj)?.text = "结算时间:" + DataConvertUtils.StringIsNullConvert(item?.account_time, "")
                helper?.getView<TextView>(R.id.item_obvci_sfsj)?.text = "实发时间:" + DataConvertUtils.StringIsNullConvert("", "")
                helper?.getView<TextView>(R.id.item_obvci_sfr)?.text = "实发人:" + DataConvertUtils.StringIsNullConvert("", "")
                helper?.getView<TextView>(R.id.item_obvci_fhsj)?.text = "复核时间:" + DataConvertUtils.StringIsNullConvert("", "")
                helper?.getView<TextView>(R.id.item_obvci_fhr)?.text = "复核人:" + DataConvertUtils.StringIsNullConvert("", "")
                // Uses account_time, the same field as the 结算时间 line above.
                helper?.getView<TextView>(R.id.item_obvci_jfeisj)?.text = "结费时间:" + DataConvertUtils.StringIsNullConvert(item?.account_time, "")
                helper?.getView<TextView>(R.id.item_obvci_jfr)?.text = "结费人:" + DataConvertUtils.StringIsNullConvert(item?.account_man, "")
                helper?.getView<TextView>(R.id.item_obvci_jfdw)?.text = "结费单位:" + DataConvertUtils.StringIsNullConvert(item?.account_unit, "")

            }
        }
        detailed_rv.adapter = rvAdapter

        initRefresh()
    }

    /**
     * Running row number across all loaded pages. Page 2 continues from where page 1 ended, for
     * example 21 to 40 with a page size of 20.
     */
    private var index = 0
    private var pageIndex = 1
    private val pageSize = 20
    //是否有请求未返回
    private var isLoading = false


    /** 刷新加载 */
    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)

        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Only resets the mode to BOTH and sends no request. Because checkCanDoRefresh
                // returns false, this path is not reached by pulling down.
                ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                if (itemEntity == null || isLoading) {
                    ptr_refresh_layout.refreshComplete()
                    return
                }
                // pageIndex is advanced before the request, so the request asks for the next page.
                // A failed request steps it back, so the next pull asks for the same page again.
                pageIndex++
                getOutStorageDetailRecord()
                // Called right after the request is started, not when it returns, so the footer
                // closes before the data arrives.
                ptr_refresh_layout.refreshComplete()

                // totalPage comes from the last response, not the one just requested. With
                // totalPage 3, the mode switches to REFRESH only on the pull that raises pageIndex
                // to 4.
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }

            /**
             * 判断pull down头（即下拉刷新的布局）是不是可以显示了
             * 这里返回false，禁用了下拉刷新
             */
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }
        })
        // Tuning for drag feel and header behaviour; none of these settings change which pages are
        // requested.
        ptr_refresh_layout.disableWhenHorizontalMove(true)  //水平移动是否禁用

        ptr_refresh_layout.setResistance(1.2f)  //阻力系数
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f)  //触发刷新的下拉距离与Header高度的比例
        ptr_refresh_layout.setDurationToClose(500)  //头部回弹动画时长

        ptr_refresh_layout.setResistanceHeader(2.2f)  //header的阻力系数
    }

    /**
     * 获取出库信息-发货车辆载货明细
     */
    private fun getOutStorageDetailRecord() {
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put before it.
        var jsonObject: JSONObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this).getToken())
            jsonObject.put("party_id", partyId)
            // itemEntity must be non-null here. initView and load-more only call this method
            // when it is set.
            jsonObject.put("outsendgoodsbill_id", itemEntity!!.outsendgoodsbill_id)
            jsonObject.put("page", pageIndex)
            jsonObject.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Wraps the payload with the method name, and the result is sent to the API as a string.
        var postData: JSONObject = NetWork.postData("queryOutStoreCarDetial", jsonObject)
        var api = NetWork.createApi(GetApi::class.java)
        // Set before subscribing so that a pull arriving while this request is pending is
        // rejected.
        isLoading = true

        addSubscription(api.OutBankQueries_queryOutStoreCarDetial(postData.toString()),
                object : RxSubscribe<HttpResult<OutStoreCarDetialEntity>>() {
                    override fun _onSuccess(t: HttpResult<OutStoreCarDetialEntity>) {
                        isLoading = false
                        LogUtils.i("出库载货明细接口获取的数据结果：" + t.toString())
                        // Only error_code "0" appends rows. Other codes and _onError leave the
                        // list unchanged and step the page back.
                        if (t.error_code == "0") {
                            // detail is dereferenced with !!, so a success code with no detail
                            // throws here instead of stepping the page back.
                            disposeListData(t.detail!!)
                        } else if (pageIndex > 1) {
                            // The guard keeps pageIndex from going below 1 when the first page
                            // fails.
                            pageIndex--
                        }
                    }

                    override fun _onError(msg: String) {
                        isLoading = false
                        LogUtils.i("出库载货明细接口获取的结果的错误原因：" + msg)
                        if (pageIndex > 1) {
                            pageIndex--
                        }
                    }
                })
    }


    /**
     * 出库信息-发货车辆载货明细
     */
    private fun disposeListData(queriesEntity: OutStoreCarDetialEntity) {
        // Shows the server's total as raw text, which is empty when it is missing.
        tv_detailed_num.text = "" + DataConvertUtils.StringIsNullConvert(queriesEntity.total, "")//数据数目
        // Parsed with a fallback of 0.
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)  // 获取总行数
        // Falls back to 1 when missing, so a response without totalPage treats the data as a
        // single page.
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)  // 总页数


        var items=queriesEntity.items
        // items is dereferenced with !!, so a null list throws. Each row gets the next index as
        // its display number before it is added.
        for (i in items!!.indices) {
            index++

            var data=items.get(i)
            data.XuHao = "" + index
        }
        // Appends the new rows and redraws the whole list rather than only the inserted range.
        RvDara!!.addAll(items)
        rvAdapter!!.notifyDataSetChanged()

        // The empty view appears only when no rows have loaded across all pages. An empty later
        // page leaves the earlier rows in view.
        if (RvDara!!.size > 0) {
            loading_layout.showContent()
        } else {
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的数据！")
        }

    }

    /**
     * Left empty because data loading starts from initView.
     */
    override fun loadData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        loading_layout.clearLodingAami()
    }
}
