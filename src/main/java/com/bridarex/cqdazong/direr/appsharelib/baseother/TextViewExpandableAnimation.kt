/*
 * A TextView that switches between two lines with an end ellipsis and unlimited lines. The
 * isShrink flag sets maxLines through showState. Each click flips the flag and sends the new value
 * to the listener. resetState sets the flag without notifying.
 */
package com.bridarex.cqdazong.direr.appsharelib.baseother

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/**
 * 可展开的文字：收起时只显示前几行（末尾省略），点击在收起与展开之间切换，并把新状态告诉 OnStateChangeListener
 */
class TextViewExpandableAnimation(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private var isShrink = true
    private var onStateChangeListener: OnStateChangeListener? = null

    interface OnStateChangeListener {
        fun onStateChange(isShrink: Boolean)
    }

    init {
        ellipsize = TextUtils.TruncateAt.END
        showState()
        setOnClickListener {
            isShrink = !isShrink
            showState()
            onStateChangeListener?.onStateChange(isShrink)
        }
    }

    fun setOnStateChangeListener(onStateChangeListener: OnStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener
    }

    /** 按给定状态显示（复用的行显示其条目的状态） */
    fun resetState(isShrink: Boolean) {
        this.isShrink = isShrink
        showState()
    }

    private fun showState() {
        // Int.MAX_VALUE lifts the line limit, so the full text shows when expanded.
        maxLines = if (isShrink) SHRINK_LINES else Int.MAX_VALUE
    }

    companion object {
        private const val SHRINK_LINES = 2
    }
}
