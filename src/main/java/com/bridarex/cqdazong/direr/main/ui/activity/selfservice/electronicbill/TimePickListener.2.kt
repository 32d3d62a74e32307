/*
 * Receives the date and time picked in a time dialog and writes them as one text into the
 * select_yxsj_time view under the stored view.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * @Title: TimePickListener
 * @Description: 选择时间后回调，设置有效时间文本
 */
class TimePickListener(view:View):TimePickerDialog.OnTimePickListener {
    var view:View
    init {
        this.view = view
    }
    override fun onClick(
        year: Int,
        month: Int,
        day: Int,
        hour: String?,
        minute: String?
    ) {
        // Year, month and day are printed without zero padding, so a month of 3 shows as 3 rather
        // than 03. Hour and minute go in as given, and a null one prints as null.
        view.findViewById<TextView>(R.id.select_yxsj_time).setText(year.toString() + "-" + month + "-" + day + " " + hour + ":" + minute + ":00")
    }
}
