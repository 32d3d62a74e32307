/*
 * Matisse selection listener that receives the chosen URIs and file paths but discards both.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.net.Uri

import com.zhihu.matisse.listener.OnSelectedListener

class PhotoSelectedListener internal constructor() : OnSelectedListener {
    override fun onSelected(uriList: List<Uri>, pathList: List<String>) {
    }
}
