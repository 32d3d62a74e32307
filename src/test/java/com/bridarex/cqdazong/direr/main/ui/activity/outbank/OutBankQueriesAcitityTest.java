/*
 * Tests the out-of-store notice query and the screens a row leads to: details, pieces, vehicles
 * and the audit dialog. open logs in and waits for the seed's four notices, and audit opens the
 * dialog from a details screen and returns its view. Approving and rejecting are checked by
 * running the query again and reopening the details. Vehicle rows are checked over a list of
 * twenty so that each row shows its own value, and the last test covers an empty result, an
 * expired login and a query with no warehouse chosen.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.outbank;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OutBankQueriesAcitityTest extends ServerTest {

    private OutBankQueriesAcitity open() {
        loginAs("13800000001", "abc123");
        OutBankQueriesAcitity activity = Robolectric.buildActivity(OutBankQueriesAcitity.class).setup().get();
        // The count line changes only when the answer arrives, so rows are read only after it
        // shows the seed's four notices.
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共4条记录"));
        return activity;
    }

    /** Opens the details of the row, then the audit dialog from its audit bar. */
    private static View audit(OutBankDetailsActivity details) {
        details.findViewById(R.id.rb_sh).performClick();
        // Both the dialog's existence and its showing are awaited; the decor view returned lets
        // callers reach its buttons and opinion field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void listsTodaysNoticesFiltersByVehicleAndOpensDetailsPiecesAndVehicles() {
        OutBankQueriesAcitity activity = open();
        assertEquals("渝北一号库", text(activity, R.id.tv_select_one));
        assertEquals("78.1", text(activity, R.id.outbank_rv_headtext_one));
        assertEquals("28", text(activity, R.id.outbank_rv_headtext_three));
        View first = row(activity, R.id.queries_rv, 0);
        assertEquals("1、", text(first, R.id.item_ordinal_tv));
        // The row's main text is one string whose lines are separated by newlines.
        assertEquals("两江物资\n中厚板  Q345B  20*2200*8000  重钢\n客户提单号:TD20240004\n实提重量：0.0  实提件数：0\n预提件数：4",
                text(first, R.id.item_queries_text_one));
        assertEquals("已开票", text(first, R.id.item_queries_status));

        activity.findViewById(R.id.tv_filter_by).performClick();
        type(activity.getWindow().getDecorView(), R.id.sideslip_thch, "渝B32165");
        activity.findViewById(R.id.sideslip_query).performClick();
        // The vehicle filter narrows the four notices to two.
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共2条记录"));
        assertEquals("出库中", text(row(activity, R.id.queries_rv, 0), R.id.item_queries_status));

        row(activity, R.id.queries_rv, 0).performClick();
        OutBankDetailsActivity details = next(activity, OutBankDetailsActivity.class);
        assertEquals("重庆钢贸有限公司", text(details, R.id.tv_outbankdetails_gsmc));
        assertEquals("TD20240003", text(details, R.id.tv_outbankdetails_kftdh));
        assertEquals("实提重量：10.25", text(details, R.id.tv_outbankdetails_stzl));
        assertEquals("提货车号：渝B32165", text(details, R.id.tv_outbankdetails_thwzxx_twotext));

        details.findViewById(R.id.bt_OutBack_Detailed).performClick();
        OutBankDetailedActivity pieces = next(details, OutBankDetailedActivity.class);
        // The count of three is awaited before row 2, the last piece, is read.
        waitFor(() -> text(pieces, R.id.tv_detailed_num).equals("3"));
        assertEquals("RK20240003", text(row(pieces, R.id.detailed_rv, 2), R.id.item_obd_cdh));

        details.findViewById(R.id.bt_carCargoinfo).performClick();
        OutBankVehicleCargoInfoActivity cars = next(details, OutBankVehicleCargoInfoActivity.class);
        waitFor(() -> rows(cars, R.id.detailed_rv) == 1);
        assertEquals("渝B32165", text(row(cars, R.id.detailed_rv, 0), R.id.item_obvci_thch));
    }

    @Test
    public void eachVehicleRowShowsItsOwnReleaseAnswerWhenTheListScrolls() {
        // ten cars released, then ten whose release is not known
        JsonArray cars = server.table("out_store_cars");
        // The seed's first car is copied nineteen times, giving twenty rows: copies 1 to 9 get
        // if_pass "1", copies 10 to 19 an empty one, and row 0 keeps the seed's value, which the
        // check below expects to show 是.
        JsonObject car = cars.get(0).getAsJsonObject();
        for (int i = 1; i < 20; i++) {
            // Each copy must be its own object; adding the same one again would leave all of them
            // sharing the last if_pass.
            JsonObject copy = car.deepCopy();
            copy.addProperty("if_pass", i < 10 ? "1" : "");
            cars.add(copy);
        }
        OutBankQueriesAcitity activity = open();
        activity.findViewById(R.id.tv_filter_by).performClick();
        type(activity.getWindow().getDecorView(), R.id.sideslip_thch, "渝B32165");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共2条记录"));
        row(activity, R.id.queries_rv, 0).performClick();
        OutBankDetailsActivity details = next(activity, OutBankDetailsActivity.class);
        details.findViewById(R.id.bt_carCargoinfo).performClick();
        OutBankVehicleCargoInfoActivity list = next(details, OutBankVehicleCargoInfoActivity.class);
        waitFor(() -> rows(list, R.id.detailed_rv) == 20);
        for (int i = 0; i < 20; i++) {
            // All twenty rows are read one by one, so views reused while scrolling are bound
            // again, and each must show its own answer; an empty if_pass leaves nothing after the
            // colon.
            assertEquals(i < 10 ? "是否放行:是" : "是否放行:", text(row(list, R.id.detailed_rv, i), R.id.item_obvci_sffx));
        }
    }

    @Test
    public void approvingAndRejectingChangeWhatTheQueryShows() {
        OutBankQueriesAcitity activity = open();
        // row 0 is 两江物资's notice, row 3 重庆钢贸有限公司's, both 已开票 and not audited
        row(activity, R.id.queries_rv, 3).performClick();
        OutBankDetailsActivity details = next(activity, OutBankDetailsActivity.class);
        View dialog = audit(details);
        // Approving needs no opinion; on success the details screen hides its audit bar.
        dialog.findViewById(R.id.bt_oba_tg).performClick();
        waitFor(() -> !details.findViewById(R.id.select_lin).isShown());
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());

        row(activity, R.id.queries_rv, 0).performClick();
        OutBankDetailsActivity other = next(activity, OutBankDetailsActivity.class);
        View rejecting = audit(other);
        rejecting.findViewById(R.id.bt_oba_btg).performClick();
        // Rejecting without an opinion is refused with a toast, and the dialog stays open.
        assertEquals("请您填写不通过的审核意见", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        type(rejecting, R.id.ed_oba_shyj, "车号不符");
        rejecting.findViewById(R.id.bt_oba_btg).performClick();
        // The dialog is held in a local first, so a later dialog cannot change which one the wait
        // checks.
        Dialog shown = ShadowDialog.getLatestDialog();
        waitFor(() -> !shown.isShowing());

        activity.findViewById(R.id.bt_Queries).performClick();
        // bt_Queries runs the query again; no vehicle filter is set in this test, so all four rows
        // come back.
        waitFor(() -> rows(activity, R.id.queries_rv) == 4);
        // Approval moves 重庆钢贸有限公司's notice to 待出库, while the rejected one still reads 已开票.
        assertEquals("待出库", text(row(activity, R.id.queries_rv, 3), R.id.item_queries_status));
        assertEquals("已开票", text(row(activity, R.id.queries_rv, 0), R.id.item_queries_status));
        row(activity, R.id.queries_rv, 3).performClick();
        OutBankDetailsActivity approved = next(activity, OutBankDetailsActivity.class);
        assertFalse(approved.findViewById(R.id.select_lin).isShown());
        assertEquals("审核人：张仓管", text(approved, R.id.tv_outbankdetails_head_shr));
        row(activity, R.id.queries_rv, 0).performClick();
        OutBankDetailsActivity rejected = next(activity, OutBankDetailsActivity.class);
        // The rejected notice keeps its audit bar yet carries an audit time in yyyy-MM-dd HH:mm:ss
        // form.
        assertTrue(rejected.findViewById(R.id.select_lin).isShown());
        assertTrue(text(rejected, R.id.tv_outbankdetails_head_shtime).matches("审核时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void emptyAnswerExpiredLoginAndNoWarehouse() {
        OutBankQueriesAcitity activity = open();
        activity.findViewById(R.id.tv_filter_by).performClick();
        // A bill number that matches nothing gives an empty answer, and the list header is hidden
        // with it.
        type(activity.getWindow().getDecorView(), R.id.sideslip_thdh, "TD00000000");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitForEmpty(activity);
        assertFalse(activity.findViewById(R.id.outbankqueries_rv_headtext).isShown());

        expiredLogin(activity, OutBankQueriesAcitity.class);
        // After expiredLogin, a fresh login lets withoutWarehouse start from a valid session; the
        // text passed is the prompt expected when no warehouse or owner is chosen.
        loginAs("13800000001", "abc123");
        withoutWarehouse(server, OutBankQueriesAcitity.class, "您需要选择要查询仓库和货主");
    }
}
