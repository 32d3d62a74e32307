/*
 * Shows the SelectDialog held in a shared Ref on click, unless it is already showing. The element
 * is read at click time, so it may be assigned after the listener is built.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import kotlin.jvm.internal.Ref

/**
 * 显示选择框
 */
internal class SelectDialogClickListener(private val ztselectDialog: Ref.ObjectRef<SelectDialog>) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!ztselectDialog.element!!.isShowing) {
            ztselectDialog.element!!.show()
        }
    }
}
