/*
 * Describes one dialog button: its title, its text color and the delegate run on click.
 */
package com.bridarex.cqdazong.direr.appsharelib.hintdialog

import android.graphics.Color
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate

/**
 * 提示框上的一个按钮：文字、文字颜色和点击回调
 */
class LemonHelloAction(val title: String, val titleColor: Int, val delegate: LemonHelloActionDelegate) {

    /**
     * Uses a fixed blue text color.
     */
    constructor(title: String, delegate: LemonHelloActionDelegate) : this(title, Color.parseColor("#1E6FD9"), delegate)
}
