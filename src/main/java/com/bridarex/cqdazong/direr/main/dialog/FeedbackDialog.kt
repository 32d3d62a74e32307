/*
 * Shows a styled feedback dialog with a text input and a commit button. Non-empty input is posted
 * as a MessageEvent on the default EventBus and the dialog closes. Empty input keeps the dialog
 * open and shows a long toast.
 */
package com.bridarex.cqdazong.direr.main.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import kotlinx.android.synthetic.main.dialog_feedback_layout.*
import org.greenrobot.eventbus.EventBus

class FeedbackDialog : Dialog {
    constructor(context: Activity) : super(context, R.style.qoedialog)
    /**
     * The second argument is ignored; both constructors apply the same dialog style.
     */
    constructor(context: Activity, obj: Any) : super(context, R.style.qoedialog)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_feedback_layout)
        initViews()
    }

    private fun initViews(){
        feedback_et.setEtHint("内容").setEtMinHeight(200).setLength(100).setType("Singular").setLineColor("#a2dffc").show()
        bt_Commit.setOnClickListener {
            disposeFeedBackCommit()
        }
    }

    /**
     * 处理输入点击事件
     */
    private fun disposeFeedBackCommit(){
        // Only null or zero-length text counts as missing, so text made only of spaces is posted.
        if (TextUtils.isEmpty(feedback_et.editTextString)){
            Toast.makeText(bt_Commit.context,"请输入您要反馈的内容！",Toast.LENGTH_LONG).show()
        }else{
            EventBus.getDefault().post(MessageEvent(feedback_et.editTextString))
            dismiss()
        }
    }

}
