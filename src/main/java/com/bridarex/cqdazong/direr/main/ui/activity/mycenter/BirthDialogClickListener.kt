/*
 * On click, shows the DatePickerDialog held in the shared Ref holder, so its element must be set
 * before any click.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.view.View

import com.bridarex.cqdazong.direr.appsharelib.timedialog.DatePickerDialog

import kotlin.jvm.internal.Ref

internal class BirthDialogClickListener(private val mChangeBirthDialog: Ref.ObjectRef<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        (mChangeBirthDialog.element as DatePickerDialog).show()
    }
}
