/*
 * A pie slice whose value is stored as the Entry's y and returned by getValue, plus its label.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.data;

/**
 * 饼图的一块：值和名称
 */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return getY();
    }
}
