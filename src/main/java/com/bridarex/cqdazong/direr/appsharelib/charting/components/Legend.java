/*
 * Legend settings for alignment, orientation, spacing and offset. The pie chart reads the
 * horizontal entry spacing and the vertical offset, both in dp. The other values are kept for
 * their getters. Each enum has a single constant, so its setter can only set the default again.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.components;

/**
 * 饼图图例：每块的颜色方块和名称，水平排在图表底部居中
 */
public class Legend {
    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.CENTER;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    /**
     * Defaults to 6 dp after each label. The centering width counts it after the last label too.
     */
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    /**
     * Defaults to 3 dp between the view bottom and the legend baseline.
     */
    private float yOffset = 3f;

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    /** 图例总在图表外（底部） */
    public void setDrawInside(boolean drawInside) {
    }

    /** 图例之间的间距，dp */
    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    /** 图例距图表底部的距离，dp */
    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
