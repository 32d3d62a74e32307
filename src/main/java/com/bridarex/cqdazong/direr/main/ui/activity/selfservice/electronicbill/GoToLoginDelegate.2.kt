/*
 * Handles the go-to-login button of the prompt that WarehouseAccountSubscriber shows when the
 * account-list request returns error_code "2": it opens LoginActivity and then hides the prompt.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.utils.ActivityUtils

/**
 * 类名：GoToLoginDelegate
 * 作用：Failure statuf 2 过期的情况下 进行跳转至登陆界面，对话框！
 */
class GoToLoginDelegate(private val subscriber: WarehouseAccountSubscriber) : LemonHelloActionDelegate
{
    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?)
    {
        // Navigation runs before hide and uses the activity of the subscriber given at
        // construction.
        ActivityUtils.goForward(subscriber.activity, LoginActivity::class.java, false)
        helloView.hide()
    }
}
