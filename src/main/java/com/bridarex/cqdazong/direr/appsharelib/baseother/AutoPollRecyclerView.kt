/*
 * A RecyclerView that scrolls itself. start() posts an AutoPollTask, which scrolls 2 px on each
 * axis and reposts itself every TIME_AUTO_POLL ms while both running and canRun are true. stop()
 * clears running and removes the pending task. A touch down pauses it, and a release or cancel
 * restarts it once start has set canRun.
 */
package com.bridarex.cqdazong.direr.appsharelib.baseother

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

import java.lang.ref.WeakReference

/**
 * 功能：无限轮播的自定义 RecyclerView
 */
class AutoPollRecyclerView(context: Context, attr : AttributeSet?) : RecyclerView(context, attr) {
    companion object {
        /**
         * Delay in milliseconds between two 2 px scroll steps.
         */
        private var TIME_AUTO_POLL : Long = 1600
    }
    private var running : Boolean = false
    private var canRun : Boolean = false

    //使用静态内部类，有效避免内存泄漏
    class AutoPollTask(reference : AutoPollRecyclerView) : Runnable {
        /**
         * A weak reference lets a still-posted task avoid keeping a detached view alive, and run()
         * simply ends if the view is gone.
         */
        private val mReference : WeakReference<AutoPollRecyclerView> = WeakReference(reference)
        override fun run() {
            val recyclerView: AutoPollRecyclerView? = mReference.get()

            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(2, 2)
                // Reposting here is what makes the task a loop, and clearing running breaks it at
                // the next step.
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL)

            }
        }
    }


    internal var autoPollTask  = AutoPollTask(this)

    /**
     * 开始轮播
     */
    fun start() {
        if (running) {
            // Removing the pending task first prevents two chains from posting at once and
            // doubling the scroll speed.
            stop()
        }

        canRun = true
        running = true
        postDelayed(autoPollTask, TIME_AUTO_POLL)

    }

    /**
     * 停止轮播
     */
    fun stop() {
        running = false
        removeCallbacks(autoPollTask)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN ->  //手指拖拽时停止轮播
            {
                if (running) stop()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_CANCEL ->  //当手指松开时开启轮播，如果设置了限制，则判断开关
            {
                // canRun is never set back to false here, so after the first start every finger
                // release resumes scrolling.
                if (canRun) start()
            }
        }
        return super.onTouchEvent(e)
    }
}
