/*
 * Shows the start-time TimePickerDialog passed in on each click, and skips show while that dialog
 * is already visible.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank

import android.view.View
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * 显示开始时间选择框
 */
internal class StartTimeClickListener(private val kssjDialog: TimePickerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!kssjDialog.isShowing) {
            kssjDialog.show()
        }
    }
}
