/*
 * Opens the bank select dialog on click and skips the call when it is already showing. The dialog
 * is read from its Ref holder at click time, so it can be assigned after this listener is built.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.sonbill

import android.view.View

import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

import kotlin.jvm.internal.Ref

internal class BankDialogClickListener//银行选择下拉框
(private val ztselectDialog: Ref.ObjectRef<SelectDialog?>) : View.OnClickListener {

    override fun onClick(v: View) {

        // The holder's element must be set before the first click, or the !! throws.
        if (!ztselectDialog.element!!.isShowing) {
            ztselectDialog.element!!.show()
        }
    }
}
