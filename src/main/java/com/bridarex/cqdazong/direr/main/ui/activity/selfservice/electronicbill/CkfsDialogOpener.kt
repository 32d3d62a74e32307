/*
 * Opens the SelectDialog kept in a shared Ref.ObjectRef when clicked, reading the holder at click
 * time rather than at construction.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import kotlin.jvm.internal.Ref

/**
 * 作用：设置触发开关
 */
internal class CkfsDialogOpener(private val ckfsSelectDialog:  Ref.ObjectRef<SelectDialog>) : View.OnClickListener {
    override fun onClick(view: View) {
        // Skips show while the dialog is already visible.
        if (!ckfsSelectDialog.element!!.isShowing) {
            ckfsSelectDialog.element!!.show()
        }
    }
}
