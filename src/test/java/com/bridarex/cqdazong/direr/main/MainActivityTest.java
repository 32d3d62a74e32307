/*
 * Checks the main screen's start-up work by reading back its local SQLite database and the dialogs
 * it shows. The first test logs in, waits until base data for two warehouses and the location data
 * are stored, then follows the update dialog through a download whose final progress equals the
 * APK's size in KB. The second trims the server's version table to versionCode 1 so no update is
 * offered, checks that Baseinfo stays empty, and presses back twice to exit. The column helper
 * opens and closes the database on each call, so repeated polling holds no handle open.
 */
package com.bridarex.cqdazong.direr.main;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    /** The rows of a query on the app's local database. */
    static String column(MainActivity main, String sql) {
        // Opened by file name in private mode (0) and closed in the finally block on every call,
        // because waitFor may call this many times.
        SQLiteDatabase db = main.openOrCreateDatabase("dazong_by.db", 0, null);
        StringBuilder values = new StringBuilder();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                // Each row's first column is followed by ';', so rows P2001 and P2002 give
                // "P2001;P2002;" and no rows give "".
                values.append(cursor.getString(0)).append(';');
            }
        } finally {
            db.close();
        }
        return values.toString();
    }

    private static Dialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.upapk_down) != null ? dialog : null;
    }

    @Test
    public void keepsTheBaseDataAndLocationsAndOffersTheNewerVersionForDownload() {
        loginAs("13800000001", "abc123");
        MainActivity main = Shell.main();
        // ORDER BY makes the joined string independent of the order in which rows were inserted.
        waitFor(() -> column(main, "SELECT bank_id FROM Baseinfo ORDER BY bank_id").equals("P2001;P2002;"));
        String baseData = column(main, "SELECT base_data FROM Baseinfo WHERE bank_id='P2001'");
        assertTrue(baseData, baseData.contains("{\"code\":\"螺纹钢\",\"mnemonic\":\"\",\"name\":\"螺纹钢\"}"));
        assertTrue(baseData, baseData.contains("\"typeName\":\"manage_way\""));
        waitFor(() -> column(main, "SELECT location_data FROM Locationinfo").contains("渝北区"));

        Dialog update = waitFor(MainActivityTest::updateDialog);
        View root = update.getWindow().getDecorView();
        assertEquals("当前版本：1.0", text(root, R.id.upapk_old_apk));
        assertEquals("最新版本：1.1", text(root, R.id.upapk_new_apk));
        root.findViewById(R.id.upapk_down).performClick();
        // the APK the version names is downloaded whole, its progress in KB
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // After the click, the latest dialog is the download's progress dialog.
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        // Integer division truncates, so a 2,500,000-byte file gives 2441.
        assertEquals(new java.io.File("target/app-res.apk").length() / 1024, progress.getProgress());
    }

    @Test
    public void noDialogWithoutANewerVersionAndBackTwiceExits() {
        JsonArray versions = server.table("app_versions");
        // Walks backwards so that removing index i does not shift the entries still to be checked.
        for (int i = versions.size() - 1; i >= 0; i--) {
            if (!"1".equals(versions.get(i).getAsJsonObject().get("versionCode").getAsString())) {
                versions.remove(i);
            }
        }
        MainActivity main = Shell.main();
        waitFor(() -> column(main, "SELECT location_data FROM Locationinfo").contains("渝北区"));
        // Runs pending main-thread work before the absence of the update dialog is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, updateDialog());
        assertEquals("", column(main, "SELECT bank_id FROM Baseinfo"));

        // A single press is an ACTION_DOWN followed by an ACTION_UP.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次您将退出大宗电商", ShadowToast.getTextOfLatestToast());
        // The first press only shows the toast and leaves the activity open.
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
