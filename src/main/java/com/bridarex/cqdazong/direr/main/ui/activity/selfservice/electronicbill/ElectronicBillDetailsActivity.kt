/*
 * Shows the details of one electronic bill. The bill entity passed in the launching intent
 * supplies a bill_id, and every resume fetches the full detail from the server. The detail fills
 * two header views added to the base activity's list adapter: the first holds the status text and
 * a set of action buttons whose visibility depends on the status code, and the second holds
 * further fields plus a five-checkbox selector that chooses which record list the nested progress
 * RecyclerView shows. The action methods post the user token and bill_id through NetWork and
 * GetApi, then toast the reply and either reload the detail, open an edit screen or finish.
 * initAddLayout must create both headers and the progress adapter before any detail response is
 * handled, because those are dereferenced with !! throughout.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.SetCheckBoxUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.json.JSONException
import org.json.JSONObject

/**
 * The whole page is built from two header views on the adapter inherited from
 * AppBarRvBaseActivity. Every widget below is found inside oneView or twoView, so layout IDs must
 * belong to the header that looks them up.
 */
class ElectronicBillDetailsActivity constructor() : AppBarRvBaseActivity() {

    /**
     * First header, inflated from electronicbill_head_basic_layout in initAddLayout.
     * disposeLayoutinit writes the bill numbers, quantities, status and action buttons into it
     * through oneView!!, so a detail response handled before inflation would throw.
     */
    private var  oneView: View?=null
    /**
     * Second header, inflated from electronicbill_twoinfo_body_layout. It holds the nested
     * progress RecyclerView, the five selector checkboxes, the reviewer row and extra text fields,
     * and both disposeLayoutinit and disposeResultData write into it.
     */
    private var  twoView: View?=null
    /**
     * Rows for the progress RecyclerView. The list is emptied and refilled with one of the
     * detail's record lists whenever a detail arrives or a selector checkbox is tapped, and the
     * records are stamped with a dataFlag just before they are added.
     */
    private var billProgresRvData = ArrayList<ElectronicBillDetailsEntity.BillProgressEntity>()
    /**
     * Created once in initTwoViews over billProgresRvData. disposeResultData and every selector
     * listener call billProgresAdapter!!, so initTwoViews must run before the first response.
     */
    private var billProgresAdapter: BaseQuickAdapter<*>?= null


    /*电子提单的类*/
    private var itemEntity: ElectronicBillEntity? = null


    /*电子提单的详情类*/
    private var detailsEntity:ElectronicBillDetailsEntity? = null

    /**
     * Only configures the title bar. The view content is created in initAddLayout and filled once
     * queryElecBillDetail returns.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true,"电子提单详情",false)
    }

    /**
     * Adds the two headers in order, so oneView sits above twoView. Each header's children are set
     * up before addHeaderView, and the progress adapter therefore exists by the time any detail
     * response is processed.
     */
    override fun initAddLayout() {
        oneView =  layoutInflater.inflate(R.layout.electronicbill_head_basic_layout,null)
        // initOneViews has an empty body, so the first header shows only its layout defaults until
        // disposeLayoutinit fills it.
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)

