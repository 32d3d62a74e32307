/*
 * Base activity whose onCreate calls initStatusBar, initViews and loadData in that order after
 * super.onCreate. Requests started through addSubscription, in plain or extension form, join
 * compositeSubscription and are all unsubscribed in onDestroy. It also gives the status bar height
 * and fills a title bar whose back button finishes the activity.
 */
package com.bridarex.cqdazong.direr.base.baseother

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.net.retrofit.RxUtils

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * 界面基类：onCreate 中先 initStatusBar，再 initViews、loadData；界面销毁时取消全部网络订阅
 */
abstract class AppBaseActivity : AppCompatActivity() {

    var subscription: Subscription? = null
    val compositeSubscription = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        initViews(savedInstanceState)
        loadData()
    }

    protected abstract fun initViews(savedInstanceState: Bundle?)

    protected abstract fun loadData()

    /** 当前界面作为 Context */
    val context: Context
        get() = this

    /** 系统状态栏高度（px），沉浸式状态栏时用来撑开顶部占位 */
    val statueBarHeight: Int
        get() {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // Returns 0 when the platform defines no status_bar_height.
            return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }

    /**
     * 发起网络请求：io 线程执行，结果回到主线程交给 subscriber；订阅随界面销毁一起取消
     */
    @Suppress("UNCHECKED_CAST")
    fun addSubscription(observable: Observable<*>, subscriber: Subscriber<*>) {
        // The casts drop the item types so any observable and subscriber pair can be joined, and
        // the types must agree at runtime.
        compositeSubscription.add((observable as Observable<Any?>)
                .compose(RxUtils.defaultSchedulers<Any?>())
                .subscribe(subscriber as Subscriber<Any?>))
    }

    /**
     * Hook that runs before initViews, so before any layout is set; empty by default.
     */
    open fun initStatusBar() {
    }

    /**
     * @param leftShow     左边返回按钮是否显示
     * @param TitleContent 标题栏文字
     * @param rightShow    右边按钮是否显示
     */
    open fun setTitleBar(leftShow: Boolean, TitleContent: String, rightShow: Boolean) {
        val leftIV = findViewById<ImageView>(R.id.tool_bar_back)
        leftIV?.visibility = if (leftShow) View.VISIBLE else View.GONE
        // A tap on the back button finishes this activity.
        leftIV?.setOnClickListener { finish() }
        // An empty title keeps the text already in the layout.
        if (!TextUtils.isEmpty(TitleContent)) {
            findViewById<TextView>(R.id.tool_bar_title)?.text = TitleContent
        }
        // A layout without one of these ids just skips that part.
        findViewById<View>(R.id.tool_bar_righttext)?.visibility = if (rightShow) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Unsubscribing before super.onDestroy keeps callbacks from reaching the destroyed
        // activity. The composite then stays unsubscribed, so later additions are cancelled at
        // once.
        compositeSubscription.unsubscribe()
        super.onDestroy()
    }

    /** 同 addSubscription(observable, subscriber)，写成请求之后的调用 */
    @JvmName("addSubscriptionTo")
    fun Observable<*>.addSubscription(subscriber: Subscriber<*>) {
        // Calls the two-argument member. JvmName gives this a separate Java name, since on the JVM
        // both take an Observable and a Subscriber.
        addSubscription(this, subscriber)
    }
}
