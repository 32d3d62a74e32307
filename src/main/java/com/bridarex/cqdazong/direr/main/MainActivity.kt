/*
 * Hosts the app's main screen: a bottom tab bar that swaps four lazily created fragments inside
 * one container, plus the startup network work. loadData opens the WCDB database and shared
 * preferences, then requests the location list and the version check. Every request goes through
 * addSubscription, which runs it on the IO scheduler, delivers it on the main thread and adds it
 * to compositeSubscription. On alternate resumes a logged-in user's warehouse accounts are
 * fetched, and each account starts a base-data request whose reply is upserted into the Baseinfo
 * table. Channel lists posted as a MessageEvent on EventBus are sent to the server as the custom
 * home menu, and the location and base-data callbacks need loadData to have run first because they
 * dereference mDB and sharePreUtils.
 */
package com.bridarex.cqdazong.direr.main

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appstub.AppBaseFragmentActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.base.baseview.TabLinearLayout
import com.bridarex.cqdazong.direr.main.dialog.UpApkDialog
import com.bridarex.cqdazong.direr.main.entity.AllLocationListEntity
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.bridarex.cqdazong.direr.main.entity.InsertByBatchEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.UpApkEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.main.ui.fragment.MyCenterFragment
import com.bridarex.cqdazong.direr.main.ui.fragment.NewMainFragment
import com.bridarex.cqdazong.direr.main.ui.fragment.NewsQueryFragment
import com.bridarex.cqdazong.direr.main.ui.fragment.SelfServiceFragment
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DeviceUtil
import com.bridarex.cqdazong.direr.utils.SharedPrefUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.act_main_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

/**
 * @describe 首页
 *
 */
class MainActivity : AppBaseFragmentActivity(), NewMainFragment.myOnTabSelected, TabLinearLayout.OnTabSelectedListener {
    /**
     * 首页底部的Fragment队列
     */
    private var mFragmentManager: FragmentManager? = null
    /**
     * The four tab fragments stay null until their tab is first chosen; after that they are kept
     * and only hidden or shown, never replaced.
     */
    private var mainFragment: NewMainFragment? = null//首页
    private var newsQueryFragment: NewsQueryFragment? = null//资讯查询
    private var selfServiceFragment: SelfServiceFragment? = null///自助服务
    private var myCenterFragment: MyCenterFragment? = null//我的中心
    /**
     * Time in milliseconds of the last back-key press that showed the exit hint; exit() compares
     * the current time against it with a 2000 ms window.
     */
    private var lasttime: Long = 0

