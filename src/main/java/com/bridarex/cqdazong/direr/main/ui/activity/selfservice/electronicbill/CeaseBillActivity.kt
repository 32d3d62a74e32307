/*
 * Lets the user look up an electronic delivery bill by its bill id and password, review and edit
 * the returned data, then submit a ban request with the chosen pay way, out-way, expiry time and
 * auditors. All content lives in RecyclerView header views: the search header is attached at
 * layout creation, and the two data sections are attached only after a query succeeds. loadData
 * and initThreeViews start the customer and auditor requests, and auditor choices arrive later
 * through EventBus into centerShMapList. Submission reads the views plus the payWay, startTime,
 * netResultEnity and centerShMapList fields, so a successful query must come before it.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.main.dialog.SelectAuditInfoDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.CeaseBillEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.PickingItemEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 作废页面
 */
class CeaseBillActivity : AppBarRvBaseActivity() {
    /**
     * Set to true by disposeActivityLoad once the two data sections are attached. The query button
     * checks it to remove those sections before querying again, so they are not added as headers a
     * second time.
     */
    private var ceaseFlage = false //是否已加载查询结果
    /**
     * Result of the last successful query. banElecBill reads telphone from it with a non-null
     * assertion, so submitting depends on a query having succeeded first.
     */
    private var netResultEnity: CeaseBillEntity? = null

    /**
     * Search header; the only header attached in initAddLayout.
     */
    private lateinit var oneView: View
    /**
     * Bill detail and pay-way section, attached by disposeActivityLoad.
     */
    private lateinit var twoView: View
    /**
     * Summary, auditor and commit section, attached by disposeActivityLoad.
     */
    private lateinit var threeView: View

    /**
     * Customer names in arrival order, appended by queryOrgCustomerInfoList. They feed both the
     * popup list and the autocomplete suggestions.
     */
    private var selectThdwStirngList = ArrayList<String>()
    /**
     * Maps each customer name to its id. A repeated name overwrites the earlier id, while the name
     * list keeps both entries.
     */
    private var selectThdwMapList = HashMap<String, String>() //提货单位缓存
    /**
     * Expiry time sent as bill_expiration_time. It is seeded from the server value on query and
     * replaced when the user picks a time.
     */
    private var startTime: String = ""

    /**
     * Registering here is paired with unregistering in onDestroy; onMessageEvent depends on this
     * registration.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "提单罢单查询", false)
        EventBus.getDefault().register(this)
    }

    /**
     * Holds selected auditors under the single key "审核人". onMessageEvent writes it and banElecBill
     * reads it.
     */
    private var centerShMapList = HashMap<String, ArrayList<ElecBillAuditUsersEntity>>()
    /**
     * Sent as settle_way. The radio group maps its buttons to "CD", "XJ" or "YJ".
     */
    private var payWay = "XJ" //支付方式

    //创建提单罢单各部分视图
    override fun initAddLayout() {
        // Inflated with no parent because the adapter attaches it as a header view.
        oneView = layoutInflater.inflate(R.layout.ceasebill_head_layout, null)
        oneView.requestFocus()
        oneView.isFocusableInTouchMode = true
        oneView.requestFocusFromTouch()
        initOneViews(oneView)
        // twoView and threeView are inflated and wired here but stay detached until a query
        // succeeds.
        adapter.addHeaderView(oneView)

        // Listeners are set up now so they are ready before data arrives. initThreeViews also
        // starts the auditor request at this point.
        twoView = layoutInflater.inflate(R.layout.ceasebill_body_one_layout, null)
        initTwoViews(twoView)
        threeView = layoutInflater.inflate(R.layout.ceasebill_body_two_layout, null)
        initThreeViews(threeView)
    }

