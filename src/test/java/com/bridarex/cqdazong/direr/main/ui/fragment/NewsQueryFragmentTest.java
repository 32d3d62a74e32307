/*
 * Robolectric tests of the query tab, tab 1 of MainActivity. Its tiles must match the signed-in
 * user's permissions and open their screens, and for a user who never signed in, a tile tap must
 * start LoginActivity. The tiles and tile helpers are static so that SelfServiceFragmentTest can
 * reuse them on its own list; both read only the rows the RecyclerView has laid out.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.MainActivity;
import com.bridarex.cqdazong.direr.main.Shell;
import com.bridarex.cqdazong.direr.main.ui.activity.enterbank.EnterBankQueriesActivity;
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsQueryFragmentTest extends ServerTest {

    static String tiles(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(text(list.getChildAt(i), R.id.tv_channel_name)).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Returns the inner item_channel_rel of the matching row rather than the row itself, so the
     * click goes to that inner view; a name that is not shown fails the test and lists the names
     * that are.
     */
    static View tile(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_channel_name))) {
                return list.getChildAt(i).findViewById(R.id.item_channel_rel);
            }
        }
        throw new AssertionError("no " + name + " in " + tiles(list));
    }

    @Test
    public void theQueriesOfTheUsersPermissionsOpenTheirScreens() {
        Shell.login("13800000001", "abc123");
        MainActivity main = Shell.main();
        Shell.tab(main, 1);
        RecyclerView queries = main.findViewById(R.id.newquery_rv);
        // This is checked straight after Shell.tab, with no waitFor, and as an exact string: these
        // three names in this order and nothing more.
        assertEquals("台账查询 库存查询 入库查询", tiles(queries));
        tile(queries, "入库查询").performClick();
        assertEquals(EnterBankQueriesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedOutUserIsSentToLogin() {
        // There is no Shell.login here, so the test starts signed out; 入库查询 is still listed, and
        // its tap must start LoginActivity.
        MainActivity main = Shell.main();
        Shell.tab(main, 1);
        RecyclerView queries = main.findViewById(R.id.newquery_rv);
        tile(queries, "入库查询").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
