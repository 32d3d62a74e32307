/*
 * Groups thousands and keeps one decimal. For example, 1234.56 becomes "1,234.6 %" with
 * default-locale separators.
 */
package com.bridarex.cqdazong.direr.appsharelib.charting.formatter;

import java.text.DecimalFormat;

/**
 * 把值显示为百分数：一位小数加 " %"，如 30 显示为 "30.0 %"
 */
public class PercentFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
