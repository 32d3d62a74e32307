/*
 * Tests the server-backed settings screen. The first test loads the customer's switches from
 * customer_settings, turns SMS on, sends feedback, reads a newer version from app_versions, and
 * logs out, after which the old token is refused. The second test, with no login, sees the
 * up-to-date message, and the logout button sends it to login. The setting helper reads one column
 * of the first customer_settings row.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** NewSetActivity: the server's settings, feedback, the version check and logout. */
@RunWith(RobolectricTestRunner.class)
public class NewSetActivityTest extends ServerTest {

    @Test
    public void savesASwitchSendsFeedbackChecksTheVersionAndLogsOut() {
        loginAs("13800000001", "abc123");
        // The token is kept before logout so that the server can be asked with it afterwards.
        String token = new AppUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).getToken();
        NewSetActivity activity = Robolectric.buildActivity(NewSetActivity.class).setup().get();
        // The push box is ticked once the server's settings have arrived, which marks the load as
        // finished.
        waitFor(() -> ((CheckBox) activity.findViewById(R.id.push_Box)).isChecked());
        CheckBox sms = activity.findViewById(R.id.pushSMS_Box);
        assertFalse(sms.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_dzbill_set).getVisibility());

        // After the SMS click, the other three columns are checked still at the values shown on
        // screen.
        sms.performClick();
        waitFor(() -> "ON".equals(setting("sms")));
        // the other three go as the screen shows them (the server's)
        assertEquals("ON", setting("wifi"));
        assertEquals("ON", setting("notice"));
        assertEquals("ON", setting("elect_bill_aduit"));

        activity.findViewById(R.id.stv_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) feedback.findViewById(R.id.feedback_et)).getChildAt(0)).setText("希望增加导出功能");
        feedback.findViewById(R.id.bt_Commit).performClick();
        waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("希望增加导出功能", server.table("feedbacks").get(0).getAsJsonObject().get("content").getAsString());

        // the server holds a newer version: the update dialog shows it
        activity.findViewById(R.id.stv_version_number).performClick();
        // The version check answers later and opens its own dialog, so the wait is for a showing
        // dialog other than the feedback one.
        waitFor(() -> ShadowDialog.getLatestDialog() != feedback && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("最新版本：1.1", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.upapk_new_apk));
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.bt_Commit).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lemon_hello_actions)).getChildAt(1).performClick();
        waitFor(() -> "您已退出登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new AppUserInfo(activity).isLogin());
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        // error_code 2 is the server's answer to the old token after logout.
        assertEquals("the token no longer works", "2", server.call("getCustomerSetting", params).get("error_code").getAsString());
    }

    @Test
    public void theLatestVersionIsToldAndALoggedOutUserIsSentToLogin() {
        // A versionCode of 1 on the server makes the installed version the latest one.
        server.table("app_versions").get(0).getAsJsonObject().addProperty("versionCode", "1");
        NewSetActivity activity = Robolectric.buildActivity(NewSetActivity.class).setup().get();
        activity.findViewById(R.id.stv_version_number).performClick();
        waitFor(() -> "您当前版本已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        // With no login, the same button starts LoginActivity.
        activity.findViewById(R.id.bt_Commit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Nothing was saved without a login, so the table still holds one row.
        assertTrue(server.table("customer_settings").size() == 1);
    }

    /**
     * Reads the named column of the first customer_settings row as a string.
     */
    private String setting(String name) {
        JsonObject row = server.table("customer_settings").get(0).getAsJsonObject();
        return row.get(name).getAsString();
    }
}
