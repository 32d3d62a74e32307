/*
 * Shows, for one storage over a period, a bar chart of inbound and outbound quantities per steel
 * type, placed as a header above the base class's list. initView reads a label flag and a
 * MyEtaPostEntity from the intent extras. initAddLayout then inflates the header, sets its title
 * and configures the chart, so it needs that entity to be set already. loadData posts the request,
 * and a success response (error_code "0") fills the totals, stores the detail and builds the
 * chart. Tapping a bar writes that steel's name and quantities into the same post entity and opens
 * NewEtalDetailsActivity with it.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.myeta

import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.MyEtaEntity
import com.bridarex.cqdazong.direr.main.entity.MyEtaPostEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.io.Serializable

import kotlinx.android.synthetic.main.myeta_libary_and_product_columnar_layout.view.*

import org.json.JSONException
import org.json.JSONObject

class MyEtaLibaryActivity : AppBarRvBaseActivity() {
    /**
     * Header view holding the chart and the total fields; disposeActivityLoad and
     * setOneBarChartData dereference it with !!, so they rely on initAddLayout having run.
     */
    private var oneView: View? = null
    /**
     * Last successful response; null until the request succeeds, and both chart builders return
     * empty lists while it is null.
     */
    private var myNetEtaEntity: MyEtaEntity? = null
    private var syPieonClickFlag: String = ""
    /**
     * Request parameters shared across steps: sent by getInOutBelongStorage, shown as totals, and
     * overwritten with the tapped steel's values before forwarding.
     */
    private var myEtaPostEntity: MyEtaPostEntity? = null

    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                syPieonClickFlag = bundle.getString(IntentPostConstants.PieonClickFlag)
                setTitleBar(true, "" + syPieonClickFlag + "效益明细", false)
                // loadData sends no request while this is null.
                myEtaPostEntity = bundle.getSerializable(IntentPostConstants.MyEtaPostEntity) as MyEtaPostEntity?
            }
        }
    }

    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.myeta_libary_and_product_columnar_layout, null)
        initOneViews(oneView!!)
        // Added as an adapter header, so the chart scrolls together with the list rows.
        adapter.addHeaderView(oneView)
    }

    /**
     * 出入库汇总图表的view初始化
     * @param view
     */
    private fun initOneViews(view: View) {
        (view.findViewById(R.id.tv_columnar_title) as TextView).text = syPieonClickFlag + "," + myEtaPostEntity!!.month + "钢材出入库汇总"
        initBarChart(view)

    }

    /**
     * Configures the chart: touch and drag are on, zoom is off on both axes, and only the left
     * axis is shown; -0x1 is 0xFFFFFFFF, opaque white.
     */
    private fun initBarChart(view: View) {
        view.mBarChart.description = ""
        view.mBarChart.setNoDataText("没有查询到您的数据")
        view.mBarChart.setBackgroundColor(-0x1)
        view.mBarChart.setDrawBorders(false)
        view.mBarChart.setTouchEnabled(true)
        view.mBarChart.setDragEnabled(true)
        view.mBarChart.setScaleYEnabled(false)
        view.mBarChart.setScaleXEnabled(false)
        view.mBarChart.setGridBackgroundColor(-0x1)
        view.mBarChart.setBorderWidth(0f)
        view.mBarChart.setBorderColor(-0x1)
        view.mBarChart.setPinchZoom(false)
        view.mBarChart.axisRight.isEnabled = false
        view.mBarChart.axisLeft.isEnabled = true

        val legend = view.mBarChart.legend
        legend.form = Legend.LegendForm.SQUARE
        legend.position = Legend.LegendPosition.BELOW_CHART_CENTER
        legend.formSize = 10f
        legend.isEnabled = true
        legend.xEntrySpace = 16f
        val xAxis = view.mBarChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisLineColor = -0x1
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.textSize = 12f
        xAxis.setSpaceBetweenLabels(2)
        val axisLeft = view.mBarChart.axisLeft
        axisLeft.axisLineColor = -0x1
        axisLeft.gridColor = 0xfff3f3f3.toInt()
        axisLeft.axisLineWidth = 5f
        // Leaves 20 percent headroom above the tallest bar.
        axisLeft.spaceTop = 20f
        view.mBarChart.invalidate()
        // The object implements two listener interfaces; only the (Entry, Int, Highlight) overload
        // opens the detail screen, while the other only logs.
        view.mBarChart.setOnChartValueSelectedListener(object : com.bridarex.cqdazong.direr.appsharelib.charting.listener.OnChartValueSelectedListener, OnChartValueSelectedListener {
            override fun onValueSelected(e: com.bridarex.cqdazong.direr.appsharelib.charting.data.Entry?, h: com.bridarex.cqdazong.direr.appsharelib.charting.highlight.Highlight?) {
                LogUtils.i("跳转之前,点击的onValueSelected值少的方法：")
            }

            override fun onValueSelected(entry: Entry, dataSetIndex: Int, h: Highlight?) {
                // xIndex indexes both the label list and steelInfos; a tap on a blank padding slot
                // has no entry, because those labels carry no bars.
                val steelNmae = getGCxAxisValues()[entry.xIndex]
                val sis = myNetEtaEntity!!.steelInfos[entry.xIndex]
                val bundle = Bundle()
                bundle.putString(IntentPostConstants.PieonClickFlag, "" + syPieonClickFlag)

                // Changes the shared entity in place, so each later tap replaces the previous
                // tap's values.
                myEtaPostEntity!!.supplies = steelNmae
                myEtaPostEntity!!.inQunantity = sis!!.inQunantity
                myEtaPostEntity!!.outQuantity = sis.outQunantity
                bundle.putSerializable(IntentPostConstants.MyEtaPostEntity, myEtaPostEntity as Serializable?)
                ActivityUtils.goForward(this@MyEtaLibaryActivity, NewEtalDetailsActivity::class.java, bundle, false)
                LogUtils.i("跳转之前,点击的onValueSelected值多的方法：Entry:" + entry.toString() + "p2:" + h)
            }

            override fun onNothingSelected() {

            }
        })

    }

    /**
     * 获取横坐标
     * @return
     */
    fun getGCxAxisValues(): ArrayList<String> {
        val xAxis = ArrayList<String>()
        if (null != myNetEtaEntity) {
            // With more than two steel entries, the labels are only the supplies names. With two
            // or fewer, six blank labels (0..5) are appended, e.g. 2 entries give 8 labels, so the
            // few bars keep a normal width.
            if (myNetEtaEntity!!.steelInfos.size > 2) {
                for (i in myNetEtaEntity!!.steelInfos.indices) {
                    xAxis.add("" + (myNetEtaEntity!!.steelInfos[i] as MyEtaEntity.SteelInfosEntity).supplies)
                }
            } else {
                for (i in myNetEtaEntity!!.steelInfos.indices) {
                    xAxis.add("" + (myNetEtaEntity!!.steelInfos[i] as MyEtaEntity.SteelInfosEntity).supplies)
                }
                // 数据较少时补充空白横坐标
                for (i in 0..5) {
                    xAxis.add("")
                }
            }
        }
        return xAxis
    }

    /**
     * 获取数据集合
     * @return
     */
    fun getGCDataSet(): ArrayList<BarDataSet> {
        // Builds two datasets, inbound then outbound, with the same x index i for each steel
        // entry, so each steel gets an inbound and an outbound bar side by side.
        val dataSet = ArrayList<BarDataSet>()
        if (null != myNetEtaEntity) {
            val goodsCountI = ArrayList<BarEntry>()

            for (i in myNetEtaEntity!!.steelInfos.indices) {
                // The quantities arrive as strings; parseFloat throws NumberFormatException on a
                // non-numeric value, and this method does not catch it.
                val ety = java.lang.Float.parseFloat((myNetEtaEntity!!.steelInfos[i] as MyEtaEntity.SteelInfosEntity).inQunantity)
                val entry = BarEntry(ety, i)
                goodsCountI.add(entry)
            }

            val goodsCountI_BarDataSet = BarDataSet(goodsCountI, "入库量")
            goodsCountI_BarDataSet.color = Color.parseColor("#F26077")//设置颜色
            // A shadow colour with alpha 0x01, so bar shadows are practically invisible.
            goodsCountI_BarDataSet.barShadowColor = Color.parseColor("#01000000")
            val goodsCountO = ArrayList<BarEntry>()
            for (i in myNetEtaEntity!!.steelInfos.indices) {
                val ety = java.lang.Float.parseFloat((myNetEtaEntity!!.steelInfos[i] as MyEtaEntity.SteelInfosEntity).outQunantity)
                val entry = BarEntry(ety, i)
                goodsCountO.add(entry)
            }
            val goodsCountoBarDataSet = BarDataSet(goodsCountO, "出库量")
            goodsCountoBarDataSet.color = Color.parseColor("#00C0BF")//设置颜色
            goodsCountoBarDataSet.barShadowColor = Color.parseColor("#01000000")
            dataSet.add(goodsCountI_BarDataSet)
            dataSet.add(goodsCountoBarDataSet)
        }
        return dataSet
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        // Runs the base class's load first; the storage request is sent only once the intent has
        // supplied the post entity.
        super.loadData()
        if (myEtaPostEntity != null) {
            getInOutBelongStorage()
        }
    }

    /**
     * 请求具体仓库的出入库效益数据
     */
    private fun getInOutBelongStorage() {
        // A JSONException is only printed; the request is still sent with whatever fields were put
        // before it.
        val postJson = JSONObject()
        try {
            postJson.put("token", AppUserInfo(this).token)
            postJson.put("startTime", myEtaPostEntity!!.startTime)
            postJson.put("endTime", myEtaPostEntity!!.endTime)
            postJson.put("storageId", myEtaPostEntity!!.storageId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val postEncryptJsonStr = NetWork.postData("getInOutBelongStorage", postJson)
        val apiService = NetWork.createApi(GetApi::class.java)
        addSubscription(apiService.MyEta_getInOutBelongStorage(postEncryptJsonStr.toString()), object : RxSubscribe<HttpResult<MyEtaEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<MyEtaEntity>) {
                LogUtils.i("具体仓库的效益接口获取的数据结果：" + httpResult.toString())
                // Only error_code "0" updates the screen; other codes and _onError just log, so
                // the chart keeps its no-data text.
                if (httpResult.error_code == "0") {
                    disposeActivityLoad(httpResult.detail!!)
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("具体仓库的效益接口获取的错误原因：" + message)

            }
        })
    }

    /**
     * The total fields show the quantities from the post entity passed in, not values from the
     * response detail.
     */
    private fun disposeActivityLoad(detail: MyEtaEntity) {
        (oneView!!.findViewById(R.id.tv_myeta_zrkl) as TextView).text = "" + myEtaPostEntity!!.inQunantity
        (oneView!!.findViewById(R.id.tv_myeta_zckl) as TextView).text = "" + myEtaPostEntity!!.outQuantity

        // Must be stored before setOneBarChartData, because the label and dataset builders read
        // this field.
        myNetEtaEntity = detail
        setOneBarChartData()
    }

    private fun setOneBarChartData() {
        // The labels may outnumber the bars because of the blank padding added in
        // getGCxAxisValues.
        val zX_BarData = BarData(getGCxAxisValues(), getGCDataSet())
        oneView!!.mBarChart.data = zX_BarData
        val matrix = Matrix()
        // Fewer than 8 entries stretch the x axis 2.0 times, and 8 or more stretch it 2.3 times
        // (e.g. 5 entries give 2.0), leaving y unscaled; since zoom is disabled, the user drags to
        // see bars off screen.
        if (myNetEtaEntity!!.steelInfos.size < 8) {
            matrix.postScale(2.0f, 1.0f)//两参数分别是x,y轴的缩放比例
        } else {
            matrix.postScale(2.3f, 1.0f)//两参数分别是x,y轴的缩放比例
        }
        // Applies the matrix to the viewport so the chart starts already stretched.
        oneView!!.mBarChart.viewPortHandler.refresh(matrix, oneView!!.mBarChart, false)
        // Bars grow upward over 800 ms each time the data is set.
        oneView!!.mBarChart.animateY(800)//Y轴的数据动画
    }


}
