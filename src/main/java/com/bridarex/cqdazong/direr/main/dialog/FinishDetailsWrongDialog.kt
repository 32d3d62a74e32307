/*
 * Shows a styled dialog for entering text and hands non-empty text to a caller-supplied listener
 * with a true flag, leaving dismissal to that caller; the cancel button simply closes the dialog.
 * The listener must be set before commit is pressed with text, since the handler dereferences it
 * with !!.
 */
package com.bridarex.cqdazong.direr.main.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.bridarex.cqdazong.direr.R
import kotlinx.android.synthetic.main.dialog_finish_details_wrong_layout.*

class FinishDetailsWrongDialog : Dialog {

    // The setter gets a different JVM name so it does not clash with the explicit setListener
    // method below, which has the same signature.
    @set:JvmName("assignListener")
    var listener:RelutlListener?=null
    constructor(context: Activity) : super(context, R.style.qoedialog)
    constructor(context: Activity, obj: Any) : super(context, R.style.qoedialog)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_finish_details_wrong_layout)
        initViews()
    }

    private fun initViews(){
        feedback_et.setEtHint("内容").setEtMinHeight(200).setLength(100).setType("Singular").setLineColor("#a2dffc").show()
        bt_Commit.setOnClickListener {
            if (TextUtils.isEmpty(feedback_et.editTextString)){
                Toast.makeText(bt_Commit.context,"请输入内容！",Toast.LENGTH_LONG).show()
            }else{
                listener!!.onOperation(true,feedback_et.editTextString)
            }
        }
        bt_cancel.setOnClickListener {
            dismiss()
        }

    }
    interface RelutlListener{
        fun onOperation(isYes:Boolean,content:String)
    }

    /** 同 listener，供以方法设置的调用处 */
    fun setListener(listener: RelutlListener?) {
        this.listener = listener
    }
}
