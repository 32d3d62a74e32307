/*
 * Covers registration on two forms against the test server. The current form opens the trading
 * rules, sends a code read back from the server and picks an address through the wheel dialog.
 * Once the rules box is checked, it creates a fourth user who can log in. The older
 * RegisterActivity_bf form registers without the box being checked. The form's checks come in a
 * fixed order, so each refusal is reached only after the earlier fields pass: address, rules,
 * matching passwords, then the server's taken-phone and wrong-code answers. Before each test the
 * regions are stored where the address dialog reads them.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.WheelView;
import com.bridarex.cqdazong.direr.main.ui.activity.ProgressWebActivity;
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ServerTest {

    /** The regions as the main screen keeps them (getAllLocationList into Locationinfo), which the address dialog reads. */
    @Before
    public void keepRegions() {
        // The answer's detail is stored as JSON text in a single Locationinfo row, bound as an
        // argument. This runs before any activity is built, so the dialog finds it.
        String regions = server.call("getAllLocationList", null).get("detail").toString();
        new SQLdbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO Locationinfo(location_data) VALUES (?);", new Object[]{regions});
    }

    @Test
    public void registeringCreatesAUserWhoCanLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.b_register).performClick();
        // The register screen is built from the intent the login screen started.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        register.findViewById(R.id.tv_text_jygz).performClick();
        ProgressWebActivity rules = Robolectric.buildActivity(ProgressWebActivity.class,
                shadowOf(register).getNextStartedActivity()).setup().get();
        // The rules link opens ProgressWebActivity titled with the trading rules.
        assertEquals("平台交易规则", ((TextView) rules.findViewById(R.id.tool_bar_title)).getText().toString());

        fill(register, "13900000009");
        String code = sendCode(register);
        type(register, R.id.ed_codes, code);
        // 四川省, its first city, its second district: the codes sent are those of the items shown
        register.findViewById(R.id.tv_seleter_sf).performClick();
        // Wheel indexes are zero-based. Province 1 with the city wheel untouched and district 1
        // gives the names checked below, and the codes saved are 510000, 510100 and 510107.
        pickAddress(register, 1, 1);
        assertEquals("四川省 成都市 武侯区", text(register, R.id.tv_seleter_sf) + " " + text(register, R.id.tv_seleter_cs)
                + " " + text(register, R.id.tv_seleter_qx));
        ((CheckBox) register.findViewById(R.id.box_login)).setChecked(true);
        clickGuarded(register.findViewById(R.id.b_Next));

        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 3 is the row after the three users the server holds before any registration, as
        // the form test's count of 3 shows.
        JsonObject user = server.table("users").get(3).getAsJsonObject();
        assertEquals("13900000009", user.get("user_login_id").getAsString());
        // The organisation saved is the company name typed by fill.
        assertEquals("江北钢材", user.get("orgName").getAsString());
        assertEquals("510000 510100 510107", user.get("state").getAsString() + " " + user.get("city").getAsString()
                + " " + user.get("area").getAsString());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.type(again, "13900000009", "pw1234");
        again.findViewById(R.id.b_Next).performClick();
        waitFor(again::isFinishing);
    }

    @Test
    public void checksOfTheFormAndTheServersAnswers() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(register, "13800000001");
        // A code that was never sent passes the client checks, so the missing address is the first
        // refusal.
        type(register, R.id.ed_codes, "123456");
        clickGuarded(register.findViewById(R.id.b_Next));
        assertEquals("您还没有选择地址信息额！", ShadowToast.getTextOfLatestToast());
        // Opening the dialog from the city picker and confirming its first entries sets the
        // province to 重庆市.
        pickFirstAddress(register, R.id.tv_seleter_cs);
        clickGuarded(register.findViewById(R.id.b_Next));
        assertEquals("您需要查看并同意交易规则！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.box_login)).setChecked(true);
        // With the rules accepted, a mismatched confirmation is the next refusal.
        type(register, R.id.ed_agein_pasword, "other");
        clickGuarded(register.findViewById(R.id.b_Next));
        assertEquals("前后密码不一致！", ShadowToast.getTextOfLatestToast());

        // the phone is taken
        type(register, R.id.ed_agein_pasword, "pw1234");
        // With every field valid, the server refuses the phone already registered, so its answer
        // is awaited.
        clickGuarded(register.findViewById(R.id.b_Next));
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // a code that is not the one sent
        type(register, R.id.ed_Phone, "13900000009");
        sendCode(register);
        type(register, R.id.ed_codes, "wrong");
        clickGuarded(register.findViewById(R.id.b_Next));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.table("users").size());
    }

    @Test
    public void olderFormRegistersToo() {
        RegisterActivity_bf register = Robolectric.buildActivity(RegisterActivity_bf.class).setup().get();
        fill(register, "13900000008");
        type(register, R.id.ed_codes, sendCode(register));
        // 四川省 alone: its first city and district show, and their codes are what the server keeps
        register.findViewById(R.id.tv_seleter_qx).performClick();
        pickAddress(register, 1, 0);
        assertEquals("四川省 成都市 锦江区", text(register, R.id.tv_seleter_sf) + " " + text(register, R.id.tv_seleter_cs)
                + " " + text(register, R.id.tv_seleter_qx));
        // Submission proceeds on this form without the rules box being checked.
        clickGuarded(register.findViewById(R.id.b_Next));
        waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = server.table("users").get(3).getAsJsonObject();
        assertEquals("13900000008", user.get("user_login_id").getAsString());
        assertEquals("510000 510100 510104", user.get("state").getAsString() + " " + user.get("city").getAsString()
                + " " + user.get("area").getAsString());
    }

    /**
     * Fills every text field except the code with values valid on both forms. The password and its
     * confirmation match as pw1234, which is the password later used to log in.
     */
    private static void fill(Activity register, String phone) {
        type(register, R.id.ed_Phone, phone);
        type(register, R.id.ed_pasword, "pw1234");
        type(register, R.id.ed_agein_pasword, "pw1234");
        type(register, R.id.ed_user_name, "王经理");
        type(register, R.id.ed_user_email, "wang@example.com");
        type(register, R.id.ed_user_gsname, "江北钢材");
        type(register, R.id.ed_user_addr, "江北区建新路1号");
    }

    /** Asks for a code and gives the one the server keeps for the phone. */
    private String sendCode(Activity register) {
        // The toast count is taken before clicking, so the wait ends on a new toast and not on an
        // earlier one with the same text.
        int sent = ShadowToast.shownToastCount();
        register.findViewById(R.id.send_AuthCode).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > sent);
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        // Returns the first verify_codes row, which is this phone's code only when it is the first
        // code requested in the test.
        return server.table("verify_codes").get(0).getAsJsonObject().get("code").getAsString();
    }

    /** Opens the address dialog from one of the three pickers and confirms its first province, city and district. */
    private static void pickFirstAddress(Activity register, int picker) {
        register.findViewById(picker).performClick();
        // Confirming without turning any wheel selects the first province, city and district.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sure).performClick();
        assertEquals("重庆市", ((TextView) register.findViewById(R.id.tv_seleter_sf)).getText().toString());
    }

    /** Turns the province and district wheels of the address dialog just opened, then confirms. */
    private static void pickAddress(Activity register, int province, int district) {
        // The picker holds the wheels as children: 0 is the province, 1 the city (left as it is)
        // and 2 the district.
        ViewGroup wheels = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ly_dialog_picker);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(province);
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(district);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sure).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
