/*
 * Builds an arrival-forecast import screen: the user picks a warehouse and cargo owner from server
 * lists, a transport way and start station from base data cached in a local database, and two
 * times from pickers. The user then picks a spreadsheet, whose rows are parsed into the list shown
 * below the form. Warehouse names come from getWarehouseAccount, and picking one triggers
 * getOwnWhouseAccount to fill the owner list. On save, disposeAddGoodsForecas turns each displayed
 * name back into a code through the name-to-code maps and posts the form plus every parsed row.
 * rvData is shared by the list adapter, both spreadsheet parsers and the save step. The database
 * opened while the form is built stays open until onDestroy.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.gotoforecast

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.ImportForecastEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.ExcelUtil
import com.bridarex.cqdazong.direr.utils.NoDoubleClickUtils
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Screen state lives in fields: each *MapList maps a display name shown in a picker to the id or
 * code sent to the server. The string lists hold those names in arrival order.
 */
class ImportForecastActivity : AppBaseActivity() {
    /**
     * Adapter over rvData, created in initTwoViews; the upload button, both parsers and the header
     * counts all read it.
     */
    private var rvAdapter: BaseQuickAdapter<*>? = null
    /**
     * Header row of the list; after a spreadsheet is parsed it shows the customer name, vessel
     * number, row count and total weight.
     */
    private var  rvHeadView: View? = null

    /**
     * Owner picker, created in initOneViews; getOwnWhouseAccount sets its default selection once
     * owners arrive.
     */
    var    twoselectDialog : SelectDialog? = null
    /**
     * Warehouse names in the order the server returns them, appended by getWarehouseAccount and
     * shown by oneselectDialog.
     */
    var oneStringList=ArrayList<String>()
    /**
     * Warehouse name to partyId; used both as the owner-query argument and as party_id on save.
     * With duplicate names the last partyId wins.
     */
    var oneMapList = mutableMapOf<String,String>()
    /**
     * Owner names for the current warehouse, excluding the "全部" entry; cleared whenever a new
     * warehouse is picked.
     */
    val twoStringList=ArrayList<String>()
    /**
     * Owner name to accountId for the current warehouse.
     */
    var twoMapList = mutableMapOf<String,String>()
    /**
     * Owner name to warehouseSysPk; this map, not twoMapList, supplies customer_id on save.
     */
    var twoMapListBf= mutableMapOf<String,String>()
    /**
     * Transport-way name to code, filled from the cached base data in initOneViews.
     */
    var ysfsMapList = mutableMapOf<String,String>()
    /**
     * Start-station name to code, filled from the cached base data in initOneViews.
     */
    var sfzMapList = mutableMapOf<String,String>()
    //数据库封装类
    private var dbHelper: SQLiteOpenHelper? = null
    //SQLiteDatabase:实际使用的数据库类
    private var mDB: SQLiteDatabase? = null

