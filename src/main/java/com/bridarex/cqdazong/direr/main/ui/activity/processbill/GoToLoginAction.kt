/*
 * Hint-dialog action that leaves the subscriber's activity for the login screen and then hides the
 * hint.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import android.app.Activity

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.utils.ActivityUtils

/**
 * 操作：去登录界面
 */
class GoToLoginAction(private val subscriber: WarehouseAccountSubscriber):LemonHelloActionDelegate{
    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
        // The activity comes from the subscriber given at construction, and the false flag is
        // passed to goForward unchanged.
        ActivityUtils.goForward(subscriber.activity as Activity,LoginActivity::class.java,false)
        // The hint is hidden after the navigation call has been made.
        helloView.hide()
    }

}
