/*
 * Tests the screen that ceases a passed bill and issues a new one for an auditor. query() logs in,
 * types the bill number and pickup password into the head row of the appbar list, and sends the
 * query. The form's views exist only once the server finds the bill, so the tests wait for one of
 * them to appear. Ceasing picks an auditor from a dialog and commits. The test then checks the old
 * bill's stored state and a new bill referencing it at the end of the elec_bills table. The second
 * test shows that a wrong password and a bill in a state that cannot be ceased both answer with a
 * dialog and leave the form absent.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CeaseBillActivityTest extends ServerTest {

    /** The bill that the number and password name, found. */
    private CeaseBillActivity query(String billId, String password) {
        loginAs("13800000001", "abc123");
        CeaseBillActivity activity = Robolectric.buildActivity(CeaseBillActivity.class).setup().get();
        // The query inputs sit in row 0 of the appbar list, so they are looked up through that
        // row.
        View head = row(activity, R.id.appbar_rv, 0);
        type(head, R.id.ed_ceasebill_dztdh, billId);
        type(head, R.id.ed_ceasebill_tdmm, password);
        head.findViewById(R.id.bt_Queries).performClick();
        return activity;
    }

    @Test
    public void ceasesAPassedBillIntoANewOneForItsAuditor() {
        CeaseBillActivity activity = query("EB0002", "123456");
        // findViewById returns null until the found bill's form has been added, so a non-null view
        // marks the answer.
        waitFor(() -> activity.findViewById(R.id.tv_ceasebill_ckth) != null);
        assertEquals("渝北一号库", text(activity, R.id.tv_ceasebill_ckth));
        View form = activity.getWindow().getDecorView();
        type(form, R.id.atv_ceasebill_thdw, "渝北建材公司");
        type(form, R.id.tv_ceasebill_bill_no, "KH9001");

        activity.findViewById(R.id.select_sh_info).performClick();
        // Waits until the latest dialog carries the auditor list holding three entries, and
        // returns that dialog; earlier polls give null.
        Dialog auditors = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.box_wzRv) != null
                    && ((RecyclerView) d.findViewById(R.id.box_wzRv)).getAdapter().getItemCount() == 3 ? d : null;
        });
        // Confirming with nothing checked is refused with a toast; after the first row is checked,
        // the chosen auditor appears in the label, followed by two line breaks.
        auditors.findViewById(R.id.bt_Select).performClick();
        assertEquals("请选择审核人!", ShadowToast.getTextOfLatestToast());
        ((CheckBox) row((RecyclerView) auditors.findViewById(R.id.box_wzRv), 0).findViewById(R.id.item_rv_box)).setChecked(true);
        auditors.findViewById(R.id.bt_Select).performClick();
        waitFor(() -> text(activity, R.id.tv_select_sh_info_text).equals("审核人：张仓管\n\n"));

        activity.findViewById(R.id.bt_Commit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("罢单提交成功", ShadowToast.getTextOfLatestToast());
        // The old bill is stored as WB, and the bill created by the commit is read as the table's
        // last element.
        assertEquals("WB", state(server, "EB0002"));
        JsonObject ceased = server.table("elec_bills").get(server.table("elec_bills").size() - 1).getAsJsonObject();
        assertEquals("EB0002", ceased.get("old_bill_id").getAsString());
        assertEquals("WA", ceased.get("bill_status").getAsString());
        assertEquals("KH9001", ceased.get("bill_no").getAsString());
        assertEquals("13800000001", ceased.get("audit_user_id").getAsString());
    }

    @Test
    public void aWrongPasswordOrABillNotPassedIsNotFound() {
        CeaseBillActivity activity = query("EB0002", "000000");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The error arrives in a dialog whose content is read from its decor view; dismissing it
        // with cancel keeps the screen for another try.
        assertEquals("提单号或提货密码错误", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lemon_hello_content));
        hello("取消");
        // With EB0002 moved to WA on the server, the correct password now fails because of the
        // bill's state, and the form never appears.
        setState(server, "EB0002", "WA");
        type(activity.getWindow().getDecorView(), R.id.ed_ceasebill_tdmm, "123456");
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lemon_hello_content).equals("该提单当前状态不能罢单"));
        assertEquals(null, activity.findViewById(R.id.tv_ceasebill_ckth));
    }
}
