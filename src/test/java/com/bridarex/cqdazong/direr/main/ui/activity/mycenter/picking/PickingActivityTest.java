/*
 * Tests the pick-up unit list and its add-or-revise form against the server's org_customers table,
 * starting from the seed's two units shown for the logged-in main account. One test adds, revises
 * and deletes through the screens and then reads the table to confirm the revise and the delete.
 * The other shows that a half-filled form is refused and the table is left unchanged. held finds a
 * stored row by one field.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter.picking;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.next;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.row;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.rows;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The organisation's pick-up units, added, changed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PickingActivityTest extends ServerTest {

    @Test
    public void addsChangesAndDeletesPickUpUnits() {
        loginAs("13800000001", "abc123");
        PickingActivity activity = Robolectric.buildActivity(PickingActivity.class).setup().get();
        // The list fills after the request answers; row 1 is the second seed unit.
        waitFor(() -> rows(activity, R.id.picking_rv) == 2);
        assertEquals("渝北建材公司", text(row(activity, R.id.picking_rv, 1), R.id.item_picking_gs));

        activity.findViewById(R.id.tool_bar_righttext).performClick();
        PickingAddAndReviseActivity add = next(activity, PickingAddAndReviseActivity.class);
        type(add.getWindow().getDecorView(), R.id.ed_addandrevise_kfdw, "沙坪坝物流公司");
        type(add.getWindow().getDecorView(), R.id.ed_addandrevise_phone, "13900000009");
        clickGuarded(add.findViewById(R.id.bt_Commit));
        waitFor(add::isFinishing);
        // Unlike the sub-account list, this one refreshes after the form finishes with no pause
        // and resume; the new unit comes last, with ordinal 3.
        waitFor(() -> rows(activity, R.id.picking_rv) == 3);
        assertEquals("3", text(row(activity, R.id.picking_rv, 2), R.id.item_hu_xh));
        assertEquals("沙坪坝物流公司", text(row(activity, R.id.picking_rv, 2), R.id.item_picking_gs));

        row(activity, R.id.picking_rv, 0).findViewById(R.id.item_revamp_bt).performClick();
        PickingAddAndReviseActivity revise = next(activity, PickingAddAndReviseActivity.class);
        // Revising row 0 opens the form already filled with that unit's name.
        assertEquals("重庆建工物流", text(revise, R.id.ed_addandrevise_kfdw));
        type(revise.getWindow().getDecorView(), R.id.ed_addandrevise_phone, "13900000010");
        clickGuarded(revise.findViewById(R.id.bt_Commit));
        waitFor(revise::isFinishing);
        // The row count stays three throughout, so the wait also needs the new phone to show in
        // row 0.
        waitFor(() -> rows(activity, R.id.picking_rv) == 3 && text(row(activity, R.id.picking_rv, 0), R.id.item_picking_phone).equals("13900000010"));

        row(activity, R.id.picking_rv, 1).findViewById(R.id.item_delete_bt).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lemon_hello_actions)).getChildAt(1).performClick();
        waitFor(() -> rows(activity, R.id.picking_rv) == 2);
        assertEquals("提货单位删除成功", ShadowToast.getTextOfLatestToast());
        // C1002 is gone, and C1001, the unit revised above, holds the new phone.
        assertEquals(null, held(server.table("org_customers"), "customer_id", "C1002"));
        assertEquals("13900000010", held(server.table("org_customers"), "customer_id", "C1001").get("telphone").getAsString());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        loginAs("13800000001", "abc123");
        PickingActivity activity = Robolectric.buildActivity(PickingActivity.class).setup().get();
        activity.findViewById(R.id.tool_bar_righttext).performClick();
        PickingAddAndReviseActivity add = next(activity, PickingAddAndReviseActivity.class);
        type(add.getWindow().getDecorView(), R.id.ed_addandrevise_kfdw, "沙坪坝物流公司");
        clickGuarded(add.findViewById(R.id.bt_Commit));
        assertEquals("请您填写信息额！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The table holds three rows even though the list shows two, so a size of three means
        // nothing was added.
        assertEquals(3, server.table("org_customers").size());
    }

    /**
     * Returns the first row whose field equals value as a string, or null; every row scanned
     * before a match must have the field.
     */
    private static com.google.gson.JsonObject held(com.google.gson.JsonArray rows, String field, String value) {
        for (com.google.gson.JsonElement row : rows) {
            if (value.equals(row.getAsJsonObject().get(field).getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }
}
