/*
 * Click listener for the end time that opens the given time picker dialog, calling show only when
 * the dialog is not already on screen, so repeated taps do not reopen it.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * 结束时间
 */
internal class EndTimePickerClickListener
/**
 *
 * 结束时间点击触发显示的Dialog的构造方法
 *
 * @param endTimeDialog
 */
(endTimeDialog: TimePickerDialog) : View.OnClickListener {

    private val endTimeDialog: TimePickerDialog?

    init {
        this.endTimeDialog = endTimeDialog
    }

    override fun onClick(v: View) {
        if (!endTimeDialog!!.isShowing) {
            endTimeDialog.show()
        }
    }
}
