/*
 * Confirms a completed reset and returns the user to login. loadData takes the phone number that
 * FindPasswordActivity stored under FindPassPhoneFlag and builds the hint text from it. The commit
 * button opens LoginActivity and then finishes every activity registered in userActivityTask,
 * including this one, which initView registers.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appstub.AppBaseApplication
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.utils.ActivityUtils

/**
 * desc   :找回密码提示页
 */
class FindPasswordHintActivity : AppBarBaseActivity() {
    /**
     * Holds the phone number from the intent; it stays empty if no extras arrive.
     */
    private var findPassPhoeFlag = ""

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "提交成功", false)
        findViewById<Button>(R.id.bt_Commit).setOnClickListener {
            ActivityUtils.goForward(this@FindPasswordHintActivity, LoginActivity::class.java!!, true)
            // Login is opened first, then the registered reset screens are closed, so the back
            // stack does not return to them.
            AppBaseApplication.getAppSingle().finishAll(AppBaseApplication.getAppSingle().userActivityTask)
        }
        AppBaseApplication.getAppSingle().addActivity(this, AppBaseApplication.getAppSingle().userActivityTask)
    }

    override fun loadData() {

        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // The !! requires this key whenever extras exist. An empty value leaves the
                // layout's default hint unchanged.
                findPassPhoeFlag = bundle.getString(IntentPostConstants.FindPassPhoneFlag)!!
                if (!TextUtils.isEmpty(findPassPhoeFlag)) {
                    findViewById<TextView>(R.id.tv_findpass_hit).setText("登录密码已经成功发送至" + findPassPhoeFlag + "手机号，请留意查收，谢谢！")
                }
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.act_findpassword_hit_layout
    }
}
