/*
 * Shows a four-column grid of query menu tiles and opens a screen chosen by the permission id of
 * the tapped tile. Each time the fragment resumes it opens the local database, reads the
 * Permissions table and builds one tile for each row of the current login id that matches one of
 * ten known permission ids. If no row matches, it shows fallback tiles with empty ids, so a tap
 * raises a no-permission dialog, and it stores a false VIP flag in shared preferences. Logged-out
 * users get placeholder tiles that send them to the login screen. The database opened in onResume
 * is closed in onPause, so those two callbacks must stay paired.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment

import android.os.Build
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appstub.AppBaseFragment
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.bridarex.cqdazong.direr.main.ui.activity.accountbook.AccountBookQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.banksave.NewBankSaveQueriesAcitity
import com.bridarex.cqdazong.direr.main.ui.activity.enterbank.EnterBankQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.joinluck.JoinLuckQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.main.ui.activity.myeta.MyEtaActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mysteel.MySteelMainActivity
import com.bridarex.cqdazong.direr.main.ui.activity.outbank.OutBankQueriesAcitity
import com.bridarex.cqdazong.direr.main.ui.activity.processbill.ProcessBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.sonbill.NewSonBillQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.userpledge.UserPledgeActivity
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.SharedPrefUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

/**
 * Fragment that builds its menu from the current login state and the stored permissions, and
 * routes taps by permission id.
 */
class NewsQueryFragment : AppBaseFragment() {
    /**
     * No loading happens here; the menu contents are rebuilt in onResume each time the fragment
     * becomes visible.
     */
    override fun loadData() {
    }

    /**
     * Supplies the layout resource that holds the title placeholder view and the newquery_rv grid.
     */
    override fun setContentViewID(): Int {
        return R.layout.frg_newsqueryfragment_layout
    }

    /**
     * Created anew in every onResume and set back to null in onPause once the database has been
     * closed.
     */
    private var dbHelper: SQLiteOpenHelper? = null
    /**
     * Writable database taken from dbHelper in onResume; onPause reads isOpen on it, so it must be
     * set before the fragment pauses.
     */
    private var mDB: SQLiteDatabase? = null
    /**
     * Created in initViews and dereferenced with !! in onResume, so initViews must run before the
     * first resume.
     */
    private var sharePreUtils: SharedPrefUtils? = null
    /**
     * Adapter bound to menuRvData; after every change to that list it is told with
     * notifyDataSetChanged.
     */
    private var menuAdapter: BaseQuickAdapter<ChanelItemEntity>? = null
    /**
     * Backing list shared by reference with the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private val menuRvData = ArrayList<ChanelItemEntity>()
    /**
     * Permission ids matched during the last scan, with repeats; only its size is read, to decide
     * between real tiles and the fallback set.
     */
    private val permission_idList = ArrayList<String>()

    /**
     * Sets the title bar, sizes the status bar placeholder, and wires the grid to an adapter whose
     * tiles dispatch on permission id.
     */
    override fun initViews(view: View) {
        // 设置标题Title 数据
        setTitleBar(false, "信息查询", false, view)
        // From KitKat on, the placeholder view gets the status bar height and colour so the
        // content sits below the bar. Below KitKat it is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val layoutParams = view.findViewById<View>(R.id.textdemo_titleholderview).layoutParams
            layoutParams.height = getStatueBarHeight()
            view.findViewById<View>(R.id.textdemo_titleholderview).layoutParams = layoutParams
            view.findViewById<View>(R.id.textdemo_titleholderview).visibility = View.VISIBLE

            view.findViewById<View>(R.id.textdemo_titleholderview).setBackgroundColor(context.getResources().getColor(R.color.statusbar_color))

        } else {
            view.findViewById<View>(R.id.textdemo_titleholderview).visibility = View.GONE
        }

        // Must exist before onResume, which writes the VIP flag through it.
        sharePreUtils = SharedPrefUtils(activity)
        // Four tiles per row, so for example nine fallback tiles fill two full rows plus one tile
        // on a third row.
        val manager = GridLayoutManager(activity, 4)
        val newquery_rv = view.findViewById<RecyclerView>(R.id.newquery_rv)
        newquery_rv.layoutManager = manager

