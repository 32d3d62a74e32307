/*
 * Shows the details of one 接运查询 document passed in from another screen. initView reads the item
 * entity and an account id from the Intent extras. initAddLayout then inflates two layouts, fills
 * them from that entity and adds both as header views of the base class's list adapter. If no
 * entity arrives, both layouts are added with their fields left as inflated.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.joinluck

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.JoinLuckQueriesEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

/**
 * 接运查询-单据详情
 */
class JoinLuckDetailsActivity : AppBarRvBaseActivity() {


    /**
     * Stays null when the Intent carries no entity under
     * IntentPostConstants.JoinLuckQueriesItemEntity; every fill step below checks this first.
     */
    private var itemEntity: JoinLuckQueriesEntity.JoinLuckQueriesItemEntity? = null
    private var accountId = ""
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "接运查询详情", false)
        if (intent != null) {
            val bundle = intent.extras
            // The cast is to a nullable type, so a missing extra leaves itemEntity null rather
            // than throwing.
            itemEntity = bundle.getSerializable(IntentPostConstants.JoinLuckQueriesItemEntity) as JoinLuckQueriesEntity.JoinLuckQueriesItemEntity?
            accountId = bundle.getString(IntentPostConstants.AccountId)

        }
    }

    /**
     * Reads itemEntity, so it relies on initView having stored it already.
     */
    override fun initAddLayout() {
        // The parent argument is null, so the layout is inflated without a parent.
        var view = layoutInflater.inflate(R.layout.joinluck_details_head_and_info_layout, null)
        initOneViews(view)
        // Headers are added in call order, so the summary block sits above the three-info block;
        // with a null adapter neither header is added.
        adapter?.addHeaderView(view)
        view = layoutInflater.inflate(R.layout.joinluck_details_threeinfo_layout, null)
        initTwoViews(view)
        adapter?.addHeaderView(view)
    }

    /**
     * Fills the summary block (number, customer, bill numbers, status, weights) from itemEntity.
     */
    private fun initOneViews(view: View) {
        if (itemEntity != null) {
            // 序号id
            val itemNumTv = view.findViewById(R.id.item_num_tv) as TextView
            // The leading "" turns the converted value into the String that the TextView receives.
            itemNumTv.text = ("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.XuHao, ""))
            // 客户名称
            val khmcTv = view.findViewById(R.id.joinluckdetails_khmc) as TextView
            khmcTv.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.customers, "")
            // 验收单号
            val ysdhTv = view.findViewById(R.id.joinluckdetails_ysdh) as TextView
            ysdhTv.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.inrecord_no, "")
            // 存单号
            val cdhTv = view.findViewById(R.id.joinluckdetails_cdh) as TextView
            cdhTv.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.stock_bill_no, "")
            // 接运单号
            val jydhTv = view.findViewById(R.id.joinluckdetails_cch) as TextView
            jydhTv.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.tranship_no, "")
            //状态
            val ztTv = view.findViewById(R.id.joinluckdetails_zt) as TextView
            ztTv.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.status, "")
            //上账重量
            val szzlTv = view.findViewById(R.id.joinluckdetails_szzl) as TextView
            szzlTv.text = "" + DataConvertUtils.DoubleIsNullConvert(itemEntity!!.sum_account_weight, 0.00)
            // 验收重量
            val yszlTv = view.findViewById(R.id.joinluckdetails_yszl) as TextView
            // sum_weight is turned into a String by the "" prefix before it reaches
            // DoubleIsNullConvert, unlike sum_account_weight above, which is passed as is.
            yszlTv.text = "" + DataConvertUtils.DoubleIsNullConvert("" + itemEntity!!.sum_weight, 0.00)
            // 隐藏验收重量
            val dhkTv = view.findViewById(R.id.joinluckdetails_yszl) as TextView
            dhkTv.visibility = View.GONE
            // 上账件数
            val szjsTv = view.findViewById(R.id.joinluckdetails_szjs) as TextView
            szjsTv.text = DataConvertUtils.StringIsNullConvert("", "")
            // 验收件数
            val ysjsTv = view.findViewById(R.id.joinluckdetails_ysjs) as TextView
            ysjsTv.text = DataConvertUtils.StringIsNullConvert("", "")
        }

    }

    /**
     * Fills the goods, acceptance, posting and storage fields from itemEntity, each text starting
     * with its own label.
     */
    private fun initTwoViews(view: View) {
        if (itemEntity != null) {
            // 物资信息： 品名 ， 材质 ，规格，生产厂家
            val wzxxTv = view.findViewById(R.id.tv_wzxx_text) as TextView
            // The three norm parts use 无 as their fallback instead of an empty string and are
            // joined with *. For example, norm values 10, 20 and 5 give 规格:10*20*5, and the
            // manufacturer goes on a second line.
            wzxxTv.text = "品名：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.supplies, "") +
                    "    材质:" + DataConvertUtils.StringIsNullConvert(itemEntity!!.material, "") +
                    "    规格:" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_one, "无") +
                    "*" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_two, "无") +
                    "*" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_three, "无") +
                    "\n" + "生产厂家:" + DataConvertUtils.StringIsNullConvert(itemEntity!!.production_place, "")
            // 验收鉴定
            val ysjdTv = view.findViewById(R.id.joinluckdetails_ysjd) as TextView
            ysjdTv.text = "验收鉴定：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.identify_status, "")
            // 计量方式
            val jlfsTv = view.findViewById(R.id.joinluckdetails_jlfs) as TextView
            jlfsTv.text = "计量方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.measure_way, "")
            // 验收人员
            val ysrTv = view.findViewById(R.id.joinluckdetails_ysr) as TextView
            ysrTv.text = "验收人：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.record_man, "")
            // 验收时间
            val yssjTv = view.findViewById(R.id.joinluckdetails_yssj) as TextView
            yssjTv.text = "验收时间：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.record_time, "")
            // 上账人
            val szrTv = view.findViewById(R.id.joinluckdetails_szr) as TextView
            szrTv.text = "上账人：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.account_man, "")
            // 上账时间
            val szsjTv = view.findViewById(R.id.joinluckdetails_szsj) as TextView
            szsjTv.text = "上账时间：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.account_time, "")
            // 仓库信息： 入库方式 管理方式 库区 库房
            val ckxxTv = view.findViewById(R.id.tv_ckxx_text) as TextView
            // The newline splits the text into two lines: entry and management method on the
            // first, storage area and room on the second.
            ckxxTv.text = "入库方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.in_way, "") +
                    "   管理方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.manage_way, "") +
                    "\n" + "库区：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.storageroom_area_name, "") +
                    "   库房：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.storageroom_name, "")

        }
    }
}