        twoView = layoutInflater.inflate(R.layout.electronicbill_twoinfo_body_layout,null)
        // This call builds and attaches billProgresAdapter, and the later !! dereferences in
        // disposeResultData depend on it.
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)

    }

    /**
     * Sets up the nested progress list in the second header with a vertical LinearLayoutManager
     * and one BaseQuickAdapter. The adapter renders all five record kinds with a single item
     * layout and picks the field set from each record's dataFlag. Text rows one to four are always
     * written, and rows five to eleven are shown or hidden per kind. For example, a record tagged
     * "结算" fills rows one to seven and hides eight to eleven, while one tagged "开票" hides
     * everything after row four.
     */
    private fun initTwoViews(view: View) {

        // Passing false for reverseLayout lays the records out top to bottom in list order.
        val billProgressLayoutManager = LinearLayoutManager(this@ElectronicBillDetailsActivity,LinearLayoutManager.VERTICAL,false)
        view.findViewById<RecyclerView>(R.id.bill_progress_rv).layoutManager = billProgressLayoutManager


        // billProgresRvData is handed to the adapter as its data. The refresh code clears and
        // refills that list and the adapter's data list, then calls notifyDataSetChanged.
        this@ElectronicBillDetailsActivity.billProgresAdapter = object : BaseQuickAdapter<ElectronicBillDetailsEntity.BillProgressEntity>(R.layout.item_billprogress_rv_layout,billProgresRvData) {
            // convert runs each time a row is bound, and row views are reused. Each of the five
            // branches therefore sets the visibility of all seven optional rows, so a row last
            // used for an eleven-field "出库" record hides rows five to eleven when it is rebound to
            // an "开票" record.
            override fun convert(viewHolder: BaseViewHolder, itemEntity: ElectronicBillDetailsEntity.BillProgressEntity) {
                // dataFlag is stamped on each record by disposeResultData or a selector listener
                // just before display. A record whose flag matches none of the five labels falls
                // through this when and is bound with no changes.
                when (itemEntity.dataFlag) {


                    "开票" -> {
                        // Operation records (开票) show creation time, creating user, operation type
                        // and content. Each value goes through
                        // DataConvertUtils.StringIsNullConvert with an empty-string fallback
                        // before it is placed after its label.
                        viewHolder.getView<TextView>(R.id.tv_text_one).text="操作时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.created_stamp,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_two).text="操作人: ${DataConvertUtils.StringIsNullConvert(itemEntity.createdUser,"")}"
                        // Maps the operation code to a label: ADD is add, DEL is delete, EDIT is
                        // modify and AUDIT is review. A code outside these four does not assign
                        // tv_text_three in this branch.
                        when (DataConvertUtils.StringIsNullConvert(itemEntity.opreatType,"")) {
                            "ADD"->{
                                viewHolder.getView<TextView>(R.id.tv_text_three).text="操作类型: 新增"
                            }
                            "DEL"->{
                                viewHolder.getView<TextView>(R.id.tv_text_three).text="操作类型: 删除"
                            }
                            "EDIT"->{
                                viewHolder.getView<TextView>(R.id.tv_text_three).text="操作类型: 修改"
                            }
                            "AUDIT"->{
                                viewHolder.getView<TextView>(R.id.tv_text_three).text="操作类型: 审核"
                            }
                        }
                        viewHolder.getView<TextView>(R.id.tv_text_four).text="操作内容: ${DataConvertUtils.StringIsNullConvert(itemEntity.content,"")}"


                        // Operation records use only four rows, so rows five through eleven are
                        // all GONE.
                        viewHolder.getView<LinearLayout>(R.id.text_five_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_six_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_seven_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_eight_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_nine_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_ten_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_eleven_lin).visibility = View.GONE
                    }
                    "换票" -> {
                        // Exchange records (换票) fill nine rows: exchange time, exchange user,
                        // outbound number, exchange type, weight, piece count, status, pickup car
                        // and gate-entry time.
                        viewHolder.getView<TextView>(R.id.tv_text_one).text="换票时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.assigneeTime,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_two).text="换票人: ${DataConvertUtils.StringIsNullConvert(itemEntity.assigneeUser,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_three).text="出库单号: ${DataConvertUtils.StringIsNullConvert(itemEntity.outNumber,"")}"
                        // assigneeType "0" is shown as manual exchange and "1" as self-service
                        // exchange. Any other value does not assign row four in this branch.
                        when(DataConvertUtils.StringIsNullConvert(itemEntity.assigneeType,"")){
                            "0"->{
                                viewHolder.getView<TextView>(R.id.tv_text_four).text="换票类型: 人工换票"
                            }
                            "1"->{
                                viewHolder.getView<TextView>(R.id.tv_text_four).text="换票类型: 自助换票"
                            }
                        }

                        viewHolder.getView<TextView>(R.id.tv_text_five).text="换票重量: ${DataConvertUtils.StringIsNullConvert(itemEntity.realQuantity,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_six).text="换票件数: ${DataConvertUtils.StringIsNullConvert(itemEntity.realNumber,"")}"
                        // status "0", "1" and "2" map to issued, issue cancelled and partly
                        // issued. Other values do not assign row seven.
                        when(DataConvertUtils.StringIsNullConvert(itemEntity.status,"")){
                            "0"->{
                                viewHolder.getView<TextView>(R.id.tv_text_seven).text="状态: 已开票"
                            }
                            "1"->{
                                viewHolder.getView<TextView>(R.id.tv_text_seven).text="状态: 取消开票"
                            }
                            "2"->{
                                viewHolder.getView<TextView>(R.id.tv_text_seven).text="状态: 部分开票"
                            }
                        }
                        viewHolder.getView<TextView>(R.id.tv_text_eight).text="提货车号: ${DataConvertUtils.StringIsNullConvert(itemEntity.deliveryCarId,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_nine).text="入闸时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.gateTime,"")}"

                        // Nine fields apply here, so rows five to nine are shown and rows ten and
                        // eleven are hidden.
                        viewHolder.getView<LinearLayout>(R.id.text_five_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_six_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_seven_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_eight_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_nine_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_ten_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_eleven_lin).visibility = View.GONE
                    }
                    "出库" -> {
                        // Outbound records (出库) use all eleven rows: outbound time, user, car,
                        // actual pieces, actual weight, outbound number, assignee and assignee
                        // time, reviewer and review time, and remaining weight.
                        viewHolder.getView<TextView>(R.id.tv_text_one).text="出库时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.outTime,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_two).text="出库人: ${DataConvertUtils.StringIsNullConvert(itemEntity.outUser,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_three).text="出库车号: ${DataConvertUtils.StringIsNullConvert(itemEntity.outCarNumber,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_four).text="实提件数: ${DataConvertUtils.StringIsNullConvert(itemEntity.realNumber,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_five).text="实提重量: ${DataConvertUtils.StringIsNullConvert(itemEntity.realQuantity,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_six).text="出库单号: ${DataConvertUtils.StringIsNullConvert(itemEntity.outNumber,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_seven).text="受理人: ${DataConvertUtils.StringIsNullConvert(itemEntity.assigneeUser,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_eight).text="受理时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.assigneeTime,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_nine).text="复核人: ${DataConvertUtils.StringIsNullConvert(itemEntity.reviewUser,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_ten).text="复核时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.reviewTime,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_eleven).text="结存重量: ${DataConvertUtils.StringIsNullConvert(itemEntity.surplusWeight,"")}"

                        // Every optional row is visible for this kind, the only other kind besides
                        // "下账" that needs rows ten and eleven.
                        viewHolder.getView<LinearLayout>(R.id.text_five_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_six_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_seven_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_eight_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_nine_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_ten_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_eleven_lin).visibility = View.VISIBLE
                    }

                    "下账"->{
                        // The "下账" branch writes the same eleven fields with the same labels as
                        // "出库". Only the flag that selects it differs, and the selector stamps
                        // this flag onto the same deliveryRecords list.
                        viewHolder.getView<TextView>(R.id.tv_text_one).text="出库时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.outTime,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_two).text="出库人: ${DataConvertUtils.StringIsNullConvert(itemEntity.outUser,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_three).text="出库车号: ${DataConvertUtils.StringIsNullConvert(itemEntity.outCarNumber,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_four).text="实提件数: ${DataConvertUtils.StringIsNullConvert(itemEntity.realNumber,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_five).text="实提重量: ${DataConvertUtils.StringIsNullConvert(itemEntity.realQuantity,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_six).text="出库单号: ${DataConvertUtils.StringIsNullConvert(itemEntity.outNumber,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_seven).text="受理人: ${DataConvertUtils.StringIsNullConvert(itemEntity.assigneeUser,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_eight).text="受理时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.assigneeTime,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_nine).text="复核人: ${DataConvertUtils.StringIsNullConvert(itemEntity.reviewUser,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_ten).text="复核时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.reviewTime,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_eleven).text="结存重量: ${DataConvertUtils.StringIsNullConvert(itemEntity.surplusWeight,"")}"

                        viewHolder.getView<LinearLayout>(R.id.text_five_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_six_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_seven_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_eight_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_nine_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_ten_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_eleven_lin).visibility = View.VISIBLE
                    }

                    "结算" -> {
                        // Settlement records (结算) fill seven rows: settlement time, user, weight,
                        // pieces, settlement type, outbound number and payment method.
                        viewHolder.getView<TextView>(R.id.tv_text_one).text="结算时间: ${DataConvertUtils.StringIsNullConvert(itemEntity.settlementTime,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_two).text="结算人: ${DataConvertUtils.StringIsNullConvert(itemEntity.settlementUser,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_three).text="结算重量: ${DataConvertUtils.StringIsNullConvert(itemEntity.settlementQuantity,"")}"
                        viewHolder.getView<TextView>(R.id.tv_text_four).text="结算件数: ${DataConvertUtils.StringIsNullConvert(itemEntity.settlementNumber,"")}"

                        // settlementType "0" is labelled manual settlement and "1" self-service
                        // settlement. Other values leave row five unassigned in this branch.
                        when(DataConvertUtils.StringIsNullConvert(itemEntity.settlementType,"")){
                            "0"->{
                                viewHolder.getView<TextView>(R.id.tv_text_five).text="结算类型: 人工结算"
                            }
                            "1"->{
                                viewHolder.getView<TextView>(R.id.tv_text_five).text="结算类型: 自助结算"
                            }
                        }
                        viewHolder.getView<TextView>(R.id.tv_text_six).text="出库单号: ${DataConvertUtils.StringIsNullConvert(itemEntity.outNumber,"")}"
                        // payMode "0" to "4" map to cash, card, WeChat, Alipay and monthly
                        // account. Any other code leaves row seven unassigned.
                        when(DataConvertUtils.StringIsNullConvert(itemEntity.payMode,"")){
                            "0"->{
                                viewHolder.getView<TextView>(R.id.tv_text_seven).text="付款方式: 现金"
                            }
                            "1"->{
                                viewHolder.getView<TextView>(R.id.tv_text_seven).text="付款方式: 刷卡"
                            }
                            "2"->{
                                viewHolder.getView<TextView>(R.id.tv_text_seven).text="付款方式: 微信"
                            }
                            "3"->{
                                viewHolder.getView<TextView>(R.id.tv_text_seven).text="付款方式: 支付宝"
                            }
                            "4"->{
                                viewHolder.getView<TextView>(R.id.tv_text_seven).text="付款方式: 月结"
                            }
                        }

                        // With seven fields, rows five to seven are visible and rows eight to
                        // eleven are GONE.
                        viewHolder.getView<LinearLayout>(R.id.text_five_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_six_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_seven_lin).visibility = View.VISIBLE
                        viewHolder.getView<LinearLayout>(R.id.text_eight_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_nine_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_ten_lin).visibility = View.GONE
                        viewHolder.getView<LinearLayout>(R.id.text_eleven_lin).visibility = View.GONE


                    }
                }
            }
        }
        // The RecyclerView is looked up by id a second time to attach the adapter; no field keeps
        // a reference to it.
        view.findViewById<RecyclerView>(R.id.bill_progress_rv).adapter = this@ElectronicBillDetailsActivity.billProgresAdapter
    }





    /**
     * Has no body. The first header gets its text, button visibility and click listeners only in
     * disposeLayoutinit, on each detail response.
     */
    private fun initOneViews(view: View) {
    }

    /**
     * Reads the bill handed over by the previous screen under
     * IntentPostConstants.electronicBillEntity. extras!! throws when the intent carries no extras.
     * A missing key gives null through the nullable cast, which leaves itemEntity null and stops
     * onResume from querying.
     */
    override fun loadData() {
        super.loadData()
        if (intent!=null){
            itemEntity = intent.extras!!.getSerializable(IntentPostConstants.electronicBillEntity) as ElectronicBillEntity?
        }
    }

    /**
     * The detail is requested on every resume, not just once, so coming back from an edit screen
     * opened by this activity reloads the current status and records.
     */
    override fun onResume() {
        super.onResume()
        // queryElecBillDetail dereferences itemEntity!!, so this null check is the only guard on
        // that call from onResume.
        if (itemEntity!=null) {
            queryElecBillDetail()
        }
    }

    //撤回电子提单的接口
    internal fun withdrawElecBill(queriesData: ElectronicBillDetailsEntity?) {
        //参数：
        val userObj =  JSONObject()
        // The body holds the login token from AppUserInfo and the bill_id of the passed detail.
        // queriesData must be non-null: its !! throws NullPointerException, which the
        // JSONException catch does not handle.
        try {
            userObj.put("token", AppUserInfo(this@ElectronicBillDetailsActivity).token)
            userObj.put("bill_id",queriesData!!.bill_id)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        // The action name "withdrawElecBill" and the JSON parameters go through NetWork.postData,
        // and the result's string form is what the GetApi method receives.
        val postData = NetWork.postData("withdrawElecBill",userObj)

        // 创建一个操作对象
        val getApi = NetWork.createApi(GetApi::class.java)

        // addSubscription is inherited from the base activity and takes the GetApi observable plus
        // an RxSubscribe callback. _onSuccess and _onError below are the two outcomes that
        // callback handles.
        addSubscription(getApi.ElectronicBillDetails_withdrawElecBill(postData.toString()), object : RxSubscribe<HttpResult<String>>(){
            override fun _onSuccess(model: HttpResult<String>) {
                LogUtils.i("撤回电子提单接口获取的数据结果：$model")
                // error_code "0" counts as success. On success the edit screen
                // ModificationBillActivity opens with detailsEntity, which is the detail last
                // stored by disposeResultData rather than the queriesData argument. isFinished =
                // false keeps this screen on the stack, so onResume reloads it on return.
                if (model.error_code=="0"){
                    //成功返回
                    if (this@ElectronicBillDetailsActivity.detailsEntity!=null){
                        var bundle = Bundle()
                        bundle.putSerializable(IntentPostConstants.electronicBillDetailsEntity,this@ElectronicBillDetailsActivity.detailsEntity)
                        ActivityUtils.goForward(this@ElectronicBillDetailsActivity,cls = ModificationBillActivity::class.java,bundle = bundle,isFinished = false)
                    }

                }else{
                    // Any other error_code toasts the server's message and reloads the detail, so
                    // the status label and buttons match the server after the refused request.
                    Toasty.info(this@ElectronicBillDetailsActivity, model.error_msg.toString()).show()
                    this@ElectronicBillDetailsActivity.queryElecBillDetail()
                }
            }

            // Transport or parsing failures are only logged. Nothing is shown to the user and the
            // detail is not reloaded, so the screen keeps its last state.
            override fun _onError(message: String) {
                LogUtils.i("撤回电子提单接口获取的错误原因：$message")
            }
        })
    }



    //续用电子提单的接口
    internal fun continueElecBill(queriesData: ElectronicBillDetailsEntity?) {
        //参数：
        val userObj =  JSONObject()
        // Same request shape as the withdraw call: token plus the detail's bill_id, with
        // queriesData required non-null.
        try {
            userObj.put("token", AppUserInfo(this).token)
            userObj.put("bill_id",queriesData!!.bill_id)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        // Sent under the action name "continueElecBill". The GetApi method that carries it is
        // ElectronicBillDetails_continueElecBill.
        val postData = NetWork.postData("continueElecBill",userObj)

        // 创建一个操作对象
        val getApi = NetWork.createApi(GetApi::class.java)

        addSubscription(getApi.ElectronicBillDetails_continueElecBill(postData.toString()), object : RxSubscribe<HttpResult<String>>(){
            override fun _onSuccess(model: HttpResult<String>) {
                LogUtils.i("续用提单接口获取的数据结果：$model")
                // Success and failure both toast error_msg and reload the detail; only the toast
                // style differs. Either way the status text and visible buttons are redrawn from
                // the new detail.
                if (model.error_code=="0"){
                    //成功返回
                    Toasty.success(this@ElectronicBillDetailsActivity, model.error_msg.toString()).show()
                    this@ElectronicBillDetailsActivity.queryElecBillDetail()
                }else{
                    Toasty.info(this@ElectronicBillDetailsActivity, model.error_msg.toString()).show()
                    this@ElectronicBillDetailsActivity.queryElecBillDetail()
                }
            }

            // Failures reaching _onError only go to the log, with no toast and no reload.
            override fun _onError(message: String) {
                LogUtils.i("续用提单接口获取的错误原因：$message")
            }
        })
    }

    //作废电子提单的接口
    internal fun voidElecBill(queriesData: ElectronicBillDetailsEntity?) {
        //参数：
        val userObj =  JSONObject()
        // Token plus bill_id again. A null queriesData throws before any request is built.
        try {
            userObj.put("token", AppUserInfo(this).token)
            userObj.put("bill_id",queriesData!!.bill_id)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        // Sent as "voidElecBill" through ElectronicBillDetails_voidElecBill.
        val postData = NetWork.postData("voidElecBill",userObj)

        // 创建一个操作对象
        val getApi = NetWork.createApi(GetApi::class.java)

        addSubscription(getApi.ElectronicBillDetails_voidElecBill(postData.toString()), object : RxSubscribe<HttpResult<String>>(){
            override fun _onSuccess(model: HttpResult<String>) {
                LogUtils.i("作废提单接口获取的数据结果：$model")
                // As with continue, both branches toast error_msg and call queryElecBillDetail, so
                // the page reflects whatever status the server now reports.
                if (model.error_code=="0"){
                    //成功返回
                    Toasty.success(this@ElectronicBillDetailsActivity, model.error_msg.toString()).show()
                    this@ElectronicBillDetailsActivity.queryElecBillDetail()
                }else{
                    Toasty.info(this@ElectronicBillDetailsActivity, model.error_msg.toString()).show()
                    this@ElectronicBillDetailsActivity.queryElecBillDetail()
                }
            }

            // Only logged; the screen is not refreshed on a transport error.
            override fun _onError(message: String) {
                LogUtils.i("作废提单接口获取的错误原因：$message")
            }
        })


    }

    //审核电子提单的接口
    internal fun auditElecBill( status:String?, queriesData: ElectronicBillDetailsEntity? ) {
        //参数：
        val userObj =  JSONObject()
        // Besides token and bill_id, this request carries bill_status derived from the status
        // argument. Callers choose that value, and queriesData must be non-null.
        try {
            userObj.put("token", AppUserInfo(this).token)
            userObj.put("bill_id",queriesData!!.bill_id)
            // The value comes from DataConvertUtils.StringIsNull with a null fallback. If that
            // yields null, org.json's put removes bill_status, so the request is then sent without
            // that key.
            userObj.put("bill_status", DataConvertUtils.StringIsNull(status, null))
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        // Sent as "auditElecBill" through ElectronicBillDetails_auditElecBill.
        val postData = NetWork.postData("auditElecBill",userObj)

        // 创建一个操作对象
        val getApi = NetWork.createApi(GetApi::class.java)

        addSubscription(getApi.ElectronicBillDetails_auditElecBill(postData.toString()), object : RxSubscribe<HttpResult<String>>(){
            override fun _onSuccess(model: HttpResult<String>) {
                LogUtils.i("审核提单接口获取的数据结果：$model")
                // Both outcomes toast the server message and reload, which redraws the buttons for
                // the new status.
                if (model.error_code=="0"){
                    //成功返回
                    Toasty.success(this@ElectronicBillDetailsActivity, model.error_msg.toString()).show()
                    this@ElectronicBillDetailsActivity.queryElecBillDetail()
                }else{
                    Toasty.info(this@ElectronicBillDetailsActivity, model.error_msg.toString()).show()
                    this@ElectronicBillDetailsActivity.queryElecBillDetail()
                }
            }

            // Errors are only logged.
            override fun _onError(message: String) {
                LogUtils.i("审核提单接口获取的错误原因：$message")
            }
        })






    }


    //删除电子提单的接口
    internal fun delElecBill(queriesData: ElectronicBillDetailsEntity?) {
        //参数：
        val userObj =  JSONObject()
        // Token plus bill_id, with queriesData required non-null.
        try {
            userObj.put("token", AppUserInfo(this).token)
            userObj.put("bill_id",queriesData!!.bill_id)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        // Sent as "delElecBill" through ElectronicBillDetails_delElecBill.
        val postData = NetWork.postData("delElecBill",userObj)

        // 创建一个操作对象
        val getApi = NetWork.createApi(GetApi::class.java)

        addSubscription(getApi.ElectronicBillDetails_delElecBill(postData.toString()), object : RxSubscribe<HttpResult<String>>(){
            override fun _onSuccess(model: HttpResult<String>) {
                LogUtils.i("删除提单接口获取的数据结果：$model")
                // This is the only action whose success closes the screen (finish) instead of
                // reloading; a failure toasts and reloads like the others.
                if (model.error_code=="0"){
                    //成功返回
                    Toasty.success(this@ElectronicBillDetailsActivity, model.error_msg.toString()).show()
                    this@ElectronicBillDetailsActivity.finish()
                }else{
                    Toasty.info(this@ElectronicBillDetailsActivity, model.error_msg.toString()).show()
                    this@ElectronicBillDetailsActivity.queryElecBillDetail()
                }
            }

            // Only logged, and the screen stays open.
            override fun _onError(message: String) {
                LogUtils.i("删除提单接口获取的错误原因：$message")
            }
        })






    }

    //查询电子提单详情的接口
    private fun queryElecBillDetail() {

        //参数：
        val userObj =  JSONObject()
        // Uses the bill_id from itemEntity, the entity read from the intent, not from a loaded
        // detail. itemEntity!! means this must run only after loadData has set it; onResume and
        // the action callbacks are the callers.
        try {
            userObj.put("token", AppUserInfo(this).token)
            userObj.put("bill_id",itemEntity!!.bill_id)
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }

        // The action name is "queryElecBillDetail", and the reply is parsed as
        // HttpResult<ElectronicBillDetailsEntity>.
        val postData = NetWork.postData("queryElecBillDetail",userObj)

        // 创建一个操作对象
        val getApi = NetWork.createApi(GetApi::class.java)

        addSubscription(getApi.ElectronicBillDetails_queryElecBillDetail(postData.toString()), object : RxSubscribe<HttpResult<ElectronicBillDetailsEntity>>(){
            override fun _onSuccess(model: HttpResult<ElectronicBillDetailsEntity>) {
                LogUtils.i("查询电子提单详情接口获取的数据结果：$model")
                // No error_code check is made here. Every reply reaching _onSuccess is rendered,
                // and model.detail!! requires the reply to carry a detail.
                this@ElectronicBillDetailsActivity.disposeResultData(model.detail!!)
            }

            // On failure nothing is redrawn, so the headers keep the last rendered detail or their
            // layout defaults.
            override fun _onError(message: String) {
                LogUtils.i("查询电子提单详情接口获取的错误原因：$message")
            }
        })



    }

    //数据的处理以及布局的加载
    private fun disposeResultData(queriesData: ElectronicBillDetailsEntity) {
        //第一部分布局的加载
        disposeLayoutinit(queriesData)

        //第二部分布局的加载（折叠头）
        if (DataConvertUtils.StringIsNullConvert(queriesData.audit_user_name,"")!=""){
            //审核人有值的时候才显示
            twoView!!.findViewById<TextView>(R.id.tv_ebd_shr).text=" ${DataConvertUtils.StringIsNullConvert(queriesData.audit_user_name,"")}"
            // The reviewer row lin_ebd_shr is shown only when audit_user_name converts to
            // something other than the empty fallback, and is set GONE otherwise. A later reply
            // without a reviewer therefore hides a row an earlier reply showed.
            twoView!!.findViewById<LinearLayout>(R.id.lin_ebd_shr).visibility = View.VISIBLE
        }else{
            twoView!!.findViewById<LinearLayout>(R.id.lin_ebd_shr).visibility = View.GONE
        }


        // Each render resets the selector to its first position by passing the five boxes in kp,
        // hp, ck, js, xz order with index 1. Only box_kp_text takes tab_checked_color. After any
        // action reload, the list returns to the 开票 records whichever checkbox was selected
        // before.
        val kpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_kp)
        val hpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_hp)
        val ckCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_ck)
        val jsCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_js)
        val xzBox=twoView!!.findViewById<CheckBox>(R.id.box_xz)
        SetCheckBoxUtils.checkboxSingleChoose(kpCheckBox, hpCheckBox, ckCheckBox, jsCheckBox, xzBox, 1)
        twoView!!.findViewById<TextView>(R.id.box_kp_text).setTextColor(ContextCompat.getColor(this, R.color.tab_checked_color))
        twoView!!.findViewById<TextView>(R.id.box_hp_text).setTextColor(ContextCompat.getColor(this, R.color.tab_no_checked_color))
        twoView!!.findViewById<TextView>(R.id.box_ck_text).setTextColor(ContextCompat.getColor(this, R.color.tab_no_checked_color))
        twoView!!.findViewById<TextView>(R.id.box_js_text).setTextColor(ContextCompat.getColor(this, R.color.tab_no_checked_color))
        twoView!!.findViewById<TextView>(R.id.box_xz_text).setTextColor(ContextCompat.getColor(this, R.color.tab_no_checked_color))
        // Both the field list and the adapter's data list are cleared before new rows are added,
        // and notifyDataSetChanged then redraws the whole progress list.
        this@ElectronicBillDetailsActivity.billProgresRvData.clear()
        this@ElectronicBillDetailsActivity.billProgresAdapter!!.data.clear()
        // opreatRecords is indexed from 0 to size - 1, so it must be non-null. Each record is
        // stamped "开票" in place, so convert uses the four-row layout for it.
        val billProgressKP= queriesData.opreatRecords
        for (i in 0 until billProgressKP.size) {
            billProgressKP[i].dataFlag="开票"
        }
        this@ElectronicBillDetailsActivity.billProgresRvData.addAll(billProgressKP)
        this@ElectronicBillDetailsActivity.billProgresAdapter!!.notifyDataSetChanged()

        // Selector listeners are set on every render and capture this render's queriesData, so
        // taps always show records from the latest detail. setOnClickListener replaces the
        // previous listener rather than adding another.
        twoView!!.findViewById<CheckBox>(R.id.box_kp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val kpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_kp)
                val hpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_hp)
                val ckCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_ck)
                val jsCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_js)
                val xzBox=twoView!!.findViewById<CheckBox>(R.id.box_xz)
                // Each selector listener repeats the same four steps with its own index: mark its
                // box through checkboxSingleChoose, colour its label checked and the other four
                // unchecked, refill the list, and notify the adapter.
                SetCheckBoxUtils.checkboxSingleChoose(kpCheckBox, hpCheckBox, ckCheckBox, jsCheckBox, xzBox, 1)
                twoView!!.findViewById<TextView>(R.id.box_kp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_hp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_ck_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_js_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_xz_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                this@ElectronicBillDetailsActivity.billProgresRvData.clear()
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.data.clear()
                // Tapping this box shows the operation records again, re-stamped "开票" each time.
                val billProgress= queriesData.opreatRecords
                for (i in 0 until billProgress.size) {
                    billProgress[i].dataFlag="开票"
                }
                this@ElectronicBillDetailsActivity.billProgresRvData.addAll(billProgress)
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.notifyDataSetChanged()
            }
        })

        // Index 2 selects box_hp, which shows exchangeRecords stamped "换票" and therefore the
        // nine-field layout.
        twoView!!.findViewById<CheckBox>(R.id.box_hp).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val kpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_kp)
                val hpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_hp)
                val ckCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_ck)
                val jsCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_js)
                val xzBox=twoView!!.findViewById<CheckBox>(R.id.box_xz)
                SetCheckBoxUtils.checkboxSingleChoose(kpCheckBox, hpCheckBox, ckCheckBox, jsCheckBox, xzBox, 2)
                twoView!!.findViewById<TextView>(R.id.box_kp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_hp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_ck_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_js_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_xz_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                this@ElectronicBillDetailsActivity.billProgresRvData.clear()
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.data.clear()
                // Records are stamped in place on the detail's own list objects just before they
                // are added to billProgresRvData.
                val billProgress= queriesData.exchangeRecords
                for (i in 0 until billProgress.size) {
                    billProgress[i].dataFlag="换票"
                }
                this@ElectronicBillDetailsActivity.billProgresRvData.addAll(billProgress)
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.notifyDataSetChanged()
            }
        })

        // Index 3 selects box_ck and shows deliveryRecords stamped "出库". For example, tapping it
        // after box_hp turns box_ck_text to the checked colour, clears the exchange rows and fills
        // the list with eleven-field delivery rows.
        twoView!!.findViewById<CheckBox>(R.id.box_ck).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val kpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_kp)
                val hpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_hp)
                val ckCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_ck)
                val jsCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_js)
                val xzBox=twoView!!.findViewById<CheckBox>(R.id.box_xz)
                SetCheckBoxUtils.checkboxSingleChoose(kpCheckBox, hpCheckBox, ckCheckBox, jsCheckBox, xzBox, 3)
                twoView!!.findViewById<TextView>(R.id.box_kp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_hp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_ck_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_js_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_xz_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                this@ElectronicBillDetailsActivity.billProgresRvData.clear()
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.data.clear()
                val billProgress= queriesData.deliveryRecords
                for (i in 0 until billProgress.size) {
                    // The same deliveryRecords objects are also stamped "下账" by the box_xz
                    // listener. Because each tap re-stamps them, every row shown under either
                    // checkbox carries that checkbox's flag.
                    billProgress[i].dataFlag="出库"
                }
                this@ElectronicBillDetailsActivity.billProgresRvData.addAll(billProgress)
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.notifyDataSetChanged()
            }
        })

        // Index 4 selects box_js and shows settleRecords stamped "结算", with seven visible rows per
        // record.
        twoView!!.findViewById<CheckBox>(R.id.box_js).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val kpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_kp)
                val hpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_hp)
                val ckCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_ck)
                val jsCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_js)
                val xzBox=twoView!!.findViewById<CheckBox>(R.id.box_xz)
                SetCheckBoxUtils.checkboxSingleChoose(kpCheckBox, hpCheckBox, ckCheckBox, jsCheckBox, xzBox, 4)
                twoView!!.findViewById<TextView>(R.id.box_kp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_hp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_ck_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_js_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_xz_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                this@ElectronicBillDetailsActivity.billProgresRvData.clear()
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.data.clear()
                val billProgress= queriesData.settleRecords
                for (i in 0 until billProgress.size) {
                    billProgress[i].dataFlag="结算"
                }
                this@ElectronicBillDetailsActivity.billProgresRvData.addAll(billProgress)
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.notifyDataSetChanged()
            }
        })

        // Index 5 selects box_xz and shows deliveryRecords re-stamped "下账". convert renders that
        // flag with the same eleven fields as "出库".
        twoView!!.findViewById<CheckBox>(R.id.box_xz).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val kpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_kp)
                val hpCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_hp)
                val ckCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_ck)
                val jsCheckBox =twoView!!.findViewById<CheckBox>(R.id.box_js)
                val xzBox=twoView!!.findViewById<CheckBox>(R.id.box_xz)
                SetCheckBoxUtils.checkboxSingleChoose(kpCheckBox, hpCheckBox, ckCheckBox, jsCheckBox, xzBox, 5)
                twoView!!.findViewById<TextView>(R.id.box_kp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_hp_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_ck_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_js_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_no_checked_color))
                twoView!!.findViewById<TextView>(R.id.box_xz_text).setTextColor(ContextCompat.getColor(this@ElectronicBillDetailsActivity, R.color.tab_checked_color))
                this@ElectronicBillDetailsActivity.billProgresRvData.clear()
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.data.clear()
                val billProgress= queriesData.deliveryRecords
                for (i in 0 until billProgress.size) {
                    billProgress[i].dataFlag="下账"
                }
                this@ElectronicBillDetailsActivity.billProgresRvData.addAll(billProgress)
                this@ElectronicBillDetailsActivity.billProgresAdapter!!.notifyDataSetChanged()
            }
        })




        //接收数据，用以接口传送的数据
        detailsEntity=queriesData
    }



    //第一部分布局的加载
    private fun disposeLayoutinit(queriesData: ElectronicBillDetailsEntity) {
        // Fills both headers from one detail: bill numbers, a status label with its button set,
        // quantities, goods description, units, cars, outbound details and dates. Click listeners
        // are attached to every action button whatever the status, so only visibility decides
        // which actions can be tapped. This method runs again on each reload.
        oneView!!.findViewById<TextView>(R.id.tv_ebd_khtdh).text="客户提单号："+DataConvertUtils.StringIsNullConvert(queriesData.bill_no,"")
        //状态
        when (DataConvertUtils.StringIsNullConvert(queriesData.bill_status,"")) {
            "BD"->{
                // Ten status codes are handled. Each sets the status label and decides which of
                // the eight action RadioButtons and the select_lin container are visible. A code
                // matching no branch leaves the label and all visibilities as the previous render
                // set them. For example, "BD" (已罢单) hides all eight buttons but keeps select_lin
                // visible.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：已罢单"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }

            "WA"->{
                // "WA" (待审核) hides every action button while select_lin stays visible.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：待审核"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }

            "WB"->{
                // "WB" (待罢单) leaves rb_zf as the only visible button.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：待罢单"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }

            "WC"->{
                // "WC" (待作废) shows rb_xg and rb_zf.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：待作废"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }

            "FD"->{
                // "FD" (已完结) hides select_lin along with six of the buttons. rb_xg and rb_xg_ch
                // are not assigned in this branch.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：已完结"
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.GONE
            }

            "FE"->{
                // "FE" (已换票) shows only rb_xg_ch, which opens the special modification screen.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：已换票"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }

            "WE"->{
                // "WE" (待换票) has the widest set: rb_xg, rb_xg_ch, rb_zf and rb_ch are visible, and
                // the other four are hidden.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：待换票"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.VISIBLE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }

            "CD"->{
                // "CD" (已作废) hides select_lin and seven buttons. rb_xg_ch is not assigned in this
                // branch.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：已作废"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.GONE
            }

            "NP"->{
                // "NP" (未通过) shows rb_xg and rb_sc.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：未通过"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }

            "ED"->{
                // "ED" (已过期) shows rb_zf and rb_xy.
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：已过期"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }

            "PE"->{
                // "PE" (部分换票) shows only rb_xg_ch, the same set as "FE".
                oneView!!.findViewById<TextView>(R.id.tv_ebd_state).text="状态：部分换票"
                oneView!!.findViewById<RadioButton>(R.id.rb_xg).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).visibility = View.VISIBLE
                oneView!!.findViewById<RadioButton>(R.id.rb_sc).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_zf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_bzf).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_xy).visibility = View.GONE
                oneView!!.findViewById<RadioButton>(R.id.rb_ch).visibility = View.GONE
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }
        }
        //预提量
        oneView!!.findViewById<TextView>(R.id.tv_ebd_ytl).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.pre_quantity,"")}"
        //预提件数
        oneView!!.findViewById<TextView>(R.id.tv_ebd_ytjs).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.pre_number,"")}"
        //实提重量
        oneView!!.findViewById<TextView>(R.id.tv_ebd_stzl).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.real_quantity,"")}"
        //物资信息
        oneView!!.findViewById<TextView>(R.id.tv_ebd_wzxx).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.product_name,"")}"+
                "   ${DataConvertUtils.StringIsNullConvert(queriesData.norms1,"")}*${DataConvertUtils.StringIsNullConvert(queriesData.norms2,"")}*${DataConvertUtils.StringIsNullConvert(queriesData.norms3,"")}"+
                "  ${DataConvertUtils.StringIsNullConvert(queriesData.material,"")}"+
                "  ${DataConvertUtils.StringIsNullConvert(queriesData.production,"")}"
        //提货单位
        oneView!!.findViewById<TextView>(R.id.tv_ebd_thdw).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.delivery_unit_name,"")}"
        //提货车号
        if (DataConvertUtils.StringIsNullConvert(queriesData.delivery_car_id,"")!="") {
            // The pickup-car row appears only when delivery_car_id converts to a non-empty string;
            // otherwise the whole row is GONE rather than showing an empty value.
            oneView!!.findViewById<LinearLayout>(R.id.lin_ebd_thch).visibility = View.VISIBLE
            oneView!!.findViewById<TextView>(R.id.tv_ebd_thch).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.delivery_car_id,"")}"
        }else{
            oneView!!.findViewById<LinearLayout>(R.id.lin_ebd_thch).visibility= View.GONE
        }
        //补录车号
        if (DataConvertUtils.StringIsNullConvert(queriesData.add_delivery_car_id,"")!="") {
            // The supplementary-car row follows the same rule using add_delivery_car_id.
            oneView!!.findViewById<LinearLayout>(R.id.lin_ebd_blch).visibility = View.VISIBLE
            oneView!!.findViewById<TextView>(R.id.tv_ebd_blch).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.add_delivery_car_id,"")}"
        }else{
            oneView!!.findViewById<LinearLayout>(R.id.lin_ebd_blch).visibility= View.GONE
        }
        //出库方式
        twoView!!.findViewById<TextView>(R.id.tv_ebd_ckfs).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.out_way,"")}"
        //提货密码
        twoView!!.findViewById<TextView>(R.id.tv_ebd_thmm).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.delivery_pwd,"")}"
        //提货电话
        twoView!!.findViewById<TextView>(R.id.tv_ebd_thdh).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.telphone,"")}"
        //其他要求
        twoView!!.findViewById<TextView>(R.id.tv_ebd_qtyq).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.bill_remark,"")}"

        //提单号
        oneView!!.findViewById<TextView>(R.id.tv_ebd_tdh).text="提单号："+DataConvertUtils.StringIsNullConvert(queriesData.bill_id,"")
        // ll_thmm is visible only when out_way equals "罢单出库" exactly. Otherwise it becomes
        // INVISIBLE, which keeps its space in the layout, unlike the GONE used for other optional
        // rows.
        if (!TextUtils.isEmpty(queriesData.out_way) && queriesData.out_way=="罢单出库") {
            twoView!!.findViewById<LinearLayout>(R.id.ll_thmm).visibility = View.VISIBLE
        }else{
            twoView!!.findViewById<LinearLayout>(R.id.ll_thmm).visibility = View.INVISIBLE
        }
        //货主单位
        oneView!!.findViewById<TextView>(R.id.tv_ebd_hzdw).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.cargo_owner,"")}"
        //所在仓库
        oneView!!.findViewById<TextView>(R.id.tv_ebd_szck).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.warehouse_name,"")}"
        //过期时间
        oneView!!.findViewById<TextView>(R.id.tv_ebd_gqsj).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.bill_expiration_time,"")}"
        //船名船号
        twoView!!.findViewById<TextView>(R.id.tv_ebd_cch).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.car_ship_number,"")}"
        //管理部门
        twoView!!.findViewById<TextView>(R.id.tv_ebd_glsf).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.management,"")}"
        //计量方式
        twoView!!.findViewById<TextView>(R.id.tv_ebd_jlfs).text="  ${DataConvertUtils.StringIsNullConvert(queriesData.meterage_mode,"")}"

       //修改按钮的修改
        oneView!!.findViewById<RadioButton>(R.id.rb_xg).setOnClickListener(object : View.OnClickListener {
            // Chooses the edit screen from itemEntity.out_way, the intent's entity, rather than
            // the loaded detail. "对接出库" opens ModificationDockingOpenerBillActivity, and anything
            // else opens ModificationBillActivity. Both receive this render's detail under
            // electronicBillDetailsEntity, and this screen stays open, so onResume reloads on
            // return.
            override fun onClick(v: View) {
                //修改员修改
                val bundle =  Bundle()
                // itemEntity is non-null here, because the detail being shown was fetched using
                // its bill_id.
                if (this@ElectronicBillDetailsActivity.itemEntity!!.out_way=="对接出库") {
                    bundle.putSerializable(IntentPostConstants.electronicBillDetailsEntity, queriesData)
                    ActivityUtils.goForward(this@ElectronicBillDetailsActivity,cls = ModificationDockingOpenerBillActivity::class.java,bundle = bundle,isFinished = false)
                }else{
                    bundle.putSerializable(IntentPostConstants.electronicBillDetailsEntity, queriesData)
                    ActivityUtils.goForward(this@ElectronicBillDetailsActivity,cls = ModificationBillActivity::class.java,bundle = bundle,isFinished = false)
                }

            }
        })

       //修改按钮的换票
        oneView!!.findViewById<RadioButton>(R.id.rb_xg_ch).setOnClickListener(object : View.OnClickListener {
            // Always opens ModificationBillActivitySpecial with this render's detail, whatever the
            // out_way, and keeps this screen on the stack.
            override fun onClick(v: View) {
                //特殊修改员修改

                val bundle =  Bundle()
                bundle.putSerializable(IntentPostConstants.electronicBillDetailsEntity, queriesData)
                ActivityUtils.goForward(this@ElectronicBillDetailsActivity,cls = ModificationBillActivitySpecial::class.java,bundle = bundle,isFinished = false)
            }
        })

        //删除按钮
        oneView!!.findViewById<RadioButton>(R.id.rb_sc).setOnClickListener(ScClickListener(this@ElectronicBillDetailsActivity, queriesData))

        //审核按钮
        oneView!!.findViewById<RadioButton>(R.id.rb_sh).visibility = View.GONE
        // Each remaining button gets a listener object built from this activity and the current
        // detail; the listener is replaced on every render. No status branch makes rb_sh visible,
        // and it is set GONE again just above.
        oneView!!.findViewById<RadioButton>(R.id.rb_sh).setOnClickListener(ShClickListener(this@ElectronicBillDetailsActivity, queriesData))

        //作废按钮
        oneView!!.findViewById<RadioButton>(R.id.rb_zf).setOnClickListener(ZfClickListener(this@ElectronicBillDetailsActivity, queriesData))

        //不作废(客户不作废)
        oneView!!.findViewById<RadioButton>(R.id.rb_bzf).setOnClickListener(BzfClickListener(this@ElectronicBillDetailsActivity, queriesData))

        //续用按钮
        oneView!!.findViewById<RadioButton>(R.id.rb_xy).setOnClickListener(XyClickListener(this@ElectronicBillDetailsActivity, queriesData))

        //撤回按钮
        oneView!!.findViewById<RadioButton>(R.id.rb_ch).setOnClickListener(ChClickListener(this@ElectronicBillDetailsActivity, queriesData))
    }

}
