/*
 * Shows the paged outbound-stock detail records for one item that the previous screen passes in
 * through intent extras. initView reads the extras, sends the request for the first page only when
 * an item was passed, and binds each record to a list row as labelled text.
 * getOutStorageDetailRecord posts a JSON body built from pageIndex, pageSize, the party id and the
 * item's bill id; a successful reply goes to disposeListData, which numbers the new rows and
 * appends them to RvDara. The pull layout allows only load-more, which raises pageIndex and sends
 * the request again, while isLoading keeps two requests from running at once.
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
import com.bridarex.cqdazong.direr.main.entity.OutBankDetailedEntity
import com.bridarex.cqdazong.direr.main.entity.OutBankDetailedEntity.OutBankDetailedItemEntity
import com.bridarex.cqdazong.direr.main.entity.OutBankQueriesEntity.OutQueriesItemEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.act_outbankdetailed_layout.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 出库明细界面
 */
class OutBankDetailedActivity : AppBarBaseActivity() {

    /**
     * Running row number. It is never reset, so numbering continues across pages: a first page of
     * 20 rows gets 1..20 and the next page starts at 21.
     */
    private var index: Int = 0
    /**
     * Null when the extra is missing. Every request path checks this first, because
     * getOutStorageDetailRecord dereferences it with !!.
     */
    private var itemEntity: OutQueriesItemEntity? = null
    private var rvAdapter: BaseQuickAdapter<OutBankDetailedItemEntity>? = null
    private var total: Int = 0      //总条数
    /**
     * Comes from the last successful reply and is 1 if the reply has no value. Load-more compares
     * pageIndex against it to decide when to stop.
     */
    private var totalPage: Int = 0          //总页数
    private var accountId: String = ""
    private var partyId: String = ""

    /**
     * The list the adapter shows. Pages are only ever appended to it and never cleared, so it
     * grows with every page loaded.
     */
    private val RvDara = ArrayList<OutBankDetailedItemEntity>()

