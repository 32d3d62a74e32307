package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer;

import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the electronic bill tests: the hello dialog's actions and the stored bills. */
public final class ElecBillScreens {
    private ElecBillScreens() {
    }

    /** Clicks the action of the hello dialog now showing that reads the text. */
    public static void hello(String action) {
        Dialog dialog = ServerTest.waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.lemon_hello_actions) != null ? latest : null;
        });
        ViewGroup actions = dialog.findViewById(R.id.lemon_hello_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            Button button = (Button) actions.getChildAt(i);
            if (button.getText().toString().equals(action)) {
                button.performClick();
                return;
            }
        }
        assertTrue("no action " + action, false);
    }

    /** The stored state of a bill, null once it is deleted. */
    public static String state(StubServer server, String billId) {
        JsonObject bill = bill(server, billId);
        return bill == null ? null : bill.get("bill_status").getAsString();
    }

    /** The bill moves to the state behind the screen's back (another user acted on it). */
    public static void setState(StubServer server, String billId, String state) {
        bill(server, billId).addProperty("bill_status", state);
    }

    /** The stored bill, null once it is deleted. */
    public static JsonObject bill(StubServer server, String billId) {
        for (JsonElement bill : server.table("elec_bills")) {
            if (bill.getAsJsonObject().get("bill_id").getAsString().equals(billId)) {
                return bill.getAsJsonObject();
            }
        }
        return null;
    }

    /** The base data (product names) that the main screen keeps for the warehouse P2001. */
    public static void baseData() {
        SQLdbHelper db = new SQLdbHelper(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().execSQL("INSERT INTO Baseinfo(base_data,bank_id) VALUES (?,?);", new Object[]{"{\"version\":\"1\",\"baseTypes\":"
                + "[{\"typeName\":\"supplies\",\"types\":[{\"code\":\"1\",\"mnemonic\":\"LWG\",\"name\":\"螺纹钢\"}]}]}", "P2001"});
        db.close();
    }
}
