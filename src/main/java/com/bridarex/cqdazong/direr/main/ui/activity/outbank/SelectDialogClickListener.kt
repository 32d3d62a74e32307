/*
 * Opens the select dialog held in a shared reference on click unless it is already showing. The
 * reference must be non-null when clicked.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.outbank

import android.view.View
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import kotlin.jvm.internal.Ref

class SelectDialogClickListener(private val ztselectDialog: Ref.ObjectRef<SelectDialog?>) : View.OnClickListener {
	override fun onClick(p0: View?) {
		if(!ztselectDialog.element!!.isShowing) {
			ztselectDialog.element!!.show()
		}
	}
}
