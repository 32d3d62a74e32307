/*
 * Gives a text view a press animation: it shrinks to 95% scale when touched and grows back to full
 * size after release. On ACTION_DOWN the touch time is stored and the shrink starts. On ACTION_UP
 * a message is posted to a Handler, delayed so that the shrink has played for its full length, and
 * handling that message runs the grow-back. Both animations scale X and Y with two separate
 * animators that share one duration.
 */
package com.bridarex.cqdazong.direr.appsharelib.baseother

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class MyTextView : TextView {
    /**
     * Time of the last ACTION_DOWN in wall-clock milliseconds, read on ACTION_UP to measure how
     * long the press lasted.
     */
    private var downTime: Long = 0
    private var onTextClickListener: View.OnClickListener? = null
    /**
     * Length of each scale animation in milliseconds; it is also the shortest press after which
     * release restores the size with no delay.
     */
    private val duration = 160

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            // A new Handler is made for each event and is bound to the calling thread's looper, so
            // zoomIn runs on the thread that delivered the touch.
            val handler = object : Handler() {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    zoomIn(this@MyTextView)
                }
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downTime = System.currentTimeMillis()
                    zoomOut(this@MyTextView)
                }
                MotionEvent.ACTION_UP -> {
                    // Let the shrink animation finish before scaling back up
                    val upTime = System.currentTimeMillis()
                    // Example: a 60 ms press gives 60 - 160 = -100, so the grow-back waits 100 ms;
                    // a 200 ms press gives 40, so the delay is 0.
                    val waitDuration = upTime - downTime - duration
                    val delayTime = if (waitDuration >= 0) 0L else waitDuration
                    handler.sendEmptyMessageDelayed(0, Math.abs(delayTime))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returning the superclass result keeps normal click and selection handling; the animation
        // is only a side effect.
        return super.onTouchEvent(event)

    }

    /**
     * Grows the view from 0.95 back to 1 in steps of 0.01 at evenly spaced fractions, reversing
     * the keyframes of zoomOut.
     */
    private fun zoomIn(view: View) {
        val pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 0.95f),
                Keyframe.ofFloat(.2f, 0.96f),
                Keyframe.ofFloat(.4f, 0.97f),
                Keyframe.ofFloat(.6f, 0.98f),
                Keyframe.ofFloat(.8f, 0.99f),
                Keyframe.ofFloat(1f, 1f))
        val animatorX = ObjectAnimator.ofPropertyValuesHolder(view, pvhX).setDuration(duration.toLong())
        animatorX.start()
        val pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 0.95f),
                Keyframe.ofFloat(.2f, 0.96f),
                Keyframe.ofFloat(.4f, 0.97f),
                Keyframe.ofFloat(.6f, 0.98f),
                Keyframe.ofFloat(.8f, 0.99f),
                Keyframe.ofFloat(1f, 1f))
        val animatorY = ObjectAnimator.ofPropertyValuesHolder(view, pvhY).setDuration(duration.toLong())
        animatorY.start()
    }

    /**
     * Shrinks the view from 1 to 0.95, the scale that zoomIn starts from.
     */
    private fun zoomOut(view: View) {
        val pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.2f, 0.99f),
                Keyframe.ofFloat(.4f, 0.98f),
                Keyframe.ofFloat(.6f, 0.97f),
                Keyframe.ofFloat(.8f, 0.96f),
                Keyframe.ofFloat(1f, 0.95f))
        val animatorX = ObjectAnimator.ofPropertyValuesHolder(view, pvhX).setDuration(duration.toLong())
        animatorX.start()
        val pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.2f, 0.99f),
                Keyframe.ofFloat(.4f, 0.98f),
                Keyframe.ofFloat(.6f, 0.97f),
                Keyframe.ofFloat(.8f, 0.96f),
                Keyframe.ofFloat(1f, 0.95f))
        val animatorY = ObjectAnimator.ofPropertyValuesHolder(view, pvhY).setDuration(duration.toLong())
        animatorY.start()
    }
}
