/*
 * Shows the user's steel holdings as a total figure, a pie chart of quantity per storage location
 * and a bar chart of quantity per supply item, with both charts added as header views of the base
 * class's list adapter. initAddLayout inflates and configures both charts with no data. loadData
 * then calls getSteelSelfInfo, which posts the user's token. On success disposeActivityLoad fills
 * the total, pie and bar, and stores the response in mySteelNetData. Tapping a slice or bar looks
 * up the matching record in that stored response and passes it in a Bundle to a detail screen.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mysteel

import android.app.Dialog
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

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
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.MySteelMainEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.LoadingDialogUtils
import com.apkfuns.logutils.LogUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * @describe 我的钢材-主页面（饼状、柱状图）
 */
class MySteelMainActivity : AppBarRvBaseActivity() {
    /**
     * Loading dialog. Each call to getSteelSelfInfo creates a new one, and both the success and
     * error callbacks dismiss it.
     */
    internal var dialog: Dialog? = null

    /**
     * The last successful response, assigned at the end of disposeActivityLoad. Both chart tap
     * listeners read it with !! to find the record behind a tapped slice or bar.
     */
    private var mySteelNetData: MySteelMainEntity? = null
    /**
     * Header views inflated in initAddLayout. The data methods reach the charts through them with
     * !!, so initAddLayout must have run before any data arrives.
     */
    private var oneView: View? = null
    private var twoView: View? = null

    //饼状图标签、值
    private var entriesBf: ArrayList<PieEntry> = ArrayList()


