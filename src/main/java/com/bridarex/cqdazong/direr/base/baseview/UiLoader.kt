/*
 * Image loader for the carousel: an Int is shown as a drawable resource, while a String is opened
 * as a URL on a new thread, decoded and posted back to the view. Any other type, a failed download
 * or an undecodable stream leaves the view unchanged.
 */
package com.bridarex.cqdazong.direr.base.baseview

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView

import cn.lightsky.infiniteindicator.ImageLoader

import java.net.URL

/**
 * 轮播图的图片加载：资源 id 直接显示，网络图片在后台线程下载后显示（下载失败则留空）
 */
class UiLoader : ImageLoader {
    override fun load(context: Context, targetView: ImageView, res: Any?) {
        if (res is Int) {
            targetView.setImageResource(res)
        } else if (res is String) {
            Thread {
                val bitmap = try {
                    URL(res).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    null
                }
                if (bitmap != null) {
                    // post runs the update on the view's UI thread.
                    targetView.post { targetView.setImageBitmap(bitmap) }
                }
            }.start()
        }
    }
}
