/*
 * Shows the details of one warehouse-entry record and lets the user open two further screens for
 * it. initView reads the record and its query context from the launching intent's extras.
 * initAddLayout then inflates three header views (basic data, storage data, goods data) and adds
 * them to the list adapter. The header builders fill text only when itemEntity is non-null, so
 * they show data only if initView has already run. The underlined transport number and the detail
 * button each forward the record and its context to another activity.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.EntenBankQueriesEntity
import com.bridarex.cqdazong.direr.main.ui.activity.outbank.EnterBankDetailedActivity
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import java.io.Serializable

class InventoryDetailsActivity : AppBarRvBaseActivity() {

    /**
     * The record shown by all three headers and passed on to both follow-up screens; it stays null
     * if the intent lacks it, and the headers then keep their layout defaults.
     */
    private var itemEntity: EntenBankQueriesEntity.EntenBankQueriesItemEntity? = null
    private var oneView: View? = null
    private var twoView: View? = null
    private var threeView: View? = null
    /**
     * accountId and party_id go to both follow-up screens, while customers, begintime and endtime
     * go only to the transport screen.
     */
    private var accountId = ""
    private var party_id = ""
    private var customers = ""
    private var begintime: String? = ""
    private var endtime: String? = ""

    /**
     * The three addHeaderView calls set the on-screen order of basic, storage and goods sections,
     * and the safe calls mean nothing is attached while adapter is null.
     */
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.inventory_details_basic_layout, null)
        initOneViews(oneView!!)
        adapter?.addHeaderView(oneView)
        twoView = layoutInflater.inflate(R.layout.inventory_details_storage_layout, null)
        initTwoViews(twoView)
        adapter?.addHeaderView(twoView)
        threeView = layoutInflater.inflate(R.layout.inventory_details_goods_layout, null)
        initThreeViews(threeView)
        adapter?.addHeaderView(threeView)
    }

    private fun initOneViews(oneView: View) {
        if (itemEntity != null) {
            oneView.findViewById<TextView>(R.id.tv_inventory_gsmc).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.account_unit, "")
            oneView.findViewById<TextView>(R.id.tv_inventory_ysdh).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.inrecord_no, "")
            // The entry number is written but its view is hidden, so it is never seen.
            oneView.findViewById<TextView>(R.id.tv_inventory_ysdh).visibility = View.GONE
            oneView.findViewById<TextView>(R.id.tv_inventory_cdh).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.stock_bill_no, "")
            // Wrapping the transport number in u tags makes Html.fromHtml render it underlined,
            // which sets it apart as the tappable field.
            oneView.findViewById<TextView>(R.id.tv_transport).text = Html.fromHtml("<u>${DataConvertUtils.StringIsNullConvert(itemEntity!!.tranship_no, "")}</u>")
            oneView.findViewById<TextView>(R.id.tv_inventory_rkfs).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.in_way, "")
            oneView.findViewById<TextView>(R.id.tv_inventory_rksj).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.account_time, "")
        }
        // The listener is set even when itemEntity is null, in which case a null record is put in
        // the bundle.
        oneView.findViewById<TextView>(R.id.tv_transport).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(IntentPostConstants.entenBankQueriesItemEntity, itemEntity as Serializable?)
            bundle.putString(IntentPostConstants.AccountId, accountId)
            bundle.putString(IntentPostConstants.partyId, party_id)
            bundle.putString(IntentPostConstants.customers, customers)
            bundle.putString(IntentPostConstants.startTime, begintime)
            bundle.putString(IntentPostConstants.endTime, endtime)
            ActivityUtils.goForward(this@InventoryDetailsActivity, TransportDetailsActivity::class.java, bundle, false)
        }
    }

    private fun initTwoViews(twoView: View?) {
        if (itemEntity != null) {
            twoView!!.findViewById<TextView>(R.id.tv_inventory_zt).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.status, "")
            twoView.findViewById<TextView>(R.id.tv_inventory_glfs).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.manage_way, "")
            // Weights and counts are built by string templates, so a Double keeps its decimal
            // form, e.g. 12.0 rather than 12.
            twoView.findViewById<TextView>(R.id.tv_inventory_yszl).text = "${DataConvertUtils.DoubleIsNullConvert(itemEntity!!.sum_weight, 0.0)}"
            // The first weight is filled but hidden, leaving only sum_account_weight visible.
            twoView.findViewById<TextView>(R.id.tv_inventory_yszl).visibility = View.GONE
            twoView.findViewById<TextView>(R.id.tv_inventory_szl).text = "${DataConvertUtils.DoubleIsNullConvert(itemEntity!!.sum_account_weight, 0.0)}"
            twoView.findViewById<TextView>(R.id.tv_inventory_rkjs).text = "${DataConvertUtils.IntIsNullConvert(itemEntity!!.in_account_number, 0)}"
            // Area name and storeroom name share one TextView, separated by four spaces and a
            // label.
            twoView.findViewById<TextView>(R.id.tv_inventory_kq).text = "${DataConvertUtils.StringIsNullConvert(itemEntity!!.storageroom_area_name, "")}    库房：${DataConvertUtils.StringIsNullConvert(itemEntity!!.storageroom_name, "")}"

        }
    }

    private fun initThreeViews(threeView: View?) {
        if (itemEntity != null) {
            threeView!!.findViewById<TextView>(R.id.tv_inventory_pm).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.supplies, "")
            // The three norm values are joined with asterisks, e.g. 2, 1250 and 6000 give
            // 2*1250*6000.
            threeView.findViewById<TextView>(R.id.tv_inventory_gg).text = "${DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_one, "")}*${DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_two, "")}*${DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_three, "")}"
            threeView.findViewById<TextView>(R.id.tv_inventory_cz).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.material, "")
            threeView.findViewById<TextView>(R.id.tv_inventory_cj).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.production_place, "")
            threeView.findViewById<TextView>(R.id.tv_inventory_bz).text = DataConvertUtils.StringIsNullConvert(itemEntity!!.remark, "")
        }
        // This button forwards only the record, accountId and party_id, unlike the transport link,
        // which also sends the customer and time range.
        threeView!!.findViewById<Button>(R.id.bt_enterBank_Detailed).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(IntentPostConstants.entenBankQueriesItemEntity, itemEntity as Serializable?)
            bundle.putString(IntentPostConstants.AccountId, accountId)
            bundle.putString(IntentPostConstants.partyId, party_id)
            ActivityUtils.goForward(this@InventoryDetailsActivity, EnterBankDetailedActivity::class.java, bundle, false)
        }
    }

    /**
     * Fills the fields that the header builders read, so it must run before initAddLayout for the
     * headers to show any data.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "入库查询详情", false)
        if (intent != null) {
            val bundle = intent.extras
            // The cast is to a nullable type, so a missing extra gives a null record instead of a
            // cast failure.
            itemEntity = bundle.getSerializable(IntentPostConstants.entenBankQueriesItemEntity) as EntenBankQueriesEntity.EntenBankQueriesItemEntity?
            accountId = bundle.getString(IntentPostConstants.AccountId)
            party_id = bundle.getString(IntentPostConstants.partyId)
            customers = bundle.getString(IntentPostConstants.customers)
            begintime = bundle.getString(IntentPostConstants.startTime)
            endtime = bundle.getString(IntentPostConstants.endTime)
        }
    }

}