    /**
     * Only sets the title bar. The chart headers are built in initAddLayout.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "我的钢材", false)

    }

    /**
     * Each header is configured before it is added. The pie header is added first, so it sits
     * above the bar chart header.
     */
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.mysteelmain_pic_layout, null)
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)
        twoView = layoutInflater.inflate(R.layout.mysteelmain_columnar_layout, null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
    }

    //顶部布局展示
    private fun initOneViews(parentView: View) {
        initPieChart(parentView)
    }
    /**
     * Sets the pie chart's look and its tap listener once, before any data. Entries are supplied
     * later by setPieChartData.
     */
    private fun initPieChart(parentView: View) {

        // The entries already hold percentages computed in setPieChartData, so the chart must not
        // convert them again.
        parentView.findViewById<PieChart>(R.id.mPieChart).setUsePercentValues(false) //不使用百分比显示

        //不显示pieChart图表的描述文字
        parentView.findViewById<PieChart>(R.id.mPieChart).description.isEnabled = false

        //设置pieChart图表上部之间的间距（上下左右）
        parentView.findViewById<PieChart>(R.id.mPieChart).setExtraOffsets(5f, 18f, 5f, 18f)

        //设置pieChart图表第一次是否显示动画
        parentView.findViewById<PieChart>(R.id.mPieChart).animateY(1400, Easing.EasingOption.EaseInOutQuad)

        //设置pieChart图表无数据时展示的文字
        parentView.findViewById<PieChart>(R.id.mPieChart).setNoDataText("没有查询到您的数据")

        //设置pieChart图表上的条目文字为白色
        parentView.findViewById<PieChart>(R.id.mPieChart).setEntryLabelColor(Color.WHITE)
        //设置pieChart图表上的条目文字大小
        parentView.findViewById<PieChart>(R.id.mPieChart).setEntryLabelTextSize(12f)

        //配置pieChart图表图例
        val l = parentView.findViewById<PieChart>(R.id.mPieChart).legend
        // The legend goes below the chart, centred, laid out in a row, and drawn outside the pie
        // area.
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM//底部
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER//居中对齐
        l.orientation = Legend.LegendOrientation.HORIZONTAL//水平
        l.setDrawInside(false)
        l.xEntrySpace = 33f//设置间距
        l.yEntrySpace = 0f
        l.yOffset = 1f

        //配置pieChart图表中间的圆孔
        parentView.findViewById<PieChart>(R.id.mPieChart).isDrawHoleEnabled = false
        parentView.findViewById<PieChart>(R.id.mPieChart).setHoleColor(Color.WHITE)
        parentView.findViewById<PieChart>(R.id.mPieChart).setTransparentCircleColor(Color.WHITE)
        parentView.findViewById<PieChart>(R.id.mPieChart).setTransparentCircleAlpha(110)

        parentView.findViewById<PieChart>(R.id.mPieChart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // For this pie chart the highlight's x is the slice index, which indexes entriesBf
                // in the same order as storageInfos. For example, tapping the second slice gives x
                // = 1 and the label of entriesBf[1].
                val value = h!!.x.toInt()
                val onClickTitle = entriesBf.get(value).label
                Timber.i("跳转之前,点击的文字：" + onClickTitle)
                //数据内容
                val infosEntity = mySteelNetData!!.storageInfos
                // This stays null when no storageName matches the label, and a null value is then
                // put into the bundle. The loop does not break, so if names repeat, the last match
                // wins.
                var backPieDagtaEntity: MySteelMainEntity.StorageInfosEntity? = null
                for (index in 0 until infosEntity.size) {
                    if (infosEntity[index].storageName == onClickTitle) {
                        backPieDagtaEntity = infosEntity[index]
                    }
                }
                val bundle = Bundle()
                bundle.putString(IntentPostConstants.pieonClickFlag, onClickTitle)
                bundle.putSerializable(IntentPostConstants.storageInfosEntity, backPieDagtaEntity)
                ActivityUtils.goForward(this@MySteelMainActivity, SteelPieActivity::class.java, bundle,false)

            }

            override fun onNothingSelected() {}
        })

    }
    //设置饼状图显示的值
    private fun setPieChartData(infosEntity: ArrayList<MySteelMainEntity.StorageInfosEntity>) {

        //数据
        val valuesNumberAdds = ArrayList<PieEntry>()
        var allMoneys = 0.0 //总钢材量

        for (x in infosEntity.indices) {
            allMoneys += infosEntity[x].totalQuantity!!.toDouble()
        }
        // Returning here also avoids the division by zero below. In that case entriesBf keeps the
        // entries from any earlier load.
        if (allMoneys == 0.0) {
            oneView!!.findViewById<PieChart>(R.id.mPieChart).clear()
            return
        }

        // Example: quantities 30, 50 and 20 give a total of 100 and slices of 30, 50 and 20. If
        // every quantity is zero the chart is cleared and shows its no-data text.
        for (i in infosEntity.indices) {
            //百分比:总钢材量为100%，求每一个值所占的百分比  =  每一个值 / 总钢材量 * 100
            val anInt = infosEntity[i].totalQuantity!!.toFloat() / allMoneys.toFloat() * 100f
            val title = infosEntity[i].storageName
            valuesNumberAdds.add(PieEntry(anInt, title))
        }
        // The entries are replaced in the same order as infosEntity, which the tap listener relies
        // on to map a slice index back to a label.
        entriesBf = valuesNumberAdds    //标签、值

        val dataSetm = PieDataSet(valuesNumberAdds, "")
        dataSetm.sliceSpace = 3f //设置饼块之间的间隔
        dataSetm.selectionShift = 5f

        // There are only three colours. With more than three storages, the chart library reuses
        // them in turn.
        val colors = ArrayList<Int>() //设置颜色
        colors.add(ContextCompat.getColor(context, R.color.wx_color))
        colors.add(ContextCompat.getColor(context, R.color.mr_color))
        colors.add(ContextCompat.getColor(context, R.color.by_color))
        dataSetm.colors = colors
        val data = PieData(dataSetm)
        data.setValueFormatter(PercentFormatter())
        //数值的大小
        data.setValueTextSize(11f)
        data.setValueTextColor(Color.BLACK)

        //饼状进行赋值
        oneView!!.findViewById<PieChart>(R.id.mPieChart).data = data
        // undo all highlights
        oneView!!.findViewById<PieChart>(R.id.mPieChart).highlightValues(null)

        //定义比例块如下显示
        dataSetm.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        // Value labels sit outside the slices and are joined to them by light grey lines. These
        // settings are made after the data is assigned and take effect at the invalidate below.
        dataSetm.setValueLineColor(Color.parseColor("#dddddd"))
        dataSetm.setValueLineVariableLength(true)
        dataSetm.setValueLinePart1OffsetPercentage(120f)
        dataSetm.setValueLinePart2Length(0.5f)
        dataSetm.setValueLinePart1Length(0.95f)

        //饼状图表的描述文字
        val desc = Description()
        desc.text = ""
        oneView!!.findViewById<PieChart>(R.id.mPieChart).description = desc

        dataSetm.setValueFormatter(PercentFormatter())
        // Redraws with the new data, description and line settings.
        oneView!!.findViewById<PieChart>(R.id.mPieChart).invalidate()


    }



    //底部布局展示
    private fun initTwoViews(parentView: View) {
        initBarChart(parentView)
    }

    /**
     * Uses the com.github.mikephil.charting classes. Their API takes x labels as a string list and
     * places entries by x index, unlike the pie chart's library.
     */
    private fun initBarChart(parentView: View) {

        //具体类型图表（柱状图），数据赋值后进行一些默认展示
        parentView.findViewById<BarChart>(R.id.mBarChart).setDescription("")
        parentView.findViewById<BarChart>(R.id.mBarChart).setBackgroundColor(-0x1)
        parentView.findViewById<BarChart>(R.id.mBarChart).setNoDataText("")
        parentView.findViewById<BarChart>(R.id.mBarChart).setNoDataTextDescription("没有查询到您的数据")
        parentView.findViewById<BarChart>(R.id.mBarChart).setDrawBorders(false)//隐藏四边的框框
        parentView.findViewById<BarChart>(R.id.mBarChart).setTouchEnabled(true)
        // Dragging is allowed while both scale directions are off. The user cannot zoom, but can
        // scroll sideways through the view that setTwoBarChartData stretches with its matrix.
        parentView.findViewById<BarChart>(R.id.mBarChart).setDragEnabled(true)   //允许左右滑动
        parentView.findViewById<BarChart>(R.id.mBarChart).setScaleYEnabled(false) //Y轴方向的缩放
        parentView.findViewById<BarChart>(R.id.mBarChart).setScaleXEnabled(false) //x轴方向的缩放
        parentView.findViewById<BarChart>(R.id.mBarChart).setGridBackgroundColor(-0x1)

        parentView.findViewById<BarChart>(R.id.mBarChart).setBorderWidth(0f)
        parentView.findViewById<BarChart>(R.id.mBarChart).setBorderColor(-0x1)
        parentView.findViewById<BarChart>(R.id.mBarChart).setPinchZoom(false)//当Down事件发生时屏幕上覆盖的触摸点个数为2时,不能缩放

        // 设置X轴与Y轴
        parentView.findViewById<BarChart>(R.id.mBarChart).axisRight.isEnabled = false//隐藏右Y轴
        parentView.findViewById<BarChart>(R.id.mBarChart).axisLeft.isEnabled = true

        //设置图例
        val l = parentView.findViewById<BarChart>(R.id.mBarChart).legend
        l.form = com.github.mikephil.charting.components.Legend.LegendForm.SQUARE                                 // 样式
        l.position = com.github.mikephil.charting.components.Legend.LegendPosition.BELOW_CHART_CENTER
        l.formSize = 10f
        // The legend is disabled, so the form, position and spacing settings around it are not
        // shown.
        l.isEnabled = false
        l.xEntrySpace = 16f

        //设置X轴所有数据展示
        val xAxis = parentView.findViewById<BarChart>(R.id.mBarChart).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.axisLineColor = -0x1
        xAxis.setDrawAxisLine(false)// 不绘制轴线
        xAxis.setDrawGridLines(false)    // 不设置网格线
        xAxis.textSize = 12f
        xAxis.setSpaceBetweenLabels(2)

        //设置左Y轴所有数据展示
        val yAxis = parentView.findViewById<BarChart>(R.id.mBarChart).axisLeft
        yAxis.axisLineColor = -0x1//Y轴线颜色
        yAxis.gridColor = -0xc0c0d//网格线的颜色
        yAxis.axisLineWidth = 5f//Y轴线的宽度
        yAxis.spaceTop = 10f//离最上端的高度

        parentView.findViewById<BarChart>(R.id.mBarChart).invalidate()//刷新展示

        // Implements both listener interfaces. The BarChart takes the com.github.mikephil one and
        // calls the three-argument onValueSelected. The two-argument overload, from the other
        // chart library, only logs.
        class BarChartValueListener : OnChartValueSelectedListener, com.github.mikephil.charting.listener.OnChartValueSelectedListener {

            override fun onValueSelected(clickEnty: com.github.mikephil.charting.data.Entry, dataSetIndex: Int, highlight: com.github.mikephil.charting.highlight.Highlight?) {

                //进行跳转  注意：clickEnty.xIndex即点中的Bar在数据源中的索引，通过它获取实体
                val entity = mySteelNetData!!.steelInfos[clickEnty.xIndex]
                val bundle = Bundle()
                bundle.putSerializable(IntentPostConstants.steelInfosEntity, entity)
                ActivityUtils.goForward(this@MySteelMainActivity, SteelColumnarActivity::class.java, bundle,false)

                // 点中Bar会回调
                Timber.i("下面的跳转之前,点击的onValueSelected值多的方法：Entry:" + clickEnty.toString() + "p2:" + highlight)
            }

            override fun onValueSelected(e: Entry?, h: Highlight?) {
                //点中Bar会回调
                Timber.i("下面的跳转之前,点击的onValueSelected值少的方法：")

            }

            override fun onNothingSelected() {

            }
        }

        parentView.findViewById<BarChart>(R.id.mBarChart).setOnChartValueSelectedListener(BarChartValueListener())
    }

    //定义X轴的显示值（若是值多，可滑动展示）
    fun getTwoXAxisValues(steelInfos: ArrayList<MySteelMainEntity.SteelInfosEntity>): ArrayList<String> {
        val xValues = ArrayList<String>()
        val size = steelInfos.size
        if (size > 5) {
            for (i in steelInfos.indices) {
                xValues.add("" + steelInfos[i].supplies)
            }
        } else {
            for (i in steelInfos.indices) {
                xValues.add("" + steelInfos[i].supplies)
            }
            for (m in 0..6) {
                xValues.add("")
            }

        }

        return xValues
    }

    //定义Y轴显示的值
    fun getTwoDataSet(steelInfos: ArrayList<MySteelMainEntity.SteelInfosEntity>): ArrayList<BarDataSet> {
        var barEntry: BarEntry
        val yValues = ArrayList<BarEntry>()
        var mTempValue: Float
        for (i in steelInfos.indices) {
            mTempValue = steelInfos[i].totalQuantity!!.toFloat()
            barEntry = BarEntry(mTempValue, i)
            yValues.add(barEntry)
        }
        //y轴的数据集合
        val barDataSet = BarDataSet(yValues, "")
        barDataSet.color = Color.parseColor("#1ba6e1")  // 颜色
        barDataSet.barShadowColor = Color.parseColor("#999999")

        barDataSet.barSpacePercent = 50f //Bar之间的间隔占比

        val barDataSets = ArrayList<BarDataSet>()
        barDataSets.add(barDataSet)
        return barDataSets
    }

    /**
     * Each call starts a new request after the base class's loadData has run.
     */
    override fun loadData() {
        super.loadData()

        //获取网络数据初始化布局
        getSteelSelfInfo()
    }

    private fun getSteelSelfInfo() {
        // The previous dialog reference, if any, is overwritten here.
        dialog = LoadingDialogUtils.createWhiteLoadingDialog(context, "请稍等……", true)
        dialog!!.show()

        //将需要传递的参数转换成JsonObject对象
        val object1 = JSONObject()
        // If put throws, the trace is printed and the request still goes out without the token.
        try {
            object1.put("token",AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        //调用NetWork中的postData方法配置请求参数
        val jsonObject = NetWork.postData("getSteelSelfInfo", object1)
        //调用网络请求开始请求数据
        val api = NetWork.createApi(GetApi::class.java)
        // The whole request JSON is sent as one string argument.
        val mobiles = jsonObject.toString()
        api.MySteelMain_getSteelSelfInfo(mobiles)
                .let {
                    // The observable and its subscriber are handed to the base class's
                    // addSubscription.
                    addSubscription(it, object :
                            RxSubscribe<HttpResult<MySteelMainEntity>>(){
                        override fun _onSuccess(httpResult: HttpResult<MySteelMainEntity>) {
                            LogUtils.i("我的钢材接口获取的数据结果：$httpResult")

                            //请求数据完成
                            dialog!!.dismiss()

                            // Status codes are compared as strings. "0" means success, "2" means
                            // the login has expired, and any other code shows the server's
                            // error_msg.
                            when (httpResult.error_code) {
                                "0" -> {//请求成功
                                    // A success response must carry detail, because of the !!.
                                    val activityLoad = httpResult.detail!!
                                    disposeActivityLoad(activityLoad)
                                }
                                "2" -> {//登录过期，提示重新登录
                                    // A dialog with two actions. "去登录" opens LoginActivity, then
                                    // hides the dialog. "取消" only hides it.
                                    LemonHelloInfo()
                                            .setTitle("提示")
                                            .setContent("登录信息已过期，请重新登录")
                                            .addAction(LemonHelloAction("去登录", LemonHelloActionDelegate { view, helloInfo, action ->
                                                ActivityUtils.goForward(this@MySteelMainActivity, LoginActivity::class.java, false)
                                                view.hide()
                                            }))
                                            .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { view, helloInfo, action -> view.hide() }))
                                            .show(this@MySteelMainActivity)
                                }
                                else -> Toasty.info(this@MySteelMainActivity, "" + httpResult.error_msg).show()
                            }
                        }

                        // After a failure only the dialog is dismissed. The charts and
                        // mySteelNetData keep whatever an earlier load set.
                        override fun _onError(message: String?) {
                            LogUtils.i("我的钢材接口获取的错误原因：$message")
                            dialog!!.dismiss()
                        }

                    })
                }


    }

    /**
     * Fills the views in this order: total text, pie chart, bar chart. Only then does it keep the
     * entity for the tap listeners.
     */
    internal fun disposeActivityLoad(entity: MySteelMainEntity) {
        //显示数据
        oneView!!.findViewById<TextView>(R.id.tv_steel_num).text = entity.totalQuantity

        //饼状图
        if (entity.storageInfos.size > 0) {
            // setPieChartData may still clear the chart when every quantity is zero.
            setPieChartData(entity.storageInfos)
        } else {
            // With no storages the chart is cleared, so it shows this no-data text instead of old
            // slices.
            oneView!!.findViewById<PieChart>(R.id.mPieChart).setNoDataText("没有查询到您的数据")
            oneView!!.findViewById<PieChart>(R.id.mPieChart).clear()
            oneView!!.findViewById<PieChart>(R.id.mPieChart).removeAllViewsInLayout()
        }
        //柱状图
        setTwoBarChartData(entity.steelInfos)

        //数据内容
        mySteelNetData = entity

    }

    //底部布局
    private fun setTwoBarChartData(infosEntity: ArrayList<MySteelMainEntity.SteelInfosEntity>) {
        // Labels and datasets are both built from the same list, so label i and bar i refer to the
        // same item.
        val twoStrArray = ArrayList<String>()
        val twoEntionArray = ArrayList<BarDataSet>()

        twoStrArray.addAll(getTwoXAxisValues(infosEntity))
        twoEntionArray.addAll(getTwoDataSet(infosEntity))

        //一个BarData代表一份Bar数据，由dataSet属性封装Bar，X轴的值、y轴的值
        val barData = BarData(twoStrArray, twoEntionArray)
        twoView!!.findViewById<BarChart>(R.id.mBarChart).data = barData

        //按数据条数设置X轴方向的缩放比例
        val sm = Matrix()
        // Sets the horizontal zoom by item count: 0–4 gives 1.6, 5–10 gives 1.8, 11–15 gives 3.8
        // and 16–20 gives 5.8. Anything over 20 falls back to 1.6. For example, 12 items are drawn
        // 3.8 times wider than the view, and the user drags to see the rest.
        when (infosEntity.size) {
            in 0..4 -> sm.postScale(1.6f, 1f)
            in 5..10 -> sm.postScale(1.8f, 1f)
            in 11..15 -> sm.postScale(3.8F, 1f)
            in 16..20 -> sm.postScale(5.8F, 1f)
            else -> sm.postScale(1.6f, 1f)
        }
        // Applies the scale matrix to the chart's viewport, so the zoom takes effect without user
        // input.
        val vpHander = twoView!!.findViewById<BarChart>(R.id.mBarChart).viewPortHandler
        vpHander.refresh(sm, twoView!!.findViewById<BarChart>(R.id.mBarChart), false)
        // Animates the bars upward over 800 ms, which also redraws the chart with the new data.
        twoView!!.findViewById<BarChart>(R.id.mBarChart).animateY(800)

    }

}
