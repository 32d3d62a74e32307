/*
 * Edits an electronic pickup bill passed in through the intent, mainly to add supplementary car
 * numbers, and sends the edited bill to the server. Two inflated header views hold the form: the
 * first carries the outbound method, delivery unit, expiry time and car numbers, and the second
 * carries the limit mode, quantities, material text, auditors and the commit button. loadData
 * fills both views from the ElectronicBillDetailsEntity and only makes pickers editable for bills
 * with status NP or WC, while asynchronous requests for the delivery-unit lists, the auditor list
 * and the billable quantity write their results back into the same views and fields when they
 * return. Car numbers are remembered in the local CarNuminfo table: onResume prunes it to the last
 * ten days and loads it as autocomplete history, and addElecBill records the submitted numbers
 * again. Auditor choices arrive as EventBus MessageEvents and wait in centerShMapList until
 * addElecBill sends them.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.content.ContentValues
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorBuilder
import com.bridarex.cqdazong.direr.appsharelib.indicatordialog.IndicatorDialog
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.SearchAdapter
import com.bridarex.cqdazong.direr.base.baseview.SimpleSearchAdapter
import com.bridarex.cqdazong.direr.main.dialog.SelectAuditInfoDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.PickUnitEntity
import com.bridarex.cqdazong.direr.main.entity.PickingItemEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 补录车号页面
 */
class ModificationBillActivitySpecial : AppBarRvBaseActivity() {

    /**
     * Head view inflated from modificationbill_head_layout_s; loadData, the unit-list callbacks
     * and addElecBill all look up fields in it with !!, so initAddLayout must have run before any
     * of them.
     */
    private var oneView: View? = null
    /**
     * Body view inflated from modificationbill_body_layout_s, holding the limit mode, quantities,
     * auditor area and commit button; disposeAuditUsers, validateElecBill and onMessageEvent write
     * into it from callbacks.
     */
    private var twoView: View? = null

    //传递进来的详情实体
    private var itemEntity: ElectronicBillDetailsEntity? = null

    /**
     * Expiry time string, seeded from the entity in the editable states and overwritten by the
     * time picker; addElecBill reads the expiry from the text view rather than from this field.
     */
    private var startTime = ""

    //提货单位字符串数据源
    private var selectThdwStirngList: ArrayList<String> = arrayListOf()
    //提货单位Map数据源
    private var selectThdwMapList: MutableMap<String, String> = hashMapOf()
    //原库划转、罢单出库的提货单位字符串数据源
    private var selectThdwStirngListTwo: ArrayList<String> = arrayListOf()
    //原库划转、罢单出库的提货单位Map数据源
    private var selectThdwMapListTwo: MutableMap<String, String> = hashMapOf()
    //审核人提交
    private var centerShMapList: MutableMap<String, ArrayList<ElecBillAuditUsersEntity>> = hashMapOf()

    /**
     * Replaced on every onResume after the previous helper is closed; queryCarNum, insertCarNum
     * and updateData cast it to SQLdbHelper, so they need onResume to have run first.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    /**
     * Reassigned by each database method to the helper's readable or writable database right
     * before use, so it always refers to the most recently requested handle.
     */
    private var mDB: SQLiteDatabase? = null

