/*
 * Shows the details of one sub-bill record as two header views on the base activity's list.
 * initView reads the record and an account id from the intent extras. initAddLayout then inflates
 * the two header layouts, fills each one from the record and adds them to the adapter. Both fill
 * methods read itemEntity, so initView must set it before initAddLayout runs; if the record is
 * missing, the headers are still added but keep their layout defaults. Null string fields show as
 * "" and null numbers as 0.0 through DataConvertUtils.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.sonbill

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.NewSonBillQueriesEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

class SonBillDetailsActivity : AppBarRvBaseActivity() {
    /*** 子账单详情页  */


    private var itemEntity: NewSonBillQueriesEntity.NewSonBillQueriesQueriesItemEntity? = null
    private var accountId: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "子账单查询详情", false)
        if (intent != null) {
            val bundle = intent.extras
            // The cast is to a nullable type, so a missing extra leaves itemEntity null and both
            // fill methods then skip all their assignments.
            itemEntity = bundle.getSerializable(IntentPostConstants.NewSonBillQueriesQueriesItemEntity) as NewSonBillQueriesEntity.NewSonBillQueriesQueriesItemEntity?
            accountId = bundle.getString(IntentPostConstants.AccountId)
        }
    }

    override fun initAddLayout() {
        val firstView = layoutInflater.inflate(R.layout.sonbill_details_head_and_twoinfo_layout, null)
        initOneViews(firstView)
        // addHeaderView is reached through a safe call, so if adapter is null no header is
        // attached at all.
        adapter?.addHeaderView(firstView)

        // This second header is built and added after the first one.
        val twoView = layoutInflater.inflate(R.layout.sonbill_details_threeinfo_layout, null)
        initTwoViews(twoView)
        adapter?.addHeaderView(twoView)

    }

    private fun initOneViews(firstView: View) {
        if (itemEntity != null) {
            val itemNumTv = firstView.findViewById<TextView>(R.id.item_num_tv)//序号
            // Prefixing with "" turns the converted value into a String for the TextView.
            itemNumTv.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.XuHao, "")

            val tvSbdZyh = firstView.findViewById<TextView>(R.id.tv_sbd_zyh)//账页号
            tvSbdZyh.text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.accountpage_number, "")

            val tvSbdGsmc = firstView.findViewById<TextView>(R.id.tv_sbd_gsmc)//公司名称
            tvSbdGsmc.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.account_unit, "")

            val tvSbdYsdh = firstView.findViewById<TextView>(R.id.tv_sbd_ysdh)//验收单号
            tvSbdYsdh.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.inrecord_no, "")

            val tvSbdCch = firstView.findViewById<TextView>(R.id.tv_sbd_cch)//车次号
            tvSbdCch.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.tranship_no, "")

            val tvSbdCdh = firstView.findViewById<TextView>(R.id.tv_sbd_cdh)//仓单号
            tvSbdCdh.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.stock_bill_no, "")

            val tvSbdZt = firstView.findViewById<TextView>(R.id.tv_sbd_zt)//状态
            tvSbdZt.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.status, "")

            val tvSbdJczl = firstView.findViewById<TextView>(R.id.tv_sbd_jczl)//结存重量
            // Concatenating the Double gives its default text, so 12.5 shows as "12.5" and a null
            // weight shows as "0.0".
            tvSbdJczl.text = "" + DataConvertUtils.DoubleIsNullConvert(itemEntity!!.surplus_weight, 0.0)

            val tvSbdSzzl = firstView.findViewById<TextView>(R.id.tv_sbd_szzl)//上账重量
            tvSbdSzzl.text = "" + DataConvertUtils.DoubleIsNullConvert(itemEntity!!.sum_account_weight, 0.0)

            val tvSbdGlfs = firstView.findViewById<TextView>(R.id.tv_sbd_glfs)//管理方式
            tvSbdGlfs.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.manage_way, "")

            val tvSbdYszl = firstView.findViewById<TextView>(R.id.tv_sbd_yszl)//验收重量
            tvSbdYszl.text = "" + DataConvertUtils.DoubleIsNullConvert(itemEntity!!.sum_weight, 0.0)

            // The accepted-weight view is filled but then hidden with GONE, which also frees the
            // space it would take in the layout.
            tvSbdYszl.visibility = View.GONE

            val tvSbdJlfs = firstView.findViewById<TextView>(R.id.tv_sbd_jlfs)//计量方式
            // An empty literal goes in rather than a record field, so this view always shows
            // blank.
            tvSbdJlfs.text = DataConvertUtils.StringIsNullConvert("", "")

            val tvSbdYsjd = firstView.findViewById<TextView>(R.id.tv_sbd_ysjd)//验收进度
            tvSbdYsjd.text = DataConvertUtils.StringIsNullConvert(itemEntity!!.identify_status, "")

        }

    }

    private fun initTwoViews(twoView: View) {
        if (itemEntity != null) {
            val tvWzxxText = twoView.findViewById<TextView>(R.id.tv_wzxx_text)//物资信息
            // Everything is joined into one text. For example, supplies "A", norms "10", "20" and
            // null, and material "B" give "        品名：A    规格：10*20*    材质:B", then a newline and
            // the maker line. A null norm leaves an empty slot, but the "*" separators stay.
            tvWzxxText.text = "        品名：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.supplies, "") +
                    "    规格：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_one, "") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_two
                    , "") + "*" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norm_three, "") +
                    "    材质:" + DataConvertUtils.StringIsNullConvert(itemEntity!!.material, "") + "\n" +
                    "生产厂家：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.production_place, "")

            val tvSbdYssj = twoView.findViewById<TextView>(R.id.tv_sbd_yssj)//验收时间
            // Each of the next three fields puts its own label before the value, so an empty field
            // still shows its label.
            tvSbdYssj.text = "验收时间：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.record_time, "")

            val tvSbdSzr = twoView.findViewById<TextView>(R.id.tv_sbd_szr)//上账人
            tvSbdSzr.text = "上账人：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.account_man, "")

            val tvSbdSzsj = twoView.findViewById<TextView>(R.id.tv_sbd_szsj)//上账时间
            tvSbdSzsj.text = "上账时间：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.account_time, "")

            val tvCkxxText = twoView.findViewById<TextView>(R.id.tv_ckxx_text)//仓库信息
            // Entry mode, area and room are joined on one line with three spaces between parts, so
            // a null value leaves just the label.
            tvCkxxText.text = "入库方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.in_way, "") + "   库区：" +
                    DataConvertUtils.StringIsNullConvert(itemEntity!!.storageroom_area_name, "") + "   库房：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.storageroom_name, "")


        }

    }
}
