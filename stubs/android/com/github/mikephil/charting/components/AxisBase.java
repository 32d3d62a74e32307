/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: what an
 * axis of the bar chart shows.
 */
package com.github.mikephil.charting.components;

public class AxisBase {
    private boolean enabled = true;
    private int axisLineColor = 0xFF999999;
    private float axisLineWidth = 1f;
    private int gridColor = 0xFFF3F3F3;
    private boolean drawGridLines = true;
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    /** The plain chart draws no axis line. */
    public void setDrawAxisLine(boolean drawAxisLine) {
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /** In sp. */
    public float getTextSize() {
        return textSize;
    }

    /**
     * The size is kept as given, unlike MPAndroidChart, which clamps it to 6 to 24 and stores it
     * converted to pixels.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
