package com.bridarex.cqdazong.direr.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.main.dialog.PrivacyPoliceDialog;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does at the start: the launch screen's policy and permission steps, then the shell's tabs. */
public final class Shell {
    private Shell() {
    }

    /** Opens the launch screen as the launcher does. */
    public static LaunchActivity launch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launch;
    }

    /** The privacy policy dialog of a first launch. */
    public static View policy(LaunchActivity launch) {
        return ((PrivacyPoliceDialog) launch.getFragmentManager().findFragmentByTag("lxj")).getView();
    }

    /** Agrees to the policy, goes on from the permission notice and grants what AndPermission asks for. */
    public static void agreeAndGrant(LaunchActivity launch) {
        policy(launch).findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // AndPermission's screen opens twice: first to see whether a rationale is due, then to ask
        ShadowActivity.PermissionsRequest asked = null;
        PermissionActivity asking = null;
        for (int opened = 0; asked == null; opened++) {
            Intent request = shadowOf(launch).getNextStartedActivity();
            if (request == null || opened == 2) {
                throw new AssertionError("AndPermission asked for nothing");
            }
            asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
            asked = shadowOf(asking).getLastRequestedPermission();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out the launch screen's delay and opens the screen it starts. */
    public static MainActivity next(LaunchActivity launch) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }

    /** Starts the app as a new user does: agree, grant, then the shell. */
    public static MainActivity startAsNewUser() {
        LaunchActivity launch = launch();
        agreeAndGrant(launch);
        return next(launch);
    }

    /** Taps the tab at index in the shell's bottom bar. */
    public static void tab(MainActivity main, int index) {
        ((android.view.ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean tabSelected(MainActivity main, int index) {
        return ((android.view.ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(index).isSelected();
    }

    /** Logs in through the login screen, which keeps the user and their permissions in the local database. */
    public static void login(String phone, String password) {
        com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity login =
                Robolectric.buildActivity(com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.ed_Phone)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.b_Next).performClick();
        com.bridarex.cqdazong.direr.ServerTest.waitFor(login::isFinishing);
    }

    /** The shell opened straight, as after a later launch. */
    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
