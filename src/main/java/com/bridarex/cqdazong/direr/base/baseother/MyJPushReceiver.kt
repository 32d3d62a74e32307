/*
 * Receives broadcasts from the JPush SDK, logs each one, and turns some notifications into screen
 * launches. onReceive picks a branch by the intent action. When a notification arrives, it only
 * acts on a jumpTo of "logout". When the user opens a notification, it passes the bundle to
 * disposeJump, which maps the jumpTo value in the EXTRA_EXTRA JSON to an activity. Both paths run
 * only when AppUserInfo(context).isLogin() is true. Every launch goes through startIntent, which
 * adds the same flags, while printBundle only builds the log text for the incoming extras.
 */
package com.bridarex.cqdazong.direr.base.baseother

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.jpush.android.api.JPushInterface

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.main.ui.activity.accountbook.AccountBookQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.banksave.NewBankSaveQueriesAcitity
import com.bridarex.cqdazong.direr.main.ui.activity.enterbank.EnterBankQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.joinluck.JoinLuckQueriesActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.BankAccountActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.BillingInfoActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.DownlineDialogActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.InformMessageActivity
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.VipApproveActivity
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

import org.json.JSONException
import org.json.JSONObject

class MyJPushReceiver : BroadcastReceiver(){

    override fun onReceive(context: Context, intent: Intent) {
        val bundle = intent.extras
        // printBundle runs on every broadcast before any branch is chosen, so the extras are
        // walked once just to build this log line.
        LogUtils.i("推送onReceive -" + intent.action + ", extras:  " + printBundle(bundle))

        // Each branch compares the action with one JPush constant and the first match wins; any
        // action not listed is only logged in the else branch.
        when {
            JPushInterface.ACTION_REGISTRATION_ID == intent.action -> {
                //JPush用户注册成功
                val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                LogUtils.i("[MyJPushReceiver] 接收Registration Id : ${regId!!}")
            }
            JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action -> {
                //接受到推送下来的自定义消息
                LogUtils.i("[MyJPushReceiver] 接收到推送下来的自定义消息: ${bundle.getString(JPushInterface.EXTRA_MESSAGE)!!}")

            }
            JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action -> {
                //接受到推送下来的通知
                LogUtils.i("[MyJPushReceiver] 接收到推送下来的通知")

                // Bundle.getInt returns 0 when the notification id key is absent, so a logged id
                // of 0 can also mean that no id was supplied.
                val notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
                LogUtils.i("[MyJPushReceiver] 接收到推送下来的通知的ID: $notifactionId")

                // This check runs as soon as the notification arrives, without waiting for a tap,
                // so the downline screen can open even if the user never touches the notification.
                // Every jumpTo value other than "logout" is ignored here and only handled later by
                // disposeJump if the user taps.
                if (AppUserInfo(context).isLogin()){
                    try {
                        // EXTRA_EXTRA carries the custom JSON sent with the notification; a string
                        // that is not valid JSON goes to the JSONException handler below.
                        var extra_extra = bundle.getString(JPushInterface.EXTRA_EXTRA)
                        val jsonObject = JSONObject(extra_extra)
                        // optString gives an empty string for a missing jumpTo key, which matches
                        // no branch of the when below, so nothing is launched.
                        val jumpTo = jsonObject.optString("jumpTo")

                        LogUtils.i("[MyJPushReceiver] 获取到的jumpTo的值：$jumpTo")

                        // This bundle stays empty; it is passed only because startIntent always
                        // copies a bundle onto the intent.
                        val jumpBundle = Bundle()
                        when (jumpTo) {
                            "logout" -> {
                                LogUtils.i("您的账号已在其他地方登陆")
                                startIntent(Intent(context,DownlineDialogActivity::class.java),jumpBundle,context)
                            }
                        }
                    }catch (e : JSONException){
                        e.printStackTrace()
                        LogUtils.d("推送数据解析，出现问题")
                    }
                }
            }
            JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action -> {
                //用户点击打开了通知
                LogUtils.i("[MyJPushReceiver] 用户点击打开了通知")
                // A tap is routed to a screen only for a logged-in user; if the user is logged
                // out, the tap produces just the log line above.
                if (AppUserInfo(context).isLogin()) {
                    disposeJump(bundle,context)
                }
            }
            JPushInterface.ACTION_RICHPUSH_CALLBACK == intent.action -> {
                //用户收到到RICH PUSH CALLBACK
                LogUtils.i("[MyJPushReceiver] 用户收到到RICH PUSH CALLBACK: ${bundle.getString(JPushInterface.EXTRA_EXTRA)!!}")

            }
            JPushInterface.ACTION_CONNECTION_CHANGE == intent.action -> {
                // The default of false is used when the extra is absent, so a missing flag is
                // logged as disconnected.
                val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                LogUtils.i("[MyJPushReceiver]" + intent.action + " connected state change to " + connected)

            }else -> {
                LogUtils.i("[MyJPushReceiver] Unhandled intent - " + intent.action)

            }
        }
    }

