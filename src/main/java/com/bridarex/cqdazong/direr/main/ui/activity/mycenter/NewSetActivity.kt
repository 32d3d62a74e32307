/*
 * Shows the settings screen: four server-backed switches (wifi auto update, push messages, SMS and
 * electronic bill review), cache clearing, feedback, version check and logout. On load,
 * getCustomerSetting fetches the user's settings, and disposeSet checks the boxes, copies their
 * states into SharedPrefUtils and raises the switch counters; when the fetch fails, armSwitches
 * only raises the counters. Once a switch's counter passes 1, its listener stores that switch's
 * state in the preferences and calls saveCustomerSetting, which posts all four. The per-switch
 * counters are the shared state that keeps calls made before the settings load from reaching the
 * server. Feedback text arrives as a MessageEvent on the EventBus and is posted to the server.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.SuperTextView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHello
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.utils.SdUtils
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.dialog.FeedbackDialog
import com.bridarex.cqdazong.direr.main.dialog.UpApkDialog
import com.bridarex.cqdazong.direr.main.entity.SetEntity
import com.bridarex.cqdazong.direr.main.entity.UpApkEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.utils.DeviceUtil
import com.bridarex.cqdazong.direr.utils.SharedPrefUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * Overrides AppBarBaseActivity's getContentView, initView and loadData, and passes every network
 * call through its addSubscription.
 */
class NewSetActivity : AppBarBaseActivity() {

  /**
   * Holds the four switch states. It is created in initView, recreated by a listener if found
   * null, and read by saveCustomerSetting to build its request.
   */
  private var sharePreUtils: SharedPrefUtils? = null

  /**
   * Opened in initView for the Permissions lookup and kept until onDestroy closes the helper and
   * clears both references.
   */
  private var mDB: SQLiteDatabase? = null
  private var dbHelper: SQLiteOpenHelper? = null
  // wifi自动更新
  private var wifiIndex = 0
  // 消息接收
  private var pushIndex = 0
  // 短信设置
  private var smsIndex=0
  // 电子提单审核
  private var dztdIndex=0

  /**
   * Size text computed by clearAllCache after clearing; it is only used to build the cache row's
   * label.
   */
  private var cache: String? = null

  /**
   * Created once in initView and shown again each time the feedback row is tapped.
   */
  private var feedBackDialog: FeedbackDialog? = null

