package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.ServerTest.clickGuarded;
import static com.bridarex.cqdazong.direr.ServerTest.waitFor;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.row;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** What a user does on the bill-issuing forms: their parts, the goods and auditor dialogs, the refusals; and the bill list. */
public final class OpenBillScreens {
    private OpenBillScreens() {
    }

    /** The form's head, goods list and foot: the three headers that head the screen's list. */
    public static View part(Activity activity, int index) {
        return ((android.view.ViewGroup) row(activity, R.id.appbar_rv, 0)).getChildAt(index);
    }

    /** The row of a dialog's list at the position, as the list binds it. */
    @SuppressWarnings("unchecked")
    public static View dialogRow(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Picks the goods of the dialog's row (a tick), which the server then checks (validateElecBill). */
    public static void pickGoods(Activity activity, View head, int position) {
        clickGuarded(head.findViewById(R.id.select_wzBt));
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog());
        RecyclerView list = dialog.findViewById(R.id.box_wzRv);
        waitFor(() -> list.getAdapter().getItemCount() > position);
        dialogRow(list, position).findViewById(R.id.item_rv_box).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** Ticks the first auditor in the auditor dialog and confirms. */
    public static void pickAuditor(View foot) {
        foot.findViewById(R.id.select_sh_info).performClick();
        Dialog dialog = waitFor(() -> ShadowDialog.getLatestDialog());
        RecyclerView list = dialog.findViewById(R.id.box_wzRv);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        dialogRow(list, 0).findViewById(R.id.item_rv_box).performClick();
        dialog.findViewById(R.id.bt_Select).performClick();
    }

    /** The bills of the user's party with the customer bill number and out way given, as the bill list asks for them. */
    public static JsonArray listed(StubServer server, Activity activity, String billNo, String outWay) {
        JsonObject params = new JsonObject();
        params.addProperty("token", new AppUserInfo(activity).getToken());
        params.addProperty("bill_no", billNo);
        params.addProperty("out_way", outWay);
        return server.call("queryElecBillList", params).getAsJsonObject("detail").getAsJsonArray("list");
    }

    /** The text of the hello dialog now showing. */
    public static String helloText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.lemon_hello_content) != null
                ? text(dialog.getWindow().getDecorView(), R.id.lemon_hello_content) : null;
    }

    /** The balance check's dialog (HandNumDialog): a balance awaits confirmation; clicks 确认 or 停止 (go on). */
    public static void handNum(int button) {
        Dialog dialog = waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.tv_stop) != null ? latest : null;
        });
        org.junit.Assert.assertEquals("您有结存尚未确认，是否前往结存确认？", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(button).performClick();
    }
}
