/*
 * For one warehouse passed in the intent, shows a pie chart of how its stock splits among steel
 * kinds, and opens the detail screen for a tapped slice. initAddLayout inflates and configures the
 * chart header. loadData reads the warehouse, shows its total and requests getSteelBelongStorage,
 * using the oneView that initAddLayout creates. A successful reply is kept in mySteelNetData and
 * turned into slices by setPieChartData, which also stores them in entriesBf. The tap handler maps
 * the slice index through entriesBf to a name, then to the matching steelInfos item, so both
 * fields must be filled before a tap can be handled.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mysteel

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.charting.charts.PieChart
import com.bridarex.cqdazong.direr.appsharelib.charting.data.Entry
import com.bridarex.cqdazong.direr.appsharelib.charting.data.PieData
import com.bridarex.cqdazong.direr.appsharelib.charting.data.PieDataSet
import com.bridarex.cqdazong.direr.appsharelib.charting.data.PieEntry
import com.bridarex.cqdazong.direr.appsharelib.charting.formatter.PercentFormatter
import com.bridarex.cqdazong.direr.appsharelib.charting.highlight.Highlight
import com.bridarex.cqdazong.direr.appsharelib.charting.listener.OnChartValueSelectedListener
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.MySteelMainEntity
import com.bridarex.cqdazong.direr.main.entity.SteelPieEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * 仓库钢材明细：我的钢材饼图中点中的仓库里各钢材的库存占比，点中某钢材进入其货物明细
 */
class SteelPieActivity : AppBarRvBaseActivity() {
    /**
     * Read in loadData and passed unchanged to the detail screen with the tapped item.
     */
    private var infosEntity: MySteelMainEntity.StorageInfosEntity? = null
    private var mySteelNetData: SteelPieEntity? = null
    private var oneView: View? = null
    /**
     * Lets the tap handler turn a slice index into its name; each setPieChartData call replaces
     * it.
     */
    private var entriesBf: ArrayList<PieEntry> = ArrayList()//保存饼图的数据

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra shows as "null" in the title because of the "" + concatenation.
        setTitleBar(true, "" + intent.getStringExtra(IntentPostConstants.pieonClickFlag) + "钢材明细", false)
    }

    override fun initAddLayout() {
        // Inflated without a parent and added as the list header, so the chart scrolls with the
        // rows.
        oneView = layoutInflater.inflate(R.layout.steelpie_pie_layout, null)
        initPieChart(oneView!!)
        adapter.addHeaderView(oneView)
    }

    private fun initPieChart(view: View) {
        val pieChart = view.findViewById<PieChart>(R.id.mPieChart)
        pieChart.setNoDataText("没有查询到您的数据")
        // Slices are labelled with their share of the total: quantities 30 and 10 show as 75% and
        // 25%, with PercentFormatter adding the sign.
        pieChart.setUsePercentValues(true)//显示百分比
        pieChart.description.isEnabled = false
        pieChart.setExtraOffsets(1f, 10f, 1f, 10f)
        pieChart.setEntryLabelColor(Color.WHITE)
        pieChart.setEntryLabelTextSize(12f)
        pieChart.isDrawHoleEnabled = false
        pieChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // 饼块的下标即 entriesBf 中的下标，按名称找到点中的钢材
                val label = entriesBf[h!!.x.toInt()].label
                var item: SteelPieEntity.SteelPieItemEntity? = null
                // The last item whose supplies equals the name is kept; if none matches, item
                // stays null and null is sent on.
                mySteelNetData!!.steelInfos.forEach {
                    if (it.supplies == label) {
                        item = it
                    }
                }
                val bundle = Bundle()
                bundle.putSerializable(IntentPostConstants.storageInfosEntity, infosEntity)
                bundle.putSerializable(IntentPostConstants.steelPieItemEntity, item)
                ActivityUtils.goForward(this@SteelPieActivity, NewSteelDetailsActivity::class.java, bundle, false)
            }

            override fun onNothingSelected() {
            }
        })
    }

    /**
     * 设置饼图的数据：每种钢材一块，大小为其库存量
     */
    private fun setPieChartData(steelInfos: ArrayList<SteelPieEntity.SteelPieItemEntity>) {
        val entries = ArrayList<PieEntry>()
        for (item in steelInfos) {
            // Slices keep the steelInfos order, which the index lookup in the tap handler relies
            // on.
            entries.add(PieEntry(item.totalQuantity.toFloat(), item.supplies))
        }
        entriesBf = entries
        val pieDataSet = PieDataSet(entries, "")
        pieDataSet.sliceSpace = 3f
        val colors = ArrayList<Int>()
        colors.add(ContextCompat.getColor(context, R.color.wx_color))
        colors.add(ContextCompat.getColor(context, R.color.mr_color))
        colors.add(ContextCompat.getColor(context, R.color.by_color))
        pieDataSet.colors = colors
        // Labels sit outside the slices, joined to them by a light grey line.
        pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        pieDataSet.valueLineColor = Color.parseColor("#dddddd")
        val pieData = PieData(pieDataSet)
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.BLACK)
        // Setting data replaces the no-data text with the slices.
        oneView!!.findViewById<PieChart>(R.id.mPieChart).data = pieData
    }

    override fun loadData() {
        super.loadData()
        // 没有点中的仓库时不请求，饼图显示无数据
        infosEntity = intent.getSerializableExtra(IntentPostConstants.storageInfosEntity) as MySteelMainEntity.StorageInfosEntity?
        if (infosEntity != null) {
            // The header shows the warehouse name and total as received, before the breakdown
            // arrives.
            oneView!!.findViewById<TextView>(R.id.tv_steel_zck).text = infosEntity!!.storageName + "总库存量："
            oneView!!.findViewById<TextView>(R.id.tv_steel_num).text = infosEntity!!.totalQuantity
            getSteelBelongStorage(infosEntity!!.storageId)
        }
    }

    /**
     * 接口获取数据=======某个仓库中各钢材的库存
     */
    private fun getSteelBelongStorage(storageId: String) {
        //{"token":"请输入token(是)","storageId":"仓库id(是)"}
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this).token)
            params.put("storageId", storageId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val data = NetWork.postData("getSteelBelongStorage", params)
        addSubscription(NetWork.createApi(GetApi::class.java).MySteel_getSteelBelongStorage(data.toString()), object : RxSubscribe<HttpResult<SteelPieEntity>>() {
            override fun _onSuccess(result: HttpResult<SteelPieEntity>) {
                LogUtils.i("仓库钢材接口获取的数据结果：$result")
                if (result.error_code == "0") {
                    if (result.detail != null) {
                        // Kept before the size check, so an empty reply still replaces
                        // mySteelNetData.
                        mySteelNetData = result.detail
                        // 没有钢材时饼图保持无数据文字
                        if (result.detail!!.steelInfos.size > 0) {
                            setPieChartData(result.detail!!.steelInfos)
                        }
                    }
                } else {
                    // An error reply keeps any earlier data and shows error_msg; "" + shows a null
                    // message as "null".
                    Toasty.info(this@SteelPieActivity, "" + result.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                // Failures are only logged; the chart keeps what it showed before.
                LogUtils.i("仓库钢材接口获取的错误原因：$message")
            }
        })
    }
}
