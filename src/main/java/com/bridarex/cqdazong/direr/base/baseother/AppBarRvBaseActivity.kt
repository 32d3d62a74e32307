package com.bridarex.cqdazong.direr.base.baseother

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.bridarex.cqdazong.direr.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 带标题栏和列表的界面基类：整页是一个 RecyclerView，子类在 initAddLayout 中把各部分布局作为头部加入 adapter。
 * 顺序：setContentView → initView（取参数、设标题）→ initAddLayout → loadData
 */
abstract class AppBarRvBaseActivity : AppBaseActivity() {

    /** 整页列表的适配器，只放子类加入的头部布局 */
    val adapter: BaseQuickAdapter<Any> = object : BaseQuickAdapter<Any>(0, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: Any) {
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(setContentViewID())
        val recyclerView = findViewById<RecyclerView>(R.id.appbar_rv)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        initView(savedInstanceState)
        initAddLayout()
    }

    /** 界面布局，需含 id 为 appbar_rv 的 RecyclerView 和标题栏 */
    open fun setContentViewID(): Int = R.layout.act_appbar_rv_layout

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initAddLayout()

    override fun loadData() {
    }

    /** 参数改名，供子类按名传参（havaBack = …, title = …, havaRight = …） */
    override fun setTitleBar(havaBack: Boolean, title: String, havaRight: Boolean) {
        super.setTitleBar(havaBack, title, havaRight)
    }
}
