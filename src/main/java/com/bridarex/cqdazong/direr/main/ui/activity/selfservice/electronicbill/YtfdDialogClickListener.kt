/*
 * Shows the SelectDialog held in the Ref.ObjectRef on click unless it is already showing; element
 * is read at click time and must be set by then.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import kotlin.jvm.internal.Ref

class YtfdDialogClickListener(private val ytfdSelectDialog: Ref.ObjectRef<SelectDialog>) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (!(ytfdSelectDialog?.element as SelectDialog).isShowing) {
            ytfdSelectDialog!!.element!!.show()
        }
    }
}
