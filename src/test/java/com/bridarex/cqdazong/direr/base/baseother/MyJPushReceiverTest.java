package com.bridarex.cqdazong.direr.base.baseother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.ui.activity.banksave.NewBankSaveQueriesAcitity;
import com.bridarex.cqdazong.direr.main.ui.activity.mycenter.DownlineDialogActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest extends ServerTest {

    private static String push(String action, String jumpTo) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"jumpTo\":\"" + jumpTo + "\"}");
        JPushInterface.deliver(app, action, extras);
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void anOpenedNotificationOpensTheScreenItNamesAndALogoutOneTheDownlineNotice() {
        loginAs("13800000001", "abc123");
        assertEquals(NewBankSaveQueriesAcitity.class.getName(), push(JPushInterface.ACTION_NOTIFICATION_OPENED, "ECAPP_STORAGESERVICE_STOCK"));
        assertEquals(DownlineDialogActivity.class.getName(), push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "logout"));
        // a message arriving (not opened) for another screen opens nothing
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "ECAPP_STORAGESERVICE_STOCK"));
    }

    @Test
    public void nothingOpensForALoggedOutUser() {
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "ECAPP_STORAGESERVICE_STOCK"));
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "logout"));
    }
}
