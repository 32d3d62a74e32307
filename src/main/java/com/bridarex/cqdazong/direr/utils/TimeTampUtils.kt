package com.bridarex.cqdazong.direr.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 时间工具：查询条件里的日期（yyyy-MM-dd）和时间（yyyy-MM-dd HH:mm:ss）
 */
object TimeTampUtils {

    private fun format(calendar: Calendar, pattern: String = "yyyy-MM-dd"): String =
            SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)

    /** 当前日期，如 开票日期 */
    fun getTime(): String = format(Calendar.getInstance())

    /**
     * 快捷时间段的起止日期：今天、昨天、明天，近三天、近一周（含今天），本月（1 号）
     */
    @JvmStatic
    fun getPeriodDate(period: String): String {
        val calendar = Calendar.getInstance()
        when (period) {
            "昨天" -> calendar.add(Calendar.DAY_OF_MONTH, -1)
            "明天" -> calendar.add(Calendar.DAY_OF_MONTH, 1)
            "近三天" -> calendar.add(Calendar.DAY_OF_MONTH, -2)
            "近一周" -> calendar.add(Calendar.DAY_OF_MONTH, -6)
            "本月" -> calendar.set(Calendar.DAY_OF_MONTH, 1)
        }
        return format(calendar)
    }

    /**
     * 出入库统计的起止日期：今天；本月 1 号；一个月前/二个月前 为上月/上上月 1 号，
     * 一个月后/二个月后 为该月最后一天；近三月、近六月 为往前推三个月、六个月的今天
     */
    fun getMyEtaDateString(period: String): String {
        val calendar = Calendar.getInstance()
        when (period) {
            "本月" -> calendar.set(Calendar.DAY_OF_MONTH, 1)
            "一个月前", "二个月前" -> {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.add(Calendar.MONTH, if (period == "一个月前") -1 else -2)
            }
            "一个月后", "二个月后" -> {
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.add(Calendar.MONTH, if (period == "一个月后") -1 else -2)
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            "近三月" -> calendar.add(Calendar.MONTH, -3)
            "近六月" -> calendar.add(Calendar.MONTH, -6)
        }
        return format(calendar)
    }

    /** 时间选择框选出的年月日时分，拼成 yyyy-MM-dd HH:mm:00 */
    @JvmStatic
    fun normToData(year: Int, month: Int, day: Int, hour: String?, minute: String?): String =
            String.format(Locale.getDefault(), "%04d-%02d-%02d %s:%s:00", year, month, day, hour, minute)
}
