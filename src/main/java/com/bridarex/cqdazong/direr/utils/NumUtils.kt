package com.bridarex.cqdazong.direr.utils

import java.math.BigDecimal

/**
 * 数值计算：用十进制相加，避免 0.1 + 0.2 这类浮点误差累积到重量汇总里
 */
object NumUtils {

    /** 两数之和，按十进制精确相加 */
    fun addDouble(a: Double, b: Double): Double {
        return BigDecimal(a.toString()).add(BigDecimal(b.toString())).toDouble()
    }
}
