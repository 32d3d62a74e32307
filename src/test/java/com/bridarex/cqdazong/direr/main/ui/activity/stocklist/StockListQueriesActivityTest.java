/*
 * Tests the stock list screen. It opens on the first warehouse with 36 records, shown as a page of
 * 30 and then 6 more. The tests check the head total, the owner filter and a side-panel product
 * filter, then an empty answer, an expired login and a query without a warehouse.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.stocklist;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockListQueriesActivityTest extends ServerTest {

    @Test
    public void listsTheFirstWarehousesStockPagesThenFiltersByOwnerAndPanel() {
        loginAs("13800000001", "abc123");
        StockListQueriesActivity activity = Robolectric.buildActivity(StockListQueriesActivity.class).setup().get();
        // The count shows all 36 records while the list holds only the first 30.
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共36条记录"));
        assertEquals("渝北一号库", text(activity, R.id.tv_select_one));
        assertEquals("118.936", text(activity, R.id.accountbbok_rv_head_text_two));
        assertEquals(30, rows(activity, R.id.queries_rv));
        View first = row(activity, R.id.queries_rv, 0);
        assertEquals("1、", text(first, R.id.item_ordinal_tv));
        // A row reads owner, then goods (product, grade, size, origin), then the balance pieces
        // and weight, on separate lines.
        assertEquals("重庆钢贸有限公司\n热轧卷板    Q235B    3.0*1500*C    达钢\n结存件数：25    结存重量：57.25", text(first, R.id.item_queries_text_one));
        loadMore(activity, R.id.queries_rv);
        // The second page adds the remaining 6 rows, and the ordinals continue to "36、".
        waitFor(() -> rows(activity, R.id.queries_rv) == 36);
        assertEquals("36、", text(row(activity, R.id.queries_rv, 35), R.id.item_ordinal_tv));

        activity.findViewById(R.id.seleter_lin_two).performClick();
        pick(2);
        assertEquals("两江物资", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.tv_filter_by).performClick();
        type(activity.getWindow().getDecorView(), R.id.sideslip_pm, "盘螺");
        activity.findViewById(R.id.sideslip_query).performClick();
        // Owner and product together leave 2 records; the first line of each row is its owner.
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共2条记录"));
        assertEquals("两江物资", text(row(activity, R.id.queries_rv, 1), R.id.item_queries_text_one).split("\n")[0]);
    }

    @Test
    public void emptyAnswerExpiredLoginAndNoWarehouse() {
        loginAs("13800000001", "abc123");
        StockListQueriesActivity activity = Robolectric.buildActivity(StockListQueriesActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.queries_rv) == 30);
        activity.findViewById(R.id.tv_filter_by).performClick();
        // A value in this side-panel field that matches no stock gives an empty answer, and the
        // list's head is then hidden.
        type(activity.getWindow().getDecorView(), R.id.sideslip_glfs, "代管");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitForEmpty(activity);
        assertFalse(activity.findViewById(R.id.accountbbok_rv_head_text).isShown());

        expiredLogin(activity, StockListQueriesActivity.class);
        loginAs("13800000001", "abc123");
        withoutWarehouse(server, StockListQueriesActivity.class, "您需要选择要查询仓库和货主");
    }
}
