package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.main.dialog.SelectSubstanceFragmentDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class OldOpenerBillActivity : AppBarRvBaseActivity() {

    private val centerFourItemRvData = ArrayList<String>()
    private var centerFourItemRvAdapter: BaseQuickAdapter<String>? = null

    /**
     * Counts how many of the five reused sub-views are currently headers of the inner list, from 0
     * to 5. A copy adds the view whose number equals the new count.
     */
    private var centerFourItemDataFlag = 0
    private var centerFourItemOneView: View? = null
    private var centerFourItemTwoView: View? = null
    private var centerFourItemThreeView: View? = null
    private var centerFourItemFourView: View? = null
    private var centerFourItemFiveView: View? = null

    private var centerDataFlag = 0
    private var centerFourView: View? = null
    private var centerRvAdapter: BaseQuickAdapter<String>? = null
    private var centerThreeItemDataFlag = 0
    private var centerThreeItemThreeView: View? = null
    private var centerThreeItemFourView: View? = null
    private var centerThreeItemFiveView: View? = null
    private var centerThreeItemRvAdapter: BaseQuickAdapter<String>? = null
    private var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null
    private var centerThreeSelterFlag = ""

    /**
     * The five sub-views are inflated once and reused. Clearing the text and hiding the info row
     * before removal means a later copy shows the view blank again.
     */
    private fun initCenterFourItemOneView(view: View) {
        //删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerFourItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerFourItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerFourItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerFourItemDataFlag--
            centerFourItemRvAdapter!!.removeHeaderView(centerFourItemOneView)
        }
    }

    private fun initCenterFourItemTwoView(view: View) {
        //删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerFourItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerFourItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerFourItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerFourItemDataFlag--
            centerFourItemRvAdapter!!.removeHeaderView(centerFourItemTwoView)
        }
    }

    private fun initCenterFourItemThreeView(view: View) {
        //删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerFourItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerFourItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerFourItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerFourItemDataFlag--
            centerFourItemRvAdapter!!.removeHeaderView(centerFourItemThreeView)
        }
    }

    private fun initCenterFourView(view: View) {
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener {
            //数据集合中移除改数据
            centerDataFlag--
            centerRvAdapter!!.removeHeaderView(centerFourView)
            // The dialog may not have been created yet, so the selection is passed on only when it
            // exists.
            if (selectSubstanceDialog != null) {
                selectSubstanceDialog!!.deltSelterItem(centerThreeSelterFlag)
            }

            // Dropping every sub-view and zeroing the count keeps the counter equal to the number
            // of headers, so the next copy starts again at view one.
            centerFourItemRvAdapter!!.removeAllHeaderView()
            centerFourItemDataFlag = 0

        }
        //复制按钮
        view.findViewById<Button>(R.id.center_item_copy_bt).setOnClickListener {
            // Checking below 5 before incrementing caps the count at 5, so the when below only
            // ever sees 1 to 5.
            if (centerFourItemDataFlag < 5) {
                // Read before the increment, but only dereferenced inside a branch, so a missing
                // "4" entry throws only when a view is actually added.
                val itemData = getCenterMapList()["4"]

                // Incrementing first makes the first copy map to branch 1 and the fifth to branch
                // 5.
                centerFourItemDataFlag++
                when (centerFourItemDataFlag) {
                    1 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemOneView)
                        setCenterViewItemViewData("布局4小布局1", centerFourItemOneView!!, itemData!!)

                    }
                    2 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemTwoView)
                        setCenterViewItemViewData("布局4小布局2", centerFourItemTwoView!!, itemData!!)
                    }
                    3 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemThreeView)
                        setCenterViewItemViewData("布局4小布局3", centerFourItemThreeView!!, itemData!!)
                    }
                    4 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemFourView)
                        setCenterViewItemViewData("布局4小布局4", centerFourItemFourView!!, itemData!!)
                    }
                    5 -> {
                        centerFourItemRvAdapter!!.addHeaderView(centerFourItemFiveView)
                        setCenterViewItemViewData("布局4小布局5", centerFourItemFiveView!!, itemData!!)
                    }
                    else -> {
                    }
                }
                LogUtils.i("复制操作，布局四的 数据标识为：" + centerFourItemDataFlag)

            } else {
                Toasty.info(this@OldOpenerBillActivity, "单个物资最多只能操作6次!").show()
            }

        }
        //隐藏删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).visibility = View.INVISIBLE
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {

        }

        val myLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        var myRecyclerView = view.findViewById<RecyclerView>(R.id.center_view_item_rv)
        myRecyclerView.layoutManager = myLayoutManager
        // Rows are shown only as header views, and this list's data list stays empty here, so
        // convert has nothing to bind.
        centerFourItemRvAdapter = object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerFourItemRvData) {
            override fun convert(helper: BaseViewHolder?, item: String?) {

            }
        }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter = centerFourItemRvAdapter

        // Inflated without a parent, so the root's layout_* attributes are ignored until the view
        // is attached as a header.
        centerFourItemOneView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerFourItemTwoView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerFourItemThreeView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerFourItemFourView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerFourItemFiveView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        // Listeners are wired after all five fields are set, because each delete handler reads its
        // own field rather than the passed view.
        initCenterFourItemOneView(centerFourItemOneView!!)
        initCenterFourItemTwoView(centerFourItemTwoView!!)
        initCenterFourItemThreeView(centerFourItemThreeView!!)
        initCenterFourItemForeView(centerFourItemFourView!!)
        initCenterFourItemFiveView(centerFourItemFiveView!!)
    }


    /**
     * Same clear, hide, decrement and remove sequence as the layout 4 sub-views, applied to the
     * layout 3 list and its own counter.
     */
    private fun initCenterThreeItemThreeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerThreeItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerThreeItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerThreeItemDataFlag--
            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemThreeView)
        }
    }

    private fun initCenterThreeItemForeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerThreeItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerThreeItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerThreeItemDataFlag--
            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemFourView)

        }
    }

    private fun initCenterThreeItemFiveView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //先将选择的信息TextView的内容清空，并隐藏所在布局
            centerThreeItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerThreeItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
            //数据集合中移除改数据
            centerThreeItemDataFlag--
            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemFiveView)
        }
    }

}
