/*
 * Gives a view an empty outline, so it casts no elevation shadow.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment

import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

class EmptyOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        // On earlier API levels the outline is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            outline!!.setEmpty()
    }
}
