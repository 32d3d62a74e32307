/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: told
 * when the user touches a bar, or a place without one.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
