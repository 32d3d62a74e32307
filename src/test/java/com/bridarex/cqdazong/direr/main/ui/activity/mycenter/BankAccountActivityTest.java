/*
 * Logs in and works the bank-account screen against the test server. It waits for the company
 * name, checks the base account number and the single listed account, then adds an account through
 * the dialog. It edits the first row through its prefilled dialog and deletes that row, confirming
 * with queryCustomerBankList that only the added account remains. The second test shows that an
 * empty field keeps the add dialog open and adds no row. fill reads the latest dialog's fields,
 * and token builds the parameters for direct server calls.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.row;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankAccountActivityTest extends ServerTest {

    @Test
    public void addsChangesAndDeletesBankAccounts() {
        loginAs("13800000001", "abc123");
        BankAccountActivity activity = Robolectric.buildActivity(BankAccountActivity.class).setup().get();
        // Waiting for the company name marks the screen's data as loaded before the list is
        // counted.
        waitFor(() -> text(activity, R.id.tv_bank_dwmc).equals("重庆钢贸有限公司"));
        assertEquals("6222000011112222", text(activity, R.id.tv_bank_jbkfh_number));
        RecyclerView banks = activity.findViewById(R.id.bankaccount_rv);
        assertEquals(1, banks.getAdapter().getItemCount());

        // add
        activity.findViewById(R.id.bt_bank_add).performClick();
        View dialog = fill("中国银行重庆分行", "6013000033330003", "重庆钢贸有限公司");
        dialog.findViewById(R.id.dialog_bank_qd).performClick();
        // After the add there are two rows. The new one is row index 1, numbered 2 because the
        // number is the index plus one.
        waitFor(() -> banks.getAdapter().getItemCount() == 2);
        assertEquals("银行账户添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(row(banks, 1), R.id.item_xh_tv));
        assertEquals("中国银行重庆分行", text(row(banks, 1), R.id.item_khyh_ed));

        // change the first: its dialog opens with the row's values
        row(banks, 0).findViewById(R.id.item_khyh_ed).performClick();
        // Idling the main looper lets the edit dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The edit dialog is prefilled with the first row's account number.
        assertEquals("6217000011110001", text(edit, R.id.dialog_khyh_number_ed));
        type(edit, R.id.dialog_khyh_name_ed, "重庆钢贸结算户");
        edit.findViewById(R.id.dialog_bank_qd).performClick();
        waitFor(() -> "银行账户修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row text changes after the success toast, so it is awaited on its own.
        waitFor(() -> text(row(banks, 0), R.id.item_khyh_name_ed).equals("重庆钢贸结算户"));

        // delete the first
        row(banks, 0).findViewById(R.id.btnDelete).performClick();
        // Deleting row 0 removes the edited account, so the server's list must hold only the
        // number added above.
        waitFor(() -> banks.getAdapter().getItemCount() == 1);
        JsonArray held = server.call("queryCustomerBankList", token()).getAsJsonObject("detail").getAsJsonArray("bankList");
        assertEquals(1, held.size());
        assertEquals("6013000033330003", held.get(0).getAsJsonObject().get("bank_number").getAsString());
    }

    @Test
    public void anEmptyFieldKeepsTheDialogOpenAndSendsNothing() {
        loginAs("13800000001", "abc123");
        BankAccountActivity activity = Robolectric.buildActivity(BankAccountActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_bank_dwmc).equals("重庆钢贸有限公司"));
        activity.findViewById(R.id.bt_bank_add).performClick();
        View dialog = fill("中国银行重庆分行", "", "重庆钢贸有限公司");
        dialog.findViewById(R.id.dialog_bank_qd).performClick();
        // The refusal happens at once, so the toast is read without waiting.
        assertEquals("请您填入要添加的信息！", ShadowToast.getTextOfLatestToast());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(true, shown.isShowing());
        // The server's customer_banks table must still hold two rows, so no add was sent.
        assertEquals(2, server.table("customer_banks").size());
        assertFalse(activity.isFinishing());
    }

    private static View fill(String bank, String number, String name) {
        // The dialog appears only after queued main-looper work, so the looper is idled before
        // taking the latest dialog. Its fields are found through the window's decor view.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.dialog_khyh_ed, bank);
        type(dialog, R.id.dialog_khyh_number_ed, number);
        type(dialog, R.id.dialog_khyh_name_ed, name);
        return dialog;
    }

    /**
     * Wraps the token that the login stored in AppUserInfo as the parameters for a direct server
     * call.
     */
    private JsonObject token() {
        JsonObject params = new JsonObject();
        params.addProperty("token", new com.bridarex.cqdazong.direr.base.baseother.AppUserInfo(
                org.robolectric.RuntimeEnvironment.getApplication()).getToken());
        return params;
    }
}
