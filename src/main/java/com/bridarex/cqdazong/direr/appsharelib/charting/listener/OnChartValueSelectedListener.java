/*
 * The pie chart calls it on each tap release, with the entry and Highlight on a hit and otherwise
 * through onNothingSelected.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.listener;

import com.bridarex.cqdazong.direr.appsharelib.charting.data.Entry;
import com.bridarex.cqdazong.direr.appsharelib.charting.highlight.Highlight;

/**
 * 点中图表中的值（或空白处）时的回调
 */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
