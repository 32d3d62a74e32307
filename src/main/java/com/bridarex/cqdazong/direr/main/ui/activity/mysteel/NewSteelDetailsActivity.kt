/*
 * Shows a paged list of steel stock rows for one storage location and one kind of supplies, read
 * from the extras of the launching intent. loadData takes the storage id and the supplies from one
 * of two pairs of serializable extras, fills the title and the quantity header, and calls
 * getSteelDeatil for the first page. getSteelDeatil posts a JSON request and appends each returned
 * page to oneViewRvData, the list that the adapter built in initOneViews reads from. The
 * pull-to-refresh layout serves only load-more: each pull-up raises pageIndex and requests the
 * next page, while totalPage and the rollback in _onError keep paging in step.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mysteel

import android.graphics.Outline
import android.os.Build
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
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.header.TimeRefreshHeader
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.main.entity.MySteelMainEntity
import com.bridarex.cqdazong.direr.main.entity.SteelColumnarEntity
import com.bridarex.cqdazong.direr.main.entity.SteelDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.SteelPieEntity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.json.JSONException
import org.json.JSONObject

class NewSteelDetailsActivity : AppBaseActivity() {
    private var infosEntity: MySteelMainEntity.StorageInfosEntity? = null
    private var itemEntity: SteelPieEntity.SteelPieItemEntity? = null
    private var oneView: View? = null
    private var oneViewRvAdapter: BaseQuickAdapter<SteelDetailsEntity>? = null
    private var zxInfosEntity: MySteelMainEntity.SteelInfosEntity? = null
    private var zxitemEntity: SteelColumnarEntity.StorageEntity? = null
    /**
     * storageId, storageName and supplies stay empty until loadData copies them from the extras,
     * and getSteelDeatil sends storageId and supplies in every request.
     */
    private var storageId = ""
    private var storageName = ""
    private var supplies = ""
    //rows shown in the details list
    private var oneViewRvData = ArrayList<SteelDetailsEntity>()


    /**
     * One-based page number sent as currentPage; load-more raises it before each request, and
     * _onError lowers it again when that request fails.
     */
    private var pageIndex = 1
    private val pageSize = 30
    /**
     * Zero means no response with page info has arrived yet, and onLoadMoreBegin refuses to page
     * while it is zero.
     */
    private var totalPage: Int = 0
    private var total: Int = 0

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_steeldtails_layout)
        setTitleBar(true, "钢材货物明细", false)
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above the app bar gets an outline provider that leaves the outline
            // empty, so it casts no elevation shadow.
            findViewById<AppBarLayout>(R.id.appbarlayout).setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        outline!!.setEmpty()
                    }
                }
            })
        }
        initOneViews()
        initRefresh()
    }

    private fun initOneViews(){
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        findViewById<RecyclerView>(R.id.steeldetails_rv).layoutManager = manager;
        //adapter for the steel details list
        oneViewRvAdapter = object : BaseQuickAdapter<SteelDetailsEntity>(R.layout.item_steeldetails_rv_layout, oneViewRvData) {
            override fun convert(viewHolder:BaseViewHolder, itemEntity: SteelDetailsEntity) {
                // Each row fills four cells (norm, material, production place and out weight),
                // each passed through StringIsNullConvert with an empty default.
                viewHolder.getView<TextView>(R.id.tv_steeldetails_gg).text = (""+DataConvertUtils.StringIsNullConvert(itemEntity.norm,""))
                viewHolder.getView<TextView>(R.id.tv_steeldetails_cz).text = (""+DataConvertUtils.StringIsNullConvert(itemEntity.material,""))
                viewHolder.getView<TextView>(R.id.tv_steeldetails_kcl).text = (""+DataConvertUtils.StringIsNullConvert(itemEntity.production_place,""))
                viewHolder.getView<TextView>(R.id.tv_steeldetails_ckl).text = (""+DataConvertUtils.StringIsNullConvert("${itemEntity.outsum_weight}",""))
            }
        }
        findViewById<RecyclerView>(R.id.steeldetails_rv).adapter = oneViewRvAdapter
    }

    private fun initRefresh(){
        // TimeRefreshHeader is set both as the header view and as a UI handler, so it receives the
        // pull callbacks it draws from; the last-update time is tied to this activity.
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this)
        var header = TimeRefreshHeader(this)
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).headerView = header
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).addPtrUIHandler(header)


        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2() {
            override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
                // The page count is unknown until the first response arrives, so nothing is
                // requested yet.
                if (totalPage == 0) {
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                    return
                }
                // The next page number is set before the call so that getSteelDeatil sends it; the
                // call returns at once, and the result arrives later through the subscriber.
                pageIndex++
                getSteelDeatil()
                // Completion is signalled straight away, not when the response comes back.
                findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete()
                // Once pageIndex passes totalPage, the layout switches to REFRESH mode, which
                // stops further pull-up loading; pull-down is already refused by
                // checkCanDoRefresh.
                if (pageIndex > totalPage) {
                    findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.REFRESH)
                }
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
            }

            // Always false, so pulling down never starts a refresh, and onRefreshBegin has nothing
            // to do.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?,content: View?, header: View?): Boolean {
                return false
            }
        })
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true) // 横向滑动时不触发刷新
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).resistance = 1.2f
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh(2.0f) // 将height/2.0作为pull下拉的高度
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setDurationToClose(500) //回弹时长
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistanceHeader(2.2f) //头部回弹系数
    }

    override fun loadData() {
        // Without an intent or extras nothing is read and no request is made, so the list stays as
        // it started.
        if (intent == null){
            return
        }
        var extras = intent?.getExtras()
         if (null == extras){
             return
         }
        // The extras form two pairs: infosEntity with itemEntity, and zxitemEntity with
        // zxInfosEntity. In each pair the storage entity is handled before the supplies entity,
        // because the title text and the request need storageName and storageId to be set already.
        infosEntity = extras.getSerializable(IntentPostConstants.storageInfosEntity) as MySteelMainEntity.StorageInfosEntity?
        itemEntity = extras.getSerializable(IntentPostConstants.steelPieItemEntity) as SteelPieEntity.SteelPieItemEntity?
        zxInfosEntity = extras.getSerializable(IntentPostConstants.steelInfosEntity) as MySteelMainEntity.SteelInfosEntity?
        zxitemEntity = extras.getSerializable(IntentPostConstants.storageEntity) as SteelColumnarEntity.StorageEntity?
        if (null != infosEntity){
            storageName = infosEntity!!.storageName
            storageId = infosEntity!!.storageId
        }

        if (itemEntity != null){
            supplies = itemEntity!!.supplies
            findViewById<TextView>(R.id.tv_steeldtails_title).text = storageName + itemEntity!!.supplies + "库存明细"
            findViewById<TextView>(R.id.steeldtails_rv_head_text).text = "库存量" + itemEntity!!.totalQuantity + "吨"
            getSteelDeatil()
        }



        // This pair's storage fields overwrite those taken from infosEntity when both are present.
        if (null != zxitemEntity){
            storageName = zxitemEntity!!.storageName
            storageId = zxitemEntity!!.storageId
            findViewById<TextView>(R.id.steeldtails_rv_head_text).text = "库存量" + zxitemEntity!!.totalQuantity + "吨"
        }
        if (zxInfosEntity != null){
            supplies = zxInfosEntity!!.supplies
            findViewById<TextView>(R.id.tv_steeldtails_title).text = storageName + zxInfosEntity!!.supplies + "库存明细"
            getSteelDeatil()
        }
    }


    /**
     * Builds a request body of token, supplies, storageId and a page object; with pageIndex 2 it
     * sends currentPage 2 and pageSize 30.
     */
    private fun getSteelDeatil() {
        var dateRequest = JSONObject()
        var Page = JSONObject()
        try {
            dateRequest.put("token", AppUserInfo(this).getToken())
            dateRequest.put("supplies", supplies)
            dateRequest.put("storageId", storageId)
            Page.put("currentPage", pageIndex)
            Page.put("pageSize", pageSize)
            dateRequest.put("page", Page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The page number is captured so that _onError can tell whether pageIndex still points at
        // the page that failed.
        val requestedPage = pageIndex
        // postData takes the method name and the body; its result goes as a string to
        // MySteel_getSteelDeatil, and addSubscription receives that observable together with the
        // subscriber.
        var parmas = NetWork.postData("getSteelDeatil", dateRequest)
        addSubscription(NetWork.createApi(GetApi::class.java).MySteel_getSteelDeatil(parmas.toString()),
                object : RxSubscribe<HttpResult<PageResult<SteelDetailsEntity>>>() {

                    override fun _onSuccess(t: HttpResult<PageResult<SteelDetailsEntity>>) {
                        LogUtils.i("具体钢材货物明细接口获取的数据结果：" + t.toString())
                        // Only error code "0" counts as success; any other code shows error_msg in
                        // a toast and leaves the list unchanged.
                        if (t.error_code.equals("0")) {
                            if (null != t.detail){
                                if (t.detail!!.page != null){
                                    // totalPage is updated from every response that carries page
                                    // info, so onLoadMoreBegin works from the latest count.
                                    total = t.detail!!.page!!.getTotalRecord()
                                    totalPage = t.detail!!.page!!.totalPage!!
                                }
                                // Rows are appended and never replaced, so the list grows page by
                                // page; after two full pages of 30 it holds 60 rows.
                                oneViewRvData.addAll(t.detail!!.list!!)

                                oneViewRvAdapter!!.notifyDataSetChanged()
                                // The empty view and its message appear only when no page so far
                                // has returned any rows.
                                if (oneViewRvData.size > 0) {
                                    findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                                } else {
                                    findViewById<LoadingLayout>(R.id.loading_layout).showCenterEmpty()
                                    findViewById<LoadingLayout>(R.id.loading_layout).setCenterNodataText("未查询到您的数据！")
                                }
                            }

                        }else{
                            Toasty.info(this@NewSteelDetailsActivity, "" + t.error_msg).show();
                        }
                    }

                    // Failures are logged. A failed load-more moves pageIndex back so the same
                    // page is requested again, and the list keeps its rows.
                    override fun _onError(message: String?) {
                        LogUtils.i("具体钢材货物明细接口获取的错误原因：" + message)
                        // The rollback applies only to pages after the first, and only when no
                        // later pull has moved pageIndex on. For example, if page 3 fails while
                        // pageIndex is still 3, it drops to 2, and the next pull asks for page 3
                        // again.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex--
                        }
                    }
                })
    }

}
