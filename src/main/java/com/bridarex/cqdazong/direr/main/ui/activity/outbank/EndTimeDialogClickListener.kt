/*
 * Opens the end-time picker dialog on click, and skips the call while it is already showing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.outbank

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

class EndTimeDialogClickListener(private val dialog: TimePickerDialog) : View.OnClickListener {
	override fun onClick(p0: View?) {
		if (!dialog.isShowing) {
			dialog.show()
		}
	}
}
