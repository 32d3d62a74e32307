/*
 * Tests the local settings screen. It waits until the server's settings show in the log, then
 * clears the cache directory, switches wifi saving off in shared preferences, and checks that the
 * feedback dialog refuses empty text and closes once text is given.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.utils.SharedPrefUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** SetActivity: the user's settings, cache clearing and the feedback dialog. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest extends ServerTest {

    @Test
    public void clearsTheCacheKeepsTheSwitchesAndTakesFeedback() throws IOException {
        loginAs("13800000001", "abc123");
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The settings load is detected through its log line containing elect_bill_aduit=ON rather
        // than through a view.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("获取用户设置接口获取的数据结果")
                && l.msg.contains("elect_bill_aduit=ON")));
        assertEquals("当前版本号：V1.2.5", text(activity, R.id.stv_version_number));

        // A 4096-byte file makes the cache non-empty, so clearing has something to remove and the
        // 0K label is a real change.
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "page.cache"))) {
            out.write(new byte[4096]);
        }
        activity.findViewById(R.id.stv_wipe_cache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("清空缓存( 0K )", text(activity, R.id.stv_wipe_cache));
        assertEquals(0, activity.getCacheDir().list().length);

        CheckBox wifi = activity.findViewById(R.id.wifi_box);
        assertTrue("wifi saving is on until switched off", wifi.isChecked());
        // The click is read back through SharedPrefUtils, which then reports the wifi state as
        // off.
        wifi.performClick();
        assertFalse(new SharedPrefUtils(activity).getWifiState());

        activity.findViewById(R.id.stv_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        // Empty feedback is refused with a toast and keeps the dialog open. After text is set,
        // commit closes it.
        feedback.findViewById(R.id.bt_Commit).performClick();
        assertEquals("请输入您要反馈的内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        ((EditText) ((ViewGroup) feedback.findViewById(R.id.feedback_et)).getChildAt(0)).setText("希望增加导出功能");
        feedback.findViewById(R.id.bt_Commit).performClick();
        assertFalse(feedback.isShowing());
    }
}
