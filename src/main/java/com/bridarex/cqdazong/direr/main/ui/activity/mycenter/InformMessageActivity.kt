/*
 * Shows the user's in-app notification messages as a paged list, fetched 30 at a time with
 * pull-to-refresh and pull-up paging, and opens a details screen or a target screen when a row is
 * tapped. getStationLetterList posts the token and page number to the server, and disposeResulData
 * appends each returned page to oneRvData and switches the loading layout to content or empty. A
 * tap goes through disposeClick, which snapshots the list into clearData with that row marked
 * checked, asks the server to mark the letter read, and navigates by the jumpTo key in the
 * message's extras JSON. When the activity then stops, onStop posts an "更新" event that this same
 * activity receives in onMessageEvent to rebuild the list from the snapshot, scrolls back to the
 * tapped row and drops the snapshot. The EventBus registration made in initView is undone in
 * onDestroy.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.TextViewExpandableAnimation
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.header.TimeRefreshHeader
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.NewMessageListEntity
import com.bridarex.cqdazong.direr.main.ui.activity.accountbook.AccountBookQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.banksave.NewBankSaveQueriesAcitity
import com.bridarex.cqdazong.direr.main.ui.activity.enterbank.EnterBankQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.joinluck.JoinLuckQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.handleuser.HandleUserActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.picking.PickingActivity
import com.bridarex.cqdazong.direr.main.ui.activity.myeta.MyEtaActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mysteel.MySteelMainActivity
import com.bridarex.cqdazong.direr.main.ui.activity.outbank.OutBankQueriesAcitity
import com.bridarex.cqdazong.direr.main.ui.activity.processbill.ProcessBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.applyaccount.ApplyAccountActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.applyaccount.CreateApplyAccountActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.CanAuditBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.CeaseBillActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.DeleteBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElectronicBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.NewOpenerBillActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.gotoforecast.GoToForecastActivity
import com.bridarex.cqdazong.direr.main.ui.activity.sonbill.NewSonBillQueriesActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import kotlinx.android.synthetic.main.act_infomessage_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Screen state lives in these fields and is shared by the adapter callbacks, the refresh handler,
 * the network callbacks and the lifecycle methods, all of which run on the main thread.
 */
class InformMessageActivity : AppBarBaseActivity() {
    /**
     * Backing list handed to the adapter; disposeResulData appends every fetched page to it, so a
     * refresh must clear it first.
     */
    var oneRvData: ArrayList<NewMessageListEntity> = ArrayList()
    /**
     * Copy of the adapter list taken at the last tap; non-empty only between a tap in disposeClick
     * and the next onStop, and that size check gates both onStop and onMessageEvent.
     */
    private var clearData: ArrayList<NewMessageListEntity> = ArrayList()
    var oneRvAdapter: CommonAdapter<NewMessageListEntity>? = null

    /**
     * Kept so scrolling code can ask which adapter positions are on screen.
     */
    private var rvManager: LinearLayoutManager? = null
    /**
     * 1-based page number sent as currentPage; reset to 1 on refresh and raised by one on each
     * pull-up.
     */
    private var pageIndex = 1
    private val pageSize = 30
    /**
     * Page count from the last response, compared with pageIndex to turn off pull-up loading.
     */
    private var totalPage: Int = 0
    private var total: Int = 0
    /**
     * Adapter position of the last tapped row, used to scroll back to it when the list is rebuilt.
     */
    private var positionClear: Int = 0
    /**
     * Overwritten on every bind, so it only ever points at the icon of the row bound most
     * recently.
     */
    var redDot: ImageView? = null
    /**
     * Set by moveToPosition when the target row lies below the visible range; the scroll listener
     * consumes it once to finish the alignment.
     */
    private var move: Boolean = false

    override fun getContentView(): Int {
        return R.layout.act_infomessage_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "通知消息", false)

        rvManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        infomessage_rv.layoutManager = rvManager
        // Each bind restores the row's expand state and its read indicator from the entity,
        // because recycled views keep whatever the previous row left in them.
        oneRvAdapter = object : CommonAdapter<NewMessageListEntity>(this, R.layout.item_new_informessagedetails_rv_layout, oneRvData) {
            override fun convert(viewHolder: ViewHolder?, itemEntity: NewMessageListEntity, position: Int) {
                viewHolder!!.getView<TextView>(R.id.tv_message_title).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.title, "")}"
                viewHolder.getView<TextViewExpandableAnimation>(R.id.tv_message_text).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.content, "")}"
                // IsZk holds the last isShrink value reported by the listener below, so true means
                // collapsed; disposeResulData sets it true on every fetched entity, so new rows
                // start collapsed.
                viewHolder.getView<TextViewExpandableAnimation>(R.id.tv_message_text).resetState(itemEntity.IsZk)
                viewHolder.getView<TextViewExpandableAnimation>(R.id.tv_message_text).setOnStateChangeListener(object : TextViewExpandableAnimation.OnStateChangeListener {
                    override fun onStateChange(isShrink: Boolean) { //更新数据，为了避免数据混乱
                        // Writes the state back into the entity so a later rebind of this position
                        // shows the text the way the user left it.
                        oneRvAdapter!!.datas[position].IsZk = isShrink
                        oneRvData[position] = itemEntity
                    }
                })
                viewHolder.getView<TextView>(R.id.tv_message_time).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.send_time, "")}"
                redDot = viewHolder.getView<ImageView>(R.id.iv_message_icon)
                // Status "1" from the server hides the dot; otherwise the dot is hidden only once
                // the row has been marked checked locally by disposeClick, so a tapped row loses
                // its dot without waiting for a reload from the server.
                if (DataConvertUtils.StringIsNullConvert(itemEntity.status, "") == "1") {
                    redDot!!.visibility = View.INVISIBLE
                } else {
                    redDot!!.visibility = View.VISIBLE
                    if (!itemEntity.IschecK) {
                        redDot!!.visibility = View.VISIBLE
                    } else {
                        redDot!!.visibility = View.INVISIBLE
                    }
                }
                // Tapping anywhere on the row layout and the adapter's item click below both route
                // to disposeClick with the same position and entity.
                viewHolder.getView<ConstraintLayout>(R.id.item_rv_layout).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        disposeClick(position, itemEntity, viewHolder.getView<ConstraintLayout>(R.id.item_rv_layout))
                    }
                })
            }
        }
        oneRvAdapter!!.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener<NewMessageListEntity> {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, itemEntity: NewMessageListEntity, position: Int) {
                disposeClick(position, itemEntity, view)
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, item: NewMessageListEntity?, position: Int): Boolean {
                return false
            }
        })
        infomessage_rv.adapter = oneRvAdapter


        // Second half of moveToPosition's far case: scrollToPosition only brings the row onto the
        // screen, so on the next scroll callback the row's child index is found and the list is
        // scrolled by that child's top to pin it to the top edge. Example: positionClear 40, first
        // visible 35, gives child 5; if its top is 600 px, scrollBy(0, 600) lifts it to the top.
        infomessage_rv.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (move) {
                    move = false
                    val mIndex = positionClear - rvManager!!.findFirstVisibleItemPosition()
                    // The index can fall outside the attached children if the row is still not
                    // laid out, in which case no adjustment is made.
                    if (0 <= mIndex && mIndex < infomessage_rv.childCount) {
                        val top = infomessage_rv.getChildAt(mIndex).top
                        infomessage_rv.scrollBy(0, top)
                    }
                }
            }
        })
        initRefresh()
        EventBus.getDefault().register(this)

    }

    /**
     * Handles a row tap: snapshot the list with the row marked checked, report the letter as read,
     * then navigate.
     */
    fun disposeClick(position: Int, itemEntity: NewMessageListEntity, view: View?) {
        var mData = oneRvAdapter!!.datas
        // ArrayList's copy constructor copies only references, so setting IschecK on the copy also
        // changes the entity the adapter already shows.
        clearData = ArrayList(mData)
        clearData[position].IschecK = true
        positionClear = position //更新标记点击状态
        updateStationLetterStatus(itemEntity)
        var te = ""
        // A blank or non-JSON extras string makes JSONObject throw, which is caught here and
        // leaves te empty; optString also yields an empty string when the jumpTo key is missing.
        // Either way the tap opens the details screen below.
        try { //当获取到server的时候跳转页面
            val server = DataConvertUtils.StringIsNullConvert(itemEntity.extras, "")
            // A jumpTo that matches none of the constants is only logged by disposeJump.
            val jumpTo = JSONObject(server).optString("jumpTo")
            LogUtils.d("获取到的jumpTo的数据:" + jumpTo)
            te = DataConvertUtils.StringIsNullConvert(jumpTo, "")
        } catch (e: JSONException) {
            e.printStackTrace()
            LogUtils.d("数据解析，出现问题")
        }
        // The whole entity is passed as a Serializable extra, so the details screen needs no
        // further request to show it.
        if (te == "") { //没有跳转链接的消息：打开消息详情
            val bundle = Bundle()
            bundle.putSerializable(IntentPostConstants.newMessageListEntity, itemEntity)
            ActivityUtils.goForward(this, InformMessageDetailsActivity::class.java, bundle, false)
        } else {
            // The clicked view's context is used to start the target screen.
            disposeJump(te, view!!.context)
        }

    }

    /**
     * 根据点击的内容跳转到相应的activity
     */
    private fun disposeJump(jumpTo: String, context: Context) {
        LogUtils.i("获取到的jumpTo的值：$jumpTo")
        var bundle: Bundle = Bundle()
        // Maps each jumpTo key from the companion object to its screen; only CAN_APPLY adds an
        // extra, the "申请" flag under applyAccountFlags, which is the only use of the bundle above.
        when (jumpTo) {
            CAN_GOTO_FORECAST -> // 去预报
                context.startActivity(Intent(context, GoToForecastActivity::class.java))
            RULE_IS_EFFICIENCY ->
                context.startActivity(Intent(context, MySteelMainActivity::class.java))
            CAN_INITIATE_BILL -> // 发起出仓单
                context.startActivity(Intent(context, ElectronicBillQueriesActivity::class.java))
            CAN_JOIN_LUCK -> // 参与抽签
                context.startActivity(Intent(context, JoinLuckQueriesActivity::class.java))
            LIVING_BANKS_STOCK ->
                context.startActivity(Intent(context, NewBankSaveQueriesAcitity::class.java))
            FORCE_DELIVERY_NOTICE -> // 入仓通知
                context.startActivity(Intent(context, EnterBankQueriesActivity::class.java))
            CAN_CREATE_BILL -> // 生成出仓单
                context.startActivity(Intent(context, NewOpenerBillActivity::class.java))
            DELETE_BILL -> // 删除出仓单
                context.startActivity(Intent(context, DeleteBillQueriesActivity::class.java))
            APPLY_INVOICE -> // 申请开票
                context.startActivity(Intent(context, BillingInfoActivity::class.java))
            SON_ACCOUNT -> // 子账户
                context.startActivity(Intent(context, NewSonBillQueriesActivity::class.java))
            PROCESSING_ACCOUNT -> // 加工账户
                context.startActivity(Intent(context, ProcessBillQueriesActivity::class.java))
            SUBMIT_END_SINGLE -> // 提交终止出仓
                context.startActivity(Intent(context, CeaseBillActivity::class.java))
            COMMIT_TO_TRAIN ->
                context.startActivity(Intent(context, OutBankQueriesAcitity::class.java))
            CAN_APPLY -> {  // 申请
                val intent = Intent(context, CreateApplyAccountActivity::class.java)
                bundle.putString(IntentPostConstants.applyAccountFlags, "申请")
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
            THE_REVIEW_IS_IN_SINGLE -> // 审单中
                context.startActivity(Intent(context, CanAuditBillQueriesActivity::class.java))
            SUBMIT_ACCOUNT ->
                context.startActivity(Intent(context, AccountBookQueriesActivity::class.java))
            CAN_CHECK_ACCOUNT_BCOKE ->
                context.startActivity(Intent(context, MyEtaActivity::class.java))
            ALLOW_CREATE_SECOUNT ->
                context.startActivity(Intent(context, ApplyAccountActivity::class.java))
            CAN_VALIDATION -> // 可认证
                context.startActivity(Intent(context, VipApproveActivity::class.java))
            BIND_BANKCARDS -> // 绑定银行卡
                context.startActivity(Intent(context, BankAccountActivity::class.java))
            UPDATE_DIVISION -> // 提货单位
                context.startActivity(Intent(context, PickingActivity::class.java))
            PERSONAL_INFORMATION -> { // 个人信息
                context.startActivity(Intent(context, HandleUserActivity::class.java))
            }
            else -> LogUtils.d("没有执行跳转，当前值为：$jumpTo")
        }
    }

    /**
     * 静态常量存起来
     */
    companion object {
        /** 获取到可进行预报  */
        const val CAN_GOTO_FORECAST = "ECAPP_SELFSERVICE_FORECAS"
        /**
         * Each constant is a jumpTo value that disposeJump compares by exact string equality, so a
         * value sent by the server must match one of these character for character.
         */
        const val RULE_IS_EFFICIENCY = "ECAPP_STORAGESERVICE_MYSTEEL"
        /** 可发起出仓单  */
        const val CAN_INITIATE_BILL = "ECAPP_SELFSERVICE_ELECTBILL"
        /** 可参与抽签  */
        const val CAN_JOIN_LUCK = "ECAPP_STORAGESERVICE_CARRY"
        /** 仓库库存  */
        const val LIVING_BANKS_STOCK = "ECAPP_STORAGESERVICE_STOCK"
        /** 入仓通知  */
        const val FORCE_DELIVERY_NOTICE = "ECAPP_STORAGESERVICE_INSTORE"
        /** 可生成出仓单  */
        const val CAN_CREATE_BILL = "ECAPP_SELFSERVICE_ELECTBILL_OPEN"
        /** 出仓单作废  */
        const val DELETE_BILL = "ECAPP_SELFSERVICE_ELECTBILL_VOID"
        /** 可发起开票  */
        const val APPLY_INVOICE = "ECAPP_PARTYCENTER_INVOICE"
        /** 子账户  */
        const val SON_ACCOUNT = "ECAPP_STORAGESERVICE_SUBACCOUNT"
        /** 加工账户  */
        const val PROCESSING_ACCOUNT = "ECAPP_STORAGESERVICE_MACHINING"
        /** 可提交终止出仓单  */
        const val SUBMIT_END_SINGLE = "ECAPP_SELFSERVICE_ELECTBILL_BAN"
        const val COMMIT_TO_TRAIN = "ECAPP_STORAGESERVICE_OUTSTORE"
        /** 给用户发消息（账户申请）  */
        const val CAN_APPLY = "ECAPP_SELFSERVICE_ACCOUNT_APPLY"
        /** 审单中消息  */
        const val THE_REVIEW_IS_IN_SINGLE = "ECAPP_SELFSERVICE_ELECTBILL_AUDIT"
        const val SUBMIT_ACCOUNT = "ECAPP_STORAGESERVICE_ACCOUNTPAGE"
        const val CAN_CHECK_ACCOUNT_BCOKE = "ECAPP_STORAGESERVICE_MYBENEFIT"
        const val ALLOW_CREATE_SECOUNT = "ECAPP_SELFSERVICE_ACCOUNT"
        /** 可认证  */
        const val CAN_VALIDATION = "ECAPP_PARTYCENTER_AUTH"
        /** 绑定银行卡  */
        const val BIND_BANKCARDS = "ECAPP_PARTYCENTER_BANK"
        /** 提货单位  */
        const val UPDATE_DIVISION = "ECAPP_PARTYCENTER_UNIT"
        /** 个人信息  */
        const val PERSONAL_INFORMATION = "ECAPP_PARTYCENTER_USER"
    }


    /**
     * Sets up the pull-to-refresh container with a time header; pulling down restarts from page 1
     * and pulling up fetches the next page.
     */
    private fun initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        val header = TimeRefreshHeader(this)
        ptr_refresh_layout.setHeaderView(header)
        ptr_refresh_layout.addPtrUIHandler(header)

        ptr_refresh_layout.setPtrHandler(object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Restores pull-up loading, which onLoadMoreBegin switches off after the last
                // page.
                ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
                pageIndex = 1
                // Both lists are cleared before fetching page 1, because new results are appended
                // and would otherwise follow the old rows.
                oneRvData.clear()
                oneRvAdapter!!.datas.clear()
                oneRvAdapter!!.notifyDataSetChanged()
                // The request is asynchronous, so refreshComplete on the next line closes the
                // header right away, before the new rows arrive.
                getStationLetterList()
                ptr_refresh_layout.refreshComplete()
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                pageIndex++
                getStationLetterList()
                ptr_refresh_layout.refreshComplete()
                // Pull-up is turned off once pageIndex passes the page count from the last
                // response. Example: totalPage 3; pulls raise pageIndex to 2, 3 and 4, and only
                // after the pull that requests page 4 does 4 > 3 switch the mode to REFRESH.
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }

        })
        // Tuning of the pull gesture, passed straight to the refresh layout.
        ptr_refresh_layout.disableWhenHorizontalMove(true)
        ptr_refresh_layout.setResistance(1.2f)
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f)
        ptr_refresh_layout.setDurationToClose(500)
        ptr_refresh_layout.setResistanceHeader(2.2f)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
        loading_layout.clearLodingAami()
    }

    /**
     * ThreadMode.MAIN is needed because the handler touches the adapter and the RecyclerView; when
     * posted from onStop on the main thread the event is delivered right away, before onStop
     * continues.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("消息管理详情页面获取的数据：" + event.msg)
        // Replaces the list contents with the snapshot taken at the last tap, while one is kept.
        if (event.msg == "更新" && clearData.size > 0) {
            // cData is the adapter's own list, so removeAll on it empties that list before the
            // snapshot is copied back in, and the dropped views are redrawn from the checked
            // entities.
            var cData = oneRvAdapter!!.datas
            oneRvAdapter!!.datas.removeAll(cData)
            infomessage_rv.removeAllViews()
            oneRvAdapter!!.datas.addAll(clearData)
            oneRvAdapter!!.notifyDataSetChanged()
        }

    }

    override fun onStop() {
        super.onStop()
        // Runs only after a row was tapped since the last stop, because clearData stays empty until disposeClick runs.
        if (clearData.size > 0) {
            val event = MessageEvent("更新")
            EventBus.getDefault().post(event)
            moveToPosition(positionClear, rvManager!!, infomessage_rv)
            clearData.clear()
        }
    }

    /**
     * Scrolls so row n ends up visible, using one of three cases based on the visible range. At or
     * above the first visible row, scrollToPosition puts it at the top. Inside the range, the
     * row's child is found and the list scrolls by its top. Example: first visible 10 and n 13 use
     * child 3. Below the range, the row is brought on screen and the scroll listener aligns it
     * later.
     */
    private fun moveToPosition(n: Int, mLinearLayoutManager: LinearLayoutManager, mRecyclerView: RecyclerView) {
        val firstItem = mLinearLayoutManager.findFirstVisibleItemPosition()
        val lastItem = mLinearLayoutManager.findLastVisibleItemPosition()

        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n)
        } else if (n <= lastItem) {
            val top = mRecyclerView.getChildAt(n - firstItem).top
            mRecyclerView.scrollBy(0, top)
        } else {
            mRecyclerView.scrollToPosition(n)
            // 这里这个变量是用在RecyclerView滚动监听里面的
            move = true
        }
    }

    /**
     * First load: the loading view stays until disposeResulData switches it to content or empty.
     */
    override fun loadData() {
        loading_layout.showLoading()
        getStationLetterList()
    }

    /** 获取站内列表消息 */
    private fun getStationLetterList() {
        val requestJson = JSONObject()
        val pageObject = JSONObject()
        try {
            requestJson.put("token", AppUserInfo(this).token)
            pageObject.put("currentPage", pageIndex)
            pageObject.put("pageSize", pageSize)
            requestJson.put("page", pageObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val data = NetWork.postData("getStationLetterList", requestJson)
        val getApi = NetWork.createApi(GetApi::class.java)
        var body = data.toString()
        addSubscription(getApi.InformMessage_getStationLetterList(body), object : RxSubscribe<HttpResult<PageResult<NewMessageListEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<NewMessageListEntity>>) {
                LogUtils.i("获取站内消息列表接口获取的数据结果：${httpResult.toString()}")
                // Error code "0" means success and "2" means an expired login; any other code is
                // only logged.
                if (httpResult.error_code == "0") {
                    httpResult.detail?.let { disposeResulData(it) }
                } else if (httpResult.error_code == "2") {
                    // Both buttons of the expired-login dialog open LoginActivity and close the
                    // dialog.
                    LemonHelloInfo().setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")
                            .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    ActivityUtils.goForward(this@InformMessageActivity, LoginActivity::class.java, false)
                                    helloView.hide()
                                }
                            }))
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    ActivityUtils.goForward(this@InformMessageActivity, LoginActivity::class.java, false)
                                    helloView.hide()
                                }
                            }))
                            .show(this@InformMessageActivity)
                }

            }

            override fun _onError(message: String?) {
                LogUtils.i("获取站内消息列表接口获取的错误原因：${message}")
            }
        })
    }

    /**
     * Appends one page of results and records the page count used to stop pull-up loading; the
     * empty view shows only when the adapter holds no rows in total, not when a single page comes
     * back empty.
     */
    fun disposeResulData(detail: PageResult<NewMessageListEntity>) { ///大致上有数据
        total = DataConvertUtils.IntIsNullConvert(detail.page!!.getTotalRecord(), 0)
        totalPage = DataConvertUtils.IntIsNullConvert(detail.page!!.totalPage!!, 0)
        var list: List<NewMessageListEntity> = detail.list!!
        for (i in 0 until list.size) {
            list[i].IsZk = true
        }
        oneRvData.addAll(list)
        oneRvAdapter!!.notifyDataSetChanged()
        if (oneRvAdapter!!.datas.size > 0) {
            loading_layout.showContent()
        } else {
            loading_layout.showEmpty()
        }
    }

    /** 清除点击item后的红点 */
    private fun updateStationLetterStatus(itemEntity: NewMessageListEntity) {
        val requestJson = JSONObject()
        try {
            requestJson.put("token", AppUserInfo(this).token)
            requestJson.put("letter_id", itemEntity.letter_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val data = NetWork.postData("updateStationLetterStatus", requestJson)
        val getApi = NetWork.createApi(GetApi::class.java)
        var body = data.toString()
        addSubscription(getApi.InformMessage_updateStationLetterStatus(body), object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(httpResult: HttpResult<String>) {
                LogUtils.i("清除红点接口获取的数据结果：${httpResult.toString()}")
                if (httpResult.error_code == "0") {
                }
            }

            override fun _onError(message: String?) {
                LogUtils.i("清除红点接口获取的错误原因：${message}")
            }
        })
    }

}
