/*
 * Shows a paged list of warehouse account applications, filtered by status and a start and end
 * time, and lets the user delete or edit rows or start a new application. The filter choices live
 * only in on-screen text views. queryWarehouseApplyListData reads them back each time it builds a
 * request, so the dialogs and the query share state through the layout. Responses go to
 * disposeResult, which numbers the rows and appends them to rvData, the list the adapter renders.
 * The Query button resets paging and numbering before the first fetch, and the load-more gesture
 * fetches later pages. A local Permissions table read at startup decides whether the Apply button
 * is shown, and the database helper opened for that read is closed in onDestroy.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.applyaccount

import android.os.Bundle
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHello
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.ApplyAccountEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils.IntIsNullConvert
import com.bridarex.cqdazong.direr.utils.DataConvertUtils.StringIsNull
import com.bridarex.cqdazong.direr.utils.DataConvertUtils.StringIsNullConvert
import com.bridarex.cqdazong.direr.utils.TimeTampUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import org.json.JSONException
import org.json.JSONObject

import java.io.Serializable

/**仓储账户申请
 */
class ApplyAccountActivity : AppBaseActivity() {

    /**
     * Created in initTwoViews. The Query and delete handlers dereference it with !!, which holds
     * because initTwoViews runs inside initViews before any click can reach them.
     */
    private var rvAdapter: BaseQuickAdapter<ApplyAccountEntity>? = null
    /**
     * This is the list handed to the adapter's constructor, so rows appended here appear after
     * notifyDataSetChanged. It grows page by page until a new query clears it.
     */
    private var rvData = ArrayList<ApplyAccountEntity>()                //申请列表集合

    /**
     * Total record count copied from the server's page info in disposeResult, defaulting to 0 when
     * absent.
     */
    private var total: Int = 0                                          //总条目
    /**
     * One-based page number sent as currentPage. The Query button resets it to 1, and it is
     * incremented before each load-more request.
     */
    private var pageIndex: Int = 1                                      //当前页
    /**
     * Sent with every request as the page size, so one response carries at most 30 rows when the
     * server honours it.
     */
    private val pageSize: Int = 30                                      //每页数量
    /**
     * Set from the server's totalPage, defaulting to 1, and compared with pageIndex to stop
     * load-more.
     */
    private var totalPage: Int = 0                                      //总页数

    /**
     * Opened in initOneViews for the permission lookup and released in onDestroy, where both
     * fields are nulled together.
     */
    private var dbHelper: SQLiteOpenHelper? = null                  //数据库操作
    private var mDB: SQLiteDatabase? = null

