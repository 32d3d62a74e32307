/*
 * Closes the LemonHelloView dialog as soon as any of its actions is clicked. The passed info and
 * action are ignored, so every button in the dialog just dismisses it.
 */
package com.bridarex.cqdazong.direr.main.ui.activity

import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

/**
 *No permission dialog delegate
 */

class NoPermissionDialogDelegate : LemonHelloActionDelegate{


    override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
        helloView.hide()
    }
}
