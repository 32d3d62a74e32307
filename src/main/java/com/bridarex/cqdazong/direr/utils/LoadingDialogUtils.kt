package com.bridarex.cqdazong.direr.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import com.bridarex.cqdazong.direr.R

/**
 * 加载等待框
 */
object LoadingDialogUtils {

    /**
     * 白底的加载框：转圈加上提示文字
     * @param cancelable 是否可以按返回键取消
     */
    fun createWhiteLoadingDialog(context: Context, msg: String, cancelable: Boolean): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_white, null)
        view.findViewById<TextView>(R.id.tv_loading_msg).text = msg
        val dialog = Dialog(context, R.style.myDialogTheme)
        dialog.setContentView(view)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
