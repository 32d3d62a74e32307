/*
 * Drives the invoice-info screen through Robolectric against the test server that ServerTest
 * supplies. Before each test, three small PNG files are written into the emulated DCIM folder. One
 * test picks two of them through the multi-image selector, saves, and checks the stored invoice
 * and its uploaded attachments. The other checks that a missing image or an emptied field is
 * refused with a toast and nothing is uploaded. Images reach the screen only through the picker's
 * result intent, which the test hands back by hand with receiveResult.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.row;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.appsharelib.imageselector.MultiImageSelectorActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Invoice info, with licence images picked on the device and uploaded before the save. */
@RunWith(RobolectricTestRunner.class)
public class BillingInfoActivityTest extends ServerTest {

    /**
     * Runs before each test. The storage state is set to mounted before anything is written under
     * the external storage directory.
     */
    @Before
    public void putImagesOnTheDevice() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        // Three files give the picker grid three rows, which the test checks before choosing the
        // first two. Each is a blank 40 by 30 bitmap compressed to PNG, so every file has a
        // non-zero length.
        for (String name : new String[]{"licence1.png", "licence2.png", "other.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @Test
    public void picksTwoImagesUploadsThemAndSaves() {
        loginAs("13800000001", "abc123");
        BillingInfoActivity activity = Robolectric.buildActivity(BillingInfoActivity.class).setup().get();
        // The company name arrives from the server after setup, so the asserts wait for it. The
        // title field is prefilled with the same name and is then edited.
        waitFor(() -> text(activity, R.id.tv_bill_dwmc).equals("重庆钢贸有限公司"));
        assertEquals("重庆钢贸有限公司", text(activity, R.id.ed_bill_fptt));
        type(activity.getWindow().getDecorView(), R.id.ed_bill_fptt, "重庆钢贸有限公司（开票）");

        // The photo button starts the selector for a result, so the started intent is taken from
        // the shadow. Its max_select_count of 3 bounds how many images can be chosen.
        activity.findViewById(R.id.seleter_Photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(3, pick.getIntExtra("max_select_count", 0));
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        row(grid, 1).performClick();
        picker.findViewById(R.id.commit).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result intent is passed back into the screen as the system would pass it on
        // return. After this the screen's grid shows the two chosen images.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        RecyclerView shown = activity.findViewById(R.id.show_gridview);
        assertEquals(2, shown.getAdapter().getItemCount());

        // The test waits for the success toast before reading the server's tables, since the save
        // answers later.
        activity.findViewById(R.id.bt_Commit).performClick();
        waitFor(() -> "开票信息保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject invoice = server.table("invoices").get(0).getAsJsonObject();
        assertEquals("重庆钢贸有限公司（开票）", invoice.get("invoice_title").getAsString());
        JsonArray ids = invoice.getAsJsonArray("attachmentList");
        assertEquals(2, ids.size());
        // Each stored attachment's url is a file path on the test machine. A length above zero
        // shows that the image bytes arrived.
        for (JsonElement attachment : server.table("invoice_attachments")) {
            File held = new File(attachment.getAsJsonObject().get("url").getAsString());
            assertTrue("the server holds " + held, held.length() > 0);
        }
        assertEquals(2, server.table("invoice_attachments").size());
    }

    @Test
    public void anEmptyFieldOrNoImageSendsNothing() {
        loginAs("13800000001", "abc123");
        BillingInfoActivity activity = Robolectric.buildActivity(BillingInfoActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_bill_dwmc).equals("重庆钢贸有限公司"));
        // The first click, with the loaded fields filled and no image, meets the image check.
        // After ed_bill_swdjzh is emptied, the field check answers instead, so that check runs
        // ahead of the image check.
        activity.findViewById(R.id.bt_Commit).performClick();
        assertEquals("您还没有选择要上传的营业执照!", ShadowToast.getTextOfLatestToast());
        type(activity.getWindow().getDecorView(), R.id.ed_bill_swdjzh, "");
        activity.findViewById(R.id.bt_Commit).performClick();
        assertEquals("请补全开票信息！", ShadowToast.getTextOfLatestToast());
        // Neither refused save stored an attachment.
        assertEquals(0, server.table("invoice_attachments").size());
    }
}
