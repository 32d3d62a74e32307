/*
 * Shows a RecyclerView in a focusable PopupWindow at window coordinates worked out from the
 * anchor's getLocationInWindow. The list and popup are built once, from the builder. Each show
 * variant adds an offset to the anchor's position. That offset uses the builder's size, or the
 * list's measured size when that size is not positive. Touches outside close the popup, as does
 * dismiss.
 */
package com.bridarex.cqdazong.direr.appsharelib.indicatordialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

/**
 * 下拉列表框：靠在某个控件旁弹出的列表（如筛选项的可选值），点外面或选中后 dismiss 收起
 */
class IndicatorDialog internal constructor(context: Context, private val builder: IndicatorBuilder) {

    private val popup: PopupWindow

    init {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = builder.layoutManager ?: LinearLayoutManager(context)
        recyclerView.adapter = builder.adapter
        recyclerView.setBackgroundColor(builder.bgColor)
        popup = PopupWindow(recyclerView, builder.width, builder.height, true)
        popup.setBackgroundDrawable(ColorDrawable(builder.bgColor))
        popup.isOutsideTouchable = true
    }

    fun isShowing(): Boolean = popup.isShowing

    /** 按设置的箭头方向在控件下方或上方弹出 */
    fun show(view: View?) {
        // BOTTOM puts the popup above the anchor. Any other direction offsets y by the anchor's
        // height, so the popup's top meets the anchor's bottom.
        if (builder.arrowDirection == IndicatorBuilder.BOTTOM) showUp(view) else showAt(view!!, view.height)
    }

    /** 在控件上方弹出 */
    fun showUp(view: View?) {
        // Moves up by the popup's own height so its bottom edge meets the anchor's top. With a
        // wrap-content height, that height comes from measuring the list.
        showAt(view!!, -popupHeight())
    }

    /** 盖在控件中间弹出 */
    fun showCenter(view: View?) {
        // Example: an anchor 100 px tall and a popup 40 px tall give an offset of (100 - 40) / 2 =
        // 30, so the popup is centred vertically on the anchor.
        showAt(view!!, (view.height - popupHeight()) / 2)
    }

    /** 与控件居中对齐，在其下方（above 为 true 时在上方）弹出，再按 xOff、yOff 偏移 */
    fun showCenterPopup(view: View?, xOff: Int, yOff: Int, above: Boolean) {
        val anchor = view!!
        // Example: an anchor at x 50 and 200 px wide, with a popup 120 px wide, gives x = 50 + 40
        // + xOff.
        val x = location(anchor)[0] + (anchor.width - popupWidth()) / 2 + xOff
        val y = location(anchor)[1] + (if (above) -popupHeight() else anchor.height) + yOff
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }

    /** 在控件左边弹出 */
    fun showAsLeft(view: View?) {
        // The popup's right edge meets the anchor's left edge, and its top lines up with the
        // anchor's top.
        popup.showAtLocation(view!!, Gravity.NO_GRAVITY, location(view)[0] - popupWidth(), location(view)[1])
    }

    fun dismiss() {
        popup.dismiss()
    }

    private fun showAt(view: View, offsetY: Int) {
        // Only GRAVITY_CENTER centres the popup horizontally on the anchor; any other gravity
        // lines up the left edges.
        val x = if (builder.gravity == IndicatorBuilder.GRAVITY_CENTER) location(view)[0] + (view.width - popupWidth()) / 2 else location(view)[0]
        popup.showAtLocation(view, Gravity.NO_GRAVITY, x, location(view)[1] + offsetY)
    }

    private fun location(view: View): IntArray = IntArray(2).also { view.getLocationInWindow(it) }

    private fun popupWidth(): Int = if (builder.width > 0) builder.width else measureContent().measuredWidth

    private fun popupHeight(): Int = if (builder.height > 0) builder.height else measureContent().measuredHeight

    /**
     * Measures the list with an unspecified height, and an exact width when one is set, so a
     * wrap-content popup can be positioned before it is shown. The adapter's current items decide
     * the result.
     */
    private fun measureContent(): View {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val widthSpec = if (builder.width > 0) View.MeasureSpec.makeMeasureSpec(builder.width, View.MeasureSpec.EXACTLY) else unspecified
        val content = popup.contentView
        content.measure(widthSpec, unspecified)
        return content
    }

    /** 同 isShowing()，供按属性读取的调用处 */
    val isShowing: Boolean
        /**
         * Renamed for Java so this getter does not clash with the isShowing() function of the same
         * JVM name.
         */
        @JvmName("isShowingNow") get() = popup.isShowing
}
