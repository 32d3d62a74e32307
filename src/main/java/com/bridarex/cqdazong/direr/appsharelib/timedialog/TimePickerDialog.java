/*
 * Builds five WheelView columns in onCreate, inside the layout chosen before showing. Each column
 * is backed by a list of formatted numbers and starts at the current date and time. The year and
 * month wheels share one listener that rebuilds the day wheel for that month's length. The confirm
 * button turns wheel positions back into values, passes them to the listener, and closes the
 * dialog. Any other registered click except the inner panel only closes it. The three
 * setTimePickListener variants all store a single OnTimePickListener.
 */
package com.bridarex.cqdazong.direr.appsharelib.timedialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.appsharelib.R;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.adapters.AbstractWheelTextAdapter;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.OnWheelChangedListener;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择框：年、月、日、时、分五个滚轮，初始为当前时间，确定后把所选时间交给 OnTimePickListener
 */
public class TimePickerDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Only DIALOG_MODE_BOTTOM changes anything in setDialogMode; other values keep the centre
     * layout.
     */
    public final static int DIALOG_MODE_CENTER = 0;    /** 中间出现 */
    public final static int DIALOG_MODE_BOTTOM = 1;    /** 底部出现 */
    private int dialogMode = DIALOG_MODE_CENTER;
    private OnTimePickListener onTimePickListener;
    private View vDialogChild;
    private TextView btnSure;
    private TextView btnCancel;
    private WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;
    /**
     * For a current year Y, the year wheel runs from Y-10 to Y+10, which is 21 items. Position p
     * means year firstYear + p.
     */
    private final int firstYear;

    /** 选定时间的回调：实现 onClick（月、日从 1 起，时、分为两位数字）或 onTimePick（"yyyy-MM-dd HH:mm:00"）之一 */
    public interface OnTimePickListener {
        /**
         * The default onClick builds the text itself. A listener that overrides only onTimePick
         * gets month 5 and day 3 as 05 and 03, hour and minute as given, and seconds as 00.
         */
        default void onClick(int year, int month, int day, String hour, String minute) {
            onTimePick(String.format(Locale.getDefault(), "%d-%02d-%02d %s:%s:00", year, month, day, hour, minute));
        }

        default void onTimePick(String time) {
        }
    }

    public TimePickerDialog(Context context) {
        super(context, R.layout.dialog_picker_center);
        firstYear = Calendar.getInstance().get(Calendar.YEAR) - 10;
    }

    public void setTimePickListener(OnTimePickListener onTimePickListener) {
        this.onTimePickListener = onTimePickListener;
    }

    public int getDialogMode() {
        return dialogMode;
    }

    /** 0：中间对话框，1：底部对话框；须在显示前设置 */
    public void setDialogMode(int dialogMode) {
        this.dialogMode = dialogMode;
        // Must be called before the first show, since BaseDialog reads the layout, animation and
        // gravity only in onCreate. Only bottom mode changes them.
        if (dialogMode == DIALOG_MODE_BOTTOM) {
            resetContent(R.layout.dialog_picker_bottom);
            setAnimation(R.style.AnimationBottomDialog);
            setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("请选择时间");
        // The inner panel gets its own click listener, which onClick ignores, so taps on the panel
        // do not close the dialog.
        vDialogChild = findViewById(R.id.ly_dialog_child);
        btnSure = (TextView) findViewById(R.id.btn_dialog_sure);
        btnCancel = (TextView) findViewById(R.id.btn_dialog_cancel);
        findViewById(R.id.ly_dialog).setOnClickListener(this);
        vDialogChild.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        Calendar now = Calendar.getInstance();
        ViewGroup picker = (ViewGroup) findViewById(R.id.ly_dialog_picker);
        // The year position is the offset from firstYear, so the current year sits at position 10.
        yearWheel = addWheel(picker, numbers(firstYear, firstYear + 20, "%d"), now.get(Calendar.YEAR) - firstYear);
        // Calendar.MONTH is zero-based, which matches positions in the 1..12 list directly.
        monthWheel = addWheel(picker, numbers(1, 12, "%d"), now.get(Calendar.MONTH));
        // The day list has as many entries as the current month has days, and the position is the
        // day minus one.
        dayWheel = addWheel(picker, numbers(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), "%d"), now.get(Calendar.DAY_OF_MONTH) - 1);
        // Hour and minute lists start at 0, so position and value are the same.
        hourWheel = addWheel(picker, numbers(0, 23, "%02d"), now.get(Calendar.HOUR_OF_DAY));
        minuteWheel = addWheel(picker, numbers(0, 59, "%02d"), now.get(Calendar.MINUTE));
        // 年、月变了，日的范围跟着变
        OnWheelChangedListener daysFollow = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Calendar month = Calendar.getInstance();
                // Day 1 keeps the computed month from rolling over, and the month position is
                // already zero-based as Calendar expects.
                month.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
                int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Keeps the selected day, clamped to the new month's length. Example: day 31
                // (position 30) moving to a 30-day month becomes position 29, which is day 30.
                int day = Math.min(dayWheel.getCurrentItem(), days - 1);
                // A new adapter is needed because the item count changes, and the current item is
                // set again after it.
                dayWheel.setViewAdapter(new TextAdapter(getContext(), numbers(1, days, "%d"), day));
                dayWheel.setCurrentItem(day);
            }
        };
        yearWheel.addChangingListener(daysFollow);
        monthWheel.addChangingListener(daysFollow);
    }

    private WheelView addWheel(ViewGroup picker, List<String> items, int current) {
        // Weight 1 on each wheel shares the picker row's spare width equally among the five
        // wheels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        WheelView wheel = new WheelView(getContext());
        wheel.setLayoutParams(params);
        wheel.setViewAdapter(new TextAdapter(getContext(), items, current));
        wheel.setVisibleItems(3);
        wheel.setCurrentItem(current);
        picker.addView(wheel);
        return wheel;
    }

    /**
     * Both ends are included: numbers(0, 23, "%02d") gives 24 items, "00" to "23".
     */
    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(String.format(Locale.getDefault(), format, i));
        return list;
    }

    @Override
    protected int dialogWidth() {
        // mContext must be an Activity, because it is cast to reach the window manager. The dialog
        // then spans the full screen width in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void onClick(View v) {
        // Taps on the inner panel keep the dialog open. Confirm, cancel and the surrounding area
        // all reach dismiss.
        if (v == vDialogChild) return;
        if (v == btnSure && onTimePickListener != null) {
            // Positions are turned back into values: the year adds firstYear, month and day add
            // one, and hour and minute become two-digit strings.
            onTimePickListener.onClick(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1,
                    dayWheel.getCurrentItem() + 1, String.format(Locale.getDefault(), "%02d", hourWheel.getCurrentItem()),
                    String.format(Locale.getDefault(), "%02d", minuteWheel.getCurrentItem()));
        }
        dismiss();
    }

    /**
     * Adapts a fixed list of strings, where position i shows items.get(i).
     */
    private static class TextAdapter extends AbstractWheelTextAdapter {
        private final List<String> items;

        TextAdapter(Context context, List<String> items, int currentItem) {
            super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, 20, 14);
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }
    }

    /** 选定时间以一个字符串交回："yyyy-MM-dd HH:mm:00"（NewOpenerBillActivity 的用法） */
    public void setTimePickListener(final kotlin.jvm.functions.Function1<? super String, kotlin.Unit> onTimeTextPick) {
        // Overrides onClick rather than onTimePick, and builds the same text as the interface's
        // default does.
        setTimePickListener(new OnTimePickListener() {
            @Override
            public void onClick(int year, int month, int day, String hour, String minute) {
                onTimeTextPick.invoke(String.format(Locale.getDefault(), "%d-%02d-%02d %s:%s:00", year, month, day, hour, minute));
            }
        });
    }

    /** 选定时间的五个值，供以五个参数的 lambda 传入的调用方使用 */
    public interface OnTimeValuesPickListener {
        void onClick(int year, int month, int day, String hour, String minute);
    }

    public void setTimePickListener(final OnTimeValuesPickListener onTimeValuesPickListener) {
        // Wraps the five-value listener, so each setter replaces the one stored listener.
        setTimePickListener(new OnTimePickListener() {
            @Override
            public void onClick(int year, int month, int day, String hour, String minute) {
                onTimeValuesPickListener.onClick(year, month, day, hour, minute);
            }
        });
    }

    /** 由所点的控件打开（控件只是触发者，对话框的位置不变） */
    public void show(View anchor) {
        show();
    }
}
