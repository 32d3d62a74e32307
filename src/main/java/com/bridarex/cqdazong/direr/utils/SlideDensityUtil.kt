package com.bridarex.cqdazong.direr.utils

import android.app.Activity
import android.util.DisplayMetrics

/**
 * 侧滑页尺寸工具
 */
object SlideDensityUtil {

    /** 屏幕宽高（像素）：[0] 宽，[1] 高 */
    fun getScreenWidthAndHeight(activity: Activity): IntArray {
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        return intArrayOf(dm.widthPixels, dm.heightPixels)
    }
}
