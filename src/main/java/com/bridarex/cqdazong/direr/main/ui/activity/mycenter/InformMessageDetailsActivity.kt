/*
 * Shows one notification message, passed in through the intent as a serialized
 * NewMessageListEntity, in the title bar and in the title, sender, time and content views. The
 * overridden setTitleBar makes the back icon post a MessageEvent carrying "更新" on the default
 * EventBus before finishing, so subscribers can react when the user leaves.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.NewMessageListEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import kotlinx.android.synthetic.main.act_informessage_details_layout.*

import org.greenrobot.eventbus.EventBus

/**
 * 通知消息的详情界面
 */
class InformMessageDetailsActivity : AppBarBaseActivity() {

    private var itemEntity: NewMessageListEntity? = null

    override fun getContentView(): Int {
        return R.layout.act_informessage_details_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "通知消息", false)

        // The extras are force-unwrapped, so the activity must be started with a bundle. The
        // entity itself may be null, and then the views keep their layout defaults.
        if (intent != null) {
            this.itemEntity =
                intent.extras!!.getSerializable(IntentPostConstants.newMessageListEntity) as NewMessageListEntity?

            itemEntity?.apply {
                // This is the second setTitleBar call; if the message title is empty it returns
                // early, and the fixed label "通知消息" from the first call stays.
                setTitleBar(true, this.title, false)
                tv_details_title.text =
                    "" + DataConvertUtils.StringIsNullConvert(this.title, "")
                tv_details_fsr.text = "发送人：" + DataConvertUtils.StringIsNullConvert(
                    this.send_user_name,
                    ""
                )
                tv_details_time.text = "发送时间：" + DataConvertUtils.StringIsNullConvert(
                    this.send_time,
                    ""
                )
                tv_details_text.text =
                    "" + DataConvertUtils.StringIsNullConvert(this.content, "")
            }
        }

    }

    /**
     * 自定义设置标题
     * @param leftIcoShow Boolean   左侧图标是否显示
     * @param TitleContent String   标题文字
     * @param rightIcoShow Boolean  右侧图标是否显示
     */
    override fun setTitleBar(leftIcoShow: Boolean, TitleContent: String, rightIcoShow: Boolean) {
        val toolBarBack = findViewById<View>(R.id.tool_bar_back) as ImageView
        val toolBarCommodityDelivery = findViewById<View>(R.id.tool_bar_commodityDelivery) as TextView
        val toolBarName = findViewById<View>(R.id.tool_bar_name) as TextView
        if (leftIcoShow) {
            toolBarBack.visibility = View.VISIBLE
        } else {
            toolBarBack.visibility = View.GONE
        }

        // Each setTitleBar call sets a new listener, which replaces the one set before.
        if (toolBarBack != null) {
            toolBarBack.setOnClickListener {
                var event = MessageEvent("更新")
                EventBus.getDefault().post(event)
                finish()
            }
        }
        // When the title is empty the method returns here, so the right icon's visibility is left
        // as it was.
        if (TextUtils.isEmpty(TitleContent)) {
            return
        } else {
            toolBarName?.text = TitleContent
        }
        if (rightIcoShow) {
            toolBarCommodityDelivery.visibility = View.VISIBLE
        } else {
            toolBarCommodityDelivery.visibility = View.GONE
        }
    }

    override fun loadData() {

    }

}