    /**
     * Pages start at 1, so the first request asks for page 1.
     */
    private var pageIndex = 1
    private val pageSize = 20
    /**
     * Set just before a request is subscribed and cleared in both the success and error callbacks,
     * so a failed request does not block later load-more pulls.
     */
    private var isLoading = false

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "出库明细", false)

        if (intent != null) {
            val bundle = intent.extras
            // The nullable cast gives null rather than failing when the extra is absent. In that
            // case no request is sent and the list stays empty.
            itemEntity = bundle.getSerializable(IntentPostConstants.outBankQueriesItemEntity) as OutQueriesItemEntity?
            accountId = bundle.getString(IntentPostConstants.AccountId)
            partyId = bundle.getString(IntentPostConstants.partyId)
            if (itemEntity != null) {
                //第一次进入界面，开始查询出库明细
                getOutStorageDetailRecord()
            }
        }

        //初始化Rv
        val detailed_rv_layoutManager = LinearLayoutManager(this@OutBankDetailedActivity, LinearLayoutManager.VERTICAL, false)
        detailed_rv.layoutManager = detailed_rv_layoutManager
        rvAdapter = object : BaseQuickAdapter<OutBankDetailedItemEntity>(R.layout.item_outbank_detailed_layout, RvDara) {
            override fun convert(rvHolder: BaseViewHolder, bean: OutBankDetailedItemEntity) {
                val item_obd_xh = rvHolder.getView<TextView>(R.id.item_obd_xh)
                // XuHao holds the row number assigned in disposeListData, not a value sent by the
                // server.
                item_obd_xh.setText("" + DataConvertUtils.StringIsNullConvert(bean.XuHao, ""))
                val item_obd_cdh = rvHolder.getView<TextView>(R.id.item_obd_cdh)
                item_obd_cdh.setText("" + DataConvertUtils.StringIsNullConvert(bean.stock_bill_no, ""))
                val item_wzxx_tv = rvHolder.getView<TextView>(R.id.item_wzxx_tv)
                // Missing text fields become empty strings and a missing weight becomes 0.0. The
                // three size parts are joined with "*", so 10, 20 and 30 show as 10*20*30, and all
                // three missing show as **.
                item_wzxx_tv.setText("品名：" + DataConvertUtils.StringIsNullConvert(bean.supplies, "") +
                        "    规格：" + DataConvertUtils.StringIsNullConvert(bean.norm_one, "") + "*" +
                        DataConvertUtils.StringIsNullConvert(bean.norm_two, "") + "*" +
                        DataConvertUtils.StringIsNullConvert(bean.norm_three, "") +
                        "    材质：" + DataConvertUtils.StringIsNullConvert(bean.material, "") +
                        "    车船号：" + DataConvertUtils.StringIsNullConvert(bean.tranship_no, "") +
                        "    跟踪号：" + DataConvertUtils.StringIsNullConvert(bean.barcode, "") +
                        "    磅次：" + DataConvertUtils.StringIsNullConvert(bean.lbs_times, "") +
                        "    合磅重量：" + DataConvertUtils.DoubleIsNullConvert(bean.lbs_weight, 0.0))
                val item_ckwz_tv = rvHolder.getView<TextView>(R.id.item_ckwz_tv)
                item_ckwz_tv.setText("库区：" + DataConvertUtils.StringIsNullConvert(bean.storageroom_area_name, "") +
                        "    货位：" + DataConvertUtils.StringIsNullConvert(bean.row_no, "") +
                        "    间号：" + DataConvertUtils.StringIsNullConvert(bean.aula_no, "") +
                        "    垛位：" + DataConvertUtils.StringIsNullConvert(bean.pile_no, "") +
                        "    层高：" + DataConvertUtils.StringIsNullConvert(bean.tier_no, ""))
                val item_sfxx_tv = rvHolder.getView<TextView>(R.id.item_sfxx_tv)
                item_sfxx_tv.setText("实发数量：" + DataConvertUtils.StringIsNullConvert(bean.out_number, "") +
                        "    实发重量：" + DataConvertUtils.DoubleIsNullConvert(bean.out_weight, 0.0) +
                        "    捆包号：" + DataConvertUtils.StringIsNullConvert(bean.bale_no, "") +
                        "    非标规格：" + DataConvertUtils.StringIsNullConvert(bean.nonstandard_norm_one, "") + "*" +
                        DataConvertUtils.StringIsNullConvert(bean.nonstandard_norm_two, "") + "*" +
                        DataConvertUtils.StringIsNullConvert(bean.nonstandard_norm_three, "") +
                        "    计量方式：" + DataConvertUtils.StringIsNullConvert(bean.measure_way, "") +
                        "    实发人：" + DataConvertUtils.StringIsNullConvert(bean.record_man, "") +
                        "    实发时间：" + DataConvertUtils.StringIsNullConvert(bean.record_time, ""))
            }
        }
        detailed_rv.adapter = rvAdapter

        //初始化PtrClassicFrameLayout
        initRefresh()
    }

    /**
     * 初始化PtrClassicFrameLayout
     */
    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        // Pull-down refresh never starts because checkCanDoRefresh returns false. Only the
        // load-more gesture leads to a request.
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                // With no item, or with a request still running, the gesture is ended straight
                // away and pageIndex stays as it is.
                if (itemEntity == null || isLoading) {
                    ptr_refresh_layout.refreshComplete()
                    return
                }
                pageIndex++
                getOutStorageDetailRecord()
                // Ends the gesture as soon as the request is sent. The new rows appear later, when
                // the reply arrives.
                ptr_refresh_layout.refreshComplete()
                // Uses totalPage from the last reply. For example, with totalPage 3, the pull that
                // raises pageIndex to 4 switches the mode to REFRESH, and further load-more
                // gestures stop.
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }
        })
        // Horizontal swipes do not start a pull.
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.resistance = 1.2f
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f)
        // Time in milliseconds for the header to close again.
        ptr_refresh_layout.durationToClose = 500
        ptr_refresh_layout.setResistanceHeader(2.2f)
    }

    /**
     * 查询出库明细记录
     */
    private fun getOutStorageDetailRecord() {
        val obj = JSONObject()
        try {
            // The token comes from the stored user info. The keys below are the field names the
            // getOutStorageDetailRecord request expects.
            obj.put("token", AppUserInfo(this@OutBankDetailedActivity).token)
            obj.put("party_id", partyId)
            // Safe to dereference here only because both callers check itemEntity for null first.
            obj.put("outsendgoodsbill_id", itemEntity!!.outsendgoodsbill_id)
            obj.put("page", pageIndex)
            obj.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val requestBodyJson = NetWork.postData("getOutStorageDetailRecord", obj)
        val getApi = NetWork.createApi(GetApi::class.java)
        // Marked as loading before subscribing, so a load-more gesture that arrives while the
        // reply is pending is ignored.
        isLoading = true

        addSubscription(getApi.OutBankQueries_getOutStorageDetailRecord(requestBodyJson.toString()), object : RxSubscribe<HttpResult<OutBankDetailedEntity>>() {
            override fun _onSuccess(t: HttpResult<OutBankDetailedEntity>) {
                isLoading = false
                LogUtils.i("出库明细接口获取的数据结果：$t")
                // Only error_code "0" counts as success. Any other code, like a network error,
                // leaves the list and the loading layout as they were.
                if (t.error_code.equals("0")) {
                    //服务器请求成功
                    disposeListData(t.detail!!)
                }
            }

            override fun _onError(errorMsg: String?) {
                isLoading = false
                LogUtils.i("出库明细接口获取的结果的错误原因：$errorMsg")
            }
        })
    }

    /**
     * 处理服务器返回的Detail部分的数据
     * 主要是填充RecycleView列表
     */
    private fun disposeListData(mQueriesEntity: OutBankDetailedEntity) {
        // Shows the server's total as it was sent, and an empty string when it is missing.
        tv_detailed_num.text = "" + DataConvertUtils.StringIsNullConvert(mQueriesEntity.total, "")  //数量
        total = DataConvertUtils.IntIsNullConvert(mQueriesEntity.total, 0)                        //本次查询的总记录条数
        totalPage = DataConvertUtils.IntIsNullConvert(mQueriesEntity.totalPage, 1)               //本次查询的总页数
        val list = mQueriesEntity.items
        for (i in list) {                             //重新给出库明细的序号重新赋值
            index++
            i.XuHao = "" + index
        }
        // Appends the page to the rows already shown. Pages are added in the order their replies
        // arrive.
        RvDara.addAll(list)
        rvAdapter!!.notifyDataSetChanged()

        // The empty view appears only when no page has returned any rows, because RvDara keeps the
        // rows of earlier pages.
        if (RvDara.size > 0) {
            loading_layout.showContent()
        } else {
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的出库明细！")
        }

    }

    /**
     * Left empty because the first request is already sent from initView.
     */
    override fun loadData() {

    }

    override fun getContentView(): Int {
        return R.layout.act_outbankdetailed_layout
    }

    override fun onDestroy() {
        // The loading layout's cleanup is called after super.onDestroy has run.
        super.onDestroy()
        loading_layout.clearLodingAami()
    }
}
