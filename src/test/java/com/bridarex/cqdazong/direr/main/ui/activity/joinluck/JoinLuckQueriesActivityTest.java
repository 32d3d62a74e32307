/*
 * Exercises the JoinLuck query screen against the test server in the same way as the other query
 * screens. The open helper logs in, builds the activity and returns once it shows 3 records. The
 * tests then check the head totals and the first row, narrow the list by vehicle and open a
 * record's details. They also narrow by the status picked in the sideslip panel, and cover an
 * empty answer, an expired login and no chosen warehouse.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.joinluck;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JoinLuckQueriesActivityTest extends ServerTest {

    /**
     * Every test starts here. The helper returns only after the count label reads 3 records, so
     * callers may read rows at once.
     */
    private JoinLuckQueriesActivity open() {
        loginAs("13800000001", "abc123");
        JoinLuckQueriesActivity activity = Robolectric.buildActivity(JoinLuckQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共3条记录"));
        return activity;
    }

    @Test
    public void listsTodaysFeederRecordsFiltersByVehicleAndOpensDetails() {
        JoinLuckQueriesActivity activity = open();
        // The head shows the awaiting total and the accepted total separately.
        assertEquals("待验收：18.600", text(activity, R.id.joinluckqueries_rv_headtext_one));
        assertEquals("已验收：21.290", text(activity, R.id.joinluckqueries_rv_headtext_two));
        View first = row(activity, R.id.queries_rv, 0);
        assertEquals("重庆钢贸有限公司\n冷轧板    SPCC    1.0*1250*C    攀钢", text(first, R.id.item_queries_text_one));
        assertEquals("待上账", text(first, R.id.item_queries_status));

        activity.findViewById(R.id.tv_filter_by).performClick();
        // Filtering by this vessel number leaves 1 record, whose status differs from the first row
        // of the full list.
        type(activity.getWindow().getDecorView(), R.id.sideslip_cch, "船渝运501");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
        assertEquals("验收中", text(row(activity, R.id.queries_rv, 0), R.id.item_queries_status));

        // The filtered row's details screen must name the same company as the list row.
        row(activity, R.id.queries_rv, 0).performClick();
        JoinLuckDetailsActivity details = next(activity, JoinLuckDetailsActivity.class);
        assertEquals("重庆钢贸有限公司", text(details, R.id.joinluckdetails_khmc));
    }

    @Test
    public void theStatusPickedInTheSidePanelNarrowsTheQuery() {
        // the side panel's pickers are set up from the base data that the main screen keeps
        ElecBillScreens.baseData();
        queryAwaitingBooking(open(), R.id.item_queries_status);
    }

    @Test
    public void emptyAnswerExpiredLoginAndNoWarehouse() {
        JoinLuckQueriesActivity activity = open();
        activity.findViewById(R.id.tv_filter_by).performClick();
        // No record carries this product name, so the list empties and the head text hides.
        type(activity.getWindow().getDecorView(), R.id.sideslip_pm, "不锈钢");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitForEmpty(activity);
        assertFalse(activity.findViewById(R.id.joinluckqueries_rv_headtext).isShown());

        expiredLogin(activity, JoinLuckQueriesActivity.class);
        // A fresh login follows the expired-login check, so the warehouse check runs with a live
        // session.
        loginAs("13800000001", "abc123");
        withoutWarehouse(server, JoinLuckQueriesActivity.class, "您需要选择要查询仓库和货主");
    }
}
