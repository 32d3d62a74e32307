/*
 * Shows a paged list of physical stock records for one account page, fetched from the server and
 * appended as the user pulls up for more. initView reads the chosen account-page entity and the
 * ids from the intent extras, asks for the first page, then attaches the RecyclerView adapter and
 * the pull layout. Every request goes through getSteelEntityRecord: success hands the body to
 * disposeListData, failure goes to showRecordError. pageIndex, index and RvDara are shared by
 * these calls: pageIndex moves forward before a request and back on failure, and index keeps row
 * numbers running across pages.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.accountbook

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.act_accountbook_matter_layout.*
import org.json.JSONException
import org.json.JSONObject

/**
  功能描述：账本实时库存详表界面
 */
class AccountBookMatterActivity : AppBarBaseActivity() {
    /**
     * The account page picked on the previous screen; its accountpage_id and customer_id go into
     * every request and its sum_weight fills the weight header.
     */
    private var itemEntity: AccountBookQueriesEntity.AccountBookQueriesItemEntity? = null
    private var accountId: String = ""
    /**
     * Sent as party_id with every request.
     */
    private var partyId = ""

    //    RecyclerView的适配器对象
    private var rvAdapter: BaseQuickAdapter<AccountBookMatterEntity.AccountBookMatterItemEntity>? = null
    //  RecyclerView的数据显示集合
    private val RvDara: MutableList<AccountBookMatterEntity.AccountBookMatterItemEntity> = ArrayList()

