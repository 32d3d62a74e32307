/*
 * Turns a time picked in a TimePickerDialog into text in select_yxsj_time.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

class OneViewsYxsjTimeListener(val oneView: View) : TimePickerDialog.OnTimePickListener {
    override fun onClick(year: Int, month: Int, day: Int, hour: String?, minute: String?) {
        // Seconds are always 00 and no padding happens here, so month 3 prints as 3; a null hour
        // or minute prints as null.
        oneView.findViewById<TextView>(R.id.select_yxsj_time).text = "${year}-${month}-${day} ${hour}:${minute}:00"
    }
}
