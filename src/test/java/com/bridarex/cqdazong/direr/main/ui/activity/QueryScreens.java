package com.bridarex.cqdazong.direr.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.WheelView;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity;
import com.google.gson.JsonArray;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What a user does on the warehouse query screens: pick in a wheel dialog, pull up for more, read a row. */
public final class QueryScreens {
    private QueryScreens() {
    }

    /** Turns the wheel of the dialog just opened to the item and confirms. */
    public static void pick(int item) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView wheel = find(root, WheelView.class);
        // the options may still be on their way from the server
        ServerTest.waitFor(() -> {
            wheel.setCurrentItem(item);
            return wheel.getCurrentItem() == item;
        });
        root.findViewById(R.id.btn_dialog_sure).performClick();
    }

    /** Scrolls the list to its end and pulls it up, as a user asks for the next page. */
    public static void loadMore(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View ptr = activity.findViewById(R.id.ptr_refresh_layout);
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() / 2f;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** The row at the adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // a list that a second answer refills may still be empty for a moment
        return ServerTest.waitFor(() -> {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    public static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    public static int rows(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    /** The started activity of the intent the screen just sent, launched as the screen launches it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the side panel's status (item 2, 待上账) and queries: the one row left shows that status. */
    public static void queryAwaitingBooking(Activity activity, int rowStatusId) {
        activity.findViewById(R.id.tv_filter_by).performClick();
        activity.findViewById(R.id.sideslip_zt_rl).performClick();
        pick(2);
        assertEquals("待上账", text(activity, R.id.sideslip_zt));
        activity.findViewById(R.id.sideslip_query).performClick();
        ServerTest.waitFor(() -> text(activity, R.id.queries_num_tv).equals("共1条记录"));
        assertEquals("待上账", text(row(activity, R.id.queries_rv, 0), rowStatusId));
    }

    /** Shows the empty page with its notice. */
    public static void waitForEmpty(Activity activity) {
        ServerTest.waitFor(() -> activity.findViewById(R.id.center_nodata_text).isShown());
        assertEquals("未查询到您的数据！", text(activity, R.id.center_nodata_text));
    }

    /** The user holds no warehouse account: the screen keeps its "仓库" placeholder and refuses to query. */
    public static void withoutWarehouse(StubServer server, Class<? extends Activity> screen, String refusal) {
        JsonArray accounts = server.table("warehouse_accounts");
        while (accounts.size() > 0) {
            accounts.remove(0);
        }
        ShadowLog.clear();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ServerTest.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("仓库账号列表接口获取的数据结果")));
        activity.findViewById(R.id.bt_Queries).performClick();
        assertEquals("仓库", text(activity, R.id.tv_select_one));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    /** An expired login: the screen asks the user to log in again, and "去登录" opens the login screen. */
    public static void expiredLogin(Activity context, Class<? extends Activity> screen) {
        new AppUserInfo(context).setToken("expired");
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // the login notice, not a loading dialog that shows while the answer is on its way
        ServerTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lemon_hello_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录信息已过期，请重新登录", text(dialog.getWindow().getDecorView(), R.id.lemon_hello_content));
        ViewGroup actions = dialog.findViewById(R.id.lemon_hello_actions);
        assertEquals("去登录", ((Button) actions.getChildAt(0)).getText().toString());
        actions.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the hint dialog just shown (LemonHello), clicks the action of that word; gives the dialog's content. */
    public static String helloAction(String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup actions = dialog.findViewById(R.id.lemon_hello_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (word.equals(((Button) actions.getChildAt(i)).getText().toString())) {
                String content = text(dialog.getWindow().getDecorView(), R.id.lemon_hello_content);
                actions.getChildAt(i).performClick();
                return content;
            }
        }
        throw new AssertionError("no action " + word);
    }
}
