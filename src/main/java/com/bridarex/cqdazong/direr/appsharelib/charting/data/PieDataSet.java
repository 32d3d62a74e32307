/*
 * Holds the slice entries and drawing options for a pie chart. The entry list is kept by
 * reference, so later changes to it show on the next draw. Colors repeat by index. The value
 * position chooses between values inside slices and values outside with a lead line. The
 * formatter, when set, decides the value text.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.data;

import com.bridarex.cqdazong.direr.appsharelib.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图的数据集：各块、颜色（块多于颜色时依次重复），值的位置（块内，或块外并以引导线连到块上）和格式
 */
public class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    /**
     * Starts with one color added in the constructor, so getColor works before setColors is
     * called.
     */
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 12f;
    /**
     * OUTSIDE_SLICE also makes the chart shrink the pie to 70% of its radius and draw lead lines.
     */
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private int valueLineColor = 0xFF000000;
    private boolean valueLineVariableLength = true;
    private float valueLinePart1OffsetPercentage = 75f;
    /**
     * With the default 0.3, the chart extends the lead line to 1 + 0.3 × 0.3 = 1.09 times the
     * radius.
     */
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private PercentFormatter valueFormatter;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        colors.add(0xFF8CEAFF);
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        // Cycles through the colors. For example, 5 slices with 3 colors use colors 0, 1, 2, 0, 1.
        // The list must not be empty, because index % 0 throws.
        return colors.get(index % colors.size());
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        // Keeps the caller's list itself, so later edits to that list change the colors.
        this.colors = colors;
    }

    /** 块与块之间的间隔，dp */
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /** 选中的块外移的距离，dp（图表不画选中） */
    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    public void setYValuePosition(ValuePosition yValuePosition) {
        this.yValuePosition = yValuePosition;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setValueLineColor(int valueLineColor) {
        this.valueLineColor = valueLineColor;
    }

    public boolean isValueLineVariableLength() {
        return valueLineVariableLength;
    }

    public void setValueLineVariableLength(boolean valueLineVariableLength) {
        this.valueLineVariableLength = valueLineVariableLength;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
        this.valueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    /** 引导线第一段的长度，半径的倍数 */
    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
        this.valueLinePart1Length = valueLinePart1Length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
        this.valueLinePart2Length = valueLinePart2Length;
    }

    /** null 时值显示一位小数 */
    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(PercentFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
