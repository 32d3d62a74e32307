/*
 * Fetches a list of audit users from the server, shows them in a checkable list, and posts the
 * checked entries over EventBus when the user confirms. onCreateView inflates the layout and
 * passes it to initViews, which configures the pull container, binds the adapter to wxRvData and
 * wires the close and confirm buttons. Every onResume resets the counters, the selection and the
 * list, then calls elecBillAuditUsers, whose success callback numbers the returned items and
 * appends them. selectListData is shared state: the checkbox listeners edit it and the confirm
 * button reads it.
 */
package com.bridarex.cqdazong.direr.main.dialog

import android.app.DialogFragment
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.net.retrofit.RxUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 选择审核人弹窗
 */
class SelectAuditInfoDialog : DialogFragment() {

    /**
     * Root view of the dialog; initRefresh and the network callbacks read it with !!, so it must
     * be assigned before initViews runs.
     */
    private var viewOne: View? = null
    /*Adapters数据适配器*/
    private var wxRvAdapter: BaseQuickAdapter<ElecBillAuditUsersEntity>? = null

    /**
     * Backing list handed to the adapter; onResume empties it and each successful response appends
     * to it.
     */
    private var wxRvData = java.util.ArrayList<ElecBillAuditUsersEntity>()
    /**
     * Advanced only by onLoadMoreBegin and compared against totalPage there to decide when pulling
     * up stops.
     */
    private var pageIndex = 1
    private val pageSize = 10
    private var total = 0//记录总条数
    /**
     * Falls back to 1 when the response page has no totalPage, so one pull-up already exceeds it.
     */
    private var totalPage = 0//记录总页数
    /**
     * Running counter behind XuHao that continues across appends, e.g. two batches of 10 are
     * numbered 1 to 20.
     */
    private var index = 0//记录序号

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must be called before the view is returned, while the window is still being set up.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // viewOne is assigned here, before initViews, because initRefresh reads it through
        // viewOne!!.
        viewOne = activity!!.layoutInflater.inflate(R.layout.dlg_selectauditinfo_layout, null);
        initViews(viewOne!!)
        return viewOne;
    }

    /**
     * 初始化列表和按钮
     */
    private fun initViews(inflate: View) {
        initRefresh()
        val fulManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        inflate.findViewById<RecyclerView>(R.id.box_wzRv).layoutManager = fulManager
        /*审核人数据适配器*/
        wxRvAdapter = object : BaseQuickAdapter<ElecBillAuditUsersEntity>(R.layout.item_box_selectmatter_layout, wxRvData) {
            override fun convert(viewHolder: BaseViewHolder, itemEntity: ElecBillAuditUsersEntity) {
                // Shows the sequence number assigned in the success callback, followed by a list
                // separator; a null XuHao becomes an empty string.
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "") + "、");
                viewHolder.getView<TextView>(R.id.item_rv_text_one).setText("审核人：" + DataConvertUtils.StringIsNullConvert(itemEntity.name, ""));
                viewHolder.getView<TextView>(R.id.item_rv_text_two).visibility = View.GONE;
                // Removing the old listener first stops a recycled row from adding or removing its
                // previous item when isChecked is restored on the next line.
                viewHolder.getView<CheckBox>(R.id.item_rv_box).setOnCheckedChangeListener(null)
                // Checked state comes from selectListData, so it survives scrolling; the match
                // relies on the entity's equals.
                viewHolder.getView<CheckBox>(R.id.item_rv_box).isChecked = selectListData.contains(itemEntity)
                viewHolder.getView<CheckBox>(R.id.item_rv_box).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        if (isChecked) {
                            selectListData.add(itemEntity)
                            LogUtils.i("选择审核人，传递数据集合添加了一条数据：$itemEntity")
                        } else {
                            if (selectListData.size != 0) {
                                // Removing an entity that is not in the list leaves the list
                                // unchanged.
                                selectListData.remove(itemEntity)
                                LogUtils.i("选择审核人，传递数据集合移除了一条数据：$itemEntity")
                            }
                        }
                    }
                })
            }
        }
        inflate.findViewById<RecyclerView>(R.id.box_wzRv).adapter = wxRvAdapter

        // Closing the dialog here dismisses it without posting anything, so the selection is
        // dropped.
        inflate.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener(View.OnClickListener {
            dismiss()
        })
        inflate.findViewById<Button>(R.id.bt_Select).setOnClickListener(View.OnClickListener {
            // With, say, two boxes checked, a MessageEvent carrying selectListData is posted and
            // the dialog closes; with none checked, only a hint is shown.
            if (selectListData.size > 0) {//选中大于0则发送数据，否则提示选择审核人
                val event = MessageEvent(selectListData)
                EventBus.getDefault().post(event)// 发送选中的审核人数据
                dismiss()
            } else {
                Toasty.info(activity, "请选择审核人!").show()
            }
        })

    }


    /**
     * 初始化刷新配置参数
     */
    private fun initRefresh() {
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).lastUpdateTimeRelateObject = this
        //刷新加载更多的处理
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).ptrHandler = object : PtrDefaultHandler2() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
            }

            // Returning false means a pull-down refresh never begins from the header.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                // Only moves the page counter and closes the indicator; once pageIndex exceeds
                // totalPage (e.g. 2 > 1), the mode switches to REFRESH, which turns off pulling up
                // to load more.
                pageIndex++;
                viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete();
                if (pageIndex > totalPage) {
                    viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.REFRESH
                }
            }
        }
        // Pull gestures are ignored while the finger moves horizontally.
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true)//禁止水平时的刷新
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistance(1.2f)// 阻力
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh(2.0f)// 触发刷新的高度比例
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setDurationToClose(500)// 时间
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistanceHeader(2.2f)
    }

    /*存储选择的审核人数据*/
    var selectListData: ArrayList<ElecBillAuditUsersEntity> = ArrayList()

    /**
     * 适配屏幕大小
     */
    override fun onResume() {
        super.onResume()
        val dm = DisplayMetrics();
        activity!!.windowManager.defaultDisplay.getMetrics(dm);
        // Stretches the dialog to the full screen width while keeping the window's current height.
        dialog!!.window!!.setLayout(dm.widthPixels, dialog!!.window!!.attributes.height);
        // onResume runs each time the dialog returns to the foreground, so numbering, paging and
        // the selection restart and the list is reloaded from the first batch.
        index = 0
        pageIndex = 1
        selectListData.clear()
        wxRvData.clear()
        wxRvAdapter!!.data.clear()
        elecBillAuditUsers()
    }

    /**
     * 获取审核人列表
     */
    private fun elecBillAuditUsers() {
        val jsonIssue = JSONObject()
        try {
            // If putting the token fails, the exception is only printed and the request is still
            // sent without it.
            jsonIssue.put("token", AppUserInfo(activity).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Wraps the JSON payload with the "elecBillAuditUsers" method name; the api call receives
        // it as a string.
        val postData = NetWork.postData("elecBillAuditUsers", jsonIssue)
        val api = NetWork.createApi(GetApi::class.java)
        api.OpenBill_elecBillAuditUsers(postData.toString())
                .compose(RxUtils.defaultSchedulers())
                .subscribe(object : RxSubscribe<HttpResult<PageResult<ElecBillAuditUsersEntity>>>() {
                    override fun _onSuccess(httpResult: HttpResult<PageResult<ElecBillAuditUsersEntity>>) {
                        // Only error code "0" counts as success; any other code shows the server
                        // message and the empty state.
                        when (httpResult.error_code) {
                            "0" -> {
                                val auditInfoEntity = httpResult.detail as PageResult<ElecBillAuditUsersEntity>
                                val page = auditInfoEntity.page
                                if (null != page) {
                                    // When page is null, total and totalPage keep the values from
                                    // the earlier response.
                                    total = DataConvertUtils.IntIsNullConvert(page.totalRecord, 0)
                                    totalPage = DataConvertUtils.IntIsNullConvert(page.totalPage, 1);
                                }
                                // A null list throws here because of !!.
                                val list = auditInfoEntity.list!!
                                for (i in list.indices) {
                                    // Items are numbered before they are appended, so each batch
                                    // continues the previous numbering.
                                    index++
                                    list[i].XuHao = index.toString() + ""
                                }
                                wxRvData.addAll(list)
                                // The whole list is redrawn, which also reapplies the checked
                                // states from selectListData.
                                wxRvAdapter!!.notifyDataSetChanged()
                                // An empty response with no earlier items shows the empty state
                                // text instead of the list.
                                if (wxRvData.size > 0) {
                                    viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                                } else {
                                    viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                                    viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
                                }
                            }
                            else -> {
                                Toasty.info(activity, "" + httpResult.error_msg).show();
                                viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                                viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
                            }
                        }
                    }

                    override fun _onError(message: String) {
                        // Network or parse failures show the same empty state as a rejected
                        // request, but without a toast.
                        viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                        viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
                    }
                })
    }
}
