/*
 * Drives the older bill-issuing form through one issue against the test server. The test logs in,
 * builds the activity step by step, and waits for the head to show the first warehouse. It then
 * picks the first goods line and the first auditor with the OpenBillScreens helpers. A commit with
 * the delivery unit empty must be refused; after the unit and quantity are typed, a second commit
 * must succeed. The newest row of the elec_bills table is then checked field by field.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.row;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.type;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens.hello;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.OpenBillScreens.*;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older issuing form (nothing in the app starts it; it is launched as its own screen). */
@RunWith(RobolectricTestRunner.class)
public class OldOpenerBillActivityTest extends ServerTest {

    @Test
    public void issuesABillForAPickedGoodsLineOnceItsUnitIsFilled() {
        loginAs("13800000001", "abc123");
        // laid out before it starts, as a screen is on a device long before the first answer comes back
        OldOpenerBillActivity activity = Robolectric.buildActivity(OldOpenerBillActivity.class).create().visible()
                .start().postCreate(null).resume().get();
        // Index 0 of part is the form's head; index 1 is the goods list and index 2 is the foot,
        // as used below.
        View head = part(activity, 0);
        waitFor(() -> text(head, R.id.tv_select_one).equals("渝北一号库"));
        pickGoods(activity, head, 0);
        // The lambda returns null until the goods list has a row, so the wait ends holding that
        // first row.
        View goods = waitFor(() -> {
            RecyclerView lines = part(activity, 1).findViewById(R.id.center_rv);
            return lines.getAdapter().getItemCount() > 0 ? row(lines, 0) : null;
        });
        assertEquals("1", text(goods, R.id.tv_center_rv_xh));
        assertEquals("提货出库", text(goods, R.id.tv_center_rv_ckfs));
        View foot = part(activity, 2);
        pickAuditor(foot);

        // the unit left empty: the form asks for it and sends nothing
        foot.findViewById(R.id.bt_Commit).performClick();
        // The constant is compared first, so a null helloText (no dialog showing yet) keeps the
        // wait going instead of failing.
        waitFor(() -> "物质1信息不完整，请您补全所有信息".equals(helloText()));
        hello("取消");

        type(goods, R.id.tv_center_rv_thdw, "渝北建材公司");
        // The quantity typed as "2.5" is stored with three decimals, "2.500", as the last
        // assertion checks.
        type(goods, R.id.tv_center_rv_ytzl, "2.5");
        foot.findViewById(R.id.bt_Commit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("开具提单成功", ShadowToast.getTextOfLatestToast());
        // The issued bill is taken as the last entry of the table, so this holds only if the
        // commit appends its bill there.
        JsonObject issued = server.table("elec_bills").get(server.table("elec_bills").size() - 1).getAsJsonObject();
        assertEquals("渝北建材公司", issued.get("delivery_unit_name").getAsString());
        assertEquals("提货出库", issued.get("out_way").getAsString());
        assertEquals("WA", issued.get("bill_status").getAsString());
        assertEquals("2.500", issued.get("pre_quantity").getAsString());
        // The audit user recorded is the account logged in at the start.
        assertEquals("13800000001", issued.get("audit_user_id").getAsString());
    }
}
