/*
 * Builds a bill details screen on a recycler-view base activity. initView sets the title bar, and
 * initAddLayout inflates two layouts and adds them to the inherited adapter as header views,
 * passing each to its own init method first.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.os.Bundle
import android.view.View

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity

class AuditBillDetailsActivity :AppBarRvBaseActivity(){
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true,"罢单详情",true)
    }

    private fun initOneViews(oneView: View) {

    }
    private fun initTwoViews(view: View) {

    }
    private var oneView:View? = null
    private var twoView:View? = null
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.auditbill_head_basic_layout,null)
        // The non-null assertion holds because the field was assigned the inflated view on the
        // line above.
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)

        twoView = layoutInflater.inflate(R.layout.auditbill_twoinfo_body_layout,null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
    }
}
