/*
 * Shows a period's inbound and outbound totals and two grouped bar charts as header views of the
 * base activity's list adapter: one chart per storage, one per steel entry labelled by its
 * supplies value. Tapping a bar opens a detail screen. The selected period is held as the text of
 * tv_select_one in the first header. Picking from SelectDialog rewrites that text and calls
 * getBenefitSelfInfo, which turns it into startTime and endTime through disposeTime, posts them
 * with the user token, and on success passes the MyEtaEntity to disposeActivityLoad. The headers
 * must be inflated in initAddLayout before loadData fetches, because the fetch, chart-fill and tap
 * paths all force-unwrap oneView and twoView.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.myeta

import android.app.Dialog
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.MyEtaEntity
import com.bridarex.cqdazong.direr.main.entity.MyEtaPostEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.LoadingDialogUtils
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/**
 * @des : 我的效益
 */
class MyEtaActivity : AppBarRvBaseActivity() {
    /**
     * Header views created in initAddLayout. oneView holds the period label, the totals and the
     * storage chart; twoView holds the steel chart.
     */
    private var oneView: View? = null
    private var twoView: View? = null

    /**
     * Loading dialog of the latest request. It is replaced on every getBenefitSelfInfo call and
     * dismissed in both the success and the error callback.
     */
    var dialog: Dialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "我的效益", false)
    }

    /**
     * The headers are added in this order, so the storage chart sits above the steel chart. Each
     * view is configured before it is handed to the adapter.
     */
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.myeta_columnar_head_layout, null)
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)

        twoView = layoutInflater.inflate(R.layout.myeta_columnar_body_layout, null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)

    }

    /**
     * Labels offered by SelectDialog: after initOneViews there are always five, three month labels
     * followed by the two range labels. disposeTime matches the first three by index, so their
     * order matters. The list is only appended to, so it depends on initOneViews running once.
     */
    private val stringList = ArrayList<String>()
    /**
     * The request window. It is sent to the server and copied into each MyEtaPostEntity on a tap.
     * disposeTime rewrites both values before every fetch, so the values set in initOneViews are
     * only defaults.
     */
    private var startTime = ""
    private var endTime = ""

    /**
     * The label starts at the current month, which equals stringList[0], so the first fetch uses
     * the current-month window.
     */
    private fun initOneViews(view: View) {
        view.findViewById<TextView>(R.id.tv_select_one).setText(month.toString() + "月")
        startTime = TimeTampUtils.getMyEtaDateString("本月") + " 00:00:00"
        endTime = TimeTampUtils.getMyEtaDateString("今天") + " 23:59:59"

        // Builds the previous two month labels, wrapping to the prior year. May (5) gives 5月, 4月,
        // 3月; February gives 2月, 1月, 12月; January gives 1月, 12月, 11月. month is always 1 to 12, so
        // exactly one branch runs.
        if (month > 2) {
            stringList.add(month.toString() + "月")
            stringList.add((month - 1).toString() + "月")
            stringList.add((month - 2).toString() + "月")
            stringList.add("近三月")
            stringList.add("近六月")
        } else if (month == 2) {
            stringList.add(month.toString() + "月")
            stringList.add("1月")
            stringList.add("12月")
            stringList.add("近三月")
            stringList.add("近六月")
        } else if (month == 1) {
            stringList.add( "1月")
            stringList.add( "12月")
            stringList.add( "11月")
            stringList.add("近三月")
            stringList.add("近六月")
        }

        // The dialog is built once and reused for every open, with the current month label
        // preselected.
        val selectTiemDialog = SelectDialog(this, stringList)
        selectTiemDialog.setDialogMode(0)
        selectTiemDialog.setSelectStr(month.toString() + "月")

        selectTiemDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            // The label must change before the fetch, because disposeTime reads the period back
            // from this TextView.
            override fun onClick(selectStr: String) {
                view.findViewById<TextView>(R.id.tv_select_one).setText(selectStr + "")
                getBenefitSelfInfo()
            }
        })
        view.findViewById<RelativeLayout>(R.id.select_Time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //选择时间
                selectTiemDialog.show()
            }
        })
        initCkbarChart(view)
    }

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December. It is
     * read fresh on each access, so it follows the device clock.
     */
    val month: Int
        get() = Calendar.getInstance().get(Calendar.MONTH)+1


    /**
     * 仓库二维图
     */
    private fun initCkbarChart(view: View) {
        // Configures the storage chart once: y-axis zoom off, x dragging and scaling on, right
        // axis hidden, legend below centre. Data arrive later through setCKbarChartData.
        view.findViewById<BarChart>(R.id.mBarChart).setDescription("") //数据描述
        //设置背景颜色
        view.findViewById<BarChart>(R.id.mBarChart).setBackgroundColor(Color.WHITE)
        view.findViewById<BarChart>(R.id.mBarChart).setNoDataText("")
        view.findViewById<BarChart>(R.id.mBarChart).setNoDataTextDescription("没有查询到您的数据")

        view.findViewById<BarChart>(R.id.mBarChart).setDrawBorders(false) //不绘制图表边框

        view.findViewById<BarChart>(R.id.mBarChart).setTouchEnabled(true)
        //可拖拽
        view.findViewById<BarChart>(R.id.mBarChart).setDragEnabled(true)
        view.findViewById<BarChart>(R.id.mBarChart).setScaleYEnabled(false) //禁止y轴缩放
        view.findViewById<BarChart>(R.id.mBarChart).setGridBackgroundColor(Color.WHITE)
        view.findViewById<BarChart>(R.id.mBarChart).setBorderWidth(0f)
        view.findViewById<BarChart>(R.id.mBarChart).setBorderColor(Color.WHITE)
        view.findViewById<BarChart>(R.id.mBarChart).setPinchZoom(false) // false:x y轴只能分别缩放

        //最右边那条线
        view.findViewById<BarChart>(R.id.mBarChart).getAxisRight().setEnabled(false)
        //最左边的线
        view.findViewById<BarChart>(R.id.mBarChart).getAxisLeft().setEnabled(true)

        val lineChartLegend = view.findViewById<BarChart>(R.id.mBarChart).getLegend()
        //样式
        lineChartLegend.setForm(Legend.LegendForm.SQUARE)
        //显示位置
        lineChartLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER)
        lineChartLegend.setFormSize(10f)//设置图例形状大小
        lineChartLegend.setEnabled(true)//是否显示

        lineChartLegend.setXEntrySpace(16f)//设置各行间的间隔

        // x坐标轴
        val xAxis = view.findViewById<BarChart>(R.id.mBarChart).getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)//x坐标轴显示在图表底部
        xAxis.setAxisLineColor(Color.WHITE)//坐标轴本身的线的颜色，服务于自定义轴线的粗细和颜色
        xAxis.setDrawAxisLine(false)//绘制轴线，值为true时绘制坐标轴线，为false时不绘制坐标轴  == 绘制 坐标线
        xAxis.setDrawGridLines(false)//实线绘制格网线, true 时每个标签对应的都绘制垂直网格线
        xAxis.setTextSize(14f)
        xAxis.setSpaceBetweenLabels(2)

        //y坐标轴 右侧不显示，所以只管leftAxis
        val leftAxis = view.findViewById<BarChart>(R.id.mBarChart).getAxisLeft()
        leftAxis.setAxisLineColor(Color.WHITE)
        leftAxis.setGridColor(Color.rgb(243, 243, 243))//设置网格线的颜色
        leftAxis.setAxisLineWidth(5f)//坐标线的宽度
        leftAxis.setSpaceTop(20f) //顶部保留空间占最大值的百分比

        view.findViewById<BarChart>(R.id.mBarChart).invalidate()

        // The listener implements both the chart library's OnChartValueSelectedListener and the
        // app's interface of the same name, so it carries both onValueSelected overloads. Only the
        // three-argument overload navigates.
        view.findViewById<BarChart>(R.id.mBarChart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener,
                com.bridarex.cqdazong.direr.appsharelib.charting.listener.OnChartValueSelectedListener {

            override fun onValueSelected(e: Entry, p1: Int, p2: Highlight?) {

                // getCkdataSet gives each bar its position in storageInfos as its x index, so the
                // same index reads both the label and the storage. Bars exist only at indices
                // below storageInfos.size, never at the padded empty labels.
                val s = getCkxAxisValues()[e.getXIndex()]
                LogUtils.i("仓库，跳转之前,点击的文字：" + s)

                val storageInfosEntity = myNetEtaEntity!!.storageInfos[e.getXIndex()]

                // The detail request carries the current window, the storage id, an empty string
                // in the slot that steel taps fill with supplies, the selected period label, and
                // this storage's in and out quantities.
                val myEtaPostEntity = MyEtaPostEntity(startTime, endTime, storageInfosEntity!!.storageId, "", (oneView!!.findViewById<TextView>(R.id.tv_select_one)).text.toString(), storageInfosEntity.inQuantity, storageInfosEntity.outQuantity)

                // The tapped label goes under pieonClickFlag and the entity as a Serializable
                // extra for MyEtaLibaryActivity.
                val bundle = Bundle()
                bundle.putString(IntentPostConstants.pieonClickFlag, s + "")
                bundle.putSerializable(IntentPostConstants.myEtaPostEntity, myEtaPostEntity)
                //图表点击的值显示到这里，可以跳转
                ActivityUtils.goForward(this@MyEtaActivity, MyEtaLibaryActivity::class.java, bundle, false)

                LogUtils.i("仓库，跳转之前,点击的onValueSelected值多的方法：Entry:" + e.toString() + "p2:" + p2)

            }

            // Overload required by the app's listener interface; it only logs.
            override fun onValueSelected(e: com.bridarex.cqdazong.direr.appsharelib.charting.data.Entry?,
                                         h: com.bridarex.cqdazong.direr.appsharelib.charting.highlight.Highlight?) {
                LogUtils.i("仓库，跳转之前,点击的onValueSelected值少的方法：")
            }

            override fun onNothingSelected() {
                //没有选择图表的时候
            }
        })
    }

    /**
     * Last successful response. While it is null the axis and data-set builders return empty
     * lists. The tap handlers force-unwrap it.
     */
    private var myNetEtaEntity: MyEtaEntity? = null

    /**仓库x轴*/
    fun getCkxAxisValues(): ArrayList<String> {
        // One label per storage. With two or fewer storages, three empty labels are appended so
        // the axis has more slots than bars. Example: storages A and B give [A, B, "", "", ""],
        // five labels for two bars.
        val xAxis = ArrayList<String>()
        if (myNetEtaEntity != null) {
            if (myNetEtaEntity!!.storageInfos.size > 2) {
                for (i in 0 until myNetEtaEntity!!.storageInfos.size) {
                    xAxis.add("" + myNetEtaEntity!!.storageInfos[i].storageName)
                }
            } else {
                for (i in 0 until myNetEtaEntity!!.storageInfos.size) {
                    xAxis.add("" + myNetEtaEntity!!.storageInfos[i].storageName)
                }
                //添加三个空值
                for (i in 0..2) {
                    xAxis.add("")
                }
            }
        }
        LogUtils.i("仓库，x轴总共有：" + xAxis.size + "个值，分别是：" + xAxis.toString())
        return xAxis
    }

    /**仓库y轴*/
    fun getCkdataSet(): ArrayList<BarDataSet> {
        // Builds two data sets with matching x indices, inbound first and outbound second, which
        // BarData draws as a pair of bars per storage. Example: storage 0 with inQuantity 10 and
        // outQuantity 4 yields BarEntry(10f, 0) and BarEntry(4f, 0).
        val barDataSet = ArrayList<BarDataSet>()
        if (myNetEtaEntity != null) {
            //入库量
            val yValues = ArrayList<BarEntry>()
            val inquantity = myNetEtaEntity!!.storageInfos.size

            for (i in 0 until inquantity) {
                val f1 = myNetEtaEntity!!.storageInfos[i].inQuantity.toFloat()
                yValues.add(BarEntry(f1, i))
            }
            val dataSet = BarDataSet(yValues, "入库量")
            dataSet.setColor(Color.parseColor("#F26077"))

            dataSet.setBarShadowColor(Color.parseColor("#01000000"))

            //出库量
            val yValues1 = ArrayList<BarEntry>()
            for (i in 0 until myNetEtaEntity!!.storageInfos.size) {
                val f1 = myNetEtaEntity!!.storageInfos[i].outQuantity.toFloat()
                yValues1.add(BarEntry(f1, i))
            }

            val dataSet1 = BarDataSet(yValues1, "出库量")
            dataSet1.setColor(Color.parseColor("#00C0BF"))
            dataSet1.setBarShadowColor(Color.parseColor("#01000000"))
            // The add order sets the legend and bar order, with inbound first.
            barDataSet.add(dataSet)
            barDataSet.add(dataSet1)
        }
        LogUtils.i("仓库，y轴")
        return barDataSet
    }


    private fun initTwoViews(view: View) {
        initGcBarChart(view)
    }

    /**
     * 钢材的二维图
     */
    private fun initGcBarChart(view: View) {
        // Same setup as the storage chart, for the steel header. Its data arrive through
        // setGCbarChartData.
        view.findViewById<BarChart>(R.id.mBarChart).setDescription("") //数据描述
        //设置背景颜色
        view.findViewById<BarChart>(R.id.mBarChart).setBackgroundColor(Color.WHITE)
        view.findViewById<BarChart>(R.id.mBarChart).setNoDataTextDescription("")
        view.findViewById<BarChart>(R.id.mBarChart).setNoDataText("没有查询到您的数据")

        view.findViewById<BarChart>(R.id.mBarChart).setDrawBorders(false) //不绘制图表边框

        view.findViewById<BarChart>(R.id.mBarChart).setTouchEnabled(true)
        //可拖拽
        view.findViewById<BarChart>(R.id.mBarChart).setDragEnabled(true)
        view.findViewById<BarChart>(R.id.mBarChart).setScaleYEnabled(false) //禁止y轴缩放
        view.findViewById<BarChart>(R.id.mBarChart).setGridBackgroundColor(Color.WHITE)
        view.findViewById<BarChart>(R.id.mBarChart).setBorderWidth(0f)
        view.findViewById<BarChart>(R.id.mBarChart).setBorderColor(Color.WHITE)
        view.findViewById<BarChart>(R.id.mBarChart).setPinchZoom(false) // false:x y轴只能分别缩放

        //最右边那条线
        view.findViewById<BarChart>(R.id.mBarChart).getAxisRight().setEnabled(false)
        //最左边的线
        view.findViewById<BarChart>(R.id.mBarChart).getAxisLeft().setEnabled(true)

        val lineChartLegend = view.findViewById<BarChart>(R.id.mBarChart).getLegend()
        //样式
        lineChartLegend.setForm(Legend.LegendForm.SQUARE)
        //显示位置
        lineChartLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER)
        lineChartLegend.setFormSize(10f)//设置图例形状大小
        lineChartLegend.setEnabled(true)//是否显示

        lineChartLegend.setXEntrySpace(16f)//设置各行间的间隔

        // x坐标轴
        val xAxis = view.findViewById<BarChart>(R.id.mBarChart).getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)//x坐标轴显示在图表底部
        xAxis.setAxisLineColor(Color.WHITE)//坐标轴本身的线的颜色，服务于自定义轴线的粗细和颜色
        xAxis.setDrawAxisLine(false)//绘制轴线，值为true时绘制坐标轴线，为false时不绘制坐标轴  == 绘制 坐标线
        xAxis.setDrawGridLines(false)//实线绘制格网线, true 时每个标签对应的都绘制垂直网格线
        xAxis.setTextSize(14f)
        xAxis.setSpaceBetweenLabels(2)


        //y坐标轴 右侧不显示，所以只管leftAxis
        val leftAxis = view.findViewById<BarChart>(R.id.mBarChart).getAxisLeft()
        leftAxis.setAxisLineColor(Color.WHITE)
        leftAxis.setGridColor(Color.rgb(243, 243, 243))//设置网格线的颜色
        leftAxis.setAxisLineWidth(5f)//坐标线的宽度
        leftAxis.setSpaceTop(20f)

        view.findViewById<BarChart>(R.id.mBarChart).invalidate()


        // Mirrors the storage listener, but indexes steelInfos and opens MyEtaProductActivity.
        view.findViewById<BarChart>(R.id.mBarChart).setOnChartValueSelectedListener(object : OnChartValueSelectedListener,
                com.bridarex.cqdazong.direr.appsharelib.charting.listener.OnChartValueSelectedListener {

            override fun onValueSelected(e: Entry, p1: Int, p2: Highlight?) {

                val s = getGCxAxisValues()[e.getXIndex()]
                LogUtils.i("钢材，跳转之前,点击的文字：" + s)
                val steelInfosEntity = myNetEtaEntity!!.steelInfos[e.getXIndex()]
                // The storage id slot is left empty and the entry's supplies value is passed
                // instead, together with that entry's in and out quantities.
                val myEtaPostEntity = MyEtaPostEntity(startTime, endTime, "", steelInfosEntity!!.supplies, (oneView!!.findViewById<TextView>(R.id.tv_select_one)).text.toString(),steelInfosEntity.inQunantity, steelInfosEntity.outQunantity)

                val bundle = Bundle()
                bundle.putString(IntentPostConstants.pieonClickFlag, s + "")
                bundle.putSerializable(IntentPostConstants.myEtaPostEntity, myEtaPostEntity)
                //图表点击的值显示到这里，可以跳转
                ActivityUtils.goForward(this@MyEtaActivity, MyEtaProductActivity::class.java, bundle, false)

                LogUtils.i("钢材，跳转之前,点击的onValueSelected值多的方法：Entry:" + e.toString() + "p2:" + p2)

            }

            override fun onValueSelected(e: com.bridarex.cqdazong.direr.appsharelib.charting.data.Entry?,
                                         h: com.bridarex.cqdazong.direr.appsharelib.charting.highlight.Highlight?) {
                LogUtils.i("钢材，跳转之前,点击的onValueSelected值少的方法：")
            }

            override fun onNothingSelected() {
                //没有选择图表的时候
            }
        })
    }

    /**钢材x轴*/
    fun getGCxAxisValues(): ArrayList<String> {
        // Same padding rule as the storage axis with a threshold of five. Three steel entries give
        // 3 + 5 = 8 labels; six entries give six labels and no padding.
        val xAxis = ArrayList<String>()

        if (myNetEtaEntity != null) {
            if (myNetEtaEntity!!.steelInfos.size > 5) {
                for (i in 0 until myNetEtaEntity!!.steelInfos.size) {
                    xAxis.add("" + myNetEtaEntity!!.steelInfos[i].supplies)
                }
            } else {
                for (i in 0 until myNetEtaEntity!!.steelInfos.size) {
                    xAxis.add("" + myNetEtaEntity!!.steelInfos[i].supplies)
                }
                //添加五个空值
                for (i in 0..4) {
                    xAxis.add("")
                }
            }

            LogUtils.i("钢材，x轴总共有：" + xAxis.size + "个值，分别是：" + xAxis.toString())
        }
        return xAxis
    }

    /**钢材y轴*/
    fun getGCdataSet(): ArrayList<BarDataSet> {
        // Same two-set construction as getCkdataSet, reading steelInfos, so each index holds an
        // inbound and an outbound bar.
        val barDataSet = ArrayList<BarDataSet>()
        if (myNetEtaEntity != null) {
            //入库量
            val yValues = ArrayList<BarEntry>()
            val inquantity = myNetEtaEntity!!.steelInfos.size

            for (i in 0 until inquantity) {
                val f1 = myNetEtaEntity!!.steelInfos[i].inQunantity.toFloat()
                yValues.add(BarEntry(f1, i))
            }
            val dataSet = BarDataSet(yValues, "入库量")
            dataSet.setColor(Color.parseColor("#F26077"))

            dataSet.setBarShadowColor(Color.parseColor("#01000000"))

            //出库量
            val yValues1 = ArrayList<BarEntry>()
            for (i in 0 until myNetEtaEntity!!.steelInfos.size) {
                val f1 = myNetEtaEntity!!.steelInfos[i].outQunantity.toFloat()
                yValues1.add(BarEntry(f1, i))
            }

            val dataSet1 = BarDataSet(yValues1, "出库量")
            dataSet1.setColor(Color.parseColor("#00C0BF"))
            dataSet1.setBarShadowColor(Color.parseColor("#01000000"))

            barDataSet.add(dataSet)
            barDataSet.add(dataSet1)
        }
        LogUtils.i("钢材，y轴")
        return barDataSet
    }


    /**
     * Runs the base loading, then the fetch. disposeTime inside the fetch reads oneView, so header
     * creation must already have happened.
     */
    override fun loadData() {
        super.loadData()
        getBenefitSelfInfo()
    }

    /**
     * 加载二维图数据
     */
    private fun setCKbarChartData() {
        // BarData pairs the label list with both data sets. Because of padding the label list can
        // be longer than the data, which leaves empty slots on the right.
        val data = BarData(getCkxAxisValues(), getCkdataSet())
        oneView!!.findViewById<BarChart>(R.id.mBarChart).setData(data)
        //设置x轴的小格的宽度
        val matrix = Matrix()
        matrix.postScale(1.1f, 1.0f)  //第一个参数 是左右的缩放比例，左右缩放的最小宽度为当前x轴最大的label文字和下一个label文字之间的距离
        oneView!!.findViewById<BarChart>(R.id.mBarChart).getViewPortHandler().refresh(matrix, twoView!!.findViewById<BarChart>(R.id.mBarChart), false)

        // Replays an 800 ms rise of the bars every time new data are set.
        oneView!!.findViewById<BarChart>(R.id.mBarChart).animateY(800)//这个是二维图的y轴动画
    }

    /**钢材二维图数据的加载，和仓库一样*/
    private fun setGCbarChartData() {
        val data = BarData(getGCxAxisValues(), getGCdataSet())
        twoView!!.findViewById<BarChart>(R.id.mBarChart).setData(data)
        //设置x轴的小格的宽度
        val matrix = Matrix()
        // Fewer than 8 steel entries get a 2.0 horizontal zoom and 8 or more get 2.3, so the user
        // drags to reveal the rest. Example: 4 entries plus 5 padded labels give 9 slots shown at
        // 2.0.
        if (myNetEtaEntity!!.steelInfos.size < 8) {
            matrix.postScale(2.0f, 1.0f)  //第一个参数 是左右的缩放比例，左右缩放的最小宽度为当前x轴最大的label文字和下一个label文字之间的距离
        } else {
            matrix.postScale(2.3f, 1.0f)  //第一个参数 是左右的缩放比例，左右缩放的最小宽度为当前x轴最大的label文字和下一个label文字之间的距离
        }

        twoView!!.findViewById<BarChart>(R.id.mBarChart).getViewPortHandler().refresh(matrix, twoView!!.findViewById<BarChart>(R.id.mBarChart), false)

        twoView!!.findViewById<BarChart>(R.id.mBarChart).animateY(800)//这个是二维图的y轴动画
    }


    /**
     * 获取我的效益接口
     */
    private fun getBenefitSelfInfo() {
        // A new loading dialog is shown for each request and dismissed in whichever callback
        // fires.
        dialog = LoadingDialogUtils.createWhiteLoadingDialog(context, "请稍等……", true)
        dialog!!.show()

        //处理时间
        disposeTime()

        val params = JSONObject()
        // A JSONException only prints its trace; the request is still sent with whatever keys were
        // already put.
        try {
            params.put("token", AppUserInfo(this).getToken())
            params.put("startTime", startTime)
            params.put("endTime", endTime)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // NetWork.postData combines the method name with the params, and the result is sent as a
        // string. addSubscription registers the call with the base activity.
        val postData = NetWork.postData("getBenefitSelfInfo", params)
        addSubscription(NetWork.createApi(GetApi::class.java)
                .MyEta_getBenefitSelfInfo(postData.toString()),
                object : RxSubscribe<HttpResult<MyEtaEntity>>() {
                    override fun _onSuccess(it: HttpResult<MyEtaEntity>) {
                        LogUtils.i("我的效益接口获取的数据结果：" + it.toString())

                        dialog!!.dismiss()
                        // error_code "0" is success, and detail is unwrapped and passed on. "2"
                        // shows a re-login prompt. Any other code shows error_msg as a toast; a
                        // null message is shown as the text "null" because of the string
                        // concatenation.
                        if (it.error_code == "0") {
                            val result = it.detail
                            disposeActivityLoad(result!! as MyEtaEntity)
                        } else if (it.error_code == "2") {
                            // Both actions hide the prompt; 去登录 also opens LoginActivity.
                            LemonHelloInfo()
                                    .setTitle("提示")
                                    .setContent("登录信息已过期，请重新登录")
                                    .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                            ActivityUtils.goForward(this@MyEtaActivity, LoginActivity::class.java, false)
                                            helloView.hide()
                                        }
                                    }))
                                    .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                        override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                            helloView.hide()
                                        }
                                    }))
                                    .show(this@MyEtaActivity)
                        } else {
                            Toasty.info(this@MyEtaActivity, it.error_msg + "").show()
                        }
                    }

                    // Failures only log and close the loading dialog; the charts keep their
                    // previous data.
                    override fun _onError(message: String?) {
                        LogUtils.i("我的效益接口获取的错误原因：" + message)
                        dialog!!.dismiss()
                    }
                })

    }


    /**
     * Maps the label text to a window. The first three labels are compared by position in
     * stringList, the range labels by literal text. Example: in May, picking 4月 matches
     * stringList[1], so the 一个月前 and 一个月后 keys are used. A label that matches nothing leaves the
     * previous window unchanged.
     */
    private fun disposeTime() {
        val time = oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString()
        if (time == stringList[0]) {
            startTime = TimeTampUtils.getMyEtaDateString("本月") + " 00:00:00"
            endTime = TimeTampUtils.getMyEtaDateString("今天") + " 23:59:59"

        } else if (time == stringList[1]) {
            startTime = TimeTampUtils.getMyEtaDateString("一个月前") + " 00:00:00"
            endTime = TimeTampUtils.getMyEtaDateString("一个月后") + " 23:59:59"

        } else if (time == stringList[2]) {
            startTime = TimeTampUtils.getMyEtaDateString("二个月前") + " 00:00:00"
            endTime = TimeTampUtils.getMyEtaDateString("二个月后") + " 23:59:59"

        } else if (time == "近三月") {
            startTime = TimeTampUtils.getMyEtaDateString("近三月") + " 00:00:00"
            endTime = TimeTampUtils.getMyEtaDateString("今天") + " 23:59:59"


        } else if (time == "近六月") {
            startTime = TimeTampUtils.getMyEtaDateString("近六月") + " 00:00:00"
            endTime = TimeTampUtils.getMyEtaDateString("今天") + " 23:59:59"


        }
        LogUtils.i("当前" + time + "时间：起" + startTime + "  ,结" + endTime)
    }

    /**
     * Called on a successful response. Writes both totals into the first header, then refreshes or
     * clears each chart on its own, so an empty list for one chart does not affect the other.
     */
    fun disposeActivityLoad(result: MyEtaEntity) {
        val result1 = result
        // The totals come from the top-level entity's own fields and are not summed from the
        // per-storage or per-steel lists.
        oneView!!.findViewById<TextView>(R.id.tv_myeta_zrkl).setText("" + result1.inQunantity)
        oneView!!.findViewById<TextView>(R.id.tv_myeta_zckl).setText("" + result1.outQunantity)
        // Must be set before the chart setters, because the axis and data-set builders read
        // myNetEtaEntity. An empty list clears that chart.
        myNetEtaEntity = result1
        if (result1.storageInfos.size > 0) {
            setCKbarChartData()
        } else {
            oneView!!.findViewById<BarChart>(R.id.mBarChart).clear()
        }
        if (result1.steelInfos.size > 0) {
            setGCbarChartData()
        } else {
            twoView!!.findViewById<BarChart>(R.id.mBarChart).clear()
        }
    }
}
