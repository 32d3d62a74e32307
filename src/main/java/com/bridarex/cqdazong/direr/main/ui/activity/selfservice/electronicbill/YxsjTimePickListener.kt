/*
 * Writes the picked time into the select_yxsj_time text view under rootView.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog

//  设置时间的回调
class YxsjTimePickListener(private val rootView: View) : TimePickerDialog.OnTimePickListener {
    override fun onClick(year: Int, month: Int, day: Int, hour: String?, minute: String?) {
        // Month and day go in unpadded, so month 3 and day 5 give "-3-5", not "-03-05"; seconds
        // are always 00.
        rootView.findViewById<TextView>(R.id.select_yxsj_time).text = "${year}-$month-$day $hour:$minute:00"
    }
}
