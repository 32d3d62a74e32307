/*
 * Click listener for the start time that opens the given time picker dialog, calling show only
 * when the dialog is not already on screen, so repeated taps do not reopen it.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * 起始时间
 */
internal class StartTimePickerClickListener
/**
 * 起始时间点击触发显示的Dialog的构造方法
 *
 * @param startTimeDialog
 */
(startTimeDialog: TimePickerDialog) : View.OnClickListener {

    private val startTimeDialog: TimePickerDialog?

    init {
        this.startTimeDialog = startTimeDialog
    }

    override fun onClick(v: View) {
        if (!startTimeDialog!!.isShowing) {
            startTimeDialog.show()
        }
    }
}
