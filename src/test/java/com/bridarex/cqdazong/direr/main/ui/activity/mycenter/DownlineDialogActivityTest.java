/*
 * Checks the forced-logout screen, opened the way a push message opens it. Whichever of the
 * dialog's two buttons is pressed, the saved login is cleared and the screen finishes. Only the
 * confirm button goes on to the login screen. The open helper logs in first, so each test can see
 * the login being cleared.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownlineDialogActivityTest extends ServerTest {

    /** Opened as the push receiver opens it on a "logout" message: a new task, no extras. */
    private DownlineDialogActivity open() {
        // Logging in first means isLogin later turning false comes from the screen.
        loginAs("13800000001", "abc123");
        // The flags match a start from the application context, outside any activity, and no
        // extras are added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownlineDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(DownlineDialogActivity.class, intent).setup().get();
    }

    @Test
    public void goingToLoginLogsOutAndOpensLogin() {
        DownlineDialogActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他地方登陆,如非本人操作请及时修改密码!",
                ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        // Back does not close the dialog, so the user has to choose one of its buttons.
        dialog.onBackPressed();
        assertTrue("only the buttons close it", dialog.isShowing());

        dialog.findViewById(R.id.tv_sure).performClick();
        // tv_sure starts LoginActivity, clears the login and finishes the screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new AppUserInfo(activity).isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingLogsOutWithoutLogin() {
        DownlineDialogActivity activity = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // tv_cancel starts nothing, so the shadow records no next activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new AppUserInfo(activity).isLogin());
        assertTrue(activity.isFinishing());
    }
}
