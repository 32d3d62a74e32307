/*
 * Action delegate for LemonHello dialogs that dismisses the dialog whichever action was tapped.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

class HideDialogDelegate : LemonHelloActionDelegate {
    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
        // helloInfo and helloAction are ignored, so every button wired to this delegate only
        // closes the view.
        helloView.hide()
    }
}
