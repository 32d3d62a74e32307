package com.bridarex.cqdazong.direr.utils

/**
 * 防止按钮连续点击
 */
object NoDoubleClickUtils {
    /** 两次点击的最短间隔（毫秒） */
    private const val SPACE_TIME = 800L
    private var lastClickTime = 0L

    /**
     * 距上次点击不足 SPACE_TIME 时返回 true（本次点击应忽略）
     */
    @Synchronized
    fun isDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isDoubleClick = currentTime - lastClickTime < SPACE_TIME
        if (!isDoubleClick) {
            lastClickTime = currentTime
        }
        return isDoubleClick
    }
}
