/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a y
 * axis; its grid lines and the room left above the highest bar.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    /** Room above the highest bar, in percent of its value. */
    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float spaceTop) {
        this.spaceTop = spaceTop;
    }
}
