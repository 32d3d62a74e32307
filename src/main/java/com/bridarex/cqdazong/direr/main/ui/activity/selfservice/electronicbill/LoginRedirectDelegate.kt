/*
 * Dialog action delegate that sends the user to the login screen from the subscriber's activity,
 * then hides the dialog.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.utils.ActivityUtils

internal class LoginRedirectDelegate(subscriber: WarehouseAccountSubscriber) : LemonHelloActionDelegate {

    private val subscriber: WarehouseAccountSubscriber

    init {
        this.subscriber = subscriber
    }

    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction: LemonHelloAction) {
        // Navigation starts from the subscriber's activity, not from the dialog view, so that
        // activity must still be usable when the button is pressed; the dialog is hidden only
        // afterwards.
        ActivityUtils.goForward(subscriber.activity, LoginActivity::class.java, false)
        helloView.hide()

    }
}
