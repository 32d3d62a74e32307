/*
 * Shows a web page in a ProgressWebView under a toolbar, taking the address and the title from the
 * launching intent's extras "url" and "title". onCreate inflates the layout, and initViews then
 * wires the toolbar and turns on JavaScript, DOM storage and the app cache. It loads the page only
 * when a url is present and attaches retry handling to the loading layout. The back key first
 * steps back through the page history, and the toolbar's back icon finishes the activity.
 */
package com.bridarex.cqdazong.direr.main.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.base.baseother.BaseActivity
import com.bridarex.cqdazong.direr.base.baseview.ProgressWebView

/**
 * web加载的activity
 */
class ProgressWebActivity : BaseActivity(), View.OnClickListener {
    private var mWebView: ProgressWebView? = null
    private var tool_bar_back: ImageView? = null
    private var tool_bar_title: TextView? = null
    private var loadingLayout: LoadingLayout? = null
    private var url: String? = null
    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before initViews, because every findViewById call there
        // depends on it.
        setContentView(R.layout.act_progressweb_layout)
        initViews()
    }

    private fun initViews() {
        tool_bar_title = findViewById<View>(R.id.tool_bar_title) as TextView
        tool_bar_back = findViewById<View>(R.id.tool_bar_back) as ImageView
        tool_bar_back!!.setOnClickListener(this)
        //让标题textView获取焦点
        tool_bar_title!!.requestFocus()
        tool_bar_title!!.isFocusableInTouchMode = true
        tool_bar_title!!.requestFocusFromTouch()

        mWebView = findViewById<View>(R.id.progress_webView) as ProgressWebView
        val settings = mWebView!!.settings
        settings.javaScriptEnabled = true
        //缓存
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(true)
        settings.setAppCacheMaxSize(256)

        // This runs after the earlier setting and keeps JavaScript enabled for every page.
        mWebView!!.getSettings().setJavaScriptEnabled(true)
        mWebView!!.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局
        //别用WebView默认的滚动条
        mWebView!!.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        mWebView!!.isFocusable = true
        mWebView!!.isFocusableInTouchMode = true
        mWebView!!.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                url = bundle.getString("url")
                title = bundle.getString("title")
                // If the title extra is missing, the toolbar text is left empty.
                tool_bar_title!!.text = title
                // TextUtils.isEmpty catches both a missing and an empty url, so nothing is loaded
                // in either case.
                if (!TextUtils.isEmpty(url)) {
                    mWebView!!.loadUrl(url)
                }
            }
        }
        loadingLayout = findViewById<View>(R.id.loadingLayout) as LoadingLayout
        loadingLayout!!.setOnRetryClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.communal_failload_layout ->
                        //空布局点击让网络加载
                        if (!isNetworkConnected()) {
                            loadingLayout!!.showError()
                        } else {
                            loadingLayout!!.showLoading()
                        }
                    R.id.communal_nodata_btn ->
                        //网络错误点击重新加载.
                        loadingLayout!!.showLoading()
                }
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when(keyCode){
            KeyEvent.KEYCODE_BACK -> {
                // Returning true consumes the key, so the activity stays open while the page has
                // history to go back to.
                if (mWebView!!.canGoBack()){
                    mWebView!!.goBack()
                    return true
                }
            }
        }
        // With no web history left, or for any other key, the default activity handling applies.
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tool_bar_back -> finish()
        }
    }
}
