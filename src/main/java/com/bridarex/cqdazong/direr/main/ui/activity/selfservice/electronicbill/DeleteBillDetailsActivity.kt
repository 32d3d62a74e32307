/*
 * Builds a bill details screen that mirrors the audit screen with different layouts and title. Two
 * inflated views are each passed to an init method, then added to the inherited adapter as header
 * views, head layout first, body layout second.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.os.Bundle
import android.view.View

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.base.baseother.AppBarRvBaseActivity

class DeleteBillDetailsActivity :AppBarRvBaseActivity(){
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBar(true,"作废详情",true)
    }

    private fun initOneViews(oneView: View) {

    }
    private fun initTwoViews(view: View) {

    }
    private var oneView:View? = null
    private var twoView:View? = null
    override fun initAddLayout() {
        oneView = layoutInflater.inflate(R.layout.deletebill_head_basic_layout,null)
        // The non-null assertion holds because the field was assigned the inflated view on the
        // line above.
        initOneViews(oneView!!)
        adapter.addHeaderView(oneView)

        twoView = layoutInflater.inflate(R.layout.deletebill_twoinfo_body_layout,null)
        initTwoViews(twoView!!)
        adapter.addHeaderView(twoView)
    }
}
