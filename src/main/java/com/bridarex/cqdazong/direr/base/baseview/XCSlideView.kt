/*
 * Overlay panel that slides in from the left or right edge over an activity's content. create ties
 * it to an activity and setMenuView fills the panel. show attaches the overlay to
 * android.R.id.content on first use and animates the panel in from off screen; dismiss hides it
 * but leaves it attached. A half-transparent mask behind the panel closes it when tapped.
 */
package com.bridarex.cqdazong.direr.base.baseview

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 侧滑页：盖在界面之上、从屏幕一侧滑入的面板（如查询页的筛选条件）。
 * 用 create 建立，setMenuView 放入内容，show 显示，dismiss 收起
 */
class XCSlideView private constructor(context: Context, private val position: Positon) : FrameLayout(context) {

    enum class Positon { LEFT, RIGHT }

    /**
     * show needs this on its first call to find the content view; create and setMenuView set it.
     */
    private var activity: Activity? = null
    private val menuLayout = FrameLayout(context)
    /** 半透明遮罩，点击即收起 */
    private val maskView = View(context)

    /** 面板宽度（像素） */
    var menuWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT
        /**
         * JvmName gives the accessors the Java name menuWidth, so the setter doesn't clash with
         * setMenuWidth(Int) below.
         */
        @JvmName("menuWidth") get
        /**
         * Each set rebuilds the panel's layout params, pinned to START for LEFT and to END for
         * RIGHT; MATCH_PARENT covers the whole width.
         */
        @JvmName("menuWidth") set(value) {
            field = value
            menuLayout.layoutParams = LayoutParams(value, ViewGroup.LayoutParams.MATCH_PARENT,
                    if (position == Positon.LEFT) Gravity.START else Gravity.END)
        }

    /** 是否正在显示 */
    val isShow: Boolean
        /**
         * Counts as showing only while visible and attached; after dismiss it stays attached but
         * is GONE. The name isShowing keeps the getter apart from the isShow() function.
         */
        @JvmName("isShowing") get() = visibility == View.VISIBLE && parent != null

    init {
        maskView.setBackgroundColor(Color.parseColor("#80000000"))
        maskView.setOnClickListener { dismiss() }
        addView(maskView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // 面板本身吃掉点击，不漏到遮罩
        menuLayout.isClickable = true
        addView(menuLayout)
        // Runs the setter so the panel has its gravity-aware layout params before the first show.
        menuWidth = ViewGroup.LayoutParams.MATCH_PARENT
        // Hidden until show.
        visibility = View.GONE
    }

    fun isShow(): Boolean = isShow

    fun setMenuWidth(width: Int) {
        menuWidth = width
    }

    fun setMenuView(activity: Activity, view: View) {
        this.activity = activity
        menuLayout.removeAllViews()
        menuLayout.addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** 是否显示遮罩；不显示时面板以外的地方仍可点到下面的界面 */
    fun switchMaskView(show: Boolean) {
        maskView.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun show() {
        // Attached only once; later calls reuse the existing parent.
        if (parent == null) {
            // Throws NullPointerException when no activity was given through create or
            // setMenuView.
            activity!!.findViewById<ViewGroup>(android.R.id.content).addView(this,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // Keeps the overlay above content views that were added after it.
        bringToFront()
        visibility = View.VISIBLE
        // The panel starts one panel width off its edge, or one screen width for MATCH_PARENT,
        // which is negative. Example: width 600 on the left starts at -600 and slides to 0 over
        // 300 ms.
        val from = if (menuWidth > 0) menuWidth.toFloat() else resources.displayMetrics.widthPixels.toFloat()
        menuLayout.translationX = if (position == Positon.LEFT) -from else from
        menuLayout.animate().translationX(0f).setDuration(300).start()
    }

    fun dismiss() {
        // Hides at once; the next show resets the panel's offset before animating.
        visibility = View.GONE
    }

    companion object {
        fun create(activity: Activity, position: Positon): XCSlideView {
            val view = XCSlideView(activity, position)
            view.activity = activity
            return view
        }
    }
}
