/*
 * Base activity offering only a connectivity check; each subclass sets its own layout in onCreate.
 */
package com.bridarex.cqdazong.direr.base.baseother

import android.content.Context
import android.net.ConnectivityManager
import android.support.v7.app.AppCompatActivity

/**
 * 简单界面的基类：子类自己在 onCreate 中设置布局
 */
abstract class BaseActivity : AppCompatActivity() {

    /** 当前是否有可用的网络连接 */
    fun isNetworkConnected(): Boolean {
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // With no active network the info is null and the result is false.
        return info != null && info.isConnected
    }
}
