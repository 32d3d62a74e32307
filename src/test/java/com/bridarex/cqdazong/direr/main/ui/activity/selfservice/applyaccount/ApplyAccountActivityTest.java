/*
 * Exercises the warehouse-account application list and its create and edit screen against the
 * StubServer. A row written into the local Permissions table decides whether the apply button
 * shows, so loginWithApplyPermission runs after loginAs and before the list activity is built.
 * ShadowLog messages signal that a screen's answer has arrived, because the create screen shows
 * nothing countable until its warehouse list loads. The tests cover applying, editing and
 * deleting, with the server table checked afterwards. They also cover filtering by state, two
 * refusals, paging past the last page and the layout without the permission.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.applyaccount;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyAccountActivityTest extends ServerTest {

    /** Logged in as the login screen leaves a user who holds the apply permission. */
    private void loginWithApplyPermission() {
        // The permission is stored for the same user id that loginAs just used;
        // withoutThePermissionThereIsNoApplyButton shows the apply button hidden when this row is
        // absent.
        loginAs("13800000001", "abc123");
        SQLdbHelper db = new SQLdbHelper(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().execSQL("INSERT INTO Permissions(permission_id,description,user_login_id) VALUES (?,?,?);",
                new Object[]{"ECAPP_SELFSERVICE_ACCOUNT_APPLY", "仓储账户申请", "13800000001"});
        db.close();
    }

    /** The create screen, opened from the list, once its warehouses are there. */
    private static CreateApplyAccountActivity create(ApplyAccountActivity list) {
        // The log is cleared first, so a warehouse-list line logged by an earlier visit to the
        // create screen cannot satisfy the wait for this one.
        ShadowLog.clear();
        CreateApplyAccountActivity create = next(list, CreateApplyAccountActivity.class);
        // The log line is the only sign that the warehouse picker has items, and the callers'
        // pick() relies on it.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("仓库列表获取的数据结果")));
        return create;
    }

    @Test
    public void appliesChangesAndDeletesAnApplication() {
        loginWithApplyPermission();
        ApplyAccountActivity activity = Robolectric.buildActivity(ApplyAccountActivity.class).setup().get();
        // The list opens with the one existing application before anything is changed.
        waitFor(() -> rows(activity, R.id.applyaccount_rv) == 1);
        assertEquals("重庆钢贸有限公司", text(activity, R.id.accountbbok_rv_head_text_one));
        assertEquals("仓库名称:沙坪坝库", text(row(activity, R.id.applyaccount_rv, 0), R.id.tv_aa_ckmc));

        activity.findViewById(R.id.bt_Apply).performClick();
        CreateApplyAccountActivity create = create(activity);
        assertEquals("申请仓储账户", text(create, R.id.tool_bar_title));
        // Applying opens the warehouse picker, takes option 0 and types a reason; on success the
        // create screen finishes and shows a toast.
        create.findViewById(R.id.select_warehouse_rl).performClick();
        pick(0);
        type(create.getWindow().getDecorView(), R.id.ed_apply_desc, "渝北一号库新开账户");
        clickGuarded(create.findViewById(R.id.bt_Commit));
        waitFor(create::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The test reloads through the query button and then expects two rows, with the new
        // application first.
        activity.findViewById(R.id.bt_Query).performClick();
        waitFor(() -> rows(activity, R.id.applyaccount_rv) == 2);
        View first = row(activity, R.id.applyaccount_rv, 0);
        assertEquals("仓库名称:渝北一号库", text(first, R.id.tv_aa_ckmc));
        // The leading spaces belong to the rendered label text and must match exactly.
        assertEquals("    申请人:张仓管", text(first, R.id.tv_aa_sqr));
        assertEquals("       原因:渝北一号库新开账户", text(first, R.id.tv_aa_yy));

        // The row's edit button reopens the create screen filled with that application's warehouse
        // and reason; after the reason changes, the row count stays at two, so an edit replaces
        // the row rather than adding one.
        first.findViewById(R.id.item_revamp_bt).performClick();
        create = create(activity);
        assertEquals("渝北一号库", text(create, R.id.tv_select_warehouse));
        assertEquals("渝北一号库新开账户", text(create, R.id.ed_apply_desc));
        type(create.getWindow().getDecorView(), R.id.ed_apply_desc, "渝北一号库第二账户");
        clickGuarded(create.findViewById(R.id.bt_Commit));
        waitFor(create::isFinishing);
        activity.findViewById(R.id.bt_Query).performClick();
        waitFor(() -> text(row(activity, R.id.applyaccount_rv, 0), R.id.tv_aa_yy).equals("       原因:渝北一号库第二账户"));
        assertEquals(2, rows(activity, R.id.applyaccount_rv));

        // The second row is the original application; deleting it after the dialog's confirm
        // leaves one row, and the server table no longer holds its reason text.
        row(activity, R.id.applyaccount_rv, 1).findViewById(R.id.item_dell_bt).performClick();
        helloAction("确定");
        waitFor(() -> rows(activity, R.id.applyaccount_rv) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.table("warehouse_applies").toString().contains("新增沙坪坝库存货"));
    }

    @Test
    public void filtersByStateAndRefusesEmptyReasonAndASecondApplication() {
        loginWithApplyPermission();
        ApplyAccountActivity activity = Robolectric.buildActivity(ApplyAccountActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.applyaccount_rv) == 1);
        // State option 4 is the one shown as all states; with it the list returns three rows.
        activity.findViewById(R.id.select_state_rl).performClick();
        pick(4);
        assertEquals("全部", text(activity, R.id.tv_select_state));
        activity.findViewById(R.id.bt_Query).performClick();
        waitFor(() -> rows(activity, R.id.applyaccount_rv) == 3);
        View confirmed = row(activity, R.id.applyaccount_rv, 1);
        assertEquals("        状态:已确认", text(confirmed, R.id.tv_aa_zt));
        // The second row is in a confirmed state and offers no delete button.
        assertFalse(confirmed.findViewById(R.id.item_dell_bt).isShown());

        activity.findViewById(R.id.bt_Apply).performClick();
        CreateApplyAccountActivity create = create(activity);
        create.findViewById(R.id.select_warehouse_rl).performClick();
        pick(2);
        // Committing with a warehouse but an empty reason is refused locally with a toast; with a
        // reason typed, the server refuses a second application for that warehouse and the screen
        // stays open.
        clickGuarded(create.findViewById(R.id.bt_Commit));
        assertEquals("请您选择仓库并填写申请原因", ShadowToast.getTextOfLatestToast());
        type(create.getWindow().getDecorView(), R.id.ed_apply_desc, "再申请沙坪坝库");
        clickGuarded(create.findViewById(R.id.bt_Commit));
        waitFor(() -> "您已申请过该仓库的账户".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(create.isFinishing());
    }

    @Test
    public void pullingUpPastTheOnlyPageKeepsTheList() {
        loginAs("13800000001", "abc123");
        ApplyAccountActivity activity = Robolectric.buildActivity(ApplyAccountActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.applyaccount_rv) == 1);
        // Only the lines of the page-2 load are inspected, so the log is cleared before pulling
        // up.
        ShadowLog.clear();
        loadMore(activity, R.id.applyaccount_rv);
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("仓储账户申请列表获取的数据结果")));
        // the empty page 2 is taken without an error
        assertEquals("[]", ShadowLog.getLogs().stream().map(l -> l.msg)
                .filter(m -> m.startsWith("仓储账户申请列表获取的错误原因")).collect(Collectors.toList()).toString());
        // After the empty further page, the list keeps its one row and its header.
        assertEquals(1, rows(activity, R.id.applyaccount_rv));
        assertEquals("重庆钢贸有限公司", text(activity, R.id.accountbbok_rv_head_text_one));
    }

    @Test
    public void withoutThePermissionThereIsNoApplyButton() {
        // Only loginAs is called, with no permission row, so the query button shows and the apply
        // button does not.
        loginAs("13800000001", "abc123");
        ApplyAccountActivity activity = Robolectric.buildActivity(ApplyAccountActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.applyaccount_rv) == 1);
        assertTrue(activity.findViewById(R.id.bt_Query).isShown());
        assertFalse(activity.findViewById(R.id.bt_Apply).isShown());
    }
}
