/*
 * Shows the details of one processing bill: the summary passed in from the query list fills a
 * header view, and a network call fills a nested list of detail rows in a second header. initView
 * reads the intent extras and starts the request only when the summary item is present.
 * initAddLayout builds both headers. initOneViews reads itemEntity, so itemEntity must already be
 * set when it runs. getWorksheetDetailRecord asks for the detail rows, and on success
 * disposeListData appends them to twoRvData, the same list instance the nested adapter was built
 * on, so refreshing that adapter is enough to show them.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.ProcessBillDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.ProcessBillQueriesEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils.DoubleIsNullConvert
import com.bridarex.cqdazong.direr.utils.DataConvertUtils.StringIsNullConvert
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.json.JSONException
import org.json.JSONObject

/**
 * 功能：加工单详情查看
 */

class ProcessBillDetailsActivity : AppBarRvBaseActivity() {

    private var accountId = ""
    private var partyId = ""
    private var OneView: View? = null
    private var twoView: View? = null
    /**
     * The summary row chosen on the query screen. Both the header text and the workbill_id in the
     * detail request come from it.
     */
    private var itemEntity: ProcessBillQueriesEntity.ProcessBillQueriesItemEntity? = null
    /**
     * Adapter for the nested detail list inside the second header. It is created in initTwoViews,
     * and disposeListData dereferences it with !!, so it must exist before a response arrives.
     */
    private var twoRvAdapter: BaseQuickAdapter<ProcessBillDetailsEntity.ProcessBillDetailsItemEntity>? = null
    /**
     * The backing list is handed to twoRvAdapter at construction. Keep this same instance and
     * mutate it rather than reassigning it, or the adapter stops seeing new rows.
     */
    private val twoRvData = ArrayList<ProcessBillDetailsEntity.ProcessBillDetailsItemEntity>()

    override fun initView(savedInstanceState: Bundle?) {

        setTitleBar(true, "加工单查询详情", false)

        if (intent != null) {
            intent.apply {
                // extras!! throws when the intent carries no extras at all. The cast to a nullable
                // type lets a missing item come through as null, which skips the request below.
                itemEntity = extras!!.getSerializable(IntentPostConstants.processBillQueriesItemEntity) as ProcessBillQueriesEntity.ProcessBillQueriesItemEntity?
                accountId = extras!!.getString(IntentPostConstants.accountId)
                partyId = extras!!.getString(IntentPostConstants.partyId)

                // Without a summary item there is no workbill_id to query, so the detail list
                // stays empty.
                if (itemEntity != null)
                    getWorksheetDetailRecord()
            }
        }

    }

    /**
     * Headers are attached in this order, so the basic-info block sits above the member list. If
     * the base adapter is null, both views are inflated but never shown.
     */
    override fun initAddLayout() {
        OneView = layoutInflater.inflate(R.layout.processbilldetails_basic_layout, null)
        initOneViews(OneView!!)
        if (adapter != null)
            adapter!!.addHeaderView(OneView)//将条件布局加载到Rv头部

        twoView = layoutInflater.inflate(R.layout.processbilldetails_member_layout, null)
        initTwoViews(twoView!!)
        if (adapter != null)
            adapter!!.addHeaderView(twoView)//将条件布局加载到Rv头部
    }

