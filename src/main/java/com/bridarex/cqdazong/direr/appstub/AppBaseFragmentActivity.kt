/*
 * Base activity that calls initViews and then loadData right after super.onCreate, and
 * unsubscribes every request in compositeSubscription when destroyed. No layout is set here, so
 * initViews must set it.
 */
package com.bridarex.cqdazong.direr.appstub

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import rx.subscriptions.CompositeSubscription

/**
 * 放 Fragment 的界面基类：onCreate 中先 initViews、再 loadData；界面销毁时取消全部网络订阅
 */
abstract class AppBaseFragmentActivity : AppCompatActivity() {

    val compositeSubscription = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews(savedInstanceState)
        loadData()
    }

    protected abstract fun initViews(savedInstanceState: Bundle?)

    protected abstract fun loadData()

    override fun onDestroy() {
        // An unsubscribed composite stays so, and anything added later is cancelled at once.
        compositeSubscription.unsubscribe()
        super.onDestroy()
    }
}
