/*
 * Checks login against the test server. With a valid phone and password, the login screen and an
 * already open VipQuityActivity both finish. AppUserInfo holds the user's name, organisation and a
 * token that the server accepts with error_code 0. The local dazong_by.db holds the user and four
 * permissions, and the next login screen is prefilled. The second test walks the client-side
 * refusals for an empty phone, a short phone and an empty password. It then checks that a wrong
 * password shows the server's message while nothing is stored. The static type helper is shared
 * with the other login tests.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {

    @Test
    public void loginKeepsTheUserAndClosesTheLoginScreens() {
        // VipQuity is opened before logging in so the test can show that a successful login
        // finishes it as well.
        VipQuityActivity quity = Robolectric.buildActivity(VipQuityActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "13800000001", "abc123");
        login.findViewById(R.id.b_Next).performClick();

        waitFor(login::isFinishing);
        assertTrue(quity.isFinishing());
        AppUserInfo info = new AppUserInfo(RuntimeEnvironment.getApplication());
        assertTrue(info.isLogin());
        assertEquals("张仓管", info.getUser_name());
        assertEquals("重庆钢贸有限公司", info.getOrgName());
        JsonObject params = new JsonObject();
        // A direct server call with the stored token must succeed, proving the token is a live
        // session rather than any stored string.
        params.addProperty("token", info.getToken());
        assertEquals("the token is a session of the server", "0",
                server.call("initCustomerAuthApply", params).get("error_code").getAsString());
        // the local database holds the user and the permissions
        SQLiteDatabase db = login.openOrCreateDatabase("dazong_by.db", 0, null);
        try (Cursor user = db.rawQuery("SELECT user_login_id FROM UserInfo", null);
             Cursor permissions = db.rawQuery("SELECT * FROM Permissions", null)) {
            assertTrue(user.moveToFirst());
            assertEquals("13800000001", user.getString(0));
            // The count expected for this user is 4 permission rows.
            assertEquals(4, permissions.getCount());
        }
        db.close();

        // the next login screen offers the phone and password kept
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) next.findViewById(R.id.ed_Phone)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.box_login)).isChecked());
    }

    @Test
    public void emptyOrMalformedInputIsRefusedAndAWrongPasswordShowsTheServersAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "", "abc123");
        login.findViewById(R.id.b_Next).performClick();
        assertEquals("手机号码不能为空额！", ShadowToast.getTextOfLatestToast());
        // Seven digits is refused as malformed, unlike the 11-digit numbers used elsewhere.
        type(login, "1380000", "abc123");
        login.findViewById(R.id.b_Next).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "");
        login.findViewById(R.id.b_Next).performClick();
        assertEquals("请输入登录密码！", ShadowToast.getTextOfLatestToast());

        type(login, "13800000001", "wrong");
        login.findViewById(R.id.b_Next).performClick();
        // A wrong password is refused by the server, so the toast is awaited. The screen stays
        // open and no login is stored.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(new AppUserInfo(login).isLogin());
    }

    /**
     * Sets both fields. An empty string leaves a field blank for the refusal checks.
     */
    static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.ed_Phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
    }
}
