/*
 * Builds a details screen by setting the title bar, then inflating a layout and adding it as the
 * header of the adapter that AppBarRvBaseActivity provides.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.myeta

import android.os.Bundle
import android.view.View

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity

/**
 * description：我的效益具体显示页面
 */
class MyEtaDetailsActivity : AppBarRvBaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "效益详情", false)
    }

    /**
     * 根据需要添加的layout进行重写操作
     */
    override fun initAddLayout() {
        // Inflated with a null parent because the adapter, not a view group, takes ownership of it
        // as a header.
        val headerView=layoutInflater.inflate(R.layout.act_myetadtails_layout,null)

        initOneViews(headerView)

        adapter.addHeaderView(headerView)
    }

    /**
     * 初始化头部
     */
    private fun initOneViews(headerView: View) {

    }

}
