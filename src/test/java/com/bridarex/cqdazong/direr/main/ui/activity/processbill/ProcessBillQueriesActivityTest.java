/*
 * Drives the processing-bill query screen under Robolectric against the server behind ServerTest.
 * Each test starts from open(), which logs in and waits until the list reports three records, so
 * no assertion races the first answer. The first test checks the header total and the first row,
 * narrows the list through the side filter panel, then follows a row into its details screen. The
 * second covers an empty answer, an expired login and a user with no warehouse chosen, using the
 * shared QueryScreens helpers.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.processbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessBillQueriesActivityTest extends ServerTest {

    /**
     * Login comes before the activity is built because the screen's first query goes out during
     * setup; the record count reaching three is the sign that the answer has been rendered.
     */
    private ProcessBillQueriesActivity open() {
        loginAs("13800000001", "abc123");
        ProcessBillQueriesActivity activity = Robolectric.buildActivity(ProcessBillQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共3条记录"));
        return activity;
    }

    @Test
    public void listsTodaysWorksheetsFiltersByGoodsAndOpensTheirProducts() {
        ProcessBillQueriesActivity activity = open();
        assertEquals("未加工：60.58", text(activity, R.id.processbillqueries_rv_headtext_one));
        View first = row(activity, R.id.queries_rv, 0);
        assertEquals("重庆钢贸有限公司\n中厚板    Q345B    20*2200*8000    重钢", text(first, R.id.item_queries_text_one));
        assertEquals("加工重量：25.6", text(first, R.id.item_queries_tbzl));
        assertEquals("待复核", text(first, R.id.item_queries_status));

        // The filter text is typed into a view found under the window's decor view, and only the
        // search button sends the query; the count falling from 3 to 1 shows the goods filter
        // reached the server.
        activity.findViewById(R.id.tv_filter_by).performClick();
        type(activity.getWindow().getDecorView(), R.id.sideslip_pm, "冷轧");
        activity.findViewById(R.id.sideslip_cx).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
        assertEquals("已开票", text(row(activity, R.id.queries_rv, 0), R.id.item_queries_status));

        // next() returns the details activity that the row click started; its header fields are
        // asserted at once, while its product list is waited on until it holds two items.
        row(activity, R.id.queries_rv, 0).performClick();
        ProcessBillDetailsActivity details = next(activity, ProcessBillDetailsActivity.class);
        assertEquals("加工单号：JG20240002", text(details, R.id.tv_pbd_jgdh));
        assertEquals("货主：渝北五金贸易", text(details, R.id.tv_pbd_hz));
        assertEquals("生产厂家：攀钢", text(details, R.id.tv_pbd_sccj));
        waitFor(() -> ((RecyclerView) details.findViewById(R.id.processbilldetails_rv)).getAdapter().getItemCount() == 2);
    }

    @Test
    public void emptyAnswerExpiredLoginAndNoWarehouse() {
        ProcessBillQueriesActivity activity = open();
        activity.findViewById(R.id.tv_filter_by).performClick();
        type(activity.getWindow().getDecorView(), R.id.sideslip_kbh, "KB0000");
        activity.findViewById(R.id.sideslip_cx).performClick();
        // A bill number with no match leaves the list empty, and the summary header is then
        // hidden.
        waitForEmpty(activity);
        assertFalse(activity.findViewById(R.id.processbillqueries_rv_headtext).isShown());

        // expiredLogin ends the session, so a fresh loginAs is needed before the no-warehouse
        // case, which expects the given prompt.
        expiredLogin(activity, ProcessBillQueriesActivity.class);
        loginAs("13800000001", "abc123");
        withoutWarehouse(server, ProcessBillQueriesActivity.class, "您需要选择要查询仓库和货主");
    }
}
