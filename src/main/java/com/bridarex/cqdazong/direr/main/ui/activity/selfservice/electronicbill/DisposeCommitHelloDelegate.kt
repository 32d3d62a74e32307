/*
 * Dialog button handler whose click only hides the dialog the button belongs to. It does not use
 * the helloInfo or helloAction arguments and changes no other screen state.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

//处理提单验证
class DisposeCommitHelloDelegate : LemonHelloActionDelegate {

    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo, helloAction:  LemonHelloAction) {
        helloView.hide()
    }

}
