/*
 * Shows success messages as toasts.
 */
package com.bridarex.cqdazong.direr.appsharelib.hintdialog

import android.content.Context
import android.widget.Toast
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty

/**
 * 操作结果的气泡提示
 */
object LemonBubble {

    /** 成功提示，显示约 time 毫秒 */
    @JvmStatic
    fun showRight(context: Context, title: String, time: Int) {
        // Toasts have only two lengths, so time above 2000 picks long. For example, 1500 picks
        // short.
        Toasty.success(context, title, if (time > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
