/*
 * Issues docking bills on DockingOpenerBillActivity, opened without extras, and checks what the
 * StubServer stores. fill() waits for the preset warehouse in the head part, then types the
 * carrier, plate number, one goods line and the phone. It then picks an auditor once the auditor
 * selector shows, leaving the owner unset. The head, goods and foot are parts 0, 1 and 2, reached
 * through part(). The first test picks owner option 1, commits 5 and checks the stored bill fields
 * and the account's remaining weight. The second shows an empty field, a missing owner and an
 * excess quantity each refused before any bill is added.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens.hello;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.OpenBillScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A docking bill on DockingOpenerBillActivity, opened as the channels open it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class DockingOpenerBillActivityTest extends ServerTest {

    /** The form filled for 热轧卷板 of 重庆钢贸有限公司 (account page AP0001, 40.075 free), the owner left as it opens. */
    private DockingOpenerBillActivity fill(String quantity) {
        loginAs("13800000001", "abc123");
        DockingOpenerBillActivity activity = Robolectric.buildActivity(DockingOpenerBillActivity.class).setup().get();
        // Part 0 is the head, with warehouse, owner and carrier details; its warehouse label
        // filling in shows the screen has loaded.
        View head = part(activity, 0);
        waitFor(() -> text(head, R.id.tv_select_one).equals("渝北一号库"));
        assertEquals("对接出库", text(head, R.id.tv_select_ckfs));
        type(head, R.id.tv_dob_thdw, "重庆建工物流");
        type(head, R.id.tv_dob_thch, "渝A12345");
        View goods = part(activity, 1);
        // fields and ids are parallel: ids[i] receives fields[0][i], and each holds eight entries,
        // so any added field must go into both at the same index.
        String[][] fields = {{"热轧卷板", "3.0", "1500", "C", "达钢", "Q235B", "理计", "自管"}};
        int[] ids = {R.id.tv_dob_pm, R.id.tv_dob_ggone, R.id.tv_dob_ggtwo, R.id.tv_dob_ggthree, R.id.tv_dob_cd, R.id.tv_dob_cz,
                R.id.tv_dob_jlfs, R.id.tv_dob_glfs};
        for (int i = 0; i < ids.length; i++) {
            type(goods, ids[i], fields[0][i]);
        }
        // The default shown here is the one that later reaches the server as limit_weight D.
        assertEquals("下限", text(goods, R.id.tv_dob_xtfd));
        type(goods, R.id.ed_dob_ytjs, "2");
        // The same quantity is typed into two fields, so a test changes both with one argument.
        type(goods, R.id.ed_dob_ytzl, quantity);
        type(goods, R.id.ed_dob_cch, quantity);
        View foot = part(activity, 2);
        type(foot, R.id.ed_unit_phone, "13900000009");
        // pickAuditor needs the auditor selector shown, so the test waits for it; the info row
        // appearing afterwards confirms the pick.
        waitFor(() -> foot.findViewById(R.id.select_sh_lin).isShown());
        pickAuditor(foot);
        waitFor(() -> foot.findViewById(R.id.select_sh_info_lin).isShown());
        return activity;
    }

    @Test
    public void issuesADockingBillOnTheOwnersGoods() {
        DockingOpenerBillActivity activity = fill("5");
        // Owner option 1 is the owner whose goods line this form describes.
        part(activity, 0).findViewById(R.id.seleter_lin_two).performClick();
        pick(1);
        assertEquals("重庆钢贸有限公司", text(part(activity, 0), R.id.tv_select_two));
        clickGuarded(part(activity, 2).findViewById(R.id.bt_Commit));
        waitFor(() -> activity.isFinishing());
        assertEquals("开具提单成功", ShadowToast.getTextOfLatestToast());

        // listed() reads the bills back through the given filters; exactly one docking bill is
        // expected.
        JsonArray list = listed(server, activity, "", "对接出库");
        assertEquals(1, list.size());
        JsonObject bill = list.get(0).getAsJsonObject();
        assertEquals("对接", bill.get("delivery_bill_type").getAsString());
        assertEquals("热轧卷板", bill.get("product_name").getAsString());
        // The stored quantity has three decimals, so a typed 5 is stored as 5.000.
        assertEquals("5.000", bill.get("pre_quantity").getAsString());
        assertEquals("重庆建工物流", bill.get("delivery_unit_name").getAsString());
        assertEquals("13900000009", bill.get("telphone").getAsString());
        assertEquals("D", bill.get("limit_weight").getAsString());
        // The first storage account's free weight drops by the issued amount: 40.075 − 5 = 35.075.
        assertEquals("35.075", server.table("storage_accounts").get(0).getAsJsonObject().get("available_weight").getAsString());
    }

    @Test
    public void refusesAnEmptyFieldNoOwnerAndMoreThanIsFree() {
        DockingOpenerBillActivity activity = fill("50");
        // The bill count before any commit proves at the end that none of the refused commits
        // added a bill.
        int before = server.table("elec_bills").size();
        View foot = part(activity, 2);
        // An empty phone trips the local completeness check, which answers with a toast rather
        // than a dialog.
        type(foot, R.id.ed_unit_phone, "");
        clickGuarded(foot.findViewById(R.id.bt_Commit));
        assertEquals("请您完善必须的开票信息", ShadowToast.getTextOfLatestToast());

        type(foot, R.id.ed_unit_phone, "13900000009");
        clickGuarded(foot.findViewById(R.id.bt_Commit));
        // With the phone restored, the missing owner is reported in a dialog, which is read
        // through helloText and dismissed with cancel.
        waitFor(() -> "请选择货主".equals(helloText()));
        hello("取消");

        part(activity, 0).findViewById(R.id.seleter_lin_two).performClick();
        pick(1);
        clickGuarded(foot.findViewById(R.id.bt_Commit));
        // With the owner set, 50 exceeds the 40.075 free, and the dialog names the product and the
        // free amount.
        waitFor(() -> "热轧卷板的预提重量超过可开票量40.075".equals(helloText()));
        hello("取消");
        assertEquals(before, server.table("elec_bills").size());
    }
}