    /*支付方式*/
    private fun initTwoViews(view: View) {
        // The pay-way row starts visible. The out-way dialog in disposeActivityLoad hides it for
        // any choice other than 提货出库.
        val ll_pay_way = view.findViewById<LinearLayout>(R.id.ll_pay_way)
        ll_pay_way.visibility = View.VISIBLE
        // Any id other than the three known buttons falls back to "XJ".
        view.findViewById<RadioGroup>(R.id.rg_pay_way).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_advance_way -> payWay = "CD"
                R.id.rb_money_way -> payWay = "XJ"
                R.id.rb_month_way -> payWay = "YJ"
                else -> payWay = "XJ"
            }
            Log.d("pay_way", payWay)
        }
        val rg_pay_way = view.findViewById<RadioGroup>(R.id.rg_pay_way)
        val rb_money_way = view.findViewById<RadioButton>(R.id.rb_money_way)
        // Checking the button after the listener is attached fires the listener, so payWay and the
        // UI start out agreeing on "XJ".
        rg_pay_way.check(rb_money_way.id)
    }

    /**
     * Reads threeView rather than the parameter for the auditor button. That works because it is
     * called with threeView right after that field is assigned.
     */
    private fun initThreeViews(view: View) {
        //选择审核人dialog
        val mSelectAuditInfoDialog = SelectAuditInfoDialog()
        threeView.findViewById<Button>(R.id.select_sh_info).setOnClickListener {
            mSelectAuditInfoDialog.show(fragmentManager, "")
        }
        //获取审核人接口
        elecBillAuditUsers()
        //开具按钮
        view.findViewById<Button>(R.id.bt_Commit).setOnClickListener {
            // Submits using whatever the sections currently hold.
            banElecBill()
        }
        //取消按钮
        view.findViewById<Button>(R.id.bt_cancel).setOnClickListener {
            // Closes the screen without sending anything.
            finish()
        }
    }

    /**
     * Starts the delivery-unit customer request after the base class's own loading.
     */
    override fun loadData() {
        super.loadData()
        queryOrgCustomerInfoList()
    }

    /*布局中的第一部分*/
    private fun initOneViews(view: View) {
        //查询按钮
        view.findViewById<Button>(R.id.bt_Queries).setOnClickListener {
            // A query needs both the bill id and the password to be non-empty; otherwise it falls
            // through to the toast below.
            val ed_ceasebill_dztdh = view.findViewById<ClearEditText>(R.id.ed_ceasebill_dztdh)
            if (!TextUtils.isEmpty(ed_ceasebill_dztdh.text.toString())) {
                val ed_ceasebill_tdmm = view.findViewById<ClearEditText>(R.id.ed_ceasebill_tdmm)
                if (!TextUtils.isEmpty(ed_ceasebill_tdmm.text.toString())) {
                    //如果已经有查询数据则移除所有部分
                    if (ceaseFlage) {
                        // The sections are detached before re-querying because disposeActivityLoad
                        // adds them again on success.
                        adapter.removeHeaderView(twoView)
                        adapter.removeHeaderView(threeView)
                    }
                    //获取输入信息，根据信息查询完成之后显示自动填充的东西
                    queryBanBill()
                    // Skips the toast that follows, which only runs for missing input.
                    return@setOnClickListener
                }
            }
            Toasty.info(this, "请您输入要查询的信息!").show()
        }
    }

    /*查询提单罢单信息*/
    private fun queryBanBill() {
        // The body carries the token, the bill id and the delivery password. A JSONException is
        // only printed, and the request is still sent with whatever fields were added.
        val objec = JSONObject()
        try {
            objec.put("token", AppUserInfo(this).token)
            objec.put("bill_id", oneView.findViewById<ClearEditText>(R.id.ed_ceasebill_dztdh).text.toString())
            objec.put("delivery_pwd", oneView.findViewById<ClearEditText>(R.id.ed_ceasebill_tdmm).text.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mRequestBody = NetWork.postData("queryBanBill", objec)
        val mRequestApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(mRequestApi.CeaseBill_queryBanBill(mRequestBody.toString()), object : RxSubscribe<HttpResult<CeaseBillEntity>>() {
            override fun _onSuccess(model: HttpResult<CeaseBillEntity>) {
                LogUtils.i("罢单查询接口获取的数据结果：" + model.toString())
                // An error_code of "0" means success, and detail is then asserted non-null. Any
                // other code shows error_msg in a dialog whose only action hides it.
                if (model.error_code == "0") {
                    //获取数据成功之后，加载页面
                    disposeActivityLoad(model.detail!!)
                } else {
                    LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("" + model.error_msg)
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
                                    helloView.hide()
                                }
                            }))
                            .show(this@CeaseBillActivity)
                }
            }

            // Transport errors are only logged; the user gets no message and the sections stay
            // detached.
            override fun _onError(message: String) {
                LogUtils.i("罢单查询接口获取的错误原因：" + message)
            }
        })
    }

    /*填图并且显示填充数据*/
    private fun disposeActivityLoad(mResultEntity: CeaseBillEntity) {
        // Kept for banElecBill, which reads telphone from it.
        netResultEnity = mResultEntity
        //显示布局
        adapter.addHeaderView(twoView)
        adapter.addHeaderView(threeView)
        // From here on, a repeated query removes these headers before adding them again.
        ceaseFlage = true

        //第一部分布局数据
        twoView.findViewById<TextView>(R.id.tv_ceasebill_ckth).text = "" + DataConvertUtils.StringIsNullConvert(mResultEntity.warehouse_name, "")
        twoView.findViewById<TextView>(R.id.tv_ceasebill_hzdw).text = "" + DataConvertUtils.StringIsNullConvert(mResultEntity.cargo_owner, "")
        twoView.findViewById<TextView>(R.id.tv_ceasebill_thdh).text = "" + DataConvertUtils.StringIsNullConvert(mResultEntity.bill_id, "")
        // The car id goes into an editable field, and banElecBill reads the possibly edited text
        // back as delivery_car_id.
        twoView.findViewById<AutoCompleteTextView>(R.id.atv_ceasebill_thch).setText("" + DataConvertUtils.StringIsNullConvert(mResultEntity.delivery_car_id, ""))
        //出库方式
        val takeoutList = ArrayList<String>()
        // The two out-way choices. The selected text is copied into tv_ceasebill_ckfs, which
        // banElecBill sends as out_way.
        takeoutList.add("提货出库")
        takeoutList.add("加工出库")
        // A new dialog is built on every successful query, with 提货出库 preselected.
        val selectCkfsDialog = SelectDialog(this, takeoutList)
        selectCkfsDialog.dialogMode = 1
        selectCkfsDialog.selectStr = "提货出库"
        // Only 提货出库 shows the pay-way row. Hiding the row does not reset payWay, so its last value
        // is still sent.
        selectCkfsDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                twoView.findViewById<TextView>(R.id.tv_ceasebill_ckfs).text = "" + selectStr
                if (selectStr == "提货出库") {
                    val ll_pay_way = twoView.findViewById<LinearLayout>(R.id.ll_pay_way)
                    ll_pay_way.visibility = View.VISIBLE
                } else {
                    val ll_pay_way = twoView.findViewById<LinearLayout>(R.id.ll_pay_way)
                    ll_pay_way.visibility = View.GONE
                }
            }

        })
        twoView.findViewById<RelativeLayout>(R.id.select_ceasebill_ckfs).setOnClickListener {
            //出库方式
            if (!selectCkfsDialog.isShowing) {
                selectCkfsDialog.show()
            }
        }
        // Shows the server's expiry value as is. startTime takes the same value, so an untouched
        // picker submits the server time.
        twoView.findViewById<TextView>(R.id.tv_ceasebill_gqsj).text = "" + mResultEntity.bill_expiration_time
        startTime = mResultEntity.bill_expiration_time
        val selectTime = TimePickerDialog(this) //选择时间的dialog
        selectTime.dialogMode = 1
        selectTime.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                // Month and day are not zero-padded. For example, month 3, day 5, hour "09" and
                // minute "30" display as "…-3-5 09:30", and startTime becomes "…-3-5 09:30:00".
                twoView.findViewById<TextView>(R.id.tv_ceasebill_gqsj).text = "" + year + "-" + month + "-" + day + " " + hour + ":" + minute
                startTime = twoView.findViewById<TextView>(R.id.tv_ceasebill_gqsj).text.toString() + ":00"
            }
        })
        twoView.findViewById<RelativeLayout>(R.id.select_ceasebill_gqsj).setOnClickListener {
            //提单过期时间
            if (!selectTime.isShowing) {
                selectTime.show()
            }
        }
        //第一部分布局数据结束

        //第二部分布局数据，第二部分只展示数据
        var tv_ceasebill_xtfd = DataConvertUtils.StringIsNullConvert(mResultEntity.limit_weight, "")
        // Maps the single-letter limit codes to labels. Any other code is shown unchanged.
        when (tv_ceasebill_xtfd) {
            "U" -> tv_ceasebill_xtfd = "上限"
            "C" -> tv_ceasebill_xtfd = "清库"
            "N" -> tv_ceasebill_xtfd = "无"
            "D" -> tv_ceasebill_xtfd = "下限"
        }
        // From here on, this section only displays data, except for the remark field.
        threeView.findViewById<TextView>(R.id.tv_ceasebill_xtfd).text = "限提幅度：" + tv_ceasebill_xtfd
        threeView.findViewById<TextView>(R.id.tv_ceasebill_ytjs).text = "预提件数：" + DataConvertUtils.StringIsNullConvert(mResultEntity.pre_number, "")
        threeView.findViewById<TextView>(R.id.tv_ceasebill_ytzl).text = "预提重量：" + DataConvertUtils.StringIsNullConvert(mResultEntity.pre_quantity, "")
        threeView.findViewById<TextView>(R.id.tv_ceasebill_kkpl).text = "可开票量：" + DataConvertUtils.StringIsNullConvert(mResultEntity.pre_quantity, "")
        // Joins product name, material, the three norms, producer, management and meterage mode
        // into one text line.
        threeView.findViewById<TextView>(R.id.tv_ceasebill_wxzz).text = "品名：" + DataConvertUtils.StringIsNullConvert(mResultEntity.product_name, "") +
                "   材质" + DataConvertUtils.StringIsNullConvert(mResultEntity.material, "") +
                "    规格：(" + DataConvertUtils.StringIsNullConvert(mResultEntity.norms1, "") +
                "," + DataConvertUtils.StringIsNullConvert(mResultEntity.norms2, "") +
                "," + DataConvertUtils.StringIsNullConvert(mResultEntity.norms3, "") +
                ")   厂家：" + DataConvertUtils.StringIsNullConvert(mResultEntity.production, "") +
                "   管理方式：" + DataConvertUtils.StringIsNullConvert(mResultEntity.management, "") +
                "   计量方式：" + DataConvertUtils.StringIsNullConvert(mResultEntity.meterage_mode, "")

        // The remark stays editable, and banElecBill sends the current text as bill_remark.
        threeView.findViewById<ClearEditText>(R.id.ed_ceasebill_bz).setText("" + DataConvertUtils.StringIsNullConvert(mResultEntity.bill_remark, ""))
    }

    //指示dialog公用
    private fun showIndicatorDialog(showList: ArrayList<String>, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        // Declared as a nullable var first so the item click handler can reach the dialog built in
        // the same expression. By the time an item is tapped, it has been assigned.
        var indicatorDialog: IndicatorDialog? = null
        indicatorDialog = IndicatorBuilder(this)
                .width(600)
                .height(DensityUtil.dip2px(this, 200f))
                .ArrowDirection(showFs) //箭头的方向
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, showList) {
                    override fun convert(holder: BaseViewHolder, itemListEntity: String) {
                        holder.getView<TextView>(R.id.item_indicator_text).text = "" + itemListEntity
                        holder.getView<TextView>(R.id.item_indicator_text).setOnClickListener {
                            setTextView.setText("" + itemListEntity)
                            indicatorDialog!!.dismiss()
                        }
                    }
                }) //这里需要传入一个Adapter，实现自己的表视图就可以了，不需要去add数据
                .create()

        // Tapping the anchor view opens the popup next to it.
        showView.setOnClickListener {
            indicatorDialog!!.show(showView)
        }
        //提货单位
        val ySearch = SearchAdapter(this, R.layout.item_onestring_layout, showList, -1)
        setTextView.threshold = 1//输入1个字符 就会提示,默认是2
        setTextView.setAdapter(ySearch)
    }

    //查询提货单位接口
    private fun queryOrgCustomerInfoList() {
        // Requests only page 1 with pageSize 100, so at most the first 100 customers are offered.
        val objec = JSONObject()
        val page = JSONObject()
        try {
            objec.put("token", AppUserInfo(this).token)
            page.put("currentPage", "1")
            page.put("pageSize", "100")
            objec.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mRequestBody = NetWork.postData("queryOrgCustomerInfoList", objec)
        val mRequestApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(mRequestApi.Picking_queryOrgCustomerInfoList(mRequestBody.toString()), object : RxSubscribe<HttpResult<PageResult<PickingItemEntity>>>() {
            override fun _onSuccess(model: HttpResult<PageResult<PickingItemEntity>>?) {
                LogUtils.i("查询提货客户列表接口获取的数据结果：" + model)
                // The non-null assertions on model, detail and list throw if any of them is
                // absent. A non-zero code instead shows error_msg in a toast.
                if (model!!.error_code == "0") {
                    val mShowListEntity = model.detail!!.list!!
                    if (mShowListEntity != null) {
                        // Appends to the activity-level list and map rather than replacing them.
                        for (i in 0 until mShowListEntity.size) {
                            selectThdwStirngList.add(mShowListEntity[i].customer_name)
                            selectThdwMapList.put(mShowListEntity[i].customer_name, mShowListEntity[i].customer_id)
                        }
                        // A separate copy of the names is handed to the popup and the
                        // autocomplete.
                        val showList = ArrayList<String>()
                        showList.clear()
                        for (i in 0 until selectThdwStirngList.size) {
                            showList.add(selectThdwStirngList[i])
                        }
                        // The image icon opens the popup, and the customer text field receives the
                        // chosen name.
                        showIndicatorDialog(showList, twoView.findViewById<ImageView>(R.id.ceasebill_thdw_iv),
                                twoView.findViewById<AutoCompleteTextView>(R.id.atv_ceasebill_thdw), 12)
                    }
                } else {
                    Toasty.info(this@CeaseBillActivity, "" + model.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("查询提货客户列表接口获取的结果的错误原因：" + message)
            }
        })
    }


    //开具罢单接口
    private fun banElecBill() {
        // Assembles the submission from the search field, both sections, payWay, startTime, the
        // stored query result and the selected auditors. A JSONException is only printed, and the
        // partly built body is still sent.
        val objec = JSONObject()
        try {
            objec.put("token", AppUserInfo(this).token)
            objec.put("bill_id", oneView.findViewById<ClearEditText>(R.id.ed_ceasebill_dztdh).text.toString())
            objec.put("bill_no", DataConvertUtils.StringIsNull(threeView.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_bill_no).text.toString(), null))
            objec.put("settle_way", "" + payWay)
            objec.put("out_way", DataConvertUtils.StringIsNull(twoView.findViewById<TextView>(R.id.tv_ceasebill_ckfs).text.toString(), null))
            // Sends the customer name exactly as typed or picked, not the id from
            // selectThdwMapList.
            objec.put("delivery_unit_name", twoView.findViewById<AutoCompleteTextView>(R.id.atv_ceasebill_thdw).text.toString())
            // The commit button exists only in threeView, which is attached after a successful
            // query, so netResultEnity is normally set by the time this runs.
            objec.put("telphone", netResultEnity!!.telphone)
            objec.put("delivery_car_id", twoView.findViewById<AutoCompleteTextView>(R.id.atv_ceasebill_thch).text.toString())
            objec.put("bill_expiration_time", startTime)
            objec.put("bill_remark", threeView.findViewById<ClearEditText>(R.id.ed_ceasebill_bz).text.toString())
            // Each selected auditor entity is serialized with Gson into a JSONObject. With no
            // selection, audit_user is sent as an empty array.
            val mListManager = centerShMapList.get("审核人")
            val audit_user = JSONArray()
            if (mListManager != null) {
                for (i in 0 until mListManager.size) {
                    audit_user.put(JSONObject(Gson().toJson(mListManager[i])))
                }
            }
            objec.put("audit_user", audit_user)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mRequestBody = NetWork.postData("banElecBill", objec)
        val mRequestApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(mRequestApi.CeaseBill_queryBanBill(mRequestBody.toString()), object : RxSubscribe<HttpResult<CeaseBillEntity>>() {
            override fun _onSuccess(model: HttpResult<CeaseBillEntity>) {
                LogUtils.i("开具罢单接口获取的数据结果：" + model.toString())
                // On success, error_msg is shown as a success toast and the screen closes. Any
                // other code leaves the screen open with a toast.
                if (model.error_code == "0") {
                    Toasty.success(this@CeaseBillActivity, "" + model.error_msg).show()
                    finish()
                } else {
                    Toasty.info(this@CeaseBillActivity, "" + model.error_msg).show()
                }
            }

            // Transport failures are only logged, and the screen stays open.
            override fun _onError(message: String) {
                LogUtils.i("开具罢单接口获取的错误原因：" + message)
            }
        })
    }

    //电子提单审核人
    private fun elecBillAuditUsers() {
        // Only the token is sent.
        val objec = JSONObject()
        try {
            objec.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val mRequestBody = NetWork.postData("elecBillAuditUsers", objec)
        val mRequestApi = NetWork.createApi<GetApi>(GetApi::class.java)
        addSubscription(mRequestApi.OpenBill_elecBillAuditUsers(mRequestBody.toString()),
                object : RxSubscribe<HttpResult<PageResult<ElecBillAuditUsersEntity>>>() {
                    override fun _onSuccess(model: HttpResult<PageResult<ElecBillAuditUsersEntity>>) {
                        LogUtils.i("电子提单审核人列表获取的数据结果：" + model.toString())
                        // Passes detail even when it is null; disposeAuditUsers handles that case.
                        if (model.error_code == "0") {
                            disposeAuditUsers(model.detail)
                        } else {
                            Toasty.info(this@CeaseBillActivity, "" + model.error_msg).show()
                        }
                    }

                    override fun _onError(message: String) {
                        LogUtils.i("电子提单审核人列表获取的结果的错误原因：" + message)
                    }
                })
    }

    /*处理审核人列表，如果没有人就不显示*/
    private fun disposeAuditUsers(detail: PageResult<ElecBillAuditUsersEntity>?) {
        // A null detail or an empty list hides the auditor section.
        if ((detail?.list?.size ?: 0) > 0) {
            threeView.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.VISIBLE
        } else {
            threeView.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.GONE
        }
    }

    /**
     * Unregistering balances the register call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so it can update threeView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        LogUtils.i("作废页面获取的数据：" + messageEvent.selectData)
        // Events without auditor data are only logged.
        if (messageEvent.selectShData != null) {
            LogUtils.i("页面接到审核人dialog传递的数据：" + messageEvent.selectShData)
            var selectInfoStr = ""
            val selectCtitys = messageEvent.selectShData
            // Builds one "审核人：name" block per auditor, each followed by a blank line; two auditors
            // therefore produce two blocks.
            for (i in 0 until selectCtitys!!.size) {
                //模板生成样式
                selectInfoStr = selectInfoStr + "审核人：" + DataConvertUtils.StringIsNullConvert(selectCtitys[i].name, "") + "\n\n"
            }
            // Replaces any earlier selection; banElecBill sends this list as audit_user.
            centerShMapList.put("审核人", selectCtitys)
            // Reveals the selected-auditor block and fills it with the text built above.
            threeView.findViewById<LinearLayout>(R.id.select_sh_info_lin).visibility = View.VISIBLE
            threeView.findViewById<TextView>(R.id.tv_select_sh_info_text).text = selectInfoStr
        }

    }
}
