/*
 * Tests the sub-bill query screen. open() logs in and waits until the record count reads three,
 * and every test starts from that state. The tests then check the owner filter and the details
 * screen, the status picked in the side panel (using the stored base data), an empty answer, an
 * expired login, and a query without a warehouse.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.sonbill;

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
public class NewSonBillQueriesActivityTest extends ServerTest {

    private NewSonBillQueriesActivity open() {
        loginAs("13800000001", "abc123");
        NewSonBillQueriesActivity activity = Robolectric.buildActivity(NewSonBillQueriesActivity.class).setup().get();
        // The wait uses the count text rather than rows, since the count appears only once the
        // answer is shown.
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共3条记录"));
        return activity;
    }

    @Test
    public void listsTodaysSubBillsFiltersByOwnerAndOpensDetails() {
        NewSonBillQueriesActivity activity = open();
        // The head total is shown with three decimals, while a row's booked weight (22.9 below) is
        // not padded.
        assertEquals("上账重量：31.100吨", text(activity, R.id.newsonbillqueries_rv_headtext_one));
        View first = row(activity, R.id.queries_rv, 0);
        assertEquals("两江物资\n冷轧板    SPCC    1.0*1250*C    攀钢", text(first, R.id.item_queries_text_one));
        assertEquals("已上账", text(first, R.id.item_queries_zt));

        activity.findViewById(R.id.seleter_lin_two).performClick();
        pick(1);
        assertEquals("重庆钢贸有限公司", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.bt_Queries).performClick();
        // Picking the second owner narrows the three records to one.
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
        assertEquals("上账重量：22.9", text(row(activity, R.id.queries_rv, 0), R.id.item_queries_szzl));

        row(activity, R.id.queries_rv, 0).performClick();
        SonBillDetailsActivity details = next(activity, SonBillDetailsActivity.class);
        assertEquals("重庆钢贸有限公司", text(details, R.id.tv_sbd_gsmc));
    }

    @Test
    public void theStatusPickedInTheSidePanelNarrowsTheQuery() {
        // the side panel's pickers are set up from the base data that the main screen keeps
        ElecBillScreens.baseData();
        queryAwaitingBooking(open(), R.id.item_queries_zt);
    }

    @Test
    public void emptyAnswerExpiredLoginAndNoWarehouse() {
        NewSonBillQueriesActivity activity = open();
        activity.findViewById(R.id.tv_filter_by).performClick();
        // A plate number that matches nothing gives an empty answer, and the list's head is then
        // hidden.
        type(activity.getWindow().getDecorView(), R.id.sideslip_cch, "渝Z00000");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitForEmpty(activity);
        assertFalse(activity.findViewById(R.id.newsonbillqueries_rv_head_text).isShown());

        expiredLogin(activity, NewSonBillQueriesActivity.class);
        // A fresh login is made before the no-warehouse check, which starts its own screen.
        loginAs("13800000001", "abc123");
        withoutWarehouse(server, NewSonBillQueriesActivity.class, "您需要选择要查询仓库和货主");
    }
}
