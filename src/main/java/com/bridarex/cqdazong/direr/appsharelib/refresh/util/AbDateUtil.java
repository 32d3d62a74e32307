/*
 * Formats the current moment with a SimpleDateFormat pattern in the default locale, creating a new
 * formatter on each call.
 */
package com.bridarex.cqdazong.direr.appsharelib.refresh.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class AbDateUtil {

    /** 按格式（如 HH:mm）取当前时间 */
    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
