/*
 * Treats each child present after inflation as a tab. A click selects only that child and then
 * reports its index, counted from 0, to the listener with showPopup false. setTabLinearViewCheack
 * selects a tab from code without telling the listener.
 */
package com.bridarex.cqdazong.direr.base.baseview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 首页底部导航：布局中的每个子 View 是一个 Tab，点击时选中它并通知监听者（下标从 0 开始）
 */
class TabLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var listener: OnTabSelectedListener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only children present when inflation finishes get a click handler.
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener {
                setTabLinearViewCheack(i)
                listener?.onTabSelected(i, false)
            }
        }
    }

    /** 只把第 index 个 Tab 设为选中状态 */
    fun setTabLinearViewCheack(index: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == index
        }
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    interface OnTabSelectedListener {
        fun onTabSelected(index: Int, showPopup: Boolean)
    }
}
