package com.bridarex.cqdazong.direr.utils

import android.content.Context

/**
 * 设备与应用信息
 */
object DeviceUtil {

    /** 本应用的版本号（versionCode），读不到时为 0 */
    @JvmStatic
    fun getAppVersionCode(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }
}
