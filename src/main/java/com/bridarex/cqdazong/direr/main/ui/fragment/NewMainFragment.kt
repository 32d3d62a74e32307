/*
 * Builds the home screen as one scrolling RecyclerView whose content lives in three header views:
 * an auto-playing advert banner above a five-column feature menu, a paged gallery of steel guide
 * prices with radio-button indicators, and an auto-scrolling feed of recent trades. Each header
 * starts its own JSON POST request through NetWork and GetApi, and the success callback passes the
 * returned list to a dispose method that fills the views. Two Timers advance counters on
 * background threads and post messages to a Handler, which moves the gallery and the trade feed on
 * the thread that owns the views. On each resume the menu is rebuilt from the logged-in user's
 * rows in the local Permissions table and the server's app list; EventBus events and a
 * connectivity receiver can also refresh it. Resources come in pairs: the database opens in
 * onResume and closes in onPause, while the timers, queued handler messages, the banner loop,
 * EventBus and the receiver are released in onDestroyView.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Outline
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import cn.jpush.android.api.JPushInterface
import cn.lightsky.infiniteindicator.InfiniteIndicator
import cn.lightsky.infiniteindicator.page.OnPageClickListener
import cn.lightsky.infiniteindicator.page.Page

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appdvmain.adapter.AutoPollAdapter
import com.bridarex.cqdazong.direr.appsharelib.baseother.GallerySelect
import com.bridarex.cqdazong.direr.appsharelib.baseother.GalleryView
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.utils.DensityUtil
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseFragment
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.UiLoader
import com.bridarex.cqdazong.direr.main.adapter.GalleryAdapter
import com.bridarex.cqdazong.direr.main.entity.AdverListEntity
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.bridarex.cqdazong.direr.main.entity.DynamicTradeEntity
import com.bridarex.cqdazong.direr.main.entity.GuidePriceItemEntity
import com.bridarex.cqdazong.direr.main.entity.LoginEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.InformMessageActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.SharedPrefUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.frg_newmainfragment_layout_two.view.*
import kotlinx.android.synthetic.main.index_deal_dynamic_layout.view.*
import kotlinx.android.synthetic.main.index_head_layout.view.*
import kotlinx.android.synthetic.main.index_steelguideprice_layout.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the ViewPager and page-click listener interfaces so this fragment can be passed to
 * the banner's pages and indicator in disposeBanner; the callbacks themselves do nothing.
 */
class NewMainFragment : AppBarRvBaseFragment(), ViewPager.OnPageChangeListener, OnPageClickListener {
    /**
     * Header with the banner (index_banner) and the menu grid. It is inflated in initAddLayout and
     * looked up again in disposeBanner and onDestroyView, so it must exist before either runs.
     */
    private var headView: View? = null
    /**
     * Header with the guide-price gallery and its RadioGroup. The Handler, setRadioButton and
     * disposeGuidePrice dereference it with !!, so timer ticks and responses assume it has already
     * been inflated.
     */
    private var SteelView: View? = null
    /**
     * Header with the trade feed RecyclerView main_deal_autorv, which timer2 ticks scroll one row
     * at a time.
     */
    private var dynamicView: View? = null
    private var dynamicViewadapter: AutoPollAdapter? = null
    private var loading_layout: LoadingLayout? = null
    private var gallerAdapter: GalleryAdapter? = null

    /**
     * Created empty in initHeadViews and appended to in disposeBanner. The network receiver reads
     * an empty list as a sign that the first load did not get through.
     */
    private var bannerImageList: ArrayList<Page>? = null       //轮播图集合

    /**
     * Backing list shared with menuAdapter. Every path that changes it clears it, fills it,
     * appends the 全部 entry through addAllChannel and then notifies the adapter.
     */
    private var menuRvData = ArrayList<ChanelItemEntity>()                 //菜单数据集合
    /**
     * Flat guide-price list from the latest response. initSteelViews checks its size to decide
     * between indicator setup and the placeholder height.
     */
    private var priceListDara = ArrayList<GuidePriceItemEntity>()

    /**
     * Gallery pages of exactly four entries each, built by disposeGuidePrice and shared with
     * GalleryAdapter and setRadioButton.
     */
    private val priceItemData = ArrayList<List<GuidePriceItemEntity>>()

    /**
     * Trade rows. disposetradeList replaces this reference with the response list itself.
     */
    private var dynamicViewaRvDara = ArrayList<DynamicTradeEntity>()

    private var menuAdapter: BaseQuickAdapter<ChanelItemEntity>? = null

    private var sharePreUtils: SharedPrefUtils? = null

    /**
     * Gallery position counter. task increments it on the timer thread and the Handler reads it on
     * the UI thread when calling setSelection.
     */
    private var index = 0
    /**
     * Trade feed position counter, incremented by task2 and passed to scrollToPosition.
     */
    private var index2 = 0

    /**
     * Usable only between onResume and onPause; onPause nulls it together with dbHelper.
     */
    internal var mDB: SQLiteDatabase? = null
    private var dbHelper: SQLiteOpenHelper?=null

    private var messageNum:TextView? =null
    /**
     * Keys are permission ids found for the current user in the Permissions table, each mapped to
     * "有". It is cleared and refilled on every logged-in resume.
     */
    var permissionMapList: MutableMap<String, String> = HashMap()

