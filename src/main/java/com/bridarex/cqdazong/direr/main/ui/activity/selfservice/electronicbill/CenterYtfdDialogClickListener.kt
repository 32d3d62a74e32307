/*
 * The dialog is read through the Ref when the click happens, so it can be assigned after this
 * listener is created but must be non-null before any click.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

import kotlin.jvm.internal.Ref

/**
 * 点击时若选择dialog未显示则显示
 */
 class CenterYtfdDialogClickListener(private val ytfdSelectDialog: Ref.ObjectRef<SelectDialog>): View.OnClickListener {
    override fun onClick(view: View?) {
        if (!ytfdSelectDialog.element!!.isShowing){
            ytfdSelectDialog.element!!.show()
        }
    }

}
