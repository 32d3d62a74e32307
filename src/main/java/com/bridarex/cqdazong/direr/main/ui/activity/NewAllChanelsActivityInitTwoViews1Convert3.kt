package com.bridarex.cqdazong.direr.main.ui.activity

import android.view.View
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity

/**
 * A row click passes the bound item to the activity's disposeItemClick.
 */
class NewAllChanelsActivityInitTwoViews1Convert3(private val owner: NewAllChanelsActivityInitTwoViews1, private val item: ChanelItemEntity) : View.OnClickListener{
    override fun onClick(v: View?) {
        //点击item后的处理
        owner.activity.disposeItemClick(item)
    }

}
