/*
 * Shows a SelectDialog on click unless it is already showing, taking the dialog from a shared
 * Ref.ObjectRef holder.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

import kotlin.jvm.internal.Ref

/**
 *
 *     类     名 :com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ModificationBillActivitySpecialCkfsClickListener
 *     描         述 : 电子票据修改-选择对话框点击事件监听器，对话框未显示时显示
 */
class ModificationBillActivitySpecialCkfsClickListener(private val selectCkfsDialog: Ref.ObjectRef<Any>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The holder is read at click time, so the dialog may be stored after this listener is
        // attached, but it must be a SelectDialog by then.
        if(!(selectCkfsDialog.element as SelectDialog).isShowing)
            (selectCkfsDialog.element as SelectDialog).show()
    }
}
