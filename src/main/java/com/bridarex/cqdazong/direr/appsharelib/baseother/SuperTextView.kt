/*
 * A TextView whose whole text is read and written as leftString, with a setter that returns the
 * view for chaining.
 */
package com.bridarex.cqdazong.direr.appsharelib.baseother

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * 设置项一行：左侧文字（leftString）
 */
class SuperTextView : TextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** 左侧文字 */
    var leftString: String
        get() = text.toString()
        set(value) {
            text = value
        }

    fun setLeftString(leftString: String?): SuperTextView {
        // A null argument becomes an empty string.
        text = leftString ?: ""
        return this
    }
}
