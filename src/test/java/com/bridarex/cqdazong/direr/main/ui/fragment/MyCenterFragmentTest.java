/*
 * Tests the my-centre tab of the main screen, reached through Shell. Logged in, the tab shows the
 * user's name and company and seven entries, and clicking entries opens their screens. Logged out,
 * it shows four pages, and tapping the name opens the login screen.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.MainActivity;
import com.bridarex.cqdazong.direr.main.Shell;
import com.bridarex.cqdazong.direr.main.ui.activity.ProgressWebActivity;
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity;
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.ChangePasswordActivity;
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.NewSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MyCenterFragmentTest extends ServerTest {

    /**
     * Joins the entry names with single spaces and trims the trailing one.
     */
    static String entries(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(text(list.getChildAt(i), R.id.item_sp_name)).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Returns the name view, not the row, so the click lands on it; a missing name fails with the
     * names that are shown.
     */
    static View entry(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.item_sp_name))) {
                return list.getChildAt(i).findViewById(R.id.item_sp_name);
            }
        }
        throw new AssertionError("no " + name + " in " + entries(list));
    }

    /**
     * Takes the next started activity off the queue, so each call checks only the newest start.
     */
    private static String opened(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theUserCardAndEntriesOpenTheMyCentreScreensAndPages() {
        Shell.login("13800000001", "abc123");
        MainActivity main = Shell.main();
        Shell.tab(main, 3);
        assertEquals("张仓管", text(main, R.id.mycenter_name));
        assertEquals("重庆钢贸有限公司", text(main, R.id.mycenter_company));
        RecyclerView list = main.findViewById(R.id.center_body_rv);
        assertEquals("个人资料修改 密码修改 联系我们 关于我们 帮助中心 交易会员认证 隐私政策", entries(list));
        entry(list, "密码修改").performClick();
        assertEquals(ChangePasswordActivity.class.getName(), opened(main));
        entry(list, "帮助中心").performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgressWebActivity.class.getName(), page.getComponent().getClassName());
        // The help page opens the web screen with its title passed as the "title" extra.
        assertEquals("帮助中心", page.getStringExtra("title"));
        // The settings button lives in the fragment's own toolbar, so the fragment is found among
        // the main screen's fragments to reach it.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyCenterFragment) {
                tab.getView().findViewById(R.id.tool_bar_righttext).performClick();
            }
        }
        assertEquals(NewSetActivity.class.getName(), opened(main));
    }

    @Test
    public void aLoggedOutUserSeesThePagesAndIsOfferedTheLogin() {
        MainActivity main = Shell.main();
        Shell.tab(main, 3);
        assertEquals("联系我们 关于我们 帮助中心 隐私政策", entries(main.findViewById(R.id.center_body_rv)));
        main.findViewById(R.id.mycenter_name).performClick();
        assertEquals(LoginActivity.class.getName(), opened(main));
    }
}
