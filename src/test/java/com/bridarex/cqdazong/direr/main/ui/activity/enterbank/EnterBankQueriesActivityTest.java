/*
 * Drives the warehouse-entry query screen against the test server after logging in as a fixed
 * user. The first test checks the list, its paging, the owner picker and the sideslip vehicle
 * filter. The second follows one record from its details to the transport and piece screens. The
 * third covers an empty answer, an expired login and no chosen warehouse. Each test logs in before
 * building its activity, and the statically imported QueryScreens helpers carry the shared steps
 * of reading views, rows and the next screen.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.enterbank;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.ui.activity.outbank.EnterBankDetailedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterBankQueriesActivityTest extends ServerTest {

    @Test
    public void listsTodaysRecordsPagesAndFiltersByOwnerAndVehicle() {
        // The login must come before building the activity, because nothing after setup starts the
        // first query, so it runs with whatever session exists during setup.
        loginAs("13800000001", "abc123");
        EnterBankQueriesActivity activity = Robolectric.buildActivity(EnterBankQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共26条记录"));
        assertEquals("渝北一号库", text(activity, R.id.tv_select_one));
        assertEquals("已上账量：136.1", text(activity, R.id.enterbank_rv_headtext_one));
        // Only 20 of the 26 records show at first, and one load-more brings the other 6. Ordinals
        // are the row index plus one, so row index 25 reads 26、.
        assertEquals(20, rows(activity, R.id.queries_rv));
        View first = row(activity, R.id.queries_rv, 0);
        assertEquals("1、", text(first, R.id.item_ordinal_tv));
        assertEquals("渝北五金贸易\n螺纹钢    HRB400    28*9000*    威钢", text(first, R.id.item_queries_text_one));
        assertEquals("上账量：4.71\n入库件数：2\n车船号：船渝运168", text(first, R.id.item_queries_text_two));
        loadMore(activity, R.id.queries_rv);
        waitFor(() -> rows(activity, R.id.queries_rv) == 26);
        assertEquals("26、", text(row(activity, R.id.queries_rv, 25), R.id.item_ordinal_tv));

        // Picking index 1, the second owner in the picker, changes the owner label before the
        // sideslip filter is applied on top of it.
        activity.findViewById(R.id.seleter_lin_two).performClick();
        pick(1);
        assertEquals("重庆钢贸有限公司", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.tv_filter_by).performClick();
        // The sideslip vehicle field is found through the window's decor view. The query button
        // then cuts the list to 3 records.
        type(activity.getWindow().getDecorView(), R.id.sideslip_cch, "渝A12345");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共3条记录"));
        // Row index 2 is the last of the 3 filtered records.
        assertEquals("已上账", text(row(activity, R.id.queries_rv, 2), R.id.item_queries_status));
    }

    @Test
    public void aRecordOpensItsDetailsTransportAndPieces() {
        loginAs("13800000001", "abc123");
        EnterBankQueriesActivity activity = Robolectric.buildActivity(EnterBankQueriesActivity.class).setup().get();
        // The filter is applied only once the full first page of 20 is in, so the list counted
        // afterwards is the filtered one.
        waitFor(() -> rows(activity, R.id.queries_rv) == 20);
        activity.findViewById(R.id.tv_filter_by).performClick();
        type(activity.getWindow().getDecorView(), R.id.sideslip_cch, "渝A12345");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> rows(activity, R.id.queries_rv) == 3);
        // Opening row index 2, the third filtered record, leads to the details checked below.
        row(activity, R.id.queries_rv, 2).performClick();

        InventoryDetailsActivity details = next(activity, InventoryDetailsActivity.class);
        assertEquals("RK20240001", text(details, R.id.tv_inventory_cdh));
        assertEquals("重庆钢贸有限公司", text(details, R.id.tv_inventory_gsmc));
        assertEquals("57.25", text(details, R.id.tv_inventory_szl));
        assertEquals("A区    库房：1号库房", text(details, R.id.tv_inventory_kq));
        details.findViewById(R.id.tv_transport).performClick();
        TransportDetailsActivity transport = next(details, TransportDetailsActivity.class);
        waitFor(() -> text(transport, R.id.item_td_sum_jl).equals("共3条记录"));
        assertEquals("渝A12345", text(transport, R.id.tv_td_cch));
        assertEquals("3、", text(row(transport, R.id.transport_rv, 2), R.id.item_ordinal_tv));

        // The pieces screen is opened from the same details screen after the transport screen, so
        // both start from one details activity.
        details.findViewById(R.id.bt_enterBank_Detailed).performClick();
        EnterBankDetailedActivity pieces = next(details, EnterBankDetailedActivity.class);
        // The piece count reads 25 while only 20 rows show. Loading more fills the list to 25, and
        // row index 24 is the 25th piece, whose entry number matches the details screen.
        waitFor(() -> text(pieces, R.id.tv_detailed_num).equals("25"));
        assertEquals(20, rows(pieces, R.id.detailed_rv));
        loadMore(pieces, R.id.detailed_rv);
        waitFor(() -> rows(pieces, R.id.detailed_rv) == 25);
        View last = row(pieces, R.id.detailed_rv, 24);
        assertEquals("25", text(last, R.id.item_abm_big_num));
        assertEquals("RK20240001", text(last, R.id.item_abm_cdh));
    }

    @Test
    public void emptyAnswerExpiredLoginAndNoWarehouse() {
        loginAs("13800000001", "abc123");
        EnterBankQueriesActivity activity = Robolectric.buildActivity(EnterBankQueriesActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.queries_rv) == 20);
        activity.findViewById(R.id.tv_filter_by).performClick();
        // This vehicle number yields an empty answer, after which the head text must be hidden.
        type(activity.getWindow().getDecorView(), R.id.sideslip_cch, "渝Z00000");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitForEmpty(activity);
        assertFalse(activity.findViewById(R.id.enterbankqueries_rv_head_text).isShown());

        expiredLogin(activity, EnterBankQueriesActivity.class);
        // A fresh login follows the expired-login check, so the warehouse check runs with a live
        // session.
        loginAs("13800000001", "abc123");
        // With no warehouse chosen, the screen is expected to prompt for a warehouse and owner.
        withoutWarehouse(server, EnterBankQueriesActivity.class, "您需要选择要查询仓库和货主");
    }
}
