/*
 * Shows the stock-in detail lines of one stock bill as a paged list. initView reads the bill,
 * account id and party id from the intent extras, builds the adapter over the shared RvDara list
 * and requests the first page. Each pull-up load-more then raises pageIndex and requests the next
 * page. A response either appends numbered rows through disposeListData or steps the page back
 * through showLoadFailed, and both clear isLoading so another page can be requested. Pull-down
 * refresh is not started, because checkCanDoRefresh returns false.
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
import com.bridarex.cqdazong.direr.main.entity.EntenBankQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.EntenBankQueriesEntity.EntenBankQueriesItemEntity
import com.bridarex.cqdazong.direr.main.entity.EnterBankDetailedEntity
import com.bridarex.cqdazong.direr.main.entity.EnterBankDetailedEntity.EnterBankDetailedItemEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.act_enterbankdetailed_layout.*

import org.json.JSONException
import org.json.JSONObject

/*
* 入库明细
*/
class EnterBankDetailedActivity : AppBarBaseActivity() {

    /**
     * Running row number kept across pages, so with 20 rows per page the second page is numbered
     * 21 to 40 instead of starting again at 1.
     */
    private var index = 0
    //item服务实体类
    private var itemEntity: EntenBankQueriesItemEntity? = null
    /**
     * Created in initView over RvDara, so appending to RvDara and notifying this adapter is how
     * new rows reach the screen.
     */
    private var rvAdapter: BaseQuickAdapter<EnterBankDetailedItemEntity>? = null
    //商品的总数
    private var total = 0
    //总页数
    private var totalPage = 0

    //客户ID
    private var accountId = ""
    private var partyId = ""

    /**
     * Backing list shared with rvAdapter; only addAll changes it, so it holds every row loaded so
     * far.
     */
    private val RvDara = ArrayList<EnterBankDetailedItemEntity>()

    //当前页码
    private var pageIndex = 1
    //每页显示的个数
    private val pageSize = 20
    //是否有请求未返回
    private var isLoading = false

