/*
 * Builds the member-benefits screen, checking its title and that its content mentions 电子提单. It
 * then asserts that finishing the application's user activity task closes the screen; unlike the
 * other tests here, no server is involved.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.appstub.AppBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipQuityActivityTest {

    @Test
    public void showsTheBenefitsAndClosesWithTheLoginScreens() {
        VipQuityActivity activity = Robolectric.buildActivity(VipQuityActivity.class).setup().get();
        assertEquals("会员权益", ((TextView) activity.findViewById(R.id.tool_bar_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_vipquity_content)).getText().toString().contains("电子提单"));

        // a successful login closes every screen of the login group, this one with them
        AppBaseApplication.getAppSingle().finishAll(AppBaseApplication.getAppSingle().getUserActivityTask());
        assertTrue(activity.isFinishing());
    }
}
