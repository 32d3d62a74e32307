/*
 * Login button handler for the login-expired dialog shown by WarehouseAccountCallback. It opens
 * the login screen from that callback's activity.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.app.Activity

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.utils.ActivityUtils

class WarehouseAccountLoginDelegate(owner: WarehouseAccountCallback) : LemonHelloActionDelegate {
    private var owner: WarehouseAccountCallback

    init {
        this.owner = owner
    }

    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, action: LemonHelloAction?) {
        // Starts LoginActivity from the activity held by the callback and then hides the dialog.
        // The cast expects that OldOpenerBillActivity is an Activity.
        ActivityUtils.goForward((owner.owner) as Activity, LoginActivity::class.java, false)
        helloView.hide()
    }
}
