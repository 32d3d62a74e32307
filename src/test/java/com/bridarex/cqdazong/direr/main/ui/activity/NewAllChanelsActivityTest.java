/*
 * Checks the all-channels screen against the stub server. A logged-in user opens it from the fifth
 * home menu cell, reads its three sections, then uses edit mode to remove a channel and add one
 * back. Each change is checked three ways: saved in the server's my_apps table, shown in the home
 * menu, and shown in a freshly built screen. The section helpers read a header's grid by index.
 * menusOnServer reads back the menus stored for the test's phone number.
 */
package com.bridarex.cqdazong.direr.main.ui.activity;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.next;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.MainActivity;
import com.bridarex.cqdazong.direr.main.Shell;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NewAllChanelsActivityTest extends ServerTest {

    /** The names in the section (0: my channels, 1: 信息查询, 2: 自助办理). */
    static String section(NewAllChanelsActivity all, int index) {
        // Joins the text of each laid-out cell in the section's grid with single spaces, so an
        // empty grid gives an empty string after the trim.
        RecyclerView grid = section(all, index, null);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(text(grid.getChildAt(i), R.id.item_allbody_tv)).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * The Void parameter is always passed null and only lets this overload share its name with the
     * one that returns the names.
     */
    static RecyclerView section(NewAllChanelsActivity all, int index, Void unused) {
        // the page's headers sit in its first row
        ViewGroup headers = (ViewGroup) ((ViewGroup) all.findViewById(R.id.appbar_rv)).getChildAt(0);
        return headers.getChildAt(index).findViewById(R.id.item_all_rv);
    }

    /**
     * Compares names exactly and fails the test with the missing name if no laid-out cell in the
     * section matches.
     */
    static View item(NewAllChanelsActivity all, int index, String name) {
        RecyclerView grid = section(all, index, null);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.item_allbody_tv))) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Collects, in table order and joined by spaces, the menu codes of every my_apps row whose
     * user_login_id is the phone number the test logs in with.
     */
    private String menusOnServer() {
        StringBuilder menus = new StringBuilder();
        for (JsonElement row : server.table("my_apps")) {
            JsonObject mine = row.getAsJsonObject();
            if ("13800000001".equals(mine.get("user_login_id").getAsString())) {
                mine.getAsJsonArray("menus").forEach(menu -> menus.append(menu.getAsString()).append(' '));
            }
        }
        return menus.toString().trim();
    }

    @Test
    public void editingMyChannelsSavesThemOnTheServerAndTheHomeTabShowsThem() {
        Shell.login("13800000001", "abc123");
        MainActivity main = Shell.main();
        // The menu comes from the login's stored data, so the test waits until it exists and has
        // five cells; the fifth, at index 4, opens the all-channels screen.
        waitFor(() -> main.findViewById(R.id.index_menu_rv) != null
                && ((RecyclerView) main.findViewById(R.id.index_menu_rv)).getChildCount() == 5);
        ViewGroup menu = main.findViewById(R.id.index_menu_rv);
        menu.getChildAt(4).performClick();
        NewAllChanelsActivity all = next(main, NewAllChanelsActivity.class);
        // Only the first section is waited on, because it arrives from the server; once it shows,
        // the other two sections are read directly.
        waitFor(() -> section(all, 0).equals("账页查询 库存查询 入库查询 提单查询"));
        assertEquals("入库查询 账页查询 库存查询", section(all, 1));
        assertEquals("提单查询", section(all, 2));

        // The edit control sits in the header row, and the main looper is idled so the cells show
        // their edit state before their boxes are inspected.
        all.findViewById(R.id.appbar_rv).findViewById(R.id.item_all_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a box of a channel that is already mine can't be clicked
        assertFalse(item(all, 1, "入库查询").findViewById(R.id.item_box).isClickable());
        assertFalse(item(all, 2, "提单查询").findViewById(R.id.item_box).isClickable());
        item(all, 0, "库存查询").findViewById(R.id.item_my_minu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The section changes at once, but the server copy is waited on. The home menu then drops
        // from five cells to four.
        assertEquals("账页查询 入库查询 提单查询", section(all, 0));
        waitFor(() -> menusOnServer().equals("ECAPP_STORAGESERVICE_ACCOUNTPAGE ECAPP_STORAGESERVICE_INSTORE ECAPP_SELFSERVICE_ELECTBILL"));
        assertEquals(4, menu.getChildCount());

        // the box of a channel that is not mine puts it back
        item(all, 1, "库存查询").findViewById(R.id.item_box).performClick();
        // The channel put back is added at the end of the saved menus, which is why the screen
        // built afterwards lists it last.
        waitFor(() -> menusOnServer().endsWith("ECAPP_STORAGESERVICE_STOCK"));
        all.finish();

        NewAllChanelsActivity again = org.robolectric.Robolectric.buildActivity(NewAllChanelsActivity.class).setup().get();
        waitFor(() -> section(again, 0).equals("账页查询 入库查询 提单查询 库存查询"));
    }
}
