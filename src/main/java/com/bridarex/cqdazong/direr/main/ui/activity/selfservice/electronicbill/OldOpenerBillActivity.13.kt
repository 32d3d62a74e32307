package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.TransportEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Handles incoming selection events: places chosen goods items into the header slots,
// and builds summary text from matter, transport and audit-user selections.
// Members used here but declared elsewhere in the class:
//   private fun disposeSiteValuation(event: MessageEvent, showText: String)
//   private fun setCenterViewData(flag: String, view: View, itemData: AccountBookQueriesEntity.AccountBookQueriesItemEntity)
class OldOpenerBillActivity : AppBarRvBaseActivity() {

    private var centerDataFlag: Int = 0
    private var centerFiveView: View? = null
    private var centerFourView: View? = null
    private var centerOneView: View? = null
    private var centerRvAdapter: BaseQuickAdapter<String>? = null
    private var centerThreeView: View? = null
    private var centerTwoView: View? = null
    private var threeView: View? = null
    private var centerMapList: MutableMap<String, AccountBookQueriesEntity.AccountBookQueriesItemEntity> = HashMap() // 提交数据的集合
    private var centerSwMapList: MutableMap<String, ArrayList<AccountBookMatterEntity.AccountBookMatterItemEntity>> = HashMap()  // 提交数据  实物dialog回传数据的集合
    private var centerCchMapList: MutableMap<String, ArrayList<TransportEntity.TransportItemEntity>> = HashMap()  // 提交数据  车船号dialog回传数据的集合
    private var centerShMapList: MutableMap<String, ArrayList<ElecBillAuditUsersEntity>> = HashMap()  // 提交数据  审核人dialog回传数据的集合
    private var centerOneSelterFlag = ""
    private var centerTwoSelterFlag = ""
    private var centerThreeSelterFlag = ""
    private var centerFourSelterFlag = ""
    private var centerFiveSelterFlag = ""

