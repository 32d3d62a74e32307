/*
 * Click listener that shows the status select dialog held in a shared nullable reference, and only
 * when it is not already showing. The reference is read on each click, so it must hold a dialog by
 * the first tap.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

import com.bridarex.cqdazong.direr.main.dialog.SelectDialog

import kotlin.jvm.internal.Ref

/**
 * 电子账单查询的状态选择DialogClickListener
 */
internal class StatusSelectDialogClickListener
/**
 * 选择的状态点击触发显示的Dialog的构造方法
 *
 * @param selectDialog
 */
(selectDialog: Ref.ObjectRef<SelectDialog?>) : View.OnClickListener {

    private val selectDialog: Ref.ObjectRef<SelectDialog?>

    init {
        this.selectDialog = selectDialog
    }

    override fun onClick(v: View) {
        if (!selectDialog.element!!.isShowing) {
            selectDialog.element!!.show()
        }
    }
}
