/*
 * The dialog is taken from the Ref at click time, so the Ref may be filled after the listener is
 * built, as long as that happens before any click.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

import kotlin.jvm.internal.Ref

/**
 * 点击时若选择dialog未显示则显示
 */
 class ItemYtfdDialogClickListener(private val ytfdSelectDialog: Ref.ObjectRef<SelectDialog>): View.OnClickListener {
    override fun onClick(view: View?) {
        if (!ytfdSelectDialog.element!!.isShowing){
            ytfdSelectDialog.element!!.show()
        }
    }

}
