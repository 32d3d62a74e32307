/*
 * Builds the header of a bill-issuing screen and wires its pickers: warehouse, owner, validity
 * time and substance. Choices live only as text in header TextViews, and later steps read that
 * text back. Owner selection and the substance picker are therefore gated on those labels no
 * longer showing their placeholder strings. The activity also receives selected items over
 * EventBus and numbers each one.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectSubstanceFragmentDialog
import com.bridarex.cqdazong.direr.utils.TimeTampUtils

import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestOpenerBillActivityTwo : AppBarRvBaseActivity() {
    var oneselectDialog: SelectDialog? = null
    var twoselectDialog: SelectDialog? = null
    private var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null
    var oneStringList: ArrayList<String> = ArrayList()  //存放仓库
    /**
     * These start as empty HashMaps and are passed unchanged to the substance dialog's
     * setInitData.
     */
    var oneMapList:Map<String,String> = HashMap()
    var oneMapListbf:Map<String,String> = HashMap()
    val twoStringList:ArrayList<String> = ArrayList() //存放货主
    var twoMapList:Map<String,String> = HashMap()
    private var accountId:String = ""  //记录账簿ID
    /**
     * This is the inflated header. initOneViews receives this same instance, so headView and
     * oneView refer to one view.
     */
    private var oneView: View? = null
    private var twoView:View? = null
    /**
     * Running count of received MessageEvent items. It starts at 0, so the first item is numbered
     * 1.
     */
    private var indexOpen:Int = 0
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true ,"开具提单",false)
    }

     override fun initAddLayout() {
         oneView = layoutInflater.inflate(R.layout.openerbill_head_layout, null)
         // requestFocus can fail in touch mode on a view that is not focusable in touch mode, so
         // focus is requested again with requestFocusFromTouch after enabling it.
         oneView!!.requestFocus()
         oneView!!.isFocusableInTouchMode = true
         oneView!!.requestFocusFromTouch()
         initOneViews(oneView!!)
         // The header is wired before it is added, so its click handlers exist as soon as the
         // adapter shows it.
         adapter.addHeaderView(oneView)
         // Paired with unregister in onDestroy, so events arrive only after the header exists.
         EventBus.getDefault().register(this)
     }

    private fun initOneViews(headView:View){
             oneselectDialog = SelectDialog(this , oneStringList) //仓库
             oneselectDialog!!.setDialogMode(1)
             oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
                 override fun onClick(selectStr: String) {
                     headView!!.findViewById<TextView>(R.id.tv_select_one).text = "" + selectStr
                     // A new warehouse makes the old owner options invalid, so the owner list
                     // shared with twoselectDialog is emptied.
                     twoStringList.clear()
                 }
             })
             headView!!.findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener(object : View.OnClickListener{
                 override fun onClick(view: View?) {
                         oneselectDialog?.show()
                 }

             })

            twoselectDialog = SelectDialog(this, twoStringList) //货主
            twoselectDialog!!.setDialogMode(1)
            twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
                override fun onClick(selectStr: String) {
                    headView!!.findViewById<TextView>(R.id.tv_select_two).text = "" + selectStr
                }
            })
            headView!!.findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // A warehouse must be chosen first. While the warehouse label still reads 仓库,
                    // the dialog stays closed and a toast asks for one.
                    if (!headView!!.findViewById<TextView>(R.id.tv_select_one).text.toString().equals("仓库")){
                        twoselectDialog?.show()
                    }else {
                        Toasty.info(this@TestOpenerBillActivityTwo, "请您选择仓库").show()
                    }
                }
            })
            val dialog = TimePickerDialog(this)
            dialog.setDialogMode(1)
            dialog.setTimePickListener(object : TimePickerDialog.OnTimePickListener{
                override fun onClick(year: Int, month: Int, day: Int, hour: String?, minute: String?) {
                    // Fields are joined without padding, so month 3, day 5, hour "09" and minute
                    // "30" give year-3-5 09:30.
                    headView!!.findViewById<TextView>(R.id.select_yxsj_time).text = "" + "$year-$month-$day $hour:$minute"
                }
            })
            headView!!.findViewById<RelativeLayout>(R.id.select_yxsj_lin).setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    if (!dialog.isShowing){
                        dialog.show()
                    }
                }

            })
            selectSubstanceDialog = SelectSubstanceFragmentDialog()
             headView!!.findViewById<Button>(R.id.select_wzBt).setOnClickListener(object : View.OnClickListener{  //点击选择物资
                 override fun onClick(view: View?) {
                           // Both labels must differ from their placeholders 仓库 and 货主 before the
                           // substance dialog opens; otherwise a toast asks for both.
                           if (!headView!!.findViewById<TextView>(R.id.tv_select_one).text.toString().equals("仓库")&&
                                   !headView!!.findViewById<TextView>(R.id.tv_select_two).text.toString().equals("货主")){
                               // Passes the maps, the two chosen labels read back from the header,
                               // and the owner list for the dialog to work from.
                               selectSubstanceDialog!!.setInitData(
                                       oneMapList,
                                       oneMapListbf,
                                       twoMapList,
                                       twoMapList,
                                        oneView!!.findViewById<TextView>(R.id.tv_select_one).text.toString(),
                                        oneView!!.findViewById<TextView>(R.id.tv_select_two).text.toString(),
                                    twoStringList
                           )
                               selectSubstanceDialog!!.show(fragmentManager, "")
                           }else {
                               Toasty.info(this@TestOpenerBillActivityTwo , "请您先选择仓库和货主").show()
                           }
                 }
             })

            // Issuer name and issue time are written only once, when the header is built, so the
            // time shown is when the screen opened.
            headView!!.findViewById<TextView>(R.id.tv_openerbill_kpr).text = "" + AppUserInfo(this).getUser_name()
            headView!!.findViewById<TextView>(R.id.tv_openerbill_kpsj).text = "" + TimeTampUtils.getTime()
    }



    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events are delivered on the main thread, so the handler can update state without switching
     * threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i("开提单页面获取的数据：${event.selectData}")
        // An event with no selectData is logged and then ignored, and the counter is left
        // unchanged.
        val data = event.selectData?:return
        // Each non-null item gets the next sequence number as a string; for example, the third
        // accepted event sets XuHaoTwo to "3".
        indexOpen ++
        data.XuHaoTwo = "" + indexOpen
    }
}