    //  记录当前的页数
    private var pageIndex = 1
    //  每页的显示条目
    private val pageSize = 20
    //  总条目数
    private var total = 0
    //    内部序号
    private var index = 0

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, " 帐页实物", false)
        if (intent != null) {
            val bundle = intent.extras
            // bundle!! throws if the intent has no extras; the nullable cast means a missing
            // entity gives null instead of failing.
            itemEntity = bundle!!.getSerializable(IntentPostConstants.accountBookQueriesItemEntity) as AccountBookQueriesEntity.AccountBookQueriesItemEntity?
            accountId = bundle.getString(IntentPostConstants.AccountId)
            partyId = bundle.getString(IntentPostConstants.partyId)
            if (itemEntity != null) {
                // Only when an entity was passed is page 1 requested here; without one, no request
                // is sent and the list stays empty.
                getSteelEntityRecord()
            }
        }
        val manager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL,
                false)
        matter_rv!!
            .layoutManager = manager

        //        给RV设置适配器
        rvAdapter = object : BaseQuickAdapter<AccountBookMatterEntity.AccountBookMatterItemEntity>(R.layout.item_accountbook_matter_layout,
                RvDara) {
            // Builds one row from an item, with every null field shown as an empty string.
            // Example: supplies "Plate", norms 10, 1500, 6000 gives "Plate    10*1500*6000"
            // followed by material and origin. The bundle number shows "无" when it is missing.
            override fun convert(viewHolder: BaseViewHolder, itemEntity: AccountBookMatterEntity.AccountBookMatterItemEntity) {
                viewHolder.getView<TextView>(R.id.item_matter_xh_tv)!!
                        .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, ""))
                viewHolder.getView<TextView>(R.id.item_abm_cdh)!!
                        .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity.stock_bill_no, ""))

                viewHolder.getView<TextView>(R.id.item_matter_text_tv)!!
                        .setText(DataConvertUtils.StringIsNullConvert(itemEntity.supplies, "") + "    " + DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "") + "    " + DataConvertUtils.StringIsNullConvert(itemEntity.material, "") + "    " + DataConvertUtils.StringIsNullConvert(itemEntity.production_place, "") +
                                "\n货位：" + DataConvertUtils.StringIsNullConvert(itemEntity.row_no, "") + "    间号：" + DataConvertUtils.StringIsNullConvert(itemEntity.aula_no, "") + "    车船号：" + DataConvertUtils.StringIsNullConvert(itemEntity.ship_no, "") +
                                "\n捆包号：" + DataConvertUtils.StringIsNullConvert(itemEntity.packge_no, "无"))
            }
        }
        matter_rv.setAdapter(rvAdapter)
        initRefresh()
    }

    override fun getContentView(): Int {
        return R.layout.act_accountbook_matter_layout
    }

    /**
     * Left empty because the first request is made from initView.
     */
    override fun loadData() {}

    private fun initRefresh() {
        ptr_refresh_layout!!.setLastUpdateTimeRelateObject(this)
        //        下拉刷新的处理
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Does not reload anything; it only sets the mode back to BOTH.
                ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Returning false blocks the pull-down gesture, so new data only comes from
                // pulling up at the bottom.
                return false
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                pageIndex++
                getSteelEntityRecord()
                // Called right after the request is started, so the footer closes without waiting
                // for the new page.
                ptr_refresh_layout.refreshComplete()
                // totalPage comes from the most recent response, and this check runs before the
                // new page arrives. With totalPage 3, the pull that requests page 3 is the one
                // that removes the footer.
                if (pageIndex >= totalPage) {
//                    主动去掉底部footerView
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }
        })
        // Ignores horizontal drags so they do not start a pull.
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.setResistance(1.2f)
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2f)
        ptr_refresh_layout.setDurationToClose(500)
        ptr_refresh_layout.setResistanceHeader(2.2f)
    }

    private fun getSteelEntityRecord() {
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // set.
        val `object` = JSONObject()
        try {
            `object`.put("token", AppUserInfo(this).token)
            `object`.put("party_id", partyId)
            `object`.put("accountpage_id", itemEntity!!.accountpage_id)
            `object`.put("customer_id", itemEntity!!.customer_id)
            `object`.put("page", pageIndex)
            `object`.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Wraps the body under the "getSteelEntityRecord" method name; the result is sent to the
        // API as a string.
        val postData = NetWork.postData("getSteelEntityRecord", `object`)
        val getApi = NetWork.createApi(GetApi::class.java)
        addSubscription(getApi!!
            .AccountBookMatter_getSteelEntityRecord(postData.toString()), object : RxSubscribe<HttpResult<AccountBookMatterEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<AccountBookMatterEntity>) {
                LogUtils.i("实物查询接口获取的数据结果：" + httpResult.toString())
                // Only error_code "0" updates the list. Any other code, like a failed request, is
                // reported through showRecordError.
                if (httpResult.error_code == "0") {
                    disposeListData(httpResult.detail!!)
                } else {
                    showRecordError()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("实物查询接口获取的结果的错误原因：" + message)
                showRecordError()
            }
        })

    }

    /**
     * Starts at 0 and is overwritten by each successful response; a missing value becomes 1.
     */
    private var totalPage = 0

    private fun showRecordError() {
        // Steps back so that the next pull asks for the same page again. Example: a failed request
        // for page 3 leaves pageIndex at 2. Page 1 never drops below 1.
        if (pageIndex > 1) pageIndex--
        if (RvDara.isEmpty()) {
            // The error text appears only when nothing has loaded yet; rows from earlier pages
            // stay on screen.
            loading_layout!!.showCenterEmpty()
            loading_layout.setCenterNodataText("数据获取失败，请稍后重试！")
        }
    }

    /**
     * 描述：对获取的数据进行对象实例化和刷新显示
     */
    private fun disposeListData(queriesEntity: AccountBookMatterEntity) {
        // The count comes from the server's total, and the weight comes from the selected entity
        // rather than from a sum of the rows.
        tv_detailed_num!!.text = "" + DataConvertUtils.StringIsNullConvert(queriesEntity.total, "")
        tv_matter_zl_num!!.text = "" + DataConvertUtils.DoubleIsNullConvert(itemEntity!!.sum_weight, 0.0)
        total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
        totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)
        val items = queriesEntity.items
        for (i in items.indices) {
            // index is never reset, so numbering runs on across pages: page 1 with 20 rows gets
            // 1–20, and page 2 starts at 21.
            index++
            items[i].XuHao = "" + index
        }
        // New rows are appended to the existing list, not swapped in for it.
        RvDara.addAll(items)
        rvAdapter!!.notifyDataSetChanged()
        // An empty result shows the "no data" message only when the list has no rows at all.
        if (RvDara.size > 0) {
            loading_layout!!.showContent()
        } else {
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的数据！")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loading_layout!!.clearLodingAami()
    }

}
