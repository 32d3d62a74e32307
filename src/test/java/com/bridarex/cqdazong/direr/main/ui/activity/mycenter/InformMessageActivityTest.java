/*
 * Tests the station-letter list against the server's station_letters table, which starts with two
 * letters. Clicking a letter with a link opens the screen it names and marks it read. Clicking one
 * without a link opens its details. The list keeps or reloads its rows when the user leaves and
 * returns. The ActivityController is kept so the test can take the list through pause, stop,
 * restart, start and resume, and pullDown fakes the pull-to-refresh gesture with raw touch events.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mycenter;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.next;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.row;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.rows;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.text;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The user's letters; one opens the screen its link names, one without a link opens its details. */
@RunWith(RobolectricTestRunner.class)
public class InformMessageActivityTest extends ServerTest {

    @Test
    public void aLetterOpensTheScreenItNamesAndStopsCountingAsUnread() {
        loginAs("13800000001", "abc123");
        ActivityController<InformMessageActivity> controller = Robolectric.buildActivity(InformMessageActivity.class).setup();
        InformMessageActivity activity = controller.get();
        // Rows come from the server after setup, so the count is awaited. The second row, the bank
        // letter, shows the unread icon.
        waitFor(() -> rows(activity, R.id.infomessage_rv) == 2);
        assertEquals("系统维护通知", text(row(activity, R.id.infomessage_rv, 0), R.id.tv_message_title));
        View bank = row(activity, R.id.infomessage_rv, 1);
        assertEquals("请绑定银行账户", text(bank, R.id.tv_message_title));
        assertEquals(View.VISIBLE, bank.findViewById(R.id.iv_message_icon).getVisibility());

        // This letter links to BankAccountActivity, so clicking it starts that screen, which loads
        // the company name on its own.
        bank.performClick();
        BankAccountActivity linked = next(activity, BankAccountActivity.class);
        waitFor(() -> text(linked, R.id.tv_bank_dwmc).equals("重庆钢贸有限公司"));
        // back from the linked screen: the letter shows read
        controller.pause().stop().restart().start().resume();
        assertEquals(View.INVISIBLE, row(activity, R.id.infomessage_rv, 1).findViewById(R.id.iv_message_icon).getVisibility());
        JsonObject params = new JsonObject();
        params.addProperty("token", new AppUserInfo(activity).getToken());
        // The server's unread count for this token is awaited until it reads 1.
        waitFor(() -> "1".equals(server.call("countStationLetterByUserId", params).get("detail").getAsString()));

        // The maintenance letter has no link, so it opens the details screen with its title,
        // sender and body.
        row(activity, R.id.infomessage_rv, 0).performClick();
        InformMessageDetailsActivity details = next(activity, InformMessageDetailsActivity.class);
        assertEquals("系统维护通知", text(details, R.id.tv_details_title));
        assertEquals("发送人：平台管理员", text(details, R.id.tv_details_fsr));
        assertEquals("平台将于本周六晚间进行系统维护，届时暂停服务两小时。", text(details, R.id.tv_details_text));
    }

    @Test
    public void backFromALettersDetailsKeepsTheListAndARefreshedListStaysAfterLeaving() {
        loginAs("13800000001", "abc123");
        ActivityController<InformMessageActivity> controller = Robolectric.buildActivity(InformMessageActivity.class).setup();
        InformMessageActivity activity = controller.get();
        waitFor(() -> rows(activity, R.id.infomessage_rv) == 2);
        row(activity, R.id.infomessage_rv, 0).performClick();
        InformMessageDetailsActivity details = next(activity, InformMessageDetailsActivity.class);
        // The list is stopped, as it would be behind the details screen, before the back button of
        // the details screen is pressed.
        controller.pause().stop();
        // the details screen's back button asks the list to update
        details.findViewById(R.id.tool_bar_back).performClick();
        // Back from the details screen, the list keeps both rows and their order.
        controller.restart().start().resume();
        assertEquals(2, rows(activity, R.id.infomessage_rv));
        assertEquals("系统维护通知", text(row(activity, R.id.infomessage_rv, 0), R.id.tv_message_title));

        // a new letter: pulling down lists it, and it is still there when the user leaves and comes back
        JsonObject letter = server.table("station_letters").get(1).getAsJsonObject().deepCopy();
        // The copy of the second letter gets its own id and title, so it counts as a separate
        // letter. After a refresh it shows first, as the assert on row 0 shows.
        letter.addProperty("letter_id", "L3");
        letter.addProperty("title", "预报已处理");
        server.table("station_letters").add(letter);
        // The pull gesture makes the list ask for its rows again; three are then awaited.
        pullDown(activity);
        waitFor(() -> rows(activity, R.id.infomessage_rv) == 3);
        // Leaving and returning must keep the refreshed third row.
        controller.pause().stop().restart().start().resume();
        assertEquals(3, rows(activity, R.id.infomessage_rv));
        assertEquals("预报已处理", text(row(activity, R.id.infomessage_rv, 0), R.id.tv_message_title));
    }

    /** Pulls the list down from its top, as a user asks for it anew. */
    private static void pullDown(InformMessageActivity activity) {
        // Starts at the horizontal middle, a quarter of the way down, then moves in ten steps of
        // 40 pixels, 10 ms apart, and lifts 400 pixels lower at 120 ms. For example, with y at 100
        // the up event lands at 500.
        View ptr = activity.findViewById(R.id.ptr_refresh_layout);
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() / 4f;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    @Test
    public void anExpiredLoginAsksToLogInAgain() {
        loginAs("13800000001", "abc123");
        // expiredLogin gets a details screen that is built but not set up, together with the
        // list's class.
        QueryScreens.expiredLogin(Robolectric.buildActivity(InformMessageDetailsActivity.class).get(), InformMessageActivity.class);
    }
}