    /**
     * Opened in loadData; mDB is the writable database that the location and base-data callbacks
     * write into.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null
    /**
     * Index of the tab currently shown (0 to 3); kept across recreation through
     * onSaveInstanceState and reapplied on every onResume.
     */
    private var mIndex: Int = 0
    /**
     * Set by the first onBackPressed and cleared 2000 ms later, so a second press inside that
     * window ends the process.
     */
    private var exit: Boolean = false
    /**
     * onResume 交替标记，隔一次 onResume 才获取仓库账号
     */
    private var isTwoResume: Boolean = false
    /**
     * Created in loadData; getBaseData reads and writes the stored base-data version through it.
     */
    private var sharePreUtils: SharedPrefUtils? = null
    /**
     * The EventBus registration here is balanced by the unregister in onDestroy; while registered,
     * onMessageEvent receives MessageEvent posts.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initBannerStatusBar()
        setContentView(R.layout.act_main_layout)
        //订阅事件
        EventBus.getDefault().register(this)
        //初始化Bug管理
        initBugManage()
    }

    override fun onResume() {
        super.onResume()
        // Re-selecting mIndex on every resume shows the tab restored in onRestoreInstanceState
        // after recreation; on a fresh start mIndex is 0, so this creates NewMainFragment.
        onTabSelected(mIndex,false)
        main_tab.setTabLinearViewCheack(mIndex)
        main_tab.setOnTabSelectedListener(this)
        // isTwoResume flips on every resume, so the account fetch can happen only on the first,
        // third, fifth resume and so on. Resume 1 fetches and sets true, resume 2 only resets the
        // flag to false, and resume 3 fetches again. The flag flips even when the user is logged
        // out.
        if (!isTwoResume) {
            //获取仓库账号
            if (AppUserInfo(this).isLogin) {
                getWarehouseAccount()
            }
            isTwoResume = true
        } else {
            isTwoResume = false
        }
    }

    private fun initBannerStatusBar() {
        // On KitKat to Lollipop the status bar is only made translucent. From Marshmallow the
        // translucent flag is cleared again, and the layout is drawn behind a fully transparent,
        // system-drawn status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = window.decorView
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            }
        }
    }


    override fun onTabSelected(index: Int, showPopup: Boolean) {
        mFragmentManager = supportFragmentManager
        // Each case hides every existing fragment, then adds the chosen one to main_Layout on
        // first use or shows it. The commit allows state loss, so a switch made after
        // onSaveInstanceState does not throw.
        var transaction: FragmentTransaction? = mFragmentManager!!.beginTransaction();
        when (index) {
            0 -> {
                hideFragments(transaction!!)
                if (mainFragment == null) {
                    mainFragment = NewMainFragment();
                    // The home fragment gets this activity as its callback, so it can switch tabs
                    // through myonTabSelected.
                    mainFragment!!.setOnTabSelected(this)
                    transaction.add(R.id.main_Layout, mainFragment)
                } else {
                    transaction.show(mainFragment)
                }
                transaction.commitAllowingStateLoss()
                mIndex = index
            }
            1 -> {
                hideFragments(transaction!!)
                if (newsQueryFragment == null) {
                    newsQueryFragment = NewsQueryFragment();
                    transaction.add(R.id.main_Layout, newsQueryFragment)
                } else {
                    transaction.show(newsQueryFragment)
                }
                transaction.commitAllowingStateLoss()
                mIndex = index
            }
            2 -> {
                hideFragments(transaction!!)
                if (selfServiceFragment == null) {
                    selfServiceFragment = SelfServiceFragment();
                    transaction.add(R.id.main_Layout, selfServiceFragment)
                } else {
                    transaction.show(selfServiceFragment)
                }
                transaction.commitAllowingStateLoss()
                mIndex = index
            }
            3 -> {
                hideFragments(transaction!!)
                if (myCenterFragment == null) {
                    myCenterFragment = MyCenterFragment();
                    transaction.add(R.id.main_Layout, myCenterFragment)
                } else {
                    transaction.show(myCenterFragment)
                }
                transaction.commitAllowingStateLoss()
                mIndex = index
            }
            else -> {
            }
        }
        // For an index outside 0..3 no fragment changes, mIndex keeps its old value, and the
        // transaction begun above is left uncommitted. executePendingTransactions runs the commit
        // synchronously, so the fragment is added or shown before this method returns.
        mFragmentManager!!.executePendingTransactions()
    }

    /**
     * 隐藏Fragment
     */
    private fun hideFragments(mTransaction: FragmentTransaction) {
        // Only fragments that were already created are hidden; the ones still null have never been
        // added.
        if (mainFragment != null) {
            mTransaction.hide(mainFragment)
        }
        if (newsQueryFragment != null) {
            mTransaction.hide(newsQueryFragment)
        }
        if (selfServiceFragment != null) {
            mTransaction.hide(selfServiceFragment)
        }
        if (myCenterFragment != null) {
            mTransaction.hide(myCenterFragment)
        }
    }

    override fun myonTabSelected(index: Int, showPopup: Boolean) {
        onTabSelected(index,showPopup)
        // A switch requested by a fragment has to move the tab bar's checked state itself, which
        // is why this extra call is made after onTabSelected.
        main_tab.setTabLinearViewCheack(index)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the tab index is saved under the key "index"; the fragments and other fields are
        // not written here.
        outState.putInt("index", mIndex)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The restored index is picked up by the onTabSelected call in the following onResume.
        mIndex = savedInstanceState!!.getInt("index")
    }

