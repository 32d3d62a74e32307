/*
 * Drives the sub-account list and its add-or-revise form under Robolectric against the test server
 * from ServerTest, logging in as the seeded main account at the start of each test. The list opens
 * the form, the form posts to the server and finishes on success, and the list is reloaded by
 * pausing and resuming its controller before rows are read. Server state is then read through
 * server.table and server.call to confirm what the screens only imply. held looks up a stored row
 * by one field.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter.handleuser;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.next;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.row;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.rows;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.type;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.waitForEmpty;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The user's sub-accounts, added, changed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class HandleUserActivityTest extends ServerTest {

    @Test
    public void addsChangesAndDeletesSubAccounts() {
        loginAs("13800000001", "abc123");
        // setup() takes the list through create, start and resume, so its first request is already
        // sent; the test waits for the empty list before using the toolbar.
        ActivityController<HandleUserActivity> controller = Robolectric.buildActivity(HandleUserActivity.class).setup();
        HandleUserActivity activity = controller.get();
        waitForEmpty(activity);

        // add, with the 查询员 role
        activity.findViewById(R.id.tool_bar_righttext).performClick();
        AddAndReviseActivity add = next(activity, AddAndReviseActivity.class);
        RecyclerView roles = add.findViewById(R.id.box_rv);
        // The role list fills later than the form. All three roles must be bound before row 1 can
        // be ticked, and row 1 is the role the list later shows as 查询员.
        waitFor(() -> roles.getAdapter().getItemCount() == 3);
        View form = add.getWindow().getDecorView();
        type(form, R.id.ed_addandrevise_zh, "13800000012");
        type(form, R.id.ed_addandrevise_pass, "sub222");
        type(form, R.id.ed_addandrevise_zcpass, "sub222");
        type(form, R.id.ed_addandrevise_zsxm, "钱查询");
        ((CheckBox) row(roles, 1).findViewById(R.id.item_box)).performClick();
        clickGuarded(add.findViewById(R.id.bt_Commit));
        // The form finishing is the success path, and the success toast is only read after it.
        waitFor(add::isFinishing);
        assertEquals("操作用户添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject login = new JsonObject();
        login.addProperty("user_login_id", "13800000012");
        login.addProperty("current_password", "sub222");
        // A direct login with the new credentials shows that the password was stored, not just
        // that the form reported success; "0" is the error_code of a successful call.
        assertEquals("the new sub-account logs in", "0", server.call("login", login).get("error_code").getAsString());

        // The list does not pick up the new account by itself: pausing and resuming reloads it,
        // after which exactly one row is expected.
        controller.pause().resume();
        waitFor(() -> rows(activity, R.id.handleuser_rv) == 1);
        assertEquals("13800000012", text(row(activity, R.id.handleuser_rv, 0), R.id.item_one_tv));
        assertEquals("查询员", text(row(activity, R.id.handleuser_rv, 0), R.id.item_six_tv));

        // change its name; its role comes ticked
        row(activity, R.id.handleuser_rv, 0).findViewById(R.id.item_revamp_bt).performClick();
        AddAndReviseActivity revise = next(activity, AddAndReviseActivity.class);
        RecyclerView reviseRoles = revise.findViewById(R.id.box_rv);
        waitFor(() -> reviseRoles.getAdapter().getItemCount() == 3);
        // When revising, the account's current role, row 1 as ticked on adding, is already
        // checked.
        assertEquals(true, ((CheckBox) row(reviseRoles, 1).findViewById(R.id.item_box)).isChecked());
        type(revise.getWindow().getDecorView(), R.id.ed_addandrevise_zsxm, "钱主管");
        clickGuarded(revise.findViewById(R.id.bt_Commit));
        waitFor(revise::isFinishing);
        controller.pause().resume();
        waitFor(() -> text(row(activity, R.id.handleuser_rv, 0), R.id.item_two_tv).equals("钱主管"));
        // The revise form's password fields were never typed into, yet the stored row must still
        // hold sub222, so what the form shows in them is not written back.
        assertEquals("the placeholder keeps the password", "sub222",
                held(server.table("users"), "user_login_id", "13800000012").get("password").getAsString());

        // delete it, confirmed in the dialog
        row(activity, R.id.handleuser_rv, 0).findViewById(R.id.item_del_bt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.lemon_hello_actions)).getChildAt(1).performClick();
        waitFor(() -> rows(activity, R.id.handleuser_rv) == 0);
        // held gives null once no stored user has this login, which shows the delete reached the
        // server and not only the list.
        assertNull(held(server.table("users"), "user_login_id", "13800000012"));
    }

    @Test
    public void aNewAccountNeedsItsFieldsAndARealPassword() {
        loginAs("13800000001", "abc123");
        HandleUserActivity activity = Robolectric.buildActivity(HandleUserActivity.class).setup().get();
        activity.findViewById(R.id.tool_bar_righttext).performClick();
        AddAndReviseActivity add = next(activity, AddAndReviseActivity.class);
        View form = add.getWindow().getDecorView();
        type(form, R.id.ed_addandrevise_zh, "13800000012");
        // Only the login is filled, so the form refuses the submit with its missing-field toast.
        clickGuarded(add.findViewById(R.id.bt_Commit));
        assertEquals("请您填写信息额！", ShadowToast.getTextOfLatestToast());
        // All fields are filled now, but asterisks are refused as a password, giving the
        // format-error toast.
        type(form, R.id.ed_addandrevise_pass, "******");
        type(form, R.id.ed_addandrevise_zcpass, "******");
        type(form, R.id.ed_addandrevise_zsxm, "钱查询");
        clickGuarded(add.findViewById(R.id.bt_Commit));
        assertEquals("密码格式错误！", ShadowToast.getTextOfLatestToast());
        // an account that already exists: the server's answer shows
        type(form, R.id.ed_addandrevise_zh, "13800000002");
        type(form, R.id.ed_addandrevise_pass, "sub222");
        type(form, R.id.ed_addandrevise_zcpass, "sub222");
        clickGuarded(add.findViewById(R.id.bt_Commit));
        waitFor(() -> "该账号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }

    @Test
    public void searchNeedsAConditionAndFindsTheLogin() {
        loginAs("13800000001", "abc123");
        // Two sub-accounts are made straight through the server with the token the login left in
        // AppUserInfo, so the list opens with them.
        for (String login : new String[]{"13800000012", "13800000013"}) {
            JsonObject params = new JsonObject();
            params.addProperty("token", new com.bridarex.cqdazong.direr.base.baseother.AppUserInfo(
                    org.robolectric.RuntimeEnvironment.getApplication()).getToken());
            params.addProperty("user_login_id", login);
            params.addProperty("current_password", "sub222");
            // substring(9) keeps the last two digits: 13800000013 gives 子账号13, the name checked
            // after the search.
            params.addProperty("user_name", "子账号" + login.substring(9));
            assertEquals("0", server.call("addSubAccount", params).get("error_code").getAsString());
        }
        HandleUserActivity activity = Robolectric.buildActivity(HandleUserActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.handleuser_rv) == 2);
        activity.findViewById(R.id.head_ssk_rel).performClick();
        assertEquals("请输入要查询的条件", ShadowToast.getTextOfLatestToast());
        type(activity.getWindow().getDecorView(), R.id.searchEditText, "13800000013");
        activity.findViewById(R.id.head_ssk_rel).performClick();
        waitFor(() -> rows(activity, R.id.handleuser_rv) == 1);
        assertEquals("子账号13", text(row(activity, R.id.handleuser_rv, 0), R.id.item_two_tv));
    }

    /**
     * Scans the rows in order and compares one field as a string, returning the first match or
     * null. Each row scanned before a match must have the field.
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
