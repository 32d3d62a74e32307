/*
 * Covers the screen listing bills that can be renewed or voided. The default list holds one
 * expired bill; renewing it after a confirm stores WE and removes it from the list. Switching the
 * state filter to option 1 lists a bill awaiting void, whose renew button is gone, and voiding it
 * stores CD. The second test stores CD behind the screen's back to show the server refusing a void
 * that the list still offers.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeleteBillQueriesActivityTest extends ServerTest {

    @Test
    public void renewsAnExpiredBillAndVoidsOneAwaitingVoid() {
        loginAs("13800000001", "abc123");
        baseData();
        DeleteBillQueriesActivity activity = Robolectric.buildActivity(DeleteBillQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
        View expired = row(activity, R.id.queries_rv, 0);
        assertEquals("已过期", text(expired, R.id.item_deletebill_rv_text_zt));
        // Renew acts on the confirm dialog; the bill then leaves this list and the count drops to
        // zero.
        expired.findViewById(R.id.item_deletebill_rv_xy).performClick();
        hello("确定");
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共0条记录"));
        assertEquals("续用成功", ShadowToast.getTextOfLatestToast());
        assertEquals("WE", state(server, "EB0004"));

        activity.findViewById(R.id.select_state_rl).performClick();
        pick(1);
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
        View awaiting = row(activity, R.id.queries_rv, 0);
        // A bill awaiting void hides its renew button as GONE, so only voiding is offered.
        assertEquals(View.GONE, awaiting.findViewById(R.id.item_deletebill_rv_xy).getVisibility());
        awaiting.findViewById(R.id.item_deletebill_rv_zf).performClick();
        hello("确定");
        waitFor(() -> "作废成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CD", state(server, "EB0005"));
    }

    @Test
    public void aVoidTheBillNoLongerAllowsIsRefused() {
        loginAs("13800000001", "abc123");
        baseData();
        DeleteBillQueriesActivity activity = Robolectric.buildActivity(DeleteBillQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
        // The server's copy changes before the click while the row still offers voiding; after the
        // refusal toast, the stored state is still CD.
        setState(server, "EB0004", "CD");
        row(activity, R.id.queries_rv, 0).findViewById(R.id.item_deletebill_rv_zf).performClick();
        hello("确定");
        waitFor(() -> "该提单当前状态不能作废".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("CD", state(server, "EB0004"));
    }
}