    /**
     * Registration here is paired with the unregister in onDestroy; without it onMessageEvent
     * would never receive the auditor selection.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "补录车号", false)
        //EventBus注册
        EventBus.getDefault().register(this)
    }

    override fun initAddLayout() {

        // Headers are added in call order, so the head layout sits above the body layout in the
        // list.
        oneView = layoutInflater.inflate(R.layout.modificationbill_head_layout_s, null)
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)

        twoView = layoutInflater.inflate(R.layout.modificationbill_body_layout_s, null)
        // initTwoViews also starts the auditor-list request, so that request goes out as soon as
        // the body layout exists.
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
    }


    /**
     * Suggestion adapter for the supplementary car-number field; its data is thcpDataList, and
     * onTextChanged hands that list back to it on every edit.
     */
    private var thcpAdapter: SimpleSearchAdapter<String>? = null
    /**
     * Wires the supplementary car-number field so typed text is split at the last comma and a
     * picked suggestion replaces only the last entry, keeping earlier entries.
     */
    private fun initOneViews(oneView: View) {
        //提货车号
        thcpAdapter = SimpleSearchAdapter(this, R.layout.item_onestring_layout, thcpDataList, 5)
        // thcpDataList is the same instance onResume clears and refills, so the adapter sees
        // history loaded after this setup.
        oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).setAdapter(thcpAdapter)
        // 获得焦点时弹出历史车号
        oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch)
                .onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Shows the history list as soon as the field gains focus, without waiting for a
                // typed character.
                oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).showDropDown()
            }
        }
        // 点击输入框
        oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch)
                .setOnClickListener {
                    // A tap on a field that already has focus does not fire the focus listener, so
                    // the click opens the list again.
                    oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).showDropDown()
                }
        //提货车号选择绑定
        oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).setOnItemClickListener { parent, view, position, id ->
            var currentSelect: String
            try {
                // If reading the adapter's currentList at this position throws, the entry at the
                // same position in thcpDataList is used instead.
                currentSelect = thcpAdapter!!.currentList[position]
            } catch (e: Exception) {
                currentSelect = thcpDataList[position]
            }
            // Keeps everything up to the last comma and replaces only the last entry. Example:
            // with "A1，B" typed, currentCHvalue is "A1，", and picking "B22" sets the text to
            // "A1，B22".
            oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch)
                    .setText(currentCHvalue + currentSelect)
            // setText runs the text watcher synchronously, which stores a prefix again; clearing
            // it after that call leaves the prefix empty until the next edit.
            currentCHvalue = ""
            // Moves the cursor to the end so the next typed number follows the picked one.
            oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).setSelection(oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).text.length)
        }
        //提货车号监听,搜索限定
        oneView.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // ASCII commas are turned into full-width ones before the check, so both count as
                // separators; when the text before the change has no separator, the stored prefix
                // is dropped.
                if (!s.toString().trim().replace(",", "，").contains("，")) {
                    currentCHvalue = ""
                    Log.d("lxjjjjj_beforeText", currentCHvalue)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Resets the adapter's source list on each keystroke so filtering always works on
                // the current history.
                thcpAdapter!!.setOriginalValues(thcpDataList)
                val queryStr = s.toString().trim().replace(",", "，")
                if (queryStr.contains("，")) {
                    // The prefix is everything up to and including the last separator, always in
                    // full-width form. Example: " A1,B2,C" trims to "A1,B2,C", becomes "A1，B2，C",
                    // and the prefix is "A1，B2，".
                    currentCHvalue = queryStr.substring(0, queryStr.lastIndexOf("，") + 1)
                    Log.d("lxjjjjj_onTextChanged", currentCHvalue)
                }
            }
        })
    }

    /**
     * 构建二个框
     */
    private fun initTwoViews(view: View) {

        // One dialog instance is created per layout build and shown again on each button press.
        val selectAuditInfoDialog = SelectAuditInfoDialog()
        //审核人
        view.findViewById<Button>(R.id.select_sh_info).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses the platform fragmentManager of the activity, not a support fragment
                // manager.
                selectAuditInfoDialog.show(fragmentManager, "")
            }
        })

        elecBillAuditUsers()

    }


    /**
     * 电子提单审核人列表获取
     */
    private fun elecBillAuditUsers() {

        // Sends only the user's token; the returned list is not stored here, it only decides in
        // disposeAuditUsers whether the auditor button row appears.
        val token = AppUserInfo(this).token

        //获取数据MapData
        val map = JSONObject()
        try {
            map.put("token", token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val postData = NetWork.postData("elecBillAuditUsers", map)
        // 创建RetrofitApi实例
        val retrofitsApi = NetWork.createApi(GetApi::class.java)
        // 提交Api接口
        val addSubscription = retrofitsApi.OpenBill_elecBillAuditUsers(postData.toString())

        addSubscription(addSubscription, object : RxSubscribe<HttpResult<PageResult<ElecBillAuditUsersEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<ElecBillAuditUsersEntity>>) {
                LogUtils.i("电子提单审核人列表获取的数据结果：$httpResult")
                // error_code "0" marks success; any other code shows the server's error_msg as a
                // toast.
                if (httpResult.error_code == "0") {
                    //处理人列表
                    disposeAuditUsers(httpResult.detail)
                } else {
                    Toasty.info(this@ModificationBillActivitySpecial, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(e: String) {
                // Failures are only logged, so select_sh_lin keeps whatever visibility the layout
                // gave it.
                LogUtils.i("电子提单审核人列表获取的结果的错误原因：$e")
            }
        })

    }

    //处理人列表
    private fun disposeAuditUsers(detail: PageResult<ElecBillAuditUsersEntity>?) {
        if (detail != null) {
            // Dereferences itemEntity with !!, so loadData must have set it before this response
            // arrives.
            var bill_statusCS = DataConvertUtils.StringIsNullConvert(itemEntity!!.bill_status,"")
            // Only NP and WC show the auditor picker, the same statuses loadData treats as
            // editable; a null detail hides the row.
            if (bill_statusCS == "NP" || bill_statusCS == "WC"){
                //显示按钮
                twoView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.VISIBLE
            }else{
                //隐藏按钮
                twoView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.GONE
            }
        } else {
            //不显示按钮
            twoView!!.findViewById<LinearLayout>(R.id.select_sh_lin).visibility = View.GONE
        }
    }

    /**
     * 当前已输入的车号前缀（最后一个逗号及之前的部分）
     */
    private var currentCHvalue = ""

    /**
     * This pattern sorts the same way as text and as time, and SQLite datetime() parses it, which
     * the pruning query in onResume and the stored timemap values depend on.
     */
    private val simpleDataFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Car-number history read from CarNuminfo, shared by reference with thcpAdapter.
     */
    private val thcpDataList = arrayListOf<String>()

    override fun onResume() {
        super.onResume()
        // Cleared before reloading so each resume does not append the table's rows a second time.
        thcpDataList.clear()
        // Closes the helper from an earlier resume before creating a new one, so repeated resumes
        // do not leave several helpers open.
        dbHelper?.close()
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        // Write-ahead logging is enabled before the first database is opened from this helper.
        mDB = (dbHelper as SQLdbHelper).writableDatabase
        //删除10天之前数据
        val calendar = Calendar.getInstance()
        // Cutoff is the current time minus ten days, in the same pattern as timemap.
        calendar.add(Calendar.DATE, -10)
        //删除
        val dataDel = calendar.time
        // Rows whose timemap is earlier than the cutoff are removed; a timemap that datetime()
        // cannot parse yields NULL, the comparison is then not true, and such rows stay.
        val delBefore = "DELETE FROM CarNuminfo where datetime(timemap) < '" + simpleDataFormat.format(dataDel) + "'"
        mDB!!.execSQL(delBefore)
        //查询
        val cursor = mDB!!.rawQuery("SELECT * FROM CarNuminfo", null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val carNum = cursor.getString(cursor.getColumnIndex("carnum"))
                val timeMap = cursor.getString(cursor.getColumnIndex("timemap"))

                // Rows that share a car number show up as repeated suggestions.
                thcpDataList.add(carNum)
                Log.d("lxjTest", "$carNum 时间：$timeMap")
            }
            cursor.close()
        }
    }

    /**
     * 填入车号关键字到临时表中,都是用逗号隔开的情况
     *
     * @param num 字符串
     */
    fun queryCarNum(num: String) {
        // Full-width commas are normalised to ASCII first, and the split still accepts both.
        val currentStr = num.replace("，", ",").trim()
        val carNumArray = currentStr.split(",", "，")

        val carNumList = arrayListOf<String>()
        // split always returns at least one element, so this check is true even for empty input.
        if (carNumArray.isNotEmpty()) {
            //拼接SQL词句，车号以参数绑定
            var sqlStr = ""
            val carNumArraySize = carNumArray.size
            for (i in 0 until carNumArraySize) {
                // Empty pieces from ",," or a trailing comma are skipped, and each kept number is
                // trimmed before it is bound.
                if (!TextUtils.isEmpty(carNumArray[i])) {
                    carNumList.add(carNumArray[i].trim())
                    sqlStr += "carnum = ?" + " or "
                }
            }

            // Cuts the final "or " from the clause. Example: two numbers build "carnum = ? or
            // carnum = ? or ", which becomes "carnum = ? or carnum = ? ". With no kept number
            // sqlStr is empty, substring gets a negative end and throws, and the try in
            // addElecBill absorbs it.
            sqlStr = sqlStr.substring(0, sqlStr.length - 3)


            // Car numbers reach SQLite only as bind arguments, matched by position to the "?"
            // placeholders.
            val querySql = "select * from CarNuminfo where $sqlStr"

            // The cast requires dbHelper to be set by onResume.
            mDB = (dbHelper as SQLdbHelper).readableDatabase

            // 查询
            val cursor = mDB!!.rawQuery(querySql, carNumList.toTypedArray())
            // 已存在的数据
            val currentDataList=arrayListOf<String>()
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val carNum = cursor.getString(cursor.getColumnIndex("carnum"))
                    currentDataList.add(carNum)
                }
                cursor.close()
                //如果页面有数据输入
                if (carNumList.size > 0) {
                    //如果查询有数据
                    if (currentDataList.size > 0) {
                        //已存在的更新时间，不存在的新增
                        val carNumListSize = carNumList.size
                        for (i in 0 until carNumListSize) {
                            // Numbers already in the table get a fresh timemap, which keeps them
                            // past the next ten-day pruning; the rest are inserted as new rows.
                            if (currentDataList.contains(carNumList[i])) {
                                updateData(carNumList[i])
                            } else {
                                insertCarNum(carNumList[i])
                            }
                        }


                    } else {
                        //全部新增
                        for (carnum in carNumList) {
                            // No stored row matched, so every entered number becomes a new row.
                            insertCarNum(carnum)
                        }
                    }
                }

            } else {
                for (carnum in carNumList) {
                    // Without a cursor no existing rows are known, so every entered number is
                    // inserted.
                    insertCarNum(carnum)
                }
            }
        }

    }

    /**
     * Adds one row tagged type "car" with the current time; it does not check for an existing row,
     * so queryCarNum decides between insert and update.
     */
    fun insertCarNum(carNum: String) {
        mDB = (dbHelper as SQLdbHelper).writableDatabase

        //新增
        val cv = ContentValues()
        cv.put("type", "car")
        //车号
        cv.put("carnum", carNum)
        // Same pattern as the pruning cutoff, so the datetime() comparison in onResume can read
        // it.
        cv.put("timemap", simpleDataFormat.format(Date()))

        mDB!!.insert("CarNuminfo", null, cv)

        Log.d("lxj_insertCarNum", "carNum:$carNum")
    }

    /**
     * Refreshes timemap for every row whose carnum equals name, keeping that number in the history
     * window.
     */
    private fun updateData(name: String) {
        mDB = (dbHelper as SQLdbHelper).writableDatabase

        val sql = "update CarNuminfo set timemap = ? where carnum = ?"
        mDB!!.execSQL(sql, arrayOf<Any>(simpleDataFormat.format(Date()), name))

        Log.d("lxj_updateData", name)
    }

    override fun loadData() {
        super.loadData()
        //提货单位
        queryOrgCustomerInfoList()

        if (intent != null) {
            // extras is dereferenced directly; when itemEntity is null nothing below runs and the
            // commit button gets no listener.
            itemEntity = intent.extras.getSerializable(IntentPostConstants.electronicBillDetailsEntity) as ElectronicBillDetailsEntity?

            if (itemEntity != null) {
                //提货库位
                oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckth)
                    .text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.warehouse_name, "")
                //货主单位
                oneView!!.findViewById<TextView>(R.id.tv_modificationbill_hzdw)
                    .text = "" + DataConvertUtils.StringIsNullConvert(itemEntity!!.cargo_owner, "")
                //查询台账的提货单位
                queryStorageAccount(itemEntity!!.warehouse_id)
                //出库方式，原库划转，罢单出库特殊处理
                var bill_statuss=DataConvertUtils.StringIsNullConvert(itemEntity!!.bill_status, "")
                // NP and WC are the only statuses that get the method picker, time picker and
                // editable fields.
                if (bill_statuss == "NP" || bill_statuss == "WC"){
                    //加工出库，提货出库，原库划转或罢单出库
                    val ckfsList = arrayListOf<String>()
                    var oldBillCS = DataConvertUtils.StringIsNullConvert(itemEntity!!.old_bill_id,"")
                    // A bill with old_bill_id offers only 提货出库 and 加工出库; an original bill also
                    // offers 原库划转 and 罢单出库.
                    if (oldBillCS!=""){
                        //非原始单据，只有提货出库和加工出库
                        ckfsList.add("提货出库")
                        ckfsList.add("加工出库")
                    }else{
                        //原始单据
                        ckfsList.add("提货出库")
                        ckfsList.add("加工出库")
                        ckfsList.add("原库划转")
                        ckfsList.add("罢单出库")
                    }

                    val selectDialog = SelectDialog(this, ckfsList)
                    selectDialog.setDialogMode(1)
                    selectDialog.setSelectStr("提货出库")
                    selectDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                        // Picking a method swaps which unit list feeds the delivery-unit
                        // suggestions: the first list for 提货出库 and 加工出库, the second for 原库划转 and
                        // 罢单出库.
                        override fun onClick(selectStr: String) {
                            oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text = selectStr + ""
                            if (oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString() == "提货出库" || oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString() == "加工出库") {
                                val showList = arrayListOf<String>()
                                showList.clear()
                                val showSize = selectThdwStirngList.size
                                for (k in 0 until showSize) {
                                    showList.add(selectThdwStirngList[k])
                                }
                                // Copies the list so the suggestion adapter gets its own list, not
                                // the field that later responses append to.
                                this@ModificationBillActivitySpecial.showIndicatorDialog(showList, oneView!!.findViewById(R.id.modificationbill_thdw_iv), oneView!!.findViewById(R.id.tv_modificationbill_thdw), 12)
                            } else if (oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString() == "原库划转" || oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString() == "罢单出库") {
                                val showList = arrayListOf<String>()
                                showList.clear()
                                val showSize = selectThdwStirngListTwo.size
                                for (k in 0 until showSize) {
                                    showList.add(selectThdwStirngListTwo[k])
                                }
                                this@ModificationBillActivitySpecial.showIndicatorDialog(showList, oneView!!.findViewById(R.id.modificationbill_thdw_iv), oneView!!.findViewById(R.id.tv_modificationbill_thdw), 12)
                            }

                        }
                    })

                    val selectDialog1 = oneView!!.findViewById<RelativeLayout>(R.id.seleter_ckfs)
                    // Tapping the method row opens the picker built above.
                    selectDialog1.setOnClickListener { selectDialog.show() }
                    //出库方式
                    oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs)
                            .text = "" + itemEntity!!.out_way

                    //过期时间
                    oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time)
                            .text = "" + itemEntity!!.bill_expiration_time


                    // Starts from the entity's expiry so startTime has a value even if the picker
                    // is never used.
                    startTime = itemEntity!!.bill_expiration_time
                    val timePickerDialog = TimePickerDialog(this)
                    timePickerDialog.setDialogMode(1)
                    timePickerDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
                        override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                            // Month and day are not zero-padded. Example: month 3, day 7, hour
                            // "09", minute "30" shows "…-3-7 09:30:00", and that text is what
                            // addElecBill sends.
                            oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time)
                                    .text = "" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00"
                            startTime = oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time).text.toString()
                            // The text already ends in ":00", so startTime ends in ":00:00".
                            startTime += ":00"
                        }

                    })
                    // Tapping the time row opens the picker.
                    oneView!!.findViewById<RelativeLayout>(R.id.seleter_time).setOnClickListener { timePickerDialog.show() }
                    //提货单位
                    oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw)
                            .setText("" + itemEntity!!.delivery_unit_name)
                }else{
                    //不是可编辑的单据时，出库方式界面改为文本显示
                    //出库方式
                    oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs)
                        .text = "" + itemEntity!!.out_way

                    //过期时间
                    oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time)
                        .text = "" + itemEntity!!.bill_expiration_time
                    //提货单位
                    oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw)
                        .setText("" + itemEntity!!.delivery_unit_name)
                    //提货单位
                    oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw)
                        .isEnabled = false
                }
                //提货单位不可编辑
                oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw)
                    .setText("" + itemEntity!!.delivery_unit_name)
                // In every state the delivery unit ends read-only, overriding the assignment made
                // in the editable branch.
                oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw)
                    .isEnabled = false
                //提货车号
                oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thch)
                    .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.delivery_car_id, ""))
                // The original car number is shown but cannot be edited; the supplementary field
                // below starts with the same value and stays editable.
                oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thch)
                    .isEnabled = false
                //补录车号
                oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch)
                    .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.delivery_car_id, ""))

                //限提分等
                var limit_weightStr = DataConvertUtils.StringIsNullConvert(itemEntity!!.limit_weight, "")

                // Codes map to labels; any other code is shown unchanged. addElecBill maps the
                // labels back.
                when (limit_weightStr) {
                    "U" -> limit_weightStr = "上限"
                    "D" -> limit_weightStr = "下限"
                    "N" -> limit_weightStr = "无"
                    "C" -> limit_weightStr = "清库"
                }
                // The limit label is shown in every state; only original NP or WC bills get a
                // picker for it.
                twoView!!.findViewById<TextView>(R.id.tv_ceasebill_xtfd).text = limit_weightStr

                if (bill_statuss == "NP" || bill_statuss == "WC"){
                    var old_bill_idCS = DataConvertUtils.StringIsNullConvert(itemEntity!!.old_bill_id, "")
                    // Only original bills in NP or WC get the limit picker and editable quantity
                    // fields; bills with old_bill_id show them read-only.
                    if (old_bill_idCS==""){
                        //限提分等
                        val xtfdList = arrayListOf<String>()
                        // Label order in the picker; the dialog's initial selection is set to 下限.
                        xtfdList.add("下限")
                        xtfdList.add("上限")
                        xtfdList.add("无")
                        xtfdList.add("清库")

                        val selectDialog = SelectDialog(this, xtfdList)
                        selectDialog.setDialogMode(1)
                        selectDialog.setSelectStr("下限")
                        selectDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
                            override fun onClick(selectStr: String) {
                                twoView!!.findViewById<TextView>(R.id.tv_ceasebill_xtfd).text = selectStr + ""
                            }
                        })

                        val selectDialog1 = twoView!!.findViewById<RelativeLayout>(R.id.rl_ceasebill_xtfd)
                        // Tapping the limit row opens its picker.
                        selectDialog1.setOnClickListener { selectDialog.show() }

                        //已提结数
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs)
                            .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_number, ""))
                        //已提重量
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl)
                            .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_quantity, ""))
                    }else{
                        //已提结数
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs)
                            .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_number, ""))
                        //不可以编辑
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs)
                                .isEnabled = false
                        //已提重量
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl)
                            .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_quantity, ""))
                        //不可以编辑
                        twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl)
                                .isEnabled = false
                    }
                }else{
                    //已提结数
                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs)
                        .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_number, ""))
                    //不可以编辑
                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs)
                        .isEnabled = false
                    //已提重量
                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl)
                        .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_quantity, ""))
                    //不可以编辑
                    twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl)
                        .isEnabled = false
                }

                //可开票量
                twoView!!.findViewById<TextView>(R.id.tv_ceasebill_kkpl)
                    .text = "可开票量：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.pre_quantity, "")
                //物资信息
                twoView!!.findViewById<TextView>(R.id.tv_ceasebill_wxzz)
                    .text = "品名：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.product_name, "") +
                        "   材质：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.material, "") +
                        "    规格：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.norms1, "") + "*" +
                        DataConvertUtils.StringIsNullConvert(itemEntity!!.norms2, "") + "*" +
                        DataConvertUtils.StringIsNullConvert(itemEntity!!.norms3, "") + "\n" +
                        "厂家：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.production, "") +
                        "   管理方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.management, "") +
                        "   计量方式：" + DataConvertUtils.StringIsNullConvert(itemEntity!!.meterage_mode, "")

                //单号
                twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_bill_no)
                    .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.bill_no, ""))
                //单号不用编辑
                twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_bill_no)
                    .isEnabled = false
                //备注
                twoView!!.findViewById<ClearEditText>(R.id.ed_ceasebill_bz)
                    .setText("" + DataConvertUtils.StringIsNullConvert(itemEntity!!.bill_remark, ""))
                //备注不可编辑
                twoView!!.findViewById<ClearEditText>(R.id.ed_ceasebill_bz)
                    .isEnabled = false

                // The ledger lookup, and with it the billable-quantity check, runs only for
                // original bills.
                val oldBillId = DataConvertUtils.StringIsNull(itemEntity!!.old_bill_id, "")
                if (oldBillId == "") {
                    queryPageStorageRecord()
                }


                //提交申请
                twoView!!.findViewById<Button>(R.id.bt_Commit).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // itemEntity is read at click time, so a pre_quantity already replaced by
                        // validateElecBill is the one passed in.
                        addElecBill(itemEntity!!)
                    }
                })
            }
        }
    }

    /**
     * 获取电子单据的物资信息
     */
    private fun queryPageStorageRecord() {
        // Requests the first page of twenty ledger records for the bill's warehouse party and
        // account page, with result "3" and accountType "T" passed as fixed filters.
        val token = AppUserInfo(this).token

        //获取数据MapData
        val map = JSONObject()
        try {
            map.put("token", token)

            map.put("party_id", DataConvertUtils.StringIsNull(itemEntity!!.warehouse_party_id, null))
            map.put("customers", DataConvertUtils.StringIsNull(itemEntity!!.warehouse_sys_pk, null))
            map.put("accountpage_id", DataConvertUtils.StringIsNull(itemEntity!!.account_page_no, null))
            map.put("result", "3")
            map.put("page", 1)
            map.put("page_size", 20)

            map.put("accountType", "T")

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val postData = NetWork.postData("getPageStorageRecord", map)
        // 创建RetrofitApi实例
        val retrofitsApi = NetWork.createApi(GetApi::class.java)
        // 提交Api接口
        val addSubscription = retrofitsApi.AccountBookQueries_getPageStorageRecord(postData.toString())

        addSubscription(addSubscription, object : RxSubscribe<HttpResult<AccountBookQueriesEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<AccountBookQueriesEntity>) {
                LogUtils.i("查询账页接口获取的数据结果：$httpResult")
                if (httpResult.error_code == "0") {
                    // Only the first ledger record is used; an empty list leaves the billable
                    // quantity showing the entity's pre_quantity.
                    val firstItem = httpResult.detail!!.items!!.firstOrNull()
                    if (firstItem != null) {
                        validateElecBill(firstItem as AccountBookQueriesEntity.AccountBookQueriesItemEntity)
                    }
                } else {
                    Toasty.info(this@ModificationBillActivitySpecial, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(e: String) {
                LogUtils.i("查询账页接口获取的结果的错误原因：$e")
            }
        })

    }

    /**
     * 获取电子提单的可开票量
     *
     * @param resultEntity
     */
    private fun validateElecBill(resultEntity: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {

        // Combines the bill's identifiers from itemEntity with available weight and material
        // fields from the ledger record to ask the server for the billable quantity.
        val token = AppUserInfo(this).token

        //获取数据MapData
        val map = JSONObject()
        try {
            map.put("token", token)

            map.put("warehouse_id", DataConvertUtils.StringIsNull(itemEntity!!.warehouse_id, null))
            map.put("bill_id", DataConvertUtils.StringIsNull(itemEntity!!.bill_id, null))
            map.put("warehouse_sys_pk", DataConvertUtils.StringIsNull(itemEntity!!.warehouse_sys_pk, null))
            map.put("account_page_no", DataConvertUtils.StringIsNull(itemEntity!!.account_page_no, null))

            //数据获取
            map.put("available_weight", DataConvertUtils.StringIsNull(resultEntity.available_weight, null))
            map.put("product_name", DataConvertUtils.StringIsNull(resultEntity.supplies, null))
            map.put("norms1", DataConvertUtils.StringIsNull(resultEntity.norm_one, null))
            map.put("norms2", DataConvertUtils.StringIsNull(resultEntity.norm_two, null))
            map.put("norms3", DataConvertUtils.StringIsNull(resultEntity.norm_three, null))
            map.put("material", DataConvertUtils.StringIsNull(resultEntity.material, null))
            map.put("production", DataConvertUtils.StringIsNull(resultEntity.production_place, null))
            map.put("meterage_mode", DataConvertUtils.StringIsNull(resultEntity.measure_way, null))
            map.put("management", DataConvertUtils.StringIsNull(resultEntity.manage_way, null))

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val postData = NetWork.postData("validateElecBill", map)
        // 创建RetrofitApi实例
        val retrofitsApi = NetWork.createApi(GetApi::class.java)
        // 提交Api接口
        val addSubscription = retrofitsApi.validateElecBill(postData.toString())

        addSubscription(addSubscription, object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(httpResult: HttpResult<String>) {

                LogUtils.i("物资可开票量验证接口获取的数据结果：$httpResult")
                if (httpResult.error_code == "0") {
                    twoView!!.findViewById<TextView>(R.id.tv_ceasebill_kkpl)
                        .text = "可开票量：" + DataConvertUtils.StringIsNullConvert(httpResult.detail, "")
                    // Replaces the entity's pre_quantity with the server's figure, so later reads
                    // of itemEntity.pre_quantity, including in addElecBill, use it.
                    itemEntity!!.pre_quantity = httpResult.detail!!
                } else {
                    Toasty.info(this@ModificationBillActivitySpecial, "" + httpResult.error_msg).show()
                }
            }

            // On failure the label keeps the pre_quantity set by loadData.
            override fun _onError(e: String) {
                LogUtils.i("物资可开票量验证接口获取的错误原因：$e")
            }
        })

    }

    /**
     * Builds an indicator dialog listing showList and attaches a suggestion adapter over the same
     * list to setTextView; showFs is passed through as the arrow direction.
     */
    private fun showIndicatorDialog(showList: ArrayList<String>, showView: View, setTextView: AutoCompleteTextView, showFs: Int) {

        var dialog: IndicatorDialog? = null
        // Width is 600 px and height is 200 dp converted to pixels; tapping an item writes it into
        // setTextView and dismisses the dialog.
        dialog = IndicatorBuilder(this)
            .width(600)
            .height(DensityUtil.dip2px(this, 200f))
            .ArrowDirection(showFs)
            .bgColor(Color.WHITE)
            .gravity(689)
            .ArrowRectage(0.9f).layoutManager(LinearLayoutManager(this, LinearLayout.VERTICAL, false))
            .adapter(object : BaseQuickAdapter<String>(R.layout.item_indicator_dialog_layout, showList) {
                override fun convert(helper: BaseViewHolder, item: String) {
                    helper.setText(R.id.item_indicator_text, item)
                    // 选中后填入提货单位并关闭弹窗
                    helper.itemView.setOnClickListener {
                        setTextView.setText(item)
                        // The lambda reaches the dialog through this nullable var because the var
                        // is assigned only after the adapter has been built.
                        dialog?.dismiss()
                    }
                }
            })
            .create()
        // 图标点击不做处理
        showView.setOnClickListener { }

        // Nothing in this method shows the dialog; this adapter, with threshold 1 below, is what
        // offers names while typing.
        val sugAdapter = SearchAdapter(this, R.layout.item_onestring_layout, showList, -1)
        setTextView.threshold = 1//触发自动搜索字符阈值
        setTextView.setAdapter(sugAdapter)
    }

    /**
     * Loads delivery units for the given warehouse into the second list and name-to-id map, used
     * by 原库划转 and 罢单出库.
     */
    private fun queryStorageAccount(warehouse_id: String?) {

        val token = AppUserInfo(this).token

        //获取数据MapData
        val map = JSONObject()
        val page = JSONObject()
        try {
            map.put("token", token)
            map.put("warehouse_id", warehouse_id)
            // Page numbering here starts at "0", while queryOrgCustomerInfoList sends "1"; both
            // ask for 300 rows.
            page.put("currentPage", "0")
            page.put("pageSize", "300")
            map.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val postData = NetWork.postData("queryStorageAccount", map)
        // 创建RetrofitApi实例
        val retrofitsApi = NetWork.createApi(GetApi::class.java)
        // 提交Api接口
        val addSubscription = retrofitsApi.OpenBill_queryStorageAccount(postData.toString())

        addSubscription(addSubscription, object : RxSubscribe<HttpResult<PageResult<PickUnitEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<PickUnitEntity>>) {
                LogUtils.i("原库划转,罢单出库提货单位查询接口获取的数据结果：$httpResult")
                if (httpResult.error_code == "0") {
                    // Both detail and list are dereferenced with !!, so a success response must
                    // carry them.
                    val resultList = httpResult.detail!!.list!!
                    for (i in 0 until resultList.size) {
                        selectThdwStirngListTwo.add(resultList[i].custom_cname)
                        // The list is appended, not replaced; a repeated name keeps both list
                        // entries while the map keeps the later id.
                        selectThdwMapListTwo.put(resultList[i].custom_cname, resultList[i].custom_id)
                    }
                    // The method text is read when the response arrives; if loadData has not
                    // filled it yet, suggestions wait until the user picks a method.
                    if (oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString() == "原库划转" || oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString() == "罢单出库") {
                        val showList = arrayListOf<String>()
                        showList.clear()
                        val showSize = selectThdwStirngListTwo.size
                        for (k in 0 until showSize) {
                            showList.add(selectThdwStirngListTwo[k])
                        }
                        this@ModificationBillActivitySpecial.showIndicatorDialog(showList, oneView!!.findViewById(R.id.modificationbill_thdw_iv), oneView!!.findViewById(R.id.tv_modificationbill_thdw), 12)
                    }
                } else {
                    Toasty.info(this@ModificationBillActivitySpecial, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(e: String) {
                LogUtils.i("原库划转,罢单出库提货单位查询接口获取的结果的错误原因：$e")
            }
        })
    }


    /**
     * Loads the organisation's customers into the first unit list and name-to-id map, used by 提货出库
     * and 加工出库.
     */
    private fun queryOrgCustomerInfoList() {

        val token = AppUserInfo(this).token

        //获取数据MapData
        val map = JSONObject()
        val page = JSONObject()
        try {
            map.put("token", token)
            page.put("currentPage", "1")
            page.put("pageSize", "300")
            map.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val postData = NetWork.postData("queryOrgCustomerInfoList", map)
        // 创建RetrofitApi实例
        val retrofitsApi = NetWork.createApi(GetApi::class.java)
        // 提交Api接口
        val addSubscription = retrofitsApi.Picking_queryOrgCustomerInfoList(postData.toString())

        addSubscription(addSubscription,
            object : RxSubscribe<HttpResult<PageResult<PickingItemEntity>>>() {
                override fun _onSuccess(httpResult: HttpResult<PageResult<PickingItemEntity>>) {
                    LogUtils.i("提货出库，加工出库提货单位查询接口获取的数据结果：$httpResult")
                    if (httpResult.error_code == "0") {
                        // Both detail and list are dereferenced with !!, so a success response
                        // must carry them.
                        val resultList = httpResult.detail!!.list!!
                        for (i in 0 until resultList.size) {
                            selectThdwStirngList.add(resultList[i].customer_name)
                            selectThdwMapList.put(resultList[i].customer_name, resultList[i].customer_id)
                        }
                        // Same arrival-time check as in queryStorageAccount, for the other pair of
                        // methods.
                        if (oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString() == "提货出库" || oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString() == "加工出库") {
                            val showList = arrayListOf<String>()
                            showList.clear()
                            val showSize = selectThdwStirngList.size
                            for (k in 0 until showSize) {
                                showList.add(selectThdwStirngList[k])
                            }
                            this@ModificationBillActivitySpecial.showIndicatorDialog(showList, oneView!!.findViewById(R.id.modificationbill_thdw_iv), oneView!!.findViewById(R.id.tv_modificationbill_thdw), 12)
                        }
                    } else {
                        Toasty.info(this@ModificationBillActivitySpecial, "" + httpResult.error_msg).show()
                    }
                }

                override fun _onError(e: String) {
                    LogUtils.i("提货出库，加工出库提货单位接口获取的结果的错误原因：$e")
                }
            })
    }

    /**
     * 修改电子提单页面
     * 提交电子提单申请
     */
    private fun addElecBill(itemEntity: ElectronicBillDetailsEntity) {

        // Collects the form values into one JSON request, records the supplementary car numbers
        // locally, and sends the request as updateElecBillCar.
        val token = AppUserInfo(this).token

        //获取数据MapData
        val map = JSONObject()
        try {
            map.put("token", token)
            map.put("bill_id", itemEntity.bill_id)

            // The field text and the entity's bill_no both go to StringIsNull, which picks the
            // value sent.
            map.put("bill_no", DataConvertUtils.StringIsNull(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_bill_no).text.toString(), itemEntity.bill_no))
            //出库方式
            map.put("out_way", "" + oneView!!.findViewById<TextView>(R.id.tv_modificationbill_ckfs).text.toString())
            // Out way and delivery unit are sent exactly as displayed, as Chinese labels.
            map.put("delivery_unit_name", "" + oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thdw).text.toString())
            // Quantity fields are passed to StringIsNull with the entity values as the second
            // argument, so the result depends on what the user left in the fields.
            map.put("pre_number", DataConvertUtils.StringIsNull(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytjs).text.toString(), itemEntity.pre_number))
            map.put("pre_quantity", DataConvertUtils.StringIsNull(twoView!!.findViewById<AutoCompleteTextView>(R.id.tv_ceasebill_ytzl).text.toString(), itemEntity.pre_quantity))
            var limit_weightspStr = twoView!!.findViewById<TextView>(R.id.tv_ceasebill_xtfd).text.toString()
            // Reverse of the mapping in loadData; a label not in this table is sent as it stands.
            when (limit_weightspStr) {
                "下限" -> limit_weightspStr = "D"
                "上限" -> limit_weightspStr = "U"
                "无" -> limit_weightspStr = "N"
                "清库" -> limit_weightspStr = "C"
            }
            map.put("limit_weight", DataConvertUtils.StringIsNull(limit_weightspStr, itemEntity.limit_weight))

            // Phone is taken straight from the entity, since no field on this page edits it.
            map.put("telphone", itemEntity.telphone)
            //提货车号
            map.put("delivery_car_id",
                oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_thch).text.toString())
            //补录车号
            map.put("add_delivery_car_id",
                oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).text.toString())
            //查询车号并插入
            try {
                // Runs before the request is sent, so the local history is updated even when the
                // server rejects the change; any exception, including the empty-input case, is
                // swallowed here.
                queryCarNum(oneView!!.findViewById<AutoCompleteTextView>(R.id.tv_modificationbill_blch).text.toString())
            } catch (e: Exception) {
            }
            // Sends the displayed expiry text, which is the picker's output in the editable
            // states.
            map.put("bill_expiration_time", "" + oneView!!.findViewById<TextView>(R.id.tv_modificationbill_gq_time).text.toString())
            map.put("bill_remark", twoView!!.findViewById<ClearEditText>(R.id.ed_ceasebill_bz).text.toString())

            val shJsonArray = JSONArray()

            // Same key that onMessageEvent writes, so only the latest auditor selection is sent.
            val shList = centerShMapList["审核人"]

            // With no selection the audit_user key is left out entirely.
            if (shList != null) {
                val shListSize = shList.size
                for (i in 0 until shListSize) {
                    // Each entity is serialised with Gson and reparsed so it nests as a JSON
                    // object, not a string.
                    shJsonArray.put(JSONObject(Gson().toJson(shList[i])))
                }
                //提交审核人数据
                map.put("audit_user", shJsonArray)
            }

        } catch (e: JSONException) {
            // A JSONException leaves the map partly filled, and the request below is still sent.
            e.printStackTrace()
        }

        // Action name sent inside postData is updateElecBillCar, while the Retrofit method is
        // OpenBill_updateElecBill.
        val postData = NetWork.postData("updateElecBillCar", map)
        // 创建RetrofitApi实例
        val retrofitsApi = NetWork.createApi(GetApi::class.java)
        // 提交Api接口
        val addSubscription = retrofitsApi.OpenBill_updateElecBill(postData.toString())

        addSubscription(addSubscription, object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(httpResult: HttpResult<String>) {

                LogUtils.i("修改电子提单接口获取的数据结果：$httpResult")
                if (httpResult.error_code == "0") {

                    Toasty.success(this@ModificationBillActivitySpecial, "" + httpResult.error_msg).show()
                    // The page closes only on success; on error the form stays for another try.
                    finish()
                } else {
                    Toasty.info(this@ModificationBillActivitySpecial, "" + httpResult.error_msg).show()
                }
            }

            // Network failures are only logged; no toast is shown and the page stays open.
            override fun _onError(e: String) {
                LogUtils.i("修改电子提单接口获取的结果的错误原因：$e")
            }
        })

    }

    /**
     * Unregistering matches the register call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        //EventBus解绑
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus 接受处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Logs selectData even though only selectShData is handled below.
        LogUtils.i("修改页面获取的数据：" + event.selectData)
        var selectShData = event.selectShData
        // Events without auditor data change nothing.
        if (selectShData != null) {
            LogUtils.i("页面接到审核人dialog传递的数据：" + selectShData!!)
            var showStr = ""
            val selectDataSize = selectShData!!.size
            for (i in 0 until selectDataSize) {
                // Each element is cast to ElecBillAuditUsersEntity. Example: two users named A and
                // B give "审核人：A\n\n审核人：B\n\n".
                showStr += "审核人：" + DataConvertUtils.StringIsNullConvert((selectShData!![i] as ElecBillAuditUsersEntity).name, "") + "\n\n"
            }
            //提交审核人数据
            centerShMapList["审核人"] = selectShData!!

            // The auditor summary area becomes visible once a selection arrives.
            twoView!!.findViewById<LinearLayout>(R.id.select_sh_info_lin).visibility = View.VISIBLE
            //记录选择好的数据
            twoView!!.findViewById<TextView>(R.id.tv_select_sh_info_text).text = showStr + ""
        }

    }

}
