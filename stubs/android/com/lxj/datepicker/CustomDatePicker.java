/*
 * Stand-in for the date picker library's dialog (com.lxj.datepicker, not served here): wheels for
 * year, month and day (and hour and minute when the precise time is shown) between the two
 * timestamps it is given; "确定" hands the picked time to the callback.
 */
package com.lxj.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class CustomDatePicker {
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context context;
    private final Callback callback;
    private final long begin;
    private final long end;
    private boolean cancelable = true;
    private boolean preciseTime = true;
    private boolean scrollLoop = true;
    private Dialog dialog;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.context = context;
        this.callback = callback;
        this.begin = beginTimestamp;
        this.end = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.preciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
        this.scrollLoop = canLoop;
    }

    /** Animation is not drawn by this stand-in. */
    public void setCanShowAnim(boolean canShowAnim) {
    }

    /** Shows the wheels at the time given, kept within the range. */
    public void show(long timestamp) {
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(Math.max(begin, Math.min(end, timestamp)));
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(begin);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(end);

        LinearLayout wheels = new LinearLayout(context);
        NumberPicker year = wheel(wheels, first.get(Calendar.YEAR), last.get(Calendar.YEAR), shown.get(Calendar.YEAR));
        NumberPicker month = wheel(wheels, 1, 12, shown.get(Calendar.MONTH) + 1);
        // Unlike the library's, this day wheel keeps the shown month's length when the year or
        // month changes; confirm cuts the day to the picked month's end, so 31 with April picked
        // gives 30.
        NumberPicker day = wheel(wheels, 1, shown.getActualMaximum(Calendar.DAY_OF_MONTH), shown.get(Calendar.DAY_OF_MONTH));
        NumberPicker hour = preciseTime ? wheel(wheels, 0, 23, shown.get(Calendar.HOUR_OF_DAY)) : null;
        NumberPicker minute = preciseTime ? wheel(wheels, 0, 59, shown.get(Calendar.MINUTE)) : null;

        Button sure = new Button(context);
        sure.setText("确定");
        sure.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year.getValue(), month.getValue() - 1, 1);
            picked.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
            if (preciseTime) {
                picked.set(Calendar.HOUR_OF_DAY, hour.getValue());
                picked.set(Calendar.MINUTE, minute.getValue());
            }
            dialog.dismiss();
            // The month wheel always runs 1 to 12 and is not narrowed to the range, so a time
            // outside it is moved to its nearest end: January with begin in March of that year
            // gives begin.
            callback.onTimeSelected(Math.max(begin, Math.min(end, picked.getTimeInMillis())));
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheels);
        content.addView(sure);

        dialog = new Dialog(context);
        dialog.setCancelable(cancelable);
        dialog.setContentView(content);
        dialog.show();
    }

    private NumberPicker wheel(LinearLayout wheels, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(scrollLoop);
        wheels.addView(picker);
        return picker;
    }
}
