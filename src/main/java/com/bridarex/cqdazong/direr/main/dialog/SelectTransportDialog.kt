/*
 * Shows a dialog listing transport records fetched page by page from the server, each row with a
 * checkbox, and posts the checked records through EventBus when the user confirms. The caller
 * passes ids through setDialogInfo; onResume then resets paging and selection and requests page 1
 * if account_id is non-empty. Each load-more raises pageIndex and requests the next page, whose
 * rows are numbered and appended to wxRvData, the list the adapter was built with. selectListData
 * collects checked rows across pages and is read again whenever a row is bound. The confirm button
 * sends that list with Flag and itemClickposition in a MessageEvent.
 */
package com.bridarex.cqdazong.direr.main.dialog

import android.app.DialogFragment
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
import com.bridarex.cqdazong.direr.main.entity.TransportEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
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

class SelectTransportDialog : DialogFragment() {

    /**
     * Root view inflated in onCreateView. Every other method finds its widgets through it, so they
     * may run only after onCreateView.
     */
    private var viewOne: View? = null
    /**
     * total is only displayed. totalPage is read by load-more to stop paging. index is the running
     * row number across pages and is reset in onResume.
     */
    private var total: Int = 0
    private var totalPage: Int = 0
    private var index: Int = 0
    private var wxRvAdapter: BaseQuickAdapter<TransportEntity.TransportItemEntity>? = null
    /**
     * The adapter is constructed over this list, so the success handler appends here and then
     * calls notifyDataSetChanged.
     */
    private var wxRvData: ArrayList<TransportEntity.TransportItemEntity> = ArrayList()
    /**
     * Pages are 1-based, and every request asks for pageSize rows.
     */
    private var pageIndex: Int = 1
    private val pageSize: Int = 10
    /**
     * account_id only decides in onResume whether to load. The other ids go into the request body.
     * Flag and itemClickposition are passed back unchanged in the MessageEvent.
     */
    private var account_id = ""
    private var accountpage_id = ""
    private var Flag = ""
    private var itemClickposition = "0"
    private var partyId =""
    private var customer_id =""

    /**
     * The no-title feature is requested before any content is returned. The layout is inflated
     * with a null parent, so container is not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        viewOne = activity!!.layoutInflater.inflate(R.layout.dlg_selectmatter_layout, null)
        initViews(viewOne!!)
        return viewOne
    }

    /**
     * Rows the user has checked. Only onResume clears it, so a selection stays across pages.
     * contains and remove use the entity's equals.
     */
    internal var selectListData: ArrayList<TransportEntity.TransportItemEntity> = ArrayList()

    //初始化控件
    private fun initViews(view: View) {
        (view.findViewById(R.id.tv_select_title) as TextView).text = "指定车船号"
        //初始化刷新控件
        initRefresh()
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        (view.findViewById(R.id.box_wzRv) as RecyclerView).layoutManager = linearLayoutManager
        //Adapter数据
        wxRvAdapter = object : BaseQuickAdapter<TransportEntity.TransportItemEntity>(
                R.layout.item_box_selectmatter_layout, wxRvData) {
            // Fills one row. StringIsNullConvert replaces null fields with the given default: an
            // empty string for text, "0" for weight and number.
            override fun convert(viewHolder: BaseViewHolder, itemEntity: TransportEntity.TransportItemEntity) {
                // XuHao is the ordinal assigned in the success handler, not a value from the
                // server.
                viewHolder.getView<TextView>(R.id.item_ordinal_tv).text = "${DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "")}、"//序号
                viewHolder.getView<TextView>(R.id.item_rv_text_one).text =
                        "车船号：${DataConvertUtils.StringIsNullConvert(itemEntity.tranship_no, "")}"
                // Gives the time on the first line, then supplies, the three norm values joined by
                // "*", material and place. For example, norms 6, 1500 and 6000 become 6*1500*6000.
                viewHolder.getView<TextView>(R.id.item_rv_text_two).text =
                        "入库时间：" + DataConvertUtils.StringIsNullConvert(
                                itemEntity.account_time, "") + "\n" +
                                DataConvertUtils.StringIsNullConvert(itemEntity.supplies, "") + "   " +
                                DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "") + "*" +
                                DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "") + "*" +
                                DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "") + "   " +
                                DataConvertUtils.StringIsNullConvert(itemEntity.material, "") + "   " +
                                DataConvertUtils.StringIsNullConvert(itemEntity.production_place, "")

