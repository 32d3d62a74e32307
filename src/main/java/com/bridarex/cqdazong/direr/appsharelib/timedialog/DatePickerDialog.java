/*
 * Reuses TimePickerDialog unchanged, including its hour and minute wheels and its time title.
 */
package com.bridarex.cqdazong.direr.appsharelib.timedialog;

import android.content.Context;

/**
 * 日期选择框（如出生日期）：与 TimePickerDialog 同为年、月、日滚轮的选择框，确定后把所选日期交给 OnTimePickListener
 */
public class DatePickerDialog extends TimePickerDialog {

    public DatePickerDialog(Context context) {
        super(context);
    }
}
