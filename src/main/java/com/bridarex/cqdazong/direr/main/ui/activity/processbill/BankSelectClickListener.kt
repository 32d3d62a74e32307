/*
 * Shows the dialog held in the shared reference on each click unless it is already showing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill

import android.view.View

import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

import kotlin.jvm.internal.Ref

/**
 * 描述：选择弹窗的点击事件
 */
class BankSelectClickListener(private val ztselectDialog: Ref.ObjectRef<SelectDialog?>):View.OnClickListener {
    override fun onClick(view: View?) {
        // The reference is read at click time, so it may be filled after construction, but it must
        // hold a dialog before the first click or the !! throws.
        if (!ztselectDialog.element!!.isShowing){
            ztselectDialog.element!!.show()
        }
    }
}
