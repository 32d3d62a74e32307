package com.bridarex.cqdazong.direr.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.ui.fragment.NewMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends ServerTest {

    @Test
    public void aNewUserAgreesGrantsAndReachesTheHomeTab() {
        LaunchActivity launch = Shell.launch();
        Shell.agreeAndGrant(launch);
        MainActivity main = Shell.next(launch);
        assertTrue(launch.isFinishing());
        assertTrue(Shell.tabSelected(main, 0));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_Layout) instanceof NewMainFragment);
    }

    @Test
    public void decliningThePolicyFinishesAndAsksAgainNextTime() {
        LaunchActivity launch = Shell.launch();
        Shell.policy(launch).findViewById(R.id.tv_no).performClick();
        assertTrue(launch.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("isFirstLaunches", Context.MODE_PRIVATE)
                .getBoolean("isFirstLaunches", true));
    }

    @Test
    public void aLaterLaunchGoesStraightOnAfterTheDelay() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirstLaunches", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLaunches", false).putBoolean("isFirstAwardPermission", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LaunchActivity launch = Shell.launch();
        assertEquals(null, launch.getFragmentManager().findFragmentByTag("lxj"));
        assertFalse(launch.isFinishing());
        MainActivity main = Shell.next(launch);
        assertTrue(launch.isFinishing());
        assertTrue(Shell.tabSelected(main, 0));
    }
}
