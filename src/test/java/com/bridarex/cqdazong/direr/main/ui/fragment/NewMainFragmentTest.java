/*
 * Robolectric tests of the home tab that MainActivity shows, run against the test server that
 * ServerTest provides. channels and channel read the channel tiles from the laid-out rows of
 * index_menu_rv. The first test logs in as a user with query permissions, waits for the tiles, the
 * message count, the banner, the guide price and the trade list, and then checks which activity
 * each tap starts. The second test taps a tile that the user lacks permission for, then rebuilds
 * the home tab after setLogin(false) and checks that its one tile leads to LoginActivity.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.helloAction;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.MainActivity;
import com.bridarex.cqdazong.direr.main.Shell;
import com.bridarex.cqdazong.direr.main.ui.activity.enterbank.EnterBankQueriesActivity;
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity;
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.InformMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewMainFragmentTest extends ServerTest {

    /** The names of the channel tiles on the home tab. */
    static String channels(MainActivity main) {
        // getChildCount counts only the row views the RecyclerView has laid out, not its adapter's
        // items, so tiles scrolled out of view are missing; names are joined by single spaces and
        // the trailing one is trimmed, giving for example "账页查询 库存查询".
        RecyclerView menu = main.findViewById(R.id.index_menu_rv);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            names.append(text(menu.getChildAt(i), R.id.tv_channel_name)).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Gives the whole row view whose tv_channel_name equals name, so performClick reaches a
     * listener set on the row itself, where NewsQueryFragmentTest.tile gives the inner
     * item_channel_rel instead; a name that is not shown fails the test and lists the names that
     * are.
     */
    static View channel(MainActivity main, String name) {
        RecyclerView menu = main.findViewById(R.id.index_menu_rv);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (name.equals(text(menu.getChildAt(i), R.id.tv_channel_name))) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no channel " + name + " in " + channels(main));
    }

    @Test
    public void showsTheBannerMyChannelsPricesAndTradesAndAChannelOpensItsScreen() {
        Shell.login("13800000001", "abc123");
        MainActivity main = Shell.main();
        // All five names must match exactly and in this order, with 全部 last; a user with other
        // permissions shows other tiles, as the second test shows.
        waitFor(() -> channels(main).equals("账页查询 库存查询 入库查询 提单查询 全部"));
        waitFor(() -> main.findViewById(R.id.message_num).isShown());
        assertEquals("2", text(main, R.id.message_num));
        // The cast holds for the InfiniteIndicator stub, which adds its ViewPager as its only
        // child; that pager's adapter counts the pages added so far, so a count of 1 means the
        // banner's page has been added.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.index_banner)).getChildAt(0);
        waitFor(() -> banner.getAdapter().getCount() == 1);
        // The stub copies each Page's data string into its image's content description, so this
        // reads the one page's title from the ImageView the pager created for it.
        assertEquals("其他站点", banner.getChildAt(0).getContentDescription());
        waitFor(() -> text(main, R.id.tv_productName).equals("螺纹钢"));
        assertEquals("4150", text(main, R.id.tv_guidePrice));
        RecyclerView trades = main.findViewById(R.id.main_deal_autorv);
        // The constant stands first so that a null text gives false rather than a
        // NullPointerException.
        waitFor(() -> "57.25吨".equals(text(trades.getChildAt(0), R.id.num_tv)));
        assertEquals("螺纹钢", text(trades.getChildAt(0), R.id.title_tv));

        channel(main, "入库查询").performClick();
        // Robolectric's getNextStartedActivity takes the intent off its queue, so the check after
        // the toolbar tap sees the intent queued after this one.
        assertEquals(EnterBankQueriesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tool_bar_righttext).performClick();
        assertEquals(InformMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChannelWithoutThePermissionShowsTheNoticeAndALoggedOutUserIsSentToLogin() {
        Shell.login("13800000002", "xyz789");
        MainActivity main = Shell.main();
        // startsWith is used because only the first three tiles are fixed here; 入库查询 is listed
        // even though this user lacks its permission.
        waitFor(() -> channels(main).startsWith("我的钢材 我的效益 入库查询"));
        channel(main, "入库查询").performClick();
        // helloAction("取消") must give the no-permission notice, and the tap must have started no
        // activity.
        assertEquals("您没有该项权限，请联系星辰商城升级您的使用权限", helloAction("取消"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        main.finish();

        // The login flag is written through a new AppUserInfo over the finished activity; the next
        // Shell.main() builds a fresh home tab in that state, in which 全部 is the only tile.
        new com.bridarex.cqdazong.direr.base.baseother.AppUserInfo(main).setLogin(false);
        MainActivity loggedOut = Shell.main();
        waitFor(() -> channels(loggedOut).equals("全部"));
        channel(loggedOut, "全部").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }
}
