/*
 * Shows the signed-in user's pickup customer units (提货单位) as a paged, numbered list, and lets the
 * user delete or edit each entry or add a new one. initViews builds the list adapter and the pull
 * frame and registers with EventBus, and loadData asks for the first page.
 * queryOrgCustomerInfoList appends each returned page to rvData and numbers its items with the
 * running counter index. Load-more advances pageIndex before each request. A successful delete or
 * the message 提货单位更新 resets pageIndex to 1 and index to 0, clears the list and reloads, so these
 * shared fields must always be reset together.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter.picking

import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.baseother.MyTextView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHello
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.header.TimeRefreshHeader
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.PickingItemEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 提货单位管理
 */
class PickingActivity : AppBaseActivity() {

    /**
     * Built in initViews over rvData and dereferenced with !! in the callbacks, so those callbacks
     * depend on initViews having run first.
     */
    private var rvAdapter: BaseQuickAdapter<PickingItemEntity>? = null

    /**
     * Both fields are overwritten from the page info of each successful list response; totalPage
     * decides when load-more is switched off.
     */
    private var total: Int = 0                                      //总条目
    private var totalPage: Int = 0                                  //总的分页数

    /**
     * Last serial number handed out; each loaded item gets the next value, so numbering runs on
     * across pages until a reload sets it back to 0.
     */
    private var index: Int = 0                                      //列表序号计数
    private var clearData: ArrayList<PickingItemEntity> = ArrayList()
    /**
     * Passed to the adapter's constructor, so appending here and then calling notifyDataSetChanged
     * is how new rows reach the screen.
     */
    private var rvData: ArrayList<PickingItemEntity> = ArrayList()  //提货单位列表

    /**
     * Sent as currentPage and counted from 1; it is raised before each load-more request and
     * lowered again by _onError.
     */
    private var pageIndex: Int = 1             //当前页数
    private val pageSize: Int = 30              //每页显示条数

    /**
     * 初始化控件
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_picking_layout)
        setTitleBar(true, "提货单位管理", true)
        //去除AppBarLayout底部阴影
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            val appbarlayout: AppBarLayout = findViewById(R.id.appbarlayout)
            // Reporting an empty outline leaves the elevation shadow with no shape to draw.
            appbarlayout.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        //清空轮廓以消除底部分割线
                        outline!!.setEmpty()
                    }
                }

            }
        }
        //右上角点击后跳转新增提货单位列表
        findViewById<MyTextView>(R.id.tool_bar_righttext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the flag 新增 is passed here; the edit button also passes the row's entity.
                val bundle: Bundle = Bundle()
                bundle.putString(IntentPostConstants.pickingFlags, "新增")
                ActivityUtils.goForward(this@PickingActivity, PickingAddAndReviseActivity::class.java, bundle, false)
            }
        })

        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.picking_rv).layoutManager = linearLayoutManager
        // convert binds one row, and its click listeners capture that row's itemEntity, so they
        // are attached again on each bind and act on the entry currently shown.
        rvAdapter = object : BaseQuickAdapter<PickingItemEntity>(R.layout.item_picking_rv_layout, rvData) {
            override fun convert(helper: BaseViewHolder, itemEntity: PickingItemEntity) {
                // XuHao is the serial text assigned in queryOrgCustomerInfoList; prefixing ""
                // turns each field into a String for the TextView.
                helper.getView<TextView>(R.id.item_hu_xh).text = "" + itemEntity.XuHao
                helper.getView<TextView>(R.id.item_picking_gs).text = "" + itemEntity.customer_name
                helper.getView<TextView>(R.id.item_picking_phone).text = "" + itemEntity.telphone
                //删除
                helper.getView<SimpleDraweeView>(R.id.item_delete_bt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // 取消 only hides the dialog; 确定, drawn in red, sends the delete request for
                        // this row and then hides it. The row stays visible until the server
                        // confirms.
                        LemonHello.getInformationHello("您确定要删除吗？", "")
                                .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                        helloView.hide()
                                    }
                                }))
                                .addAction(LemonHelloAction("确定", Color.RED, object : LemonHelloActionDelegate {
                                    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                        //处理删除用户数据请求
                                        disposeHandleUserDell(itemEntity)
                                        helloView.hide()
                                    }
                                }))
                                .show(this@PickingActivity)
                    }
                })
                //修改
                helper.getView<SimpleDraweeView>(R.id.item_revamp_bt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bundle: Bundle = Bundle()
                        // The entity goes over as a Serializable extra together with the flag 修改.
                        bundle.putSerializable(IntentPostConstants.pickingItemEntity, itemEntity)
                        bundle.putString(IntentPostConstants.pickingFlags, "修改")
                        ActivityUtils.goForward(this@PickingActivity, PickingAddAndReviseActivity::class.java, bundle, false)
                    }
                })
            }
        }
        findViewById<RecyclerView>(R.id.picking_rv).adapter = rvAdapter
        initRefresh()

        // Paired with the unregister in onDestroy; onMessageEvent only receives the update message
        // while this registration is active.
        EventBus.getDefault().register(this)
    }

    /**
     * 初始化刷新控件
     */
    private fun initRefresh() {
        //用于记录处理多页面使用
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this)

