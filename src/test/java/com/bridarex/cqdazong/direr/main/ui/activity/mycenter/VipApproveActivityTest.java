/*
 * Tests the membership-approval form against the server's auth_applies table. The form is
 * prefilled from the user's data, and a completed form is sent and the screen finishes. A missing
 * field or an unknown token sends nothing. Photos chosen through the system chooser show in a
 * grid, where one can be deleted. The private text and type helpers read and set EditText content
 * directly.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipApproveActivityTest extends ServerTest {

    @Test
    public void loadsTheUsersDataAndSubmitsTheApplication() {
        loginAs("13800000001", "abc123");
        VipApproveActivity activity = Robolectric.buildActivity(VipApproveActivity.class).setup().get();
        EditText orgName = activity.findViewById(R.id.ed_orgName);
        // The prefill comes from the server, so the org name is awaited. The area field is filled
        // in the same load.
        waitFor(() -> orgName.getText().toString().equals("重庆钢贸有限公司"));
        assertEquals("渝北区", text(activity, R.id.ed_area));

        type(activity, R.id.ed_bus_licence_no, "91500000MA5U000001");
        type(activity, R.id.ed_legal_name, "张三");
        type(activity, R.id.ed_org_link_man, "张仓管");
        type(activity, R.id.ed_org_telphone, "13800000001");
        // The four typed fields, together with the prefilled ones, complete the form.
        clickGuarded(activity.findViewById(R.id.bt_Commit));

        // The screen finishes after the submission, so finishing is awaited before the toast and
        // the stored row are read.
        waitFor(activity::isFinishing);
        assertEquals("认证申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject apply = server.table("auth_applies").get(0).getAsJsonObject();
        assertEquals("13800000001", apply.get("user_login_id").getAsString());
        assertEquals("91500000MA5U000001", apply.get("bus_licence_no").getAsString());
        assertEquals("重庆钢贸有限公司", apply.get("orgName").getAsString());

        // opened again, the screen shows the application that was sent
        VipApproveActivity again = Robolectric.buildActivity(VipApproveActivity.class).setup().get();
        // A second screen reads back the sent application, so the legal name shows 张三 although
        // nothing was typed there.
        waitFor(() -> text(again, R.id.ed_legal_name).equals("张三"));
    }

    @Test
    public void missingRequiredFieldOrExpiredLoginSendsNothing() {
        loginAs("13800000001", "abc123");
        VipApproveActivity activity = Robolectric.buildActivity(VipApproveActivity.class).setup().get();
        // Waiting for any org name makes sure the prefill has finished before typing.
        waitFor(() -> !text(activity, R.id.ed_orgName).isEmpty());
        type(activity, R.id.ed_bus_licence_no, "91500000MA5U000001");
        // Only the licence number is typed, so the required-field check refuses the form, and the
        // screen stays open.
        clickGuarded(activity.findViewById(R.id.bt_Commit));
        assertEquals("请您务必填写全基本信息！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("auth_applies").size());
        assertFalse(activity.isFinishing());

        // a token the server does not know: its answer is shown
        new com.bridarex.cqdazong.direr.base.baseother.AppUserInfo(activity).setToken("expired");
        // A new screen built after the token is set to an unknown value shows the server's
        // expired-login message as a toast.
        Robolectric.buildActivity(VipApproveActivity.class).setup();
        waitFor(() -> "登录信息已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Neither the refused form nor the expired login stored an application.
        assertTrue(server.table("auth_applies").isEmpty());
    }

    @Test
    public void photosPickedInTheImageChooserShowAndOneIsDeleted() throws java.io.IOException {
        loginAs("13800000001", "abc123");
        VipApproveActivity activity = Robolectric.buildActivity(VipApproveActivity.class).setup().get();
        activity.findViewById(R.id.seleter_Photo).performClick();
        // The photo button starts a system chooser for a result.
        android.content.Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.ClipData clip = null;
        // Two temporary PNGs become one ClipData: the first uri creates it and the second is added
        // as an item, the way a multi-select answer carries several files.
        for (String name : new String[]{"licence", "idcard"}) {
            java.io.File photo = java.io.File.createTempFile(name, ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            android.net.Uri uri = android.net.Uri.fromFile(photo);
            if (clip == null) {
                clip = android.content.ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new android.content.ClipData.Item(uri));
            }
        }
        android.content.Intent picked = new android.content.Intent();
        picked.setClipData(clip);
        // The result is handed back by hand, as the system would pass it after the chooser closes.
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK, picked);

        android.support.v7.widget.RecyclerView grid = activity.findViewById(R.id.rv_vip_images);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Deleting row 0, the licence photo, leaves one row, and getImageData keeps only the
        // idcard file.
        com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.row(grid, 0)
                .findViewById(R.id.adapter_selected_images_delete).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(activity.getImageData().get(0).getPath().contains("idcard"));
    }

    /**
     * Reads the field as an EditText, which every field on this form is.
     */
    private static String text(VipApproveActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private static void type(VipApproveActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
