/*
 * Opens the SelectDialog in a shared Ref.ObjectRef on click, like CkfsDialogOpener; the holder is
 * read at click time.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import kotlin.jvm.internal.Ref

/**
 * 设置触发开关、
 */
internal class YtfdDialogOpener(private val ytfdSelectDialog: Ref.ObjectRef<SelectDialog>) : View.OnClickListener {
    override fun onClick(view: View) {
        // Does nothing while the dialog is already showing.
        if (!ytfdSelectDialog.element!!.isShowing) {
            ytfdSelectDialog.element!!.show()
        }
    }
}
