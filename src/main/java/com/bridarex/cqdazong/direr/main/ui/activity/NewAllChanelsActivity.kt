/*
 * Shows an all-channels screen with three grids stacked as list headers: the user's own channels,
 * the information-query channels and the self-service channels. During setup it opens a local
 * database and reads the logged-in user's permission rows into permissionMapList. It then requests
 * the full app list and the user's own app list. Each response gets names, icons and a group type
 * only for ids the map marks "有", and items left without an icon are dropped. The edit button
 * toggles one mode flag that rewrites item flags in all three grids, and adding or removing a
 * channel changes the first grid, refreshes the group grid the item came from and posts the new
 * list through EventBus.
 */
package com.bridarex.cqdazong.direr.main.ui.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.MyTextView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.bridarex.cqdazong.direr.main.entity.NewAllChanelsEntity
import com.bridarex.cqdazong.direr.main.ui.activity.accountbook.AccountBookQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.banksave.NewBankSaveQueriesAcitity
import com.bridarex.cqdazong.direr.main.ui.activity.enterbank.EnterBankQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.joinluck.JoinLuckQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.main.ui.activity.myeta.MyEtaActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mysteel.MySteelMainActivity
import com.bridarex.cqdazong.direr.main.ui.activity.outbank.OutBankQueriesAcitity
import com.bridarex.cqdazong.direr.main.ui.activity.processbill.ProcessBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.applyaccount.ApplyAccountActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.CanAuditBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.CeaseBillActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.DeleteBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.DockingOpenerBillActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElectronicBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.NewOpenerBillActivity
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.gotoforecast.GoToForecastActivity
import com.bridarex.cqdazong.direr.main.ui.activity.sonbill.NewSonBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.userpledge.UserPledgeActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.SharedPrefUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Each grid has three parts: a data list (oneViewRvDara, twoViewRvDara, threeViewRvDara), a Bf
 * buffer list used only while its flags are rebuilt, and an adapter. The "one" grid is 我的频道, "two"
 * is 信息查询 and "three" is 自助办理. Every permission check in this class reads permissionMapList, so
 * that map has to be filled before any network response is processed or any item is tapped.
 */
class NewAllChanelsActivity : AppBarRvBaseActivity() {


    private var sharePreUtils: SharedPrefUtils? = null

    /**
     * Adapter of the 我的频道 grid, assigned in initOneViews. setChanelAdd, setChanelDelete,
     * disposeEditData, the edit toggles and disposeMyData all dereference it with !!, so all of
     * them need initOneViews to have run first.
     */
    var oneViewAdapter: BaseQuickAdapter<ChanelItemEntity>? = null
    private var twoViewAdapter: BaseQuickAdapter<ChanelItemEntity>? = null
    private var threeViewAdapter: BaseQuickAdapter<ChanelItemEntity>? = null
    /**
     * Edit-mode flag: false means normal mode and true means edit mode. Only disposeShowEditMenu
     * flips it, and the header button label is chosen from it right after each flip.
     */
    private var isShowBack = false

    /**
     * Items shown in the 我的频道 grid. disposeMyData appends to it after the my-apps response has
     * been labelled and filtered.
     */
    private val oneViewRvDara = ArrayList<ChanelItemEntity>()
    /**
     * Scratch buffer for disposeMyChanelShowEdit. It is cleared at the end of each call, so it is
     * empty between calls.
     */
    private val oneViewRvDaraBf = ArrayList<ChanelItemEntity>()
    /**
     * Items of the 信息查询 grid, appended by disposeQueryData for the storageService group. The
     * buffer on the next line is emptied after every rebuild.
     */
    private val twoViewRvDara = ArrayList<ChanelItemEntity>()
    private val twoViewRvDaraBf = ArrayList<ChanelItemEntity>()
    /**
     * Items of the 自助办理 grid, appended by disposeQueryData for the selfService group. The buffer
     * on the next line is emptied after every rebuild.
     */
    private val threeViewRvDara = ArrayList<ChanelItemEntity>()
    private val threeViewRvDaraBf = ArrayList<ChanelItemEntity>()

    /**
     * Database helper and its writable handle, both opened in initView. initOneViews reads the
     * Permissions table through mDB, and onDestroy closes the helper.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    private var mDB: SQLiteDatabase? = null
    /**
     * Maps permission id to the marker "有" for each permission the current user holds. An id that
     * is absent counts as not granted, because every check compares the looked-up value with "有"
     * after turning null into "".
     */
    var permissionMapList: MutableMap<String, String> = HashMap()


