/*
 * Shows the details of one account-page query result. initView copies the selected row and several
 * ids and totals from the launching intent into fields. initAddLayout then inflates two header
 * views, fills them from those fields and stacks them above the list held by the base activity's
 * adapter. The fields must be set before the headers are built. A button in the second header
 * passes the row and the account and party ids on to AccountBookMatterActivity.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.accountbook

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

class AccountBookDetailsActivity : AppBarRvBaseActivity() {

    /**
     * Only stores intent data; no view is filled here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "帐页查询详情", false)
        if (intent != null) {
            val bundle = intent.extras
            // The row arrives as a Serializable extra and is cast to a nullable type, so a missing
            // extra leaves itemEntity null instead of throwing.
            itemEntity = bundle.getSerializable(IntentPostConstants.accountBookQueriesItemEntity) as AccountBookQueriesEntity.AccountBookQueriesItemEntity?
            accountId = bundle.getString(IntentPostConstants.AccountId)
            partyId = bundle.getString(IntentPostConstants.partyId)
            companyName = bundle.getString(IntentPostConstants.companyName)
            totalUp = bundle.getString(IntentPostConstants.totalUp)
            totalLock = bundle.getString(IntentPostConstants.totalLock)
        }
    }


    /**
     * Header order follows the calls: the basic-info block first, the material-info block with the
     * button second. If adapter is null, neither header is added.
     */
    override fun initAddLayout() {
        val headView = layoutInflater.inflate(R.layout.accountbook_details_head_and_upinfo_layout, null)
        initOneViews(headView)
        adapter?.addHeaderView(headView)

        val headView2 = layoutInflater.inflate(R.layout.accountbook_details_twoinfo_and_body_layout, null)
        initTwoViews(headView2)
        adapter?.addHeaderView(headView2)
    }

    /**
     * 上部基础信息的数据
     */
    private var itemEntity: AccountBookQueriesEntity.AccountBookQueriesItemEntity? = null
    /**
     * Strings default to empty so they stay non-null before the intent is read.
     */
    private var accountId: String = ""
    private var partyId: String = ""
    private var companyName: String = ""
    private var totalUp: String = ""
    private var totalLock: String = ""

    /**
     * With no row, every TextView keeps its layout default. The leading "" + turns each converted
     * value, including the 0.0 numeric fallbacks, into text.
     */
    private fun initOneViews(view: View) {
        if (itemEntity != null) {
            view.findViewById<TextView>(R.id.item_num_tv).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.XuHao,"")
            view.findViewById<TextView>(R.id.tv_abd_zyh).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.accountpage_number ,"")
            view.findViewById<TextView>(R.id.tv_abd_gsmc).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.customer ,"")
            view.findViewById<TextView>(R.id.tv_abd_jczl).text = "" + DataConvertUtils.DoubleIsNullConvert(itemEntity!!.sum_weight ,0.0)
            view.findViewById<TextView>(R.id.tv_abd_jcjs).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.sum_number,"")
            view.findViewById<TextView>(R.id.tv_abd_ykpl).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.ticket_weight,"")
            view.findViewById<TextView>(R.id.tv_abd_kkpl).text = "" + DataConvertUtils.DoubleIsNullConvert(itemEntity!!.available_weight ,0.0)
            view.findViewById<TextView>(R.id.tv_abd_sdl).text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.lock_weight,"")
            // Unlike the fields above, this count comes from the intent's totalUp, not from the
            // row.
            view.findViewById<TextView>(R.id.tv_abd_ysl).text = "" + DataConvertUtils.StringIsNullConvert(totalUp, "")
        }
    }

    private fun initTwoViews(view: View) {
        if (itemEntity != null) {
            // The three size values are joined with "*", so sizes 10, 20 and 30 show as 10*20*30;
            // if the middle one converts to empty, it reads 10**30. The manufacturer goes on a
            // second line after "\n".
            view.findViewById<TextView>(R.id.tv_abd_wzxx_text).text = "" + "        品名：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.supplies,"") +
                    "    规格：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_one,"") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_two,"") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_three,"")+
                    "    材质:" + DataConvertUtils.StringIsNullConvert(itemEntity!!.material,"") +"\n" +
                    "生产厂家：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.production_place,"")
            view.findViewById<TextView>(R.id.tv_abd_ysjd).text = "" + "验收鉴定：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.identify_status,"")
            view.findViewById<TextView>(R.id.tv_abd_ysfs).text = "" + "管理方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.manage_way,"")
            view.findViewById<TextView>(R.id.tv_abd_jlfs).text = "" + "计量方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.measure_way,"")
            view.findViewById<TextView>(R.id.tv_abd_gy).text = "" + "        工艺：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.crafts,"")
            view.findViewById<TextView>(R.id.tv_abd_jzr).text = "" + "    建帐人：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.accounts_man,"")
            view.findViewById<TextView>(R.id.tv_abd_jzsj).text = "" + "建帐时间：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.accounts_time,"")
        }
        // The listener is attached even when itemEntity is null, so it can forward a null row.
        view.findViewById<Button>(R.id.bt_sw_Detailed).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var bundle = Bundle()
                bundle.putSerializable(IntentPostConstants.accountBookQueriesItemEntity, itemEntity)
                bundle.putString(IntentPostConstants.AccountId, accountId)
                bundle.putString(IntentPostConstants.partyId, partyId)
                // Only the row, account id and party id are passed on; the company name and totals
                // stay in this screen.
                ActivityUtils.goForward(this@AccountBookDetailsActivity, AccountBookMatterActivity::class.java, bundle, false)
            }
        })
    }
}
