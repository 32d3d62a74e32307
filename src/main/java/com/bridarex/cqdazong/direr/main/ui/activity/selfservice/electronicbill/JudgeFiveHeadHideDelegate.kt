/*
 * Button handler for a hint dialog that closes the dialog it was tapped in. It takes no notice of
 * the dialog info or the action passed in.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

class JudgeFiveHeadHideDelegate : LemonHelloActionDelegate {
    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, action: LemonHelloAction?) {
        helloView.hide()
    }
}
