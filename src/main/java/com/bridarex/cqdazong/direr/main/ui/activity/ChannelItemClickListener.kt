/*
 * Forwards a click on a channel row to the owning activity's disposeItemClick, passing the entity
 * this listener was built for.
 */
package com.bridarex.cqdazong.direr.main.ui.activity

import android.view.View
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity

class ChannelItemClickListener(private val adapter: InfoQueryChannelsAdapter, private val item: ChanelItemEntity) : View.OnClickListener{
    override fun onClick(v: View?) {
        //点击item后的处理
        adapter.activity.disposeItemClick(item)
    }

}
