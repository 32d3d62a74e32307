package com.bridarex.cqdazong.direr.utils

/**
 * 手机号码工具
 */
object PhoneUtils {

    /**
     * 是否为大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    fun isMobileNO(mobile: String?): Boolean {
        return mobile != null && mobile.matches(Regex("^1[3-9]\\d{9}$"))
    }
}
