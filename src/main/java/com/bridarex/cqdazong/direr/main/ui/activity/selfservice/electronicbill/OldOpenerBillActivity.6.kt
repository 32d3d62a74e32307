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
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity.AccountBookQueriesItemEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

class OldOpenerBillActivity : AppBarRvBaseActivity() {

    /**
     * 布局三 的 物资选择弹窗
     */
    private var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null

    /**
     * 布局3-1  的 RecyclerView的适配器
     */
    private var centerRvAdapter: BaseQuickAdapter<String>? = null

    /**
     * 布局二中 选中的  物资的类别
     */
    private var centerThreeSelterFlag: String = ""
    /**
     * 布局三 复制出来的 布局4  的 标识记录
     */
    private var centerFourItemDataFlag: Int = 0
    /**
     * 布局三 复制出来的  布局5  的 标识记录
     */
    private var centerFiveItemDataFlag: Int = 0

    /**
     * 布局4  的 RecyclerView的适配器
     */
    private var centerFourItemRvAdapter: BaseQuickAdapter<String>? = null
    /**
     * 布局5  的 RecyclerView的适配器
     */
    private var centerFiveItemRvAdapter: BaseQuickAdapter<String>? = null
    /**
     * 布局5 的 复制的子布局 的集合
     */
    private var centerFiveItemRvData: ArrayList<String> = ArrayList()
    /**
     * 布局三的 布局四 的  第一个的 布局试图
     */
    private var centerFourItemFourView: View? = null
    /**
     * 布局三的 布局四 的  第二个的 布局试图
     */
    private var centerFourItemFiveView: View? = null
    /**
     * 布局三的 布局五的 第一个的 布局试图
     */
    private var centerFiveItemOneView: View? = null
    /**
     * 布局三的 布局五的 第二个的 布局试图
     */
    private var centerFiveItemTwoView: View? = null

    /**
     * Lowered whenever layout 5 is removed through item_dell_bt.
     */
    private var centerDataFlag: Int = 0

    private var centerFiveView: View? = null

    /**
     * 布局三的 布局五的 第三个的 布局试图
     */
    private var centerFiveItemThreeView: View? = null
    /**
     * 布局三的 布局五的 第四个的 布局试图
     */
    private var centerFiveItemFourView: View? = null
    /**
     * 布局三的 布局五的 第五个的 布局试图
     */
    private var centerFiveItemFiveView: View? = null


