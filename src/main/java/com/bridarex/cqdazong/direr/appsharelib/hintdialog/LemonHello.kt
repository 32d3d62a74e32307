package com.bridarex.cqdazong.direr.appsharelib.hintdialog

/**
 * 常用提示框的入口
 */
object LemonHello {

    /** 信息提示框：标题和说明，按钮由调用方 addAction 加入 */
    fun getInformationHello(title: String, content: String): LemonHelloInfo =
            LemonHelloInfo().setTitle(title).setContent(content)
}
