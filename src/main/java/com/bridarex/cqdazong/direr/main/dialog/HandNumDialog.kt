/*
 * Shows an untitled, full-width confirmation dialog with a message, a confirm button, an optional
 * stop button and a cancel button. Confirm reports true and stop reports false to the listener,
 * and cancel only dismisses. initViews reads the message text and the stop-button choice once,
 * when the view is built. So setDialogData must be called before the dialog creates its view for
 * those values to appear, while the listener is looked up at each click.
 */
package com.bridarex.cqdazong.direr.main.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.bridarex.cqdazong.direr.R

class HandNumDialog : DialogFragment() {
    private var contentView: View?=null
    /**
     * When true, the stop button is hidden; the default false keeps it visible.
     */
    private var tenDayOut=false//是否显示前十天出库
    private var content: String?=""
    interface HandNumResult{
        fun isConfirm(confirm:Boolean)
    }
    private var listener:HandNumResult?=null

    private var tv_confirm: TextView?=null
    private var tv_stop: TextView?=null
    private var tv_connect: TextView?=null
    private var tv_cancel: TextView?=null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated from the activity's inflater with a null parent, so the root's layout params
        // are not applied; onResume sets the window size instead.
        contentView = this.activity.layoutInflater.inflate(R.layout.hand_num_dialog, null)
        initViews(contentView!!)
        return contentView
    }

    private fun initViews(view: View) {
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        tv_content.text=content
        // Tapping confirm or stop before setDialogData has supplied a listener does nothing.
        // Neither button dismisses the dialog, so closing it is up to the listener.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { listener?.isConfirm(true) }
        view.findViewById<TextView>(R.id.tv_stop).setOnClickListener { listener?.isConfirm(false) }
        // GONE rather than INVISIBLE, so the hidden stop button takes no space in the row.
        if (tenDayOut){
            view.findViewById<TextView>(R.id.tv_stop).visibility=View.GONE
        }else{
            view.findViewById<TextView>(R.id.tv_stop).visibility=View.VISIBLE
        }

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }

    }

    override fun onResume() {
        super.onResume()
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // Makes the window as wide as the screen in pixels (for example 1080 on a 1080-pixel-wide
        // display) and keeps the height already in its attributes; the dialog window exists by
        // onResume.
        dialog.window!!.setLayout(dm.widthPixels, dialog.window!!.attributes.height)
    }

    /**
     * @param content 显示的内容
     * @param isTenDayOut 是否是前十天的订单出库
     */
    fun setDialogData(content: String?,isTenDayOut:Boolean,listener: HandNumResult){
        this.tenDayOut=isTenDayOut
        this.content=content
        this.listener=listener
    }
}
