/*
 * Shows one shipment item's details together with the storage records that share its tranship_no.
 * initView reads the item and the query filters from the launching Intent. initAddLayout fills a
 * header view with the item's fields and wires a nested RecyclerView inside that header. loadData
 * posts a getInStorageRecord request, and a successful response fills the header's summary row and
 * the nested list. itemEntity must be set before the header is built and the request is sent, and
 * oneView must exist before disposeListData runs, since both are dereferenced with !!.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.EntenBankQueriesEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.json.JSONException
import org.json.JSONObject

/**
 * 运输详情页 对应 recycleview
 */
class TransportDetailsActivity: AppBarRvBaseActivity() {

    /**
     * Header added to the base adapter; it holds the item fields, the summary row, the nested list
     * and its LoadingLayout, and it stays null until initAddLayout.
     */
    private var oneView: View ?=null//头布局


    /**
     * Item passed in by the caller; getInStorageRecord needs it non-null to read tranship_no.
     */
    private var itemEntity : EntenBankQueriesEntity.EntenBankQueriesItemEntity?=null
    /**
     * Adapter of the nested RecyclerView inside the header, separate from the base class's
     * adapter.
     */
    private var threeViewAdapter: BaseQuickAdapter<EntenBankQueriesEntity.EntenBankQueriesItemEntity>?=null


    private var accountId = ""
    /**
     * Filters copied from the Intent and forwarded unchanged as request fields.
     */
    private var party_id = ""
    private var customers = ""
    private var begintime: String? = ""
    private var endtime: String? = ""

