/*
 * Follows password recovery end to end against the test server. The flow goes from the login
 * screen to the find-password screen, requests a code and reads it back from the server's
 * verify_codes table, then submits it. The test then checks that the stored password changed and
 * the hint screen names the phone. Its button returns to login and closes the old login screen
 * too, and the new password then logs in. The second test checks the form's refusals and that a
 * wrong code starts nothing and leaves the password as it was.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest extends ServerTest {

    @Test
    public void codeThenResetSendsANewPasswordAndLeadsBackToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_findPass).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        // The find-password screen is built from the intent the login screen started, so whatever
        // that intent carries reaches it.
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, opened).setup().get();

        ((EditText) find.findViewById(R.id.ed_Phone)).setText("13800000001");
        TextView send = find.findViewById(R.id.send_AuthCode);
        send.performClick();
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // Once a code is sent, the button shows a countdown ending in s and stops taking clicks.
        assertTrue(send.getText().toString().endsWith("s"));
        assertFalse(send.isClickable());

        // The first verify_codes row is taken as this phone's code, which holds because it is the
        // only request made in this test.
        String code = server.table("verify_codes").get(0).getAsJsonObject().get("code").getAsString();
        ((EditText) find.findViewById(R.id.ed_codes)).setText(code);
        clickGuarded(find.findViewById(R.id.bt_Commit));
        // A successful reset starts the hint screen and finishes the find-password screen; the
        // started intent is kept to build the hint screen.
        Intent hint = waitFor(() -> shadowOf(find).getNextStartedActivity());
        assertTrue(find.isFinishing());
        JsonObject user = server.table("users").get(0).getAsJsonObject();
        // The stored password must differ from the old one, and the same value is used below to
        // log in.
        assertNotEquals("abc123", user.get("password").getAsString());

        FindPasswordHintActivity hintScreen = Robolectric.buildActivity(FindPasswordHintActivity.class, hint).setup().get();
        assertEquals("登录密码已经成功发送至13800000001手机号，请留意查收，谢谢！",
                ((TextView) hintScreen.findViewById(R.id.tv_findpass_hit)).getText().toString());
        hintScreen.findViewById(R.id.bt_Commit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(hintScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hintScreen.isFinishing());
        assertTrue("the old login screen closes too", login.isFinishing());

        // the new password logs in
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.type(again, "13800000001", user.get("password").getAsString());
        again.findViewById(R.id.b_Next).performClick();
        waitFor(again::isFinishing);
    }

    @Test
    public void emptyPhoneEmptyOrWrongCodeAreRefused() {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // With the phone empty, sending a code is refused at once, so the toast is read without
        // waiting.
        find.findViewById(R.id.send_AuthCode).performClick();
        assertEquals("手机号码不能为空额！", ShadowToast.getTextOfLatestToast());

        ((EditText) find.findViewById(R.id.ed_Phone)).setText("13800000001");
        // A phone without a code is refused before any request.
        clickGuarded(find.findViewById(R.id.bt_Commit));
        assertEquals("请输入短信验证码！", ShadowToast.getTextOfLatestToast());

        find.findViewById(R.id.send_AuthCode).performClick();
        // The wrong code is submitted only after the server holds a code row, so its refusal is
        // the server's answer and is awaited.
        waitFor(() -> server.table("verify_codes").size() == 1);
        ((EditText) find.findViewById(R.id.ed_codes)).setText("not the code");
        clickGuarded(find.findViewById(R.id.bt_Commit));
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("验证码错误"));
        // No screen starts and the stored password keeps its original value.
        assertNull(shadowOf(find).getNextStartedActivity());
        assertEquals("abc123", server.table("users").get(0).getAsJsonObject().get("password").getAsString());
    }
}