                viewHolder.getView<TextView>(R.id.item_rv_kkpl).text =
                        "重量：" + DataConvertUtils.StringIsNullConvert(itemEntity.surplus_weight, "0") + "   数量：" +
                                DataConvertUtils.StringIsNullConvert(itemEntity.surplus_number, "0");//数量、重量
                viewHolder.getView<TextView>(R.id.item_rv_kkpl).setTextColor(resources.getColor(R.color.red))
                viewHolder.getView<TextView>(R.id.item_rv_kkpl).visibility = View.VISIBLE
                val checkBox = viewHolder.getView<CheckBox>(R.id.item_rv_box)
                // A recycled holder still carries the listener of the row it showed before.
                // Setting isChecked with that listener attached would add or remove the wrong
                // item, so the listener is removed first.
                checkBox.setOnCheckedChangeListener(null)
                // The checkbox state comes from selectListData and not from the view, so rows that
                // scroll back into view show the right state.
                checkBox.isChecked = selectListData.contains(itemEntity)

                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectListData.add(itemEntity)
                        LogUtils.i("指定车船号，传递数据集合添加了一条数据：" + itemEntity)
                    } else {
                        if (selectListData.size != 0) {
                            selectListData.remove(itemEntity)
                            LogUtils.i("指定车船号，传递数据集合移除了一条数据：" + itemEntity)
                        }
                    }
                }
            }
        }
        (view.findViewById(R.id.box_wzRv) as RecyclerView).adapter = wxRvAdapter

        (view.findViewById(R.id.item_dell_bt) as SimpleDraweeView).setOnClickListener { dismiss() }
        (view.findViewById(R.id.bt_Select) as Button).setOnClickListener {
            // Confirming needs at least one checked row. Otherwise a toast is shown and the dialog
            // stays open.
            if (selectListData.size > 0) {
                // The selection list itself is posted, not a copy of it.
                EventBus.getDefault().post(MessageEvent(selectListData, Flag, itemClickposition))
                dismiss()
            } else {
                Toasty.info(activity!!, "请选择车船号!").show()
            }
        }
    }

    /**
     * Configures the pull layout so that only the bottom load-more gesture fetches data.
     */
    private fun initRefresh() {
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this)
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2() {
            // A pull-down refresh only resets the mode to BOTH and loads nothing.
            // checkCanDoRefresh below keeps it from starting anyway.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                // The page number is raised before the request. _onError steps it back if the
                // request fails.
                pageIndex++
                getSteelCarShipRecord()
                // The request runs asynchronously, so the indicator closes right away instead of
                // waiting for the response.
                viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                // totalPage still holds the value from the last response. Once pageIndex reaches
                // it, the mode switches to REFRESH and load-more stops. For example, with
                // totalPage 3, the second load-more makes pageIndex 3 and turns load-more off.
                if (pageIndex >= totalPage) {
                    viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.REFRESH
                }
            }

            // Returning false means a pull from the top never starts. Whether load-more may start
            // is decided by the PtrDefaultHandler2 base class.
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                return false
            }
        })
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true)
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).resistance = 1.2f
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh(2f)
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).durationToClose = 500
        viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).resistanceHeader = 2.2f
    }

     /**
      * Must be called before the dialog resumes. If account_id is still empty at that point,
      * nothing is loaded.
      */
     fun setDialogInfo(account_id: String,accountpage_id:String,flag:String,party_id:String,customer_id: String,itemClickposition:String) {
        this.account_id = account_id
        this.accountpage_id=accountpage_id
        this.Flag = flag
        this.partyId=party_id
        this.customer_id=customer_id
        this.itemClickposition = itemClickposition
    }

     /**
      * This overload leaves itemClickposition as it was, which is "0" unless the six-argument
      * version set it earlier.
      */
     fun setDialogInfo(account_id: String,accountpage_id:String,flag:String,party_id:String,customer_id: String) {
        this.account_id = account_id
        this.accountpage_id=accountpage_id
        this.Flag = flag
        this.partyId=party_id
        this.customer_id=customer_id
    }

    /**
     * Stretches the window to the full screen width and keeps its height. Each resume, such as
     * returning from another screen, clears the selection and the list and reloads from page 1.
     */
    override fun onResume() {
        super.onResume()
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        dialog.window!!.setLayout(metrics.widthPixels, dialog.window!!.attributes.height)
        if (account_id != "") {
            index = 0
            pageIndex = 1
            viewOne!!.findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).mode = PtrFrameLayout.Mode.BOTH
            selectListData.clear()
            wxRvData.clear()
            wxRvAdapter!!.data.clear()
            getSteelCarShipRecord()
        }
    }

    /**
     * Builds a JSON body with the token, ids and paging, wraps it through NetWork.postData, and
     * sends it through GetApi with the default schedulers. The response is handled on the
     * subscriber below.
     */
    private fun getSteelCarShipRecord() {

        viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()

        val jsonObject = JSONObject()
        try {
            jsonObject.put("token",AppUserInfo(activity!!).token)
            jsonObject.put("party_id", partyId)
            jsonObject.put("accountpage_id", accountpage_id)
            jsonObject.put("customer_id",customer_id)
            jsonObject.put("page", pageIndex)
            jsonObject.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val data = NetWork.postData("getSteelCarShipRecord", jsonObject)

        NetWork.createApi(GetApi::class.java)
                .OpenBill_getSteelCarShipRecord(data.toString())
                .compose(RxUtils.defaultSchedulers())
                .subscribe(object : RxSubscribe<HttpResult<TransportEntity>>() {
                    override fun _onSuccess(t: HttpResult<TransportEntity>) {
                        // An error_code of "0" means success. Any other code shows error_msg in a
                        // toast and the empty view.
                        if (t.error_code.equals("0")) {
                            //数据
                            t.detail!!.page
                            // A null total becomes 0 and a null totalPage becomes 1. With
                            // totalPage 1, load-more turns itself off on its first use.
                            total = DataConvertUtils.IntIsNullConvert(t.detail!!.total, 0)
                            totalPage = DataConvertUtils.IntIsNullConvert(t.detail!!.totalPage, 1)
                            viewOne!!.findViewById<TextView>(R.id.tv_dialog_sum).text = "共查询到" + total + "条数据"

                            var items = t.detail!!.items!!
                            // Numbering continues from the previous page. After a first page of 10
                            // rows index is 10, so the first row of page 2 gets 11.
                            items.forEach {
                                index++
                                it.XuHao = index.toString()
                            }

                            // Rows are appended, so pages build up one after another until
                            // onResume clears them.
                            wxRvData.addAll(items)
                            wxRvAdapter!!.notifyDataSetChanged()
                            if (wxRvData.size > 0) {
                                viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                            } else {
                                viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                            }

                        } else {
                            Toasty.info(activity!!,""+t.error_msg).show()
                            viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                        }
                    }

                    // A request failure shows the empty view with a fixed message and steps
                    // pageIndex back so the same page is requested again.
                    override fun _onError(message: String) {
                        // Page 1 is never stepped below 1.
                        if (pageIndex > 1) {
                            pageIndex--
                        }
                        viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                        viewOne!!.findViewById<LoadingLayout>(R.id.loading_layout)
                                .setCenterNodataText("未查询到您的数据！")
                    }

                })


    }

}
