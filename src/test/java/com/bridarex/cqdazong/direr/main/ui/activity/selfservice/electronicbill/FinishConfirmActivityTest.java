/*
 * Robolectric tests for the month-balance confirmation list and its details screen.
 * detailsOfNovember carries a test from the default month's list through the date-picker dialog to
 * November 2024, then opens the details of that month's first record. The tests then answer from
 * the details screen and check the server's balance_confirms rows through record(). The collect
 * helpers walk a dialog's view tree depth first to find its wheels, its button and its text field.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill.ElecBillScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinishConfirmActivityTest extends ServerTest {

    /** The list of a month picked on the date picker, and the details of its first record. */
    private FinishDetailsActivity detailsOfNovember(FinishConfirmActivity activity) {
        // The default month lists 3 records, all shown at once.
        waitFor(() -> text(activity, R.id.tv_total_num).equals("3"));
        assertEquals("渝北一号库", text(activity, R.id.tv_select_one));
        assertEquals(3, rows(activity, R.id.recyclerView));
        activity.findViewById(R.id.atv_mouth_iv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // The picker holds three wheels. Only the first two, year and month, are set; the third is
        // left as it is.
        assertEquals(3, wheels.size());
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(11);
        // The first Button found depth first in the dialog is taken as its confirm button.
        collectButton(picker.getWindow().getDecorView()).performClick();
        assertEquals("2024-11", text(activity, R.id.tv_month));
        activity.findViewById(R.id.tv_query).performClick();
        // The total and the row count are both awaited, so the adapter has caught up with the new
        // month and is not still showing the old 3 rows.
        waitFor(() -> text(activity, R.id.tv_total_num).equals("2") && rows(activity, R.id.recyclerView) == 2);
        // None of November's 2 records has been confirmed yet.
        assertEquals("0", text(activity, R.id.tv_confirm));
        View first = row(activity, R.id.recyclerView, 0);
        assertEquals("未确认", text(first, R.id.confirm_status));
        first.findViewById(R.id.iv_go).performClick();
        FinishDetailsActivity details = next(activity, FinishDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_total_num).equals("2"));
        assertEquals("57.250", text(details, R.id.tv_un_confirm));
        assertEquals("24", text(details, R.id.tv_confirm));
        return details;
    }

    @Test
    public void reportsAProblemWithAMonthsBalance() {
        loginAs("13800000001", "abc123");
        baseData();
        FinishConfirmActivity activity = Robolectric.buildActivity(FinishConfirmActivity.class).setup().get();
        FinishDetailsActivity details = detailsOfNovember(activity);

        details.findViewById(R.id.bt_wrong).performClick();
        Dialog wrong = ShadowDialog.getLatestDialog();
        // Committing with an empty remark is refused by a toast before any request is made.
        wrong.findViewById(R.id.bt_Commit).performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        // feedback_et may be the field itself or a container around it; collectEdit returns
        // whichever EditText it finds first.
        EditText remark = collectEdit(wrong.findViewById(R.id.feedback_et));
        remark.setText("热轧卷板少两件");
        wrong.findViewById(R.id.bt_Commit).performClick();
        waitFor(details::isFinishing);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        JsonObject record = record("BC01");
        assertEquals("确认有误", record.get("confirm_status").getAsString());
        assertEquals("热轧卷板少两件", record.get("remark").getAsString());
        // After the details screen finishes, the list reloads its counts: 1 confirmed and 1
        // unconfirmed out of the month's 2.
        waitFor(() -> text(activity, R.id.tv_confirm).equals("1"));
        assertEquals("1", text(activity, R.id.tv_un_confirm));
        // the list is asked again from page 1: each record once, in the state the server holds
        assertEquals(2, rows(activity, R.id.recyclerView));
        assertEquals("确认有误", text(row(activity, R.id.recyclerView, 0), R.id.confirm_status));
    }

    @Test
    public void aRecordConfirmedMeanwhileIsRefused() {
        loginAs("13800000001", "abc123");
        baseData();
        FinishConfirmActivity activity = Robolectric.buildActivity(FinishConfirmActivity.class).setup().get();
        FinishDetailsActivity details = detailsOfNovember(activity);
        // The row is marked confirmed on the server after the details screen has loaded it, so the
        // screen's confirm request meets a record that is no longer open.
        record("BC01").addProperty("confirm_status", "确认无误");
        details.findViewById(R.id.bt_right).performClick();
        // A refusal gives no event to wait for, so the test waits for the main looper to go idle
        // before checking that nothing happened.
        waitFor(() -> shadowOf(android.os.Looper.getMainLooper()).isIdle());
        assertFalse(details.isFinishing());
        // confirm_person stays an empty string, which shows the refused confirm wrote nothing.
        assertEquals("", record("BC01").get("confirm_person").getAsString());
    }

    private JsonObject record(String id) {
        for (JsonElement row : server.table("balance_confirms")) {
            if (row.getAsJsonObject().get("id").getAsString().equals(id)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Every NumberPicker in the tree is gathered in depth-first order, and a picker's own children
     * are not searched.
     */
    private static void collect(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Returns the first Button in depth-first order, or null when the tree has none.
     */
    private static Button collectButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = collectButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText collectEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The ViewGroup test sits in the loop condition, so a view that is not a group ends the
        // loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = collectEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
