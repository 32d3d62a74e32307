package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.os.Bundle
import android.view.View
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.dialog.SelectSubstanceFragmentDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.TransportEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

/**
 * Form for issuing a bill, split into three parts. The first part sits in the head header, the
 * second in the center list header, and the third in the body header with up to five optional
 * center sections.
 */
class OldOpenerBillActivity : AppBarRvBaseActivity() {
    //第一部分 开始
    private var oneView: View? = null

    var oneStringList = arrayListOf<String>() //第一部分 开平
    var oneMapList: MutableMap<String, String> = HashMap() //第一部分 开平

    var oneMapListbf: MutableMap<String, String> = HashMap()

    private var accountId: String = ""

    private var postFlag = 0

    //第二部分 开始
    private var twoView: View? = null


    val twoStringList = arrayListOf<String>() //第二部分 开平
    var twoMapList: MutableMap<String, String> = HashMap() //第二部分 开平

    var twoMapListBf: MutableMap<String, String> = HashMap()


    //第三部分 开始
    private var threeView: View? = null

    private var centerOneView: View? = null //第三部分 中间第一部分 选项和文本框
    private var centerOneFlag = 0 //是否显示第三部分 中间第一部分 选项和文本框
    private var centerOneItemDataFlag = 0 //是否添加中间第一部分数据到内存

    private var centerTwoView: View? = null //第三部分 中间第二部分 选项和文本框
    private var centerTwoFlag = 0 //是否显示第三部分 中间第二部分 选项和文本框
    private var centerTwoItemDataFlag = 0 //是否添加中间第二部分数据到内存

    private var centerThreeView: View? = null //第三部分 中间第三部分 选项和文本框
    private var centerThreeFlag = 0 //是否显示第三部分 中间第三部分 选项和文本框
    private var centerThreeItemDataFlag = 0//是否添加中间第三部分数据到内存

    private var centerFourView: View? = null //第三部分 中间第四部分 选项和文本框
    private var centerFourFlag = 0 //是否显示第三部分 中间第四部分 选项和文本框
    private var centerFourItemDataFlag = 0//是否添加中间第四部分数据到内存

    private var centerFiveView: View? = null //第三部分 中间第五部分 选项和文本框
    private var centerFiveFlag = 0 //是否显示第三部分 中间第五部分 选项和文本框
    private var centerFiveItemDataFlag = 0//是否添加中间第五部分数据到内存

    /**
     * Entries for the body's center sections, keyed by string. The three maps below hold lists for
     * the same sections.
     */
    var centerMapList: MutableMap<String, AccountBookQueriesEntity.AccountBookQueriesItemEntity> = HashMap()

    var centerSwMapList: MutableMap<String, ArrayList<AccountBookMatterEntity.AccountBookMatterItemEntity>> = HashMap() //事务

    var centerCchMapList: MutableMap<String, ArrayList<TransportEntity.TransportItemEntity>> = HashMap() //差旅

    var centerShMapList: MutableMap<String, ArrayList<ElecBillAuditUsersEntity>> = HashMap() //审核人员

    private var centerRvAdapter: BaseQuickAdapter<String>? = null
    private var centerOneItemRvAdapter: BaseQuickAdapter<String>? = null
    private var centerTwoItemRvAdapter: BaseQuickAdapter<String>? = null
    private var centerThreeItemRvAdapter: BaseQuickAdapter<String>? = null
    private var centerFourItemRvAdapter: BaseQuickAdapter<String>? = null
    private var centerFiveItemRvAdapter: BaseQuickAdapter<String>? = null

    private var centerRvData = arrayListOf<String>()

    private var centerOneSelterFlag = ""
    private var centerTwoSelterFlag = ""
    private var centerThreeSelterFlag = ""
    private var centerFourSelterFlag = ""
    private var centerFiveSelterFlag = ""

    /**
     * Starts at zero and is only ever reset by reassignment.
     */
    private var zLayoutSum = 0

    //--选择对话框--
    private var selectSubstanceDialog: SelectSubstanceFragmentDialog? = null