    /**
     * Sets the title, opens the database and registers for EventBus. initOneViews dereferences mDB
     * with !!, so this method must run before initAddLayout.
     */
    override fun initView(mInstanceState: Bundle?) {
        setTitleBar(true, "全部频道", false)

        dbHelper = SQLdbHelper(this);
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true);
        // The writable handle is kept until onDestroy closes the helper. Write-ahead logging is
        // switched on just before the handle is opened.
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase();
        //注册EventBus
        EventBus.getDefault().register(this)

    }


    /**
     * Builds the three grid headers and adds them to the base list adapter in this order, so the
     * screen shows 我的频道, then 信息查询, then 自助办理. The second and third headers inflate the same
     * layout, and their titles are set in initTwoViews and initThreeViews.
     */
    override fun initAddLayout() {
        sharePreUtils = SharedPrefUtils(this)
        //我的频道
        var oneView = layoutInflater.inflate(R.layout.item_allchannels_head_two, null)
        // initOneViews fills the permission map and then starts getAppList. That response
        // dereferences twoViewAdapter and threeViewAdapter, which are assigned a few lines below
        // in this same method.
        initOneViews(oneView)
        adapter?.addHeaderView(oneView)

        //信息查询
        var twoView = layoutInflater.inflate(R.layout.item_allchannels_head, null)
        initTwoViews(twoView)
        adapter?.addHeaderView(twoView)

        //自助办理
        var threeView = layoutInflater.inflate(R.layout.item_allchannels_head, null)
        initThreeViews(threeView)
        adapter?.addHeaderView(threeView)

    }

    /**
     * Loads the current user's permissions into permissionMapList, wires the edit button, sets up
     * the 5-column 我的频道 grid over the still-empty oneViewRvDara, and only then requests the full
     * app list. Because of this order, the app-list labelling sees the complete map.
     */
    private fun initOneViews(oneView: View) {
        //读取当前登录用户在本地库中的权限
        val cursor = mDB!!.rawQuery("SELECT * FROM Permissions", null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val user_login_id = cursor.getString(cursor.getColumnIndex("user_login_id"))
                    // Rows that belong to other login ids in the same table are ignored.
                    // AppUserInfo is built anew for each row.
                    if (user_login_id == AppUserInfo(this).getUserLoginId()) {
                        val permission_id = cursor.getString(cursor.getColumnIndex("permission_id"))
                        val description = cursor.getString(cursor.getColumnIndex("description"))
                        // Each recognised id below is recorded with the marker "有", and any other
                        // id is ignored. Repeated rows just write the same entry again. For
                        // example, a row with permission_id ECAPP_STORAGESERVICE_STOCK for this
                        // user makes permissionMapList["ECAPP_STORAGESERVICE_STOCK"] = "有".
                        if (permission_id == "ECAPP_STORAGESERVICE_MYSTEEL") {
                            permissionMapList[permission_id] = "有"
                            //我的钢材
                        }
                        if (permission_id == "ECAPP_STORAGESERVICE_MYBENEFIT") {
                            permissionMapList[permission_id] = "有"
                            //我的效益
                        }
                        if (permission_id == "ECAPP_STORAGESERVICE_INSTORE") {
                            permissionMapList[permission_id] = "有"
                            //入库查询
                        }
                        if (permission_id == "ECAPP_STORAGESERVICE_OUTSTORE") {
                            permissionMapList[permission_id] = "有"
                            //出库查询
                        }
                        if (permission_id == "ECAPP_STORAGESERVICE_ACCOUNTPAGE") {
                            permissionMapList[permission_id] = "有"
                            //账页查询
                        }
                        if (permission_id == "ECAPP_STORAGESERVICE_MACHINING") {
                            permissionMapList[permission_id] = "有"
                            //加工查询
                        }
                        if (permission_id == "ECAPP_STORAGESERVICE_STOCK") {
                            permissionMapList[permission_id] = "有"
                            //库存查询
                        }
                        if (permission_id == "ECAPP_STORAGESERVICE_CARRY") {
                            permissionMapList[permission_id] = "有"
                            //接运查询
                        }
                        if (permission_id == "ECAPP_STORAGESERVICE_SUBACCOUNT") {
                            permissionMapList[permission_id] = "有"
                            //子账查询
                        }
                        if (permission_id == "ECAPP_STORAGESERVICE_PLEDGE") {
                            permissionMapList[permission_id] = "有"
                            //质押查询
                        }
                        //自助办理
                        //ECAPP_SELFSERVICE_ACCOUNT	申请仓储账户
                        if (permission_id == "ECAPP_SELFSERVICE_ACCOUNT") {
                            permissionMapList[permission_id] = "有"
                        }
                        //ECAPP_SELFSERVICE_FORECAS	到达预报
                        if (permission_id == "ECAPP_SELFSERVICE_FORECAS") {
                            permissionMapList[permission_id] = "有"
                        }
                        //ECAPP_SELFSERVICE_ELECTBILL	提单查询
                        if (permission_id == "ECAPP_SELFSERVICE_ELECTBILL") {
                            permissionMapList[permission_id] = "有"
                        }
                        //ECAPP_SELFSERVICE_ELECTBILL_AUDIT	提单审核
                        if (permission_id == "ECAPP_SELFSERVICE_ELECTBILL_AUDIT") {
                            permissionMapList[permission_id] = "有"
                        }
                        //ECAPP_SELFSERVICE_ELECTBILL_OPEN	提单开具
                        if (permission_id == "ECAPP_SELFSERVICE_ELECTBILL_OPEN") {
                            permissionMapList[permission_id] = "有"
                        }
                        //ECAPP_SELFSERVICE_ELECTBILL_BAN	提单罢单
                        if (permission_id == "ECAPP_SELFSERVICE_ELECTBILL_BAN") {
                            permissionMapList[permission_id] = "有"
                        }
                        //ECAPP_SELFSERVICE_ELECTBILL_VOID	提单作废
                        if (permission_id == "ECAPP_SELFSERVICE_ELECTBILL_VOID") {
                            permissionMapList[permission_id] = "有"
                        }
                        //ECAPP_SELFSERVICE_ELECTBILL_DOCKING	对接开票
                        if (permission_id == "ECAPP_SELFSERVICE_ELECTBILL_DOCKING") {
                            permissionMapList[permission_id] = "有"
                        }
                    }
                } while (cursor.moveToNext());
            }
            // The cursor is closed after the whole scan, whether or not any row matched.
            cursor.close();

        }

        oneView.findViewById<TextView>(R.id.item_all_title).setText("我的频道")


        // The click flips the edit mode first, so the label shows the new state: "保存" while
        // editing and "编辑" after leaving edit mode.
        oneView.findViewById<MyTextView>(R.id.item_all_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                disposeShowEditMenu()
                if (!isShowBack) {
                    oneView.findViewById<MyTextView>(R.id.item_all_edit).setText("编辑")
                } else {
                    oneView.findViewById<MyTextView>(R.id.item_all_edit).setText("保存")
                }
            }
        })

        // With 5 columns, the largest 我的频道 list that setChanelAdd allows (9 items) fills two rows
        // of 5 and 4.
        val gridLayoutManager = GridLayoutManager(this, 5)
        oneView.findViewById<RecyclerView>(R.id.item_all_rv).layoutManager = gridLayoutManager
        // The adapter is created over oneViewRvDara, which is still empty here; disposeMyData
        // fills it when the my-apps response arrives.
        oneViewAdapter = MyChannelsAdapter(this, R.layout.item_allchannels_my_body, oneViewRvDara)

        oneView.findViewById<RecyclerView>(R.id.item_all_rv).adapter = oneViewAdapter


        // Runs only after the synchronous cursor scan above has finished, so disposeQueryData
        // labels items against the complete permission map.
        getAppList()



    }


    /**
     * 点击频道，有权限则跳转到对应页面
     */
    fun disposeItemClick(item: ChanelItemEntity) {
        // Opens the screen that belongs to the tapped channel's permission_id, but only if the map
        // holds "有" for that same id; otherwise it shows the no-permission dialog. Every listed
        // branch returns, so the closing toast is reached only for an id not listed here,
        // including null. For example, an item with ECAPP_STORAGESERVICE_STOCK opens
        // NewBankSaveQueriesAcitity when the user has that permission and shows the dialog when
        // the user does not.
        when (item.permission_id) {
            "ECAPP_SELFSERVICE_FORECAS" -> {
                // StringIsNull turns a missing map entry into "", which never equals "有". A
                // permission that was never recorded therefore means no access.
                val forecastValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_FORECAS"], "")
                if (forecastValue == "有") {
                    ActivityUtils.goForward(this, GoToForecastActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_MYSTEEL" -> {
                val mySteelValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_MYSTEEL"], "")
                if (mySteelValue == "有") {
                    ActivityUtils.goForward(this, MySteelMainActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_SELFSERVICE_ELECTBILL_DOCKING" -> {
                val electBillDockingValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_DOCKING"], "")
                if (electBillDockingValue == "有") {
                    ActivityUtils.goForward(this, DockingOpenerBillActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_SELFSERVICE_ELECTBILL" -> {
                val electBillValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL"], "")
                if (electBillValue == "有") {
                    ActivityUtils.goForward(this, ElectronicBillQueriesActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_CARRY" -> {
                val carryValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_CARRY"], "")
                if (carryValue == "有") {
                    ActivityUtils.goForward(this, JoinLuckQueriesActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_STOCK" -> {
                val stockValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_STOCK"], "")
                if (stockValue == "有") {
                    ActivityUtils.goForward(this, NewBankSaveQueriesAcitity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_INSTORE" -> {
                val inStoreValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_INSTORE"], "")
                if (inStoreValue == "有") {
                    ActivityUtils.goForward(this, EnterBankQueriesActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_SELFSERVICE_ELECTBILL_OPEN" -> {
                val electBillOpenValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_OPEN"], "")
                if (electBillOpenValue == "有") {
                    ActivityUtils.goForward(this, NewOpenerBillActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_SELFSERVICE_ELECTBILL_VOID" -> {
                val electBillVoidValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_VOID"], "")
                if (electBillVoidValue == "有") {
                    ActivityUtils.goForward(this, DeleteBillQueriesActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_SUBACCOUNT" -> {
                val subAccountValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_SUBACCOUNT"], "")
                if (subAccountValue == "有") {
                    ActivityUtils.goForward(this, NewSonBillQueriesActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_PLEDGE" -> {
                val pledgeValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_PLEDGE"], "")
                if (pledgeValue == "有") {
                    ActivityUtils.goForward(this, UserPledgeActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_MACHINING" -> {
                val machiningValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_MACHINING"], "")
                if (machiningValue == "有") {
                    ActivityUtils.goForward(this, ProcessBillQueriesActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_SELFSERVICE_ELECTBILL_BAN" -> {
                val electBillBanValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_BAN"], "")
                if (electBillBanValue == "有") {
                    ActivityUtils.goForward(this, CeaseBillActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_OUTSTORE" -> {
                val outStoreValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_OUTSTORE"], "")
                if (outStoreValue == "有") {
                    ActivityUtils.goForward(this, OutBankQueriesAcitity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_SELFSERVICE_ELECTBILL_AUDIT" -> {
                val electBillAuditValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_AUDIT"], "")
                if (electBillAuditValue == "有") {
                    ActivityUtils.goForward(this, CanAuditBillQueriesActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_ACCOUNTPAGE" -> {
                val accountPageValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_ACCOUNTPAGE"], "")
                if (accountPageValue == "有") {
                    ActivityUtils.goForward(this, AccountBookQueriesActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_STORAGESERVICE_MYBENEFIT" -> {
                val myBenefitValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_MYBENEFIT"], "")
                if (myBenefitValue == "有") {
                    ActivityUtils.goForward(this, MyEtaActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
            "ECAPP_SELFSERVICE_ACCOUNT" -> {
                val selfAccountValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ACCOUNT"], "")
                if (selfAccountValue == "有") {
                    ActivityUtils.goForward(this, ApplyAccountActivity::class.java, false)
                    return
                }
                showNoPermissionDialg()
                return
            }
        }
        // Reached only when the id matches none of the cases above, so a known id never produces
        // this toast.
        Toasty.info(this, "该功能正在内测，请您耐心等待!").show()
    }

    /**
     * 没有权限时的提示框
     */
    private fun showNoPermissionDialg() {
        // Single-action dialog: the cancel button only hides it, and no navigation happens.
        val info1 = LemonHelloInfo().setTitle("提示")
                .setContent("您没有该项权限，请联系示例平台升级您的使用权限")
                .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, _, _ ->
                    helloView.hide()
                }))
        info1.show(this)
    }


    /**
     * Refreshes the group grid of an item that was just taken out of 我的频道. jqapp_code is that
     * item's app_type, so only "自助办理" and "信息查询" do anything and any other value leaves both grids
     * unchanged. Every item in the chosen grid gets isVisibility true and gets isMyChannelValue
     * true if 我的频道 still holds its id. The removed item is then set false.
     */
    fun disposeEditData(mData: ChanelItemEntity, jqapp_code: String) {
        when (jqapp_code) {
            "自助办理" -> {
                // Self-service branch. Each item is flagged and collected into the buffer, and the
                // adapter's contents are then replaced by a copy of that buffer.
                val threeViewDara = threeViewRvDara.size
                for (i in 0 until threeViewDara) {
                    val threeViewData = threeViewRvDara[i]
                    threeViewData.isVisibility = true
                    var permission_id = threeViewData.permission_id
                    // Reads the adapter's current data rather than oneViewRvDara, so the check
                    // reflects adds and removals done through setChanelAdd and setChanelDelete.
                    var oneViewAdapterData = oneViewAdapter!!.getData()
                    for (j in 0 until oneViewAdapterData.size) {
                        if (permission_id == oneViewAdapterData[j].permission_id) {
                            threeViewData.isMyChannelValue = true
                        }
                    }
                    // Clears the flag of the removed item after the loop, whatever the loop set.
                    // Example: 我的频道 went from [A, B, C] to [A, B] by removing C, so A and B end
                    // true and C ends false.
                    if (permission_id == mData.permission_id) {
                        threeViewData.isMyChannelValue = false
                    }
                    threeViewRvDaraBf.add(threeViewData)
                }
                // The rows are taken out and the rebuilt buffer is added back as a new list.
                // Because of this, clearing the buffer on the next lines cannot empty the
                // adapter's data.
                threeViewAdapter!!.data.removeAll(threeViewRvDara)
                threeViewAdapter!!.data.addAll(ArrayList(threeViewRvDaraBf))
                threeViewAdapter!!.notifyDataSetChanged()
                // Leaves the buffer empty for the next rebuild.
                threeViewRvDaraBf.clear()
            }

            "信息查询" -> {
                // Information-query branch, with the same steps as the self-service branch but
                // applied to twoViewRvDara, its buffer and twoViewAdapter.
                val twoViewDara = twoViewRvDara.size
                for (i in 0 until twoViewDara) {
                    val twoViewDaraData = twoViewRvDara[i]
                    twoViewDaraData.isVisibility = true
                    var permission_id = twoViewDaraData.permission_id
                    var oneViewAdapterData = oneViewAdapter!!.getData()
                    for (j in 0 until oneViewAdapterData.size) {
                        if (permission_id == oneViewAdapterData[j].permission_id) {
                            twoViewDaraData.isMyChannelValue = true
                        }
                    }
                    // The removed item ends unflagged even though the loop above may have set it.
                    if (permission_id == mData.permission_id) {
                        twoViewDaraData.isMyChannelValue = false
                    }
                    twoViewRvDaraBf.add(twoViewDaraData)
                }
                //两者相减
                twoViewAdapter!!.data.removeAll(twoViewRvDara)
                // A new list is added, so clearing twoViewRvDaraBf below leaves the adapter's rows
                // in place.
                twoViewAdapter!!.data.addAll(ArrayList(twoViewRvDaraBf))
                twoViewAdapter!!.notifyDataSetChanged()
                twoViewRvDaraBf.clear()
            }
        }


    }

    /**
     * Titles the second header and binds a 5-column grid to twoViewRvDara. The list is empty until
     * the storageService part of the app-list response is processed.
     */
    private fun initTwoViews(twoView: View) {
        twoView.findViewById<TextView>(R.id.item_all_title).setText("信息查询")
        val gridLayoutManager = GridLayoutManager(this, 5)
        twoView.findViewById<RecyclerView>(R.id.item_all_rv).layoutManager = gridLayoutManager
        twoViewAdapter = InfoQueryChannelsAdapter(this, R.layout.item_allchannels_body, twoViewRvDara)

        twoView.findViewById<RecyclerView>(R.id.item_all_rv).adapter = twoViewAdapter


    }

    /**
     * Sets up the third header even though its parameter is named twoView. It binds a 5-column
     * grid to threeViewRvDara, which stays empty until the selfService part of the app-list
     * response arrives.
     */
    private fun initThreeViews(twoView: View) {
        twoView.findViewById<TextView>(R.id.item_all_title).setText("自助办理")
        val gridLayoutManager = GridLayoutManager(this, 5)
        twoView.findViewById<RecyclerView>(R.id.item_all_rv).layoutManager = gridLayoutManager
        threeViewAdapter = SelfServiceChannelsAdapter(this, R.layout.item_allchannels_body, threeViewRvDara)

        twoView.findViewById<RecyclerView>(R.id.item_all_rv).adapter = threeViewAdapter

    }


    /**
     * 编辑按钮是否显示
     */
    private fun disposeShowEditMenu() {
        // Applies the new mode to all three grids: isVisibility becomes true when entering edit
        // mode and false when leaving it. The flag flips only after all three grids are updated.
        if (!isShowBack) {
            disposeMyChanelShowEdit(true)
            disposeOneShowEdit(true)
            disposeTwoShowEdit(true)
            isShowBack = true
        } else {
            disposeMyChanelShowEdit(false)
            disposeOneShowEdit(false)
            disposeTwoShowEdit(false)
            isShowBack = false
        }
    }


    /**
     * 从我的频道里点击编辑之后的数据状态
     */

    private fun disposeMyChanelShowEdit(isValue: Boolean) {
        // Sets isVisibility on every 我的频道 item, then replaces the adapter's rows with a copy of
        // the buffer and refreshes the grid.
        for (i in 0 until oneViewRvDara.size) {
            val dara = oneViewRvDara[i]
            dara.isVisibility = isValue
            oneViewRvDaraBf.add(dara)
        }
        // The rows are taken out and the copy is added back. The buffer is cleared afterwards, and
        // the new list keeps the adapter's rows intact.
        oneViewAdapter!!.data.removeAll(oneViewRvDara)
        oneViewAdapter!!.data.addAll(ArrayList(oneViewRvDaraBf))
        //刷新适配器
        oneViewAdapter!!.notifyDataSetChanged()
        oneViewRvDaraBf.clear()
    }

    /**
     * 信息查询表的编辑数据状态
     */
    private fun disposeOneShowEdit(isBack: Boolean) {
        // Works on the 信息查询 grid (twoViewRvDara). It sets isVisibility and marks the items whose
        // id is also in oneViewRvDara.
        for (i in 0 until twoViewRvDara.size) {
            val dara = twoViewRvDara[i]
            dara.isVisibility = isBack
            twoViewRvDaraBf.add(dara)
        }
         // Only ever sets isMyChannelValue to true; clearing it for a removed channel is done by
         // disposeEditData. Example: if oneViewRvDara holds STOCK and PLEDGE, those two 信息查询 items
         // get true and the others keep their previous value.
         for (i in 0 until twoViewRvDaraBf.size) {
            var idValue = twoViewRvDaraBf[i].permission_id
            for (j in 0 until oneViewRvDara.size) {
                if (idValue == oneViewRvDara[j].permission_id) {
                    twoViewRvDaraBf[i].isMyChannelValue = true
                }
            }
        }
        // The adapter's rows are replaced by a new copy of the buffer, so the clear below does not
        // touch them.
        twoViewAdapter!!.data.removeAll(twoViewRvDara)
        twoViewAdapter!!.data.addAll(ArrayList(twoViewRvDaraBf))
        //刷新适配器
        twoViewAdapter!!.notifyDataSetChanged()
        twoViewRvDaraBf.clear()
    }

    /**
     * 自助办理表的的编辑数据状态
     */
    private fun disposeTwoShowEdit(isValue: Boolean) {
        // Works on the 自助办理 grid (threeViewRvDara) with the same steps: it sets visibility, marks
        // items already in oneViewRvDara, and replaces the rows with a copy of the buffer.
        for (i in 0 until threeViewRvDara.size) {
            val dara = threeViewRvDara[i]
            dara.isVisibility = isValue
            threeViewRvDaraBf.add(dara)
        }
        // As in the 信息查询 case, this loop can only set the flag to true and never resets it to
        // false.
        for (i in 0 until threeViewRvDaraBf.size) {
           var idValue = threeViewRvDaraBf[i].permission_id
            for (j in 0 until oneViewRvDara.size) {
                if (idValue == oneViewRvDara[j].permission_id) {
                    threeViewRvDaraBf[i].isMyChannelValue = true
                }
            }
        }
        // The adapter keeps the new copy, and the buffer is emptied for the next toggle.
        threeViewAdapter!!.data.removeAll(threeViewRvDara)
        threeViewAdapter!!.data.addAll(ArrayList(threeViewRvDaraBf))
        //刷新适配器
        threeViewAdapter!!.notifyDataSetChanged()
        threeViewRvDaraBf.clear()
    }

    /**
     * Undoes the setup from initView: the EventBus registration is removed and the helper is
     * closed, which also ends the database handle held in mDB.
     */
    override fun onDestroy() {
        super.onDestroy()

        // The unregister pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
        dbHelper?.close()
    }

    //定义处理接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only logs the list. The activity is itself registered, so the events it posts from
        // setChanelAdd and setChanelDelete also arrive here on the main thread.
        LogUtils.i("全部渠道页面获取的数据：" + event.myChannelListData)
    }


    /**
     * @param leftShow     左边按钮是否显示
     * @param TitleContent 标题栏文字
     * @param rightShow    右边按钮是否显示
     */
    override fun setTitleBar(leftShow: Boolean, TitleContent: String, rightShow: Boolean) {

        // Toolbar views are looked up by id and cast directly, so the layout must contain all
        // three views with these types.
        val leftIV = findViewById(R.id.tool_bar_back) as ImageView
        val titleTV = findViewById(R.id.tool_bar_title) as TextView
        val rightTV = findViewById(R.id.tool_bar_right) as MyTextView
        if (leftShow) {
            leftIV.visibility = View.VISIBLE
        } else {
            leftIV.visibility = View.GONE
        }
        // The back button closes this activity.
        leftIV?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        // An empty title returns early, which leaves both the title text and the right button's
        // visibility unchanged. initView passes "全部频道" with rightShow false, so the right button
        // is hidden.
        if (TextUtils.isEmpty(TitleContent)) return
        titleTV?.setText(TitleContent)
        if (rightShow) {
            rightTV.visibility = View.VISIBLE
        } else {
            rightTV.visibility = View.GONE
        }
    }

    override fun setContentViewID(): Int {
        // Layout that holds the toolbar views used by setTitleBar.
        return R.layout.act_new_allchannels_layout
    }


    /**
     * Starts the request for the user's own channels. That response is filtered against
     * permissionMapList, so its processing depends on initOneViews having filled the map.
     */
    override fun loadData() {
        //查询我的应用接口
        getMyAppsList()
    }

    /**
     * Sends the user's token, wrapped by NetWork.postData under the method name getMyAppsList, as
     * a JSON string. On success the list is labelled and filtered into the 我的频道 grid.
     */
    private fun getMyAppsList() {
        val params = JSONObject()
        var jsonObject: JSONObject? = null
        try {
            params.put("token", AppUserInfo(this).getToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        jsonObject = NetWork.postData("getMyAppsList", params)
        val getHttp = NetWork.createApi(GetApi::class.java)

        addSubscription(getHttp.NewAllChanels_getMyAppsList(jsonObject.toString()), object :
                RxSubscribe<HttpResult<PageResult<ChanelItemEntity>>>() {
            override fun _onSuccess(result: HttpResult<PageResult<ChanelItemEntity>>) {
                LogUtils.i("查询我的应用接口获取的数据结果：" + result.toString())

                // Only two result codes are acted on: "0" fills the grid, and "2" shows the server
                // message and opens the login screen. Any other code is only logged.
                if (result.error_code == "0") {
                    // detail and its list must be present when error_code is "0", because the !!
                    // operators throw otherwise.
                    disposeMyData(result.detail!!.list!!)
                } else if (result.error_code == "2") {
                    Toasty.info(this@NewAllChanelsActivity, "" + result.error_msg).show()
                    ActivityUtils.goForward(this@NewAllChanelsActivity, LoginActivity::class.java, false)
                }
            }

            // On failure the error is only logged and the 我的频道 grid stays empty.
            override fun _onError(error: String?) {
                LogUtils.i("查询我的应用接口获取的错误原因：" + error)
            }

        }
        )
    }

    /**
     *  判断我的频道查询到的数据里有没有权限
     */
    private fun disposeMyData(queryListData: List<ChanelItemEntity>) {
        // Labels each of the user's own channels with a name, a group type and an icon, but only
        // when the id is known and the map holds "有" for it. It then drops the unlabelled items
        // and appends the rest to 我的频道. An empty list does nothing, not even a refresh. app_type
        // is set here because this grid mixes both groups, and setChanelDelete later uses it to
        // pick the grid to refresh.
        if (queryListData.size > 0) {

            // Each item is checked against every known id. At most one block matches, because each
            // block compares the same permission_id with a different constant. Example:
            // ECAPP_STORAGESERVICE_STOCK with the permission becomes 库存查询 with type 信息查询 and icon
            // ic_channel_cccx; without the permission its imgRes is never set.
            for (myDomo in 0 until queryListData.size) {
                //ECAPP_STORAGESERVICE_MYSTEEL 我的钢材
                val mySteelValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_MYSTEEL"], "")
                if (mySteelValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_MYSTEEL") {
                        queryListData[myDomo]?.name = "我的钢材"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_gc

                    }
                }

                //ECAPP_STORAGESERVICE_MYBENEFIT 我的效益
                val myBenefitValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_MYBENEFIT"], "")
                if (myBenefitValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_MYBENEFIT") {
                        queryListData[myDomo]?.name = "我的效益"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_xy
                    }
                }

                //ECAPP_STORAGESERVICE_INSTORE 入库查询
                val inStoreValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_INSTORE"], "")
                if (inStoreValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_INSTORE") {
                        queryListData[myDomo]?.name = "入库查询"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_rkcx
                    }
                }

                //ECAPP_STORAGESERVICE_OUTSTORE 出库查询
                val outStoreValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_OUTSTORE"], "")
                if (outStoreValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_OUTSTORE") {
                        queryListData[myDomo]?.name = "出库查询"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_ckcx
                    }
                }

                //ECAPP_STORAGESERVICE_ACCOUNTPAGE 账页查询
                val accountPageValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_ACCOUNTPAGE"], "")
                if (accountPageValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_ACCOUNTPAGE") {
                        queryListData[myDomo]?.name = "账页查询"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_zycx
                    }
                }

                //ECAPP_STORAGESERVICE_MACHINING	加工查询
                val machiningValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_MACHINING"], "")
                if (machiningValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_MACHINING") {
                        queryListData[myDomo]?.name = "加工查询"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_jgdcx
                    }
                }
                //ECAPP_STORAGESERVICE_STOCK 库存查询
                val stockValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_STOCK"], "")
                if (stockValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_STOCK") {
                        queryListData[myDomo]?.name = "库存查询"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_cccx
                    }
                }

                //ECAPP_STORAGESERVICE_SUBACCOUNT	子账查询
                val subAccountValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_SUBACCOUNT"], "")
                if (subAccountValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_SUBACCOUNT") {
                        queryListData[myDomo]?.name = "子账查询"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_zzcx
                    }
                }

                //ECAPP_STORAGESERVICE_CARRY	接运查询
                val carryValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_CARRY"], "")
                if (carryValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_CARRY") {
                        queryListData[myDomo]?.name = "接运查询"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_jycx
                    }
                }
                //ECAPP_STORAGESERVICE_PLEDGE 质押查询
                val pledgeValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_PLEDGE"], "")
                if (pledgeValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_STORAGESERVICE_PLEDGE") {
                        queryListData[myDomo]?.name = "质押查询"
                        queryListData[myDomo]?.app_type = "信息查询"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_ziycx
                    }
                }

                //ECAPP_SELFSERVICE_ACCOUNT	申请仓储账户
                val selfAccountValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ACCOUNT"], "")
                if (selfAccountValue == "有") {
                    // Self-service ids get the app_type "自助办理", which sends a later removal to the
                    // third grid.
                    if (queryListData[myDomo].permission_id == "ECAPP_SELFSERVICE_ACCOUNT") {
                        queryListData[myDomo]?.name = "仓储账户"
                        queryListData[myDomo]?.app_type = "自助办理"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_sqcczh
                    }
                }
                //提单查询
                val electBillValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL"], "")
                if (electBillValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_SELFSERVICE_ELECTBILL") {
                        queryListData[myDomo]?.name = "提单查询"
                        queryListData[myDomo]?.app_type = "自助办理"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_dztd
                    }
                }


                //ECAPP_SELFSERVICE_ELECTBILL_AUDIT	提单审核
                val electBillAuditValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_AUDIT"], "")
                if (electBillAuditValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_AUDIT") {
                        queryListData[myDomo]?.name = "提单审核"
                        queryListData[myDomo]?.app_type = "自助办理"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_tdsh
                    }
                }
                //ECAPP_SELFSERVICE_ELECTBILL_OPEN	提单开具
                val electBillOpenValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_OPEN"], "")
                if (electBillOpenValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_OPEN") {
                        queryListData[myDomo]?.name = "提单开具"
                        queryListData[myDomo]?.app_type = "自助办理"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_tdkj
                    }
                }
                //ECAPP_SELFSERVICE_ELECTBILL_BAN	提单罢单
                val electBillBanValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_BAN"], "")
                if (electBillBanValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_BAN") {
                        queryListData[myDomo]?.name = "提单罢单"
                        queryListData[myDomo]?.app_type = "自助办理"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_tdbd
                    }
                }
                //ECAPP_SELFSERVICE_ELECTBILL_VOID	提单作废
                val electBillVoidValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_VOID"], "")
                if (electBillVoidValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_VOID") {
                        queryListData[myDomo]?.name = "提单作废"
                        queryListData[myDomo]?.app_type = "自助办理"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_tdzf
                    }
                }
                //ECAPP_SELFSERVICE_FORECAS	到达预报
                val forecastValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_FORECAS"], "")
                if (forecastValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_SELFSERVICE_FORECAS") {
                        queryListData[myDomo]?.name = "到达预报"
                        queryListData[myDomo]?.app_type = "自助办理"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_ddyb
                    }
                }
                //ECAPP_SELFSERVICE_ELECTBILL_DOCKING	对接开票
                val electBillDockingValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_DOCKING"], "")
                if (electBillDockingValue == "有") {
                    if (queryListData[myDomo].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_DOCKING") {
                        queryListData[myDomo]?.name = "对接开票"
                        queryListData[myDomo]?.app_type = "自助办理"
                        queryListData[myDomo]?.imgRes = R.mipmap.ic_channel_djkp
                    }
                }


            }

            // A copy of the response list goes to the filter, and the survivors are appended
            // rather than replacing the list, so processing another response would add to what is
            // already shown.
            oneViewRvDara.addAll(disposeNoPermissionDataDelete(ArrayList(queryListData)))

            //刷新适配器
            oneViewAdapter!!.notifyDataSetChanged()
        }


    }


    /**
     * Requests the full catalogue of channels. The sys, key and method fields are posted directly
     * as a JSON string without going through NetWork.postData. On success each group present in
     * the result is labelled, filtered and added to its grid.
     */
    private fun getAppList() {

        val params = JSONObject()
        var jsonObject: JSONObject? = null
        try {
            params.put("sys", "dsapp_android")
            params.put("key", "12345")
            params.put("method", "getAppList")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val getHttp = NetWork.createApi(GetApi::class.java)
        addSubscription(getHttp.NewAllChanels_getAppList(params.toString()), object :
                RxSubscribe<HttpResult<NewAllChanelsEntity>>() {
            override fun _onSuccess(result: HttpResult<NewAllChanelsEntity>) {
                LogUtils.i("获取全部应用接口获取的数据结果：" + result.toString())


                // Only error_code "0" is processed; other codes and failures are only logged, and
                // the two group grids stay empty.
                if (result.error_code == "0") {
                    // Each group is optional. When a group is present, its childList must not be
                    // null, because the !! throws otherwise.
                    if (result.detail!!.selfService != null) {
                        // The group label passed here becomes every item's app_type. It is also
                        // the key that disposeEditData switches on, so these strings must stay
                        // identical to the ones used there.
                        disposeQueryData(result.detail!!.selfService!!.childList!!, "自助办理")
                    }

                    if (result.detail!!.storageService != null) {
                        disposeQueryData(result.detail!!.storageService!!.childList!!, "信息查询")
                    }
                }

            }

            override fun _onError(error: String?) {
                LogUtils.i("获取全部应用接口获取的错误原因：" + error)
            }


        }
        )

    }

    /**
     * Stamps every item with the group type whether or not it is permitted, then sets a name and
     * icon only for ids that branch knows and the user holds. It drops the rest and appends the
     * result to the matching grid. A storage id sent inside the self-service group finds no
     * matching block and is dropped. An app_type other than the two labels changes nothing.
     */
    private fun disposeQueryData(queryList: ArrayList<ChanelItemEntity>, app_type: String) {

        when (app_type) {
            "自助办理" -> {
                for (dara in 0 until queryList.size) {
                    // Set before the permission checks, so an item dropped by the filter still
                    // ends up with its type.
                    queryList[dara].app_type = "自助办理"
                    //ECAPP_SELFSERVICE_ACCOUNT	申请仓储账户
                    val selfAccountValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ACCOUNT"], "")
                    if (selfAccountValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_SELFSERVICE_ACCOUNT") {
                            queryList[dara]?.name = "仓储账户"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_sqcczh
                        }
                    }
                    //ECAPP_SELFSERVICE_FORECAS	到达预报
                    val forecastValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_FORECAS"], "")
                    if (forecastValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_SELFSERVICE_FORECAS") {
                            queryList[dara]?.name = "到达预报"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_ddyb
                        }
                    }

                    //ECAPP_SELFSERVICE_ELECTBILL_AUDIT	提单审核
                    val electBillAuditValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_AUDIT"], "")
                    if (electBillAuditValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_AUDIT") {
                            queryList[dara]?.name = "提单审核"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_tdsh
                        }
                    }
                    //提单查询
                    val electBillValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL"], "")
                    if (electBillValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_SELFSERVICE_ELECTBILL") {
                            queryList[dara]?.name = "提单查询"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_dztd
                        }
                    }
                    //ECAPP_SELFSERVICE_ELECTBILL_OPEN	提单开具
                    val electBillOpenValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_OPEN"], "")
                    if (electBillOpenValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_OPEN") {
                            queryList[dara]?.name = "提单开具"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_tdkj
                        }
                    }
                    //ECAPP_SELFSERVICE_ELECTBILL_BAN	提单罢单
                    val electBillBanValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_BAN"], "")
                    if (electBillBanValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_BAN") {
                            queryList[dara]?.name = "提单罢单"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_tdbd
                        }
                    }
                    //ECAPP_SELFSERVICE_ELECTBILL_VOID	提单作废
                    val electBillVoidValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_VOID"], "")
                    if (electBillVoidValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_VOID") {
                            queryList[dara]?.name = "提单作废"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_tdzf
                        }
                    }

                    //ECAPP_SELFSERVICE_ELECTBILL_DOCKING	对接开票
                    val electBillDockingValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_DOCKING"], "")
                    if (electBillDockingValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_SELFSERVICE_ELECTBILL_DOCKING") {
                            queryList[dara]?.name = "对接开票"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_djkp
                        }
                    }

                }
                // Only items that got an icon survive. For example, if three children arrive and
                // the user holds only ECAPP_SELFSERVICE_FORECAS, only 到达预报 is added.
                threeViewRvDara.addAll(disposeNoPermissionDataDelete(queryList))
                threeViewAdapter!!.notifyDataSetChanged()
            }
            "信息查询" -> {
                for (dara in 0 until queryList.size) {
                    // Each storage item is labelled 信息查询 before its permission is checked, just as
                    // the self-service branch does.
                    queryList[dara].app_type = "信息查询"
                    //ECAPP_STORAGESERVICE_MYSTEEL 我的钢材
                    val mySteelValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_MYSTEEL"], "")
                    if (mySteelValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_MYSTEEL") {
                            queryList[dara]?.name = "我的钢材"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_gc

                        }
                    }

                    //ECAPP_STORAGESERVICE_MYBENEFIT 我的效益
                    val myBenefitValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_MYBENEFIT"], "")
                    if (myBenefitValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_MYBENEFIT") {
                            queryList[dara]?.name = "我的效益"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_xy
                        }
                    }

                    //ECAPP_STORAGESERVICE_INSTORE 入库查询
                    val inStoreValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_INSTORE"], "")
                    if (inStoreValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_INSTORE") {
                            queryList[dara]?.name = "入库查询"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_rkcx
                        }
                    }

                    //ECAPP_STORAGESERVICE_OUTSTORE 出库查询
                    val outStoreValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_OUTSTORE"], "")
                    if (outStoreValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_OUTSTORE") {
                            queryList[dara]?.name = "出库查询"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_ckcx
                        }
                    }

                    //ECAPP_STORAGESERVICE_ACCOUNTPAGE 账页查询
                    val accountPageValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_ACCOUNTPAGE"], "")
                    if (accountPageValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_ACCOUNTPAGE") {
                            queryList[dara]?.name = "账页查询"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_zycx
                        }
                    }

                    //ECAPP_STORAGESERVICE_MACHINING	加工查询
                    val machiningValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_MACHINING"], "")
                    if (machiningValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_MACHINING") {
                            queryList[dara]?.name = "加工查询"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_jgdcx
                        }
                    }
                    //ECAPP_STORAGESERVICE_STOCK 库存查询
                    val stockValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_STOCK"], "")
                    if (stockValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_STOCK") {
                            queryList[dara]?.name = "库存查询"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_cccx
                        }
                    }

                    //ECAPP_STORAGESERVICE_SUBACCOUNT	子账查询
                    val subAccountValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_SUBACCOUNT"], "")
                    if (subAccountValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_SUBACCOUNT") {
                            queryList[dara]?.name = "子账查询"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_zzcx
                        }
                    }

                    //ECAPP_STORAGESERVICE_CARRY	接运查询
                    val carryValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_CARRY"], "")
                    if (carryValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_CARRY") {
                            queryList[dara]?.name = "接运查询"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_jycx
                        }
                    }
                    //ECAPP_STORAGESERVICE_PLEDGE 质押查询
                    val pledgeValue = DataConvertUtils.StringIsNull(permissionMapList["ECAPP_STORAGESERVICE_PLEDGE"], "")
                    if (pledgeValue == "有") {
                        if (queryList[dara].permission_id == "ECAPP_STORAGESERVICE_PLEDGE") {
                            queryList[dara]?.name = "质押查询"
                            queryList[dara]?.imgRes = R.mipmap.ic_channel_ziycx
                        }
                    }
                }

                // The filter returns a new list, and its items are appended to whatever the 信息查询
                // grid already holds before the refresh.
                twoViewRvDara.addAll(disposeNoPermissionDataDelete(queryList))
                twoViewAdapter!!.notifyDataSetChanged()
            }
        }
    }


    /**
     *去除请求的权限之外的数据
     */

    private fun disposeNoPermissionDataDelete(queryListData: ArrayList<ChanelItemEntity>): ArrayList<ChanelItemEntity> {
        // Returns a new list without the items whose imgRes is 0. Every labelling block above sets
        // imgRes only when the id is known and permitted, so an imgRes of 0 marks an item that
        // matched none of them. The input list is not modified.
        var disposedData = ArrayList(queryListData)

        for (i in 0 until queryListData.size) {
            // Example: if the items' imgRes values are [icon, 0, icon], the result keeps the first
            // and third, so 2 items remain. Each removal takes out the first equal element of the
            // copy, once per zero entry.
            if (queryListData[i].imgRes == 0) {
                disposedData.remove(queryListData[i])
            }
        }
        return disposedData
    }

    /**
     * 把频道加入我的频道（最多 9 个），并通知首页
     */
    fun setChanelAdd(item: ChanelItemEntity) {
        // Caps 我的频道 at 9 items. At 8 the item is added and the size becomes 9, and a further add
        // shows the toast and stops.
        if (oneViewAdapter!!.data.size == 9) {
            Toasty.info(this, "最多只能添加9个").show()
            return
        }
        // Marked before it is added, so the item carries the in-my-channels state into both grids.
        item.isMyChannelValue = true
        oneViewAdapter!!.data.add(item)
        oneViewAdapter!!.notifyDataSetChanged()
        // Posts the updated list to every MessageEvent subscriber, including this activity's own
        // onMessageEvent.
        EventBus.getDefault().post(MessageEvent(oneViewAdapter!!.data))
    }

    /**
     * 把频道移出我的频道（最后一个不能移除），并通知首页
     */
    fun setChanelDelete(item: ChanelItemEntity) {
        // Keeps at least one channel: with a size of 1 the toast is shown and nothing changes,
        // while with 2 or more the item is removed.
        if (oneViewAdapter!!.data.size > 1) {
            // Matches by permission_id rather than by object, so every entry with that id is
            // removed.
            oneViewAdapter!!.data.removeAll { it.permission_id == item.permission_id }
            oneViewAdapter!!.notifyDataSetChanged()
            // Uses the item's app_type, which disposeMyData or disposeQueryData set, to refresh
            // the group grid the item belongs to and clear its flag.
            disposeEditData(item, item.app_type)
            // Posted after the grids are updated, so subscribers receive the list without the
            // removed channel.
            EventBus.getDefault().post(MessageEvent(oneViewAdapter!!.data))
        } else {
            Toasty.info(this, "最后一个不能移除").show()
        }
    }
}
