/*
 * Pairs one PieDataSet with the size and color of the value text the pie chart draws. The
 * formatter setter passes through to the data set, where the chart reads it.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.data;

import com.bridarex.cqdazong.direr.appsharelib.charting.formatter.PercentFormatter;

/**
 * 饼图数据：一个数据集，及其值文字的大小、颜色
 */
public class PieData {
    private final PieDataSet dataSet;
    private float valueTextSize = 13f;
    /**
     * Defaults to opaque black, in ARGB.
     */
    private int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** 数据集的值格式 */
    public void setValueFormatter(PercentFormatter formatter) {
        dataSet.setValueFormatter(formatter);
    }

    /** sp */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
