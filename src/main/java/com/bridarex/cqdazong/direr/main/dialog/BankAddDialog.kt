/*
 * Shows a full-width dialog for entering a bank name, account number and account holder name,
 * optionally prefilled from an entry handed in through setBankInfo. setBankInfo must be called
 * before the dialog resumes for the fields to be prefilled, and the confirm button reads the mode
 * string at click time. On confirm with all three fields non-empty, it builds a bank list entity,
 * posts it with the mode on the default EventBus and closes. If any field is empty, it shows a
 * hint toast instead.
 */
package com.bridarex.cqdazong.direr.main.dialog

import android.app.DialogFragment
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.baseother.ClearEditText
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.entity.BankAccountEntity
import org.greenrobot.eventbus.EventBus

class BankAddDialog : DialogFragment() {
    private var viewOne: View? = null
    private var bankInfo: BankAccountEntity.BankListEntity? = null //从外部传进来的银行卡信息
    /**
     * Compared against the two mode strings in the confirm handler; any other value makes confirm
     * close the dialog without posting anything.
     */
    private var dialogFlag = ""   //弹窗属性
    /**
     * Reset in onCreateView so that each newly created view is prefilled once in onResume.
     */
    private var fieldsFilled = false

    fun setBankInfo(itemEntity: BankAccountEntity.BankListEntity?,dialogFlag:String) {
        this.bankInfo=itemEntity
        this.dialogFlag=dialogFlag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        viewOne = inflater.inflate(R.layout.dialog_bankadd_layout, null)
        fieldsFilled = false
        initViews(viewOne!!)
        return viewOne
    }


    override fun onResume() {
        super.onResume()
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        // Stretches the window to the screen width while keeping its current height.
        dialog.window!!.setLayout(metrics.widthPixels, dialog.window!!.attributes.height)
        // Fills the fields once per view, so edits typed before a pause are kept.
        if (bankInfo != null && !fieldsFilled) {
            fieldsFilled = true
            // Concatenating with an empty string turns a null field into the text "null" rather
            // than failing.
            viewOne!!.findViewById<ClearEditText>(R.id.dialog_khyh_ed).setText("" + bankInfo!!.bank_name)
            viewOne!!.findViewById<ClearEditText>(R.id.dialog_khyh_number_ed).setText("" + bankInfo!!.bank_number)
            viewOne!!.findViewById<ClearEditText>(R.id.dialog_khyh_name_ed).setText("" + bankInfo!!.account_name)
        }
    }

    private fun initViews(view: View) {
        view.findViewById<TextView>(R.id.dialog_bank_qx).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.dialog_bank_qd).setOnClickListener {
            val mkhyh = view.findViewById<ClearEditText>(R.id.dialog_khyh_ed).text.toString()
            val mkhzh = view.findViewById<ClearEditText>(R.id.dialog_khyh_number_ed).text.toString()
            val mkyhmc = view.findViewById<ClearEditText>(R.id.dialog_khyh_name_ed).text.toString()
            if (!TextUtils.isEmpty(mkhyh)&&!TextUtils.isEmpty(mkhzh) && !TextUtils.isEmpty(mkyhmc)){
                // The 新增 mode builds an entry with an empty id. The 修改 mode keeps bank_id from the
                // entry passed in, which must then be non-null.
                val bankAccountEntity: BankAccountEntity.BankListEntity? = when(dialogFlag){
                    "新增"->{
                        BankAccountEntity.BankListEntity("", "", mkhyh, mkhzh, mkyhmc)
                    }
                    "修改"->{
                        BankAccountEntity.BankListEntity("", bankInfo!!.bank_id, mkhyh, mkhzh, mkyhmc)
                    }
                    else->{null}
                }
                // Only a known dialog mode posts an event
                bankAccountEntity?.let { EventBus.getDefault().post(MessageEvent(it,dialogFlag)) }
                dismiss()
            }else{

                Toasty.info(activity,"请您填入要添加的信息！").show()
            }
        }

    }

}
