package com.bridarex.cqdazong.direr.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * 界面跳转工具
 */
object ActivityUtils {

    /**
     * 跳转到 cls 界面
     * @param isFinish 跳转后是否关闭当前界面
     */
    fun goForward(activity: Activity, cls: Class<*>, isFinish: Boolean) {
        goForward(activity, cls, null, isFinish)
    }

    /**
     * 带参数跳转到 cls 界面，bundle 作为 Intent 的 extras 传过去
     * @param isFinished 跳转后是否关闭当前界面
     */
    fun goForward(activity: Activity, cls: Class<*>, bundle: Bundle?, isFinished: Boolean) {
        val intent = Intent(activity, cls)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent)
        if (isFinished) {
            activity.finish()
        }
    }
}
