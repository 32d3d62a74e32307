/*
 * Builds a vertical layout with a multi-line EditText above a counter TextView. The counter
 * refreshes after every text change and when show() is called. The fluent setters only store
 * values, so the length limit set by setLength takes effect only when show() installs the filter.
 */
package com.bridarex.cqdazong.direr.appsharelib.baseother

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 限字数的多行输入框：下方显示已输入字数（"Singular"）或剩余字数，边框为给定的颜色；
 * 各项设置后调用 show() 生效
 */
class LimitInputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val editText = EditText(context)
    private val countText = TextView(context)
    /**
     * Read by both the length filter and the counter. It stays at 100 until setLength is called.
     */
    private var maxLength = 100
    private var type = "Singular"

    init {
        orientation = VERTICAL
        editText.gravity = Gravity.TOP or Gravity.START
        countText.gravity = Gravity.END
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(countText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Refreshes the counter after each edit, so typing keeps it current without further calls.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showCount()
            }
        })
    }

    /** 输入的内容 */
    val editTextString: String
        get() = editText.text.toString()

    fun setEtHint(hint: String): LimitInputView {
        editText.hint = hint
        return this
    }

    fun setEtMinHeight(minHeight: Int): LimitInputView {
        editText.minHeight = minHeight
        return this
    }

    /** 最多字数 */
    fun setLength(length: Int): LimitInputView {
        maxLength = length
        return this
    }

    /** "Singular"：显示已输入字数；其他：显示剩余字数 */
    fun setType(type: String): LimitInputView {
        this.type = type
        return this
    }

    /**
     * The layout's colored background shows through the 2-pixel padding around the white EditText
     * and forms the border. parseColor throws on a string it cannot parse.
     */
    fun setLineColor(color: String): LimitInputView {
        setBackgroundColor(Color.parseColor(color))
        setPadding(2, 2, 2, 2)
        editText.setBackgroundColor(Color.WHITE)
        return this
    }

    fun show() {
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        showCount()
    }

    private fun showCount() {
        val length = editText.text.length
        // For example, with maxLength 100 and 30 characters typed, "Singular" shows "30/100" and
        // any other type shows "70".
        countText.text = if (type == "Singular") "$length/$maxLength" else "${maxLength - length}"
    }
}
