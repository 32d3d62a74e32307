/*
 * Shows a full-width dialog that lists items fetched page by page from the getSteelEntityRecord
 * API and lets the user tick them, then posts the ticked items through EventBus. The host must
 * call setDialogInfo before showing it, because onResume loads page 1 only when account_id is
 * non-empty. Pulling up at the bottom raises pageIndex and appends the next page to wxRvData,
 * which backs the adapter. selectListData is shared by the row checkboxes, which add or remove
 * items, and the confirm button, which sends the list. onResume empties selectListData each time
 * it runs.
 */
package com.bridarex.cqdazong.direr.main.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity
import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity.AccountBookMatterItemEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.net.retrofit.RxUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.dlg_selectmatter_layout.view.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class SelectMatterDialog : DialogFragment() {

    private var viewOne: View? = null
    private var wxRvAdapter: BaseQuickAdapter<AccountBookMatterItemEntity>? = null
    /**
     * Backing list handed to the adapter. Each page's rows are appended here, and onResume empties
     * it before reloading page 1.
     */
    private var wxRvData = ArrayList<AccountBookMatterItemEntity>()
    /**
     * One-based page number sent as "page" in the request.
     */
    private var pageIndex = 1
    private val pageSize = 10
    /**
     * Running row counter used to number rows across pages. Only onResume resets it, so numbering
     * continues from page to page.
     */
    private var index = 0
    /**
     * Only decides in onResume whether to load. It is never put into the request body.
     */
    private var account_id: String = ""
    private var total: Int = 0
    /**
     * Total page count from the most recent successful response. It defaults to 1 when the server
     * leaves it out.
     */
    private var totalPage: Int = 0
    private var partyId: String = ""
    private var customer_id: String = ""
    private var accountpage_id: String = ""
    private var Flag: String = ""//通过标记，来将选择好的数据传给那个fragment
    private var itemClickposition: String = "0" //传递数据集合到哪个fragment

    /**
     * Inflates with the activity's inflater and no parent. requestWindowFeature must run before
     * the dialog's content is set, so it comes first.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)// 去掉Dialog的标题
        viewOne = activity.layoutInflater.inflate(R.layout.dlg_selectmatter_layout, null)
        // viewOne is assigned before initViews runs, and initRefresh inside it dereferences
        // viewOne with !!.
        initViews(viewOne!!)
        return viewOne
    }

    private fun initViews(view: View) {
        view.tv_select_title.text = "指定实物"
        initRefresh()
        val linearLayoutManager = LinearLayoutManager(activity, OrientationHelper.VERTICAL, false)
        view.box_wzRv.layoutManager = linearLayoutManager
        wxRvAdapter = object : BaseQuickAdapter<AccountBookMatterItemEntity>(R.layout.item_box_selectmatter_layout, wxRvData) {
            override fun convert(helper: BaseViewHolder, item: AccountBookMatterItemEntity) {
                // XuHao is filled in by getSteelEntityRecord, so the third row shows "3、".
                helper.getView<TextView>(R.id.item_ordinal_tv).text = DataConvertUtils.StringIsNullConvert(item.XuHao, "") + "、"
                helper.getView<TextView>(R.id.item_rv_text_one).text = "实物主键：" + DataConvertUtils.StringIsNullConvert(item.entity_pk, "") + "  车船号：" + DataConvertUtils.StringIsNullConvert(item.ship_no, "")
                helper.getView<TextView>(R.id.item_rv_text_two).text = "入库时间：" + DataConvertUtils.StringIsNullConvert(item.in_account_time, "") + "\n" +
                        DataConvertUtils.StringIsNullConvert(item.supplies, "") + "     " + DataConvertUtils.StringIsNullConvert(item.norm_one, "") + "*" + DataConvertUtils.StringIsNullConvert(item.norm_two, "") + "*" + DataConvertUtils.StringIsNullConvert(item.norm_three, "") + "\n" +
                        DataConvertUtils.StringIsNullConvert(item.material, "") + "     " + DataConvertUtils.StringIsNullConvert(item.production_place, "") + "\n" +
                        "捆包号：" + DataConvertUtils.StringIsNullConvert(item.packge_no, "") + "\n条码号：" + DataConvertUtils.StringIsNullConvert(item.bar_code, "") + "     " + DataConvertUtils.StringIsNullConvert(item.manage_way, "") + "\n上账重量：" + DataConvertUtils.DoubleIsNullConvert(item.weight, 0.0) + "   库区：" + DataConvertUtils.StringIsNullConvert(item.storageroom_area_name, "") + "   库房：" + DataConvertUtils.StringIsNullConvert(item.storageroom_name, "")


                // Rows are recycled, so the old listener is detached first. Otherwise setting
                // isChecked below would fire the previous item's listener and add or remove the
                // wrong item.
                helper.getView<CheckBox>(R.id.item_rv_box).setOnCheckedChangeListener(null)
                // Restores the tick from selectListData, matched with the entity's equals, so
                // ticks survive scrolling and later page loads.
                helper.getView<CheckBox>(R.id.item_rv_box).isChecked = selectListData.contains(item)
                helper.getView<CheckBox>(R.id.item_rv_box).setOnCheckedChangeListener { compoundButton, b ->
                    if (b == true) {
                        selectListData.add(item)
                        LogUtils.i("指定实物，传递数据集合添加了一条数据：" + item)
                    } else {
                        // Unticking with an empty selection does nothing.
                        if (selectListData.size != 0) {
                            selectListData.remove(item)
                            LogUtils.i("指定实物，传递数据集合移除了一条数据：" + item)
                        }
                    }
                }
            }

        }
        view.box_wzRv.adapter = wxRvAdapter

        view.item_dell_bt.setOnClickListener {
            dismiss()
        }

        // Sends itemClickposition and Flag with the selection, so the receiver can tell which
        // fragment and which row the items belong to.
        view.bt_Select.setOnClickListener {
            if (selectListData.size > 0) {
                var messageEvent: MessageEvent = MessageEvent(itemClickposition, Flag, selectListData)
                EventBus.getDefault().post(messageEvent)
                dismiss()
            } else {
                // With nothing ticked the dialog stays open and only a toast is shown.
                Toasty.info(activity, "请选择实物!").show()
            }


        }
    }

    private fun initRefresh() {
        viewOne!!.ptr_refresh_layout.setLastUpdateTimeRelateObject(this)
        viewOne!!.ptr_refresh_layout.ptrHandler = object : PtrDefaultHandler2() {
            // Returning false refuses the pull-down gesture, so only pulling up at the bottom to
            // load more has an effect.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return false
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                viewOne!!.ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            }

            override fun onLoadMoreBegin(frame: PtrFrameLayout) {
                pageIndex++// 更新索引
                getSteelEntityRecord()
                // getSteelEntityRecord returns before the response arrives, so the footer closes
                // at once rather than when the page is appended.
                viewOne!!.ptr_refresh_layout.refreshComplete()
                // totalPage here comes from the last response. With totalPage 3, the pull that
                // requests page 3 sets pageIndex to 3 and turns load-more off.
                if (pageIndex >= totalPage) {
                    viewOne!!.ptr_refresh_layout.mode = PtrFrameLayout.Mode.REFRESH
                }
            }
        }

        viewOne!!.ptr_refresh_layout.disableWhenHorizontalMove(true)
        viewOne!!.ptr_refresh_layout.setResistance(1.2f)
        viewOne!!.ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f)
        viewOne!!.ptr_refresh_layout.setDurationToClose(500)
        viewOne!!.ptr_refresh_layout.setResistanceHeader(2.2f)

    }

    /**
     * Items the user has ticked, across all loaded pages.
     */
    private var selectListData: ArrayList<AccountBookMatterItemEntity> = ArrayList()
    /**
     * Leaves itemClickposition unchanged, so it keeps "0" or whatever an earlier call set.
     */
    fun setDialogInfo(account_id: String, accountpage_id: String, flag: String, party_id: String, customer_id: String) {
        this.account_id = account_id
        this.accountpage_id = accountpage_id
        this.Flag = flag
        this.partyId = party_id
        this.customer_id = customer_id
    }

    /**
     * Same as the five-argument form, but also sets the row position that MessageEvent carries
     * back.
     */
    fun setDialogInfo(account_id: String, accountpage_id: String, flag: String, party_id: String, customer_id: String, itemClickposition: String) {
        this.account_id = account_id
        this.accountpage_id = accountpage_id
        this.Flag = flag
        this.partyId = party_id
        this.customer_id = customer_id
        this.itemClickposition = itemClickposition
    }

    /**
     * Runs on every resume, so coming back to the dialog discards the ticks and reloads from page
     * 1.
     */
    override fun onResume() {
        super.onResume()
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        // Width becomes the screen width, while the height is kept from the current window
        // attributes.
        dialog.window!!.setLayout(metrics.widthPixels, dialog.window!!.attributes.height)
        // With an empty account_id nothing is requested, and the list stays as it was.
        if (account_id != "") {
            index = 0
            pageIndex = 1
            // Load-more is turned back on here, because a previous pass may have left the mode at
            // REFRESH after reaching the last page.
            viewOne!!.ptr_refresh_layout.mode = PtrFrameLayout.Mode.BOTH
            selectListData.clear()
            wxRvData.clear()
            // Empties both the backing list and the adapter's list before the fresh request, so
            // page 1 is not appended onto old rows.
            wxRvAdapter!!.data.clear()
            getSteelEntityRecord()
        }
    }

    /*取回指定实物的数据*/
    private fun getSteelEntityRecord() {
        // Shows the centre spinner, then posts token, party_id, accountpage_id, customer_id, page
        // and page_size. Both callbacks hide the spinner again.
        viewOne!!.loading_layout.showCenterLoading()
        var datas: JSONObject = JSONObject()
        try {
            datas.put("token", AppUserInfo(activity).token)
            datas.put("party_id", partyId)
            datas.put("accountpage_id", accountpage_id)
            datas.put("customer_id", customer_id)
            datas.put("page", pageIndex)
            datas.put("page_size", pageSize)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var data = NetWork.postData("getSteelEntityRecord", datas)
        NetWork.createApi(GetApi::class.java).AccountBookMatter_getSteelEntityRecord(data.toString()).compose(RxUtils.defaultSchedulers()).subscribe(object : RxSubscribe<HttpResult<AccountBookMatterEntity>>() {
            override fun _onSuccess(result: HttpResult<AccountBookMatterEntity>) {
                // Only error_code "0" counts as success. Any other code toasts error_msg and
                // leaves the list unchanged.
                if (result.error_code == "0") {
                    var page = result.detail!!.page
                    total = DataConvertUtils.IntIsNullConvert(result.detail!!.total, 0)
                    // When totalPage is missing it becomes 1. The next pull then sets pageIndex to
                    // 2, and since 2 >= 1 load-more is switched off.
                    totalPage = DataConvertUtils.IntIsNullConvert(result.detail!!.totalPage, 1)
                    viewOne!!.tv_dialog_sum.text = "共查询到" + total + "条数据"
                    var data = result.detail!!.items

                    // items must be non-null here, or the !! throws. With 10 rows per page, page 1
                    // gets numbers 1 to 10 and page 2 gets 11 to 20, because index keeps counting.
                    for (i in data!!.indices) {
                        index++
                        data[i].XuHao = "" + index
                    }
                    wxRvData.addAll(data)
                    wxRvAdapter!!.notifyDataSetChanged()
                    // Both branches show the content, so an empty successful result shows an empty
                    // list rather than the empty state.
                    if (wxRvData.size > 0) {
                        viewOne!!.loading_layout.showContent()
                    } else {
                        viewOne!!.loading_layout.showContent()
                    }
                } else {
                    Toasty.info(activity, "" + result.error_msg).show()
                    viewOne!!.loading_layout.showContent()

                }
            }

            override fun _onError(message: String) {
                // Shows the empty state only when no rows have loaded yet.
                if (wxRvData.size > 0) {
                    viewOne!!.loading_layout.showContent()
                } else {
                    viewOne!!.loading_layout.showCenterEmpty()
                    viewOne!!.loading_layout.setCenterNodataText("未查询到您的数据！")
                }

            }
        }

        )
    }
}
