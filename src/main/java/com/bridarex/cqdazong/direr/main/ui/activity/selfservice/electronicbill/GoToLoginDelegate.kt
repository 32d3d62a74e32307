/*
 * Serves as the dialog action that leaves the bill screen for LoginActivity.
 * WarehouseAccountSubscriber builds it with itself, so the click can reach the activity that
 * subscriber was created for.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.utils.ActivityUtils

class GoToLoginDelegate(val subscriber: WarehouseAccountSubscriber) : LemonHelloActionDelegate {


    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
        // Navigation starts before the dialog is hidden, and the false flag is passed to
        // ActivityUtils.goForward unchanged.
        ActivityUtils.goForward(subscriber.activity, LoginActivity::class.java, false)
        helloView.hide()
    }
}
