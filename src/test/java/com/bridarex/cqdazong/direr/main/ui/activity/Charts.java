package com.bridarex.cqdazong.direr.main.ui.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.cqdazong.direr.appsharelib.charting.charts.PieChart;
import com.bridarex.cqdazong.direr.appsharelib.charting.data.PieEntry;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the statistics screens: find their charts, touch a bar or a slice. */
public final class Charts {
    private Charts() {
    }

    /** The screen's views of the type, in layout order (the list headers hold several charts). */
    public static <T extends View> List<T> all(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Touches the bar of the series at the x index: the middle of its column of the label's slot. */
    public static void touchBar(BarChart chart, int xIndex, int dataSetIndex) {
        float slot = chart.getWidth() / (float) chart.getData().getXVals().size();
        int series = chart.getData().getDataSets().size();
        touch(chart, (xIndex + (dataSetIndex + 0.5f) / series) * slot, chart.getHeight() / 2f);
    }

    /** Touches the slice halfway between the centre and the rim's nearer side, in the middle of its angle. */
    public static void touchSlice(PieChart chart, int index) {
        List<PieEntry> entries = chart.getData().getDataSet().getEntries();
        float total = 0;
        float before = 0;
        for (int i = 0; i < entries.size(); i++) {
            total += entries.get(i).getValue();
            before += i < index ? entries.get(i).getValue() : 0;
        }
        // slices run clockwise from the top
        double angle = Math.toRadians(270 + (before + entries.get(index).getValue() / 2) / total * 360);
        float distance = Math.min(chart.getWidth(), chart.getHeight()) * 0.2f;
        touch(chart, chart.getWidth() / 2f + distance * (float) Math.cos(angle),
                chart.getHeight() / 2f + distance * (float) Math.sin(angle));
    }

    /** Touches the chart at the point (a tap: down, then up). */
    public static void touch(View chart, float x, float y) {
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
