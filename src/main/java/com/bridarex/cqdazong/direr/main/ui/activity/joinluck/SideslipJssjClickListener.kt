/*
 * Opens the given time picker dialog on click, skipping the call while it is already showing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.joinluck

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

class SideslipJssjClickListener(private val dialog: TimePickerDialog) : View.OnClickListener{

    override fun onClick(v: View?) {
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }
}
