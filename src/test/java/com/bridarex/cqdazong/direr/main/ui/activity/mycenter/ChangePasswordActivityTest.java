/*
 * Exercises three my-center screens against the test server. The password change is checked by
 * logging in directly through server.call with the new and old passwords. The personal-info edit
 * uses a region dialog that reads from the local Locationinfo table. The organisation screen only
 * shows data. The private enter helper fills the three password fields and presses commit, and
 * login posts the fixed account id with a given password to the login call and returns the raw
 * reply.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password, personal info and the organisation's info. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends ServerTest {

    @Test
    public void theNewPasswordThenLogsIn() {
        loginAs("13800000001", "abc123");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        enter(activity, "abc123", "new456", "new456");
        // The toast may still be null until one appears, and the success message is matched only
        // by its start.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("密码修改成功"));
        // An error_code of 0 is an accepted login and 1 a refused one, so the old password stops
        // working once the new one is set.
        assertEquals("0", login("new456").get("error_code").getAsString());
        assertEquals("1", login("abc123").get("error_code").getAsString());
    }

    @Test
    public void emptyMismatchedOrWrongOldPasswordChangesNothing() {
        loginAs("13800000001", "abc123");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The empty and mismatched inputs are refused on the device, so their toasts are read at
        // once. Only the wrong old password goes to the server and has to be waited for.
        enter(activity, "", "new456", "new456");
        assertEquals("请您填入修改信息！", ShadowToast.getTextOfLatestToast());
        enter(activity, "abc123", "new456", "new457");
        assertEquals("新密码和确定密码不匹配！", ShadowToast.getTextOfLatestToast());
        enter(activity, "wrong1", "new456", "new456");
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("原密码错误"));
        // None of the three attempts changed the stored password.
        assertEquals("0", login("abc123").get("error_code").getAsString());
    }

    @Test
    public void profileChangesReachTheServerAndTheUnitInfoShows() {
        loginAs("13800000001", "abc123");
        // the regions as the start (MainActivity) keeps them for the address dialog
        new com.bridarex.cqdazong.direr.wcdb.SQLdbHelper(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO Locationinfo(location_data) VALUES (?);",
                new Object[]{server.call("getAllLocationList", new JsonObject()).get("detail").toString()});
        UserInfoReviseActivity revise = Robolectric.buildActivity(UserInfoReviseActivity.class).setup().get();
        assertEquals("13800000001", text(revise, R.id.tv_uir_dlzhm));
        revise.findViewById(R.id.rl_seleter_sf).performClick();
        // Confirming the dialog as it opens gives 重庆市 on screen and the codes 500000, 500100 and
        // 500112 on the server.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sure).performClick();
        assertEquals("重庆市", text(revise, R.id.tv_seleter_sf));
        type(revise.getWindow().getDecorView(), R.id.userinfo_name, "张经理");
        type(revise.getWindow().getDecorView(), R.id.userinfo_mail, "manager@example.com");
        revise.findViewById(R.id.rb_sex_two).performClick();
        revise.findViewById(R.id.bt_Commit).performClick();
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        assertEquals("张经理", user.get("user_name").getAsString());
        assertEquals("manager@example.com", user.get("mail").getAsString());
        // The rb_sex_two choice reaches the server as sex 1.
        assertEquals("1", user.get("sex").getAsString());
        assertEquals("500000 500100 500112", user.get("state").getAsString() + " " + user.get("city").getAsString()
                + " " + user.get("area").getAsString());
        // The new name is also held in the local user record, not only on the server.
        assertEquals("张经理", new AppUserInfo(revise).getUser_name());

        // the name is required
        type(revise.getWindow().getDecorView(), R.id.userinfo_name, "");
        // An empty name is refused with a toast read at once, without waiting.
        revise.findViewById(R.id.bt_Commit).performClick();
        assertEquals("请您填写真实姓名！", ShadowToast.getTextOfLatestToast());

        // The organisation screen shows the unit data that the server holds for the logged-in
        // user.
        UnitInfoActivity unit = Robolectric.buildActivity(UnitInfoActivity.class).setup().get();
        waitFor(() -> text(unit, R.id.tv_unit_name).equals("重庆钢贸有限公司"));
        assertEquals("91500000MA5U000001", text(unit, R.id.tv_unit_yyzz));
        assertEquals("中国工商银行重庆分行", text(unit, R.id.tv_unit_khyh));
    }

    /**
     * Fills the old, new and repeated passwords in that order and presses commit. The caller reads
     * the toast.
     */
    private static void enter(Activity activity, String old, String password, String again) {
        type(activity.getWindow().getDecorView(), R.id.ed_oldPassword, old);
        type(activity.getWindow().getDecorView(), R.id.ed_password, password);
        type(activity.getWindow().getDecorView(), R.id.ed_agein_pasword, again);
        activity.findViewById(R.id.bt_Commit).performClick();
    }

    /**
     * Asks the server's login call directly, without going through any screen, and returns its
     * JSON reply with error_code.
     */
    private JsonObject login(String password) {
        JsonObject params = new JsonObject();
        params.addProperty("user_login_id", "13800000001");
        params.addProperty("current_password", password);
        return server.call("login", params);
    }
}