    /**
     * 初始化第一个布局中的视图
     */
    private fun initOneViews(view: View) {

        // Every field reads itemEntity with !!, so this throws if the summary item was not
        // supplied. Each label is prefixed to a value converted by StringIsNullConvert or
        // DoubleIsNullConvert with the given fallback.
        view.apply {
            /**1、加工单号*/
            findViewById<TextView>(R.id.tv_pbd_jgdh).apply {
                text = "加工单号：" + StringIsNullConvert(itemEntity!!.bill_no, "")
            }
            /**2、发货单号*/
            findViewById<TextView>(R.id.tv_pbd_fhdh).apply {
                text = "发货单号：" + StringIsNullConvert(itemEntity!!.workbill_id, "")
            }
            /**3、货主*/
            findViewById<TextView>(R.id.tv_pbd_hz).apply {
                text = "货主：" + StringIsNullConvert(itemEntity!!.customer, "")
            }
            /**4、品名*/
            findViewById<TextView>(R.id.tv_pbd_pm).apply {
                text = "品名：" + StringIsNullConvert(itemEntity!!.supplies, "")
            }
            /**5、生产厂家*/
            findViewById<TextView>(R.id.tv_pbd_sccj).apply {
                text = "生产厂家：" + StringIsNullConvert(itemEntity!!.production_place, "")
            }
            /**6、规格*/
            findViewById<TextView>(R.id.tv_pbd_gg).apply {
                // The three norm parts are joined inside parentheses. For example, norm_one "10",
                // a null norm_two falling back to "", and norm_three "2" give "规格：(10,,2)".
                text = "规格：(" + StringIsNullConvert(itemEntity!!.norm_one, "") + "," +
                        StringIsNullConvert(itemEntity!!.norm_two, "") + "," +
                        StringIsNullConvert(itemEntity!!.norm_three, "") + ")"
            }
            /**7、材质*/
            findViewById<TextView>(R.id.tv_pbd_cz).apply {
                text = "材质：" + StringIsNullConvert(itemEntity!!.material, "")
            }
            /**8、来料方式*/
            findViewById<TextView>(R.id.tv_pbd_llfs).apply {
                text = "来料方式：" + StringIsNullConvert(itemEntity!!.work_type, "")
            }
            /**9、加工方式*/
            findViewById<TextView>(R.id.tv_pbd_jgfs).apply {
                text = "加工方式：" + StringIsNullConvert(itemEntity!!.work_way, "")
            }
            /**10、状态*/
            findViewById<TextView>(R.id.tv_pbd_zt).apply {
                text = "状态：" + StringIsNullConvert(itemEntity!!.status, "")
            }
            /**12、加工重量*/
            findViewById<TextView>(R.id.tv_pbd_jgzl).apply {
                // Weight goes through DoubleIsNullConvert with 0.0 as the fallback, so a missing
                // weight shows as a number rather than blank.
                text = "加工重量：" + DoubleIsNullConvert(itemEntity!!.work_weight, 0.0)
            }
            /**13、加工数量*/
            findViewById<TextView>(R.id.tv_pbd_jgsl).apply {
                text = "加工数量：" + StringIsNullConvert(itemEntity!!.work_number, "")
            }
            /**14、加工费*/
            findViewById<TextView>(R.id.tv_pbd_dbf).apply {
                // The value passed here is built with toString() plus an empty string, so it is a
                // string before StringIsNullConvert sees it.
                text = "加工费：" + StringIsNullConvert(itemEntity!!.fee.toString() + "", "")
            }
            /**15、工费*/
            findViewById<TextView>(R.id.tv_pbd_gf).apply {
                text = "工费：" + StringIsNullConvert("", "")
            }

        }
    }

