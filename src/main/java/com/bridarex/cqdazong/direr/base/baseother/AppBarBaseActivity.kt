/*
 * Fills AppBaseActivity's initViews step by setting the layout from getContentView and then
 * calling initView; loadData follows afterwards.
 */
package com.bridarex.cqdazong.direr.base.baseother

import android.os.Bundle

/**
 * 带标题栏界面的基类：子类给出布局（getContentView），在 initView 中初始化控件，在 loadData 中加载数据
 */
abstract class AppBarBaseActivity : AppBaseActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(getContentView())
        initView(savedInstanceState)
    }

    /** 界面的布局 id */
    protected abstract fun getContentView(): Int

    protected abstract fun initView(savedInstanceState: Bundle?)
}