    /**
     * 处理跳转
     * */
    private fun disposeJump(bundleData: Bundle,context: Context) {
        // Parses the same EXTRA_EXTRA JSON as the notification-received branch, but maps every
        // listed jumpTo code to a screen. Matching is exact and case-sensitive. For example,
        // "ECAPP_PARTYCENTER_BANK" starts BankAccountActivity, while "ECAPP_PARTYCENTER_BANKX", an
        // empty value or a missing jumpTo falls to the else branch and starts
        // InformMessageActivity.
        try {
            val jsonObject = JSONObject(bundleData.getString(JPushInterface.EXTRA_EXTRA))
            val jumpTo = jsonObject.optString("jumpTo")

            LogUtils.i("[MyJPushReceiver] 获取到的jumpTo的值：$jumpTo")

            // Only the ECAPP_SELFSERVICE_ACCOUNT_APPLY branch puts anything into this bundle;
            // every other target is started with it empty.
            val bundle = Bundle()
            // This val is declared without a value and assigned only in the account-apply branch;
            // Kotlin accepts this because no path assigns it twice or reads it before assignment.
            val jumpIntent: Intent
            when (jumpTo) {
                "logout" -> {
                    //下线
                    LogUtils.i("您的账号已在其他地方登陆")
                    startIntent(Intent(context,DownlineDialogActivity::class.java),bundle,context)
                }
                //仓储服务-我的钢材
                "ECAPP_STORAGESERVICE_MYSTEEL" -> {
                    startIntent(Intent(context,MySteelMainActivity::class.java),bundle,context)
                }
                //申报提货
                "ECAPP_STORAGESERVICE_CARRY" -> {
                    startIntent(Intent(context,JoinLuckQueriesActivity::class.java),bundle,context)
                }
                //子账本/库存
                "ECAPP_STORAGESERVICE_STOCK" -> {
                    startIntent(Intent(context,NewBankSaveQueriesAcitity::class.java),bundle,context)
                }
                //计划入库
                "ECAPP_STORAGESERVICE_INSTORE" -> {
                    startIntent(Intent(context,EnterBankQueriesActivity::class.java),bundle,context)
                }
                //账本
                "ECAPP_STORAGESERVICE_ACCOUNTPAGE" -> {
                    startIntent(Intent(context,AccountBookQueriesActivity::class.java),bundle,context)
                }
                //出入库单据查询
                "ECAPP_STORAGESERVICE_OUTSTORE" -> {
                    startIntent(Intent(context, OutBankQueriesAcitity::class.java),bundle,context)
                }
                //我的效益
                "ECAPP_STORAGESERVICE_MYBENEFIT" -> {
                    startIntent(Intent(context, MyEtaActivity::class.java),bundle,context)
                }
                //加工单
                "ECAPP_STORAGESERVICE_MACHINING" -> {
                    startIntent(Intent(context,ProcessBillQueriesActivity::class.java),bundle,context)
                }

                // 查询
                "ECAPP_SELFSERVICE_ELECTBILL" -> {
                    startIntent(Intent(context,ElectronicBillQueriesActivity::class.java),bundle,context)
                }
                //开单
                "ECAPP_SELFSERVICE_ELECTBILL_OPEN" -> {
                    startIntent(Intent(context,NewOpenerBillActivity::class.java),bundle,context)
                }
                //作废
                "ECAPP_SELFSERVICE_ELECTBILL_VOID" -> {
                    startIntent(Intent(context,DeleteBillQueriesActivity::class.java),bundle,context)
                }
                //停用
                "ECAPP_SELFSERVICE_ELECTBILL_BAN" -> {
                    startIntent(Intent(context,CeaseBillActivity::class.java),bundle,context)
                }
                //审核
                "ECAPP_SELFSERVICE_ELECTBILL_AUDIT" -> {
                    startIntent(Intent(context,CanAuditBillQueriesActivity::class.java),bundle,context)
                }
                //预测下单
                "ECAPP_SELFSERVICE_FORECAS" -> {
                    startIntent(Intent(context,GoToForecastActivity::class.java),bundle,context)
                }
                //账号申请
                "ECAPP_SELFSERVICE_ACCOUNT" -> {
                    startIntent(Intent(context,ApplyAccountActivity::class.java),bundle,context)
                }
                //账号申请 申请
                "ECAPP_SELFSERVICE_ACCOUNT_APPLY" -> {
                    jumpIntent = Intent(context,CreateApplyAccountActivity::class.java)
                    // This is the only target that gets an extra: applyAccountFlags is set to the
                    // literal "申请". ApplyAccountActivity, reached through
                    // ECAPP_SELFSERVICE_ACCOUNT, is started with no flag.
                    bundle.putString(IntentPostConstants.applyAccountFlags, "申请")
                    startIntent(jumpIntent,bundle,context)
                }


                //我的个人信息
                "ECAPP_PARTYCENTER_USER" -> {
                    startIntent(Intent(context,HandleUserActivity::class.java),bundle,context)
                }
                //我的单位信息
                "ECAPP_PARTYCENTER_UNIT" -> {
                    startIntent(Intent(context,PickingActivity::class.java),bundle,context)
                }
                //我的开户行信息
                "ECAPP_PARTYCENTER_BANK" -> {
                    startIntent(Intent(context,BankAccountActivity::class.java),bundle,context)
                }
                //vip认证
                "ECAPP_PARTYCENTER_AUTH" -> {
                    startIntent(Intent(context,VipApproveActivity::class.java),bundle,context)
                }
                //开票信息
                "ECAPP_PARTYCENTER_INVOICE" -> {
                    startIntent(Intent(context,BillingInfoActivity::class.java),bundle,context)
                }
                //查询子账本
                "ECAPP_STORAGESERVICE_SUBACCOUNT" -> {
                    startIntent(Intent(context, NewSonBillQueriesActivity::class.java),bundle,context)
                }
                else -> {
                    startIntent(Intent(context,InformMessageActivity::class.java),bundle,context)
                }
            }
        }catch (e : JSONException){
            e.printStackTrace()
            LogUtils.d("推送数据解析，出现问题")
        }
    }