    /**
     * Listener supplied through setOnTabSelected.
     */
    private var mTabListener: myOnTabSelected? = null
    /**
     * Flips on each logged-in resume so the unread-count request runs on alternate resumes: resume
     * one fetches and sets true, resume two skips and sets false, resume three fetches again.
     */
    private var isTwoResume = false
    /**
     * Drives gallery auto-advance; cancelled in onDestroyView.
     */
    private var timer: Timer? = null
    /**
     * Drives trade feed auto-scroll; cancelled in onDestroyView.
     */
    private var timer2: Timer? = null

    /**
     * API 19 and up uses the layout with a status-bar placeholder and a fading toolbar, which
     * initView configures; older versions use the plain layout.
     */
    override fun setContentViewID(): Int {
        return if (Build.VERSION.SDK_INT >= 19) R.layout.frg_newmainfragment_layout_two else R.layout.frg_newmainfragment_layout
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        if (Build.VERSION.SDK_INT >= 19) {
            setTitleBar(false, "", true, view)
            // The placeholder is resized to the status-bar height, so the page content starts
            // below a transparent status bar.
            val layoutParams = view.titleholderview.layoutParams
            layoutParams.height = statueBarHeight
            view.titleholderview.layoutParams = layoutParams
            view.titleholderview.setBackgroundColor(context!!.resources.getColor(android.R.color.transparent))
            // ViewOutlineProvider exists only from API 21. An outline provider that fills in
            // nothing leaves the AppBarLayout with no outline to cast a shadow from.
            if (Build.VERSION.SDK_INT >= 21) {
                // 去掉AppBarLayout的阴影
                view.main_appbarlayout.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                    }
                }
            }
            // Fades the toolbar in as the list scrolls: fully transparent at the top, partly
            // opaque in between, and solid blue with the title once 140dp has been scrolled.
            view.rv_layout.setOnScrollListener(object : RecyclerView.OnScrollListener() {

                // Running sum of every dy, so it stands for the total scroll distance from the top
                // of the list.
                var offset = 0// y轴偏移量
                var startOffset = 0  //起始偏移量
                var endOffset = 0//结束偏移量

                init {
                    // Fade distance is 140dp in pixels, for example 420 px at density 3. It is
                    // read once when the listener is created.
                    endOffset = DensityUtil.dip2px(context!!, 140f)
                }

                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    offset += dy
                    when {
                        offset <= startOffset -> {
                            //当顶部的高度小于起始高度时，让背景恢复到最初的状态（全透明）
                            view.main_toolbar.background.alpha = 0
                            view.titleholderview.setBackgroundColor(context!!.resources.getColor(android.R.color.transparent))
                            view.tool_bar_title.text = ""
                        }
                        // Between the two bounds the alpha grows linearly from 0 to 255 with the
                        // offset.
                        offset > startOffset && offset < endOffset -> {
                            //将Y轴偏移量通过计算转换成透明度
                            val getFloat = Math.round(((offset - startOffset) / endOffset.toFloat() * 255).toDouble())
                            view.main_toolbar.background.alpha = getFloat.toInt()
                            view.titleholderview.background.alpha = getFloat.toInt()
                            view.tool_bar_title.text = ""
                        }
                        // From here on the alpha stays at 255, however much further the list
                        // scrolls.
                        offset >= endOffset -> {
                            // 滚动超过结束偏移量时，顶部导航栏实心
                            view.main_toolbar.background.alpha = 255
                            view.titleholderview.setBackgroundColor(context!!.resources.getColor(R.color.colortheme_blue))
                            view.tool_bar_title.text = "首页"
                        }
                    }
                }
            })

            // When offline at startup the error page is shown, and the title bar is made solid so
            // the header stays readable over it.
            loading_layout = view.findViewById<View>(R.id.loading_layout) as LoadingLayout
            if (!isNetworkConnected()) {
                loading_layout!!.showMainError()
                view.titleholderview.setBackgroundColor(context!!.resources.getColor(R.color.colortheme_blue))
                view.tool_bar_title.text = "首页"
            }
        }else{
            loading_layout = view.findViewById<View>(R.id.loading_layout) as LoadingLayout
            if (!isNetworkConnected()) {
                loading_layout!!.showMainError()
            }
        }

        // Registered here and unregistered in onDestroyView; events arrive in onMessageEvent.
        EventBus.getDefault().register(this)

        view.tool_bar_righttext.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // The message screen needs a login, so a guest is sent to LoginActivity instead.
                if(AppUserInfo(activity).isLogin()) {
                    val intent = Intent(context, InformMessageActivity::class.java)
                    startActivity(intent)
                }else{
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }
            }

        })

        messageNum = view.findViewById<View>(R.id.message_num) as TextView
        // Retry only switches the loading view: still offline shows the error page again,
        // otherwise the loading state. No request is sent from this listener.
        loading_layout!!.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v!!.id == R.id.main_fail_load_layout) {
                    if (!isNetworkConnected()) {
                        loading_layout!!.showMainError()
                    } else {
                        loading_layout!!.showLoading()
                    }
                }
            }
        })
        // Runs after both version branches, so the placeholder starts blue whichever branch ran;
        // the scroll listener recolours it from the first scroll event on.
        view.titleholderview.setBackgroundColor(context!!.resources.getColor(R.color.colortheme_blue))
    }

    /**
     * Adds the three headers in display order: banner and menu, then the guide-price gallery, then
     * the trade feed. Each field is assigned before its init method runs, because those methods
     * start requests whose callbacks look the views up again through the field.
     */
    override fun initAddLayout() {
        headView = layoutInflater.inflate(R.layout.index_head_layout, null)
        initHeadViews(headView!!)
        adapter?.addHeaderView(headView)

        SteelView = layoutInflater.inflate(R.layout.index_steelguideprice_layout, null)
        initSteelViews(SteelView!!)
        adapter?.addHeaderView(SteelView)

        dynamicView = layoutInflater.inflate(R.layout.index_deal_dynamic_layout, null)
        initDynamicViews(dynamicView!!)
        adapter?.addHeaderView(dynamicView)
    }

    /**
     * Starts the banner request before the menu is built. The response arrives later and fills the
     * indicator inside headView, which initAddLayout has already assigned.
     */
    private fun initHeadViews(heview: View) {

        bannerImageList = ArrayList()
        getAdvertList()

        sharePreUtils = SharedPrefUtils(activity)

        // Five menu channels per row; the adapter reads menuRvData, which is empty until onResume
        // or an event fills it.
        val manager = GridLayoutManager(activity, 5)
        heview.index_menu_rv.layoutManager = manager
        menuAdapter = ChannelAdapter(this, R.layout.item_frg_grid_menu, menuRvData)
        heview.index_menu_rv.adapter = menuAdapter


    }

    /**
     * 当没有权限的时候显示弹窗提示
     */
    fun showNoPermissionDialg() {
        // Info dialog with a single cancel action; nothing else follows from it.
        LemonHelloInfo()
                .setTitle("提示")
                .setContent("您没有该项权限，请联系星辰商城升级您的使用权限")
                .addAction(LemonHelloAction("取消", HideDialogDelegate()))
                .show(activity)
    }

    /**
     * Prepares the gallery before any data exists, starts its auto-advance timer, and only then
     * requests the prices, whose handler builds the pages and indicators.
     */
    private fun initSteelViews(view: View) {

        gallerAdapter = GalleryAdapter(activity, priceItemData)

        // Read now, before the response, so it holds the page count known at setup time.
        var size = priceItemData.size

        view.main_gallery.adapter = gallerAdapter
        //添加指示器RadioButton
        if (priceListDara.size != 0) {
            // Indicators are created here only if price data is already present.
            try {
                view.main_gallery.onItemSelectedListener = GallerySelect(size, view.mainRadioGallery)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            setRadioButton(priceItemData)
        } else if (priceListDara.size == 0) {
            // With no data yet the container gets a third of the screen height, for example 640 px
            // on a 1920 px-high display, so the header keeps its space until disposeGuidePrice
            // sets it back to wrap content.
            val layoutParams = view.main_gallery_lin.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            val metrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(metrics)
            layoutParams.height = metrics.heightPixels / 3
            view.main_gallery_lin.layoutParams = layoutParams
        }
        try {
            // First tick after 1 s, then every 6 s; each tick passes through task and the Handler.
            timer = Timer().apply { schedule(task, 1000, 6000) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Attaches GallerySelect with the setup-time size; disposeGuidePrice replaces it with one
        // built from the real page count.
        view.main_gallery.onItemSelectedListener = GallerySelect(size, view.mainRadioGallery)

        getGuidePriceList()
    }

    /**
     * Runs on the Timer's own thread, so it only increments the counter and posts message 2; the
     * view change happens in handler.
     */
    private val task: TimerTask = object : TimerTask() {
        override fun run() {
            val message = Message()
            message.what = 2
            index++
            handler.sendMessage(message)
        }
    }
    /**
     * Same pattern as task with message 1, driving the trade feed.
     */
    private val task2: TimerTask = object : TimerTask() {
        override fun run() {
            val message = Message()
            message.what = 1
            index2++
            handler.sendMessage(message)
        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * fragment, so both view updates run there. Message 1 scrolls the trade feed to index2;
     * message 2 selects gallery position index.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> dynamicView!!.findViewById<RecyclerView>(R.id.main_deal_autorv).scrollToPosition(index2)
                2 -> SteelView!!.findViewById<GalleryView>(R.id.main_gallery).setSelection(index)
            }
        }
    }

    //动态添加单选按钮
    private fun setRadioButton(bannerData: ArrayList<List<GuidePriceItemEntity>>?) {
        // Adds one RadioButton per gallery page, tagged with its page index; 8 pages give tags 0
        // to 7. Exceptions are only printed.
        try {
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (bannerData != null) {
                for (i in 0 until bannerData.size) {
                    val button = RadioButton(activity)
                    button.setButtonDrawable(R.drawable.feature_radio_selector)
                    button.setBackgroundColor(0)
                    // Each indicator is 15dp wide with 40 px of bottom padding and no background.
                    button.width = DensityUtil.dip2px(activity!!, 15f)
                    button.setPadding(0, 0, 0, 40)
                    button.gravity = Gravity.CENTER
                    button.tag = i
                    SteelView!!.findViewById<RadioGroup>(R.id.mainRadioGallery).addView(button, params)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The list and its AutoPollAdapter start on the still-empty dynamicViewaRvDara. The scroll
     * timer begins before data arrives: first tick after 1 s, then every 3 s.
     */
    private fun initDynamicViews(dynamicView: View) {
        val manager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        dynamicView.main_deal_autorv.layoutManager = manager
        dynamicViewadapter = AutoPollAdapter(activity!!,dynamicViewaRvDara!!)
        dynamicView.main_deal_autorv.adapter  = dynamicViewadapter

        timer2 = Timer().apply { schedule(task2, 1000, 3000) }
    }

    /**
     * The trade feed is fetched for everyone; the unread count only for a logged-in user, whose
     * token that request sends.
     */
    override fun loadData() {
        //获取交易动态
        getSteelElecBillList()
        //获取消息提示信息
        if (AppUserInfo(activity).isLogin()) {
            countStationLetterByUserId()
        }
    }

    /**
     * Asks for the adverts at the index_top_banner position of a fixed site id. NetWork.postData
     * combines the method name with this JSON, and the result is sent as a string.
     */
    private fun getAdvertList() {
        val json = JSONObject()
        try {
            json.put("site_id", "05002")                    //站点id
            json.put("position_code", "index_top_banner")  //广告所在位置 （首页轮播图：index_top_banner ）
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val postData = NetWork.postData("getAdvertList", json)
        val myService = NetWork.createApi(GetApi::class.java)

        addSubscription(
                myService.NewMainFragment_getAdvertList(postData.toString()),
                object : RxSubscribe<HttpResult<PageResult<AdverListEntity>>>() {
                    override fun _onError(message: String?) {
                        LogUtils.i("首页banner接口获取的错误原因：$message")
                    }

                    override fun _onSuccess(resultdata: HttpResult<PageResult<AdverListEntity>>) {
                        LogUtils.i("首页banner接口获取的数据结果：" + resultdata.toString())
                        // error_code "0" is success and a null list is skipped; any other code
                        // shows error_msg in a toast. Transport errors are only logged.
                        if (resultdata.error_code.equals("0")) {
                            if (resultdata.detail!!.list != null) {
                                disposeBanner(resultdata.detail!!.list)
                            }
                        } else {
                            Toasty.info(activity!!, "" + resultdata.error_msg).show()
                        }
                    }
                })
    }

    private fun disposeBanner(bannerlist: List<AdverListEntity>?) {
        if (bannerlist != null) {
            // Each advert becomes a Page holding its name, its image and this fragment as click
            // listener.
            for (i in bannerlist.indices) bannerImageList!!.add(Page(bannerlist[i].advert_name, bannerlist[i].advert_image, this))
            // The indicator is configured step by step: image loader, centred bottom indicator,
            // 5000 ms interval, start, then the page listener.
            headView!!.findViewById<InfiniteIndicator>(R.id.index_banner).setImageLoader(UiLoader())
            headView!!.findViewById<InfiniteIndicator>(R.id.index_banner).addPages(bannerImageList)
            headView!!.findViewById<InfiniteIndicator>(R.id.index_banner).setPosition(InfiniteIndicator.IndicatorPosition.Center_Bottom)
            headView!!.findViewById<InfiniteIndicator>(R.id.index_banner).setInterval((5 * 1000).toLong())
            headView!!.findViewById<InfiniteIndicator>(R.id.index_banner).start()
            headView!!.findViewById<InfiniteIndicator>(R.id.index_banner).setOnPageChangeListener(this)
        }

    }

    /**
     * Requests page 1 with up to 30 guide prices. A transport error or non-zero code leaves the
     * gallery as it was.
     */
    private fun getGuidePriceList() {
        val json = JSONObject()
        val page = JSONObject()
        try {
            page.put("currentPage", "1")
            page.put("pageSize", "30")
            json.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("getGuidePriceList", json)
        val myService = NetWork.createApi(GetApi::class.java)

        addSubscription(
                myService.NewMainFragment_getGuidePriceList(postData.toString()),
                object : RxSubscribe<HttpResult<PageResult<GuidePriceItemEntity>>>() {
                    override fun _onError(message: String?) {
                        LogUtils.i("获取钢铁指导价接口获取的错误原因：$message")
                    }

                    override fun _onSuccess(resultdata: HttpResult<PageResult<GuidePriceItemEntity>>) {
                        LogUtils.i("获取钢铁指导价接口获取的数据结果：" + resultdata.toString())
                        if (resultdata.error_code.equals("0")) {
                            if (resultdata.detail!!.list != null) {
                                disposeGuidePrice(resultdata.detail!!.list)
                            }
                        }
                    }
                })
    }

    private fun disposeGuidePrice(gudiePricelist: List<GuidePriceItemEntity>?) {
        // Copies the response list into a new ArrayList; the caller has already checked it is not
        // null.
        priceListDara = ArrayList(gudiePricelist)

        // 每4条指导价分为一页
        val priceItemData2 = ArrayList<GuidePriceItemEntity>()
        // Splits the list into pages of four: indices 0 to 3 flush at i == 3, later ones flush
        // whenever i % 4 == 3. With 10 items the pages are [0..3] and [4..7], and [8, 9] remains
        // in the buffer.
        for (i in priceListDara.indices) {
            if (i > 4) {
                if (i % 4 == 3) {
                    priceItemData2.add(priceListDara[i])
                    priceItemData.add(ArrayList(priceItemData2))
                    priceItemData2.clear()
                } else {
                    priceItemData2.add(priceListDara[i])
                }
            } else {
                priceItemData2.add(priceListDara[i])
                if (i == 3) {
                    priceItemData.add(ArrayList(priceItemData2))
                    priceItemData2.clear()
                }
            }
        }
        // A partial last page is padded with blank entities up to four. For [8, 9] the range 2..3
        // adds two blanks, so the adapter always receives full pages; 30 prices give seven full
        // pages plus one padded page, eight in all.
        if (priceItemData2.size > 0) {
            for (i in priceItemData2.size..3) {
                priceItemData2.add(GuidePriceItemEntity("","","","","","","","","","","","",""))
            }
            priceItemData.add(ArrayList(priceItemData2))
            priceItemData2.clear()
        }

        // Data has arrived, so the placeholder height from initSteelViews gives way to wrap
        // content.
        val layoutParams = SteelView!!.main_gallery_lin.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        SteelView!!.main_gallery_lin.layoutParams = layoutParams

        // Pushes the pages to the gallery, adds an indicator per page and re-attaches
        // GallerySelect with the new page count.
        gallerAdapter!!.setNewData(priceItemData)
        setRadioButton(priceItemData)
        val size = priceItemData.size
        try {
            SteelView!!.findViewById<GalleryView>(R.id.main_gallery).onItemSelectedListener = GallerySelect(size, SteelView!!.findViewById<RadioGroup>(R.id.mainRadioGallery))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests page 1 with up to 30 trade records; only a "0" code with a list reaches
     * disposetradeList.
     */
    private fun getSteelElecBillList() {
        val json = JSONObject()
        val page = JSONObject()
        try {
            page.put("currentPage", "1")
            page.put("pageSize", "30")
            json.put("page", page)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("tradeDynamic", json)
        val myService = NetWork.createApi(GetApi::class.java)

        addSubscription(
                myService.NewMainFragment_tradeDynamic(postData.toString()),
                object : RxSubscribe<HttpResult<PageResult<DynamicTradeEntity>>>() {
                    override fun _onError(message: String?) {
                        LogUtils.i("获取交易动态接口获取的错误原因：$message")
                    }

                    override fun _onSuccess(resultdata: HttpResult<PageResult<DynamicTradeEntity>>) {
                        LogUtils.i("获取交易动态接口获取的数据结果：" + resultdata.toString())
                        if (resultdata.error_code.equals("0")) {
                            if (resultdata.detail!!.list != null) {
                                disposetradeList(resultdata.detail!!.list)
                            }
                        }
                    }
                })
    }

    private fun disposetradeList(list: List<DynamicTradeEntity>?) {
        // The response list becomes the backing list and is handed to the adapter as new data.
        dynamicViewaRvDara = list as ArrayList<DynamicTradeEntity>
        dynamicViewadapter!!.setNewData(dynamicViewaRvDara)
        // Replaces the layout manager with one whose height is eight times the first row's
        // measured height; rows of 60 px give a 480 px window. The width is taken from the
        // parent's spec, and while there are no children the default measuring is used.
        dynamicView!!.findViewById<RecyclerView>(R.id.main_deal_autorv).layoutManager = object : LinearLayoutManager(activity) {
            @SuppressLint("MissingSuperCall")
            override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State?, widthSpec: Int, heightSpec: Int) {
                // 高度固定为8个条目的高度
                if (childCount > 0) {
                    val viewForPosition = recycler.getViewForPosition(0)
                    measureChild(viewForPosition, widthSpec, heightSpec)
                    val measuredWidth = View.MeasureSpec.getSize(widthSpec)
                    val measuredHeight = viewForPosition.measuredHeight
                    setMeasuredDimension(measuredWidth, measuredHeight * 8)
                } else {
                    super.onMeasure(recycler, state, widthSpec, heightSpec)
                }
            }
        }
    }

    /**
     * Asks for the unread message count with the user's token and login id; the count comes back
     * as a string in detail.
     */
    private fun countStationLetterByUserId() {
        val json = JSONObject()
        try {
            json.put("token", AppUserInfo(activity).getToken())
            json.put("recive_user_id", AppUserInfo(activity).getUserLoginId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("countStationLetterByUserId", json)
        val myService = NetWork.createApi(GetApi::class.java)

        addSubscription(
                myService.NewMainFragment_countStationLetterByUserId(postData.toString()),
                object : RxSubscribe<HttpResult<String>>() {
                    override fun _onError(message: String?) {
                        LogUtils.i("获取消息模块红点接口获取的错误原因：$message")
                    }

                    override fun _onSuccess(resultdata: HttpResult<String>) {
                        LogUtils.i("获取消息模块红点接口获取的数据结果：" + resultdata.toString())
                        if (resultdata.error_code.equals("0")) {
                            // "0" hides the badge; any other value is shown as the count.
                            if (resultdata.detail == "0") {
                                messageNum!!.text= resultdata.detail
                                messageNum!!.visibility = View.GONE
                            } else {
                                messageNum!!.text = resultdata.detail
                                messageNum!!.visibility = View.VISIBLE
                            }
                        }
                    }
                })
    }

    /**
     * Fetches the apps the user has access to. A "0" code clears both the backing list and the
     * adapter's own data before disposeMyData refills them; any other code only appends the 全部
     * entry; a transport error changes nothing.
     */
    private fun getMyAppsList() {
        val json = JSONObject()
        try {
            json.put("token", AppUserInfo(activity).getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("getMyAppsList", json)
        val myService = NetWork.createApi(GetApi::class.java)

        addSubscription(
                myService.NewAllChanels_getMyAppsList(postData.toString()),
                object : RxSubscribe<HttpResult<PageResult<ChanelItemEntity>>>() {
                    override fun _onError(message: String?) {
                        LogUtils.i("按类型查询应用接口获取的错误原因：$message")
                    }

                    override fun _onSuccess(resultdata: HttpResult<PageResult<ChanelItemEntity>>) {
                        LogUtils.i("按类型查询应用接口获取的数据结果：" + resultdata.toString())
                        if (resultdata.error_code.equals("0")) {
                            menuRvData.clear()
                            menuAdapter!!.getData().clear()
                            disposeMyData(resultdata.detail!!.list!!)
                        }else{
                            addAllChannel()
                            menuAdapter!!.notifyDataSetChanged()
                        }
                    }
                })
    }

    /**
     * Gives each known permission_id a fixed label and icon; ids not listed keep whatever name and
     * image the server sent. Each id matches at most one of these checks. An empty list leaves the
     * menu with just the 全部 entry.
     */
    private fun disposeMyData(queryList: List<ChanelItemEntity>) {

        if (queryList.size > 0) {

            for (i in queryList.indices) {
                if (queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_MYSTEEL")) {
                    queryList[i].name="我的钢材"
                    queryList[i].imgRes=R.mipmap.ic_channel_gc
                }
                if (queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_MYBENEFIT")) {
                    queryList[i].name="我的效益"
                    queryList[i].imgRes=R.mipmap.ic_channel_xy
                }
                if(queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_INSTORE")) {
                    queryList[i].name="入库查询"
                    queryList[i].imgRes=R.mipmap.ic_channel_rkcx
                }
                if(queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_OUTSTORE")) {
                    queryList[i].name="出库查询"
                    queryList[i].imgRes=R.mipmap.ic_channel_ckcx
                }
                if(queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_ACCOUNTPAGE")) {
                    queryList[i].name="账页查询"
                    queryList[i].imgRes=R.mipmap.ic_channel_zycx
                }
                if(queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_MACHINING")) {
                    queryList[i].name="加工查询"
                    queryList[i].imgRes=R.mipmap.ic_channel_jgdcx
                }
                if(queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_STOCK")) {
                    queryList[i].name="库存查询"
                    queryList[i].imgRes=R.mipmap.ic_channel_cccx
                }
                if(queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_SUBACCOUNT")) {
                    queryList[i].name="子账查询"
                    queryList[i].imgRes=R.mipmap.ic_channel_zzcx
                }
                if(queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_CARRY")) {
                    queryList[i].name="接运查询"
                    queryList[i].imgRes=R.mipmap.ic_channel_jycx
                }
                if(queryList[i].permission_id.equals("ECAPP_STORAGESERVICE_PLEDGE")) {
                    queryList[i].name="质押查询"
                    queryList[i].imgRes=R.mipmap.ic_channel_ziycx
                }
                if(queryList[i].permission_id.equals("ECAPP_SELFSERVICE_ACCOUNT")) {
                    queryList[i].name="仓储账户"
                    queryList[i].imgRes=R.mipmap.ic_channel_sqcczh
                }
                if(queryList[i].permission_id.equals("ECAPP_SELFSERVICE_FORECAS")) {
                    queryList[i].name="到达预报"
                    queryList[i].imgRes=R.mipmap.ic_channel_ddyb
                }
                if(queryList[i].permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL")) {
                    queryList[i].name="提单查询"
                    queryList[i].imgRes=R.mipmap.ic_channel_dztd
                }
                if(queryList[i].permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_AUDIT")) {
                    queryList[i].name="提单审核"
                    queryList[i].imgRes=R.mipmap.ic_channel_tdsh
                }
                if(queryList[i].permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_OPEN")) {
                    queryList[i].name="提单开具"
                    queryList[i].imgRes=R.mipmap.ic_channel_tdkj
                }
                if(queryList[i].permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_BAN")) {
                    queryList[i].name="提单罢单"
                    queryList[i].imgRes=R.mipmap.ic_channel_tdbd
                }
                if(queryList[i].permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_VOID")) {
                    queryList[i].name="提单作废"
                    queryList[i].imgRes=R.mipmap.ic_channel_tdzf
                }
                if(queryList[i].permission_id.equals("ECAPP_SELFSERVICE_ELECTBILL_DOCKING")) {
                    queryList[i].name="对接开票"
                    queryList[i].imgRes=R.mipmap.ic_channel_djkp
                }
            }
            // Items are changed in place and then added in server order, followed by the 全部 entry.
            menuRvData.addAll(queryList)
            addAllChannel()
            menuAdapter!!.notifyDataSetChanged()
        }else{
            addAllChannel()
            menuAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Logs in again with the phone and password stored in the preUserInfo preferences and the push
     * registration id, then stores the returned profile in SharedPrefUtils.
     */
    private fun UerLogin() {
        val json = JSONObject()
        try {
            val preferences = activity!!.getSharedPreferences("preUserInfo", Context.MODE_PRIVATE)
            val userloginid = preferences.getString("ed_Phone", "")
            val password = preferences.getString("ed_password", "")
            json.put("user_login_id", userloginid)      //登录帐号
            json.put("current_password", password)  //密码
            // The JPush registration id lets the server send push messages to this device.
            val registrationID = JPushInterface.getRegistrationID(activity)
            json.put("pushToken", registrationID)  //极光推送注册id
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val postData = NetWork.postData("login", json)
        val myService = NetWork.createApi(GetApi::class.java)

        addSubscription(
                myService.Login_ToLogin(postData.toString()),
                object : RxSubscribe<HttpResult<LoginEntity>>() {
                    override fun _onError(message: String?) {

                    }

                    override fun _onSuccess(resultdata: HttpResult<LoginEntity>) {
                        // "0" means success, compared without regard to case; the menu is reloaded
                        // before the profile is saved.
                        if (resultdata.error_code.equals("0", ignoreCase = true)) {
                            getMyAppsList()
                            val sharePreUtils = SharedPrefUtils(activity)
                            val loginEntity = resultdata.detail
                            if (loginEntity != null) {
                                // user_type 0 and 3 both store logintype 0, while 1 and 2 store
                                // their own value; any other type leaves logintype unwritten.
                                when {
                                    loginEntity.user_type.equals("0") -> {
                                        //个体
                                        sharePreUtils.putVal("logintype", 0)
                                    }
                                    loginEntity.user_type.equals("1") -> {
                                        //站点
                                        sharePreUtils.putVal("logintype", 1)
                                    }
                                    loginEntity.user_type.equals("2") -> {
                                        //内部
                                        sharePreUtils.putVal("logintype", 2)
                                    }
                                    loginEntity.user_type.equals("3") -> {
                                        //会员
                                        sharePreUtils.putVal("logintype", 0)
                                    }
                                }
                                sharePreUtils.putVal("user_login_id", loginEntity.user_login_id)
                                sharePreUtils.putVal("user_mobile", loginEntity.user_mobile)
                                sharePreUtils.putVal("user_type", loginEntity.user_type)
                                sharePreUtils.putVal("user_nick_name", loginEntity.user_nick_name)
                                sharePreUtils.putVal("user_email", loginEntity.user_email)
                                sharePreUtils.putVal("user_gender", loginEntity.user_gender)
                                sharePreUtils.putVal("user_level_id", loginEntity.user_level_id)
                                sharePreUtils.putVal("user_ship_address", loginEntity.user_ship_address)
                                sharePreUtils.putVal("user_name", loginEntity.user_name)
                                sharePreUtils.putVal("user_company_name", loginEntity.user_company_name)
                                sharePreUtils.putVal("user_id_card", loginEntity.user_id_card)
                                sharePreUtils.putVal("user_birthday", loginEntity.user_birthday)
                                sharePreUtils.putVal("user_id", loginEntity.user_id)
                                sharePreUtils.putVal("user_channel_id", loginEntity.user_channel_id)
                                sharePreUtils.putVal("user_inviter_id", loginEntity.user_inviter_id)
                                sharePreUtils.putVal("user_inviter_user_login_id", loginEntity.user_inviter_user_login_id)
                                sharePreUtils.putVal("user_parent_id", loginEntity.user_parent_id)
                                sharePreUtils.putVal("user_client_ip", loginEntity.user_client_ip)
                                sharePreUtils.putVal("user_last_login_client_type", loginEntity.user_last_login_client_type)
                                sharePreUtils.putVal("user_img", loginEntity.user_img)
                                sharePreUtils.putVal("user_weixin_openid", loginEntity.user_weixin_openid)
                                sharePreUtils.putVal("user_weixin_unionid", loginEntity.user_weixin_unionid)
                                sharePreUtils.putVal("user_password", loginEntity.user_password)
                                sharePreUtils.putVal("user_headimg", loginEntity.user_headimg)
                                sharePreUtils.putVal("user_subscribed_channel", loginEntity.user_subscribed_channel)
                            }
                        } else if (resultdata.error_code.equals("10", ignoreCase = true)) {
                            //登录失效
                            if (loading_layout != null) {
                                // Shows the logged-off state if the loading layout exists; stored
                                // user data is kept in this branch.
                                loading_layout!!.showLoginOff()
                            }
                        } else {
                            // Any other code shows the server message and clears the stored user
                            // info.
                            Toasty.error(activity!!, "" + resultdata.error_msg).show()
                            val sharePreUtils = SharedPrefUtils(activity)
                            sharePreUtils.clearUserInfo()
                        }
                    }
                })

    }

    /**
     * Set when connectivity is lost. A later reconnect reloads the page only while this is set and
     * the banner list is still empty.
     */
    private var isLoadfalse = false
    /**
     * The receiver registered here is unregistered in onDestroyView. CONNECTIVITY_ACTION is sent
     * both when a network comes up and when it goes down.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        activity!!.registerReceiver(myNetReceiver, intentFilter)//注册广播接收器，接收网络状态改变消息。
    }

    private val myNetReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // The string is the value of ConnectivityManager.CONNECTIVITY_ACTION, the only action
            // in the filter.
            if (intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                //得到网络连接信息
                mConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                netInfo = mConnectivityManager!!.activeNetworkInfo

                // A null or unavailable active network counts as a disconnect.
                if (netInfo != null && netInfo!!.isAvailable) {
                    //网络连接
                    val name = netInfo!!.typeName
                    //WiFi、有线或移动网络
                    if (netInfo!!.type == ConnectivityManager.TYPE_WIFI
                            || netInfo!!.type == ConnectivityManager.TYPE_ETHERNET
                            || netInfo!!.type == ConnectivityManager.TYPE_MOBILE) {
                        // Example: the banner failed while offline, the network dropped (setting
                        // isLoadfalse), then Wi-Fi returned; banner, prices and trades are
                        // requested again, the flag is reset and the content is shown.
                        if (bannerImageList!!.size == 0 && isLoadfalse) {
                            getAdvertList()
                            getGuidePriceList()
                            getSteelElecBillList()
                            isLoadfalse = false
                            loading_layout!!.showContent()
                        }
                    }
                } else {
                    // Records that a reload is due when the connection returns.
                    isLoadfalse = true
                    //网络断开
                    Toasty.info(this@NewMainFragment.context, "您网络已断，请检查网络设置", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }
    private var netInfo: NetworkInfo? = null
    private var mConnectivityManager: ConnectivityManager? = null

    /**
     * Reopens the database on every resume, since onPause closes it. For a logged-in user the menu
     * is cleared, the user's permissions are read from the local table, and then the app list is
     * requested, whose response refills the menu.
     */
    override fun onResume() {
        super.onResume()
        dbHelper = SQLdbHelper(activity)
        dbHelper!!.setWriteAheadLoggingEnabled(true)
        mDB = dbHelper!!.writableDatabase
        //首先检测是否已经登录
        if(AppUserInfo(activity).isLogin()) {
            menuRvData.clear()
            menuAdapter!!.getData().clear()
            permissionMapList.clear()
                // Reads every row and keeps only those whose user_login_id matches the current
                // user; only the permission ids listed below enter permissionMapList.
                val cursor = mDB!!.rawQuery("SELECT * FROM Permissions", null)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            val mUserLoginId = cursor.getString(cursor.getColumnIndex("user_login_id"))
                            if(mUserLoginId.equals(AppUserInfo(activity).getUserLoginId())){
                            val permissionid = cursor.getString(cursor.getColumnIndex("permission_id"))
                            var permissiondescription = cursor.getString(cursor.getColumnIndex("description"))
                            if (permissionid.equals("ECAPP_STORAGESERVICE_MYSTEEL")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_STORAGESERVICE_MYBENEFIT")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_STORAGESERVICE_INSTORE")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_STORAGESERVICE_OUTSTORE")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_STORAGESERVICE_ACCOUNTPAGE")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_STORAGESERVICE_MACHINING")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_STORAGESERVICE_STOCK")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_STORAGESERVICE_CARRY")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_STORAGESERVICE_SUBACCOUNT")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_STORAGESERVICE_PLEDGE")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_SELFSERVICE_ACCOUNT")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_SELFSERVICE_FORECAS")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_SELFSERVICE_ELECTBILL")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_SELFSERVICE_ELECTBILL_AUDIT")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_SELFSERVICE_ELECTBILL_OPEN")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_SELFSERVICE_ELECTBILL_BAN")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_SELFSERVICE_ELECTBILL_VOID")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            if (permissionid.equals("ECAPP_SELFSERVICE_ELECTBILL_DOCKING")) {
                                permissionMapList.put(permissionid,"有")
                            }
                            }
                        } while (cursor.moveToNext())
                    }
                    // Closed after the loop so the cursor is released before the network call
                    // below.
                    cursor.close()
                }
            getMyAppsList()
            // Alternates the unread-count request across logged-in resumes using isTwoResume.
            if(!isTwoResume) {
                countStationLetterByUserId()
                isTwoResume = true
            }else{
                isTwoResume = false
            }
            } else {
            // Guests get no badge and a menu holding only the 全部 entry.
            messageNum!!.visibility = View.GONE
            menuRvData.clear()
            menuAdapter!!.getData().clear()
            addAllChannel()
            menuAdapter!!.notifyDataSetChanged()
        }

    }

    /**
     * Closes the helper only while the database is open, and drops both references so the next
     * onResume creates new ones.
     */
    override fun onPause() {
        super.onPause()
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB=null
        }
    }

    /**
     * Releases what setup started: timers and queued handler messages first, so no tick reaches
     * the views after they are gone, then the banner loop, EventBus and the network receiver.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer2?.cancel()
        handler.removeCallbacksAndMessages(null)
        headView!!.findViewById<InfiniteIndicator>(R.id.index_banner).stop()
        EventBus.getDefault().unregister(this)
        if (myNetReceiver != null) {
            activity!!.unregisterReceiver(myNetReceiver)
        }
    }

    /**
     * Banner clicks and page changes are received here but not acted on.
     */
    override fun onPageClick(position: Int, page: Page) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }


    /**
     * Delivered on the main thread, so the menu can be updated directly. Null or empty channel
     * lists are ignored and the current menu is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("newMainFrg获取的数据：" + event.myChannelListData)
        if (event.myChannelListData != null && event.myChannelListData!!.size > 0) {
            returnNewsChannel(event.myChannelListData!!)
        }
    }


    /**
     * Replaces the menu with the event's channels plus the 全部 entry; setNewData hands menuRvData
     * to the adapter before it is notified.
     */
    private fun returnNewsChannel(myChannelListData: ArrayList<ChanelItemEntity>) {
        //首先清空原数据
        menuRvData.clear()
        menuRvData.addAll(myChannelListData)
        addAllChannel()
        if (menuAdapter != null) {
            menuAdapter!!.setNewData(menuRvData)
            menuAdapter!!.notifyDataSetChanged()
        }
    }

    //在集合末尾添加一个"全部"入口
    private fun addAllChannel() {
        // Adds the entry only when contains finds no element equal to a freshly built one, so
        // repeated calls add it once as long as ChanelItemEntity's equals compares fields.
        if (menuRvData != null && !menuRvData!!.contains(ChanelItemEntity("ECAPP_STORAGESERVICE_QB_ZDY","全部",R.mipmap.ic_channel_all,"","","","",false,false,"","","",""))) {
            menuRvData!!.add(ChanelItemEntity("ECAPP_STORAGESERVICE_QB_ZDY","全部",R.mipmap.ic_channel_all,"","","","",false,false,"","","",""))
        }
    }

    /**
     * Callback type held in mTabListener, taking a tab index and a flag for showing a popup.
     */
    interface myOnTabSelected {
        fun myonTabSelected(index: Int, showPopup: Boolean)
    }

    fun setOnTabSelected(listener: myOnTabSelected) {
        this.mTabListener = listener
    }
}
