package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.base.baseview.XCSlideView
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils.IntIsNullConvert
import com.bridarex.cqdazong.direr.utils.DataConvertUtils.StringIsNull
import com.bridarex.cqdazong.direr.utils.DataConvertUtils.StringIsNullConvert
import com.bridarex.cqdazong.direr.utils.SlideDensityUtil
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent

import java.io.Serializable

import kotlinx.android.synthetic.main.act_electronicbillqueries_layout.*

import org.json.JSONException
import org.json.JSONObject

/**
 * 提单查询的页面
 */
class ElectronicBillQueriesActivity : AppBaseActivity() {
    /**
     * Built over threeViewRvData; disposeListData appends to that list and then notifies this
     * adapter.
     */
    private var threeViewAdapter: BaseQuickAdapter<ElectronicBillEntity>? = null//列表的装载器
    /**
     * Root of the inflated side panel. Every findViewById on it assumes initOneViewSideslip has
     * already run, and the warehouse, owner and radio group handlers write its labels directly.
     */
    var SideslipOneView: View? = null
    /**
     * Hosts SideslipOneView as a right-side panel; queryElecBillList looks up every filter field
     * through it.
     */
    private var sideslipOne: XCSlideView? = null//侧方弹出布局
    private var dialog: Dialog? = null
    private var mScreenWidth = 0
    /**
     * Opened in initOneViews with write-ahead logging enabled; onDestroy closes it and clears both
     * references.
     */
    private var dbHelper: SQLiteOpenHelper? = null//数据库的帮助类
    private var mDB: SQLiteDatabase? = null//数据库的实例
    var oneselectDialog: SelectDialog? = null//第一个选择器的弹出框
    var twoselectDialog: SelectDialog? = null//第二个选择器的弹出框
    var oneStringList = ArrayList<String>()//储存第一个spinnerdialog 的集合
    private var baseDataEntity: QueriesBaseDataEntity? = null//获取到的基础数据
    /**
     * Keyed by the warehouse text shown in the selector; the value is passed as partyId both to
     * the owner lookup and to the local Baseinfo query.
     */
    var oneMapList: MutableMap<String, String> = HashMap()//储存仓库名称与id的集合
    /**
     * Also keyed by the warehouse text; its value is sent as warehouse_id in the bill query.
     */
    var oneMapListbf: MutableMap<String, String> = HashMap()
    val twoStringList = ArrayList<String>()//储存第二个的集合
    /**
     * Owner name to accountId, filled by getOwnWhouseAccount; the 全部 entry added to the list has
     * no key here.
     */
    var twoMapList: MutableMap<String, String> = HashMap()//储存货主与仓储账户id的集合
    /**
     * Owner name to warehouseSysPk, sent as warehouse_sys_pk. A text with no key, such as 全部 or
     * the 货主 placeholder, looks up no value.
     */
    var twoMapListBf: MutableMap<String, String> = HashMap()
    private var accountId = ""//储存仓储账户ID
    /**
     * begintime and endtime mirror the two side-panel time labels. The radio group and the time
     * pickers update the field and the label together, but the request reads the labels.
     */
    private var begintime = ""
    private var endtime = ""//开票时间
    private var threeViewRvData = ArrayList<ElectronicBillEntity>()
    /**
     * 1-based page to request next; each fresh query resets it to 1 and pull-up loading raises it.
     */
    private var pageIndex = 1//当前页数
    private val pageSize = 30//设置页面展示的数目
    /**
     * Taken from the last successful reply that carried a page block; it is 0 until then.
     */
    private var totalPage = 0//总页数
    /**
     * Total record count from the last reply, also shown in queries_num_tv.
     */
    private var total = 0
    /**
     * Ordinal given to the last row numbered. It is not reset between pages, so page 2 of a 30-row
     * query starts at 31.
     */
    private var index = 0//计算序号的计数
    /**
     * While true, the list consumes every touch; disposeListData sets it back to false.
     */
    private var isStartRefreshing = false
    /**
     * Runs the section setups in order. initOneViews also opens the database and inflates the side
     * panel, so it must run before anything that reads SideslipOneView.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_electronicbillqueries_layout)
        setTitleBar(true, "提单查询", false)
        initOneViews()//第一个控件
        initTwoViews()//第二个控件
        initThreeViews()//第三个控件
        initRefresh()//下拉刷新
    }

    override fun onStart() {
        super.onStart()
        // Warehouse accounts are requested only while oneStringList is empty, so a filled selector
        // is not fetched again on each start.
        if (oneStringList.size == 0) {
            getWarehouseAccount()
        }
    }

    private fun initOneViews() {
        // Opened here because loadBankData reads Baseinfo from mDB as soon as a warehouse is
        // chosen.
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).writableDatabase
        // The dialog receives the same oneStringList instance that onStart checks for emptiness.
        oneselectDialog = SelectDialog(this, oneStringList)
        oneselectDialog!!.setDialogMode(1)//标题和取消消失
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {//selectStr选中的数据,未选中原先数据
                tv_select_one.text = "$selectStr"
                // The top label and the side-panel label are kept equal, while the warehouse
                // guards elsewhere check only tv_select_one.
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_ck).text = "$selectStr"
                // The owner list is emptied and the owner label goes back to its placeholder before
                // the new warehouse's owners arrive, so owners from the earlier warehouse are neither
                // offered nor queried. A failed or non-zero reply leaves the list empty.
                twoStringList.clear()
                tv_select_two.text = "货主"
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = "货主"
                // An empty selection clears the owners but starts no load.
                if (selectStr != "") {
                    // Both loads use the same oneMapList value. The owners arrive asynchronously,
                    // while the dropdown data is read from the database synchronously right after
                    // this call.
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
                    loadBankData(oneMapList[selectStr]!!)
                }
            }
        })
        seleter_lin_one.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })
        twoselectDialog = SelectDialog(this, twoStringList)
        twoselectDialog!!.setDialogMode(1)//标题和取消消失
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {//selectStr选中的数据,未选中原先数据
                tv_select_two.text = "$selectStr"
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_hz).text = "$selectStr"
            }
        })
        seleter_lin_two.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The owner dialog opens only once tv_select_one reads something other than 仓库.
                if (tv_select_one.text.toString() != "仓库") {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                } else {
                    Toasty.info(this@ElectronicBillQueriesActivity, "请您选择仓库").show()
                }
            }
        })
        // Checked before the listener is attached, so the listener does not fire; the today range
        // is therefore set by hand once the side panel exists.
        rb_one.isChecked = true
        queries_radiogroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
                if (checkedId == rb_one.id) {
                    LogUtils.i("选择了今天，时间为" + TimeTampUtils.getPeriodDate("今天"))
                    // Each range starts at 00:00:00 of the chosen start day and ends at 23:59:59
                    // today, except 昨天, which ends at 23:59:59 yesterday. For 近一周, that is the start of that day through the end of today.
                    begintime = TimeTampUtils.getPeriodDate("今天") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                } else if (checkedId == rb_two.id) {
                    LogUtils.i("选择了昨天,时间为" + TimeTampUtils.getPeriodDate("昨天"))
                    begintime = TimeTampUtils.getPeriodDate("昨天") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("昨天") + " 23:59:59"
                } else if (checkedId == rb_three.id) {
                    LogUtils.i("选择了近三天,时间为" + TimeTampUtils.getPeriodDate("近三天"))
                    begintime = TimeTampUtils.getPeriodDate("近三天") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                } else if (checkedId == rb_four.id) {
                    LogUtils.i("选择了近一周,时间为" + TimeTampUtils.getPeriodDate("近一周"))
                    begintime = TimeTampUtils.getPeriodDate("近一周") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                } else if (checkedId == rb_five.id) {
                    LogUtils.i("选择了本月,时间为" + TimeTampUtils.getPeriodDate("本月"))
                    begintime = TimeTampUtils.getPeriodDate("本月") + " 00:00:00"
                    endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
                }
                // The labels are rewritten after every branch. An id that matches no button leaves
                // the earlier range in the fields and writes that range to the labels again.
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kpsj_starttime).text = begintime
                SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kpsj_endtime).text = endtime
            }
        })
        initOneViewSideslip()
        tv_filter_by.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The panel is opened only when it is hidden, but the analytics event is sent on
                // every tap.
                if (!sideslipOne!!.isShow) {
                    sideslipOne!!.show()
                }
                MobclickAgent.onEvent(this@ElectronicBillQueriesActivity, "ElectronicBillScreen_clickSum", "电子提单查询筛选点击数")
            }

        })
        // The default range covers today, to match rb_one, which was checked before its listener
        // could react.
        begintime = TimeTampUtils.getPeriodDate("今天") + " 00:00:00"
        endtime = TimeTampUtils.getPeriodDate("今天") + " 23:59:59"
        SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kpsj_starttime).text = begintime
        SideslipOneView!!.findViewById<TextView>(R.id.sideslip_kpsj_endtime).text = endtime
        bt_Queries.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Paging state is reset before querying. Both data lists are emptied so that
                // disposeListData appends page 1 to nothing, index restarts numbering at 1, and
                // BOTH turns pull-up loading back on in case the last query ended in REFRESH mode.
                if (tv_select_one.text.toString() != "仓库") {
                    loading_layout.showCenterLoading()
                    threeViewRvData.clear()
                    threeViewAdapter!!.data.clear()
                    pageIndex = 1//当前页数
                    index = 0//序号计算
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
                    queryElecBillList()
                } else {
                    Toasty.info(this@ElectronicBillQueriesActivity, "您需要选择要查询仓库和货主").show()
                }
            }
        })
    }

    /**
     * Every resume, including the first one after initViews and each return from the details
     * screen, discards the rows and queries page 1 again with the current filters.
     */
    override fun onResume() {
        super.onResume()
        threeViewRvData.clear()
        threeViewAdapter!!.data.clear()
        pageIndex = 1//当前页数
        index = 0//序号计算
        ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
        queryElecBillList()
    }