  override fun initView(savedInstanceState: Bundle?) {
    setTitleBar(true, "系统设置", false)

    // 版本号
    (findViewById<SuperTextView>(R.id.stv_version_number) as SuperTextView).leftString =
            "当前版本号：V" + "1.2.5"
    (findViewById<SuperTextView>(R.id.stv_version_number) as SuperTextView)
        .setOnClickListener(object : View.OnClickListener{
          override fun onClick(p0: View?) {
            // Asks the server whether a newer build exists; the answer is handled in disposeUpApk.
            checkVersion()
          }
        })

    // wifi自动更新
    sharePreUtils = SharedPrefUtils(applicationContext)
    (findViewById<CheckBox>(R.id.wifi_box) as CheckBox).setOnCheckedChangeListener(wifichange)

    // 清除缓存
    (findViewById<SuperTextView>(R.id.stv_wipe_cache) as SuperTextView)
        .setOnClickListener(object :View.OnClickListener{
          override fun onClick(p0: View?) {
            // Clears storage and then refreshes this row's size label in the same call.
            clearAllCache()
          }
        })

    // 消息推送开关
    (findViewById<CheckBox>(R.id.push_Box) as CheckBox).setOnCheckedChangeListener(pushchange)

    // 短信提醒开关
    (findViewById<CheckBox>(R.id.pushSMS_Box) as CheckBox).setOnCheckedChangeListener(pushSMSchange)

    // 意见反馈
    feedBackDialog = FeedbackDialog(this)
    (findViewById<SuperTextView>(R.id.stv_feedback) as SuperTextView)
        .setOnClickListener(object :View.OnClickListener{
          override fun onClick(v: View?) {
            feedBackDialog!!.show()
          }
        })

    // 电子提单开关
    (findViewById<CheckBox>(R.id.dztd_Box) as CheckBox).setOnCheckedChangeListener(dztdChange)

    // 退出登录
    (findViewById<Button>(R.id.bt_Commit) as Button)
        .setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View) {

            // A logged-in user must confirm in a dialog before disposeLogout runs; anyone else is
            // sent to LoginActivity instead.
            if (AppUserInfo(this@NewSetActivity).isLogin()) {

              LemonHello.getInformationHello("您确定要退出吗？", "")
                  .addAction(
                      LemonHelloAction("取消", object : LemonHelloActionDelegate {
                        override fun onClick(
                            helloView: LemonHelloView,
                            helloInfo: LemonHelloInfo,
                            helloAction: LemonHelloAction) {
                          helloView.hide()
                        }
                      })
                  )
                  .addAction(LemonHelloAction("确定", Color.RED,
                      object : LemonHelloActionDelegate {
                        override fun onClick(
                            helloView: LemonHelloView,
                            helloInfo: LemonHelloInfo,
                            helloAction: LemonHelloAction) {
                          // Starts the logout request and hides the dialog at once without
                          // waiting; user data is cleared only when a response arrives.
                          disposeLogout()
                          helloView.hide()
                        }
                      }
                  ))
                  .show(this@NewSetActivity)

            } else {
              ActivityUtils.goForward(this@NewSetActivity,
                  LoginActivity::class.java, false)
            }
          }
        })

    // 查看用户权限
    dbHelper = SQLdbHelper(this@NewSetActivity)
    (dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true)
    // Write-ahead logging is turned on before the database is first opened here, and the handle
    // stays in mDB until onDestroy.
    mDB = (dbHelper as SQLdbHelper).getWritableDatabase()
    // Scans every Permissions row and acts only on those whose user_login_id equals the logged-in
    // user's id. If any such row has permission_id ECAPP_PARTYCENTER_ELECTBILL, the electronic
    // bill row is made visible. This scan never hides it, and disposeSet later sets that row's
    // visibility again from the server's value.
    var cursor=mDB!!.rawQuery("SELECT * FROM Permissions", null)
    var userId = ""
    var permissionId = ""
    // A null cursor or an empty table skips the loop, leaving the row as the layout defines it.
    if (cursor != null && cursor.moveToFirst()) {
      do {
        userId= cursor.getString(cursor.getColumnIndex("user_login_id"))
        if (userId==(AppUserInfo(this).userLoginId)){
          permissionId= cursor.getString(cursor.getColumnIndex("permission_id"))
          cursor.getString(cursor.getColumnIndex("description"))
          if(permissionId.equals("ECAPP_PARTYCENTER_ELECTBILL")){
            (findViewById<RelativeLayout>(R.id.rl_dzbill_set) as RelativeLayout).visibility = View.VISIBLE
          }
        }
      } while (cursor.moveToNext())
    }
    cursor?.close()

    // Fills the cache row's label with the current total size before any clearing is done.
    loadCacheInfo()

    // From here until onDestroy, posted MessageEvent objects reach onMessageEvent on the main
    // thread.
    EventBus.getDefault().register(this)
  }



  /**
   * Reads the total cache size through SdUtils and shows it in the cache row. Any exception is
   * only printed, leaving the label as the layout defines it.
   */
  private fun loadCacheInfo() {
    try {
      val totalCacheSize = SdUtils.getTotalCacheSize(this@NewSetActivity)
      (findViewById<SuperTextView>(R.id.stv_wipe_cache) as SuperTextView).setLeftString(
          "清空缓存( $totalCacheSize )")
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }

  // 清空所有的缓存
  private fun clearAllCache() {
    // Clears through three SdUtils calls, then recomputes the size so the label shows what
    // remains.
    SdUtils.clearAllCache(this@NewSetActivity)
    SdUtils.cleanFiles(this@NewSetActivity)
    SdUtils.cleanDatabases(this@NewSetActivity)
    try {
      cache = SdUtils.getTotalCacheSize(this)
      (findViewById<SuperTextView>(R.id.stv_wipe_cache) as SuperTextView)
          .setLeftString("清空缓存( $cache )")
    } catch (e: Exception) {
      (findViewById<SuperTextView>(R.id.stv_wipe_cache) as SuperTextView)
          .setLeftString("清空缓存( 0K )")
    } finally {

      // Sits in finally, so the toast shows even when the size lookup throws and the label falls
      // back to 0K.
      Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show()
    }

    // Repeats the cache clear when external storage is mounted, and skips it otherwise.
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
      SdUtils.clearAllCache(this@NewSetActivity)
    } else {
      Log.w("Set", "没有安装sd卡，不能进行删除，跳过")
    }
  }


  /**
   * Unregisters from EventBus to match the register in initView. It then closes the helper only
   * while its database is still open.
   */
  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
    if(mDB!!.isOpen){

      dbHelper!!.close()
      dbHelper = null
      mDB=null
    }
  }

  /**
   * Handles MessageEvent on the main thread while registered. A non-empty msg becomes the content
   * of a submitOpinionFeedback request together with the user's token; an empty one is ignored.
   * error_code 0 shows error_msg as a success toast and any other code shows it as an info toast,
   * while transport errors are only logged.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: MessageEvent) {
    LogUtils.i("Set页面获取的数据：${event.msg}")
    if (event.msg != ""){
      val jsonObject: JSONObject = JSONObject()
      try {
        jsonObject.put("token", AppUserInfo(this).token)
        jsonObject.put("content", event.msg)
      } catch (e: JSONException) {
        e.printStackTrace()
      }

      val postData = NetWork.postData("submitOpinionFeedback", jsonObject)
      val api = NetWork.createApi(GetApi::class.java)
      addSubscription(api.Set_Feedback(postData.toString()),
          object : RxSubscribe<HttpResult<String>>() {
            override fun _onSuccess(t: HttpResult<String>?) {
              LogUtils.i("反馈信息接口获取的数据结果：" + t!!.toString())
              if (t.error_code == "0") {
                Toasty.success(this@NewSetActivity, "" + t.error_msg).show()
              } else {
                Toasty.info(this@NewSetActivity, "" + t.error_msg).show()
              }
            }

            override fun _onError(msg: String?) {
              LogUtils.i("反馈信息接口获取的结果的错误原因：$msg")
            }

          })
    }

  }

  /**
   * Loading this screen's data means fetching the user's saved settings.
   */
  override fun loadData() {
    getCustomerSetting()
  }

  // 获取用户的设置信息接口
  private fun getCustomerSetting() {
    // Posts the token to getCustomerSetting. With error_code 0 the detail goes to disposeSet. With
    // any other code, or a failed call, armSwitches runs instead, so user taps still get saved
    // while the boxes keep the states the layout gave them.
    val jsonObject: JSONObject = JSONObject()
    try {
      jsonObject.put("token", AppUserInfo(this).token)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    val postData = NetWork.postData("getCustomerSetting", jsonObject)
    val api = NetWork.createApi(GetApi::class.java)
    addSubscription(
        api.Set_getCustomerSetting(postData.toString()),
        object : RxSubscribe<HttpResult<SetEntity>>() {

          override fun _onSuccess(t: HttpResult<SetEntity>) {
            LogUtils.i("获取用户设置接口获取的数据结果：" + t.toString())
            if (t.error_code == "0") {
              disposeSet(t.detail!!)
            } else {
              armSwitches()
            }
          }

          override fun _onError(msg: String?) {
            LogUtils.i("获取用户设置接口获取的错误原因：$msg")
            armSwitches()
          }
        }
    )

  }

  /**
   * Raises each switch counter by one without touching the boxes, so every listener's next call
   * passes its check. Example: wifiIndex goes from 0 to 1 here, and the user's first tap makes it
   * 2, which is above 1 and saves.
   */
  private fun armSwitches() {
    wifiIndex++
    pushIndex++
    smsIndex++
    dztdIndex++
  }

  // 处理用户的设置信息
  private fun disposeSet(setInfo: SetEntity) {

    // A box is checked only when its field reads ON. A null field becomes an empty string through
    // StringIsNullConvert and so unchecks the box, as does OFF or any other value.
    if(DataConvertUtils.StringIsNullConvert(setInfo.wifi, "").equals("ON")){
      // 打开wifi自动更新
      (findViewById<CheckBox>(R.id.wifi_box) as CheckBox).setChecked(true)
    }else{
      (findViewById<CheckBox>(R.id.wifi_box) as CheckBox).setChecked(false)
    }

    if(DataConvertUtils.StringIsNullConvert(setInfo.notice, "").equals("ON")){
      (findViewById<CheckBox>(R.id.push_Box) as CheckBox).setChecked(true)
    }else{
      (findViewById<CheckBox>(R.id.push_Box) as CheckBox).setChecked(false)
    }

    if(DataConvertUtils.StringIsNullConvert(setInfo.sms, "").equals("ON")){
      (findViewById<CheckBox>(R.id.pushSMS_Box) as CheckBox).setChecked(true)
    }else{
      (findViewById<CheckBox>(R.id.pushSMS_Box) as CheckBox).setChecked(false)
    }

    if(DataConvertUtils.StringIsNullConvert(setInfo.elect_bill_aduit, "").equals("ON")){
      (findViewById<CheckBox>(R.id.dztd_Box) as CheckBox).setChecked(true)
    }else{
      (findViewById<CheckBox>(R.id.dztd_Box) as CheckBox).setChecked(false)
    }
    // The electronic bill row is shown for any non-empty elect_bill_aduit value, ON or OFF. It is
    // hidden when the value is null or empty, which replaces what initView's Permissions scan set.
    if(!DataConvertUtils.StringIsNullConvert(setInfo.elect_bill_aduit, "").equals("")){
      (findViewById<RelativeLayout>(R.id.rl_dzbill_set) as RelativeLayout).visibility = View.VISIBLE
    }else{
      (findViewById<RelativeLayout>(R.id.rl_dzbill_set) as RelativeLayout).visibility = View.GONE
    }
    // saveCustomerSetting sends all four states from the preferences, so they take the ones shown.
    sharePreUtils!!.setWifiState((findViewById<CheckBox>(R.id.wifi_box) as CheckBox).isChecked)
    sharePreUtils!!.setPushState((findViewById<CheckBox>(R.id.push_Box) as CheckBox).isChecked)
    sharePreUtils!!.setPushSMSState((findViewById<CheckBox>(R.id.pushSMS_Box) as CheckBox).isChecked)
    sharePreUtils!!.setDztdState((findViewById<CheckBox>(R.id.dztd_Box) as CheckBox).isChecked)
    // setChecked above calls a listener only when the box actually changes state, so each counter
    // may already be 1 or still be 0. Example, with no tap before the response: wifi is ON and the
    // box was unchecked, so its listener made wifiIndex 1 without saving; this makes it 2 and the
    // next tap gives 3. Had the box already matched, wifiIndex goes from 0 to 1 and the next tap
    // gives 2. Either way the first tap after loading saves.
    wifiIndex++
    pushIndex++
    smsIndex++
    dztdIndex++
  }

  /**
   * Counts every call in wifiIndex and acts only once the count is above 1. Starting from 0, a
   * first call made before disposeSet or armSwitches raise the counter is only counted. When it
   * acts, the listener stores the new state in the preferences before saving, because
   * saveCustomerSetting reads all four states from there.
   */
  internal var wifichange: CompoundButton.OnCheckedChangeListener =
      object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
          wifiIndex++
          if (wifiIndex > 1) {
            if (isChecked) {
              if (sharePreUtils == null) {
                sharePreUtils = SharedPrefUtils(applicationContext)
              }
              sharePreUtils!!.setWifiState(true)
              saveCustomerSetting()
              LogUtils.e("...开启省流量模式....")
            } else {
              if (sharePreUtils == null) {
                sharePreUtils = SharedPrefUtils(applicationContext)
              }
              sharePreUtils!!.setWifiState(false)
              saveCustomerSetting()

              LogUtils.e("...关闭省流量模式....")
            }
          }
        }
      }

  /**
   * Uses the same counting and storing as wifichange, on pushIndex. When it acts, it also resumes
   * JPush for a checked box or stops it for an unchecked one, right after the save request is
   * started.
   */
  internal var pushchange: CompoundButton.OnCheckedChangeListener =
      object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
          pushIndex++
          if (pushIndex > 1) {
            if (isChecked) {
              if (sharePreUtils == null) {
                sharePreUtils = SharedPrefUtils(applicationContext)
              }
              sharePreUtils!!.setPushState(true)
              saveCustomerSetting()
              JPushInterface.resumePush(applicationContext)
              LogUtils.e("...开启消息提醒....")
            } else {
              if (sharePreUtils == null) {
                sharePreUtils = SharedPrefUtils(applicationContext)
              }
              sharePreUtils!!.setPushState(false)
              saveCustomerSetting()

              JPushInterface.stopPush(applicationContext)
              LogUtils.e("...关闭消息提醒....")
            }
          }
        }
      }

  // 短信经有木有设置
  internal var pushSMSchange: CompoundButton.OnCheckedChangeListener =
          object : CompoundButton.OnCheckedChangeListener {
            // Follows the same counting and storing as wifichange, on smsIndex, for the SMS state.
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
              smsIndex++
              if (smsIndex > 1) {
                if (isChecked) {
                  if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                  }
                  sharePreUtils!!.setPushSMSState(true)
                  saveCustomerSetting()
                  LogUtils.e("...开启接收短信设置....")
                } else {
                  if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                  }
                  sharePreUtils!!.setPushSMSState(false)
                  saveCustomerSetting()

                  LogUtils.e("...关闭接收短信设置....")
                }
              }
            }
          }

  // 电子提单开关
  internal var dztdChange: CompoundButton.OnCheckedChangeListener =
          object : CompoundButton.OnCheckedChangeListener {
            // Follows the same counting and storing as wifichange, on dztdIndex, for the
            // electronic bill review state.
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
              dztdIndex++
              if (dztdIndex > 1) {
                if (isChecked) {
                  if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                  }
                  sharePreUtils!!.setDztdState(true)
                  saveCustomerSetting()
                  LogUtils.e("...开启电子提单审核设置....")
                } else {
                  if (sharePreUtils == null) {
                    sharePreUtils = SharedPrefUtils(applicationContext)
                  }
                  sharePreUtils!!.setDztdState(false)
                  saveCustomerSetting()
                  LogUtils.e("...关闭电子提单审核设置....")
                }
              }
            }
          }

  // 保存用户设置信息
  private fun saveCustomerSetting() {
    // Sends the full set of four states from preferences, not just the one that changed; disposeSet
    // stores the server's states there and each switch its own.
    val jsonObjects: JSONObject = JSONObject()
    try {
      jsonObjects.put("token", AppUserInfo(this@NewSetActivity).token)
      // Each preference maps to ON when true and OFF when false. The field names match the ones
      // disposeSet reads back, elect_bill_aduit included.
      if (sharePreUtils!!.getDztdState()) {
        jsonObjects.put("elect_bill_aduit", "ON")
      } else {
        jsonObjects.put("elect_bill_aduit", "OFF")
      }

      if (sharePreUtils!!.getPushState()) {
        jsonObjects.put("notice", "ON")
      } else {
        jsonObjects.put("notice", "OFF")
      }

      if (sharePreUtils!!.getPushSMSState()) {
        jsonObjects.put("sms", "ON")
      } else {
        jsonObjects.put("sms", "OFF")
      }

      if (sharePreUtils!!.getWifiState()) {
        jsonObjects.put("wifi", "ON")
      } else {
        jsonObjects.put("wifi", "OFF")
      }
    } catch (e: JSONException) {
      e.printStackTrace()
    }

    val postData = NetWork.postData("saveCustomerSetting", jsonObjects)
    val api = NetWork.createApi(GetApi::class.java)
    // The response and any error are only logged, so the box and the stored preference keep the
    // user's choice whatever the server answers.
    addSubscription(
        api.Set_saveCustomerSetting(postData.toString()),
        object : RxSubscribe<HttpResult<String>>() {

          override fun _onSuccess(t: HttpResult<String>) {
            LogUtils.i("获取用户设置接口获取的数据结果：" + t.toString())
            LogUtils.i("保存用户设置：" + t.error_msg)
          }

          override fun _onError(msg: String?) {
            LogUtils.i("获取用户设置接口获取的错误原因：$msg")
          }
        }
    )
  }

  // 退出登录的相关操作
  private fun disposeLogout() {
    // Posts the token to logout. Any server response clears the stored user data through
    // clearUserPref, with a success toast only for error_code 0. A transport error is only logged,
    // and the local user data stays as it was.
    val jsonObject: JSONObject = JSONObject()
    try {
      jsonObject.put("token", AppUserInfo(this).token)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
    val postData = NetWork.postData("logout", jsonObject)
    val api = NetWork.createApi(GetApi::class.java)
    addSubscription(api.logout(postData.toString()),
        object : RxSubscribe<HttpResult<String>>() {
          override fun _onSuccess(t: HttpResult<String>) {
            LogUtils.i("退出登录接口获取的数据结果：" + t.toString())
            if (t.error_code == "0") {
              Toasty.success(this@NewSetActivity, "" + t.error_msg).show()
              AppUserInfo(this@NewSetActivity).clearUserPref(this@NewSetActivity)
            } else {

              AppUserInfo(this@NewSetActivity).clearUserPref(this@NewSetActivity)
            }
          }

          override fun _onError(msg: String?) {
            LogUtils.i("退出登录接口获取的错误原因：$msg")
          }
        })
  }


  // 版本监测
  private fun checkVersion() {
    // Sends this build's version code from DeviceUtil. Only responses with error_code 0 reach
    // disposeUpApk; other codes and errors are dropped after logging.
    val jsonObject: JSONObject = JSONObject()
    try {
      jsonObject.put("versionCode", DeviceUtil.getAppVersionCode(this))
    } catch (e: JSONException) {
      e.printStackTrace()
    }

    val postData = NetWork.postData("checkVersion", jsonObject)
    val api = NetWork.createApi(GetApi::class.java)
    addSubscription(api.checkVersion(postData.toString()),
        object : RxSubscribe<HttpResult<UpApkEntity>>() {
          override fun _onSuccess(t: HttpResult<UpApkEntity>) {
            LogUtils.i("版本检查接口获取的数据结果：" + t.toString())
            var errorCode= t.error_code!!
            if(errorCode.equals("0")){
              disposeUpApk(t.detail!!)
            }
          }

          override fun _onError(msg: String?) {
            LogUtils.i("版本检查接口获取的结果的错误原因：$msg")
          }
        })
  }

  // 处理最新的版本检查的结果
  private fun disposeUpApk(upakInfo: UpApkEntity){

    // An update value of 1 opens a non-cancelable UpApkDialog that carries the response, and 0
    // shows an up-to-date toast. Any other value does nothing.
    if (upakInfo.update.equals("1")) {
      // 更新弹窗
      val updateFragment = UpApkDialog()
      // 设置外部不可拉取
      updateFragment.isCancelable = false
      updateFragment.setUpakInfo(upakInfo)
      updateFragment.show(fragmentManager, "")
    } else if (upakInfo.update.equals("0")) {
      Toasty.info(this, "您当前版本已是最新版本!").show()
    }
  }

  /**
   * Layout for this screen; every view id looked up in this class must exist in it.
   */
  override fun getContentView(): Int {
    return R.layout.act_set_layout
  }


}