    /**
     * Setup order matters here. The layout must be inflated before any findViewById, and
     * initTwoViews must create the adapter before the refresh layout can trigger loads that notify
     * it.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_applyaccount_layout)

        setTitleBar(true, "申请仓储账户", false)
        initOneViews()
        initTwoViews()
        initRefresh()
    }

    private fun initOneViews() {
        // Shared by all three dialogs so they open in the same display mode.
        val dialogMode: Int = 1

        // Option labels that the query maps back to status codes: 已申请 A, 已受理 D, 已确认 C, 已拒绝 R. 全部
        // matches no branch, so no status filter is sent for it.
        val mDataone = ArrayList<String>()
        mDataone.add("已申请")
        mDataone.add("已受理")
        mDataone.add("已确认")
        mDataone.add("已拒绝")
        mDataone.add("全部")
        val selectStateDialog = SelectDialog(this, mDataone)
        selectStateDialog.setDialogMode(dialogMode)
        // Preselects 已申请 in the dialog only. The request still takes the status from the text of
        // tv_select_state, not from the dialog.
        selectStateDialog.setSelectStr("已申请")
        selectStateDialog.setOnSelectCListener(object : SelectDialog.OnSelectCListener {
            override fun onClick(selectStr: String) {
                val tv_select_state = findViewById<TextView>(R.id.tv_select_state)
                // This label is the only record of the chosen filter; queryWarehouseApplyListData
                // reads the text back and maps it to a status code.
                tv_select_state.text = "" + selectStr
            }
        })
        val select_state_rl = findViewById<RelativeLayout>(R.id.select_state_rl)
        select_state_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Prevents a second tap from showing the dialog again while it is already open.
                if (!selectStateDialog.isShowing) {
                    selectStateDialog.show()
                }
            }
        })

        val startTimeDialog = TimePickerDialog(this)
        startTimeDialog.setDialogMode(dialogMode)
        startTimeDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                val tv_select_starttime = findViewById<TextView>(R.id.tv_select_starttime)
                // The formatted date string is stored in the text view and later sent verbatim as
                // start_time.
                val nowTime = TimeTampUtils.normToData(year, month, day, hour, minute)
                tv_select_starttime.text = nowTime
            }
        })
        val select_lin_starttime = findViewById<RelativeLayout>(R.id.select_lin_starttime)
        select_lin_starttime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!startTimeDialog.isShowing()) {
                    startTimeDialog.show()
                }
            }
        })

        val endTimeDialog = TimePickerDialog(this)
        endTimeDialog.setDialogMode(dialogMode)
        endTimeDialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener {
            override fun onClick(year: Int, month: Int, day: Int, hour: String, minute: String) {
                val tv_select_endtime = findViewById<TextView>(R.id.tv_select_endtime)
                // Same as the start picker, but this text is sent as end_time.
                val nowTime = TimeTampUtils.normToData(year, month, day, hour, minute)
                tv_select_endtime.text = nowTime
            }
        })
        val select_lin_endtime = findViewById<RelativeLayout>(R.id.select_lin_endtime)
        select_lin_endtime.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!endTimeDialog.isShowing()) {
                    endTimeDialog.show()
                }
            }
        })

        val bt_Query = findViewById<Button>(R.id.bt_Query)
        bt_Query.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A new query discards the previous one's rows, page counter and running row
                // number, so numbering restarts at 1 and the first page is requested.
                findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
                rvData.clear()
                rvAdapter!!.getData().clear()
                pageIndex = 1
                index = 0
                // Re-enables load-more in case an earlier pass beyond the last page had switched
                // the layout to REFRESH only.
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
                queryWarehouseApplyListData()
            }
        })

        val bt_Apply = findViewById<Button>(R.id.bt_Apply)
        bt_Apply.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                // The flag tells CreateApplyAccountActivity to open in create mode. The row edit
                // button passes 修改 together with the entity instead.
                bundle.putString(IntentPostConstants.applyAccountFlags, "申请")
                ActivityUtils.goForward(this@ApplyAccountActivity, CreateApplyAccountActivity::class.java, bundle, false)
            }
        })
        //当前用户有仓储账户申请的权限时显示申请按钮
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        // Queries the whole table once. Rows belonging to other users are skipped in Kotlin by
        // comparing user_login_id with the logged-in user.
        mDB = (dbHelper as SQLdbHelper).writableDatabase
        val cursor = mDB!!.rawQuery("SELECT * FROM Permissions", null)
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val user_login_id = cursor.getString(cursor.getColumnIndex("user_login_id"))
                    if (user_login_id.equals(AppUserInfo(this).userLoginId)) {
                        val permissionId = cursor.getString(cursor.getColumnIndex("permission_id"))
                        val description = cursor.getString(cursor.getColumnIndex("description"))
                        // Visibility is only ever raised here, never lowered, so one matching row
                        // for this user is enough to show the Apply button.
                        if (permissionId.equals("ECAPP_SELFSERVICE_ACCOUNT_APPLY")) {
                            bt_Apply.visibility = View.VISIBLE
                        }
                    }
                } while (cursor.moveToNext())
            }
        } finally {
            // Closed in finally so the cursor is released even if a column lookup throws.
            cursor?.close()
        }
        val loading_layout = findViewById<LoadingLayout>(R.id.loading_layout)
        // Before any query, the screen shows the empty view with a prompt instead of the list.
        loading_layout.showCenterEmpty()
        loading_layout.setCenterNodataText("您还没有查询任何数据！")
    }

    private fun initTwoViews() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayout.VERTICAL, false)//布局管理器
        val applyaccount_rv = findViewById<RecyclerView>(R.id.applyaccount_rv)
        applyaccount_rv.layoutManager = linearLayoutManager
        // convert runs for every bound row. Views are reused, so each status branch below sets the
        // button visibility explicitly.
        rvAdapter = object : BaseQuickAdapter<ApplyAccountEntity>(R.layout.item_applyaccount_rv_layout, rvData) {//适配器
            override fun convert(viewHolder: BaseViewHolder, itemEntity: ApplyAccountEntity) {
                // XuHao is the running number assigned in disposeResult, not a field the server
                // fills.
                viewHolder.getView<TextView>(R.id.item_hu_xh).text = itemEntity.XuHao
                val item_dell_bt = viewHolder.getView<SimpleDraweeView>(R.id.item_dell_bt)
                item_dell_bt.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Deletion needs confirmation. Only the red 确定 action calls disposeDell;
                        // 取消 just hides the dialog.
                        LemonHello.getInformationHello("您确定要删除吗？", "")
                                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                        helloView.hide()
                                    }
                                }))
                                .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                        disposeDell(itemEntity)
                                        helloView.hide()
                                    }
                                }))
                                .show(this@ApplyAccountActivity)
                    }
                })
                val item_revamp_bt = viewHolder.getView<SimpleDraweeView>(R.id.item_revamp_bt)
                item_revamp_bt.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bundle = Bundle()
                        // The entity travels as Serializable so the edit screen can prefill its
                        // fields from it.
                        bundle.putSerializable(IntentPostConstants.applyAccountEntity, itemEntity as Serializable)
                        bundle.putString(IntentPostConstants.applyAccountFlags, "修改")
                        ActivityUtils.goForward(this@ApplyAccountActivity, CreateApplyAccountActivity::class.java, bundle, false)
                    }
                })
                viewHolder.getView<TextView>(R.id.tv_aa_ckmc).text = "仓库名称:" + StringIsNullConvert(itemEntity.warehouse_name, "")
                val statusType = StringIsNullConvert(itemEntity.status, "")
                var stateType = ""
                // Status codes map to labels as A 已申请, D 已受理, R 已拒绝 and C 已确认. Only confirmed rows
                // hide the delete and edit buttons.
                when (statusType) {
                    "A" -> {
                        stateType = "已申请"
                        viewHolder.getView<SimpleDraweeView>(R.id.item_dell_bt).visibility = View.VISIBLE
                        viewHolder.getView<SimpleDraweeView>(R.id.item_revamp_bt).visibility = View.VISIBLE
                    }
                    "C" -> {
                        stateType = "已确认"
                        viewHolder.getView<SimpleDraweeView>(R.id.item_dell_bt).visibility = View.GONE
                        viewHolder.getView<SimpleDraweeView>(R.id.item_revamp_bt).visibility = View.GONE
                    }
                    "D" -> {
                        stateType = "已受理"
                        viewHolder.getView<SimpleDraweeView>(R.id.item_dell_bt).visibility = View.VISIBLE
                        viewHolder.getView<SimpleDraweeView>(R.id.item_revamp_bt).visibility = View.VISIBLE
                    }
                    "R" -> {
                        stateType = "已拒绝"
                        viewHolder.getView<SimpleDraweeView>(R.id.item_dell_bt).visibility = View.VISIBLE
                        viewHolder.getView<SimpleDraweeView>(R.id.item_revamp_bt).visibility = View.VISIBLE
                    }
                }
                viewHolder.getView<TextView>(R.id.tv_aa_zt).text = "        状态:$stateType"
                viewHolder.getView<TextView>(R.id.tv_aa_sqr).text = "    申请人:" + StringIsNullConvert(itemEntity.apply_name, "")
                viewHolder.getView<TextView>(R.id.tv_aa_sqsj).text = "申请时间:" + StringIsNullConvert(itemEntity.apply_time, "")
                viewHolder.getView<TextView>(R.id.tv_aa_slr).text = "    受理人:" + StringIsNullConvert(itemEntity.accept_name, "")
                viewHolder.getView<TextView>(R.id.tv_aa_slr_sqsj).text = "申请时间:" + StringIsNullConvert(itemEntity.accept_time, "")
                viewHolder.getView<TextView>(R.id.tv_aa_yy).text = "       原因:" + StringIsNullConvert(itemEntity.apply_desc, "")
            }
        }
        // Looks up the same RecyclerView configured above; attaching the adapter here is what
        // makes rvData visible.
        val applyaccount_rv_two = findViewById<RecyclerView>(R.id.applyaccount_rv)
        applyaccount_rv_two.adapter = rvAdapter
    }

    private fun initRefresh() {
        val ptr_refresh_layout = findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout)
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            // Returning false declines pull-down refresh, so data arrives only through the Query
            // button and load-more.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Restores both pull directions.
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                // Incremented first so the request asks for the next page.
                pageIndex++
                queryWarehouseApplyListData()
                // Called immediately rather than when the response arrives, so the footer closes
                // while the request is still running.
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                // Uses totalPage from the last completed response. Example: with totalPage 3, the
                // pull that moves pageIndex to 4 sends that request and then switches to REFRESH,
                // which blocks load-more until Query sets BOTH again.
                if (pageIndex > totalPage) {
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }
        })
        // Gesture tuning: horizontal drags are ignored, and the drag resistance, trigger ratio and
        // close duration in milliseconds are set.
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.setResistance(1.2f)
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f)
        ptr_refresh_layout.setDurationToClose(500)
        ptr_refresh_layout.setResistanceHeader(2.2f)
    }

    /**
     * Base-class hook; fetches the current pageIndex with the filters currently on screen.
     */
    override fun loadData() {
        queryWarehouseApplyListData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the helper releases the database opened in initOneViews, and the fields are
        // cleared so the closed handle is not reused.
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }

