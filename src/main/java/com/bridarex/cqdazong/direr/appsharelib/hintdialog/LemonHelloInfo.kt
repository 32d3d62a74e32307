/*
 * Builder for dialog content. Fluent setters fill the title, the text and an ordered button list,
 * and show hands this object to a new dialog view.
 */
package com.bridarex.cqdazong.direr.appsharelib.hintdialog

import android.content.Context

/**
 * 提示框的内容：标题、正文和按钮，链式设置后 show 显示
 */
class LemonHelloInfo {
    internal var titleText: String = ""
    internal var contentText: String = ""
    internal val actions = ArrayList<LemonHelloAction>()

    fun setTitle(title: String): LemonHelloInfo {
        titleText = title
        return this
    }

    fun setContent(content: String): LemonHelloInfo {
        contentText = content
        return this
    }

    fun addAction(action: LemonHelloAction): LemonHelloInfo {
        actions.add(action)
        return this
    }

    fun show(context: Context?) {
        // Throws if context is null. Each call builds and shows a new dialog.
        LemonHelloView(context!!, this).show()
    }
}
