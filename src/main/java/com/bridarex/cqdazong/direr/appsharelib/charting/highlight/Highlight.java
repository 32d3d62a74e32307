/*
 * Immutable record of a selected value. x holds the slice index as a float, and dataSetIndex holds
 * the data set. toString prints both.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.highlight;

/**
 * 被点中的值：x 为它在数据集中的下标
 */
public class Highlight {
    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", dataSetIndex: " + dataSetIndex;
    }
}
