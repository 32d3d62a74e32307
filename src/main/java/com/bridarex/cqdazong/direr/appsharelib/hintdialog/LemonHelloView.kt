/*
 * Builds a non-cancelable dialog from a LemonHelloInfo. It hides the title or text view when that
 * text is empty and adds one equal-width button per action, in list order. Nothing closes the
 * dialog by itself. Each button passes this view to its delegate, which can call hide.
 */
package com.bridarex.cqdazong.direr.appsharelib.hintdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.bridarex.cqdazong.direr.appsharelib.R

/**
 * 提示框的视图：标题、正文，下方一排按钮，点按钮交给各自的回调（回调里用 hide 关闭）
 */
class LemonHelloView(context: Context, private val info: LemonHelloInfo) {

    private val dialog = Dialog(context)

    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.lemon_hello_layout)
        // Clears the default window background so only the layout's own drawing shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The back key cannot dismiss it, so closing depends on a delegate calling hide.
        dialog.setCancelable(false)
        val titleView = dialog.findViewById<TextView>(R.id.lemon_hello_title)
        titleView.text = info.titleText
        titleView.visibility = if (TextUtils.isEmpty(info.titleText)) View.GONE else View.VISIBLE
        val contentView = dialog.findViewById<TextView>(R.id.lemon_hello_content)
        contentView.text = info.contentText
        contentView.visibility = if (TextUtils.isEmpty(info.contentText)) View.GONE else View.VISIBLE
        val actionsLayout = dialog.findViewById<LinearLayout>(R.id.lemon_hello_actions)
        for (action in info.actions) {
            val button = Button(context)
            button.text = action.title
            button.setTextColor(action.titleColor)
            button.setBackgroundColor(Color.TRANSPARENT)
            // Hands over this view so the delegate can close the dialog, plus the info and the
            // tapped action.
            button.setOnClickListener { action.delegate.onClick(this, info, action) }
            // Width 0 with weight 1 splits the row equally. For example, two buttons get half
            // each.
            actionsLayout.addView(button, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun show() {
        dialog.show()
    }

    /** 关闭提示框 */
    fun hide() {
        dialog.dismiss()
    }
}