    /**
     * 事件订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("开提单页面获取的数据：" + event.selectData)
        // The four payloads are checked independently, so one event can fill a goods slot and also
        // update the summaries below.
        event.selectData?.let {
            // The counter is raised before the slot check, so a sixth or later item is still
            // numbered and stored in centerMapList under "6", "7" and so on; only its header is
            // skipped.
            centerDataFlag += 1
            // xuHaoTwo carries the same number as the map key, linking the item to its slot.
            it.xuHaoTwo = centerDataFlag.toString()
            centerMapList[centerDataFlag.toString()] = it
            // Slots are filled in arrival order, so header order matches selection order. The
            // adapter and the five views must exist before the first event, or the non-null
            // assertions throw.
            when (centerDataFlag) {
                1 -> {
                    centerRvAdapter!!.addHeaderView(centerOneView)
                    setCenterViewData("布局1头部", centerOneView!!, it)

                    // Keeps the item's own xuHao, not the slot number; a null xuHao becomes the
                    // text "null".
                    centerOneSelterFlag = it.xuHao.toString()
                }
                2 -> {
                    centerRvAdapter!!.addHeaderView(centerTwoView)
                    setCenterViewData("布局2头部", centerTwoView!!, it)

                    centerTwoSelterFlag = it.xuHao.toString()
                }
                3 -> {
                    centerRvAdapter!!.addHeaderView(centerThreeView)
                    setCenterViewData("布局3头部", centerThreeView!!, it)

                    centerThreeSelterFlag = it.xuHao.toString()
                }
                4 -> {
                    centerRvAdapter!!.addHeaderView(centerFourView)
                    setCenterViewData("布局4头部", centerFourView!!, it)

                    centerFourSelterFlag = it.xuHao.toString()
                }
                5 -> {
                    centerRvAdapter!!.addHeaderView(centerFiveView)
                    setCenterViewData("布局5头部", centerFiveView!!, it)

                    centerFiveSelterFlag = it.xuHao.toString()
                }
                else -> {
                    // Five slots are the limit; items past it get no header.
                    Toasty.info(this@OldOpenerBillActivity, "最大开5种不同的物资!").show()
                }
            }
        }

        // 实物dialog传递的数据
        event.selectSwData?.let {
            LogUtils.i("页面接到实物dialog传递的标识：" + event.flag)
            LogUtils.i("页面接到实物dialog传递的数据：" + it)

            // Each record becomes one line of labelled fields ending in a blank line. The size
            // fields are joined with "*", e.g. 2, 1250 and 6000 give "2*1250*6000". An empty list
            // yields an empty string.
            val siteValuation = StringBuilder()
            val siteValuationDataSize = it.size
            for (i in 0 until siteValuationDataSize) {
                siteValuation.append("车船号：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].ship_no, ""))
                    .append("     入库时间：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].in_account_time, ""))
                    .append("     品名：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].supplies, ""))
                    .append("     材质：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].material, ""))
                    .append("     规格：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_one, ""))
                    .append("*")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_two, ""))
                    .append("*")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_three, ""))
                    .append("     生产厂家：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].production_place, ""))
                    .append("     捆包号：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].packge_no, ""))
                    .append("     条码号：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].bar_code, ""))
                    .append("     管理方式：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].manage_way, ""))
                    .append("     上账重量：")
                    .append(DataConvertUtils.DoubleIsNullConvert(it[i].weight, (0.00)))
                    .append("     库区：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].storageroom_area_name, ""))
                    .append("     库房：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].storageroom_name, ""))
                    .append("\n\n")
            }
            // Keyed by event.flag, so a later selection with the same flag replaces the earlier
            // list.
            centerSwMapList[event.flag] = it

            // The event is passed on with the text so the flag can decide where the summary is
            // shown.
            disposeSiteValuation(event, siteValuation.toString())
        }

        // 车船号dialog传递的数据
        event.selectCchData?.let {
            LogUtils.i("页面接到车船号dialog传递的标识：" + event.flag)
            LogUtils.i("页面接到车船号dialog传递的数据：" + it)

            // Unlike the goods summary, missing weight and piece count default to "0" rather than
            // empty.
            val siteValuation = StringBuilder()
            val siteValuationDataSize = it.size
            for (i in 0 until siteValuationDataSize) {
                siteValuation.append("车船号：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].tranship_no, ""))
                    .append("     入库时间：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].in_account_time, ""))
                    .append("     品名：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].supplies, ""))
                    .append("     材质：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].material, ""))
                    .append("     规格：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_one, ""))
                    .append("*")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_two, ""))
                    .append("*")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].norm_three, ""))
                    .append("    生产厂家：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].production_place, ""))
                    .append("    重量：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].surplus_weight, "0"))
                    .append("    件数：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].surplus_number, "0"))
                    .append("\n\n")
            }
            // Same replace-by-flag rule as the goods selections.
            centerCchMapList[event.flag] = it

            disposeSiteValuation(event, siteValuation.toString())
        }

        // 审核人dialog传递的数据
        event.selectShData?.let {
            LogUtils.i("页面接到审核人dialog传递的数据：" + it)

            val siteValuation = StringBuilder()
            val siteValuationDataSize = it.size
            for (i in 0 until siteValuationDataSize) {
                siteValuation.append("审核人：")
                    .append(DataConvertUtils.StringIsNullConvert(it[i].name, ""))
                    .append("\n\n")
            }
            // A fixed key keeps just one reviewer list; each new selection replaces the previous
            // one.
            centerShMapList["审核人"] = it

            // threeView must already be inflated. An empty list still makes the panel visible,
            // with blank text.
            threeView!!.findViewById<LinearLayout>(R.id.select_sh_info_lin).visibility = View.VISIBLE
            threeView!!.findViewById<TextView>(R.id.tv_select_sh_info_text).text = siteValuation.toString()
        }

    }
}
