/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: keeps
 * the zoom matrix a chart is given. The plain chart draws every slot in its width, unzoomed.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix matrix = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrix.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return matrix;
    }
}
