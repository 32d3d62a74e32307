/*
 * Lets the user edit a bill passed in through the launching Intent and submit the changes to the
 * "updateElecBill" endpoint. initAddLayout inflates two header views into the base list adapter.
 * loadData then reads the ElectronicBillDetailsEntity extra and fills both headers. When
 * bill_status is "NP" or "WC" it also wires pickers for out-way, expiry time, limit mode and
 * delivery unit; other statuses get read-only fields. Two customer-list queries feed the
 * delivery-unit dropdown, and for bills without old_bill_id a storage-record query is chained into
 * validateElecBill, whose result sets the cap and per-piece weight used by calcNumOrWeigth. Audit
 * users arrive as an EventBus MessageEvent and wait in centerShMapList until addElecBill reads
 * every field back from the views and posts them.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.main.dialog.SelectAuditInfoDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.PickUnitEntity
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

class ModificationBillActivity : AppBarRvBaseActivity() {
    /**
     * Bill being edited, read from the Intent in loadData. validateElecBill later overwrites its
     * pre_quantity with the server's figure, and calcNumOrWeigth then uses that figure as the
     * upper bound.
     */
    private var itemEntity: ElectronicBillDetailsEntity? = null

    /**
     * Header views inflated in initAddLayout. Every later findViewById call goes through these two
     * with a non-null assertion, so they must be inflated before loadData or any network callback
     * touches them.
     */
    private var oneView: View? = null
    private var twoView: View? = null

    /**
     * Expiry time string, seeded from bill_expiration_time and rewritten each time the time picker
     * returns a value.
     */
    private var startTime = ""
    /**
     * First storage-record row from queryPageStorageRecord, stored by validateElecBill. While it
     * is null, calcNumOrWeigth keeps its totals at zero and so leaves both quantity fields
     * untouched.
     */
    private var resultEntityLocal: AccountBookQueriesEntity.AccountBookQueriesItemEntity? = null


    /**
     * Delivery-unit names, and a name-to-id map, from queryOrgCustomerInfoList; they are offered
     * when the out-way is "提货出库" or "加工出库". If two customers share a name, the map keeps only the
     * id of the last one.
     */
    private var selectThdwStirngList = ArrayList<String>()
    private var selectThdwMapList = HashMap<String, String>()
    /**
     * Same pair, filled by queryStorageAccount from custom_cname and custom_id; offered when the
     * out-way is "原库划转" or "罩单出库".
     */
    private var selectThdwStirngListTwo = ArrayList<String>()
    private var selectThdwMapListTwo = HashMap<String, String>()

    /**
     * 审核人信息
     */
    private var centerShMapList = HashMap<String, ArrayList<ElecBillAuditUsersEntity>>()

    /**
     * Registers with EventBus here so onMessageEvent can receive the audit-user selection.
     * onDestroy unregisters it, so the two calls must stay paired.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "修改", false)
        EventBus.getDefault().register(this)
    }

    /**
     * Adds the two headers in order, so the head layout sits above the body layout in the list.
     * The audit-user request is also fired from initTwoViews during this step.
     */
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.modificationbill_head_layout, null)
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)

        twoView = layoutInflater.inflate(R.layout.modificationbill_body_layout, null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
    }

    /**
     * One SelectAuditInfoDialog instance is reused for every tap. Its result does not come back
     * through a callback here; it arrives as a MessageEvent handled in onMessageEvent.
     */
    private fun initTwoViews(inflate: View?) {
        val dialogSh = SelectAuditInfoDialog()
        inflate!!.findViewById<Button>(R.id.select_sh_info).setOnClickListener {
            dialogSh.show(getFragmentManager(), "")
        }
        elecBillAuditUsers()
    }

    /**
     * 电子提单审核人信息列表
     */
    private fun elecBillAuditUsers() {
        // Fetches the audit-user list only to decide whether the audit picker row is shown; the
        // returned entries are not kept. A JSONException while building the body is printed, and
        // the request is still sent.
        val data = JSONObject()
        try {
            data.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("elecBillAuditUsers", data)
        val request = NetWork.createApi(GetApi::class.java)
        // A non-"0" error_code shows the server message. A transport error is only logged and
        // leaves the row's visibility untouched.
        addSubscription(request.OpenBill_elecBillAuditUsers(requestBody.toString()), object : RxSubscribe<HttpResult<PageResult<ElecBillAuditUsersEntity>>>() {
            override fun _onSuccess(data: HttpResult<PageResult<ElecBillAuditUsersEntity>>) {
                LogUtils.i("电子提单审核人列表获取的数据结果：" + data.toString())
                if (data.error_code == "0") {
                    disposeAuditUsers(data.detail)
                } else {
                    Toasty.info(this@ModificationBillActivity, "" + data.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("电子提单审核人列表获取的结果的错误原因：" + message)
            }
        })
    }

    /**
     * Shows the select_sh_lin row only when the response has a detail and the bill status is "NP"
     * or "WC"; a null detail or any other status hides it. This reads itemEntity, so loadData must
     * have set it before the response arrives.
     */
    private fun disposeAuditUsers(detail: PageResult<ElecBillAuditUsersEntity>?) {
        if (null != detail) {
            val billStatus = DataConvertUtils.StringIsNullConvert(itemEntity!!.bill_status, "")
            if (billStatus.equals("NP") || billStatus.equals("WC")) {
                twoView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.VISIBLE
            } else {
                twoView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.GONE
            }
        } else {
            twoView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.GONE
        }

    }

    /**
     * Starts the customer query first, then reads the bill and fills the views. Because responses
     * arrive later, the out-way label set below decides which customer list each response binds to
     * the dropdown.
     */
    override fun loadData() {
        super.loadData()
        queryOrgCustomerInfoList()
        if (null != intent) {
            // If the extra casts to null, nothing below runs: the headers stay unfilled and no
            // submit listener is attached.
            itemEntity = intent.extras.getSerializable(IntentPostConstants.electronicBillDetailsEntity) as ElectronicBillDetailsEntity?
            if (null != itemEntity) {
                oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckth).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.warehouse_name, "")
                oneView!!.findViewById<TextView>(R.id.tv_modificationbill_hzdw).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.cargo_owner, "")
                //由前面的电子提单传递过来
                queryStorageAccount(itemEntity!!.warehouse_id)
                val billStatus = DataConvertUtils.StringIsNullConvert(itemEntity!!.bill_status, "")
                // Any status other than "NP" or "WC" shows out-way and expiry as plain text and
                // disables the delivery-unit field. Only those two statuses get the pickers in the
                // else branch.
                if (!billStatus.equals("NP") && !billStatus.equals("WC")) {
                    oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text = "" + itemEntity!!.out_way
                    oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time).text = "" + itemEntity!!.bill_expiration_time
                    oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw).setText("" + itemEntity!!.delivery_unit_name)
                    oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw).isEnabled = false
                } else {
                    val strings = ArrayList<String>()
                    // A bill with a non-empty old_bill_id may only choose between the first two
                    // out-ways; otherwise all four are offered. Either way the dialog preselects
                    // "提货出库".
                    if (!DataConvertUtils.StringIsNullConvert(itemEntity!!.old_bill_id, "").equals("")) {
                        strings.add("提货出库")
                        strings.add("加工出库")
                    } else {
                        strings.add("提货出库")
                        strings.add("加工出库")
                        strings.add("原库划转")
                        strings.add("罩单出库")
                    }
                    val seleCkfs = SelectDialog(this, strings)
                    seleCkfs.setDialogMode(1)
                    seleCkfs.setSelectStr("提货出库")
                    seleCkfs.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                        override fun onClick(selectStr: String?) {
                            oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text = "" + selectStr
                            // Choosing an out-way rebinds the delivery-unit dropdown to the
                            // matching customer list: the first two values use
                            // selectThdwStirngList and the last two use selectThdwStirngListTwo.
                            // Each dialog gets a fresh copy, so later appends to the field lists
                            // do not reach a dialog that is already built.
                            if ((oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString().equals("提货出库"))
                                    || (oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString().equals("加工出库"))) {
                                val list = ArrayList<String>()
                                list.clear()

                                for (i in 0 until selectThdwStirngList.size) {
                                    list.add(selectThdwStirngList.get(i))
                                }
                                showIndicatorDialog(list, oneView!!.findViewById<ImageView>(R.id.modificationbill_thdw_iv), oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw), 12)

                            } else if ((oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString().equals("原库划转"))
                                    || (oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString().equals("罩单出库"))) {

                                val list = ArrayList<String>()
                                list.clear()

                                for (i in 0 until selectThdwStirngListTwo.size) {
                                    list.add(selectThdwStirngListTwo.get(i))
                                }
                                showIndicatorDialog(list, oneView!!.findViewById<ImageView>(R.id.modificationbill_thdw_iv), oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw), 12)
                            }
                        }

                    })
                    oneView!!.findViewById<RelativeLayout>(R.id.seleter_ckfs).setOnClickListener { seleCkfs.show() }

                    // Initial values come from the bill; the pickers wired above only change them
                    // after the user interacts.
                    oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text = "" + itemEntity!!.out_way
                    oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time).text = "" + itemEntity!!.bill_expiration_time
                    startTime = itemEntity!!.bill_expiration_time
                    val dialog = TimePickerDialog(this)
                    dialog.setDialogMode(1)
                    dialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
                        override fun onClick(year: Int, month: Int, day: Int, hour: String?, minute: String?) {
                            // Month and day are inserted as plain Ints with no zero padding, so
                            // month 3 appears as "3", not "03". Hour and minute strings are
                            // inserted exactly as the picker gives them.
                            oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time).setText("" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00")
                            startTime = "" + oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time).text.toString() + ":00"
                        }
                    })
                    oneView!!.findViewById<RelativeLayout>(R.id.seleter_time).setOnClickListener { dialog.show() }
                    oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw).setText("" + itemEntity!!.delivery_unit_name)
                }

                oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thch).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.delivery_car_id, ""))
                // Translates the stored limit code into its label: "C", "D", "U" and "N" become
                // "清库", "下限", "上限" and "无". Any other code, including an empty one, is shown
                // unchanged. addElecBill applies the reverse mapping on submit.
                var xtfdStr = DataConvertUtils.StringIsNullConvert(itemEntity!!.limit_weight, "")
                when (xtfdStr) {
                    "C" -> xtfdStr = "清库"
                    "D" -> xtfdStr = "下限"
                    "U" -> xtfdStr = "上限"
                    "N" -> xtfdStr = "无"
                }
                twoView!!.findViewById<TextView>(R.id.tv_ceasebill_xtfd).text = xtfdStr
                // Limit mode and both quantity fields are editable only for "NP" or "WC" bills
                // without old_bill_id; every other case shows them disabled. The limit dialog
                // preselects "下限" whatever the current value is.
                if (billStatus.equals("NP") || billStatus.equals("WC")) {
                    if (DataConvertUtils.StringIsNullConvert(itemEntity!!.old_bill_id, "").equals("")) {

                        val list = ArrayList<String>()
                        list.add("下限")
                        list.add("上限")
                        list.add("无")
                        list.add("清库")

                        val dialog = SelectDialog(this, list)
                        dialog.setDialogMode(1)
                        dialog.setSelectStr("下限")
                        dialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                            override fun onClick(selectStr: String?) {
                                twoView!!.findViewById<TextView>(R.id.tv_ceasebill_xtfd).text = "" + selectStr
                            }

                        })
                        twoView!!.findViewById<RelativeLayout>(R.id.rl_ceasebill_xtfd).setOnClickListener { dialog.show() }
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_number, ""))
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_quantity, ""))
                    } else {
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_number, ""))
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs).isEnabled = false
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_quantity, ""))
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl).isEnabled = false
                    }
                } else {
                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_number, ""))
                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs).isEnabled = false
                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_quantity, ""))
                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl).isEnabled = false
                }
                // The two watchers each recompute the other field. The hasFocus check lets only
                // the field being typed in drive the calculation, so text set by code on the other
                // field cannot start the opposite calculation and make the watchers bounce back
                // and forth.
                twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs).hasFocus()) {
                            calcNumOrWeigth("preNumber", itemEntity!!,
                                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs),
                                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl))
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl).hasFocus()) {

                            calcNumOrWeigth("preQuantity", itemEntity!!,
                                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs),
                                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl))

                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })

                // Shows pre_quantity as the billable amount until validateElecBill replaces it
                // with the server value.
                twoView!!.findViewById<TextView>(R.id.tv_ceasebill_kkpl).text = "可开票量：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_quantity, "")
                twoView!!.findViewById<TextView>(R.id.tv_ceasebill_wxzz).text = "" + "品名：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.product_name, "") + "   材质：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.material, "") + "    规格：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norms1, "") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norms2, "") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norms3, "") + "\n" + "厂家：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.production, "") + "   管理方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.management, "") + "   计量方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.meterage_mode, "")
                twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_bill_no).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.bill_no, ""))
                twoView!!.findViewById<ClearEditText>(R.id.ed_ceasebill_bz).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.bill_remark, ""))
                // The storage-record check, and with it the per-piece weight used by
                // calcNumOrWeigth, only runs for bills without old_bill_id. Other bills never set
                // resultEntityLocal, so their quantities are never capped here.
                val oldBillId = DataConvertUtils.StringIsNull(itemEntity!!.old_bill_id, "")!!
                if (oldBillId.equals("")) {
                    //账页出入库查询接口,用于判断数据有效性
                    queryPageStorageRecord()
                }

                // addElecBill reads every submitted value from the views at the moment of the tap.
                twoView!!.findViewById<Button>(R.id.bt_Commit).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        addElecBill(itemEntity)
                    }
                })

            }
        }

    }
    /**
     * Caps pieces and weight only when meterage_mode is "检尺" and product_name is "螺纹钢"; any other
     * product, or a zero total in resultEntityLocal, leaves the fields alone. Empty or non-numeric
     * input counts as 0.0. The per-piece weight is sum_weight / sum_number. The piece cap is
     * pre_quantity divided by that weight, rounded, and at least 1.
     */
    private fun calcNumOrWeigth(type: String, itemData: ElectronicBillDetailsEntity,
                                tv_preNumber: TextView, tv_preWeeight: TextView) {
        val meterage_mode = itemData.meterage_mode
        val product_name = itemData.product_name

        val mPreNumber = if (TextUtils.isEmpty(tv_preNumber.text.toString())) {
            0.0
        } else {
            tv_preNumber.text.toString().toDoubleOrNull() ?: 0.0
        }
        var mPreWeeight = if (TextUtils.isEmpty(tv_preWeeight.text.toString())) {
            0.0
        } else {
            tv_preWeeight.text.toString().toDoubleOrNull() ?: 0.0
        }
        val maxStockableNumber: Double = itemData.pre_quantity.toDoubleOrNull() ?: 0.0
        var sumNumber = 0.0
        var sumWeight = 0.0
        if (resultEntityLocal != null) {
            sumNumber = if (TextUtils.isEmpty(resultEntityLocal!!.sum_number)) 0.0 else resultEntityLocal!!.sum_number.toDouble()
            sumWeight = if (TextUtils.isEmpty(resultEntityLocal!!.sum_weight)) 0.0 else resultEntityLocal!!.sum_weight.toDouble()
        }
        if ("检尺".equals(meterage_mode) && "螺纹钢".equals(product_name)) {
            if (sumNumber > 0 && sumWeight > 0) {
                // Example: sum_weight 100 and sum_number 50 give 2.0 per piece. With pre_quantity
                // 9, the cap is Math.round(4.5), which is 5 pieces.
                val sumWeightNumber = sumWeight / sumNumber
                var number = Math.round(maxStockableNumber / sumWeightNumber).toDouble()
                if (number < 1) {
                    number = 1.0
                }
                // Typing pieces with the figures above: 7 exceeds the cap of 5, so the field is
                // reset to "5". Weight is then 2.0 * 5 = 10, which is above 9, so the weight field
                // shows "9.0". Typing 3 instead gives weight "6.0".
                if ("preNumber".equals(type)) {
                    if (mPreNumber > number) {
                        // Math.ceil returns a Double, so "5.0" becomes "5" once ".0" is removed.
                        tv_preNumber.text = Math.ceil(number).toString().replace(".0", "")
                    }else {
                        number = mPreNumber
                    }
                    val weigth = sumWeightNumber * number
                    if (weigth > maxStockableNumber) {
                        tv_preWeeight.text = maxStockableNumber.toString()
                    }else {
                        tv_preWeeight.text = weigth.toString()
                    }
                } else if ("preQuantity".equals(type)) {
                    // Typing weight: the value is first clamped to pre_quantity, then converted to
                    // pieces and rounded up. With 2.0 per piece, 5 gives 2.5 and shows "3"; 1.5 is
                    // below one piece and shows "1"; 0 shows "0"; 12 is clamped to 9, gives 4.5
                    // and shows "5".
                    if (mPreWeeight > maxStockableNumber) {
                        mPreWeeight = maxStockableNumber
                        tv_preWeeight.text = maxStockableNumber.toString()
                    }
                    val numbers = mPreWeeight / sumWeightNumber
                    if (numbers > number) {
                    } else {
                        number = numbers
                    }
                    if (mPreWeeight == 0.0) {
                        tv_preNumber.text = "0"
                    } else if (mPreWeeight < sumWeightNumber) {
                        tv_preNumber.text = "1"
                    } else {
                        tv_preNumber.text = Math.ceil(number).toString().replace(".0", "")
                    }
                }
            }
        }
    }

    /**
     * Requests the first page (20 rows) of storage records for the bill's warehouse party,
     * customer key and account page, with result "3" and accountType "T". Only the first returned
     * item moves on to validateElecBill; an empty list ends the chain, and resultEntityLocal stays
     * unset.
     */
    private fun queryPageStorageRecord() {
        val jsonBody = JSONObject()
        try {
            jsonBody.put("token", AppUserInfo(this).token)
            jsonBody.put("party_id", DataConvertUtils.StringIsNull(itemEntity!!.warehouse_party_id, null))
            jsonBody.put("customers", DataConvertUtils.StringIsNull(itemEntity!!.warehouse_sys_pk, null))
            jsonBody.put("accountpage_id", DataConvertUtils.StringIsNull(itemEntity!!.account_page_no, null))
            jsonBody.put("result", "3")
            jsonBody.put("page", 1)
            jsonBody.put("page_size", 20)
            jsonBody.put("accountType", "T")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("getPageStorageRecord", jsonBody)
        val request = NetWork.createApi(GetApi::class.java)
        addSubscription(request.AccountBookQueries_getPageStorageRecord(requestBody.toString()), object : RxSubscribe<HttpResult<AccountBookQueriesEntity>>() {
            override fun _onSuccess(data: HttpResult<AccountBookQueriesEntity>) {
                LogUtils.i("查询账页接口获取的数据结果：" + data.toString())
                if (data.error_code == "0") {
                    data.detail!!.items!!.firstOrNull()?.let { validateElecBill(it) }
                } else {
                    Toasty.info(this@ModificationBillActivity, "" + data.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("查询账页接口获取的结果的错误原因：" + message)
            }
        })
    }

    /**
     * Stores the record for calcNumOrWeigth, then sends the bill's ids together with the record's
     * product attributes for validation.
     */
    private fun validateElecBill(resultEntity: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {
        resultEntityLocal = resultEntity
        val jsonBody = JSONObject()
        try {
            jsonBody.put("token", AppUserInfo(this).token)
            jsonBody.put("warehouse_id", DataConvertUtils.StringIsNull(itemEntity!!.warehouse_id, null))
            jsonBody.put("bill_id", DataConvertUtils.StringIsNull(itemEntity!!.bill_id, null))
            jsonBody.put("warehouse_sys_pk", DataConvertUtils.StringIsNull(itemEntity!!.warehouse_sys_pk, null))
            jsonBody.put("account_page_no", DataConvertUtils.StringIsNull(itemEntity!!.account_page_no, null))
            jsonBody.put("available_weight", DataConvertUtils.StringIsNull(resultEntity.available_weight, null))
            // The record's field names differ from the request's: supplies is sent as
            // product_name, norm_one to norm_three as norms1 to norms3, production_place as
            // production, measure_way as meterage_mode and manage_way as management.
            jsonBody.put("product_name", DataConvertUtils.StringIsNull(resultEntity.supplies, null))
            jsonBody.put("norms1", DataConvertUtils.StringIsNull(resultEntity.norm_one, null))
            jsonBody.put("norms2", DataConvertUtils.StringIsNull(resultEntity.norm_two, null))
            jsonBody.put("norms3", DataConvertUtils.StringIsNull(resultEntity.norm_three, null))
            jsonBody.put("material", DataConvertUtils.StringIsNull(resultEntity.material, null))
            jsonBody.put("production", DataConvertUtils.StringIsNull(resultEntity.production_place, null))
            jsonBody.put("meterage_mode", DataConvertUtils.StringIsNull(resultEntity.measure_way, null))
            jsonBody.put("management", DataConvertUtils.StringIsNull(resultEntity.manage_way, null))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("validateElecBill", jsonBody)
        val request = NetWork.createApi(GetApi::class.java)
        addSubscription(request.validateElecBill(requestBody.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(data: HttpResult<String>) {
                LogUtils.i("物资可开票量验证接口获取的数据结果：" + data.toString())
                if (data.error_code == "0") {
                    // The returned string is shown as the billable amount and also written into
                    // itemEntity.pre_quantity, so every later calcNumOrWeigth run is capped by the
                    // server figure rather than the original one.
                    twoView!!.findViewById<TextView>(R.id.tv_ceasebill_kkpl).text = "可开票量：" + DataConvertUtils.StringIsNullConvert(data.detail, "")
                    itemEntity!!.pre_quantity = data.detail!!
                } else {
                    Toasty.info(this@ModificationBillActivity, "" + data.error_msg).show()
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("物资可开票量验证接口获取的错误原因：" + message)
            }
        })

    }

    /**
     * Builds a popup list for showList, anchored to showView, and sets the same list as the
     * autocomplete source of setTextView. Each call creates a new dialog and replaces showView's
     * click listener, so the most recent call decides which list the arrow icon opens. showFs is
     * passed straight to ArrowDirection, and every call in this activity passes 12.
     */
    private fun showIndicatorDialog(showList: ArrayList<String>, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        // Declared before it is assigned so that the item click handler inside the adapter can
        // dismiss the dialog being built.
        var dialog: IndicatorDialog? = null
        dialog = IndicatorBuilder(this)
                .width(600)
                .height(DensityUtil.dip2px(this, 200f))
                //箭头方向
                .ArrowDirection(showFs)
                .bgColor(Color.WHITE)
                .gravity(689)
                .ArrowRectage(0.9f)
                .layoutManager(LinearLayoutManager(this, OrientationHelper.VERTICAL, false))
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, showList) {
                    override fun convert(helper: BaseViewHolder, item: String?) {
                        helper.setText(R.id.item_indicator_text, item)
                        // Tapping a row copies that entry into the text field and closes the
                        // popup.
                        helper.itemView.setOnClickListener {
                            setTextView.setText(showList[helper.layoutPosition])
                            dialog?.dismiss()
                        }
                    }
                })
                .create()
        showView.setOnClickListener { dialog?.show(showView) }
        val adapter = SearchAdapter(this, R.layout.item_onestring_layout, showList, Color.WHITE)
        //输入一个字符起开始提示
        setTextView.threshold = 1
        setTextView.setAdapter(adapter)
    }

    /**
     * 查询仓库账户
     */
    private fun queryStorageAccount(warehouseId: String) {
        // Loads up to 300 customer accounts for the warehouse, with page index "0" sent as a
        // string, into the second list pair. If the out-way label reads "原库划转" or "罩单出库" when the
        // response arrives, the dropdown is bound to that list immediately.
        val jsonBody = JSONObject()
        val page = JSONObject()
        try {
            jsonBody.put("token", AppUserInfo(this).token)
            jsonBody.put("warehouse_id", warehouseId)
            page.put("currentPage", "0")
            page.put("pageSize", "300")
            jsonBody.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("queryStorageAccount", jsonBody)
        val request = NetWork.createApi(GetApi::class.java)
        addSubscription(request.OpenBill_queryStorageAccount(requestBody.toString()), object : RxSubscribe<HttpResult<PageResult<PickUnitEntity>>>() {
            override fun _onSuccess(data: HttpResult<PageResult<PickUnitEntity>>) {
                LogUtils.i("原库划转,罩单出库提货单位查询接口获取的数据结果：" + data.toString())
                if (data.error_code == "0") {
                    val customers = data.detail!!.list!!
                    if (null != customers) {
                        // Names are appended in response order. The map keeps the id of the last
                        // customer with a given name.
                        for (i in 0 until customers.size) {
                            selectThdwStirngListTwo.add(customers[i].custom_cname)
                            selectThdwMapListTwo.put(customers[i].custom_cname, customers[i].custom_id)
                        }
                        if ((oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString().equals("原库划转"))
                                || (oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString().equals("罩单出库"))
                        ) {

                            val list = ArrayList<String>()
                            list.clear()

                            for (i in 0 until selectThdwStirngListTwo.size) {
                                list.add(selectThdwStirngListTwo.get(i))
                            }
                            showIndicatorDialog(list, oneView!!.findViewById<ImageView>(R.id.modificationbill_thdw_iv), oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw), 12)
                        }
                    }
                } else {
                    Toasty.info(this@ModificationBillActivity, "" + data.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("原库划转,罩单出库提货单位查询接口获取的结果的错误原因：" + message)
            }
        })
    }


    /**
     * Loads up to 300 customers, with page "1", into the first list pair. If the out-way label
     * reads "提货出库" or "加工出库" when the response arrives, the dropdown is bound to this list. The
     * label is set by loadData after this request starts, so the binding depends on the label's
     * value at response time.
     */
    private fun queryOrgCustomerInfoList() {
        val jsonBody = JSONObject()
        val page = JSONObject()
        try {
            jsonBody.put("token", AppUserInfo(this).token)
            page.put("currentPage", "1")
            page.put("pageSize", "300")
            jsonBody.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("queryOrgCustomerInfoList", jsonBody)
        val request = NetWork.createApi(GetApi::class.java)
        addSubscription(request.Picking_queryOrgCustomerInfoList(requestBody.toString()), object : RxSubscribe<HttpResult<PageResult<PickingItemEntity>>>() {
            override fun _onSuccess(data: HttpResult<PageResult<PickingItemEntity>>) {
                LogUtils.i("提货出库，加工出库提货单位查询接口获取的数据结果：$data")
                if (data.error_code == "0") {
                    val customers = data.detail!!.list!!
                    if (null != customers) {
                        for (i in 0 until customers.size) {
                            selectThdwStirngList.add(customers[i].customer_name)
                            selectThdwMapList.put(customers[i].customer_name, customers[i].customer_id)
                        }
                        if ((oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString().equals("提货出库"))
                                || (oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString().equals("加工出库"))) {
                            val list = ArrayList<String>()
                            list.clear()

                            for (i in 0 until selectThdwStirngList.size) {
                                list.add(selectThdwStirngList.get(i))
                            }
                            showIndicatorDialog(list, oneView!!.findViewById<ImageView>(R.id.modificationbill_thdw_iv), oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw), 12)
                        }
                    }
                } else {
                    Toasty.info(this@ModificationBillActivity, "" + data.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("提货出库，加工出库提货单位接口获取的结果的错误原因：" + message)
            }
        })
    }

    /**
     * Reads fields from the views rather than from itemEntity, so whatever was typed is sent;
     * bill_id and telphone come only from the bill. The limit label is mapped back to its code
     * (for example "上限" becomes "U"), and an unrecognized label passes through as is. On success
     * the server message is shown and the activity finishes; on failure the screen stays open and
     * shows the message.
     */
    private fun addElecBill(itemEntity: ElectronicBillDetailsEntity?) {
        val jsonBody = JSONObject()
        try {
            jsonBody.put("token", AppUserInfo(this).token)
            jsonBody.put("bill_id", itemEntity!!.bill_id)
            jsonBody.put("bill_no", DataConvertUtils.StringIsNull(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_bill_no).text.toString(), itemEntity.bill_no))
            jsonBody.put("out_way", oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString())
            jsonBody.put("delivery_unit_name", oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw).text.toString())
            jsonBody.put("pre_number", DataConvertUtils.StringIsNull(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs).text.toString(), itemEntity.pre_number))
            jsonBody.put("pre_quantity", DataConvertUtils.StringIsNull(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl).text.toString(), itemEntity.pre_quantity))
            var xtfd = twoView!!.findViewById<TextView>(R.id.tv_ceasebill_xtfd).text.toString()
            when (xtfd) {
                "清库" -> xtfd = "C"
                "下限" -> xtfd = "D"
                "上限" -> xtfd = "U"
                "无" -> xtfd = "N"
            }
            jsonBody.put("limit_weight", DataConvertUtils.StringIsNull(xtfd, itemEntity.limit_weight))
            jsonBody.put("telphone", itemEntity.telphone)
            jsonBody.put("delivery_car_id", oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thch).text.toString())
            jsonBody.put("bill_expiration_time", oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time).text.toString())
            jsonBody.put("bill_remark", twoView!!.findViewById<ClearEditText>(R.id.ed_ceasebill_bz).text.toString())

            // "审核人" is the only key written, and only onMessageEvent writes it. audit_user is
            // added only after a selection exists, with each auditor serialized by Gson into its
            // own JSON object.
            val selectSh = centerShMapList.get("审核人")
            val auditUser = JSONArray()
            if (null != selectSh) {
                for (i in 0 until selectSh.size) {
                    auditUser.put(JSONObject(Gson().toJson(selectSh[i])))
                }
                jsonBody.put("audit_user", auditUser)
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody = NetWork.postData("updateElecBill", jsonBody)
        val request = NetWork.createApi(GetApi::class.java)
        // A transport error is only logged; the screen stays open with its fields intact, so the
        // user can tap submit again.
        addSubscription(request.OpenBill_updateElecBill(requestBody.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(data: HttpResult<String>) {
                LogUtils.i("修改电子提单接口获取的数据结果：" + data.toString())
                if (data.error_code == "0") {
                    Toasty.success(this@ModificationBillActivity, "" + data.error_msg).show()
                    finish()
                } else {
                    Toasty.info(this@ModificationBillActivity, "" + data.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("修改电子提单接口获取的结果的错误原因：" + message)
            }
        })
    }

    /**
     * Unregisters from EventBus after the base teardown, matching the register in initView, so the
     * destroyed activity stops receiving events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it updates views. Only events carrying selectShData have an
     * effect; other events are only logged. The new list replaces any earlier selection in
     * centerShMapList. Each auditor is shown as "审核人：" plus the name and two line breaks, so two
     * auditors produce four lines, including the blank ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("修改页面获取的数据：" + event.selectData)
        val selectShData = event.selectShData
        if (null != selectShData) {
            LogUtils.i("页面接到审核人dialog传递的数据：" + selectShData)
            var strShows = ""

            for (i in 0 until selectShData.size) {
                strShows += "审核人：" + DataConvertUtils.StringIsNullConvert(selectShData[i].name, "") + "\n\n"
            }

            centerShMapList.put("审核人", selectShData as ArrayList<ElecBillAuditUsersEntity>)
            twoView!!.findViewById<LinearLayout>(R.id.select_sh_info_lin).visibility = View.VISIBLE
            twoView!!.findViewById<TextView>(R.id.tv_select_sh_info_text).text = strShows
        }
    }

    /**
     * Empty: the head layout needs no setup at inflation, because loadData fills it once the bill
     * has been read.
     */
    private fun initOneViews(oneView: View) {}

}
