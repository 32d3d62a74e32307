/*
 * Converts dp to pixels with the display density, rounding to nearest; for example, 10 dp at
 * density 1.5 gives 15.
 */
package com.bridarex.cqdazong.direr.appsharelib.utils

import android.content.Context

/**
 * 尺寸换算
 */
object DensityUtil {

    /** dp 转 px */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