    /**
     * 初始化第二个布局中的视图
     */
    private fun initTwoViews(view: View) {

        // A vertical, non-reversed layout manager for the list embedded in the second header. It
        // is separate from the activity's own RecyclerView.
        val liner = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.apply {
            findViewById<RecyclerView>(R.id.processbilldetails_rv).apply {
                layoutManager = liner
                // The anonymous adapter binds each detail row in convert. Its data is the
                // twoRvData list, so rows appear only after disposeListData fills it.
                twoRvAdapter = object : BaseQuickAdapter
                    <ProcessBillDetailsEntity.ProcessBillDetailsItemEntity>(
                    R.layout.item_processbilldetails_member_rv_layout,
                    twoRvData) {
                    // The parameter itemEntity shadows the activity field of the same name. Inside
                    // convert it refers to the row being bound, not the bill summary.
                    override fun convert(viewHolder: BaseViewHolder, itemEntity: ProcessBillDetailsEntity.ProcessBillDetailsItemEntity) {
                        viewHolder.apply {
                            /**1、品名*/
                            getView<TextView>(R.id.tv_pbd_cy_pm).apply {
                                text = "品名：" + StringIsNullConvert(itemEntity.supplies, "")
                            }
                            /**2、车船号*/
                            getView<TextView>(R.id.tv_pbd_cy_cch).apply {
                                text = "车船号：" + StringIsNullConvert(itemEntity.ship_no, "")
                            }
                            /**3、捆包号*/
                            getView<TextView>(R.id.tv_pbd_cy_cbh).apply {
                                text = "捆包号：" + StringIsNullConvert(itemEntity.packge_no, "")
                            }
                            /**4、规格*/
                            getView<TextView>(R.id.tv_pbd_cy_gg).apply {
                                // Unlike the header, the nonstandard norm parts fall back to "无"
                                // and are joined with "*". For example, one, null and three give
                                // "规格：one*无*three".
                                text = "规格：" + StringIsNullConvert(itemEntity.nonstandard_norm_one, "无") + "*" +
                                        StringIsNullConvert(itemEntity.nonstandard_norm_two, "无") + "*" +
                                        StringIsNullConvert(itemEntity.nonstandard_norm_three, "无")
                            }
                            /**5、材质*/
                            getView<TextView>(R.id.tv_pbd_cy_cz).apply {
                                text = "材质：" + StringIsNullConvert(itemEntity.material, "")
                            }
                            /**6、成品件数*/
                            getView<TextView>(R.id.tv_pbd_cy_cpjs).apply {
                                text = "成品件数：" + StringIsNullConvert(itemEntity.goods_number, "")
                            }
                            /**7、成品重量*/
                            getView<TextView>(R.id.tv_pbd_cy_cpzl).apply {
                                // Finished-goods weight falls back to 0.0 through
                                // DoubleIsNullConvert, the same way the header weight does.
                                text = "成品重量：" + DoubleIsNullConvert(itemEntity.goods_weight, 0.0)
                            }
                            /**8、生产厂家*/
                            getView<TextView>(R.id.tv_pbd_cy_sccj).apply {
                                text = "生产厂家：" + StringIsNullConvert(itemEntity.production_place, "")
                            }
                            /**9、存单号*/
                            getView<TextView>(R.id.tv_pbd_cy_cdh).apply {
                                text = "存单号：" + StringIsNullConvert(itemEntity.bar_code, "")
                            }
                            /**10、库区*/
                            getView<TextView>(R.id.tv_pbd_cy_kq).apply {
                                text = "库区：" + StringIsNullConvert(itemEntity.storageroom_area_name, "")
                            }
                            /**11、库房*/
                            getView<TextView>(R.id.tv_pbd_cy_kf).apply {
                                text = "库房：" + StringIsNullConvert(itemEntity.storageroom_name, "")
                            }
                            /**12、货位*/
                            getView<TextView>(R.id.tv_pbd_cy_fw).apply {
                                text = "货位：" + StringIsNullConvert(itemEntity.row_no, "")
                            }
                        }
                    }
                }
                adapter = twoRvAdapter
            }
        }
    }

    /**
     * 获得加工单详情列表
     */
    private fun getWorksheetDetailRecord() {
        // The request body carries the user token, the party id from the intent and the
        // workbill_id of the summary item. A JSONException is only printed, and the request is
        // still sent.
        val params = JSONObject()
        try {
            params.apply {
                put("token", AppUserInfo(this@ProcessBillDetailsActivity).token)
                put("party_id", partyId)
                put("workbill_id", itemEntity!!.workbill_id)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // NetWork.postData wraps the parameters under the operation name
        // "getWorksheetDetailRecord", and the wrapped result is sent as a string through the
        // GetApi call below.
        val r = NetWork.postData("getWorksheetDetailRecord", params)
        val api = NetWork.createApi(GetApi::class.java)
        // addSubscription comes from the base activity and takes the observable together with its
        // subscriber.
        addSubscription(api.ProcessBillDetails_getWorksheetDetailRecord(r.toString()),
            object : RxSubscribe<HttpResult<ProcessBillDetailsEntity>>() {
                override fun _onSuccess(t: HttpResult<ProcessBillDetailsEntity>) {
                    LogUtils.i("获取加工单详情接口获取的数据结果：$t")
                    // Only error_code "0" counts as success. Any other code is silently ignored,
                    // leaving the list unchanged, and detail is then assumed non-null.
                    if (t.error_code.equals("0")) {
                        disposeListData(t.detail!!)
                    }
                }

                // Failures are only logged, with no user-facing message, and the nested list stays
                // empty.
                override fun _onError(msg: String?) {
                    LogUtils.i("获取加工单详情接口获取的错误原因：$msg")

                }
            })
    }

    /**
     * 处理返回的数据
     */
    private fun disposeListData(queriesEntity: ProcessBillDetailsEntity) {
        // The rows are appended rather than replacing existing ones, so each successful response
        // adds to whatever is already shown. notifyDataSetChanged then redraws the whole nested
        // list.
        twoRvData.addAll(queriesEntity.items)
        twoRvAdapter!!.notifyDataSetChanged()
    }

}