    /**
     * 布局4  的 复制出来的  布局4  的 第一项试图
     */
    private fun initCenterFourItemForeView(view : View){
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View){
                // This resets the reused view's selection and text before it is detached, so
                // re-adding it starts out empty.
                centerFourItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility = View.GONE
                centerFourItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text       = ""
                centerFourItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                // The layout 4 count drops with each delete, mirroring centerFiveItemDataFlag for
                // layout 5.
                centerFourItemDataFlag--
                centerFourItemRvAdapter!!.removeHeaderView(centerFourItemFourView)
            }
        })
    }

    /**
     * 布局4  的 复制出来的  布局4  的 第2项试图
     */
    private fun initCenterFourItemFiveView(view : View){
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View){
                centerFourItemFiveView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFourItemFiveView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFourItemFiveView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                centerFourItemDataFlag--
                centerFourItemRvAdapter!!.removeHeaderView(centerFourItemFiveView)
            }
        })
    }

    /**
     * 布局5 的布局
     */
    private fun initCenterFiveView(view : View){
        view.findViewById<SimpleDraweeView>(R.id.item_dell_bt).setOnClickListener {
            // Removing layout 5 lowers centerDataFlag by one and detaches centerFiveView from the
            // outer list.
            centerDataFlag--
            centerRvAdapter!!.removeHeaderView(centerFiveView)
            // The dialog is told about the category held in centerThreeSelterFlag only if it has
            // already been created. A null dialog is skipped.
            if (selectSubstanceDialog != null) {
                selectSubstanceDialog!!.deltSelterItem(centerThreeSelterFlag)
            }

            // Dropping every copy and resetting the count to 0 means the next copy starts again at
            // the first view.
            centerFiveItemRvAdapter!!.removeAllHeaderView()
            centerFiveItemDataFlag=0

        }
        view.findViewById<Button>(R.id.center_item_copy_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // At most five copies can be attached at once, one per view inflated below; once
                // the count reaches 5, further copies only show the toast.
                if (centerFiveItemDataFlag<5){
                    // Every copy is filled from the entry under key "5", and this lookup happens
                    // before the count changes. The !! in each branch below throws if that entry
                    // is absent.
                    val mapItenEntity: AccountBookQueriesItemEntity? =getCenterMapList()[5.toString()]
                    // Incrementing first makes the new count pick the slot. Going from 0 to 1
                    // attaches the first view, and from 4 to 5 attaches the fifth. Only the count
                    // is checked, not which views are attached now.
                    centerFiveItemDataFlag++

                    when(centerFiveItemDataFlag){

                        1->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemOneView)
                            setCenterViewItemViewData("布局5小布局1",centerFiveItemOneView!!,mapItenEntity!!)
                        }

                        2->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemTwoView)
                            setCenterViewItemViewData("布局5小布局2",centerFiveItemTwoView!!,mapItenEntity!!)
                        }
                        3->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemThreeView)
                            setCenterViewItemViewData("布局5小布局3",centerFiveItemThreeView!!,mapItenEntity!!)
                        }
                        4->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemFourView)
                            setCenterViewItemViewData("布局5小布局4",centerFiveItemFourView!!,mapItenEntity!!)
                        }
                        5->{
                            centerFiveItemRvAdapter!!.addHeaderView(centerFiveItemFiveView)
                            setCenterViewItemViewData("布局5小布局5",centerFiveItemFiveView!!,mapItenEntity!!)
                        }
                    }
                    LogUtils.i("复制操作，布局五的 数据标识为："+centerFiveItemDataFlag)
                }else{
                    Toasty.info(this@OldOpenerBillActivity,"单个物资最多只能操作6次!").show()
                }

            }
        })
        // This layout's own delete button is hidden and given an empty listener. Removal goes
        // through item_dell_bt, which also clears the copies.
        view.findViewById<Button>(R.id.center_item_dell_bt).visibility=View.INVISIBLE
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener { }

        /*
            布局5
            子布局列表
         */
        val layoutManager1 = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).layoutManager=layoutManager1
        // convert does nothing and the rows come only from header views. The adapter just hosts
        // the copies added and removed as headers.
        centerFiveItemRvAdapter= object : BaseQuickAdapter<String>(R.layout.communal_null_recyclerview_layout, centerFiveItemRvData) {
            override fun convert(helper: BaseViewHolder?, item: String?) {
            }
        }
        view.findViewById<RecyclerView>(R.id.center_view_item_rv).adapter=centerFiveItemRvAdapter

        // These five views are inflated once here and then re-added and removed as headers, so
        // each keeps its state between uses. Inflating with a null parent means the root's layout_
        // attributes are not applied.
        centerFiveItemOneView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)
        centerFiveItemTwoView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)
        centerFiveItemThreeView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)
        centerFiveItemFourView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)
        centerFiveItemFiveView =layoutInflater.inflate(R.layout.item_test_openerbill_center_item_layout,null)


        // Each init binds a delete button to its own field, so this must run after the fields are
        // assigned above.
        initCenterFiveItemOneView(centerFiveItemOneView!!)
        initCenterFiveItemTwoView(centerFiveItemTwoView!!)
        initCenterFiveItemThreeView(centerFiveItemThreeView!!)
        initCenterFiveItemForeView(centerFiveItemFourView!!)
        initCenterFiveItemFiveView(centerFiveItemFiveView!!)
    }

    private fun initCenterFiveItemOneView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The fields are cleared before the view is detached, so re-adding the same view
                // instance later shows empty inputs.
                centerFiveItemOneView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFiveItemOneView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFiveItemOneView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                // Deleting lowers the count so one more copy is allowed.
                centerFiveItemDataFlag--
                centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemOneView)
            }
        })
    }

    private fun initCenterFiveItemTwoView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                centerFiveItemTwoView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFiveItemTwoView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFiveItemTwoView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                centerFiveItemDataFlag--
                centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemTwoView)
            }
        })
    }

    private fun initCenterFiveItemThreeView(view: View){
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                centerFiveItemThreeView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFiveItemThreeView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFiveItemThreeView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")
                centerFiveItemDataFlag--
                centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemThreeView)
            }
        })
    }

    private fun initCenterFiveItemForeView(view: View) {
        view.findViewById<Button>(R.id.center_item_dell_bt).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                centerFiveItemFourView!!.findViewById<LinearLayout>(R.id.select_info_lin).visibility=View.GONE
                centerFiveItemFourView!!.findViewById<TextView>(R.id.tv_select_info_text).text=""
                centerFiveItemFourView!!.findViewById<AutoCompleteTextView>(R.id.tv_center_rv_ytzl).setText("")


                centerFiveItemDataFlag--
                centerFiveItemRvAdapter!!.removeHeaderView(centerFiveItemFourView)
            }
        })
    }


}
