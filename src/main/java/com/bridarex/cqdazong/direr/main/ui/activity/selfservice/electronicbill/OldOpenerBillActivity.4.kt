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

    //view
    private var centerThreeView: View? = null//第三部布局中间的View


    //第一部分布局控件
    private var centerRvAdapter: BaseQuickAdapter<String>? = null

    //中间布局的数据标识
    private var centerDataFlag: Int = 0


    //第二部分布局数据
    private var centerTwoItemTwoView: View? = null//第二部第一部布局按钮的View
    private var centerTwoItemThreeView: View? = null//第二部第二部布局按钮的View
    private var centerTwoItemFourView: View? = null//第二部第三部布局按钮的View
    private var centerTwoItemFiveView: View? = null//第二部第四部布局


    private var centerTwoItemRvAdapter: BaseQuickAdapter<String>? = null

    //第二分布按钮事件标识
    private var centerTwoItemDataFlag: Int = 0


    private var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null
    private var centerThreeSelterFlag: String = ""


    //第三部分布局数据
    private var centerThreeItemOneView: View? = null
    private var centerThreeItemTwoView: View? = null
    private var centerThreeItemThreeView: View? = null
    private var centerThreeItemFourView: View? = null
    private var centerThreeItemFiveView: View? = null
    private var centerThreeItemRvData: ArrayList<String> = arrayListOf()

    private var centerThreeItemRvAdapter: BaseQuickAdapter<String>? = null

    //第三分布按钮事件标识
    private var centerThreeItemDataFlag: Int = 0

    /**
     * 初始化第二布局
     * 第二部分布局初始化
     */
    private fun initCenterTwoItemTwoView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            // The fields are cleared before the view is detached, so it comes back empty when the
            // same instance is added again.
            centerTwoItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerTwoItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerTwoItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            // Keeps the count of attached views in step with the removal below.
            centerTwoItemDataFlag--

            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemTwoView)

        }

    }

    /**
     * 初始化第二布局
     * 第三部分布局初始化
     */
    private fun initCenterTwoItemThreeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            centerTwoItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerTwoItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerTwoItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            centerTwoItemDataFlag--

            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemThreeView)

        }

    }

    /**
     * 初始化第二布局
     * 第四部分布局初始化
     */
    private fun initCenterTwoItemForeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            centerTwoItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerTwoItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerTwoItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            centerTwoItemDataFlag--

            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemFourView)


        }

    }

    /**
     * 初始化第二布局
     * 第五部分布局初始化
     */
    private fun initCenterTwoItemFiveView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            centerTwoItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerTwoItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerTwoItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            centerTwoItemDataFlag--

            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemFiveView)
        }

    }

    /**
     * 初始化第三布局
     */
    private fun initCenterThreeView(view: View) {


        //删除按钮
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener {
            //清除布局数据显示
            centerDataFlag--

            centerRvAdapter!!.removeHeaderView(centerThreeView)


            // The dialog may not have been created yet. When it exists, it is told to drop the
            // item recorded in centerThreeSelterFlag.
            if (selectSubstanceDialog != null) {
                selectSubstanceDialog!!.deltSelterItem(centerThreeSelterFlag)
            }

            // Deleting this block drops all of its copies at once, so the counter goes back to 0
            // and the next copy starts again from view one.
            centerThreeItemRvAdapter!!.removeAllHeaderView()

            centerThreeItemDataFlag = 0

        }
        //复制按钮
        view.findViewById<Button>(R.id.center_item_copy_bt).setOnClickListener {


            // The view to attach is picked by the count, not by which views are free, so the count
            // must stay equal to the number of attached copy views. Only five are inflated, so the
            // count stops at 5.
            if (centerThreeItemDataFlag < 5) {
                // If there is no entry under "3", the !! on tempDyd in each branch throws.
                val tempDyd = centerMapList.get("3")
                // Incremented before the when so that the first copy maps to 1 and the fifth to 5.
                centerThreeItemDataFlag++

                when (centerThreeItemDataFlag) {

                    1 -> {

                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemOneView)

                        setCenterViewItemViewData("布局3小布局1", this.centerThreeItemOneView!!, tempDyd!!)


                    }
                    2 -> {
                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemTwoView)

                        setCenterViewItemViewData("布局3小布局2", this.centerThreeItemTwoView!!, tempDyd!!)

                    }
                    3 -> {
                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemThreeView)

                        setCenterViewItemViewData("布局3小布局3", this.centerThreeItemThreeView!!, tempDyd!!)

                    }
                    4 -> {
                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemFourView)

                        setCenterViewItemViewData("布局3小布局4", this.centerThreeItemFourView!!, tempDyd!!)

                    }
                    5 -> {
                        centerThreeItemRvAdapter!!.addHeaderView(centerThreeItemFiveView)

                        setCenterViewItemViewData("布局3小布局5", this.centerThreeItemFiveView!!, tempDyd!!)

                    }


                }

                LogUtils.i("复制操作，布局三的 数据标识为：" + centerThreeItemDataFlag)
            } else {
                Toasty.info(OldOpenerBillActivity@ this, "单个物资最多只能操作6次!").show()
            }

        }

        // This block's own delete button is hidden and given an empty listener. The block is
        // removed through item_dell_bt instead.
        view.findViewById<Button>(R.id.center_item_dell_bt).visibility = View.INVISIBLE
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener { }

        // Vertical and not reversed, so copies stack top to bottom in the order they were added.
        val layoutManager = LinearLayoutManager(OldOpenerBillActivity@ this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).layoutManager = layoutManager

        // The data list stays empty and convert does nothing. Everything this list shows comes
        // from header views.
        centerThreeItemRvAdapter = object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerThreeItemRvData) {
            override fun convert(holder: BaseViewHolder?, item: String?) {

            }
        }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter = centerThreeItemRvAdapter

        //初始化第三部的小布局数据
        centerThreeItemOneView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerThreeItemTwoView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)

        centerThreeItemThreeView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)

        centerThreeItemFourView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)

        centerThreeItemFiveView = layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)






        // Delete listeners are set once here. The same five views are reused every time they are
        // added again.
        initCenterThreeItemOneView(this.centerThreeItemOneView!!)

        initCenterThreeItemTwoView(this.centerThreeItemTwoView!!)

        initCenterThreeItemThreeView(this.centerThreeItemThreeView!!)

        initCenterThreeItemForeView(this.centerThreeItemFourView!!)

        initCenterThreeItemFiveView(this.centerThreeItemFiveView!!)


    }


    /**
     * 初始化第三布局
     * 第一部分布局初始化
     */
    private fun initCenterThreeItemOneView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {


            // Same clearing as the other copy views, so a reused instance shows no old selection.
            centerThreeItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerThreeItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            // Lowers the count that the copy button uses to pick the next view.
            centerThreeItemDataFlag--

            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemOneView)

        }


    }

    /**
     * 初始化第三布局
     * 第二部分布局初始化
     */
    private fun initCenterThreeItemTwoView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {

            centerThreeItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
            centerThreeItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""

            centerThreeItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")

            centerThreeItemDataFlag--

            centerThreeItemRvAdapter!!.removeHeaderView(centerThreeItemTwoView)

        }

    }
}
