/*
 * Writes a time chosen in TimePickerDialog into select_yxsj_time as year-month-day hour:minute:00.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

/**
 * 作用：时间对话框选择的监听器
 */
class TimePickListener(private val view: View) : TimePickerDialog.OnTimePickListener {
    override fun onClick(year: Int, month: Int, day: Int, hour: String?, minute: String?) {
        // Month 3 and day 5 give -3-5, not -03-05; the hour and minute strings are inserted
        // unchanged.
        view.findViewById<TextView>(R.id.select_yxsj_time).text = "" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00"
    }
}
