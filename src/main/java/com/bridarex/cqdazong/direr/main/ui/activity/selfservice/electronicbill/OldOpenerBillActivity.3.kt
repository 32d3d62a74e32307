package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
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
    private var centerDataFlag = 0//当前中间列表中布局的数量
    private var centerOneItemDataFlag = 0//当前列表 布局一中子布局的数量
    private var centerTwoItemDataFlag = 0//当前列表 布局二中子布局的数量
    private var centerOneItemOneView: View? = null//布局一的第一个子布局
    private var centerOneItemTwoView: View? = null//布局一的第二个子布局
    private var centerOneItemThreeView: View? = null//布局一的第三个子布局
    private var centerOneItemFourView: View? = null//布局一的第四个子布局
    private var centerOneItemFiveView: View? = null//布局一的第五个子布局
    private var centerTwoView: View? = null//中间列表的布局二
    private var centerTwoItemTwoView: View? = null//布局二的第二个子布局
    private var centerTwoItemThreeView: View? = null//布局二的第三个子布局
    private var centerTwoItemFourView: View? = null//布局二的第四个子布局
    private var centerTwoItemFiveView: View? = null//布局二的第五个子布局
    private var centerTwoItemOneView: View? = null//布局二的第一个子布局
    /**
     * Rows come only from header views added and removed at runtime. The data list itself is never
     * filled.
     */
    private var centerTwoItemRvAdapter: BaseQuickAdapter<String>? = null//布局二中物资加载布局的适配器
    private var centerOneItemRvAdapter: BaseQuickAdapter<String>? = null//布局一中物资数据加载布局的适配器
    private var centerRvAdapter: BaseQuickAdapter<String>? = null//中间布局(第二部分布局)中出去顶部按钮的按钮布局的适配器,
    private var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null//物资选择器Dialog
    /**
     * Holds the id of the selected material. It is passed to the picker when layout two is
     * deleted, so that selection is removed too.
     */
    private var centerTwoSelterFlag = ""//记录 物资选择的，选择物资的 id,在删除时调用删除方法 需要此参数
    private var centerTwoItemRvData = ArrayList<String>()//布局二中物资数据加载布局的数据

    /**
     * 布局一 第一个item的view 初始化
     */
    private fun initCenterOneItemOneView(view: View) {
        //删除按钮点击事件
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            // These views are reused when added again, so the selection text and the typed input
            // are cleared here. Otherwise old values would come back on the next copy.
            centerOneItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            // The count drops by one so the copy limit frees a slot.
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemOneView)
        }
    }

    /**
     * 布局一  第二个item的view 初始化
     */
    private fun initCenterOneItemTwoView(view: View) {
        //删除按钮点击事件
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            centerOneItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemTwoView)
        }
    }

    /**
     * 布局一第三个item的view 初始化
     */
    private fun initCenterOneItemThreeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            centerOneItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemThreeView)
        }
    }

    /**
     * 布局一第四个item的view 初始化
     */
    private fun initCenterOneItemForeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            centerOneItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemFourView)
        }
    }

    /**
     * 布局一第5个item的view 初始化
     */
    private fun initCenterOneItemFiveView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerOneItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            centerOneItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerOneItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            centerOneItemDataFlag--
            centerOneItemRvAdapter!!.removeHeaderView(centerOneItemFiveView)
        }
    }

    /**
     * 布局二的view 初始化
     */
    private fun initCenterTwoView(view: View) {
        //删除按钮点击事件
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener {
            // Deleting layout two removes it from the middle list, drops its selection from the
            // picker, and clears all of its copies.
            centerDataFlag--
            centerRvAdapter!!.removeHeaderView(centerTwoView)
            // The picker dialog may not have been created yet, so there may be no selection to
            // remove.
            if (selectSubstanceDialog != null) {
                selectSubstanceDialog!!.deltSelterItem(centerTwoSelterFlag)
            }
            // The count is reset to 0 after all headers go, so the next copy starts again at
            // sub-view one.
            centerTwoItemRvAdapter!!.removeAllHeaderView()
            centerTwoItemDataFlag = 0
        }
        //复制按钮点击事件
        view.findViewById<Button>(R.id.center_item_copy_bt).setOnClickListener {
            // Copies are capped at five because exactly five sub-views are inflated ahead of time,
            // one for each count from 1 to 5.
            if (centerTwoItemDataFlag < 5) {
                // The "2" entry must be in centerMapList before any copy, or the `!!` in each
                // branch throws NullPointerException.
                val itemDate = centerMapList["2"]
                // The count goes up before the when, so the first copy (count 1) adds sub-view
                // one, and so on up to sub-view five.
                centerTwoItemDataFlag++
                when (centerTwoItemDataFlag) {
                    1 -> {
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemOneView)
                        setCenterViewItemViewData("布局2小布局1", centerTwoItemOneView!!, itemDate!!)
                    }
                    2 -> {
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemTwoView)
                        setCenterViewItemViewData("布局2小布局2", centerTwoItemTwoView!!, itemDate!!)
                    }
                    3 -> {
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemThreeView)
                        setCenterViewItemViewData("布局2小布局3", centerTwoItemThreeView!!, itemDate!!)
                    }
                    4 -> {
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemFourView)
                        setCenterViewItemViewData("布局2小布局4", centerTwoItemFourView!!, itemDate!!)
                    }
                    5 -> {
                        centerTwoItemRvAdapter!!.addHeaderView(centerTwoItemFiveView)
                        setCenterViewItemViewData("布局2小布局5", centerTwoItemFiveView!!, itemDate!!)
                    }
                }
                LogUtils.i("复制操作，布局二的 数据标识为：" + centerTwoItemDataFlag)
            } else {
                Toasty.info(this@OldOpenerBillActivity, "单个物资最多只能操作6次!").show()
            }
        }
        //隐藏第一个布局中的删除按钮 首次 进入时隐藏删除按钮
        view.findViewById<Button>(R.id.center_item_dell_bt).setVisibility(View.INVISIBLE)
        // The base layout's delete button is hidden and given a do-nothing listener, so this first
        // layout cannot be removed from its own row.
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener { }
        /**
         * 布局二中初始化物资选择分布局，物资加载布局
         */
        val linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).layoutManager =
            linearLayoutManager
        // convert is empty, so the list rows draw nothing. Everything shown in this list comes
        // from the header views.
        centerTwoItemRvAdapter =
            object : BaseQuickAdapter<String>(
                R.layout.communal_null_recyclerview_layout,
                centerTwoItemRvData
            ) {
                override fun convert(helper: BaseViewHolder?, item: String?) {

                }
            }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter =
            centerTwoItemRvAdapter
        // Each copy gets its own inflated view because a View can have only one parent. With a
        // null root, the layout params on the root of the layout file are ignored.
        centerTwoItemOneView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerTwoItemTwoView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerTwoItemThreeView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerTwoItemFourView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        centerTwoItemFiveView =
            layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout, null)
        //初始化第一个item view
        initCenterTwoItemOneView(centerTwoItemOneView!!)
        //初始化第二个item view
        initCenterTwoItemTwoView(centerTwoItemTwoView!!)
        // Each sub-view's delete handler is wired here, before the view is ever added as a header.
        initCenterTwoItemThreeView(centerTwoItemThreeView!!)
        initCenterTwoItemForeView(centerTwoItemFourView!!)
        initCenterTwoItemFiveView(centerTwoItemFiveView!!)
    }

    /**
     * 布局二第一个item的view 初始化
     */
    private fun initCenterTwoItemOneView(view: View) {
        //删除按钮点击事件
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener {
            //清空数据和界面
            centerTwoItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility =
                View.GONE
            // This sub-view object is reused on the next copy, so its shown text and input are
            // reset before it is removed.
            centerTwoItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text = ""
            centerTwoItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).text =
                (Editable.Factory.getInstance().newEditable(""))
            // The count must drop here to keep it in step with the number of headers, because the
            // copy button uses it for both the limit and which view to add next.
            centerTwoItemDataFlag--
            centerTwoItemRvAdapter!!.removeHeaderView(centerTwoItemOneView)
        }
    }

}
