/*
 * Robolectric tests of the 提单开具 tile on the self-service tab, tab 2 of MainActivity, driven by
 * edits to the server's users and elec_bills tables made before the user logs in. mayIssueBills
 * grants the bill-issuing permission, logs in, and asks the server itself how many bills await
 * void, so the expected prompt follows the server's own count. With a count above zero, the tap
 * must show the prompt and start DeleteBillQueriesActivity; with zero, it must start
 * NewOpenerBillActivity at once. Both tests wait for the app's log line about that count before
 * tapping, since the outcome of the tap depends on it.
 */
package com.bridarex.cqdazong.direr.main.ui.fragment;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.helloAction;
import static com.bridarex.cqdazong.direr.main.ui.fragment.NewsQueryFragmentTest.tile;
import static com.bridarex.cqdazong.direr.main.ui.fragment.NewsQueryFragmentTest.tiles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.MainActivity;
import com.bridarex.cqdazong.direr.main.Shell;
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.DeleteBillQueriesActivity;
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.NewOpenerBillActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SelfServiceFragmentTest extends ServerTest {

    /** The user may issue bills; gives how many of their bills await void. */
    private int mayIssueBills() {
        // The permission is appended to the permissions array of the first users row before
        // Shell.login runs; the login that follows is as 13800000001, and the test takes that row
        // to be this user.
        JsonObject open = new JsonObject();
        open.addProperty("permission_id", "ECAPP_SELFSERVICE_ELECTBILL_OPEN");
        open.addProperty("description", "提单开具");
        server.table("users").get(0).getAsJsonObject().getAsJsonArray("permissions").add(open);
        Shell.login("13800000001", "abc123");
        JsonObject params = new JsonObject();
        // The token is read from AppUserInfo over the application after login, so the count call
        // is made as the same user the app signed in.
        params.addProperty("token", new com.bridarex.cqdazong.direr.base.baseother.AppUserInfo(
                org.robolectric.RuntimeEnvironment.getApplication()).getToken());
        // detail carries the count as a string: a reply with detail "1" gives 1, and the first
        // test then expects the prompt to begin "前有1单".
        return Integer.parseInt(server.call("voidElecBillCount", params).get("detail").getAsString());
    }

    private static RecyclerView selfService(MainActivity main) {
        Shell.tab(main, 2);
        return main.findViewById(R.id.selfservice_rv);
    }

    @Test
    public void billsAwaitingVoidArePromptedBeforeIssuing() {
        // Only the first bill sold by P1001 is set to WC, because the break ends the loop; the
        // exact count still comes from the server, since other bills may already be WC, and the
        // test relies on WC being the status that count goes by.
        for (JsonElement bill : server.table("elec_bills")) {
            if ("P1001".equals(bill.getAsJsonObject().get("seller_party_id").getAsString())) {
                bill.getAsJsonObject().addProperty("bill_status", "WC");
                break;
            }
        }
        int awaiting = mayIssueBills();
        MainActivity main = Shell.main();
        RecyclerView tiles = selfService(main);
        // Once the permission is granted, the list must hold exactly these two tiles, in this
        // order.
        assertEquals("提单查询 提单开具", tiles(tiles));
        // ShadowLog collects android.util.Log output; the wait ends once the app has logged the
        // result of the void-count request, and only then is the tile tapped.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("待作废提单数量接口获取的数据结果")));
        tile(tiles, "提单开具").performClick();
        assertEquals("前有" + awaiting + "单需要作废处理的提单，请及时作废以免影响物资可开票量", helloAction("去作废"));
        assertEquals(DeleteBillQueriesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoBillAwaitingVoidIssuingOpensAtOnce() {
        // Every WC bill is moved to WB, after which the server's count must be 0.
        for (JsonElement bill : server.table("elec_bills")) {
            if ("WC".equals(bill.getAsJsonObject().get("bill_status").getAsString())) {
                bill.getAsJsonObject().addProperty("bill_status", "WB");
            }
        }
        assertEquals(0, mayIssueBills());
        MainActivity main = Shell.main();
        RecyclerView tiles = selfService(main);
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("待作废提单数量接口获取的数据结果")));
        tile(tiles, "提单开具").performClick();
        assertEquals(NewOpenerBillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
