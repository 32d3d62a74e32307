/*
 * A single shared click listener whose onClick does nothing, for views that should accept clicks
 * without any action.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

/**
 *
 *     类     名 :com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ModificationBillActivitySpecialIndicatorShowClickListener
 *     描         述 : 电子票据修改-空的点击事件，点击时不做任何处理
 */
object ModificationBillActivitySpecialIndicatorShowClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
    }
