/*
 * Robolectric tests for the three bill-modification screens, each opened by open() the way the
 * details screen opens them: the bill's details, as returned by queryElecBillDetail, are turned
 * into an ElectronicBillDetailsEntity and passed in the extras. details() asks the stub server for
 * the same record again, both to build those extras and to check what a commit stored. Some tests
 * change the stored bill first, through ElecBillScreens.bill or setState, so the form opens on a
 * given out-way or meets a state that has moved on.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.pick;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants;
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillDetailsEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The modify screens, opened as the bill's details open them (the bill's details in the extras). */
@RunWith(RobolectricTestRunner.class)
public class ModificationBillActivityTest extends ServerTest {

    @Test
    public void aBillNotPassedIsChangedAndItsDetailsShowTheChange() {
        loginAs("13800000001", "abc123");
        ModificationBillActivity activity = open(ModificationBillActivity.class, "EB0003");
        View head = activity.getWindow().getDecorView();
        assertEquals("渝北一号库", text(head, R.id.tv_modificationbill_ckth));
        assertEquals("重庆建工物流", text(head, R.id.tv_modificationbill_thdw));
        // The available amount loads after the screen opens, so it is awaited before anything is
        // typed.
        waitFor(() -> text(head, R.id.tv_ceasebill_kkpl).equals("可开票量：4.950"));
        type(head, R.id.tv_modificationbill_thdw, "渝北建材公司");
        type(head, R.id.tv_ceasebill_ytzl, "8");
        type(head, R.id.ed_ceasebill_bz, "改由渝北建材公司提货");
        head.findViewById(R.id.bt_Commit).performClick();

        waitFor(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject bill = details("EB0003");
        assertEquals("渝北建材公司", bill.get("delivery_unit_name").getAsString());
        // The typed "8" is stored with three decimals as "8.000".
        assertEquals("8.000", bill.get("pre_quantity").getAsString());
        assertEquals("改由渝北建材公司提货", bill.get("bill_remark").getAsString());
        assertEquals("NP", bill.get("bill_status").getAsString());
        // the 2.5 no longer on the bill is free again on its account page
        for (JsonElement page : server.table("storage_accounts")) {
            if ("ZY20240003".equals(page.getAsJsonObject().get("accountpage_number").getAsString())) {
                // 4.950 was free before, and the 2.5 taken off the bill is added back: 4.950 + 2.5
                // = 7.450.
                assertEquals("7.450", page.getAsJsonObject().get("available_weight").getAsString());
            }
        }
    }

    @Test
    public void aLoneDecimalPointTypedInTheWeightIsTakenAsNoWeightYet() {
        loginAs("13800000001", "abc123");
        ModificationBillActivity activity = open(ModificationBillActivity.class, "EB0003");
        View form = activity.getWindow().getDecorView();
        waitFor(() -> text(form, R.id.tv_ceasebill_kkpl).equals("可开票量：4.950"));
        String pieces = text(form, R.id.tv_ceasebill_ytjs);
        form.findViewById(R.id.tv_ceasebill_ytzl).requestFocus();
        type(form, R.id.tv_ceasebill_ytzl, ".");
        assertEquals(".", text(form, R.id.tv_ceasebill_ytzl));
        assertEquals(pieces, text(form, R.id.tv_ceasebill_ytjs));
    }

    @Test
    public void aBillOutGetsItsSupplementaryCars() {
        loginAs("13800000001", "abc123");
        ModificationBillActivitySpecial activity = open(ModificationBillActivitySpecial.class, "EB0011");
        View form = activity.getWindow().getDecorView();
        assertEquals("渝A12345", text(form, R.id.tv_modificationbill_blch));
        // On this screen the car field is disabled; only the supplementary cars can be edited.
        assertFalse(form.findViewById(R.id.tv_modificationbill_thch).isEnabled());
        type(form, R.id.tv_modificationbill_blch, "渝A12345，渝B54321");
        form.findViewById(R.id.bt_Commit).performClick();

        waitFor(activity::isFinishing);
        assertEquals("补录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("渝A12345，渝B54321", details("EB0011").get("add_delivery_car_id").getAsString());
    }

    @Test
    public void aDockingBillChangesItsCarOnceEveryRequiredFieldIsFilled() {
        loginAs("13800000001", "abc123");
        // stored is the server's own row, so the properties set here shape what details() returns
        // when open() runs.
        JsonObject stored = ElecBillScreens.bill(server, "EB0002");
        stored.addProperty("out_way", "对接出库");
        // the docking form takes every goods field, the transport number included, as required
        stored.addProperty("norms3", "定尺");
        stored.addProperty("car_ship_number", "渝A12345");
        ModificationDockingOpenerBillActivity activity = open(ModificationDockingOpenerBillActivity.class, "EB0002");
        View form = activity.getWindow().getDecorView();
        assertEquals("对接出库", text(form, R.id.tv_select_ckfs));
        assertFalse(form.findViewById(R.id.tv_dob_thdw).isEnabled());
        type(form, R.id.tv_dob_thch, "渝C88888");
        // The phone is cleared so that the required-field check refuses the first commit.
        type(form, R.id.ed_unit_phone, "");
        clickGuarded(form.findViewById(R.id.bt_Commit));
        assertEquals("请您完善必须的开票信息", ShadowToast.getTextOfLatestToast());
        // The refusal happens in the app, so the server's car is still the old one.
        assertEquals("渝A12345", stored.get("delivery_car_id").getAsString());

        type(form, R.id.ed_unit_phone, "13900000007");
        clickGuarded(form.findViewById(R.id.bt_Commit));
        waitFor(activity::isFinishing);
        JsonObject bill = details("EB0002");
        assertEquals("渝C88888", bill.get("delivery_car_id").getAsString());
        assertEquals("13900000007", bill.get("telphone").getAsString());
    }

    @Test
    public void aDockingBillNotPassedKeepsTheTransportNumberTypedIn() {
        loginAs("13800000001", "abc123");
        ElecBillScreens.bill(server, "EB0003").addProperty("out_way", "对接出库");
        ModificationDockingOpenerBillActivity activity = open(ModificationDockingOpenerBillActivity.class, "EB0003");
        View form = activity.getWindow().getDecorView();
        type(form, R.id.tv_dob_thdw, "重庆建工物流");
        type(form, R.id.tv_dob_thch, "渝A12345");
        form.findViewById(R.id.dob_xtfd_iv).performClick();
        // Picks the first entry of the list opened by the image button next to the field.
        pick(0);
        type(form, R.id.ed_dob_ytjs, "4");
        type(form, R.id.ed_dob_ytzl, "8");
        type(form, R.id.ed_dob_cch, "渝D20001");
        type(form, R.id.ed_unit_phone, "13900000009");
        clickGuarded(form.findViewById(R.id.bt_Commit));
        waitFor(activity::isFinishing);
        // The transport number typed on the docking form is stored in car_ship_number.
        assertEquals("渝D20001", details("EB0003").get("car_ship_number").getAsString());
    }

    @Test
    public void theServerRefusesAnEmptyUnitAndABillThatMovedOn() {
        loginAs("13800000001", "abc123");
        ModificationBillActivity activity = open(ModificationBillActivity.class, "EB0005");
        View form = activity.getWindow().getDecorView();
        type(form, R.id.tv_modificationbill_thdw, "");
        form.findViewById(R.id.bt_Commit).performClick();
        waitFor(() -> "请填写提货单位".equals(ShadowToast.getTextOfLatestToast()));

        // The state is moved on the server while the form is open, so the next commit is refused.
        // The screen stays open, and the stored unit is unchanged.
        ElecBillScreens.setState(server, "EB0005", "FD");
        type(form, R.id.tv_modificationbill_thdw, "渝北建材公司");
        form.findViewById(R.id.bt_Commit).performClick();
        waitFor(() -> "该提单当前状态不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("重庆建工物流", details("EB0005").get("delivery_unit_name").getAsString());
    }

    /** The screen as the bill's details start it: the bill's details (queryElecBillDetail) in the extras. */
    private <T extends Activity> T open(Class<T> screen, String billId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentPostConstants.INSTANCE.getElectronicBillDetailsEntity(),
                new Gson().fromJson(details(billId), ElectronicBillDetailsEntity.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
        // The log is cleared first, so the wait below can only be satisfied by this screen's own
        // log line and not by one from an earlier screen.
        ShadowLog.clear();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("电子提单审核人列表获取的数据结果")));
        return activity;
    }

    private JsonObject details(String billId) {
        JsonObject params = new JsonObject();
        // The token of the current login goes with the request, so loginAs must have run before
        // this is called.
        params.addProperty("token", new AppUserInfo(RuntimeEnvironment.getApplication()).getToken());
        params.addProperty("bill_id", billId);
        return server.call("queryElecBillDetail", params).getAsJsonObject("detail");
    }
}
