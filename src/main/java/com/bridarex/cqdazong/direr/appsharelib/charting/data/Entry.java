/*
 * Immutable holder of one chart value, set once in the constructor.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.data;

/**
 * 图表中的一个值
 */
public class Entry {
    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
