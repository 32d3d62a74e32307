/*
 * Shows a notice that the account was logged in somewhere else, using a PushDialog with this
 * activity as its click listener. Both dialog callbacks mark the user as logged out and finish the
 * activity, and confirming also opens LoginActivity first.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.os.Bundle

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.BaseActivity
import com.bridarex.cqdazong.direr.main.dialog.IFaceDialogClickListener
import com.bridarex.cqdazong.direr.main.dialog.PushDialog
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.utils.ActivityUtils

/**
 *  操作不是本人，太子弹提示界面----方法重写，使该界面可以点击弹窗外部空白处不会消失
 */
class DownlineDialogActivity : BaseActivity(), IFaceDialogClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_downlindialog_layout)
        val confirmDialog = PushDialog(
            this,
            "您的账号已在其他地方登陆,如非本人操作请及时修改密码!",
            "提示"
        )
        // Making the dialog non-cancelable means the back key and outside taps cannot dismiss it,
        // so one of the two callbacks below is always the way out.
        confirmDialog.setCancelable(false)
        confirmDialog.show()
    }

    override fun onFaceDialogClick(obj: Any?) {
        ActivityUtils.goForward(this, LoginActivity::class.java, false)
        AppUserInfo(this).setLogin(false)
        finish()
    }

    override fun onFaceDialogClose() {
        /**
         * 推送消息弹窗-------只有关闭
         */
        AppUserInfo(this).setLogin(false)
        finish()
    }
}
