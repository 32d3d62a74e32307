/*
 * Singleton click listener whose onClick ignores the view and does nothing.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.view.View

/**
 * @Title: CenterFourClickListener
 */
object CenterFourClickListener:View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
