package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.utils.DataConvertUtils

/**
 * Checks material groups 4 and 5: whether the ytzl weights entered in each group stay within that
 * group's available_weight, with each view passed on to JudgeItem.
 */
class OldOpenerBillActivity : AppBarRvBaseActivity() {

    private var centerDataFlag: Int = 0
    private var centerFiveFlag: Int = 0
    private var centerFiveItemDataFlag: Int = 0
    private var centerFiveItemFiveView: View? = null
    private var centerFiveItemFourView: View? = null
    private var centerFiveItemOneView: View? = null
    private var centerFiveItemThreeView: View? = null
    private var centerFiveItemTwoView: View? = null
    private var centerFiveView: View? = null
    private var centerFourFlag: Int = 0
    private var centerFourItemDataFlag: Int = 0
    private var centerFourItemFiveView: View? = null
    private var centerFourItemFourView: View? = null
    private var centerFourItemOneView: View? = null
    private var centerFourItemThreeView: View? = null
    private var centerFourItemTwoView: View? = null
    private var centerFourView: View? = null
    private var centerThreeItemDataFlag: Int = 0
    private var centerMapList: MutableMap<String, AccountBookQueriesEntity.AccountBookQueriesItemEntity> = HashMap()

    /**
     * 判断第四项物料信息
     */
    private fun JudgeFourHead(view: View?, intFlag: Int) {
        // The view must be non-null. The whole check is skipped unless its thdw field has text.
        val mTvRvThdwTextView: AutoCompleteTextView = view!!.findViewById(R.id.tv_center_rv_thdw)
        if (!TextUtils.isEmpty(mTvRvThdwTextView.text.toString())) {
            val fourUseItem: Double =  DataConvertUtils.DoubleIsNullConvert(
                view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            // All five item views are summed whatever centerFourItemDataFlag is. Each must already
            // be non-null or this throws, and items past the flag still add their ytzl text.
            val firstThree: Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val second: Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val third : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val fore : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val fourFive : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFourItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            //总量不超过可用重量时为1
            val numSum: Double = fourUseItem+firstThree+second+third+fore+fourFive
            // Throws if centerMapList has no "4" entry. The ytzl texts and available_weight are
            // read through DoubleIsNullConvert with 0.0 as the default. For example, head 2 plus
            // items 1, 1, 0, 0, 0 makes 4; against an available 5 this gives 1, against 3.5 it
            // gives 0.
            centerFourFlag = if (numSum <=  DataConvertUtils.DoubleIsNullConvert(centerMapList["4"]!!.available_weight, 0.0)) 1 else 0
            // The head view is always checked as position 1 before the items, with the same data
            // flag and group number 4.
            JudgeItem(centerFourView!!,1,centerFourItemDataFlag,4)
            //根据不同的数据 判断
            when (centerFourItemDataFlag) {
                1 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)

                }
                2 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)


                    JudgeItem(centerFourItemTwoView!!,2,centerFourItemDataFlag,4)

                }
                3 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)


                    JudgeItem(centerFourItemTwoView!!,2,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemThreeView!!,3,centerFourItemDataFlag,4)

                }
                4 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)


                    JudgeItem(centerFourItemTwoView!!,2,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemThreeView!!,3,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemFourView!!,4,centerFourItemDataFlag,4)

                }
                5 -> {

                    JudgeItem(centerFourItemOneView!!,1,centerFourItemDataFlag,4)


                    JudgeItem(centerFourItemTwoView!!,2,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemThreeView!!,3,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemFourView!!,4,centerFourItemDataFlag,4)

                    JudgeItem(centerFourItemFiveView!!,5,centerFourItemDataFlag,4)

                }

            }

        }else{
            // An empty thdw field shows the dialog only when centerDataFlag equals intFlag.
            // Otherwise it returns silently, and centerFourFlag keeps its previous value.
            if ( centerDataFlag ==intFlag) {
                val info1 = LemonHelloInfo()
                    .setTitle("提示")
                    .setContent("物质4信息不完整，请您补全所有信息")
                    .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, _, _ ->
                        helloView.hide()
                    }))
                info1.show(this)
            }
        }
    }

    /**
     * 判断第五项物料信息
     */
    private fun JudgeFiveHead(view: View?, intFlag: Int) {
        // Same rules as JudgeFourHead, for group 5. The items come from the centerFiveItem views,
        // and the limit comes from centerMapList["5"], which must exist.
        val mTvRvThdwTextView: AutoCompleteTextView = view!!.findViewById(R.id.tv_center_rv_thdw)
        if (!TextUtils.isEmpty(mTvRvThdwTextView.text.toString())) {
            val fiveUseItem: Double =  DataConvertUtils.DoubleIsNullConvert(
                view.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val firstThree: Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val second: Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val third : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val fore : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            val fourFive : Double =  DataConvertUtils.DoubleIsNullConvert(
                centerFiveItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text.toString(), 0.0)
            //总量不超过可用重量时为1
            val numSum: Double = fiveUseItem+firstThree+second+third+fore+fourFive
            // For example, head 3 plus items 2, 0, 0, 0, 0 makes 5; against an available 5 this
            // gives 1, because equality passes.
            centerFiveFlag = if (numSum <=  DataConvertUtils.DoubleIsNullConvert(centerMapList["5"]!!.available_weight, 0.0)) 1 else 0
            JudgeItem(centerFiveView!!,1,centerFiveItemDataFlag,5)
            //根据不同的数据 判断
            when (centerFiveItemDataFlag) {
                1 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)

                }
                2 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)


                    JudgeItem(centerFiveItemTwoView!!,2,centerFiveItemDataFlag,5)

                }
                3 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)


                    JudgeItem(centerFiveItemTwoView!!,2,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemThreeView!!,3,centerFiveItemDataFlag,5)

                }
                4 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)


                    JudgeItem(centerFiveItemTwoView!!,2,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemThreeView!!,3,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemFourView!!,4,centerFiveItemDataFlag,5)

                }
                5 -> {

                    JudgeItem(centerFiveItemOneView!!,1,centerFiveItemDataFlag,5)


                    JudgeItem(centerFiveItemTwoView!!,2,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemThreeView!!,3,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemFourView!!,4,centerFiveItemDataFlag,5)

                    JudgeItem(centerFiveItemFiveView!!,5,centerFiveItemDataFlag,5)

                }

            }
        }else{
            // Silent unless centerDataFlag equals intFlag, and centerFiveFlag is left unchanged.
            if (centerDataFlag ==intFlag) {
                val info1 = LemonHelloInfo()
                    .setTitle("提示")
                    .setContent("物质5信息不完整，请您补全所有信息")
                    .addAction(LemonHelloAction("取消", LemonHelloActionDelegate { helloView, _, _ ->
                        helloView.hide()
                    }))
                info1.show(this)
            }
        }
    }


}