    override fun getContentView(): Int {
        return R.layout.act_enterbankdetailed_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "入库明细", false)
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            // A missing extra leaves itemEntity null, and then no first request is made and the
            // list stays empty.
            itemEntity = bundle.getSerializable(IntentPostConstants.entenBankQueriesItemEntity) as EntenBankQueriesEntity.EntenBankQueriesItemEntity?
            accountId = bundle.getString(IntentPostConstants.AccountId)
            partyId = bundle.getString(IntentPostConstants.partyId)
            if (itemEntity != null) {
                getDetailRecord()
            }
        }
        // specifying vertical orientation.
        val rvListLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        detailed_rv.layoutManager = rvListLayoutManager
        rvAdapter = object : BaseQuickAdapter<EnterBankDetailedItemEntity>(R.layout.item_new_enterbank_detailed_layout, RvDara) {
            override fun convert(viewHolder: BaseViewHolder, queriesItemEntity: EnterBankDetailedItemEntity) {
                //序号
                viewHolder.getView<TextView>(R.id.item_abm_big_num).text = "${DataConvertUtils.StringIsNullConvert(queriesItemEntity.XuHao, "")}"
                //单号
                viewHolder.getView<TextView>(R.id.item_abm_cdh).text = "${DataConvertUtils.StringIsNullConvert(queriesItemEntity.stock_bill_no, "")}"
                //钢材品名
                viewHolder.getView<TextView>(R.id.item_matter_text_tv).text = "${DataConvertUtils.StringIsNullConvert(queriesItemEntity.supplies, "")}" +
                        "    ${DataConvertUtils.StringIsNullConvert(queriesItemEntity.norm_one, "")}" +
                        "*${DataConvertUtils.StringIsNullConvert(queriesItemEntity.norm_two, "")}" +
                        "*${DataConvertUtils.StringIsNullConvert(queriesItemEntity.norm_three, "")}" +
                        "    ${DataConvertUtils.StringIsNullConvert(queriesItemEntity.material, "")}" +
                        "    ${DataConvertUtils.StringIsNullConvert(queriesItemEntity.production_place, "")}\n" +
                        "货位：${DataConvertUtils.StringIsNullConvert(queriesItemEntity.row_no, "")}" +
                        "    间号：${DataConvertUtils.StringIsNullConvert(queriesItemEntity.aula_no, "")}" +
                        "    车船号：${DataConvertUtils.StringIsNullConvert(queriesItemEntity.ship_no, "")}\n" +
                        "捆包号：${DataConvertUtils.StringIsNullConvert(queriesItemEntity.packge_no, "无")}"
            }
        }
        detailed_rv.adapter = rvAdapter
        //初始化刷新控件
        initRefresh()
    }

    override fun loadData() {
    }

    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                //刷新
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                //加载更多
                if (isLoading) {
                    ptr_refresh_layout.refreshComplete()
                    return
                }
                // Raised before the request so getDetailRecord sends the new page number;
                // showLoadFailed lowers it again if that page fails.
                pageIndex++
                getDetailRecord()
                // Runs straight after the request is sent, without waiting for its response.
                ptr_refresh_layout.refreshComplete()
                // Uses totalPage from the last successful response; with totalPage 2, the first
                // pull requests page 2, and the second pull requests page 3 and then switches to
                // REFRESH mode, which turns off load-more.
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Returning false keeps the pull-down gesture from starting a refresh, so only
                // pull-up load-more fetches data.
                return false
            }
        })
        /**
         * 使用上拉刷新前必须进行参数配置
         */
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        //防止下拉过度踢
        ptr_refresh_layout.resistance = 1.2f
        ptr_refresh_layout.ratioOfHeaderHeightToRefresh = 2.0f
        //刷新完成之后的持续时间
        ptr_refresh_layout.setDurationToClose(500)
        ptr_refresh_layout.resistanceHeader = 2.2f
    }

    //获取入库明细表单
    private fun getDetailRecord() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this).token)
            jsonObject.put("party_id", partyId)
            // Relies on itemEntity being set; initView makes the first request only when it is,
            // and load-more reuses the same bill.
            jsonObject.put("stock_bill_id", itemEntity!!.stock_bill_id)
            jsonObject.put("page", pageIndex)
            jsonObject.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val signMap = NetWork.postData("getInStoreSteelDeatil", jsonObject)
        // Set before subscribing, so a load-more that arrives while this request is pending
        // returns early; _onSuccess or showLoadFailed clears it.
        isLoading = true
        addSubscription(NetWork.createApi(GetApi::class.java)
                .EnterBankQueries_getInStoreSteelDeatil(signMap.toString()), object : RxSubscribe<HttpResult<EnterBankDetailedEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<EnterBankDetailedEntity>) {
                LogUtils.i("入库明细接口获取的数据结果：${httpResult.toString()}")
                isLoading = false
                // Only error code "0" fills the list. Any other code leaves the list and counts
                // untouched, and detail is assumed to be present whenever the code is "0".
                if (httpResult.error_code == "0") {
                    disposeListData(httpResult.detail!!)
                } else {
                    // An error code other than 0 goes through the same page rollback as a network
                    // error.
                    showLoadFailed("未查询到您的入库明细！")
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("入库明细接口获取的结果的错误原因：$message")
                showLoadFailed(message)
            }
        })
    }

    //请求失败时回退页码并结束加载状态
    private fun showLoadFailed(message: String) {
        isLoading = false
        // Steps back to the page that last loaded, so a failed page 3 leaves pageIndex at 2 and
        // the next pull asks for page 3 again; the first page never drops below 1.
        if (pageIndex > 1) {
            pageIndex--
        }
        // Rows that are already loaded stay visible after a failure; the message is shown only
        // when nothing has loaded.
        if (RvDara.size > 0) {
            loading_layout.showContent()
        } else {
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText(message)
        }
    }

    //处理列表数据
    private fun disposeListData(queriesEntity: EnterBankDetailedEntity) {
        tv_detailed_num.text = "${DataConvertUtils.StringIsNullConvert(queriesEntity.total, "")}"
        // total falls back to 0 and totalPage to 1 when they cannot be converted, so a response
        // without a page count ends load-more after the next pull.
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)
        val queriesItemEntityList = queriesEntity.items
        for (i in queriesItemEntityList.indices) {
            // Continues from the previous page's last number, so the server's order within each
            // page decides the numbering.
            index++
            queriesItemEntityList[i].XuHao = "$index"
        }
        // Appends without clearing, so each successful page adds to the rows already shown.
        RvDara.addAll(queriesItemEntityList)
        rvAdapter!!.notifyDataSetChanged()
        // An empty first page shows the no-data message instead of an empty list.
        if (RvDara.size > 0) {
            loading_layout.showContent()
        } else {
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的入库明细！")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy to stop the loading layout's animation.
        loading_layout.clearLodingAami()
    }
}
