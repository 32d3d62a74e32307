/*
 * Formats the current date and time into fixed patterns, and parses date strings back into Date.
 * Each property reads the device clock afresh whenever it is accessed. Each format or parse builds
 * a new SimpleDateFormat in the default locale and time zone, so no formatter is shared between
 * calls. One instance lives in the companion object and is handed out by getInstance.
 */
package com.bridarex.cqdazong.direr.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateUtil {
    /**
     * Year-month-day with dashes, for example 2013-07-29.
     */
    fun format(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd").format(date)
    }

    private fun format(date: Date, format: String): String {
        return SimpleDateFormat(format).format(date)
    }

    @Throws(ParseException::class)
    private fun parse(date: String, format: String): Date {
        return SimpleDateFormat(format).parse(date)
    }

    //获取格式化的日期
    val today: String
        get() = format(Date())

    //获取格式化时间
    val time: String
        get() = format(Date(), "yyyy-MM-dd HH:mm:ss")
    //获取格式化时间
    val timeNoSeparate: String
        get() = format(Date(), "yyyyMMddHHmmss")

    val now: String
        get() {
            val myDate = Date()
            val c1 = Calendar.getInstance(Locale.getDefault())
            val c2 = Calendar.getInstance(Locale.getDefault())
            val dateTmp = Calendar.getInstance(Locale.getDefault())
            val dateTmp2 = Calendar.getInstance(Locale.getDefault())
            // The current date as eight digits, for example 20130729.
            return format(myDate, "yyyyMMdd")
        }

    /**
     * 将指定的日期转换为Date日期
     *
     * @param param String 日期字符串，格式为2013-07-29 09:25:24，或者2013-07-29
     * @return Date 日期
     */
    fun format(param: String): Date {
        var tempDate: Date? = null
        try {
            var param = param
            // Adding a space and then cutting at the first space keeps only the date part, so both
            // "2013-07-29 09:25:24" and "2013-07-29" become "2013-07-29".
            param = "$param "
            param = param.substring(0, param.indexOf(" "))
            tempDate = parse(param, "yyyy-MM-dd")
        } catch (e: Exception) {
            // Any failure, such as a parse error, comes out as IllegalArgumentException with the
            // original exception as its cause.
            throw IllegalArgumentException(e)
        }

        // Parse errors are rethrown above with their cause, so tempDate is set when this line runs.
        return tempDate!!
    }

    /**
     * 获取当前月份的String形式
     *
     * @return String
     */
    val stringMonth: String
        get() {
            val calendar = Calendar.getInstance()
            // Calendar.MONTH counts from 0, so one is added. Months below 10 get a leading zero,
            // so March gives "03".
            return if (calendar.get(Calendar.MONTH) + 1 < 10) {
                "0" + (calendar.get(Calendar.MONTH) + 1)
            } else {
                (calendar.get(Calendar.MONTH) + 1).toString()
            }
        }

    /**
     * 获取当前天数的String形式
     *
     * @return String
     */
    val stringDay: String
        get() {
            val calendar = Calendar.getInstance()
            // Days below 10 get a leading zero, so the 5th gives "05".
            return if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                "0" + calendar.get(Calendar.DAY_OF_MONTH)
            } else {
                "" + calendar.get(Calendar.DAY_OF_MONTH)
            }
        }

    /**
     * 获取当前年份
     */
    val year: Int
        get() {
            val calendar = Calendar.getInstance()
            return calendar.get(Calendar.YEAR)
        }

    /**
     * 近三个月月份的第一个月
     */
    val jNearThreeMonth: Int
        get() {
            val calendar = Calendar.getInstance()
            // Gives the first month of the three months ending now. In May (5) it gives 3. In
            // February it wraps to 12, and in January to 11, in the previous year.
            return if (calendar.get(Calendar.MONTH) + 1 > 2) {
                calendar.get(Calendar.MONTH) + 1 - 2
            } else if (calendar.get(Calendar.MONTH) + 1 == 2) {
                12
            } else if (calendar.get(Calendar.MONTH) + 1 == 1) {
                11
            } else {
                0
            }
        }
    /**
     * 获取当前月份
     */
    val month:Int
        get(){
            val calendar = Calendar.getInstance()
            // Gives 1 to 12, because Calendar.MONTH is zero-based.
            return calendar.get(Calendar.MONTH) + 1-0
        }
    /**
     * 获取当前月份的第几天
     */
    val day:Int
        get(){
            val calendar = Calendar.getInstance()
            // Gives the day of the month, from 1 up to the length of the month.
            return calendar.get(Calendar.DAY_OF_MONTH)
        }


    /**
     * Created when the class loads, so getInstance returns the same object on every call.
     */
    companion object {
        //定义静态变量
        private val instance = DateUtil()

        //用于获取单例对象

        fun getInstance(): DateUtil = instance
    }
}
