/*
 * Audits electronic bills from the auditor's list, passing one bill and rejecting another, then
 * checks the state the StubServer stores for each. baseData() writes the product base data for
 * warehouse P2001 into the local database before the screen is built. The second test changes a
 * bill's stored state behind the screen, so the server refuses an audit that the list still
 * offers.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens.*;
import static org.junit.Assert.assertEquals;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CanAuditBillQueriesActivityTest extends ServerTest {

    @Test
    public void theAuditorPassesOneBillAndRejectsAnother() {
        loginAs("13800000001", "abc123");
        baseData();
        CanAuditBillQueriesActivity activity = Robolectric.buildActivity(CanAuditBillQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共2条记录"));
        assertEquals("待审核", text(row(activity, R.id.queries_rv, 0), R.id.item_bill_rv_text_zt));
        // Each audit acts on the current first row and picks an answer in the dialog; an audited
        // bill leaves the list, so the count drops by one and EB0001 is stored as WE.
        row(activity, R.id.queries_rv, 0).findViewById(R.id.item_bill_rv_text_sh).performClick();
        hello("审核通过");
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals("WE", state(server, "EB0001"));

        // EB0008 has now moved up to the first row, and rejecting it stores NP.
        row(activity, R.id.queries_rv, 0).findViewById(R.id.item_bill_rv_text_sh).performClick();
        hello("审核不通过");
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共0条记录"));
        assertEquals("NP", state(server, "EB0008"));
    }

    @Test
    public void aBillAuditedMeanwhileIsRefused() {
        loginAs("13800000001", "abc123");
        baseData();
        CanAuditBillQueriesActivity activity = Robolectric.buildActivity(CanAuditBillQueriesActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共2条记录"));
        // setState edits the server's stored bill directly, so the list still shows two rows while
        // the server sees a state it cannot audit; after the refusal toast the list is unchanged.
        setState(server, "EB0001", "WE");
        row(activity, R.id.queries_rv, 0).findViewById(R.id.item_bill_rv_text_sh).performClick();
        hello("审核通过");
        waitFor(() -> "该提单当前状态不能审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(activity, R.id.queries_rv));
    }
}