    /**
     * Copies the bundle's entries onto the intent and then starts it with a fixed set of flags;
     * every launch in the class passes through here.
     */
    private fun startIntent(jumpIntent: Intent, bundleData: Bundle,context: Context){
        jumpIntent.putExtras(bundleData)
        // Assigning flags replaces any flags set earlier. NEW_TASK is required because the Context
        // given to a BroadcastReceiver is not an Activity. CLEAR_TOP closes the activities stacked
        // above an existing instance of the target in its task instead of piling another copy on
        // top.
        jumpIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        context.startActivity(jumpIntent)
    }

    /**
     * Builds one line per extra, reading each key with a fixed type: the notification id as Int,
     * the connection flag as Boolean, and everything else as String. The EXTRA_EXTRA JSON is
     * expanded so that each of its fields prints on its own line; for example, extras of
     * {"jumpTo":"logout"} add a line ending "value: [jumpTo - logout]" under the EXTRA_EXTRA key.
     */
    private fun printBundle(bundle: Bundle): String {
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            if (JPushInterface.EXTRA_NOTIFICATION_ID == key) {
                sb.append("\nkey:$key, value:" + bundle.getInt(key))
            } else if (JPushInterface.EXTRA_CONNECTION_CHANGE == key) {
                sb.append("\nkey:$key, value:" + bundle.getBoolean(key))
            } else if (JPushInterface.EXTRA_EXTRA == key) {
                // An empty extra string is skipped with its own log message rather than parsed,
                // since an empty string is not valid JSON.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA)!!.isEmpty()) {
                    LogUtils.i("This message has no Extra data")
                    continue
                }

                try {
                    val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val it = json.keys()

                    while (it.hasNext()) {
                        // Each field of the JSON is read with optString, so numbers and nested
                        // objects are printed in their string form.
                        val myKey = it.next().toString()
                        sb.append("\nkey:$key, value: [" +
                                myKey + " - " + json.optString(myKey) + "]")
                    }
                } catch (e: JSONException) {
                    // A malformed extra only leaves its fields out of the log text; the loop goes
                    // on and the remaining keys still print.
                    LogUtils.i("Get message extra JSON error!")
                }

            } else {
                // Bundle.getString returns null when the stored value is not a String, so such
                // keys print as "value:null" instead of their real value.
                sb.append("\nkey:$key, value:" + bundle.getString(key))
            }
        }
        return sb.toString()
    }
}
