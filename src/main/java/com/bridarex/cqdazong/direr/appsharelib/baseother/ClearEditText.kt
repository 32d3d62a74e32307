/*
 * An EditText that shows a clear icon as its right compound drawable only while it has focus and
 * holds text. Tapping the icon area empties it. init picks the drawable, sets its bounds, hides
 * it, and registers the view as its own focus listener and text watcher. Focus and text callbacks
 * then toggle the icon through setClearIconVisible. The companion also provides a horizontal shake
 * animation.
 */
package com.bridarex.cqdazong.direr.appsharelib.baseother

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.EditText

import com.bridarex.cqdazong.direr.appsharelib.R

/**
 * 带清除按钮的输入框
 */
class ClearEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle:Int = android.R.attr.editTextStyle) : EditText(context, attrs, defStyle), View.OnFocusChangeListener, TextWatcher{

    /*删除按钮的引用*/
    private var mClearDrawable: Drawable? = null
    /*控件是否有焦点*/
    private var hasFoucs = false

    init {
        init()
    }

    private fun init() {
        //获取EditText的DrawableRight,右边，假如没有图片，获取到就是null
        mClearDrawable = getCompoundDrawables()[2]
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.clearedittext_delete_selector)
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // intrinsic width and height.
        mClearDrawable!!.setBounds(0, 0, mClearDrawable!!.intrinsicWidth, mClearDrawable!!.intrinsicHeight)
        //默认设置隐藏图标
        setClearIconVisible(false)
        // 设置焦点改变的监听
        setOnFocusChangeListener(this)
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this)
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置，在EditText的宽度，减去Clearedit的图标到控件右边的间距
     * 减去图标的宽度，就是我们点击图标的位置
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.getAction()) {
            // The right drawable is non-null only while the icon is shown, so taps are ignored
            // while it is hidden.
            MotionEvent.ACTION_UP -> if (getCompoundDrawables()[2] != null) {
                // The hit zone lies between the icon's left and right edges, for example width
                // 300, paddingRight 10 and a 24 px icon give totalPaddingRight 34, so x must be
                // between 266 and 290.
                val touchable = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()
                if (touchable) {
                    // Clearing fires onTextChanged, which hides the icon again while focused.
                    this.setText("")
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        this.hasFoucs = hasFocus
        if (hasFocus) {
            // Gaining focus on text that is already filled shows the icon at once, and losing
            // focus always hides it.
            setClearIconVisible(if (getText().length > 0) true else false)
        } else {
            setClearIconVisible(false)
        }
    }

    /**
     * 设置删除图标的显示与隐藏
     */
    protected fun setClearIconVisible(visible: Boolean) {
        val right = if (visible) mClearDrawable else null
        // The other three drawables are read back and kept, so only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], //
                getCompoundDrawables()[1], right, getCompoundDrawables()[3])
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Without the focus check, text set in code on an unfocused field would show the icon.
        if (hasFoucs) {
            setClearIconVisible(s.length > 0)
        }
    }

    fun hasFoucs() : Boolean {
        return hasFoucs
    }

    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * 晃动动画
     */
    companion object {

        // 默认为1秒
        fun shakeAnimation(counts: Int): Animation {
            // Moves from 0 to 10 px on x only, and the CycleInterpolator turns this into counts
            // sine swings to either side within the 1000 ms duration.
            val translateAnimation = TranslateAnimation(0f, 10f, 0f, 0f)
            translateAnimation.setInterpolator(CycleInterpolator(counts.toFloat()))
            translateAnimation.setDuration(1000)
            return translateAnimation
        }
    }

    /**
     * 设置晃动动画
     */
    fun setShakeAnimation(){
        /*设置EditText的显示动画*/
        this.startAnimation(shakeAnimation(5))
    }

}