    var oneselectDialog: SelectDialog? = null
    var twoselectDialog: SelectDialog? = null


    private var centerOneItemOneView: View? = null //事务 下面的添加的第一部分
    private var centerOneItemTwoView: View? = null //事务 下面的添加的第二部分
    private var centerOneItemThreeView: View? = null //事务 下面的添加的第三部分
    private var centerOneItemFourView: View? = null //事务 下面的添加的第四部分
    private var centerOneItemFiveView: View? = null //事务 下面的添加的第五部分

    private var centerOneItemRvData = arrayListOf<String>()

    private var centerTwoItemOneView: View? = null //差旅 下面的添加的第一部分
    private var centerTwoItemTwoView: View? = null //差旅 下面的添加的第二部分
    private var centerTwoItemThreeView: View? = null //差旅 下面的添加的第三部分
    private var centerTwoItemFourView: View? = null //差旅 下面的添加的第四部分
    private var centerTwoItemFiveView: View? = null //差旅 下面的添加的第五部分

    private var centerTwoItemRvData = arrayListOf<String>()

    private var centerThreeItemOneView: View? = null //第三部分 中间第三部分 下面的添加的第一部分
    private var centerThreeItemTwoView: View? = null //第三部分 中间第三部分 下面的添加的第二部分
    private var centerThreeItemThreeView: View? = null //第三部分 中间第三部分 下面的添加的第三部分
    private var centerThreeItemFourView: View? = null //第三部分 中间第三部分 下面的添加的第四部分
    private var centerThreeItemFiveView: View? = null //第三部分 中间第三部分 下面的添加的第五部分

    private var centerThreeItemRvData = arrayListOf<String>()

    private var centerFourItemOneView: View? = null //第三部分 中间第四部分 下面的添加的第一部分
    private var centerFourItemTwoView: View? = null //第三部分 中间第四部分 下面的添加的第二部分
    private var centerFourItemThreeView: View? = null //第三部分 中间第四部分 下面的添加的第三部分
    private var centerFourItemFourView: View? = null //第三部分 中间第四部分 下面的添加的第四部分
    private var centerFourItemFiveView: View? = null //第三部分 中间第四部分 下面的添加的第五部分

    private var centerFourItemRvData = arrayListOf<String>()

    private var centerFiveItemOneView: View? = null //第三部分 中间第五部分 下面的添加的第一部分
    private var centerFiveItemTwoView: View? = null //第三部分 中间第五部分 下面的添加的第二部分
    private var centerFiveItemThreeView: View? = null //第三部分 中间第五部分 下面的添加的第三部分
    private var centerFiveItemFourView: View? = null //第三部分 中间第五部分 下面的添加的第四部分
    private var centerFiveItemFiveView: View? = null //第三部分 中间第五部分 下面的添加的第五部分

    private var centerFiveItemRvData = arrayListOf<String>()

    private var selectThdwStirngList = arrayListOf<String>()
    private var selectThdwMapList: MutableMap<String, String> = HashMap()
    private var selectThdwStirngListTwo = arrayListOf<String>()
    private var selectThdwMapListTwo: MutableMap<String, String> = HashMap()


    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true, "开具提单", false)
    }


    /**
     * Builds the page as three header views stacked above the adapter's list. Each view is wired
     * by its init method before it is added, and addHeaderView shows headers in the order they are
     * added: head, then the center list, then the body.
     */
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.openerbill_head_layout, null)
        // The head view asks for focus, is made focusable in touch mode, then asks again from
        // touch. This way the first header, not a field inside it, holds focus when the page
        // opens.
        oneView!!.requestFocus()
        oneView!!.isFocusableInTouchMode = true
        oneView!!.requestFocusFromTouch()
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)
        twoView = layoutInflater.inflate(R.layout.openerbill_centerrv_layout, null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
        threeView = layoutInflater.inflate(R.layout.openerbill_body_layout, null)
        initThreeViews(threeView!!)
        adapter.addHeaderView(threeView)
        // Registered only after all three header views are inflated and wired, so any event
        // delivered from here on finds those view fields already set.
        EventBus.getDefault().register(this)
    }

}
