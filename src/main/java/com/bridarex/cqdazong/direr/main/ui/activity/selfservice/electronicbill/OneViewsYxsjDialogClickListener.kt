/*
 * Shows the given TimePickerDialog on click, skipping the call while it is already visible so
 * repeated taps do not reopen it.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

class OneViewsYxsjDialogClickListener(private val yxsjDialog: TimePickerDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        if (yxsjDialog.isShowing.not()) {
            yxsjDialog.show()
        }
    }
}