    /**仓储账户申请查询
     * */
    private fun queryWarehouseApplyListData() {
        // Request body: token, a page object with currentPage and pageSize, an optional status
        // code, and start_time and end_time.
        var jsonPostDataBodyString = JSONObject()
        var jsonPage = JSONObject()
        try {
            jsonPostDataBodyString.put("token", AppUserInfo(this@ApplyAccountActivity).token)
            jsonPage.put("currentPage", pageIndex)
            jsonPage.put("pageSize", pageSize)
            jsonPostDataBodyString.put("page", jsonPage)

            val tv_select_state = findViewById<TextView>(R.id.tv_select_state)
            // Maps the label back to the server code. Any other text, including 全部, leaves status
            // out of the body.
            when (tv_select_state.text.toString()) {
                "已申请" -> jsonPostDataBodyString.put("status", "A")
                "已确认" -> jsonPostDataBodyString.put("status", "C")
                "已受理" -> jsonPostDataBodyString.put("status", "D")
                "已拒绝" -> jsonPostDataBodyString.put("status", "R")

            }
            val tv_select_starttime = findViewById<TextView>(R.id.tv_select_starttime)
            jsonPostDataBodyString.put("start_time", StringIsNull(tv_select_starttime.text.toString(), null))
            val tv_select_endtime = findViewById<TextView>(R.id.tv_select_endtime)
            jsonPostDataBodyString.put("end_time", StringIsNull(tv_select_endtime.text.toString(), null))
        } catch (e: JSONException) {
            // If a put throws, the body is left partly filled and the request below is still sent.
            e.printStackTrace()
        }

        // Wraps the body under the method name queryWarehouseApplyList before calling through the
        // GetApi service.
        val httpData = NetWork.postData("queryWarehouseApplyList", jsonPostDataBodyString)
        val service = NetWork.createApi(GetApi::class.java)
        addSubscription(service.ApplyAccount_queryWarehouseApplyList(httpData.toString()), object : RxSubscribe<HttpResult<PageResult<ApplyAccountEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<ApplyAccountEntity>>) {
                LogUtils.i("仓储账户申请列表获取的数据结果：" + httpResult.toString())
                // Only error code "0" counts as success. Any other code shows the server message
                // and leaves the list unchanged.
                if (httpResult.error_code == "0") {
                    if (httpResult.detail != null) {
                        disposeResult(httpResult)
                    }
                } else {
                    Toasty.info(this@ApplyAccountActivity, "" + httpResult.error_msg).show()
                }
            }

            // Network failures are logged, a short message is shown, and the loading layout leaves
            // its loading state.
            override fun _onError(message: String) {
                LogUtils.i("仓储账户申请列表获取的错误原因：$message")
                Toasty.info(this@ApplyAccountActivity, "查询失败").show()
                // After a failed load-more, rows from earlier pages stay visible instead of
                // switching to the empty view.
                if (rvData.size > 0) {
                    findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                } else {
                    findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                }
            }
        })
    }

    /**
     * Running row number across pages. With 30 rows per page, the first page gets 1 to 30 and the
     * next continues at 31. Query resets it to 0.
     */
    private var index: Int = 0
    private fun disposeResult(httpResult: HttpResult<PageResult<ApplyAccountEntity>>) {
        val applyaccount_rv_head_text = findViewById<LinearLayout>(R.id.applyaccount_rv_head_text)
        applyaccount_rv_head_text.visibility = View.VISIBLE
        val pageResult = httpResult.detail
        // Expects the server to send both page and list; the caller has checked only detail for
        // null.
        total = IntIsNullConvert(pageResult!!.page!!.totalRecord, 0)
        totalPage = IntIsNullConvert(pageResult.page!!.totalPage, 1)
        val ImportVoucherLog = pageResult.list
        for (i in ImportVoucherLog!!.indices) {
            index += 1
            ImportVoucherLog[i].XuHao = "" + index
        }
        // Appends rather than replaces, so each load-more page extends the list.
        rvData.addAll(ImportVoucherLog)
        rvAdapter!!.notifyDataSetChanged()
        // rvData counts all loaded pages, so an empty later page still leaves the content shown.
        if (rvData.size > 0) {
            findViewById<LoadingLayout>(R.id.loading_layout).showContent()
            val accountbbok_rv_head_text_one = findViewById<TextView>(R.id.accountbbok_rv_head_text_one)
            accountbbok_rv_head_text_one.visibility = View.VISIBLE
            val accountbbok_rv_head_text_one2 = findViewById<TextView>(R.id.accountbbok_rv_head_text_one)
            if (ImportVoucherLog.size > 0) {
                // Takes party_name from the first row of the page just received; an empty page
                // leaves the previous header text.
                accountbbok_rv_head_text_one2.text = "" + ImportVoucherLog[0].party_name
            }
        } else {
            // Nothing has been loaded at all, so both headers are hidden and the no-data message
            // is shown.
            findViewById<LinearLayout>(R.id.applyaccount_rv_head_text).visibility = View.GONE
            findViewById<TextView>(R.id.accountbbok_rv_head_text_one).visibility = View.GONE
            findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
            findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
        }

    }

    /**
     * 删除
     * */
    fun disposeDell(itemEntity: ApplyAccountEntity) {
        // The request body holds only the token and the account_apply_id of the row being deleted.
        var jsonPostDataBodyString = JSONObject()
        try {
            jsonPostDataBodyString.put("token", AppUserInfo(this@ApplyAccountActivity).token)
            jsonPostDataBodyString.put("account_apply_id", itemEntity.account_apply_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val httpData = NetWork.postData("delWarehouseApply", jsonPostDataBodyString)
        val service = NetWork.createApi(GetApi::class.java)
        addSubscription(service.ApplyAccount_delWarehouseApply(httpData.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(httpResult: HttpResult<String>) {
                LogUtils.i("删除仓储账户申请获取的数据结果：" + httpResult.toString())
                if (httpResult.error_code == "0") {
                    // On success the row is removed locally by equality instead of re-querying,
                    // and the other rows keep their XuHao numbers.
                    rvAdapter!!.getData().remove(itemEntity)
                    rvAdapter!!.notifyDataSetChanged()
                    Toasty.success(this@ApplyAccountActivity, "" + httpResult.error_msg).show()
                } else {
                    Toasty.info(this@ApplyAccountActivity, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                // On failure the list is left unchanged and only a message is shown.
                Toasty.info(this@ApplyAccountActivity, "删除失败").show()
                LogUtils.i("删除仓储账户申请获取的错误原因：$message")
            }
        })
    }

}