    /**
     * Balances the register in initViews, so this activity stops receiving MessageEvent posts once
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. An event without a channel list is only logged; an event with
     * one starts insertByBatch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("首页获取的数据：" + event.myChannelListData)
        event.myChannelListData?.let { insertByBatch(it) }
    }

    /**
     * 添加事件
     */
    fun <M> addSubscription(observable: Observable<M>, subscriber: Subscriber<M>) {
        // Subscribing on the IO scheduler and observing on the main thread lets the callbacks
        // touch views and fields directly. Adding the subscription to compositeSubscription ties
        // its lifetime to that composite.
        compositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        )
    }

    /**
     * 设置初始化的数据
     */
    override fun loadData() {
        /**
         * 创建数据库
         */
        dbHelper = SQLdbHelper(this)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        // Write-ahead logging is enabled before the first writable open. mDB is assigned before
        // allLocationsListMethod is called, so it is ready when that reply arrives.
        mDB = (dbHelper as SQLdbHelper).writableDatabase
        //所有位置的获取
        allLocationsListMethod()
        // getBaseData dereferences this, so it must exist before any warehouse-account reply leads
        // to a base-data request.
        sharePreUtils = SharedPrefUtils(applicationContext)
        //检测版本更新
        checkVersion()
    }

    /**
     * 所有位置的获取
     */
    private fun allLocationsListMethod() {
        // This request body is the raw JSON string; unlike the other requests, it is not passed
        // through NetWork.postData.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("sys", "dsapp")
            jsonObject.put("key", "12345")
            jsonObject.put("method", "getAllLocationList")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        addSubscription(NetWork.createApi(GetApi::class.java)
                .Register_getAllLocationList(jsonObject.toString()), object : RxSubscribe<HttpResult<PageResult<AllLocationListEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<AllLocationListEntity>>) {
                if (httpResult.error_code == "0") {
                    if (null != httpResult.detail) {
                        val locationJson = JSONObject(Gson().toJson(httpResult.detail))
                        // The table is treated as holding a single row. Any existing rows are
                        // deleted and the serialized detail inserted, so exactly one row remains
                        // after each success; the two branches differ only in the delete.
                        val getKey = mDB!!.rawQuery("SELECT * FROM Locationinfo", null)
                        val keyCount = getKey.count
                        getKey.close()
                        if (keyCount > 0) {
                            mDB!!.execSQL("DELETE FROM Locationinfo")
                            mDB!!.execSQL("INSERT INTO Locationinfo(location_data) VALUES (?);", arrayOf<Any>(locationJson))
                        } else {
                            mDB!!.execSQL("INSERT INTO Locationinfo(location_data) VALUES (?);", arrayOf<Any>(locationJson))
                        }
                    }
                } else {
                    // Any error_code other than "0" shows the server's message. A "0" reply with a
                    // null detail changes nothing.
                    Toasty.info(this@MainActivity, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("所有位置获取的结果的错误原因：$message")
            }
        })
    }

    /**
     * 添加首页自定义菜单接口
     */
    private fun insertByBatch(myChannelListData: ArrayList<ChanelItemEntity>) {
        val appmenus = ArrayList<InsertByBatchEntity>()
        val info = AppUserInfo(this)
        // One InsertByBatchEntity is built per channel from its permission_id. Each entity's
        // app_code goes into the "menus" array in list order, and an empty list still sends an
        // empty array.
        myChannelListData.indices.mapTo(appmenus) { InsertByBatchEntity(myChannelListData[it].permission_id) }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", info.token)
            val jaArray = JSONArray()
            for (i in appmenus.indices) {
                jaArray.put(appmenus[i].app_code)
            }
            jsonObject.put("menus", jaArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The payload is passed to NetWork.postData with the method name "insertByBatch", and the
        // string form of the result is the request body.
        val bankIdBody = NetWork.postData("insertByBatch", jsonObject)
        addSubscription(NetWork.createApi(GetApi::class.java)
                .Main_insertByBatch(bankIdBody.toString()), object : RxSubscribe<HttpResult<String>>() {
            // The reply is only logged. The analytics event is counted on every successful
            // delivery, whatever error_code says.
            override fun _onSuccess(httpResult: HttpResult<String>) {
                LogUtils.i("添加首页自定义菜单接口获取的数据结果：" + httpResult.toString())
                //都保存
                MobclickAgent.onEvent(this@MainActivity, "AllChannelOperation_sum", "全部频道保存数")
            }

            override fun _onError(message: String) {
                LogUtils.i("添加首页自定义菜单接口获取的错误原因：$message")
            }
        })
    }

    /**
     * 获取仓库账号
     */
    private fun getWarehouseAccount() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val bankIdBody = NetWork.postData("getOwnStorage", jsonObject)
        addSubscription(NetWork.createApi(GetApi::class.java)
                .Queries_getOwnStorage(bankIdBody.toString()), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
            override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
                LogUtils.i("仓库账号列表接口获取的数据结果：" + httpResult.toString())
                if (httpResult.error_code == "0") {
                    // detail and its list are dereferenced with !!, so a "0" reply must carry
                    // both. Each account starts its own base-data request, and all of them are
                    // started in this loop before any reply, so they all send the same stored base
                    // version.
                    var dataList = httpResult.detail!!.list
                    for (i in dataList!!.indices) {
                        //基础数据信息
                        getBaseData(dataList[i].partyId)
                    }
                } else if (httpResult.error_code == "2") {
                    // Code "2" asks the user to log in again. Both buttons clear isLogin, but only
                    // "去登录" also opens LoginActivity. Codes other than "0" and "2" are ignored
                    // without feedback.
                    LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")
                            .addAction(LemonHelloAction("去登录", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    ActivityUtils.goForward(this@MainActivity, LoginActivity::class.java, false)
                                    AppUserInfo(this@MainActivity).isLogin = false
                                    helloView.hide()
                                }
                            }))
                            .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                    helloView.hide()
                                    AppUserInfo(this@MainActivity).isLogin = false
                                }
                            }))
                            .show(this@MainActivity)

                }
            }

            override fun _onError(message: String) {
                LogUtils.i("仓库账号列表接口获取的结果的错误原因：$message")
            }
        })
    }


    /**
     * 基础数据接口
     */
    fun getBaseData(partyId: String) {
        val jsonObject = JSONObject()
        try {
            // The stored base version is sent along with the account's party_id and the login
            // token.
            jsonObject.put("party_id", partyId)
            jsonObject.put("version", sharePreUtils!!.getBaseVersion())
            jsonObject.put("token", AppUserInfo(this).token)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val bankIdBody = NetWork.postData("getBaseData", jsonObject)
        addSubscription(NetWork.createApi(GetApi::class.java)
                .Queries_getBaseData(bankIdBody.toString()), object : RxSubscribe<HttpResult<QueriesBaseDataEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<QueriesBaseDataEntity>) {
                if (httpResult.error_code == "0") {
                    httpResult.detail!!.let {
                        // Base data is stored per account: the row whose bank_id equals partyId is
                        // inserted if it is missing and overwritten otherwise, so each partyId has
                        // at most one row. The whole detail object is serialized, not just
                        // baseTypes.
                        if (null != it?.baseTypes) {
                            val baseTypeJson = JSONObject(Gson().toJson(it))
                            val getKey = mDB!!.rawQuery("SELECT * FROM Baseinfo WHERE bank_id=?", arrayOf(partyId))
                            val keyCount = getKey.count
                            getKey.close()
                            if (keyCount == 0) {
                                mDB!!.execSQL("INSERT INTO Baseinfo(base_data,bank_id) VALUES (?,?);", arrayOf<Any>(baseTypeJson, partyId))
                            } else {
                                mDB!!.execSQL("UPDATE Baseinfo SET base_data=?,bank_id=? WHERE bank_id=?;", arrayOf<Any>(baseTypeJson, partyId, partyId))
                            }
                        }
                        // The version is saved even when baseTypes is null, so a reply that
                        // carries only a new version still advances the stored value. With several
                        // accounts, the last reply to arrive sets it.
                        sharePreUtils!!.setBaseVersion(it.version)
                    }
                } else {
                    // A non-"0" error_code shows the server message and leaves both the table and
                    // the stored version unchanged.
                    Toasty.info(this@MainActivity, "" + httpResult.error_msg).show()
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("基础数据接口获取的结果的错误原因：$message")
            }
        })
    }

    /**
     * 版本检查接口
     */
    private fun checkVersion() {
        val jsonObject = JSONObject()
        try {
            // The installed app's version code is sent; the reply decides whether the update
            // dialog appears.
            jsonObject.put("versionCode", DeviceUtil.getAppVersionCode(this))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val bankIdBody = NetWork.postData("checkVersion", jsonObject)
        addSubscription(NetWork.createApi(GetApi::class.java)
                .checkVersion(bankIdBody.toString()), object : RxSubscribe<HttpResult<UpApkEntity>>() {
            override fun _onSuccess(httpResult: HttpResult<UpApkEntity>) {
                LogUtils.i("版本检查接口获取的数据结果：" + httpResult.toString())
                // Only code "0" reaches disposeUpApk, and in that case the detail must be
                // non-null.
                if (httpResult.error_code!!.equals("0")) {
                    disposeUpApk(httpResult.detail!!)
                }
            }

            override fun _onError(message: String) {
                LogUtils.i("版本检查接口获取的结果的错误原因：$message")
            }
        })
    }


    /**
     * 版本更新的请求结果
     */
    private fun disposeUpApk(detail: UpApkEntity) {
        // Only an update value of "1" opens the dialog. It cannot be cancelled, and it is shown
        // through the framework fragmentManager rather than supportFragmentManager.
        if (detail?.update == "1") {
            val upApkDialog = UpApkDialog()
            upApkDialog.isCancelable = false
            upApkDialog.setUpakInfo(detail)
            upApkDialog.show(fragmentManager, "")

        }

    }

    /**
     * 腾讯Bug管理平台
     */
    private fun initBugManage() {
        val context = applicationContext
        val packageName = context.packageName
        // The process name is read from /proc; a null name is treated like the main process.
        val processName = getProcessName(android.os.Process.myPid())
        val strategy = CrashReport.UserStrategy(context)
        // Crash reports are uploaded only from the main process, whose name equals the package
        // name, or when the name could not be read. A process named with the package plus
        // ":remote" does not upload.
        strategy.isUploadProcess = processName == null || processName == packageName
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy)
    }


    /**
     * 获取进程名字
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            // For pid 1234 this reads /proc/1234/cmdline. Any failure, including a missing file,
            // is caught, and null is returned after the reader is closed in finally.
            reader = BufferedReader(FileReader("/proc/" + pid + "/" + "cmdline"))
            var processName: String? = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                // Trimming removes the NUL padding and whitespace at both ends; an empty or null
                // line is returned unchanged.
                processName = processName!!.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        return null
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled on key-up by exit(), and returning false reports the event as unhandled;
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return false
        } else {
            return super.onKeyUp(keyCode, event)
        }
    }

    private fun exit() {
        // Two back presses within 2000 ms finish the activity. For example, a press at t=0 shows
        // the hint and stores 0, a press at t=1500 finishes, and a press at t=2500 instead shows
        // the hint again and restarts the window.
        if (System.currentTimeMillis() - lasttime > 2000) {
            Toasty.info(this, "再按一次您将退出大宗电商").show()
            lasttime = System.currentTimeMillis()
        } else {
            finish()

        }
    }

    override fun onBackPressed() {
        // A press while exit is still true, within 2000 ms of the previous one, reports the
        // process kill to the analytics SDK and ends the process. Otherwise the flag is armed and
        // cleared 2000 ms later by a runnable posted on main_tab. super.onBackPressed runs after
        // either branch.
        if (exit) {
            MobclickAgent.onKillProcess(this)
            System.exit(0)
        } else {
            exit = true
            main_tab.postDelayed(Runnable { exit = false }, 2000)
        }
        super.onBackPressed()
    }


}
