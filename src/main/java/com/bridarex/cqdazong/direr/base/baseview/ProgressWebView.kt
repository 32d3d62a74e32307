/*
 * WebView with a horizontal ProgressBar at its top-left, full width and 8 pixels high. The chrome
 * client writes each load progress value into the bar and hides it at 100, showing it again when a
 * new load reports less. Setting a plain WebViewClient keeps link navigation inside this view
 * instead of handing it to another app.
 */
package com.bridarex.cqdazong.direr.base.baseview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AbsoluteLayout
import android.widget.ProgressBar

/**
 * 带加载进度条的 WebView：顶部横条显示网页加载进度，加载完成后隐藏；网页在本控件内打开
 */
class ProgressWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {
    private val progressbar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        // AbsoluteLayout params because WebView places its children by absolute position; the
        // height is 8 px, not dp.
        progressbar.layoutParams = AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8, 0, 0)
        addView(progressbar)
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressbar.progress = newProgress
                progressbar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                super.onProgressChanged(view, newProgress)
            }
        }
    }
}
