/*
 * Collects the settings of a drop-down list popup through chained setters that each return the
 * same builder. create hands the builder itself to IndicatorDialog, which reads the list, colour
 * and popup size in its constructor. arrowDirection, gravity, width and height are read again on
 * every show. context must be non-null by the time create is called, or the !! throws.
 */
package com.bridarex.cqdazong.direr.appsharelib.indicatordialog

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView

/**
 * 下拉列表框的设置：宽高（像素）、箭头方向（TOP 在控件下方弹出，BOTTOM 在上方）、背景色、
 * 对齐方式（GRAVITY_CENTER 与控件居中，否则左对齐）、列表的布局管理器和适配器
 */
class IndicatorBuilder(private val context: Context?) {
    /**
     * WRAP_CONTENT is negative, so IndicatorDialog treats any size that is not positive as
     * "measure the list" when placing the popup.
     */
    internal var width = RecyclerView.LayoutParams.WRAP_CONTENT
    internal var height = RecyclerView.LayoutParams.WRAP_CONTENT
    internal var arrowDirection = TOP
    internal var bgColor = Color.WHITE
    internal var gravity = 0
    internal var layoutManager: RecyclerView.LayoutManager? = null
    internal var adapter: RecyclerView.Adapter<*>? = null

    fun width(width: Int): IndicatorBuilder = apply { this.width = width }

    fun height(height: Int): IndicatorBuilder = apply { this.height = height }

    fun ArrowDirection(direction: Int): IndicatorBuilder = apply { arrowDirection = direction }

    fun bgColor(color: Int): IndicatorBuilder = apply { bgColor = color }

    fun gravity(gravity: Int): IndicatorBuilder = apply { this.gravity = gravity }

    /** 箭头在边上的位置比例；这里的列表框不画箭头，设了不起作用 */
    fun ArrowRectage(rectage: Float): IndicatorBuilder = this

    fun layoutManager(layoutManager: RecyclerView.LayoutManager): IndicatorBuilder = apply { this.layoutManager = layoutManager }

    fun adapter(adapter: RecyclerView.Adapter<*>): IndicatorBuilder = apply { this.adapter = adapter }

    fun create(): IndicatorDialog = IndicatorDialog(context!!, this)

    companion object {
        // Only BOTTOM changes placement; TOP and any other value show the popup below the anchor.
        const val TOP = 12
        const val BOTTOM = 13
        const val GRAVITY_CENTER = 689
    }
}
