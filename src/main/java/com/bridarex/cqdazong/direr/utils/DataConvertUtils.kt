package com.bridarex.cqdazong.direr.utils

/**
 * 数据转换：服务器返回的字段可能为空或格式不对，显示和发送前统一换成默认值
 */
object DataConvertUtils {

    /** 为空（null 或空串）时返回默认文字，否则返回其文字 */
    fun StringIsNullConvert(value: Any?, defaultValue: String): String {
        val text = value?.toString()
        return if (text.isNullOrEmpty()) defaultValue else text
    }

    /** 为空时返回默认值（可为 null，用作请求参数时即不发送该项），否则原样返回 */
    fun StringIsNull(value: Any?, defaultValue: Any?): Any? {
        return if (value?.toString().isNullOrEmpty()) defaultValue else value
    }

    /** 转成整数，为空或不是数字时返回默认值 */
    fun IntIsNullConvert(value: Any?, defaultValue: Int): Int {
        if (value is Number) return value.toInt()
        return value?.toString()?.trim()?.toIntOrNull() ?: defaultValue
    }

    /** 转成小数，为空或不是数字时返回默认值 */
    fun DoubleIsNullConvert(value: Any?, defaultValue: Double): Double {
        if (value is Number) return value.toDouble()
        return value?.toString()?.trim()?.toDoubleOrNull() ?: defaultValue
    }

    /** 同上，默认值为字符串时结果也是字符串（Java 的调用处传 null 作默认值，只见上一个） */
    @JvmName("StringIsNullText")
    fun StringIsNull(value: Any?, defaultValue: String): String {
        return if (value?.toString().isNullOrEmpty()) defaultValue else value.toString()
    }
}
