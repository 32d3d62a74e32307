/*
 * Shows the member benefits screen with a fixed layout and title, and adds itself to the same user
 * activity task that LoginActivity joins.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login

import android.os.Bundle

import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.appstub.AppBaseApplication
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity

class VipQuityActivity : AppBaseActivity() {

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_vipquity_layout)
        setTitleBar(true, "会员权益", false)

        AppBaseApplication.appSingle.addActivity(this, AppBaseApplication.appSingle.userActivityTask)
    }

    override fun loadData() {

    }
}