        //刷新的头布局
        val timeRefreshHeader: TimeRefreshHeader = TimeRefreshHeader(this)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setHeaderView(timeRefreshHeader)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).addPtrUIHandler(timeRefreshHeader)

        // checkCanDoRefresh returns false, so a pull-down refresh never starts and onRefreshBegin
        // stays empty; only the load-more side of the handler does any work.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {

            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                pageIndex += 1 //增加数值
                queryOrgCustomerInfoList()

                // The footer closes as soon as the request is queued, without waiting for the
                // response.
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                // totalPage here still holds the value from the last completed response, because
                // the new request has not returned yet; Mode.REFRESH turns load-more off.
                if (pageIndex > totalPage) {
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }
        })

        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true)  // 解决横向滑动
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).resistance = 1.2f  //阻力系数
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).ratioOfHeaderHeightToRefresh = 2.0f    //触发刷新所需高度的比率
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).durationToClose = 500    // 弹回时间
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).resistanceHeader = 2.2f //阻力系数
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the subscription made in initViews and stops the loading animation before the
        // activity is gone.
        EventBus.getDefault().unregister(this)
        findViewById<LoadingLayout>(R.id.loading_layout).clearLodingAami()
    }

    //在主线程接收Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        LogUtils.i("新增提货单位页面获取的数据：${messageEvent.msg}")
        // Only this exact text starts a full reload. The data is emptied, paging and numbering go
        // back to the start, and Mode.BOTH turns load-more back on in case the last page had
        // switched it off.
        if (messageEvent.msg == "提货单位更新") {
            rvAdapter!!.data.removeAll(rvAdapter!!.data)
            findViewById<RecyclerView>(R.id.picking_rv).removeAllViews()
            rvData.clear()
            pageIndex = 1
            index = 0
            findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
            queryOrgCustomerInfoList()
        }
    }

    override fun loadData() {
        // The first page is requested with the starting pageIndex of 1.
        queryOrgCustomerInfoList()
    }

    /**
     * 查询提货客户列表
     */
    private fun queryOrgCustomerInfoList() {
        // The body has the form {token, page:{currentPage, pageSize}}. A JSONException is only
        // printed, so the request is still sent with whatever fields were set.
        val param: JSONObject = JSONObject()
        val param_page: JSONObject = JSONObject()
        try {
            param.put("token", AppUserInfo(this).token)
            param_page.put("currentPage", pageIndex)
            param_page.put("pageSize", pageSize)
            param.put("page", param_page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The wrapped request goes out as its string form through the GetApi call.
        val queryOrgCustomerInfoList = NetWork.postData("queryOrgCustomerInfoList", param)
        val netPostInter_GetApi = NetWork.createApi(GetApi::class.java)

        addSubscription(netPostInter_GetApi.Picking_queryOrgCustomerInfoList(queryOrgCustomerInfoList.toString()), object : RxSubscribe<HttpResult<PageResult<PickingItemEntity>>>() {
            // Branches on error_code. "0" appends the page, "2" shows error_msg and opens
            // LoginActivity, and any other code only shows error_msg.
            override fun _onSuccess(data: HttpResult<PageResult<PickingItemEntity>>?) {
                LogUtils.i("查询提货客户列表接口获取的数据结果：${data}")
                // A missing response, detail or list throws NullPointerException inside the
                // callback instead of going through the error_code branches.
                if (null == data) throw NullPointerException()
                if (data.error_code.equals("0")) {
                    var item: PageResult<PickingItemEntity> = if (null == data.detail) throw NullPointerException() else data.detail!!
                    var itemBottomList: List<PickingItemEntity> = if (null == item.list) throw NullPointerException() else item.list!!
                    if (null != itemBottomList) {
                        //增加序号添加
                        for (i in 0 until itemBottomList.size) {
                            index += 1
                            itemBottomList[i].XuHao = "" + index
                        }
                        rvData.addAll(itemBottomList)
                        rvAdapter!!.notifyDataSetChanged()
                        // These values come from the page block of the detail and feed the
                        // last-page check in onLoadMoreBegin.
                        total = data.detail!!.page!!.getTotalRecord()
                        totalPage = data.detail!!.page!!.totalPage!!
                        // The choice between content and the empty view depends on all rows loaded
                        // so far, not just this page, so an empty later page keeps the earlier
                        // rows on screen.
                        if (rvData.size > 0) {
                            //加载正常的数据
                            findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                        } else {
                            //空数据
                            findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                            findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
                        }
                    }
                } else if (data.error_code.equals("2")) {
                    // Code "2" shows the server message and then opens LoginActivity; unlike the
                    // other codes, the list is left unchanged.
                    Toasty.info(this@PickingActivity, "${data.error_msg}").show()
                    ActivityUtils.goForward(this@PickingActivity, LoginActivity::class.java, false)
                } else {
                    Toasty.info(this@PickingActivity, "${data.error_msg}").show()
                }
            }

            override fun _onError(msg: String?) {
                LogUtils.i("查询提货客户列表接口获取的结果的错误原因：${msg}")
                // 请求失败时回退页数，下次加载仍请求同一页
                if (pageIndex > 1) pageIndex -= 1
                // Uses the same content-or-empty choice as a successful load, but does not set the
                // no-data text.
                if (rvData.size > 0) {
                    findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                } else {
                    findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                }
            }
        })
    }

    /**
     * 处理删除用户数据请求
     */
    fun disposeHandleUserDell(itemEntity: PickingItemEntity) {
        // The delete body holds the token and the row's customer_id; as with the list query, a
        // JSONException is only printed.
        val param: JSONObject = JSONObject()
        try {
            param.put("token", AppUserInfo(this).token)
            param.put("customer_id", itemEntity.customer_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val queryOrgCustomerInfoList = NetWork.postData("delOrgCustomerInfo", param)
        val netPostInter_GetApi = NetWork.createApi(GetApi::class.java)

        addSubscription(netPostInter_GetApi.Picking_delOrgCustomerInfo(queryOrgCustomerInfoList.toString()), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(data: HttpResult<String>?) {
                LogUtils.i("删除提货客户接口获取的数据结果：${data!!.toString()}")
                if (data.error_code.equals("0")) {
                    // The row is removed locally only after the server reports code "0". The list
                    // is then reloaded from page 1, so numbering restarts at 1.
                    rvAdapter!!.data.remove(itemEntity)
                    // rvData is emptied before the reload so that page 1 is not appended after the
                    // old rows.
                    rvData.clear()
                    rvAdapter!!.notifyDataSetChanged()
                    Toasty.success(this@PickingActivity, "${data.error_msg}").show()
                    pageIndex = 1
                    index = 0
                    // Load-more is turned back on in case the last page had switched the frame to
                    // REFRESH.
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
                    queryOrgCustomerInfoList()
                } else {
                    Toasty.info(this@PickingActivity, "${data.error_msg}").show()
                }
            }

            override fun _onError(msg: String?) {
                LogUtils.i("删除提货客户接口获取的结果的错误原因：${msg}")
                // A failed request leaves the list and paging state untouched and shows only 删除失败.
                Toasty.info(this@PickingActivity, "删除失败").show()
            }
        })
    }

}
