/*
 * Shows a SelectDialog on click unless it is already showing, taking it from a Ref.ObjectRef
 * holder.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

import kotlin.jvm.internal.Ref

/**
 *
 *     类     名 :com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ModificationBillYtfdClickListener
 *     描         述 : 电子票据修改-选择对话框点击事件监听器，对话框未显示时显示
 */
class ModificationBillYtfdClickListener(private val ytfdSelectDialog: Ref.ObjectRef<Any>) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The cast runs on every click, so the holder must contain a SelectDialog once clicks can
        // arrive, and the check stops an open dialog from being shown again.
        if (!(ytfdSelectDialog.element as SelectDialog).isShowing) {
            (ytfdSelectDialog.element as SelectDialog).show()
        }
    }

}
