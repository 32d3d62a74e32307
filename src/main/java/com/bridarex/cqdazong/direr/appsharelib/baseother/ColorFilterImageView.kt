/*
 * An ImageView that registers itself as its own touch listener. While the finger is down or moving
 * it applies a translucent black color filter, and it clears the filter on any other action, such
 * as up or cancel. Returning false from onTouch leaves normal touch and click handling to run.
 */
package com.bridarex.cqdazong.direr.appsharelib.baseother

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

/**
 * 按下时加深颜色的 ImageView
 */
class ColorFilterImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ImageView(context, attrs, defStyle), View.OnTouchListener {

    init {
        init()
    }

    private fun init() {
        setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN && event.action != MotionEvent.ACTION_MOVE) {
            (v as ImageView).clearColorFilter()
        } else {
            (v as ImageView).setColorFilter(Color.parseColor("#77000000"))
        }
        return false
    }

}
