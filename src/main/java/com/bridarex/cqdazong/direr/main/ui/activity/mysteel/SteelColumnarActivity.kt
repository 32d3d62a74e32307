/*
 * Shows, for one steel item passed in through the intent, a pie chart of how its stock is spread
 * across storage sites, placed as a list header. initAddLayout inflates the header and configures
 * the chart, and loadData reads the item, fills the total-stock text and requests the per-storage
 * breakdown by the item's supplies value. A successful reply is turned into slices by
 * setPieChartData and kept in mySteelNetData. Tapping a slice looks up the matching storage by
 * name and opens NewSteelDetailsActivity with both the item and that storage.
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
import com.bridarex.cqdazong.direr.appsharelib.charting.animation.Easing
import com.bridarex.cqdazong.direr.appsharelib.charting.charts.PieChart
import com.bridarex.cqdazong.direr.appsharelib.charting.components.Description
import com.bridarex.cqdazong.direr.appsharelib.charting.components.Legend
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
import com.bridarex.cqdazong.direr.main.entity.SteelColumnarEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * 钢材分布仓库明细
 *
 */
class SteelColumnarActivity : AppBarRvBaseActivity() {
    /**
     * Item read from the intent extras; its supplies value drives the request, and it is forwarded
     * unchanged when a slice is tapped.
     */
    private var itemEtity: MySteelMainEntity.SteelInfosEntity?=null
    /**
     * Detail of the last successful reply, null until one arrives; the slice click listener
     * searches its storageInfos for the tapped storage.
     */
    private var mySteelNetData: SteelColumnarEntity?=null
    /**
     * Header view holding the chart and the total texts; later methods reach the chart only
     * through it, so it must be inflated before loadData or setPieChartData run.
     */
    private var oneView: View?=null
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true,"钢材分布仓库明细",false)
    }

    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.steelcolumnar_pie_layout, null)
        initOneViews(oneView!!)
        // The header is added to the inherited adapter, so the chart sits above any list rows.
        adapter.addHeaderView(oneView)
    }

    /**
     * 初始化钢材总额统计饼图
     * @param view
     */
    private fun initOneViews(view: View) {
        initPieChart(view)
    }
    /**
     * Slice entries in drawing order; the click listener indexes it by the highlight's x, so it is
     * replaced each time new chart data is set to keep positions aligned.
     */
    private var entriesBf:ArrayList<PieEntry> = ArrayList()//保存饼图的数据
    private fun initPieChart(view: View) {
        view.findViewById<PieChart>(R.id.mPieChart).setNoDataText("没有查询到您的数据")
        // Together with the PercentFormatter below, each slice shows its share of the total rather
        // than the raw quantity, e.g. quantities 30 and 70 show as about 30 % and 70 %.
        view.findViewById<PieChart>(R.id.mPieChart).setUsePercentValues(true)//显示百分比
        view.findViewById<PieChart>(R.id.mPieChart).description.isEnabled = false
        view.findViewById<PieChart>(R.id.mPieChart).setExtraOffsets(1f, 10f, 1f, 10f)
        view.findViewById<PieChart>(R.id.mPieChart).animateY(1400, Easing.EasingOption.EaseInOutQuad)
        //图例显示
        view.findViewById<PieChart>(R.id.mPieChart).setEntryLabelColor(Color.WHITE) //饼块上显示成交量的颜色
        view.findViewById<PieChart>(R.id.mPieChart).setEntryLabelTextSize(12f) //饼块上显示成交量字体大小
        //首先拿到 Legend 对象
        val l = view.findViewById<PieChart>(R.id.mPieChart).getLegend()
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM) // 垂直对齐方式
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER) // 水平对齐方式
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL) //水平显示
        l.setDrawInside(false)
        l.setXEntrySpace(33f) // x 轴上的图例间距
        l.setYEntrySpace(0f) // y 轴上的图例间距
        l.setYOffset(1f) // y 轴上的最图例距离底部的距离
        view.findViewById<PieChart>(R.id.mPieChart).setDrawHoleEnabled(false) // 设置图表是否用一个洞覆盖中间的饼图
        view.findViewById<PieChart>(R.id.mPieChart).setHoleColor(Color.WHITE) // 饼状图中间的颜色
        view.findViewById<PieChart>(R.id.mPieChart).setTransparentCircleColor(Color.WHITE)
        view.findViewById<PieChart>(R.id.mPieChart).setTransparentCircleAlpha(110)

        view.findViewById<PieChart>(R.id.mPieChart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // The highlight's x is used as the slice position, e.g. tapping the second slice
                // gives x = 1 and reads entriesBf[1].
                val entity = entriesBf[h!!.x.toInt()]
                val label = entity.label
                Timber.i("跳转之前,点击的文字：$label")
                var storage:SteelColumnarEntity.StorageEntity?=null

                //遍历，找到与点击的饼块名称相同的仓库
                mySteelNetData!!.storageInfos.forEach{
                   if (it.storage.storageName==label){
                       storage= it.storage
                   }
                }
                val bundle = Bundle()
                bundle.putSerializable(IntentPostConstants.steelInfosEntity,itemEtity)
                bundle.putSerializable(IntentPostConstants.storageEntity,storage)
                ActivityUtils.goForward(this@SteelColumnarActivity, NewSteelDetailsActivity::class.java, bundle, false)

            }

            override fun onNothingSelected() {

            }
        })
    }

    /**
     * 设置饼图的数据
     */
    private fun setPieChartData(storageInfos: ArrayList<SteelColumnarEntity.SteelColumnarItemEntity>) {
        // Builds one entry per storage, valued by its total quantity and labelled with its name,
        // in the same order as the list.
        val entries = ArrayList<PieEntry>()

        for (item in storageInfos) {
            val f = item.storage.totalQuantity.toFloat()
            val label = item.storage.storageName
            entries.add(PieEntry(f,label))
        }
        // The new entries replace the previous ones before the chart receives them, so the click
        // listener and the drawn slices use the same list.
        entriesBf=entries
        val pieDataSet = PieDataSet(entries,"")
        pieDataSet.setSliceSpace(3f) //设置个饼状图之间的距离
        pieDataSet.setSelectionShift(5f)

        // Three colors are set for the slices.
        val colors = java.util.ArrayList<Int>()
        colors.add(ContextCompat.getColor(context, R.color.wx_color))
        colors.add(ContextCompat.getColor(context, R.color.mr_color))
        colors.add(ContextCompat.getColor(context, R.color.by_color))
        pieDataSet.setColors(colors)
        val pieData = PieData(pieDataSet)
        //所有 values 乘以 100，以显示为百分比
        pieData.setValueFormatter(PercentFormatter()) //自定义格式
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.BLACK)
        oneView!!.findViewById<PieChart>(R.id.mPieChart).setData(pieData)
        oneView!!.findViewById<PieChart>(R.id.mPieChart).highlightValues(null) // 取消一切选中
        //设置引导线和值显示在外面
        pieDataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        pieDataSet.valueLineColor = Color.parseColor("#dddddd")
        pieDataSet.isValueLineVariableLength = true
        pieDataSet.valueLinePart1OffsetPercentage = 120f
        pieDataSet.valueLinePart2Length = 0.5f
        pieDataSet.valueLinePart1Length = 0.95f
        //饼图的描叙
        val description = Description()
        description.text = "" //统计图表的标题描述
        oneView!!.findViewById<PieChart>(R.id.mPieChart).setDescription(description)
        pieDataSet.valueFormatter = PercentFormatter()
        oneView!!.findViewById<PieChart>(R.id.mPieChart).invalidate() // 刷新
    }
    override fun loadData() {
        super.loadData()
        // With no intent extras or no item, no request is made and the chart keeps its no-data
        // text.
        if (intent !=null){
            val bundle = intent.extras
            if (bundle !=null){
                itemEtity =bundle.getSerializable(IntentPostConstants.steelInfosEntity)as MySteelMainEntity.SteelInfosEntity?

                if (itemEtity !=null){

                    // Writes into the header, which relies on initAddLayout having already
                    // inflated oneView.
                    oneView!!.findViewById<TextView>(R.id.tv_steel_zck) .setText(itemEtity!!.supplies+"总库存量：")
                    oneView!!.findViewById<TextView>(R.id.tv_steel_num) .setText(itemEtity!!.totalQuantity)

                    //钢材库存中具体明细接口===使用当前的 supplies 进行查询数据
                    getStorageBelongSteel(itemEtity!!.supplies)
                }
            }
        }
    }
    /**
     * 接口获取数据=======钢材库存中具体某个钢材所在的仓库,进入到这个界面
     */
    private fun getStorageBelongSteel( supplies:String ) {
        //{"token":"请输入token(是)","supplies":"钢材品种(是)"}
        val TaskSerializable = JSONObject()
        // The request body holds the user's token and the supplies value; a JSONException is only
        // printed, and the request is still sent with whatever fields were put.
        try {
            val appUserInfo = AppUserInfo(this)
            TaskSerializable.put("token", appUserInfo.getToken())
            TaskSerializable.put("supplies",supplies)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val data = NetWork.postData("getStorageBelongSteel",TaskSerializable)
         addSubscription(NetWork.createApi(GetApi::class.java).MySteel_getStorageBelongSteel(data.toString()), object : RxSubscribe<HttpResult<SteelColumnarEntity>>() {
            override fun _onSuccess(result: HttpResult<SteelColumnarEntity>) {
                LogUtils.i("具体钢材所在仓库接口获取的数据结果：$result")
                // Error code "0" means success, and a null detail is then ignored; any other code
                // shows error_msg as a toast.
                if (result.error_code == "0") {
                    if (result.detail != null) {
                        disposeActivityLoad(result.detail!!)
                        // Stored after the chart is drawn from the same detail, so slice labels
                        // match names in storageInfos when a slice is tapped.
                        mySteelNetData=result.detail
                    }
                } else {
                    Toasty.info(this@SteelColumnarActivity, "" + result.error_msg).show()
                }
            }
            // Failures are only logged; the chart keeps whatever it showed before.
            override fun _onError(message: String) {
                LogUtils.i("具体钢材所在仓库接口获取的错误原因：$message")
            }
        })
    }



    /**
     * 数据怎么处理
     */
    private fun disposeActivityLoad(entity: SteelColumnarEntity) {

        // An empty storage list leaves the chart unchanged, though mySteelNetData is still set by
        // the caller.
        if (entity.storageInfos.size>0){
            //饼图显示
            setPieChartData(entity.storageInfos)
        }

    }
}
