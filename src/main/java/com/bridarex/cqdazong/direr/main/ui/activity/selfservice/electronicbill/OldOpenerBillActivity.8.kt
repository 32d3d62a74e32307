package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

class OldOpenerBillActivity : AppBarRvBaseActivity() {

    private var centerDataFlag: Int = 0
    /**
     * Set to 1 when the block's total weight is within its available weight, otherwise 0.
     */
    private var centerTwoFlag: Int = 0
    private var centerThreeFlag: Int = 0

    private var centerTwoView: View? = null
    private var centerThreeView: View? = null

    private var centerTwoItemOneView: View? = null
    private var centerTwoItemTwoView: View? = null
    private var centerTwoItemThreeView: View? = null
    private var centerTwoItemFourView: View? = null
    private var centerTwoItemFiveView: View? = null

    private var centerThreeItemOneView: View? = null
    private var centerThreeItemTwoView: View? = null
    private var centerThreeItemThreeView: View? = null
    private var centerThreeItemFourView: View? = null
    private var centerThreeItemFiveView: View? = null

    // Number of item rows (1-5) of each material block to check
    private var centerTwoItemDataFlag: Int = 0
    private var centerThreeItemDataFlag: Int = 0

    /**
     * Keys are the block numbers as strings, "2" and "3", and each value supplies available_weight
     * for that block.
     */
    private var centerMapList: MutableMap<String, AccountBookQueriesEntity.AccountBookQueriesItemEntity> = HashMap()//总物料库存对比集合

    /**
     * 判断物资2的每个材料
     */
    private fun JudgeTwoHead(view: View?, intFlag: Int) {
        // The per-row checks and the weight total run only when the head view's tv_center_rv_thdw
        // field has text.
        if (!TextUtils.isEmpty(view!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).text.toString())) {
            // All five item views are summed whatever centerTwoItemDataFlag says, so every one of
            // them must be non-null before this runs, even when fewer rows are in use.
            val n_request = DataConvertUtils.DoubleIsNullConvert(view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerTwoItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            // Equality counts as fitting: head 3.0 plus rows 2.0 and 1.5 give 6.5, so an
            // available_weight of 6.5 sets 1 and 6.4 sets 0. centerMapList must hold key "2" here,
            // or the !! throws.
            centerTwoFlag = if (n_request <= DataConvertUtils.DoubleIsNullConvert(centerMapList?.get("2")!!.available_weight, 0.0)) 1 else 0
            // The head view is always passed as position 1, the same position as the first item
            // row, with 2 as the block number.
            JudgeItem(centerTwoView!!, 1, centerTwoItemDataFlag, 2)
            // The cases are cumulative: a count of n checks rows 1 to n. Any count outside 1 to 5,
            // such as the initial 0, checks only the head view.
            when (centerTwoItemDataFlag) {
                1 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                }
                2 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemTwoView!!, 2, centerTwoItemDataFlag, 2)
                }
                3 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemTwoView!!, 2, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemThreeView!!, 3, centerTwoItemDataFlag, 2)
                }
                4 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemTwoView!!, 2, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemThreeView!!, 3, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemFourView!!, 4, centerTwoItemDataFlag, 2)
                }
                5 -> {
                    JudgeItem(centerTwoItemOneView!!, 1, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemTwoView!!, 2, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemThreeView!!, 3, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemFourView!!, 4, centerTwoItemDataFlag, 2)
                    JudgeItem(centerTwoItemFiveView!!, 5, centerTwoItemDataFlag, 2)
                }
            }
        } else {
            // The prompt appears only when centerDataFlag equals the caller's intFlag, so the
            // other callers skip an incomplete block without a dialog.
            if (centerDataFlag == intFlag) {
                LemonHelloInfo().setTitle("提示").setContent("物质2信息不完整，请您补全所有信息").addAction(LemonHelloAction("取消", JudgeTwoHeadInfo1Delegate())).show(this)
            }
        }

    }
    /**
     * Its only action is to hide the dialog that was clicked.
     */
    private  class JudgeTwoHeadInfo1Delegate() : LemonHelloActionDelegate {
        override fun onClick(helloView: LemonHelloView?, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?): Boolean {
            helloView?.hide()
            return false
        }
    }

    /**
     * 判断物资3的每个材料
     */
    private fun JudgeThreeHead(view: View?, intFlag: Int) {
        if (!TextUtils.isEmpty(view!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_thdw).text.toString())) {
            // As for block 2, all five item views are read, so none of them may be null.
            val n_request = DataConvertUtils.DoubleIsNullConvert(view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0) +
                    DataConvertUtils.DoubleIsNullConvert(centerThreeItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            // The same rule applies to block 3, which needs key "3" in centerMapList or the !!
            // throws.
            centerThreeFlag = if (n_request <= DataConvertUtils.DoubleIsNullConvert(centerMapList?.get("3")!!.available_weight, 0.0)) 1 else 0
            JudgeItem(centerThreeView!!, 1, centerThreeItemDataFlag, 3)
            // A count of n checks rows 1 to n. Values outside 1 to 5 check only the head view.
            when (centerThreeItemDataFlag) {
                1 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                }
                2 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemTwoView!!, 2, centerThreeItemDataFlag, 3)
                }
                3 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemTwoView!!, 2, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemThreeView!!, 3, centerThreeItemDataFlag, 3)
                }
                4 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemTwoView!!, 2, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemThreeView!!, 3, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemFourView!!, 4, centerThreeItemDataFlag, 3)
                }
                5 -> {
                    JudgeItem(centerThreeItemOneView!!, 1, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemTwoView!!, 2, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemThreeView!!, 3, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemFourView!!, 4, centerThreeItemDataFlag, 3)
                    JudgeItem(centerThreeItemFiveView!!, 5, centerThreeItemDataFlag, 3)
                }
            }
        } else {
            if (centerDataFlag == intFlag) {
                LemonHelloInfo().setTitle("提示").setContent("物质3信息不完整，请您补全所有信息").addAction(LemonHelloAction("取消", JudgeThreeHeadInfo1Delegate())).show(this)
            }
        }

    }

    private  class JudgeThreeHeadInfo1Delegate() : LemonHelloActionDelegate {
        override fun onClick(helloView: LemonHelloView?, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?): Boolean {
            helloView?.hide()
            return false
        }
    }

}
