/*
 * Shows, for one month, a bar chart of inbound and outbound steel quantities per warehouse,
 * fetched from the server, and opens a detail screen when a bar is tapped. initView reads a label
 * and a request entity from the intent, and initAddLayout inflates the chart header and styles the
 * chart. loadData posts the entity's time range and supplies, and a successful reply is stored in
 * myNetEtaEntity and turned into chart data. Labels, data sets and the tap listener all index
 * storageInfos by the same position, so bar i, label i and warehouse i always match.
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
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class MyEtaProductActivity : AppBarRvBaseActivity() {
    /**
     * Request entity from the intent, carrying the time range, supplies, month and totals; a bar
     * tap overwrites its storage id and quantities before it is forwarded.
     */
    private var myEtaPostEntity: MyEtaPostEntity? = null
    /**
     * Latest successful server result; while it is null, the label and data set builders return
     * empty lists.
     */
    private var myNetEtaEntity: MyEtaEntity? = null
    private var oneView: View? = null
    /**
     * Label of the icon tapped on the previous screen, used as a prefix in the title bar and the
     * chart header.
     */
    private var PieonClickFlag = ""

    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                PieonClickFlag = bundle.getString(IntentPostConstants.pieonClickFlag)//记录点击的是哪个图标
                setTitleBar(true, PieonClickFlag + "钢材效益明细", false)
                myEtaPostEntity = bundle.getSerializable(IntentPostConstants.myEtaPostEntity) as MyEtaPostEntity?
            }
        }
    }

    override fun initAddLayout() {
        // The header is built here and reads myEtaPostEntity through a non-null assertion, so
        // initView must already have filled it from the intent.
        oneView = layoutInflater.inflate(R.layout.myeta_libary_and_product_columnar_layout, null)
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)
    }

    private fun initOneViews(view: View) {
        // Header text is the clicked label, a comma, the request month and a fixed suffix.
        view.findViewById<TextView>(R.id.tv_columnar_title).text = PieonClickFlag + "," + myEtaPostEntity!!.month + "钢材出入库汇总"
        initBarChart(view)
    }

    private fun initBarChart(view: View) {
        view.findViewById<BarChart>(R.id.mBarChart).setDescription("")
        view.findViewById<BarChart>(R.id.mBarChart).setNoDataText("没有查询到您的数据")
        view.findViewById<BarChart>(R.id.mBarChart).setBackgroundColor(0xFF_FF_FF_FF.toInt())
        view.findViewById<BarChart>(R.id.mBarChart).setDrawBorders(false)
        view.findViewById<BarChart>(R.id.mBarChart).setTouchEnabled(true)
        view.findViewById<BarChart>(R.id.mBarChart).setDragEnabled(true)
        // Both scale directions are off, so the chart's width comes only from the matrix applied
        // in setOneBarChartData, while dragging still lets the user pan.
        view.findViewById<BarChart>(R.id.mBarChart).setScaleYEnabled(false)
        view.findViewById<BarChart>(R.id.mBarChart).setScaleXEnabled(false)
        view.findViewById<BarChart>(R.id.mBarChart).setGridBackgroundColor(0xFF_FF_FF_FF.toInt())
        view.findViewById<BarChart>(R.id.mBarChart).setBorderWidth(0f)
        view.findViewById<BarChart>(R.id.mBarChart).setBorderColor(0xFF_FF_FF_FF.toInt())
        view.findViewById<BarChart>(R.id.mBarChart).setPinchZoom(false)

        view.findViewById<BarChart>(R.id.mBarChart).axisRight.isEnabled = false  //不启用右边Y轴
        view.findViewById<BarChart>(R.id.mBarChart).axisLeft.isEnabled = true  //启用左边Y轴

        //获取图例布局
        val legend = view.findViewById<BarChart>(R.id.mBarChart).legend
        legend.form = Legend.LegendForm.SQUARE  //设置图例为矩形
        legend.position = Legend.LegendPosition.BELOW_CHART_CENTER  //将图例显示在图形的底部中间
        legend.formSize = 10f //图例的大小
        legend.isEnabled = true //是否启用图列
        legend.xEntrySpace = 16f  //设置图例之间的间距

        //设置X轴属性
        val xAxis = view.findViewById<BarChart>(R.id.mBarChart).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM //设置X轴的位置（默认是显示在上面的）
        xAxis.axisLineColor = 0xFF_FF_FF_FF.toInt() //设置轴线为白色，即不可见
        xAxis.setDrawAxisLine(false)  //是否绘制轴线
        xAxis.setDrawGridLines(false)  //是否绘制X轴到Y轴之间网格线
        xAxis.textSize = 12f        //设置X轴上文字的大小
        xAxis.spaceBetweenLabels = 2//设置X轴刻度之间的间距，即标注之间的间距

        val AxisLeft = view.findViewById<BarChart>(R.id.mBarChart).axisLeft //取到BarChart的左边Y轴
        AxisLeft.axisLineColor = 0xFF_FF_FF_FF.toInt()  //设置Y轴线为白色，即不可见
        AxisLeft.gridColor = 0xFF_F3_F3_F3.toInt()            //设置Y轴显示网格线的颜色
        AxisLeft.axisLineWidth = 5f    //图表左边的Y轴线的宽度
        // Leaves headroom above the tallest bar, as a percentage of the axis range.
        AxisLeft.spaceTop = 20f  //最高的值距离上方顶层的间隙
        //刷新视图
        view.findViewById<BarChart>(R.id.mBarChart).invalidate()
        //每根柱形图点击时跳转到对应仓库的明细页面
        view.findViewById<BarChart>(R.id.mBarChart).setOnChartValueSelectedListener(object : com.bridarex.cqdazong.direr.appsharelib.charting.listener.OnChartValueSelectedListener, OnChartValueSelectedListener {
            // entry.xIndex is the bar's position; it indexes both the labels and storageInfos, so
            // tapping the bar at index 1 forwards storageInfos[1]'s name, id and quantities to the
            // detail screen.
            override fun onValueSelected(entry: Entry, dataSetIndex: Int, highlight: Highlight?) {
                val storageName = getCKxAxisValues()[entry.xIndex]
                val storageInfosEntity = myNetEtaEntity!!.storageInfos[entry.xIndex] as MyEtaEntity.StorageInfosEntity?
                val bundle = Bundle()
                bundle.putString(IntentPostConstants.pieonClickFlag, "" + storageName)
                // These writes change the shared request entity, so the values from the last
                // tapped warehouse stay on it after returning.
                myEtaPostEntity!!.storageId = storageInfosEntity!!.storageId
                myEtaPostEntity!!.inQunantity = storageInfosEntity.inQuantity
                myEtaPostEntity!!.outQuantity = storageInfosEntity.outQuantity
                bundle.putSerializable(IntentPostConstants.myEtaPostEntity, myEtaPostEntity as Serializable?)
                ActivityUtils.goForward(this@MyEtaProductActivity, NewEtalDetailsActivity::class.java, bundle, false)
                Timber.i("跳转之前,点击的onValueSelected值多的方法：Entry:" + entry.toString() + "p2:" + highlight)
            }

            // This overload only logs; navigation happens solely in the three-argument version.
            override fun onValueSelected(entry: com.bridarex.cqdazong.direr.appsharelib.charting.data.Entry?, h: com.bridarex.cqdazong.direr.appsharelib.charting.highlight.Highlight?) {
                Timber.i("跳转之前,点击的onValueSelected值少的方法：")
            }

            override fun onNothingSelected() {

            }
        })

    }

    /**
     * 获取X轴的值
     */
    fun getCKxAxisValues(): ArrayList<String> {
        // Builds one label per warehouse in storageInfos order, and an empty list before data
        // arrives.
        val xAxis1 = ArrayList<String>()
        if (myNetEtaEntity == null) return xAxis1
        // Both branches add the names the same way; only with two or fewer warehouses are three
        // blank labels appended, so 2 warehouses give 5 labels with bars only at indices 0 and 1,
        // keeping a few bars from spreading across the whole width.
        if(myNetEtaEntity!!.storageInfos.size>2){
            for (i in 0 until myNetEtaEntity!!.storageInfos.size)
                xAxis1.add("" + (myNetEtaEntity!!.storageInfos[i] as MyEtaEntity.StorageInfosEntity).storageName)
        }else{
            for (i in 0 until myNetEtaEntity!!.storageInfos.size) {
                xAxis1.add("" + (myNetEtaEntity!!.storageInfos[i] as MyEtaEntity.StorageInfosEntity).storageName)
            }
            //仓库较少时补充三个空的X轴标签
            for (i in 0..2) {
                xAxis1.add("")
            }
        }
        return xAxis1
    }

    /**
     * 获取Y轴的值，有两组数据，y1&y2
     */
    fun getCKdataSet(): ArrayList<BarDataSet> {
        // Returns the inbound set first and the outbound set second; both use the warehouse index
        // as x, so each warehouse shows a grouped pair of bars.
        val dataSets = ArrayList<BarDataSet>()
        if (myNetEtaEntity == null) return dataSets
        val entries1 = ArrayList<BarEntry>()
        for (i in 0 until myNetEtaEntity!!.storageInfos.size) {
            val f = (myNetEtaEntity!!.storageInfos[i] as MyEtaEntity.StorageInfosEntity).inQuantity.toFloat()
            entries1.add(BarEntry(f, i)) //各仓库的入库量
        }
        val barDataSet1 = BarDataSet(entries1, "入库量")
        barDataSet1.color = Color.parseColor("#F26077")
        // This colour has an alpha of 1 out of 255, so the bar shadow is effectively invisible.
        barDataSet1.barShadowColor = Color.parseColor("#01000000") //阴影为透明的
        val entries2 = ArrayList<BarEntry>()
        for (i in 0 until myNetEtaEntity!!.storageInfos.size) {
            val f = (myNetEtaEntity!!.storageInfos[i] as MyEtaEntity.StorageInfosEntity).outQuantity.toFloat()
            entries2.add(BarEntry(f, i))
        }
        val barDataSet2 = BarDataSet(entries2, "出库量")
        barDataSet2.color = Color.parseColor("#00C0BF")
        barDataSet2.barShadowColor = Color.parseColor("#01000000")
        dataSets.add(barDataSet1)//添加入库量
        dataSets.add(barDataSet2)//添加出库量
        return dataSets
    }

    /**
     * 设置柱形图的数据
     */
    private fun setOneBarChartData() {
        // The label list may be longer than the entry lists because of the blank padding labels;
        // extra labels simply have no bars.
        val data = BarData(getCKxAxisValues(), getCKdataSet())
        oneView!!.findViewById<BarChart>(R.id.mBarChart).data = data
        //设置柱形图表的宽度
        val matrix = Matrix()
        // Stretches the chart horizontally: fewer than 4 warehouses scale by 1.1, 4 or more by
        // 1.3, so 3 warehouses get 1.1 and 6 get 1.3; the y scale stays 1.
        if (myNetEtaEntity!=null){
            if(myNetEtaEntity!!.storageInfos.size<4){
                matrix.postScale(1.1f, 1f) //y轴不缩放
            }else{
                matrix.postScale(1.3f, 1f) //y轴不缩放
            }
        }else{
            matrix.postScale(1.1f, 1f) //y轴不缩放
        }
        // Applies the matrix as the chart's viewport transform, giving the stretch set above.
        oneView!!.findViewById<BarChart>(R.id.mBarChart).viewPortHandler.refresh(matrix, oneView!!.findViewById<BarChart>(R.id.mBarChart), false)
        // Bars grow upward over 800 milliseconds.
        oneView!!.findViewById<BarChart>(R.id.mBarChart).animateY(800)//设置显示的动画

    }


    override fun loadData() {
        super.loadData()
        // Without a request entity from the intent no request is sent and the chart keeps its
        // no-data text.
        if (null != myEtaPostEntity) {
            getInOutBelongSteel()
        }
    }

    /**
     * 请求钢材效益数据
     */
    private fun getInOutBelongSteel() {
        val param = JSONObject()
        // A JSONException is only printed; the request is still sent with whichever fields were
        // added before it.
        try {
            param.put("token", AppUserInfo(this).token)
            param.put("startTime", myEtaPostEntity!!.startTime)
            param.put("endTime", myEtaPostEntity!!.endTime)
            param.put("supplies", myEtaPostEntity!!.supplies)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The method name and parameters go through NetWork.postData, and the resulting object's
        // string form is the request body.
        val jsonObject = NetWork.postData("getInOutBelongSteel", param)
        val mApis = NetWork.createApi(GetApi::class.java)
        addSubscription(mApis.MyEta_getInOutBelongSteel(jsonObject.toString()), object : RxSubscribe<HttpResult<MyEtaEntity>>() {
            override fun _onSuccess(t: HttpResult<MyEtaEntity>) {
                LogUtils.i("具体钢材效益接口获取的数据结果：" + t.toString())
                // Only error_code "0" updates the screen; any other code or a failed call is just
                // logged, leaving the chart empty.
                if (t.error_code.equals("0")) {
                    disposeActivityLoad(t.detail!!)
                }
            }

            override fun _onError(e: String?) {
                LogUtils.i("具体钢材效益接口获取的错误原因：" + e.toString())
            }
        })
    }

    private fun disposeActivityLoad(t: MyEtaEntity) {
        // The total inbound and outbound figures come from the request entity passed in, not from
        // the server result.
        oneView!!.findViewById<TextView>(R.id.tv_myeta_zrkl).text = "" + myEtaPostEntity!!.inQunantity
        oneView!!.findViewById<TextView>(R.id.tv_myeta_zckl).text = "" + myEtaPostEntity!!.outQuantity
        // Must be stored before setOneBarChartData, because the label and data set builders read
        // this field.
        this.myNetEtaEntity = t //库表设置
        setOneBarChartData()//库表数据加载
    }


}
