/*
 * Robolectric tests for issuing a bill on NewOpenerBillActivity, whose form is split into three
 * parts reached through part(activity, 0 to 2): the head with warehouse and unit, the goods list,
 * and the foot with phone, auditor and commit. Pressing commit first brings up a choice that
 * handNum answers: tv_stop goes on with the form, and tv_confirm leaves for the
 * balance-confirmation screen. bills() counts the server's stored bills, so a test can show that
 * exactly one bill was added, or none.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens.hello;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.OpenBillScreens.*;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.google.gson.JsonArray;
import stubserver.StubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issuing a bill on NewOpenerBillActivity, opened as the all-channels screen opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class NewOpenerBillActivityTest extends ServerTest {

    private NewOpenerBillActivity open() {
        loginAs("13800000001", "abc123");
        NewOpenerBillActivity activity = Robolectric.buildActivity(NewOpenerBillActivity.class).setup().get();
        // The form is ready once the default warehouse label has been filled in.
        waitFor(() -> text(part(activity, 0), R.id.tv_select_one).equals("渝北一号库"));
        return activity;
    }

    private static View goodsRow(Activity activity) {
        RecyclerView goods = part(activity, 1).findViewById(R.id.center_rv);
        // Goods rows appear only after the picked goods have loaded, so the adapter must have at
        // least one row before row 0 is read.
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        return row(goods, 0);
    }

    private int bills() {
        return server.table("elec_bills").size();
    }

    @Test
    public void issuesABillThatTheBillListThenShows() {
        NewOpenerBillActivity activity = open();
        View head = part(activity, 0);
        assertEquals("提货出库", text(head, R.id.tv_select_ckfs));
        type(head, R.id.tv_opb_thdw, "重庆建工物流");
        pickGoods(activity, head, 0);
        View goods = goodsRow(activity);
        assertEquals("40.075", text(goods, R.id.seleter_kkpl));
        type(goods, R.id.tv_center_rv_ytjs, "5");
        type(goods, R.id.tv_center_rv_ytzl, "10");
        type(goods, R.id.tv_center_rv_bill_no, "KH9001");
        assertEquals("下限", text(goods, R.id.tv_item_ytxx));
        goods.findViewById(R.id.rl_seleter_kkpl).performClick();
        pick(1);
        assertEquals("上限", ((android.widget.TextView) goods.findViewById(2131231726)).getText().toString());
        View foot = part(activity, 2);
        // The auditor section is shown only after a delivery unit has been entered, so it is
        // awaited before an auditor is picked.
        waitFor(() -> foot.findViewById(R.id.select_sh_lin).isShown());
        type(foot, R.id.ed_unit_phone, "13900000009");
        pickAuditor(foot);
        waitFor(() -> foot.findViewById(R.id.select_sh_info_lin).isShown());
        int before = bills();
        clickGuarded(foot.findViewById(R.id.bt_Commit));
        // Goes on with the bill instead of confirming the balance first.
        handNum(R.id.tv_stop);
        waitFor(() -> activity.isFinishing());
        assertEquals("开具提单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, bills());

        // Looks the new bill up in the bill list by its number, the same way the list screen would
        // show it.
        JsonArray list = listed(server, activity, "KH9001", "");
        assertEquals(1, list.size());
        JsonObject bill = list.get(0).getAsJsonObject();
        assertEquals("热轧卷板", bill.get("product_name").getAsString());
        assertEquals("10.000", bill.get("pre_quantity").getAsString());
        assertEquals("5", bill.get("pre_number").getAsString());
        assertEquals("重庆建工物流", bill.get("delivery_unit_name").getAsString());
        assertEquals("U", bill.get("limit_weight").getAsString());
        assertEquals("张仓管", bill.get("audit_user_name").getAsString());
        assertEquals("WA", bill.get("bill_status").getAsString());
        // The free weight on the account page drops by the bill's 10: 40.075 − 10 = 30.075.
        assertEquals("30.075", server.table("storage_accounts").get(0).getAsJsonObject().get("available_weight").getAsString());
    }

    @Test
    public void asksToConfirmTheBalanceThenRefusesAnEmptyUnitNoGoodsAQuantityOverTheFreeAndWhatTheServerRefuses() {
        NewOpenerBillActivity activity = open();
        int before = bills();
        View head = part(activity, 0);
        View foot = part(activity, 2);
        type(foot, R.id.ed_unit_phone, "13900000009");
        // The first commit has no delivery unit, and that check is the first to refuse.
        clickGuarded(foot.findViewById(R.id.bt_Commit));
        handNum(R.id.tv_stop);
        waitFor(() -> "请您选择提货单位！".equals(ShadowToast.getTextOfLatestToast()));

        type(head, R.id.tv_opb_thdw, "重庆建工物流");
        waitFor(() -> foot.findViewById(R.id.select_sh_lin).isShown());
        pickAuditor(foot);
        clickGuarded(foot.findViewById(R.id.bt_Commit));
        handNum(R.id.tv_stop);
        waitFor(() -> "请选择物资".equals(helloText()));
        hello("取消");

        pickGoods(activity, head, 0);
        View goods = goodsRow(activity);
        // 50 is more than the 40.075 free, so the quantity check refuses the commit.
        type(goods, R.id.tv_center_rv_ytzl, "50");
        clickGuarded(foot.findViewById(R.id.bt_Commit));
        handNum(R.id.tv_stop);
        waitFor(() -> "您预提的重量不能大于可开票量".equals(helloText()));
        hello("取消");

        type(goods, R.id.tv_center_rv_ytzl, "");
        clickGuarded(foot.findViewById(R.id.bt_Commit));
        handNum(R.id.tv_stop);
        // An empty weight is refused with a message that names the goods' product.
        waitFor(() -> "请填写热轧卷板的预提重量".equals(helloText()));
        hello("取消");
        // None of the refusals created a bill or held back any weight.
        assertEquals(before, bills());
        assertEquals("40.075", server.table("storage_accounts").get(0).getAsJsonObject().get("available_weight").getAsString());

        // 确认: the balance is confirmed first, on its own screen, in place of the form
        clickGuarded(foot.findViewById(R.id.bt_Commit));
        // Choosing to confirm the balance starts FinishConfirmActivity and closes the form without
        // issuing a bill.
        handNum(R.id.tv_confirm);
        assertEquals(FinishConfirmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
