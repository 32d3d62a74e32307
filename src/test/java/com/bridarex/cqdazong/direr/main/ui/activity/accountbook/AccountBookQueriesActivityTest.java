/*
 * Drives the account-book query screens against the stub server after a login. It covers the
 * default warehouse's list with paging, the warehouse and owner pickers and the side panel
 * filters. It follows a row to its details and pieces screens. It ends with the empty,
 * expired-login and no-warehouse cases. Each test builds the screen itself and waits on the record
 * count or the row count, since answers arrive asynchronously. The shared steps come from
 * QueryScreens.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.accountbook;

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
public class AccountBookQueriesActivityTest extends ServerTest {

    @Test
    public void listsTheFirstWarehousesPagesThenFiltersByOwnerAndPanel() {
        loginAs("13800000001", "abc123");
        AccountBookQueriesActivity activity = Robolectric.buildActivity(AccountBookQueriesActivity.class).setup().get();
        // The header reports all 36 records while only a first page of 30 rows is loaded, so the
        // count and the rows differ until loadMore.
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共36条记录"));
        assertEquals("渝北一号库", text(activity, R.id.tv_select_one));
        assertEquals("176.710", text(activity, R.id.accountbbok_rv_head_text_one));
        assertEquals(30, rows(activity, R.id.queries_rv));
        View first = row(activity, R.id.queries_rv, 0);
        assertEquals("1、", text(first, R.id.item_ordinal_tv));
        // The row summary is compared whole, line breaks and four-space separators included, so
        // any change to how the row text is built fails here.
        assertEquals("重庆钢贸有限公司\n热轧卷板    Q235B    3.0*1500*C    达钢\n结存件数：25    结存重量：57.25", text(first, R.id.item_queries_text_one));
        assertEquals("40.075", text(first, R.id.item_queries_text_kkpl));

        loadMore(activity, R.id.queries_rv);
        // The pull-up fetches the last 6 rows (30 + 6 = 36), and numbering continues across pages,
        // so position 35 reads 36、.
        waitFor(() -> rows(activity, R.id.queries_rv) == 36);
        assertEquals("36、", text(row(activity, R.id.queries_rv, 35), R.id.item_ordinal_tv));

        activity.findViewById(R.id.seleter_lin_two).performClick();
        // The owner picked here and the material typed next narrow the answer to 5 records.
        pick(1);
        assertEquals("渝北五金贸易", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.tv_filter_by).performClick();
        type(activity.getWindow().getDecorView(), R.id.sideslip_cz, "HRB400E");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共5条记录"));
        assertEquals(5, rows(activity, R.id.queries_rv));
        assertEquals("1、", text(row(activity, R.id.queries_rv, 0), R.id.item_ordinal_tv));
        // Numbering restarts at 1 for a new answer, and running the side panel query closes the
        // panel.
        assertFalse(activity.findViewById(R.id.sideslip_query).isShown());
    }

    @Test
    public void anotherWarehouseDropsThePickedOwnerAndListsItsOwnPages() {
        loginAs("13800000001", "abc123");
        AccountBookQueriesActivity activity = Robolectric.buildActivity(AccountBookQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共36条记录"));
        activity.findViewById(R.id.seleter_lin_two).performClick();
        pick(1);
        assertEquals("渝北五金贸易", text(activity, R.id.tv_select_two));

        // 渝北五金贸易 holds no account in 江北钢材库
        activity.findViewById(R.id.seleter_lin_one).performClick();
        pick(1);
        assertEquals("江北钢材库", text(activity, R.id.tv_select_one));
        assertEquals("货主", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共4条记录"));
        assertEquals(4, rows(activity, R.id.queries_rv));
    }

    @Test
    public void aPageOpensItsDetailsAndItsPieces() {
        loginAs("13800000001", "abc123");
        AccountBookQueriesActivity activity = Robolectric.buildActivity(AccountBookQueriesActivity.class).setup().get();
        // Waiting on the row count is enough here, since opening a row only needs the first page.
        waitFor(() -> rows(activity, R.id.queries_rv) == 30);
        row(activity, R.id.queries_rv, 0).performClick();

        // next asserts that the click started the details screen and builds it from that intent,
        // so these values come from the clicked row.
        AccountBookDetailsActivity details = next(activity, AccountBookDetailsActivity.class);
        assertEquals("ZY20240001", text(details, R.id.tv_abd_zyh));
        assertEquals("重庆钢贸有限公司", text(details, R.id.tv_abd_gsmc));
        assertEquals("141.368", text(details, R.id.tv_abd_ysl));
        assertEquals("建帐人：李仓管", text(details, R.id.tv_abd_jzr).trim());
        details.findViewById(R.id.bt_sw_Detailed).performClick();

        AccountBookMatterActivity matter = next(details, AccountBookMatterActivity.class);
        // The pieces screen's count 25 and weight 57.25 match the first list row's summary. It
        // loads 20 pieces at first.
        waitFor(() -> text(matter, R.id.tv_detailed_num).equals("25"));
        assertEquals("57.25", text(matter, R.id.tv_matter_zl_num));
        assertEquals(20, rows(matter, R.id.matter_rv));
        // The pull-up brings the remaining 5, so the last row at position 24 carries number 25.
        loadMore(matter, R.id.matter_rv);
        waitFor(() -> rows(matter, R.id.matter_rv) == 25);
        View last = row(matter, R.id.matter_rv, 24);
        assertEquals("25", text(last, R.id.item_matter_xh_tv));
        assertEquals("RK20240001", text(last, R.id.item_abm_cdh));
    }

    @Test
    public void emptyAnswerExpiredLoginAndNoWarehouse() {
        loginAs("13800000001", "abc123");
        AccountBookQueriesActivity activity = Robolectric.buildActivity(AccountBookQueriesActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.queries_rv) == 30);
        activity.findViewById(R.id.tv_filter_by).performClick();
        type(activity.getWindow().getDecorView(), R.id.sideslip_pm, "钢管");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitForEmpty(activity);
        // On an empty answer the header total above the list is hidden as well as the rows.
        assertFalse(activity.findViewById(R.id.accountbbok_rv_head_text).isShown());

        // expiredLogin leaves an expired token, so the login is repeated before withoutWarehouse
        // empties the server's warehouse accounts and expects this screen's refusal toast.
        expiredLogin(activity, AccountBookQueriesActivity.class);
        loginAs("13800000001", "abc123");
        withoutWarehouse(server, AccountBookQueriesActivity.class, "您需要选择要查询仓库和货主");
    }
}
