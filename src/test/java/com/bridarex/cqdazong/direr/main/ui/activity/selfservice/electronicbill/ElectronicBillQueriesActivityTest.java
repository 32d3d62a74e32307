package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens.*;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;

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
        assertEquals("1、", text(first, R.id.item_ordinal_tv));
        first.performClick();

        ElectronicBillDetailsActivity details = next(activity, ElectronicBillDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_ebd_state).equals("状态：待换票"));
        assertEquals("提单号：EB0002", text(details, R.id.tv_ebd_tdh));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rb_ch).getVisibility());
        details.findViewById(R.id.rb_zf).performClick();
        hello("确定");
        waitFor(() -> text(details, R.id.tv_ebd_state).equals("状态：已作废"));
        assertEquals("作废成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, details.findViewById(R.id.select_lin).getVisibility());

        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
    }

    @Test
    public void anExpiredLoginAsksToLogInAgain() {
        loginAs("13800000001", "abc123");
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

        row(activity, R.id.queries_rv, 1).performClick();
        ElectronicBillDetailsActivity passed = next(activity, ElectronicBillDetailsActivity.class);
        waitFor(() -> text(passed, R.id.tv_ebd_tdh).equals("提单号：EB0002"));
        passed.findViewById(R.id.rb_ch).performClick();
        hello("确定");
        waitFor(() -> "WA".equals(state(server, "EB0002")));
        Intent modify = waitFor(() -> shadowOf(passed).getNextStartedActivity());
        assertEquals(ModificationBillActivity.class.getName(), modify.getComponent().getClassName());

        row(activity, R.id.queries_rv, 2).performClick();
        ElectronicBillDetailsActivity notPassed = next(activity, ElectronicBillDetailsActivity.class);
        waitFor(() -> text(notPassed, R.id.tv_ebd_state).equals("状态：未通过"));
        assertEquals(View.VISIBLE, notPassed.findViewById(R.id.rb_sc).getVisibility());
        notPassed.findViewById(R.id.rb_sc).performClick();
        hello("确定");
        waitFor(notPassed::isFinishing);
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
