/*
 * Robolectric tests that drive the electronic bill list screen and the details screen it opens
 * against the stub server held by ServerTest, with helpers from QueryScreens and ElecBillScreens.
 * Each test logs in first, builds the list activity, and waits for two things: the first page,
 * which is asked with no warehouse yet (34 records), and the default warehouse label. Only then
 * does it query again through the query button, which narrows the list to 33 records. The tests
 * read and change the server's stored bills through bill, state and setState, so what a screen
 * shows can be moved on behind its back.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens.*;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ElectronicBillQueriesActivityTest extends ServerTest {

    @Test
    public void listsTodaysBillsPagesFiltersByStateAndVoidsOneInItsDetails() {
        loginAs("13800000001", "abc123");
        ElectronicBillQueriesActivity activity = Robolectric.buildActivity(ElectronicBillQueriesActivity.class).setup().get();
        // the first page is asked before the warehouses arrive, so it holds every warehouse
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共34条记录"));
        // The default warehouse arrives after the first page, so the query button is only pressed
        // once this label is filled in; otherwise the query would go out with no warehouse.
        waitFor(() -> text(activity, R.id.tv_select_one).equals("渝北一号库"));
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共33条记录"));
        assertEquals(30, rows(activity, R.id.queries_rv));
        assertEquals("待审核", text(row(activity, R.id.queries_rv, 0), R.id.item_electronicbill_rv_zt));
        loadMore(activity, R.id.queries_rv);
        waitFor(() -> rows(activity, R.id.queries_rv) == 33);

        activity.findViewById(R.id.tv_filter_by).performClick();
        activity.findViewById(R.id.sideslip_state_rl).performClick();
        pick(4);
        assertEquals("待换票", text(activity, R.id.sideslip_state));
        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共2条记录"));
        View first = row(activity, R.id.queries_rv, 0);
        // Row ordinals count from 1 and end with "、", so the first row reads "1、".
        assertEquals("1、", text(first, R.id.item_ordinal_tv));
        first.performClick();

        // next returns the details activity that the row click started.
        ElectronicBillDetailsActivity details = next(activity, ElectronicBillDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_ebd_state).equals("状态：待换票"));
        assertEquals("提单号：EB0002", text(details, R.id.tv_ebd_tdh));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rb_ch).getVisibility());
        details.findViewById(R.id.rb_zf).performClick();
        // Answers the void confirmation with the confirm choice; nothing is sent to the server
        // before this.
        hello("确定");
        waitFor(() -> text(details, R.id.tv_ebd_state).equals("状态：已作废"));
        assertEquals("作废成功", ShadowToast.getTextOfLatestToast());
        // Once the bill is voided, the row of action buttons is hidden, so no further action can
        // be taken on it.
        assertEquals(View.GONE, details.findViewById(R.id.select_lin).getVisibility());

        // The list screen still holds the side-panel filter, so querying again returns one record:
        // of the 2 in that state, one was just voided.
        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
    }

    @Test
    public void anOwnerPickedInTheToolbarNarrowsTheQueryToItsBills() {
        loginAs("13800000001", "abc123");
        ElectronicBillQueriesActivity activity = Robolectric.buildActivity(ElectronicBillQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共34条记录"));
        waitFor(() -> text(activity, R.id.tv_select_one).equals("渝北一号库"));
        activity.findViewById(R.id.seleter_lin_two).performClick();
        pick(2);
        assertEquals("渝北五金贸易", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));

        // another warehouse drops the owner picked for the first one
        activity.findViewById(R.id.seleter_lin_one).performClick();
        pick(1);
        // Picking a warehouse resets the owner back to its placeholder label, so the next query
        // has no owner filter.
        assertEquals("货主", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.bt_Queries).performClick();
        // contains is used because the row text holds more than the bill number.
        waitFor(() -> text(row(activity, R.id.queries_rv, 0), R.id.item_electronicbill_rv_text_one).contains("提单号：EB0009"));
    }

    @Test
    public void detailsShowEachFieldOfTheOutboundAndSettlementRecordsOnItsOwnLine() {
        loginAs("13800000001", "abc123");
        // The delivery and settlement records are added to the stored bill before the list is
        // opened, so the details request made later returns them.
        bill(server, "EB0001").add("deliveryRecords", JsonParser.parseString("[{\"outTime\":\"2026-12-10 14:00:00\",\"outUser\":\"刘库管\","
                + "\"outCarNumber\":\"渝A12345\",\"realNumber\":\"3\",\"realQuantity\":\"6.300\",\"outNumber\":\"CK0001\",\"assigneeUser\":\"陈受理\","
                + "\"assigneeTime\":\"2026-12-10 13:30:00\",\"reviewUser\":\"周复核\",\"reviewTime\":\"2026-12-10 13:45:00\",\"surplusWeight\":\"4.200\"}]"));
        bill(server, "EB0001").add("settleRecords", JsonParser.parseString("[{\"settlementTime\":\"2026-12-10 15:00:00\",\"settlementUser\":\"吴结算\","
                + "\"settlementQuantity\":\"6.300\",\"settlementNumber\":\"3\",\"settlementType\":\"1\",\"outNumber\":\"CK0001\",\"payMode\":\"4\"}]"));
        ElectronicBillQueriesActivity activity = Robolectric.buildActivity(ElectronicBillQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共34条记录"));
        waitFor(() -> text(activity, R.id.tv_select_one).equals("渝北一号库"));
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共33条记录"));
        row(activity, R.id.queries_rv, 0).performClick();
        ElectronicBillDetailsActivity details = next(activity, ElectronicBillDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_ebd_tdh).equals("提单号：EB0001"));

        // The outbound tab lists the delivery records. Each field gets its own text view, from
        // four to eleven, each prefixed with its label.
        details.findViewById(R.id.box_ck).performClick();
        View out = row(details, R.id.bill_progress_rv, 0);
        assertEquals("实提件数: 3", text(out, R.id.tv_text_four));
        assertEquals("实提重量: 6.300", text(out, R.id.tv_text_five));
        assertEquals("出库单号: CK0001", text(out, R.id.tv_text_six));
        assertEquals("受理人: 陈受理", text(out, R.id.tv_text_seven));
        assertEquals("受理时间: 2026-12-10 13:30:00", text(out, R.id.tv_text_eight));
        assertEquals("复核人: 周复核", text(out, R.id.tv_text_nine));
        assertEquals("复核时间: 2026-12-10 13:45:00", text(out, R.id.tv_text_ten));
        assertEquals("结存重量: 4.200", text(out, R.id.tv_text_eleven));
        assertEquals(View.VISIBLE, out.findViewById(R.id.text_eight_lin).getVisibility());

        // The booked tab shows the same delivery record with the same field layout as the outbound
        // tab.
        details.findViewById(R.id.box_xz).performClick();
        View booked = row(details, R.id.bill_progress_rv, 0);
        assertEquals("实提件数: 3", text(booked, R.id.tv_text_four));
        assertEquals("结存重量: 4.200", text(booked, R.id.tv_text_eleven));

        details.findViewById(R.id.box_js).performClick();
        View settled = row(details, R.id.bill_progress_rv, 0);
        assertEquals("结算件数: 3", text(settled, R.id.tv_text_four));
        // The settlement type and pay mode are stored as codes ("1" and "4") and are shown as
        // labels; the mapping from code to label is done by the app.
        assertEquals("结算类型: 自助结算", text(settled, R.id.tv_text_five));
        assertEquals("出库单号: CK0001", text(settled, R.id.tv_text_six));
        assertEquals("付款方式: 月结", text(settled, R.id.tv_text_seven));
        assertEquals(View.GONE, settled.findViewById(R.id.text_eight_lin).getVisibility());
    }

    @Test
    public void anExpiredLoginAsksToLogInAgain() {
        loginAs("13800000001", "abc123");
        // expiredLogin receives both the built activity and its class, so it can check which
        // screen is asked for again after the login is refused.
        expiredLogin(Robolectric.buildActivity(ElectronicBillQueriesActivity.class).setup().get(), ElectronicBillQueriesActivity.class);
    }

    @Test
    public void withdrawsAPassedBillToTheModifyFormDeletesOneNotPassedAndRefusesAMovedOne() {
        loginAs("13800000001", "abc123");
        ElectronicBillQueriesActivity activity = Robolectric.buildActivity(ElectronicBillQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共34条记录"));
        // a warehouses' answer that comes after the first page leaves the loading view over it: ask again
        waitFor(() -> text(activity, R.id.tv_select_one).equals("渝北一号库"));
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共33条记录"));

        // Row 1 is EB0002, a bill that has already passed review; withdrawing it moves it back to
        // state "WA" on the server.
        row(activity, R.id.queries_rv, 1).performClick();
        ElectronicBillDetailsActivity passed = next(activity, ElectronicBillDetailsActivity.class);
        waitFor(() -> text(passed, R.id.tv_ebd_tdh).equals("提单号：EB0002"));
        passed.findViewById(R.id.rb_ch).performClick();
        hello("确定");
        waitFor(() -> "WA".equals(state(server, "EB0002")));
        // waitFor returns the value its supplier yields once that value is not empty, so the
        // withdrawn bill's next screen is captured here.
        Intent modify = waitFor(() -> shadowOf(passed).getNextStartedActivity());
        assertEquals(ModificationBillActivity.class.getName(), modify.getComponent().getClassName());

        // Row 2 is EB0003, which has not passed; the delete button is shown only in that state.
        row(activity, R.id.queries_rv, 2).performClick();
        ElectronicBillDetailsActivity notPassed = next(activity, ElectronicBillDetailsActivity.class);
        waitFor(() -> text(notPassed, R.id.tv_ebd_state).equals("状态：未通过"));
        assertEquals(View.VISIBLE, notPassed.findViewById(R.id.rb_sc).getVisibility());
        notPassed.findViewById(R.id.rb_sc).performClick();
        hello("确定");
        waitFor(notPassed::isFinishing);
        // state returns null once the bill is gone from the server's table.
        assertEquals(null, state(server, "EB0003"));

        row(activity, R.id.queries_rv, 5).performClick();
        ElectronicBillDetailsActivity moved = next(activity, ElectronicBillDetailsActivity.class);
        waitFor(() -> text(moved, R.id.tv_ebd_state).equals("状态：待换票"));
        setState(server, "EB0006", "FE");
        moved.findViewById(R.id.rb_zf).performClick();
        hello("确定");
        waitFor(() -> text(moved, R.id.tv_ebd_state).equals("状态：已换票"));
        assertEquals("该提单当前状态不能作废", ShadowToast.getTextOfLatestToast());
    }
}
