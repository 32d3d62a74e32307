/*
 * Routes a tap on a channel cell to a screen chosen by the item's permission_id. The
 * custom-channel entry is gated by login state read through AppUserInfo. Every other listed id is
 * gated by looking up that same id in the fragment's permissionMapList. The matching activity
 * opens only when the value is exactly "有"; otherwise the fragment is asked to show its
 * no-permission dialog. Ids with no branch fall through to an informational toast. The listener
 * keeps no state beyond the adapter and item it was built with, and reaches the fragment through
 * adapter.fragment.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment

import android.content.Intent
import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.bridarex.cqdazong.direr.main.ui.activity.NewAllChanelsActivity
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
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

/**
 * ChannelAdapter.convert builds one instance per bind, so itemData is the item shown in that row
 * at bind time; neither var is reassigned in this class.
 */
class ChannelClickListener(private var adapter: ChannelAdapter, private var itemData: ChanelItemEntity) : View.OnClickListener {
    /**
     * The tapped view is not used; the outcome depends only on itemData.permission_id and on the
     * fragment's login and permission state at the moment of the tap.
     */
    override fun onClick(v: View) {
        // Matching is exact string equality, so an id that differs in case or spelling takes the
        // else branch, as does any id added to the grid without a branch here; those taps show the
        // toast instead of opening a screen.
        when (itemData.permission_id) {
            //  自定义
            "ECAPP_STORAGESERVICE_QB_ZDY" -> {
                // A fresh AppUserInfo is built on each tap from the host activity, so the login
                // check reflects the state at tap time rather than at bind time.
                val userInfo = AppUserInfo(adapter.fragment.activity)
                // This branch never consults permissionMapList; being logged in is the only
                // condition for opening the full channel list.
                if (userInfo.isLogin) {
                    // Unlike every other branch, this one starts the activity through the fragment
                    // with a plain Intent instead of ActivityUtils.goForward.
                    val intent = Intent(adapter.fragment.context, NewAllChanelsActivity::class.java)
                    adapter.fragment.startActivity(intent)
                } else {
                    // A user who is not logged in is sent to LoginActivity. Nothing here resumes
                    // the original navigation, so after logging in the user has to tap the channel
                    // again.
                    ActivityUtils.goForward(adapter.fragment.activity, LoginActivity::class.java, false)
                }
            }
            //  电仓开单
            "ECAPP_SELFSERVICE_ELECTBILL" -> {
                // The map is read with the same key as the case label, so the channel id and the
                // permission key have to stay identical. A key missing from the map yields null
                // before StringIsNull is applied.
                val isGoOpenerBill = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_SELFSERVICE_ELECTBILL"], "")
                // The !! throws a NullPointerException if StringIsNull returns null. Only the
                // exact value "有" opens the screen; an empty string, "有 " with a trailing space,
                // or any other text leads to the no-permission dialog.
                if (isGoOpenerBill!! == "有") ActivityUtils.goForward(adapter.fragment.activity, ElectronicBillQueriesActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  电仓认领
            "ECAPP_SELFSERVICE_ELECTBILL_AUDIT" -> {
                // This audit key is looked up on its own, separately from
                // ECAPP_SELFSERVICE_ELECTBILL, so a user may be granted one of the two and refused
                // the other.
                val isGoClaimBill = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_AUDIT"], "")
                if (isGoClaimBill!! == "有") ActivityUtils.goForward(adapter.fragment.activity, CanAuditBillQueriesActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  电仓开户
            "ECAPP_SELFSERVICE_ACCOUNT" -> {
                // Account opening follows the same lookup-then-compare pattern; the result depends
                // solely on this key's entry.
                val isGoOpenerUser = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_SELFSERVICE_ACCOUNT"], "")
                if (isGoOpenerUser!! == "有") ActivityUtils.goForward(adapter.fragment.activity, ApplyAccountActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  多笔开单
            "ECAPP_SELFSERVICE_ELECTBILL_OPEN" -> {
                // ECAPP_SELFSERVICE_ELECTBILL_OPEN shares a prefix with
                // ECAPP_SELFSERVICE_ELECTBILL, but the map lookup is exact, not a prefix match, so
                // holding the broader key does not grant this one.
                val isGoMultiOpenerBill = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_OPEN"], "")
                if (isGoMultiOpenerBill!! == "有") ActivityUtils.goForward(adapter.fragment.activity, NewOpenerBillActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  对接开单
            "ECAPP_SELFSERVICE_ELECTBILL_DOCKING" -> {
                // Docking bills use their own key too; for example, a map that holds only
                // ECAPP_SELFSERVICE_ELECTBILL_OPEN set to "有" still sends this tap to the dialog.
                val isGoDockingOpenerBill = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_DOCKING"], "")
                if (isGoDockingOpenerBill!! == "有") ActivityUtils.goForward(adapter.fragment.activity, DockingOpenerBillActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  提货预申请
            "ECAPP_SELFSERVICE_FORECAS" -> {
                // The case label and the lookup key are both spelled ECAPP_SELFSERVICE_FORECAS, so
                // they agree with each other; renaming one without the other would make every tap
                // here show the dialog.
                val isGoPickUpApplyBill = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_SELFSERVICE_FORECAS"], "")
                if (isGoPickUpApplyBill!! == "有") ActivityUtils.goForward(adapter.fragment.activity, GoToForecastActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  子账户
            "ECAPP_STORAGESERVICE_SUBACCOUNT" -> {
                // The check runs at tap time, so a permissionMapList that changes after the grid
                // was bound is honoured without rebinding the adapter.
                val isGoSubAccount = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_SUBACCOUNT"], "")
                if (isGoSubAccount!! == "有") ActivityUtils.goForward(adapter.fragment.activity, NewSonBillQueriesActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  加工提单
            "ECAPP_STORAGESERVICE_MACHINING" -> {
                val isGoMachiningBill = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_MACHINING"], "")
                // Machining bills open ProcessBillQueriesActivity; which activity opens is fixed
                // per branch and never read from the item.
                if (isGoMachiningBill!! == "有") ActivityUtils.goForward(adapter.fragment.activity, ProcessBillQueriesActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  入库预录
            "ECAPP_STORAGESERVICE_INSTORE" -> {
                val isGoEnterBankRecord = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_INSTORE"], "")
                // In-store and out-store records are gated by separate keys, so each direction can
                // be granted on its own.
                if (isGoEnterBankRecord!! == "有") ActivityUtils.goForward(adapter.fragment.activity, EnterBankQueriesActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  出库预录
            "ECAPP_STORAGESERVICE_OUTSTORE" -> {
                val isGoOutBankRecord = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_OUTSTORE"], "")
                if (isGoOutBankRecord!! == "有") ActivityUtils.goForward(adapter.fragment.activity, OutBankQueriesAcitity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  我的欧冶
            "ECAPP_STORAGESERVICE_MYSTEEL" -> {
                val isGoMySteel = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_MYSTEEL"], "")
                // Every gated branch calls the same showNoPermissionDialg on denial, so the dialog
                // gets no hint of which channel was refused.
                if (isGoMySteel!! == "有") ActivityUtils.goForward(adapter.fragment.activity, MySteelMainActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }

            //  我的权益
            "ECAPP_STORAGESERVICE_MYBENEFIT" -> {
                val isGoMyEta = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_MYBENEFIT"], "")
                // The local names such as isGoMyEta hold the looked-up value, not a boolean; the
                // comparison with "有" is what turns it into a decision.
                if (isGoMyEta!! == "有") ActivityUtils.goForward(adapter.fragment.activity, MyEtaActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }

            //  货权质押
            "ECAPP_STORAGESERVICE_PLEDGE" -> {
                val isGoUserPledge = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_PLEDGE"], "")
                // Pledge access needs its own key; holding stock or account-page rights does not
                // open it.
                if (isGoUserPledge!! == "有") ActivityUtils.goForward(adapter.fragment.activity, UserPledgeActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  入库捡货
            "ECAPP_STORAGESERVICE_CARRY" -> {
                val isGoJoinLuck = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_CARRY"], "")
                // The carry key opens JoinLuckQueriesActivity, again passing false to goForward
                // like every other gated branch.
                if (isGoJoinLuck!! == "有") ActivityUtils.goForward(adapter.fragment.activity, JoinLuckQueriesActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  库存查询
            "ECAPP_STORAGESERVICE_STOCK" -> {
                val isGoBankSave = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_STOCK"], "")
                // Stock queries open NewBankSaveQueriesAcitity when the stock key holds "有".
                if (isGoBankSave!! == "有") ActivityUtils.goForward(adapter.fragment.activity, NewBankSaveQueriesAcitity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  作废提单
            "ECAPP_SELFSERVICE_ELECTBILL_VOID" -> {
                val isGoVoidBill = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_VOID"], "")
                // Voiding bills needs ECAPP_SELFSERVICE_ELECTBILL_VOID; the plain bill key alone
                // is not enough.
                if (isGoVoidBill!! == "有") ActivityUtils.goForward(adapter.fragment.activity, DeleteBillQueriesActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            //  解除禁捆
            "ECAPP_SELFSERVICE_ELECTBILL_BAN" -> {
                val isGoRemoveBan = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_SELFSERVICE_ELECTBILL_BAN"], "")
                // The ban key opens CeaseBillActivity, under the same exact-match rule as every
                // other gated branch.
                if (isGoRemoveBan!! == "有") ActivityUtils.goForward(adapter.fragment.activity, CeaseBillActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }

            //  账页
            "ECAPP_STORAGESERVICE_ACCOUNTPAGE" -> {
                val isGoAccountBook = DataConvertUtils.StringIsNull(adapter.fragment.permissionMapList["ECAPP_STORAGESERVICE_ACCOUNTPAGE"], "")
                // The account page is the last gated branch; this check, like the others, depends
                // only on the map entry for its own key.
                if (isGoAccountBook!! == "有") ActivityUtils.goForward(adapter.fragment.activity, AccountBookQueriesActivity::class.java, false)
                else adapter.fragment.showNoPermissionDialg()
            }
            else -> Toasty.info(adapter.fragment.activity, "该功能正在内测，请您耐心等待!").show()
        }
    }
}