    /**
     * Builds the form before the list. The upload handler dereferences rvAdapter only when
     * clicked, so initTwoViews running second is enough.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_importforecast_layout)
        setTitleBar(true, "导入", false)
        initOneViews()
        initTwoViews()

    }
    /**
     * Warehouse picker; getWarehouseAccount's callback dereferences it, so it must exist before
     * that response arrives.
     */
    var    oneselectDialog : SelectDialog? = null
    /**
     * Wires every form control, reads transport ways and start stations out of the local base-data
     * table, and installs the upload and save handlers.
     */
    private fun initOneViews() {
        //选择仓库
        oneselectDialog  = SelectDialog(this@ImportForecastActivity,oneStringList)
        oneselectDialog!!.setDialogMode(1)
        oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr:String) {
                // Prefixing with "" keeps the text a plain String.
                findViewById<TextView>(R.id.tv_select_one).text = "" + selectStr
                // The owner name list, both owner maps and the shown owner are reset when the
                // warehouse changes.
                findViewById<TextView>(R.id.tv_select_two).text = "选择货主"
                twoStringList.clear()
                twoMapList.clear()
                twoMapListBf.clear()
                //根据仓库获取货主信息
                if(selectStr!="") {
                    // The !! holds because selectStr is one of the names getWarehouseAccount put
                    // into both oneStringList and oneMapList.
                    getOwnWhouseAccount(oneMapList[selectStr]!!)
                }
            }
        })
        findViewById<RelativeLayout>(R.id.seleter_lin_one)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                //筛选仓库
                if(oneselectDialog!=null){
                    oneselectDialog!!.show()
                }
            }
        })

        //选择货主
        twoselectDialog = SelectDialog(this@ImportForecastActivity,twoStringList)
        twoselectDialog!!.setDialogMode(1)
        twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr:String) {
                findViewById<TextView>(R.id.tv_select_two).text = "" + selectStr
            }
        })
        findViewById<RelativeLayout>(R.id.seleter_lin_two)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The check compares against the literal placeholder text, so the owner picker
                // stays closed until a warehouse has actually been chosen.
                if(findViewById<TextView>(R.id.tv_select_one).text.toString()=="选择仓库"){
                    Toasty.info(this@ImportForecastActivity, "请您选择仓库").show()
                }else{
                    //筛选货主
                    if(twoselectDialog!=null){
                        twoselectDialog!!.show()
                    }
                }

            }
        })

        //选择要求到达时间
        val starttimeDialog = TimePickerDialog(this@ImportForecastActivity)
        // The dialog itself formats nothing; normToData in the listener turns the picked year,
        // month, day, hour and minute into the displayed text that is later sent as
        // plan_arrive_time.
        starttimeDialog!!.setDialogMode(1)
        starttimeDialog!!.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                findViewById<TextView>(R.id.tv_select_yjdd_starttime).text = TimeTampUtils.normToData(year,month,day,hour,minute)
            }}
        )
        //查询基础代码库中的数据
        //操作数据库
        var queriesEntity:QueriesBaseDataEntity?= null
        // The helper and database are kept in fields so that onDestroy can close them. Write-ahead
        // logging is enabled before the database is opened.
        dbHelper= SQLdbHelper(this@ImportForecastActivity)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase()
        val sql = "SELECT * FROM Baseinfo"
        // Every row of Baseinfo is read, but each pass overwrites queriesEntity, so only the last
        // row's base_data JSON is used. For example, with two rows the second row's data wins.
        val cursor = mDB!!.rawQuery(sql, null)
        //将光标移动到下一行，从而判断该结果集是否还有下一条数据，如果有则返回true，没有则返回false
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    var  base_data = cursor.getString(cursor!!.getColumnIndex("base_data"))
                    queriesEntity = Gson().fromJson(base_data, QueriesBaseDataEntity::class.java)
                } while (cursor.moveToNext())
            }
            cursor!!.close()
        }
        //筛选条件
        var ysfsList:List<QueriesBaseDataEntity.QueriesTypesList>?=null
        // Looks for the base type whose typeName is "transport_way". If several types match, the
        // last one's list is kept.
        if(queriesEntity!=null) {
            //筛选条件
            for (i in 0 until queriesEntity.baseTypes!!.size) {
                when (queriesEntity.baseTypes[i].typeName) {
                    "transport_way" -> ysfsList = queriesEntity.baseTypes[i].types
                }
            }
        }

        //运输方式筛选条件
        var ysfsNames=ArrayList<String>()
        // Builds the picker names and the name-to-code map together. A repeated name appears twice
        // in the picker but maps to the code of its last occurrence.
        for (i in 0 until ysfsList!!.size) {
            ysfsNames.add(ysfsList[i].name!!)
            ysfsMapList[ysfsList[i].name!!]= ysfsList[i].code!!
        }
        //选择运输方式
        val ysfsDialog = SelectDialog(this@ImportForecastActivity,ysfsNames)
        ysfsDialog!!.setDialogMode(1)
        // Preselects the first transport way in the dialog, which needs at least one entry in the
        // base data.
        ysfsDialog!!.setSelectStr(""+ysfsNames[0])
        ysfsDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr:String) {
                findViewById<TextView>(R.id.tv_select_ysfs).text = "" + selectStr
            }
        })
        findViewById<RelativeLayout>(R.id.select_ysfs)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                //选择运输方式
                if(!ysfsDialog!!.isShowing){
                    ysfsDialog!!.show()
                }

            }
        })

        //始发站
        var sfzList:List<QueriesBaseDataEntity.QueriesTypesList>?=null
        // Same scan as for transport ways, this time for the "start_station" type; the last match
        // wins.
        if(queriesEntity!=null) {
            //筛选条件
            for (i in 0 until queriesEntity.baseTypes!!.size) {
                when (queriesEntity.baseTypes[i].typeName) {
                    "start_station" -> sfzList = queriesEntity.baseTypes[i].types
                }
            }
        }
        //始发站筛选条件
        var sfzNameList=ArrayList<String>()
        // Start-station names and their codes, built the same way as the transport-way map.
        for (i in 0 until sfzList!!.size) {
            sfzNameList.add(sfzList[i].name!!)
            sfzMapList[sfzList[i].name!!] = sfzList[i].code!!
        }
        //选择始发站
        val sfzDialog = SelectDialog(this@ImportForecastActivity,sfzNameList)
        sfzDialog!!.setDialogMode(1)
        // Preselects the first station; like the transport-way list, this one needs at least one
        // entry.
        sfzDialog!!.setSelectStr(""+sfzNameList[0])
        sfzDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
            override fun onClick(selectStr:String) {
                findViewById<TextView>(R.id.tv_select_sfz).text = "" + selectStr
            }
        })
        findViewById<RelativeLayout>(R.id.select_sfz)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                //选择始发站
                if(!sfzDialog!!.isShowing){
                    sfzDialog!!.show()
                }

            }
        })

        // Opens the required-arrival-time picker created above, again guarded by isShowing.
        findViewById<RelativeLayout>(R.id.select_yjdd_starttime)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                //要求到达时间
                if(!starttimeDialog!!.isShowing){
                    starttimeDialog!!.show()
                }

            }
        })
        // Second time picker, for the goods-send time, which is sent as sendgoods_time.
        val wzfstimeDialog = TimePickerDialog(this@ImportForecastActivity)
        wzfstimeDialog!!.setDialogMode(1)
        wzfstimeDialog!!.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                findViewById<TextView>(R.id.tv_select_wzfs_time).text = TimeTampUtils.normToData(year,month,day,hour,minute)
            }}
        )
        findViewById<RelativeLayout>(R.id.select_wzfs_time)!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                //物资发送时间
                if(!wzfstimeDialog!!.isShowing){
                    wzfstimeDialog!!.show()
                }

            }
        })

        //上传
        findViewById<Button>(R.id.bt_Upload).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
               //导入
                rvData.clear()
                rvAdapter!!.getData().clear()
                rvAdapter!!.notifyDataSetChanged()
                //打开手机中的文件资源管理器
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                // Any MIME type is accepted here. The file kind is decided afterwards from the
                // path suffix in onActivityResult.
                intent.setType("*/*")
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Request code 1 is the only code that onActivityResult handles.
                this@ImportForecastActivity.startActivityForResult(intent, 1)
            }
        })
        //保存
        findViewById<Button>(R.id.bt_Save).requestFocus()
        // Makes the save button focusable in touch mode and gives it focus, so no input field
        // holds focus when the screen opens.
        findViewById<Button>(R.id.bt_Save).isFocusableInTouchMode = true
        findViewById<Button>(R.id.bt_Save).requestFocusFromTouch()
        findViewById<Button>(R.id.bt_Save).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                //保存
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if(rvData.size>0){
                        // A field counts as filled once its text differs from its literal
                        // placeholder, and the remark must be non-empty. The send-time field is
                        // compared with the same placeholder text as the arrival-time field.
                        if(findViewById<TextView>(R.id.tv_select_one).text.toString()!="选择仓库"&&
                       findViewById<TextView>(R.id.tv_select_two).text.toString()!="选择货主"&&
                       findViewById<TextView>(R.id.tv_select_ysfs).text.toString()!="运输方式"&&
                       findViewById<TextView>(R.id.tv_select_sfz).text.toString()!="始发站"&&
                       findViewById<TextView>(R.id.tv_select_yjdd_starttime).text.toString()!="选择到达时间"&&
                       findViewById<TextView>(R.id.tv_select_wzfs_time).text.toString()!="选择到达时间"&&
                       findViewById<ClearEditText>(R.id.ed_import_bz).text.toString() != ""){


                            var dorpData=ArrayList<ImportForecastEntity>()
                            dorpData.clear()
                            for (i in 0 until rvData.size) {
                                // Every row's transport_way is overwritten with the picked display
                                // name. The top-level transport_way sent later is the code looked
                                // up in ysfsMapList instead.
                                rvData[i].transport_way = findViewById<TextView>(R.id.tv_select_ysfs).text.toString()
                            }
                            // A copy of rvData is handed on, so the request is built from a
                            // separate list object rather than the adapter's list.
                            dorpData.addAll(ArrayList(rvData))
                            disposeAddGoodsForecas(dorpData)
                        }else{
                            Toasty.info(this@ImportForecastActivity, "请您完善导入的必要信息").show()
                        }

                    }else{
                        LemonHelloInfo().setTitle("提示")
                            .setContent("请您导入要保存的预报物质明细数据")
                            .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, helloInfo, helloAction -> helloView.hide() }))
                            .show(this@ImportForecastActivity)
                    }

                }
            }
        })

    }
    /**
     * Builds the request JSON from the form and the rows, posts it and finishes the screen on
     * success. Ids and codes are found by using each field's displayed text as a key into the
     * matching map.
     */
    private fun disposeAddGoodsForecas(importForecastList:ArrayList<ImportForecastEntity>) {
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this@ImportForecastActivity).getToken())
            // The key is the shown warehouse name; the looked-up partyId passes through
            // StringIsNull with null as its second argument.
            params.put("party_id", DataConvertUtils.StringIsNull(oneMapList[findViewById<TextView>(R.id.tv_select_one).text.toString()], null))
            params.put("customer_id", DataConvertUtils.StringIsNull(twoMapListBf[findViewById<TextView>(R.id.tv_select_two).text.toString()], null))
            params.put("transport_way", DataConvertUtils.StringIsNull(ysfsMapList[findViewById<TextView>(R.id.tv_select_ysfs).text.toString()], null))
            params.put("start_station", DataConvertUtils.StringIsNull(sfzMapList[findViewById<TextView>(R.id.tv_select_sfz).text.toString()], null))
            // The two times are sent as the text the pickers wrote, not converted to timestamps
            // here.
            params.put("sendgoods_time", DataConvertUtils.StringIsNull(findViewById<TextView>(R.id.tv_select_wzfs_time).text.toString(), null))
            params.put("plan_arrive_time", DataConvertUtils.StringIsNull(findViewById<TextView>(R.id.tv_select_yjdd_starttime).text.toString(), null))
            params.put("remark", DataConvertUtils.StringIsNull(    findViewById<ClearEditText>(R.id.ed_import_bz).text.toString(), null))

            val jsonArray = JSONArray()
            for (i in 0 until importForecastList.size) {
                // Each entity is serialised with Gson and parsed back into a JSONObject, so
                // details holds nested objects rather than JSON strings.
                val jsonObject = JSONObject(Gson().toJson(importForecastList[i]))
                jsonArray.put(jsonObject)
            }
            params.put("details", jsonArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The method name and params are wrapped by NetWork.postData, and the result's string form
        // is what the API call receives.
        val requestBody = NetWork.postData("addGoodsForecas", params)
        NetWork.createApi(GetApi::class.java).GoToForecast_addGoodsForecas(requestBody.toString())
            .let {
                addSubscription(it,object : RxSubscribe<HttpResult<String>>() {
                    override fun _onSuccess(httpResult: HttpResult<String>) {
                        LogUtils.i("增加到达预报获取的数据结果：" + httpResult.toString())
                        // An error_code of "0" counts as success: an analytics event is logged,
                        // the server message is shown and the screen closes. Any other code shows
                        // the message and keeps the form.
                        if(httpResult.error_code=="0") {
                            MobclickAgent.onEvent(this@ImportForecastActivity, "ImportForecast_sum", "导入到达预报")
                            Toasty.success(this@ImportForecastActivity, "" +httpResult.error_msg).show()
                            this@ImportForecastActivity.finish()
                        }else{
                            Toasty.info(this@ImportForecastActivity, "" + httpResult.error_msg).show()
                        }
                    }
                    // Transport errors are only logged, and the form stays as it was.
                    override fun _onError(message: String?) {
                        LogUtils.i("增加到达预报获取的错误原因：" + message)
                    }
                })
            }
    }

    private fun initRvHeadView() {

    }
    /**
     * Backing list for rvAdapter. It is filled by the spreadsheet parsers, cleared by the upload
     * button and sent by the save button.
     */
    private var rvData: ArrayList<ImportForecastEntity> = ArrayList()
    private fun initTwoViews() {
        val linearLayoutManager = LinearLayoutManager(this@ImportForecastActivity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.importForecast_rv).layoutManager = linearLayoutManager
        // Each row shows its sequence number and a single line listing name, origin, three specs,
        // material, measure way, piece count and weight.
        rvAdapter = object : BaseQuickAdapter<ImportForecastEntity>(R.layout.item_importforecast_rv_layout,rvData) {
            override fun convert(helper: BaseViewHolder, item: ImportForecastEntity) {
                helper.getView<TextView>(R.id.item_ordinal_tv).text = "${item!!.XuHao}、  "
                helper.getView<TextView>(R.id.item_queries_text_one).text = "品名：${item!!.supplies}" + "   产地：${item!!.production_place}" + "   规格1：${item!!.norm_one}" + "   规格2：${item!!.norm_two}" +
                        "   规格3：${item!!.norm_three}" + "   材质：${item!!.material}" + "   计量方式：${item!!.measure_way}" + "   件数：${item!!.plan_number}" + "   重量：${item!!.plan_weight}"
            }
        }
        // The header is inflated without a parent and attached through addHeaderView, so its
        // fields are filled later through rvHeadView.
        rvHeadView = LayoutInflater.from(this@ImportForecastActivity).inflate(R.layout.importforecast_rv_head_layout, null)
        initRvHeadView()
        rvAdapter!!.addHeaderView(rvHeadView)
        findViewById<RecyclerView>(R.id.importForecast_rv).adapter = rvAdapter
    }

    /**
     * Starts the warehouse request; the owner request only follows once the user picks a
     * warehouse.
     */
    override fun loadData() {
         getWarehouseAccount()
    }
    /**
     * Turns the picked document into a file path and routes it to the .xls or .xlsx parser.
     * resultCode is not checked; a cancelled pick normally returns null data and shows the hint
     * dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (data != null) {
                val uri = data.getData()
                LogUtils.i("获取到数据了,文件地址为：" + uri.getPath().toString())
                var imgPath = ""
                var aimg_path = Uri.decode(uri.toString())
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                // Reads the MediaStore DATA column for the picked uri to turn it into a file path
                // for ExcelUtil, or copies the content to the cache when that column is absent.
                val cursor = contentResolver.query(uri, proj, null, null, null)
                //获取文件路径所在列的索引值
                val column_index = cursor?.getColumnIndex(MediaStore.Images.Media.DATA) ?: -1
                //将光标移至开头 ，这个很重要，不小心很容易引起越界
                if (column_index >= 0 && cursor!!.moveToFirst()) {
                    //根据索引值获取文件路径
                    imgPath = cursor.getString(column_index) ?: ""
                }
                cursor?.close()
                // An empty path means the provider gave no file path, so the content is copied
                // into the cache directory instead.
                if (imgPath == "") {
                    imgPath = copyToCache(uri)
                }
                LogUtils.i("文件地址为：" + imgPath)
                // The type comes from the path's last three characters, and only when the path is
                // longer than five characters. For example "/sdcard/plan.xls" gives "xls" and
                // "/sdcard/plan.xlsx" gives "lsx", while a five-character path like "a.xls" gives
                // "".
                val prefix = if (imgPath.length > 5) imgPath.substring(imgPath.length - 3, imgPath.length) else ""
                if (prefix == "xls") {
                    disposeRead2003xLS(imgPath)
                } else if (prefix == "lsx") {
                    disposeRead2007SLS(imgPath)
                }else {
                    // Any other suffix, including an empty path, leads to a prompt asking for a
                    // 2003 or 2007 spreadsheet.
                    LemonHelloInfo().setTitle("提示")
                        .setContent("请您选择电子表格，格式为2003或2007的")
                        .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, helloInfo, helloAction -> helloView.hide() }))
                        .show(this)
                }
            } else {
                LemonHelloInfo().setTitle("提示")
                    .setContent("请您选择电子表格，格式为2003或2007的")
                    .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, helloInfo, helloAction -> helloView.hide() }))
                    .show(this)
            }
        }
    }

    /**
     * Copies a content uri into cacheDir under its display name and returns the new path. It
     * returns "" when the name or input stream is unavailable, which onActivityResult then treats
     * as an unsupported file.
     */
    private fun copyToCache(uri: Uri): String {
        var name = ""
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) name = it.getString(0) ?: ""
        }
        if (name == "") return ""
        // File(name).name keeps only the last path segment of the display name. A cache file with
        // the same name is overwritten.
        val file = File(cacheDir, File(name).name)
        val input = contentResolver.openInputStream(uri) ?: return ""
        // Both streams are closed by use, even if the copy throws.
        input.use { inp -> file.outputStream().use { inp.copyTo(it) } }
        return file.absolutePath
    }

    /**
     * 解析2003版本的excel
     * @param img_path
     */
    private fun disposeRead2003xLS(img_path: String) {
        // Row 0 is taken as the header row and every later row as one forecast line.
        val lineList = ExcelUtil.read2003XLS("$img_path")
        var readDetailTitle=HashMap<String,Int>()

        var sumWeight =0.0
        for (i in 0 until lineList.size) {
            LogUtils.i("文件地址为：" + lineList[i])
            if(i==0){
                // Maps each header title to its column index. With a repeated title the later
                // column wins.
                for (j in 0 until lineList[i].size) {
                    var strTitle = "" + lineList[0][j]
                    readDetailTitle[""+lineList[0][j]]=j
                }
            }
            if (i > 0) {
                // Every title looked up here must exist in the header row, or the !! throws. XuHao
                // is the row index, so the first data row is numbered "1".
                rvData.add(ImportForecastEntity(
                    "${i}",
                    ""+lineList[i][readDetailTitle["车船号"]!!],
                    ""+lineList[i][readDetailTitle["运输方式"]!!],
                    ""+lineList[i][readDetailTitle["品名"]!!],
                    ""+lineList[i][readDetailTitle["规格1"]!!],
                    ""+lineList[i][readDetailTitle["规格2"]!!],
                    ""+lineList[i][readDetailTitle["规格3"]!!],
                    ""+lineList[i][readDetailTitle["材质"]!!],
                    ""+lineList[i][readDetailTitle["产地"]!!],
                    ""+lineList[i][readDetailTitle["重量"]!!],
                    ""+lineList[i][readDetailTitle["件数"]!!],
                    ""+lineList[i][readDetailTitle["备注"]!!],
                    ""+lineList[i][readDetailTitle["计量方式"]!!]
                ))
                // Weight cells must parse as Double. For example, rows weighing 1.5 and 2.0 give
                // sumWeight 3.5, shown as "重量：3.5吨".
                sumWeight += (""+lineList[i][readDetailTitle["重量"]!!]).toDouble()
            }
        }

        //刷新列表
        rvAdapter!!.notifyDataSetChanged()
        //码单的统计
        rvHeadView!!.apply {
            // Customer name and vessel number are taken from the first data row only, so the sheet
            // needs at least one data row below the header.
            findViewById<TextView>(R.id.importforecast_rv_head_khmc).text = ""+DataConvertUtils.StringIsNull(lineList[1][readDetailTitle["客户名称"]!!],"")
            findViewById<TextView>(R.id.importforecast_rv_head_cch).text = ""+DataConvertUtils.StringIsNull(lineList[1][readDetailTitle["车船号"]!!],"")
            // The count is the adapter's row count. Because the upload button cleared rvData
            // first, three data rows show "件数：3".
            findViewById<TextView>(R.id.importforecast_rv_head_js).text = "件数："+ DataConvertUtils.StringIsNull(rvAdapter!!.data.size,"")
            findViewById<TextView>(R.id.importforecast_rv_head_zl).text = "重量："+DataConvertUtils.StringIsNull("${sumWeight}吨","0")
        }

    }
    /**
     * 解析2007版本的excel
     * @param img_path
     */
    private fun disposeRead2007SLS(img_path: String) {
        // Same steps as disposeRead2003xLS, but the rows come from ExcelUtil.read2007XLSX.
        var readDetailTitle=HashMap<String,Int>()
        var lineList = ExcelUtil.read2007XLSX("$img_path")
        var sumWeight =0.0
        for (i in 0 until lineList.size) {
            LogUtils.i("文件地址为：" + lineList[i])
            if(i==0){
                for (j in 0 until lineList[i].size) {
                    var strTitle = "" + lineList[0][j]
                    readDetailTitle[""+lineList[0][j]]=j
                }
            }
            if (i > 0) {
                rvData.add(ImportForecastEntity(
                    "${i}",
                    ""+lineList[i][readDetailTitle["车船号"]!!],
                    ""+lineList[i][readDetailTitle["运输方式"]!!],
                    ""+lineList[i][readDetailTitle["品名"]!!],
                    ""+lineList[i][readDetailTitle["规格1"]!!],
                    ""+lineList[i][readDetailTitle["规格2"]!!],
                    ""+lineList[i][readDetailTitle["规格3"]!!],
                    ""+lineList[i][readDetailTitle["材质"]!!],
                    ""+lineList[i][readDetailTitle["产地"]!!],
                    ""+lineList[i][readDetailTitle["重量"]!!],
                    ""+lineList[i][readDetailTitle["件数"]!!],
                    ""+lineList[i][readDetailTitle["备注"]!!],
                    ""+lineList[i][readDetailTitle["计量方式"]!!]

                ))
                // Accumulates weight exactly as the .xls path does, so the header total is
                // computed the same way for both formats.
                sumWeight += (""+lineList[i][readDetailTitle["重量"]!!]).toDouble()

            }
        }

        //刷新列表
        rvAdapter!!.notifyDataSetChanged()
        //码单的统计
        rvHeadView!!.apply {
            // As in the .xls path, the header's customer name and vessel number come from row 1,
            // the first data row.
            findViewById<TextView>(R.id.importforecast_rv_head_khmc).text = ""+DataConvertUtils.StringIsNull(lineList[1][readDetailTitle["客户名称"]!!],"")
            findViewById<TextView>(R.id.importforecast_rv_head_cch).text = ""+DataConvertUtils.StringIsNull(lineList[1][readDetailTitle["车船号"]!!],"")
            findViewById<TextView>(R.id.importforecast_rv_head_js).text = "件数："+ DataConvertUtils.StringIsNull(rvAdapter!!.data.size,"")
            findViewById<TextView>(R.id.importforecast_rv_head_zl).text = "重量："+DataConvertUtils.StringIsNull("${sumWeight}吨","0")
        }

    }

    /**
     *获取仓库账户
     */
    private fun getWarehouseAccount(){
        // Posts only the token. On success it fills the warehouse name list and map and preselects
        // the first name; error_code "2" is treated as an expired login.
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this@ImportForecastActivity).getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody= NetWork.postData("getOwnStorage", params)
        addSubscription(NetWork.createApi(GetApi::class.java).Queries_getOwnStorage(requestBody.toString()),
            object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
                override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                    LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
                    if(httpResult.error_code=="0") {
                        //仓库列表
                        val historyElectronicListArray = httpResult.detail!!.list
                        if(historyElectronicListArray!!.size>0) {
                            for (i in 0 until historyElectronicListArray.size){
                                val listStr = httpResult.detail!!.list!![i]
                                // Names are the map keys, so two warehouses with the same name
                                // keep only the last partyId, although both names are listed.
                                oneMapList[""+listStr.warehouseName]= ""+listStr.partyId
                                oneStringList.add(""+listStr.warehouseName)
                            }
                            // Preselection happens only when the list is non-empty, and it needs
                            // oneselectDialog to have been created.
                            oneselectDialog!!.setSelectStr(oneStringList[0])
                        }
                    }else if(httpResult.error_code == "2") {
                        LemonHelloInfo().setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")
                            .addAction(LemonHelloAction("去登录", LemonHelloActionDelegate { helloView, helloInfo, helloAction ->
                                ActivityUtils.goForward(this@ImportForecastActivity, LoginActivity::class.java,false)
                                helloView.hide()
                            }))
                            .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, helloInfo, helloAction -> helloView.hide() }))
                            .show(this@ImportForecastActivity)
                    }
                }
                override fun _onError(message: String?) {
                    LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message)
                }
            })

    }

    /**
 *获取仓库账户的货主
  */
    private fun getOwnWhouseAccount(warehousePartyId: String){
        // Posts the token and the chosen warehouse's partyId, then fills both owner maps and the
        // owner list.
        val params = JSONObject()
        try {
            params.put("token", AppUserInfo(this@ImportForecastActivity).getToken())
            params.put("warehousePartyId", warehousePartyId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestBody= NetWork.postData("getOwnWhouseAccount", params)
        addSubscription(NetWork.createApi(GetApi::class.java).Queries_getOwnWhouseAccount(requestBody.toString()),
            object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
                override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
                    LogUtils.i("获取仓储账户查询接口获取的数据结果：" + httpResult.toString())
                    if(httpResult.error_code=="0") {
                        //货主列表
                        val historyElectronicListArray = httpResult.detail!!.list
                            for (i in 0 until historyElectronicListArray!!.size){
                                val listStr = httpResult.detail!!.list!![i]
                                // The "全部" entry is skipped, so it can never be picked or sent as
                                // an owner.
                                if (listStr.cargoOwner !="全部"){
                                    twoMapList[""+listStr.cargoOwner]= ""+listStr.accountId
                                    twoMapListBf[""+listStr.cargoOwner]= ""+listStr.warehouseSysPk
                                    twoStringList.add(""+listStr.cargoOwner)
                                }
                            }
                        // The first owner is preselected only if the response held at least one
                        // owner besides "全部".
                        if (twoStringList.size > 0) {
                            twoselectDialog!!.setSelectStr(twoStringList[0])
                        }

                    }
                }
                override fun _onError(message: String?) {
                    LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message)
                }
            })

    }

    /**
     * Closes the helper opened in initOneViews and drops both references. mDB is dereferenced with
     * !!, so initOneViews must have opened it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mDB!!.isOpen()) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null

        }
    }
}
