/*
 * Tests the goods-control screen for the first warehouse. Its three controls show control weight,
 * available amount and both together, and filtering by owner leaves one or none. A second test
 * grows the table to 63 controls, stops the server during the second page's pull and checks that
 * the next pull brings that page. A third covers an expired login and a query without a warehouse.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.userpledge;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserPledgeActivityTest extends ServerTest {

    @Test
    public void listsTheWarehousesControlsAndFiltersByOwner() {
        loginAs("13800000001", "abc123");
        UserPledgeActivity activity = Robolectric.buildActivity(UserPledgeActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.queries_rv) == 3);
        assertEquals("渝北一号库", text(activity, R.id.tv_select_one));
        View first = row(activity, R.id.queries_rv, 0);
        assertEquals("1、", text(first, R.id.item_up_sxu));
        assertEquals("重庆银行", text(first, R.id.item_up_name));
        assertEquals("控制重量:30.0", text(first, R.id.item_up_kzzl));
        assertEquals("27.25", text(first, R.id.item_up_kyl));
        // The available amount shown, 27.25, is 57.25 less the control weight of 30.0.
        assertEquals("30.0/57.25", text(first, R.id.item_up_kzlAndKyl));

        activity.findViewById(R.id.seleter_lin_two).performClick();
        pick(2);
        assertEquals("渝北五金贸易", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> rows(activity, R.id.queries_rv) == 1);
        assertEquals("已开票量:2.0", text(row(activity, R.id.queries_rv, 0), R.id.item_up_ykpl));

        activity.findViewById(R.id.seleter_lin_two).performClick();
        pick(3);
        activity.findViewById(R.id.bt_Queries).performClick();
        // The fourth owner in the picker has no controls, so the answer is empty.
        waitForEmpty(activity);
    }

    @Test
    public void aFailedPullAsksForTheSamePageAgain() throws Exception {
        copyControls();
        loginAs("13800000001", "abc123");
        UserPledgeActivity activity = Robolectric.buildActivity(UserPledgeActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.queries_rv) == 30);
        // With the server stopped, the pull fails, and the wait ends on the error log line.
        server.stop();
        ShadowLog.clear();
        loadMore(activity, R.id.queries_rv);
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("列表数据查询接口获取的结果的错误原因")));
        // The new server is another instance, so the copies and the login are made again on it.
        server = StubServer.start();
        copyControls();
        loginAs("13800000001", "abc123");
        loadMore(activity, R.id.queries_rv);
        // 60 rows means page two came after the failure; page three of 63 would have added only 3,
        // giving 33.
        waitFor(() -> rows(activity, R.id.queries_rv) == 60);
    }

    /** 63 controls in all: three pages of 30. */
    private void copyControls() {
        JsonArray controls = server.table("goods_controls");
        // The loop runs over a copy so that adding to the table does not change what is iterated;
        // 3 controls plus 20 copies of each make 63.
        for (JsonElement control : controls.deepCopy()) {
            for (int i = 0; i < 20; i++) {
                controls.add(control.deepCopy());
            }
        }
    }

    @Test
    public void expiredLoginAndNoWarehouse() {
        loginAs("13800000001", "abc123");
        UserPledgeActivity activity = Robolectric.buildActivity(UserPledgeActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.queries_rv) == 3);
        expiredLogin(activity, UserPledgeActivity.class);
        loginAs("13800000001", "abc123");
        withoutWarehouse(server, UserPledgeActivity.class, "您需要选择要查询仓库和货主");
    }
}
