package com.bridarex.cqdazong.direr.base.baseother

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R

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

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun loadData()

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
        leftIV?.setOnClickListener { finish() }
        if (!TextUtils.isEmpty(TitleContent)) {
            findViewById<TextView>(R.id.tool_bar_title)?.text = TitleContent
        }
        findViewById<View>(R.id.tool_bar_righttext)?.visibility = if (rightShow) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        compositeSubscription.unsubscribe()
        super.onDestroy()
    }
}