    /**
     * Backing list shared by reference with threeViewAdapter, so rows change only when this list
     * is mutated and the adapter is notified.
     */
    private val threeViewRvData=ArrayList<EntenBankQueriesEntity.EntenBankQueriesItemEntity>()



    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(havaBack = true, title = "车船号详情",havaRight = false)
        if(intent!=null){
            // Casting to a nullable type turns a missing extra into null instead of a
            // ClassCastException.
            itemEntity = intent.extras.getSerializable(IntentPostConstants.entenBankQueriesItemEntity) as EntenBankQueriesEntity.EntenBankQueriesItemEntity?
            accountId = intent.extras.getString(IntentPostConstants.accountId)
            party_id = intent.extras.getString(IntentPostConstants.partyId)
            customers = intent.extras.getString(IntentPostConstants.customers)
            begintime = intent.extras.getString(IntentPostConstants.startTime)
            endtime = intent.extras.getString(IntentPostConstants.endTime)
        }
    }


    /**
     * 初始化 recycleview设置头布局
     */
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.transport_details_layout,null)
        // The header is filled before it is attached, so it first appears with the item fields
        // already set.
        initOneViews(oneView!!)
        adapter?.addHeaderView(oneView)
    }


    /**
     * 处理第一个界面的头数据
     */
    private fun initOneViews(oneView : View) {

        if(itemEntity!=null){
            // Each field goes through StringIsNullConvert with an empty default.
            oneView.findViewById<TextView>(R.id.tv_td_cdh).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.stock_bill_no,"")
            oneView.findViewById<TextView>(R.id.tv_td_cch).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.tranship_no,"")
            oneView.findViewById<TextView>(R.id.tv_td_rksj).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.account_time,"")
        }


        val layoutManager = LinearLayoutManager(this@TransportDetailsActivity, LinearLayoutManager.VERTICAL, false)
        // The nested list is vertical and lives inside the outer list's header.
        oneView.findViewById<RecyclerView>(R.id.transport_rv).layoutManager = layoutManager
        threeViewAdapter = object : BaseQuickAdapter<EntenBankQueriesEntity.EntenBankQueriesItemEntity>(R.layout.item_enterbank_queries_layout, threeViewRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: EntenBankQueriesEntity.EntenBankQueriesItemEntity) {
                // XuHao is the 1-based position assigned in disposeListData, so the third row
                // shows "3、".
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).text = DataConvertUtils.StringIsNullConvert(itemEntity.XuHao,"")+"、"
                // The three norm parts are joined with "*" and default to "无", so norm_one 10,
                // missing norm_two and norm_three 2 give "10*无*2".
                viewHolder.getView<TextView>(R.id.item_queries_text_one).text="货主:"+DataConvertUtils.StringIsNullConvert(itemEntity.account_unit,"")+
                        "    品名："+DataConvertUtils.StringIsNullConvert(itemEntity.supplies,"")+"    材质:"+DataConvertUtils.StringIsNullConvert(itemEntity.material,"")+
                        "    规格:"+DataConvertUtils.StringIsNullConvert(itemEntity.norm_one,"无")+"*"+DataConvertUtils.StringIsNullConvert(itemEntity.norm_two,"无")+
                        "*"+DataConvertUtils.StringIsNullConvert(itemEntity.norm_three,"无")+"    产地:"+DataConvertUtils.StringIsNullConvert(itemEntity.production_place,"")


                viewHolder.getView<TextView>(R.id.item_queries_text_two).text="上账量："+DataConvertUtils.DoubleIsNullConvert(itemEntity.sum_account_weight,0.00)+"   车船号："+DataConvertUtils.StringIsNullConvert(itemEntity.tranship_no,"")
                viewHolder.getView<TextView>(R.id.item_queries_status).text=""+DataConvertUtils.StringIsNullConvert(itemEntity.status,"")
                val imageView = viewHolder.getView<View>(R.id.item_queries_icon) as ImageView
                // INVISIBLE hides the icon but keeps its space, so rows stay aligned with layouts
                // that show it.
                imageView.visibility= View.INVISIBLE
            }
        }
        oneView.findViewById<RecyclerView>(R.id.transport_rv).adapter=threeViewAdapter
    }





    override fun loadData() {
        // The base loading runs first, then this screen's own request.
        super.loadData()
        getInStorageRecord()
    }



    /**
     *调用查询列表数据的接口
     */
    private fun getInStorageRecord(){
        // The request body leaves the unused filters empty, and tranship_no narrows the results to
        // this item's number.
        val params = JSONObject()
        try {
            params.put("token",AppUserInfo(this).token)
            params.put("party_id",DataConvertUtils.StringIsNull(this@TransportDetailsActivity.party_id,null))
            params.put("customers",DataConvertUtils.StringIsNull(this@TransportDetailsActivity.customers,null))
            params.put("begintime",DataConvertUtils.StringIsNull(this@TransportDetailsActivity.begintime,null))
            params.put("endtime",DataConvertUtils.StringIsNull(this@TransportDetailsActivity.endtime,null))
            params.put("supplies","")
            params.put("status","")
            params.put("production_place","")
            params.put("in_way","")
            params.put("material","")
            params.put("norm_one","")
            params.put("norm_two","")
            params.put("norm_three","")
            params.put("tranship_no",itemEntity!!.tranship_no)
            params.put("measure_way","")

        }catch (e:JSONException){e.printStackTrace()}
        // The method name and the params are wrapped by NetWork.postData, and the result is sent
        // as a string to the typed API.
        val data = NetWork.postData("getInStorageRecord",params)
        val apiInfo = NetWork.createApi(GetApi::class.java)
        addSubscription(apiInfo.EnterBankQueries_getInStorageRecord(data.toString()),object : RxSubscribe<HttpResult<EntenBankQueriesEntity>>(){
            override fun _onSuccess(httpResult: HttpResult<EntenBankQueriesEntity>) {
                LogUtils.i("列表数据查询接口获取的数据结果："+httpResult.toString())

                // Only error code "0" updates the screen, and detail must then be non-null; other
                // codes are only logged above.
                when(httpResult.error_code){
                    "0" -> disposeListData(httpResult.detail!!)
                }
            }

            // Failures are only logged; the header's loading layout keeps its current state.
            override fun _onError(message: String?) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因："+message)
            }
        })
    }


    /**
     *  处理列表数据
     */
    private fun disposeListData(entity : EntenBankQueriesEntity) {
        // The summary row is made visible only once a successful response arrives.
        oneView!!.findViewById<LinearLayout>(R.id.transport_lin_two).visibility= View.VISIBLE
        oneView!!.findViewById<TextView>(R.id.item_td_sum_jl).text = "共"+DataConvertUtils.StringIsNullConvert(entity.total,"")+"条记录"
        oneView!!.findViewById<TextView>(R.id.item_td_yszl).text = "已上账量："+DataConvertUtils.DoubleIsNullConvert(entity.hasAccountQuantity,0.00)
        oneView!!.findViewById<TextView>(R.id.item_td_wszl).text = "未上账量："+DataConvertUtils.DoubleIsNullConvert(entity.watitAccountQuantity,0.00)
        // Items are numbered in place before they are copied, so the first item gets "1".
        for((index, item) in entity.items.withIndex()){
            item.XuHao=""+(index+1)
        }
        // The new items are appended to the existing list, and notifyDataSetChanged redraws every
        // row.
        threeViewRvData.addAll(entity.items)
        threeViewAdapter!!.notifyDataSetChanged()

        // The empty state is shown only when the list as a whole, not just this response, has no
        // rows.
        if(threeViewRvData.size>0){
            oneView!!.findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        }else{
            oneView!!.findViewById<LoadingLayout>(R.id.loading_layout).showEmpty()
        }


    }
}
