/*
 * Locks a channel checkbox once it is unchecked. It changes the box passed to the constructor, not
 * buttonView; the adapter passes the same box it listens on.
 */
package com.bridarex.cqdazong.direr.main.ui.activity

import android.widget.CheckBox
import android.widget.CompoundButton

/**
 * Unchecking makes the box non-clickable. Checking leaves clickability unchanged.
 */
class ChannelBoxCheckedChangeListener(private val isMyChanellBox: CheckBox) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isCheck: Boolean) {
        if (!isCheck){
            isMyChanellBox.isClickable=false
        }
    }

}
