/*
 * Shows the end-time TimePickerDialog passed in on each click; the isShowing check skips show
 * while it is already on screen.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * 显示结束时间选择框
 */
internal class EndTimeClickListener(private val jssjDialog: TimePickerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!jssjDialog.isShowing) {
            jssjDialog.show()
        }
    }
}