        // Binds each ChanelItemEntity to the grid item: its name as the label, its imgRes as the
        // icon, and a click handler that reads its permission_id.
        menuAdapter = object : BaseQuickAdapter<ChanelItemEntity>(R.layout.item_frg_grid_menu, menuRvData) {
            override fun convert(helper: BaseViewHolder?, itemData: ChanelItemEntity) {
                helper!!.getView<TextView>(R.id.tv_channel_name).text = itemData.name
                helper.getView<ImageView>(R.id.iv_channel_logo).setImageResource(itemData.imgRes)
                // A new listener is attached on every bind, so a recycled view always acts on the
                // item it currently shows.
                helper.getView<RelativeLayout>(R.id.item_channel_rel).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Each of the ten known ids opens its own query activity through goForward
                        // with false. An empty id, used by the logged-in fallback tiles, shows a
                        // no-permission dialog. Any other id, such as ECAPP_CHAXUN_ZERO on the
                        // logged-out tiles, opens LoginActivity.
                        when (itemData.permission_id) {
                            "ECAPP_STORAGESERVICE_MYSTEEL" -> {
                                ActivityUtils.goForward(activity, MySteelMainActivity::class.java, false)
                                return
                            }
                            "ECAPP_STORAGESERVICE_STOCK" -> {
                                ActivityUtils.goForward(activity, NewBankSaveQueriesAcitity::class.java, false)
                                return
                            }
                            "ECAPP_STORAGESERVICE_ACCOUNTPAGE" -> {
                                ActivityUtils.goForward(activity, AccountBookQueriesActivity::class.java, false)
                                return
                            }
                            "ECAPP_STORAGESERVICE_MACHINING" -> {
                                ActivityUtils.goForward(activity, ProcessBillQueriesActivity::class.java, false)
                                return
                            }
                            "ECAPP_STORAGESERVICE_CARRY" -> {
                                ActivityUtils.goForward(activity, JoinLuckQueriesActivity::class.java, false)
                                return
                            }
                            "ECAPP_STORAGESERVICE_PLEDGE" -> {
                                ActivityUtils.goForward(activity, UserPledgeActivity::class.java, false)
                                return
                            }
                            "ECAPP_STORAGESERVICE_SUBACCOUNT" -> {
                                ActivityUtils.goForward(activity, NewSonBillQueriesActivity::class.java, false)
                                return
                            }
                            "ECAPP_STORAGESERVICE_INSTORE" -> {
                                ActivityUtils.goForward(activity, EnterBankQueriesActivity::class.java, false)
                                return
                            }
                            "ECAPP_STORAGESERVICE_OUTSTORE" -> {
                                ActivityUtils.goForward(activity, OutBankQueriesAcitity::class.java, false)
                                return
                            }
                            "ECAPP_STORAGESERVICE_MYBENEFIT" -> {
                                ActivityUtils.goForward(activity, MyEtaActivity::class.java, false)
                                return
                            }
                            "" -> {
                                // 无权限的菜单项：提示升级权限
                                LemonHelloInfo()
                                        .setTitle("提示")
                                        .setContent("您没有该项权限，请联系示例商城升级您的使用权限")
                                        .addAction(LemonHelloAction("取消", object : LemonHelloActionDelegate {
                                            // The cancel action only hides the dialog, so the user
                                            // stays on this menu.
                                            override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
                                                helloView.hide()
                                            }
                                        }))
                                        .show(activity)
                                // The return ends onClick here, so the LoginActivity branch is not
                                // reached.
                                return
                            }
                            else -> ActivityUtils.goForward(activity, LoginActivity::class.java, false)
                        }
                    }
                })

            }
        }

        // Attached only after the adapter exists. The list stays empty until onResume fills it.
        newquery_rv.setAdapter(menuAdapter)
    }

    /**
     * Reopens the database and rebuilds the menu, so permissions changed elsewhere show up each
     * time the fragment comes back into view.
     */
    override fun onResume() {
        super.onResume()
        // A new helper is created on every resume because onPause closes the previous one and
        // drops the reference.
        dbHelper = SQLdbHelper(activity)
        (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
        // Write-ahead logging is enabled on the helper before the database is opened, so this
        // connection uses it.
        mDB = (dbHelper as SQLdbHelper).getWritableDatabase()

        // The logged-in path reads permissions from the database. The logged-out path shows the
        // fixed placeholder tiles.
        if (AppUserInfo(activity).isLogin) {
            // Both lists are cleared first so that repeated resumes do not stack old tiles or
            // inflate the match count.
            menuRvData.clear()
            permission_idList.clear()
            // Every row in the table is read, and filtering by user happens in the loop below
            // rather than in the SQL.
            val cur = mDB!!.rawQuery("SELECT * FROM Permissions", null)
            // If the cursor is null, nothing below runs: the lists stay empty, the VIP flag is
            // left unchanged and the adapter is not notified.
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        // Rows that belong to other login ids are skipped entirely, so they never
                        // count toward permission_idList.
                        val user_login_id = cur.getString(cur.getColumnIndex("user_login_id"))
                        if (user_login_id.equals(AppUserInfo(activity).userLoginId)) {
                            val permission_id = cur.getString(cur.getColumnIndex("permission_id"))
                            val description = cur.getString(cur.getColumnIndex("description"))
                            // Each id check follows one pattern: a tile is built from the id, the
                            // row's description and a fixed icon, and is added only if an equal
                            // tile is not already in the list. The id is recorded every time it
                            // matches. Two identical MYSTEEL rows therefore give one tile but a
                            // list size of 2. Tiles appear in cursor row order, not in the order
                            // of these checks.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_MYSTEEL")) {
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_gc,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_gc,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            // Same pattern as above, with the MYBENEFIT id and its own icon.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_MYBENEFIT")) {
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_xy,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_xy,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            // Same pattern, with the INSTORE id.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_INSTORE")) {
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_rkcx,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_rkcx,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            // Same pattern, with the OUTSTORE id.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_OUTSTORE")) {
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_ckcx,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_ckcx,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }


                            // Same pattern, with the ACCOUNTPAGE id.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_ACCOUNTPAGE")) {
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_zycx,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_zycx,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            // Same pattern, with the MACHINING id.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_MACHINING")) {
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_jgdcx,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_jgdcx,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            // Same pattern, with the STOCK id.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_STOCK")) {//存储
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_cccx,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_cccx,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            // Same pattern, with the CARRY id.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_CARRY")) {
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_jycx,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_jycx,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            // Same pattern, with the SUBACCOUNT id.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_SUBACCOUNT")) {
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_zzcx,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_zzcx,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }
                            // Same pattern, with the PLEDGE id. This is the last of the ten ids
                            // the click handler also knows.
                            if (permission_id.equals("ECAPP_STORAGESERVICE_PLEDGE")) {
                                if (!menuRvData.contains(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_ziycx,
                                                "", "", "", "", false, false, "", "", "", ""))) {
                                    menuRvData.add(ChanelItemEntity(permission_id, description, R.mipmap.ic_channel_ziycx,
                                            "", "", "", "", false, false, "", "", "", ""))
                                }
                                permission_idList.add(permission_id)
                            }


                        }
                    } while (cur.moveToNext())
                }
                // Closed only after the whole loop has run, and before the fallback decision,
                // which needs only the in-memory list.
                cur.close()

                // Set to true first and turned back to false below only when no known permission
                // was found for this user.
                sharePreUtils!!.setVipAuthentication(true)

                // An empty count covers a user with no rows, with rows for other users only, or
                // with unrecognised ids. In every such case nine fixed tiles with empty ids are
                // shown, so a tap on any of them opens the no-permission dialog.
                if (permission_idList.size == 0) {
                    if (!menuRvData.contains(ChanelItemEntity("", "我的钢材", R.mipmap.ic_channel_gc,
                                    "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData.add(ChanelItemEntity("", "我的钢材", R.mipmap.ic_channel_gc,
                                "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData.contains(ChanelItemEntity("", "我的效益",
                                    R.mipmap.ic_channel_xy, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData.add(ChanelItemEntity("", "我的效益",
                                R.mipmap.ic_channel_xy, "", "", "", "", false, false, "", "", "", ""))
                    }

                    if (!menuRvData.contains(ChanelItemEntity("", "入库查询",
                                    R.mipmap.ic_channel_rkcx, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData.add(ChanelItemEntity("", "入库查询",
                                R.mipmap.ic_channel_rkcx, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData.contains(ChanelItemEntity("", "出库查询",
                                    R.mipmap.ic_channel_ckcx, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData.add(ChanelItemEntity("", "出库查询",
                                R.mipmap.ic_channel_ckcx, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData.contains(ChanelItemEntity("", "帐页查询",
                                    R.mipmap.ic_channel_zycx, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData.add(ChanelItemEntity("", "帐页查询",
                                R.mipmap.ic_channel_zycx, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData.contains(ChanelItemEntity("", "加工查询",
                                    R.mipmap.ic_channel_jgdcx, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData.add(ChanelItemEntity("", "加工查询",
                                R.mipmap.ic_channel_jgdcx, "", "", "", "", false, false, "", "", "", ""))
                    }

                    if (!menuRvData.contains(ChanelItemEntity("", "接运查询",
                                    R.mipmap.ic_channel_jycx, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData.add(ChanelItemEntity("", "接运查询",
                                R.mipmap.ic_channel_jycx, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData.contains(ChanelItemEntity("", "子帐查询",
                                    R.mipmap.ic_channel_zzcx, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData.add(ChanelItemEntity("", "子帐查询",
                                R.mipmap.ic_channel_zzcx, "", "", "", "", false, false, "", "", "", ""))
                    }
                    if (!menuRvData.contains(ChanelItemEntity("", "质押查询",
                                    R.mipmap.ic_channel_ziycx, "", "", "", "", false, false, "", "", "", ""))) {
                        menuRvData.add(ChanelItemEntity("", "质押查询",
                                R.mipmap.ic_channel_ziycx, "", "", "", "", false, false, "", "", "", ""))
                    }
                    // Records that this user has none of the recognised permissions.
                    sharePreUtils!!.setVipAuthentication(false)
                }
                // Runs for both the permission tiles and the fallback tiles, since the list was
                // rebuilt either way.
                menuAdapter!!.notifyDataSetChanged()
            }
        } else {
            // Logged-out users skip the database read entirely. Only the grid is filled with
            // placeholders.
            disposeNoLoginLayout()
        }
    }


    /**
     * 处理未登录页面显示
     */
    private fun disposeNoLoginLayout() {
        // Placeholder tiles all carry ECAPP_CHAXUN_ZERO, which matches no named branch in the
        // click handler, so every tap leads to LoginActivity. Eight tiles are added here, with no
        // pledge tile. The list starts empty, so each contains check always finds no match.
        menuRvData.clear()
        if (!menuRvData.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "我的钢材", R.mipmap.ic_channel_gc,
                        "", "", "", "", false, false, "", "", "", ""))) {
            menuRvData.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "我的钢材", R.mipmap.ic_channel_gc,
                    "", "", "", "", false, false, "", "", "", ""))
        }
        if (!menuRvData.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "我的效益",
                        R.mipmap.ic_channel_xy, "", "", "", "", false, false, "", "", "", ""))) {
            menuRvData.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "我的效益",
                    R.mipmap.ic_channel_xy, "", "", "", "", false, false, "", "", "", ""))
        }

        if (!menuRvData.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "入库查询",
                        R.mipmap.ic_channel_rkcx, "", "", "", "", false, false, "", "", "", ""))) {
            menuRvData.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "入库查询",
                    R.mipmap.ic_channel_rkcx, "", "", "", "", false, false, "", "", "", ""))
        }
        if (!menuRvData.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "出库查询",
                        R.mipmap.ic_channel_ckcx, "", "", "", "", false, false, "", "", "", ""))) {
            menuRvData.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "出库查询",
                    R.mipmap.ic_channel_ckcx, "", "", "", "", false, false, "", "", "", ""))
        }
        if (!menuRvData.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "帐页查询",
                        R.mipmap.ic_channel_zycx, "", "", "", "", false, false, "", "", "", ""))) {
            menuRvData.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "帐页查询",
                    R.mipmap.ic_channel_zycx, "", "", "", "", false, false, "", "", "", ""))
        }
        if (!menuRvData.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "加工查询",
                        R.mipmap.ic_channel_jgdcx, "", "", "", "", false, false, "", "", "", ""))) {
            menuRvData.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "加工查询",
                    R.mipmap.ic_channel_jgdcx, "", "", "", "", false, false, "", "", "", ""))
        }

        if (!menuRvData.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "接运查询",
                        R.mipmap.ic_channel_jycx, "", "", "", "", false, false, "", "", "", ""))) {
            menuRvData.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "接运查询",
                    R.mipmap.ic_channel_jycx, "", "", "", "", false, false, "", "", "", ""))
        }
        if (!menuRvData.contains(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "子账查询",
                        R.mipmap.ic_channel_zzcx, "", "", "", "", false, false, "", "", "", ""))) {
            menuRvData.add(ChanelItemEntity("ECAPP_CHAXUN_ZERO", "子账查询",
                    R.mipmap.ic_channel_zzcx, "", "", "", "", false, false, "", "", "", ""))
        }
        // The VIP flag is not touched on this path; it keeps whatever value an earlier logged-in
        // resume stored.
        menuAdapter!!.notifyDataSetChanged()

    }


    /**
     * Closes the helper that owns mDB and drops both references, so that the next onResume opens a
     * fresh connection.
     */
    override fun onPause() {
        super.onPause()
        // If the database is already closed, both references are kept as they are. onResume then
        // replaces them anyway.
        if (mDB!!.isOpen) {
            dbHelper!!.close()
            dbHelper = null
            mDB = null
        }
    }

}