    override fun onPause() {
        super.onPause()
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    private fun initOneViewSideslip() {
        // The first value from getScreenWidthAndHeight becomes the menu width, set on the slide
        // view below.
        mScreenWidth = SlideDensityUtil.getScreenWidthAndHeight(this)[0]
        // Inflated without a parent, then wired up before it is handed to the slide view.
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.electronicbill_queries_sideslip_layout, null)//初始化侧方弹出的内部布局
        initSideslipOneViews(SideslipOneView!!)
        sideslipOne = XCSlideView.create(this, XCSlideView.Positon.RIGHT)
        sideslipOne!!.setMenuView(this, SideslipOneView!!)
        sideslipOne!!.setMenuWidth(mScreenWidth)
        sideslipOne!!.switchMaskView(false)
    }

    /**
     * Builds every control in the side panel. The state dialog and the two time pickers are local,
     * and only the listeners that capture them keep them.
     */
    private fun initSideslipOneViews(sideslipOneView: View) {
        sideslipOneView.findViewById<TextView>(R.id.sideslip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            }
        })
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_ck_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (oneselectDialog != null) {
                    oneselectDialog!!.show()
                }
            }
        })//设置仓库的点击
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_hz_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (tv_select_one.text.toString() != "仓库") {
                    if (twoselectDialog != null) {
                        twoselectDialog!!.show()
                    }
                } else {
                    Toasty.info(this@ElectronicBillQueriesActivity, "请您选择仓库").show()
                }
            }
        })//设置货主的点击
        //状态的选择器
        val stateList = ArrayList<String>()
        // These labels are the display form of the status codes. queryElecBillList maps each one
        // back to its code, for example 待换票 to WE, and the list adapter maps codes to the same
        // labels.
        stateList.add(0, "待审核")
        stateList.add(1, "未通过")
        stateList.add(2, "待罢单")
        stateList.add(3, "已罢单")
        stateList.add(4, "待换票")
        stateList.add(5, "部分换票")
        stateList.add(6, "已换票")
        stateList.add(7, "已过期")
        stateList.add(8, "待作废")
        stateList.add(9, "已作废")
        stateList.add(10, "已完结")
        val selectDialogState = SelectDialog(this, stateList)
        selectDialogState.setDialogMode(1)//标题和取消消失
        // Preselects 待审核 in the dialog only; the sideslip_state label changes only through the
        // selection callback.
        selectDialogState.setSelectStr("待审核")//选中的状态
        selectDialogState.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {//selectStr选中的数据,未选中原先数据
                sideslipOneView.findViewById<TextView>(R.id.sideslip_state).text = selectStr
            }
        })
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_state_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (selectDialogState != null) {
                    selectDialogState.show()
                }
            }
        })

        val timePickerDialogStart = TimePickerDialog(this)
        timePickerDialogStart.setDialogMode(1)
        timePickerDialogStart.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, h: String, m: String) {
                // The label that normToData fills is the value sent as start_time, and begintime
                // copies it back so that field and label agree.
                sideslipOneView.findViewById<TextView>(R.id.sideslip_kpsj_starttime).text = TimeTampUtils.normToData(year, month, day, h, m)
                begintime = sideslipOneView.findViewById<TextView>(R.id.sideslip_kpsj_starttime).text.toString()
            }
        })//开票时间开始时间
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_kpsj_starttime_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (timePickerDialogStart != null) {
                    timePickerDialogStart.show()
                }
            }
        })
        val timePickerDialogEnd = TimePickerDialog(this)
        timePickerDialogEnd.setDialogMode(1)
        timePickerDialogEnd.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, h: String, m: String) {
                // Same as the start picker: this label is sent as end_time, and endtime copies it.
                sideslipOneView.findViewById<TextView>(R.id.sideslip_kpsj_endtime).text = TimeTampUtils.normToData(year, month, day, h, m)
                endtime = sideslipOneView.findViewById<TextView>(R.id.sideslip_kpsj_endtime).text.toString()
            }
        })//开票时间结束时间
        sideslipOneView.findViewById<Button>(R.id.sideslip_query).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {//侧方查询
                // Same reset as the main query button, after which the panel closes once the
                // request has started.
                if (tv_select_one.text.toString() != "仓库") {
                    loading_layout.showCenterLoading()
                    threeViewRvData.clear()
                    threeViewAdapter!!.data.clear()
                    pageIndex = 1//当前页数
                    index = 0//序号计算
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
                    queryElecBillList()
                    if (sideslipOne!!.isShow) {
                        sideslipOne!!.dismiss()
                    }
                } else {
                    Toasty.info(this@ElectronicBillQueriesActivity, "您需要选择要查询仓库和货主").show()
                }
            }
        })
        sideslipOneView.findViewById<Button>(R.id.sideslip_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (sideslipOne!!.isShow) {
                    sideslipOne!!.dismiss()
                }
            }
        })
        sideslipOneView.findViewById<RelativeLayout>(R.id.sideslip_kpsj_endtime_rl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (timePickerDialogEnd != null) {
                    timePickerDialogEnd.show()
                }
            }
        })
    }

    /**
     * 根据选中的仓库加载出品名、规格1、出库方式
     * 在本地进行查询操作
     */
    fun loadBankData(partyId: String) {
        // Cleared first so that a warehouse with no Baseinfo row does not keep the previous
        // warehouse's data.
        baseDataEntity = null
        // If several rows share this bank_id, the loop keeps only the base_data of the last row.
        var cursor = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
        if (cursor != null) {
            if (cursor.moveToFirst()) {//加载出页面所需要的各类基础数据，规格吗、供应商等
                do {
                    baseDataEntity = Gson().fromJson(cursor.getString(cursor.getColumnIndex("base_data")), QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }        //**********判断循环基础数据里面各个数据里面的内容
        var listProducts: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var listGg: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        var listOutModes: ArrayList<QueriesBaseDataEntity.QueriesTypesList>? = null
        // When no row matches, baseDataEntity is null and the dropdowns below are rebuilt
        // empty.
        if (baseDataEntity != null) {
            // A later entry with the same typeName overwrites an earlier one, and any other type
            // name is ignored.
            for (pos in baseDataEntity!!.baseTypes.indices) {
                when (baseDataEntity!!.baseTypes[pos].typeName) {//根据不同的类型取出对应的数据
                    "supplies" -> {//品名
                        listProducts = baseDataEntity!!.baseTypes[pos].types
                    }
                    "norm_one" -> {//规格
                        listGg = baseDataEntity!!.baseTypes[pos].types
                    }
                    "out_way" -> {//出库方式
                        listOutModes = baseDataEntity!!.baseTypes[pos].types
                    }
                }
            }
        }
            //下拉选择的框分别为
            val pmshowView = SideslipOneView?.findViewById<ImageView>(R.id.sideslip_pm_iv)
            val pmsetTextView = SideslipOneView?.findViewById<AutoCompleteTextView>(R.id.sideslip_pm)
            // All three dropdowns are rebuilt each time a warehouse is chosen, each given the same
            // direction value of 12.
            showIndicatorDialog(listProducts, pmshowView!!, pmsetTextView!!, 12)
            val ggonshowView = SideslipOneView?.findViewById<ImageView>(R.id.sideslip_ggone_iv)
            val ggonesetTextView = SideslipOneView?.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone)
            showIndicatorDialog(listGg, ggonshowView!!, ggonesetTextView!!, 12)
            val ckshowView = SideslipOneView?.findViewById<ImageView>(R.id.sideslip_ckfs_iv)
            val cksetTextView = SideslipOneView?.findViewById<AutoCompleteTextView>(R.id.sideslip_ckfs)
            showIndicatorDialog(listOutModes, ckshowView!!, cksetTextView!!, 12)
    }

    /**
     * 展示下拉箭头弹出的框
     */
    private fun showIndicatorDialog(list: ArrayList<QueriesBaseDataEntity.QueriesTypesList>?, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {
        // Only the name of each entry is kept, so a null list gives an empty popup and no
        // suggestions.
        val dialogList = ArrayList<String>()
        if (list != null) {
            for (pos in list.indices) {
                dialogList.add(list[pos].name)
            }
        }
        // Declared before the builder runs so that the row click handler, built inside the chain,
        // can reach the dialog. By the time a row is clicked, the variable holds the created
        // dialog.
        var indicatorDialog: IndicatorDialog? = null
        indicatorDialog = IndicatorBuilder(this)
                .width(400)
                .height(DensityUtil.dip2px(this, 200F))//设置IndicatorDialog宽度、高度
                .ArrowDirection(showFs) //箭头方向设置
                .bgColor(android.graphics.Color.WHITE)//背景颜色
                .gravity(689) //对齐方式
                .ArrowRectage(0.9f)//这个就是针对那个显示方向是相对总体宽度的百分比
                .layoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))//同LayoutManager
                .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, dialogList) {
                    override fun convert(helper: BaseViewHolder, item: String) {
                        helper.setText(R.id.item_indicator_tv, item)
                        helper.convertView.setOnClickListener {
                            //选中后填入输入框并关闭弹出框
                            setTextView.setText(item)
                            indicatorDialog?.dismiss()
                        }
                    }
                })
                .create()
        // setOnClickListener replaces any listener from an earlier call, so after a warehouse
        // change the arrow toggles only the newest popup.
        showView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (indicatorDialog!!.isShowing) {
                    indicatorDialog!!.dismiss()
                } else {
                    indicatorDialog!!.show(showView)//需要显示的view
                }
            }
        })
        //*********输入事件监听器
        val adapter = SearchAdapter(this, R.layout.item_onestring_layout, dialogList, -1)
        // With a threshold of 1, suggestions start after the first typed character and come from
        // the same names the popup lists.
        setTextView.threshold = 1
        setTextView.setAdapter(adapter)
    }


    private fun initTwoViews() {

    }

    private fun initThreeViews() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)//设置列表垂直显示
        queries_rv.layoutManager = linearLayoutManager
        threeViewAdapter = object : BaseQuickAdapter<ElectronicBillEntity>(R.layout.item_electronicbill_queries_layout, threeViewRvData) {
            override fun convert(helper: BaseViewHolder, item: ElectronicBillEntity) {
                // The ordinal comes from XuHao, which disposeListData sets; a missing value prints
                // only the separator.
                helper.getView<TextView>(R.id.item_ordinal_tv).text = StringIsNullConvert(item.XuHao, "") + "、"
                var ckStr: String
                // Only bills whose out_way is 罢单出库 get an extra line with the pickup password.
                if (!TextUtils.isEmpty(item.out_way) && item.out_way == "罢单出库") {
                    ckStr = "\n提货密码：" + item.delivery_pwd
                } else {
                    ckStr = ""
                }
                // The three norms are joined with *, and each missing part shows 无. For example,
                // norms1 1.5, no norms2 and norms3 C print as 1.5*无*C.
                helper.getView<TextView>(R.id.item_electronicbill_rv_text_one).text =
                        StringIsNullConvert(item.delivery_unit_name, "")+"\n客户提单号：" + StringIsNullConvert(item.bill_no, "") + "    " + StringIsNullConvert(item.delivery_car_id, "") + "\n" + StringIsNullConvert(item.product_name, "") +
                                "    " + StringIsNullConvert(item.material, "") + "    " + StringIsNullConvert(item.norms1, "无") +
                                "*" + StringIsNullConvert(item.norms2, "无") + "*" + StringIsNullConvert(item.norms3, "无") +
                                "    " + StringIsNullConvert(item.production, "") + "\n提单号：" + StringIsNullConvert(item.bill_id, "") + "   出库方式：" + StringIsNullConvert(item.out_way, "") + ckStr+"\n预提件数：" + StringIsNullConvert(item.pre_number, "")+"   预提重量：" + StringIsNullConvert(item.pre_quantity, "")
                helper.getView<TextView>(R.id.item_electronicbill_rv_stzl).text = "实提重量：" + StringIsNullConvert(item.real_quantity, "")
                val statusStr = StringIsNullConvert(item.bill_status, "")
                // The reverse of the status mapping in queryElecBillList; a code that is not
                // listed writes nothing.
                when (statusStr) {
                    "NP" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "未通过"
                    "WA" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "待审核"
                    "WB" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "待罢单"
                    "WC" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "待作废"
                    "WE" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "待换票"
                    "FD" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "已完结"
                    "FE" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "已换票"
                    "BD" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "已罢单"
                    "CD" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "已作废"
                    "PE" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "部分换票"
                    "ED" -> helper.getView<TextView>(R.id.item_electronicbill_rv_zt).text = "已过期"
                }
            }
        }
        queries_rv.adapter = threeViewAdapter
        (threeViewAdapter as BaseQuickAdapter<ElectronicBillEntity>).setOnRecyclerViewItemClickListener(object : BaseQuickAdapter.OnRecyclerViewItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val toBill = (threeViewAdapter as BaseQuickAdapter<ElectronicBillEntity>).getItem(position)
                val bundle = Bundle()
                // The whole entity goes to the details screen as a Serializable under
                // IntentPostConstants.electronicBillEntity.
                bundle.putSerializable(IntentPostConstants.electronicBillEntity, toBill as Serializable?)
                ActivityUtils.goForward(this@ElectronicBillQueriesActivity, ElectronicBillDetailsActivity::class.java, bundle, false)
            }
        })
        queries_rv.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Returning true consumes the event, so the list ignores it.
                if (isStartRefreshing) {
                    return true
                }
                return false
            }
        })
    }

    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            // Returning false for every state declines the pull-down refresh, so new data comes
            // only from the footer path and the query buttons.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {//头部刷新
                ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH)
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {//底部刷新
                // queryElecBillList only starts the request, so refreshComplete runs before the
                // page arrives, and the totalPage check uses the value from an earlier reply. With
                // totalPage 3, the pull that requests page 3 leaves BOTH mode on, and the next
                // pull requests page 4 and then switches to REFRESH.
                pageIndex++
                queryElecBillList()
                ptr_refresh_layout.refreshComplete()//刷新结束
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }
        })
        ptr_refresh_layout.disableWhenHorizontalMove(true)// 是不是阻止水平的移动
        ptr_refresh_layout.setResistance(1.2f)// 阻力
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2f)
        ptr_refresh_layout.setDurationToClose(500)// 完成刷新之后，这个控件回到原来的高度消失的时间，毫秒
        ptr_refresh_layout.setResistanceHeader(2.2f)//头部阻力
    }

    override fun loadData() {
    }

    /**
     * 调用仓储账户查询接口，查询默认的仓储账户
     */
    private fun getWarehouseAccount() {
        // Sends only the token; WarehouseAccountSubscriber, which is given this activity, handles
        // the reply.
        var requestObject: JSONObject? = JSONObject()
        try {
            requestObject?.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The body that NetWork.postData builds for this method name is passed to the API in
        // string form.
        val postDataBody = NetWork.postData("getOwnStorage", requestObject!!)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnStorage(postDataBody.toString()), WarehouseAccountSubscriber(this))
    }

    fun getOwnWhouseAccount(partyId: String) {
        var requestObject: JSONObject? = JSONObject()
        try {
            requestObject?.put("token", AppUserInfo(this).token)
            // accountType is always T, and the warehouse is named by partyId, the value oneMapList
            // holds for the chosen name.
            requestObject?.put("warehousePartyId", partyId)
            requestObject?.put("accountType", "T")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postDataBody = NetWork.postData("getOwnWhouseAccount", requestObject!!)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.Queries_getOwnWhouseAccount(postDataBody.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
            override fun _onSuccess(t: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                LogUtils.i("获取仓储账户查询接口获取的数据结果：" + t.toString())
                if (t.error_code == "0") {
                    // Fills the same list instance that was given to twoselectDialog rather than
                    // creating a new one. For owners A and B the list becomes 全部, A, B, and both
                    // maps gain keys A and B but not 全部.
                    twoStringList.add("全部")
                    val responseList = t.detail!!.list
                    for (pos in responseList!!.indices) {
                        twoMapList.put("" + responseList[pos].cargoOwner, "" + responseList[pos].accountId)
                        twoMapListBf.put("" + responseList[pos].cargoOwner, "" + responseList[pos].warehouseSysPk)
                        twoStringList.add("" + responseList[pos].cargoOwner)
                    }
                    // Preselects 全部 in the dialog, while tv_select_two keeps its 货主 text until the
                    // user picks an owner.
                    twoselectDialog!!.setSelectStr(twoStringList[0])
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
            }

        })
    }

    /**
     * 调用提单列表查询接口，查询对应的数据
     */
    private fun queryElecBillList() {
        var requestObject: JSONObject? = JSONObject()
        var jsonObject: JSONObject? = JSONObject()
        try {
            accountId = "" + StringIsNull(twoMapList[tv_select_two.text.toString()], "")
            requestObject?.put("token", AppUserInfo(this).token)
            // Filters are keyed by the texts currently shown: the warehouse text looks up
            // oneMapListbf and the owner text looks up twoMapListBf.
            requestObject?.put("warehouse_id", StringIsNull(oneMapListbf[tv_select_one.text.toString()], null))//仓库编码
            requestObject?.put("warehouse_sys_pk", StringIsNull(twoMapListBf[tv_select_two.text.toString()], null))//仓储账户主键
            // Each free-text side-panel field goes through StringIsNull, with null as its second
            // argument, before it is put.
            requestObject?.put("bill_no", StringIsNull(sideslipOne!!.findViewById<AutoCompleteTextView>(R.id.sideslip_tdh).text.toString(), null))//提单号
            requestObject?.put("product_name", StringIsNull(sideslipOne!!.findViewById<AutoCompleteTextView>(R.id.sideslip_pm).text.toString(), null))//品名
            requestObject?.put("norms1", StringIsNull(sideslipOne!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ggone).text.toString(), null))//规格
            requestObject?.put("start_time", StringIsNull(sideslipOne!!.findViewById<TextView>(R.id.sideslip_kpsj_starttime).text.toString(), null))//开票起始
            requestObject?.put("end_time", StringIsNull(sideslipOne!!.findViewById<TextView>(R.id.sideslip_kpsj_endtime).text.toString(), null))//开票结束
            // For example, a state label of 部分换票 sends bill_status PE, and any text outside the
            // eleven labels sends no bill_status.
            when (sideslipOne!!.findViewById<TextView>(R.id.sideslip_state).text.toString()) {
                "待审核" -> requestObject?.put("bill_status", "WA")
                "未通过" -> requestObject?.put("bill_status", "NP")
                "待罢单" -> requestObject?.put("bill_status", "WB")
                "已罢单" -> requestObject?.put("bill_status", "BD")
                "待换票" -> requestObject?.put("bill_status", "WE")
                "部分换票" -> requestObject?.put("bill_status", "PE")
                "已换票" -> requestObject?.put("bill_status", "FE")
                "已过期" -> requestObject?.put("bill_status", "ED")
                "待作废" -> requestObject?.put("bill_status", "WC")
                "已作废" -> requestObject?.put("bill_status", "CD")
                "已完结" -> requestObject?.put("bill_status", "FD")
            }
            // With org.json, putting null removes the key, so the request carries no print_status.
            requestObject?.put("print_status", null)//打印状态
            requestObject?.put("delivery_unit_name", StringIsNull(sideslipOne!!.findViewById<AutoCompleteTextView>(R.id.sideslip_thdw).text.toString(), null))//提货单位名称
            requestObject?.put("out_way", StringIsNull(sideslipOne!!.findViewById<AutoCompleteTextView>(R.id.sideslip_ckfs).text.toString(), null))//出库方式
            requestObject?.put("delivery_car_id", StringIsNull(sideslipOne!!.findViewById<AutoCompleteTextView>(R.id.sideslip_thch).text.toString(), null))//提货车号
            // The page object nests currentPage and pageSize, for example currentPage 2 and
            // pageSize 30 on the first pull-up after a fresh query.
            jsonObject?.put("currentPage", pageIndex)
            jsonObject?.put("pageSize", pageSize)
            requestObject?.put("page", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postDataBody = NetWork.postData("queryElecBillList", requestObject!!)
        val api = NetWork.createApi(GetApi::class.java)
        addSubscription(api.ElectronicBill_queryElecBillList(postDataBody.toString()), object : RxSubscribe<HttpResult<PageResult<ElectronicBillEntity>>>() {
            override fun _onSuccess(t: HttpResult<PageResult<ElectronicBillEntity>>) {
                LogUtils.i("列表数据查询接口获取的数据结果：" + t.toString())
                // Any error_code other than "0", or an error callback, leaves the list as it was,
                // ends the loading view and shows a notice.
                if (t.error_code == "0") {
                    // The page goes to disposeListData, which appends it to the rows rather than
                    // replacing them.
                    disposeListData(t.detail!!)
                } else {
                    loading_layout.showContent()
                    Toasty.info(this@ElectronicBillQueriesActivity, "查询失败，请稍后重试").show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("列表数据查询接口获取的结果的错误原因：" + message)
                loading_layout.showContent()
                Toasty.info(this@ElectronicBillQueriesActivity, "查询失败，请稍后重试").show()
            }

        })
    }

    /**
     * 列表数据的处理
     */
    private fun disposeListData(detail: PageResult<ElectronicBillEntity>) {
        // The header text is hidden whatever the reply contains.
        electronicbill_rv_head_text.visibility = View.GONE
        // Counts are taken only when the reply has a page block; otherwise total and totalPage
        // keep their previous values. The fallback arguments are 0 for total and 1 for totalPage.
        if (detail.page != null) {
            queries_num_tv.text = "共" + StringIsNullConvert(detail.page!!.totalRecord, "") + "条记录"
            total = IntIsNullConvert(detail.page!!.totalRecord, 0)//总条数
            totalPage = IntIsNullConvert(detail.page!!.totalPage, 1)
        }
        val list = detail.list!!
        // Numbering continues from index. For example, a second page of 30 rows after a first page
        // of 30 gets 31 to 60.
        for (pos in list.indices) {
            index++
            list[pos].XuHao = "" + index
        }
        threeViewRvData.addAll(list)
        threeViewAdapter!!.notifyDataSetChanged()
        // Emptiness is judged on all rows loaded so far, so an empty later page still shows the
        // content when earlier pages had rows.
        if (threeViewRvData.size > 0) {
            loading_layout.showContent()
            electronicbill_rv_head_text.visibility = View.GONE
        } else {
            electronicbill_rv_head_text.visibility = View.GONE
            loading_layout.showCenterEmpty()
            loading_layout.setCenterNodataText("未查询到您的数据！")
        }
        isStartRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        loading_layout.clearLodingAami()
        // The helper is closed only while mDB is open, and both references are cleared after
        // closing.
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }
}
