/*
 * Shows the details of one outbound record passed in through the intent and lets the user start an
 * outbound audit. initView reads the record and ids from the extras and registers with EventBus,
 * and onDestroy unregisters. initAddLayout then builds three header views from the record and adds
 * them to the list adapter. The first header is kept in a field so that onMessageEvent can hide or
 * show its audit area when the audit dialog reports a result. Both navigation buttons forward the
 * same record and ids to the next screen.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.outbank

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.dialog.OutBankAuditDialog
import com.bridarex.cqdazong.direr.main.entity.OutBankQueriesEntity
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 出库详情页面
 */
class OutBankDetailsActivity : AppBarRvBaseActivity() {



    /**
     * Record read from the extras; stays null if the intent carries none, and then the three init
     * methods fill nothing.
     */
    private var itemEntity: OutBankQueriesEntity.OutQueriesItemEntity?=null
    /**
     * Kept because onMessageEvent must reach this header's select_lin after layout, long after
     * initAddLayout returns.
     */
    private var oneView :View? = null //公司名称,提货单号，提货单位，状态
    /**
     * These ids are forwarded to the dialog and the next screens; companyName is read but not
     * passed on by this code.
     */
    private var accountId :String = ""
    private var partyId :String = ""
    private var companyName :String = ""


    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "出库查询详情",false)
        if (intent!=null) {
            val bundle = intent.extras
            // The cast is to a nullable type, so a missing extra yields null instead of throwing.
            itemEntity= bundle.getSerializable(IntentPostConstants.outBankQueriesItemEntity) as OutBankQueriesEntity.OutQueriesItemEntity?
            accountId = bundle.getString(IntentPostConstants.AccountId)
            partyId = bundle.getString(IntentPostConstants.partyId)
            companyName = bundle.getString(IntentPostConstants.companyName)
        }
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to this
        // activity after it is destroyed.
        EventBus.getDefault().register(this)
    }

    /**
     * The headers are added in call order, so they appear top to bottom as basic info, goods info,
     * then trace and buttons.
     */
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.outbank_details_basic_layout,null)
        initOneViews(oneView as View)
        adapter?.addHeaderView(oneView)

        val twoView = layoutInflater.inflate(R.layout.outbank_details_outbanknumbe_and_matterinfo_layout,null)
        initTwoViews(twoView)
        adapter?.addHeaderView(twoView)

        val threeView = layoutInflater.inflate(R.layout.outbank_details_trace_and_bottom_layout,null)
        initThreeViews(threeView)
        adapter?.addHeaderView(threeView)

    }

    private fun initOneViews(view: View) {
        itemEntity?.let {
           //出库审核dialog
            val auditDialog = OutBankAuditDialog()
            auditDialog.isCancelable = false

            val rb_sh = view.findViewById<RadioButton>(R.id.rb_sh)
            rb_sh.setOnClickListener {
                // Data is set just before each show, so the dialog gets the current itemEntity and
                // partyId at click time.
                auditDialog.setDialogData(itemEntity, partyId)
                auditDialog.show(fragmentManager,"")
            }


            // A null status becomes "", so only "1" hides the audit area; "0", "", or any other
            // value leaves it visible.
            if (DataConvertUtils.StringIsNullConvert(it.heck_status, "") == "1") {
                view.findViewById<LinearLayout>(R.id.select_lin).visibility = View.GONE //已审核
            }else {
                if (DataConvertUtils.StringIsNullConvert(it.heck_status, "") == "0") { //未审核
                    view.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE

                }else {
                    view.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE

                }
            }
            //公司名称
            view.findViewById<TextView>(R.id.tv_outbankdetails_gsmc).text = "" + DataConvertUtils.StringIsNullConvert(it.customer_name,"")
            //提货单号
            view.findViewById<TextView>(R.id.tv_outbankdetails_kftdh).text = "" + DataConvertUtils.StringIsNullConvert(it.deliverybill_no,"")
            //提货单位
            view.findViewById<TextView>(R.id.tv_outbankdetails_thdw).text = "" + DataConvertUtils.StringIsNullConvert(it.delivery_unit,"")
            //状态
            view.findViewById<TextView>(R.id.tv_outbankdetails_zt).text = "" + DataConvertUtils.StringIsNullConvert(it.status,"")
        }
    }


    private fun initTwoViews(view: View) {
        itemEntity?.let {
            //预提重量
            view.findViewById<TextView>(R.id.tv_outbankdetails_ytzl).text = "预提重量：" + DataConvertUtils.DoubleIsNullConvert(it.plan_weight, 0.0)
            // The planned weight text is filled but then hidden, so it never shows on screen.
            view.findViewById<TextView>(R.id.tv_outbankdetails_ytzl).visibility = View.GONE
            //预提数量
            view.findViewById<TextView>(R.id.tv_outbankdetails_ytsl).text = "预提数量：" + DataConvertUtils.StringIsNullConvert(it.plan_quantity,"")
            //实提重量
            view.findViewById<TextView>(R.id.tv_outbankdetails_stzl).text = "实提重量：" + DataConvertUtils.DoubleIsNullConvert(it.realout_weight, 0.0)
            //实提数量
            view.findViewById<TextView>(R.id.tv_outbankdetails_stsl).text = "实提数量：" + DataConvertUtils.StringIsNullConvert(it.realout_quantity,"")

            //提货物资内容
            view.findViewById<TextView>(R.id.tv_outbankdetails_thwzxx_text).text = "" +
                    DataConvertUtils.StringIsNullConvert(it.supplies,"") + "  " +  DataConvertUtils.StringIsNullConvert(it.norm_one,"") + "*" +  DataConvertUtils.StringIsNullConvert(it.norm_two,"") + "*" +
                    DataConvertUtils.StringIsNullConvert(it.norm_three,"") + "  " + DataConvertUtils.StringIsNullConvert(it.material,"") + "\n" +

                    "发货单号：" + DataConvertUtils.StringIsNullConvert(it.outsendgoodbill_no,"") + "    出库方式：" + DataConvertUtils.StringIsNullConvert(it.out_way,""  ) + "\n" +

                    "提单类型：" + DataConvertUtils.StringIsNullConvert(it.delivery_type,"")

            //提货车信息
            view.findViewById<TextView>(R.id.tv_outbankdetails_thwzxx_twotext).text = "提货车号：" + DataConvertUtils.StringIsNullConvert(it.delivery_car_id,"")



        }
    }

    private fun initThreeViews(view: View) {
        itemEntity?.let {
            //开票时间
            view.findViewById<TextView>(R.id.tv_outbankdetails_head_kptime).text = "开票时间：" + DataConvertUtils.StringIsNullConvert(it.accepted_time,"")
            view.findViewById<TextView>(R.id.tv_outbankdetails_head_kpr_kptime).text = "开票时间：" + DataConvertUtils.StringIsNullConvert(it.accepted_time,"")
            view.findViewById<TextView>(R.id.tv_outbankdetails_head_kpr).text = "开票人：" + DataConvertUtils.StringIsNullConvert(it.check_man,"")
            //审核时间
            view.findViewById<TextView>(R.id.tv_outbankdetails_head_shtime).text = "审核时间：" + DataConvertUtils.StringIsNullConvert(it.check_time,"")
            view.findViewById<TextView>(R.id.tv_outbankdetails_head_shr).text = "审核人：" + DataConvertUtils.StringIsNullConvert(it.audi_man,"")
            //实发时间
            view.findViewById<TextView>(R.id.tv_outbankdetails_sfsj).text = "实发时间：" + DataConvertUtils.StringIsNullConvert(it.real_out_time,"")
            view.findViewById<TextView>(R.id.tv_outbankdetails_sfsj_sfr).text = "实发人：" + DataConvertUtils.StringIsNullConvert(it.real_out_man,"")
            //复核时间
            view.findViewById<TextView>(R.id.tv_outbankdetails_hhsj).text = "复核时间：" + DataConvertUtils.StringIsNullConvert(it.accepted_time,"")
            view.findViewById<TextView>(R.id.tv_outbankdetails_hhsj_fhr).text = "复核人：" + DataConvertUtils.StringIsNullConvert(it.accepted_man,"")
            //备注
            view.findViewById<TextView>(R.id.tv_outbankdetails_bz).text = "备注：" + DataConvertUtils.StringIsNullConvert(it.remark,"")

        }
        /**
         * 实提车货物信息
         */
        view.findViewById<Button>(R.id.bt_carCargoinfo).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(IntentPostConstants.outBankQueriesItemEntity,itemEntity)
            bundle.putString(IntentPostConstants.AccountId,accountId)
            bundle.putString(IntentPostConstants.partyId,partyId)
            ActivityUtils.goForward(this,OutBankVehicleCargoInfoActivity::class.java,bundle,false)
        }


        // A null or empty car id hides the button with INVISIBLE, which keeps its layout space,
        // instead of GONE.
        if (DataConvertUtils.StringIsNullConvert(itemEntity?.delivery_car_id, "") == "") {
            view.findViewById<Button>(R.id.bt_carCargoinfo).visibility = View.INVISIBLE
        }else {
            view.findViewById<Button>(R.id.bt_carCargoinfo).visibility = View.VISIBLE
        }
        // Sends the same three extras as the cargo button, but to the detailed-list screen.
        view.findViewById<Button>(R.id.bt_OutBack_Detailed).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(IntentPostConstants.outBankQueriesItemEntity,itemEntity)
            bundle.putString(IntentPostConstants.AccountId,accountId)
            bundle.putString(IntentPostConstants.partyId,partyId)
            ActivityUtils.goForward(this,OutBankDetailedActivity::class.java,bundle,false)
        }

    }

    /**
     * Unregisters after super.onDestroy, so events can still arrive until then and update oneView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    /**
     * MAIN thread mode lets the handler change views directly, even when the event is posted from
     * another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i( "出库详情页面获取的数据：" + event.flag + " , 页面标识：" + event.actFlag)
        // Only events tagged with the audit dialog's flag are handled; others are only logged.
        if (event.actFlag == "出库审核弹窗") {
            // "通过" hides the audit area just as status "1" does; any other flag shows it again.
            // The !! relies on initAddLayout having run before any event arrives.
            if (event.flag == "通过") {
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.GONE
            }else {
                oneView!!.findViewById<LinearLayout>(R.id.select_lin).visibility = View.VISIBLE
            }
        }


    }
}
