/*
 * Tests the two stock query screens against the stub server once logged in. On the grouped screen
 * it checks the owner groups, the owner search box, the side panel query, and that a fresh query
 * replaces earlier groups. On the list screen it picks a product from a popup fed by base data in
 * the local database, types a product and pages. Both forms then go through an empty answer, an
 * expired token on a running screen, the expired-login dialog, and an account with no warehouse.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.banksave;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The stock screen grouped by owner (NewBankSaveQueriesAcitity) and its older list form (BankSaveQueriesAcitity). */
@RunWith(RobolectricTestRunner.class)
public class BankSaveQueriesTest extends ServerTest {

    @Test
    public void groupsTheProductsStockByOwnerAndSearchesAnOwner() {
        loginAs("13800000001", "abc123");
        NewBankSaveQueriesAcitity activity = Robolectric.buildActivity(NewBankSaveQueriesAcitity.class).setup().get();
        // The warehouse is filled from the server, so the test waits for its name before typing
        // the product and querying.
        waitFor(() -> text(activity, R.id.tv_select_one).equals("渝北一号库"));
        type(activity.getWindow().getDecorView(), R.id.tv_seleter_pm, "螺纹钢");
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.banksavequeries_rv_headtext_ztjl).equals("共14条记录"));
        assertEquals("库存总量47.060", text(activity, R.id.banksavequeries_rv_headtext_zkcl));
        // Each owner adds a numbered header row before its products, so 17 rows for 14 records
        // means three owners. Row 0 is a header and row 1 the first product.
        assertEquals(17, rows(activity, R.id.queries_rv));
        assertEquals("1、渝北五金贸易", text(row(activity, R.id.queries_rv, 0), R.id.item_nbs_xh));
        View first = row(activity, R.id.queries_rv, 1);
        assertEquals("25*12000*无", text(first, R.id.item_nbs_gg));
        assertEquals("4.27", text(first, R.id.item_nbs_kcl));

        // The search box filters the rows already shown and is checked at once with no wait. The
        // one matching owner's header and products make 5 rows, numbered from 1 again.
        type(activity.getWindow().getDecorView(), R.id.head_result_sx, "两江");
        assertEquals(5, rows(activity, R.id.queries_rv));
        assertEquals("1、两江物资", text(row(activity, R.id.queries_rv, 0), R.id.item_nbs_xh));

        activity.findViewById(R.id.tv_filter_by).performClick();
        // The side panel carries over the product typed on the main bar. Adding the material gives
        // 7 records in 10 rows, again one header per owner.
        assertEquals("螺纹钢", text(activity, R.id.sideslip_pm));
        type(activity.getWindow().getDecorView(), R.id.sideslip_cz, "HRB400E");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> text(activity, R.id.banksavequeries_rv_headtext_ztjl).equals("共7条记录"));
        assertEquals(10, rows(activity, R.id.queries_rv));

        // a new query shows only its own answer, none of the groups before it
        type(activity.getWindow().getDecorView(), R.id.tv_seleter_pm, "不锈钢");
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.banksavequeries_rv_headtext_ztjl).equals("共0条记录"));
        // The adapter count is checked as well as the header, so rows left over from the earlier
        // query would fail the test.
        assertEquals(0, rows(activity, R.id.queries_rv));
    }

    @Test
    public void listFormPicksAProductAndPages() {
        loginAs("13800000001", "abc123");
        // the base data that the main screen keeps for each warehouse
        SQLdbHelper db = new SQLdbHelper(RuntimeEnvironment.getApplication());
        // The supplies type in this base data lists two products, so the popup has two options and
        // option index 1 is 盘螺.
        db.getWritableDatabase().execSQL("INSERT INTO Baseinfo(base_data,bank_id) VALUES (?,?);", new Object[]{"{\"version\":\"1\",\"baseTypes\":"
                + "[{\"typeName\":\"supplies\",\"types\":[{\"code\":\"1\",\"mnemonic\":\"LWG\",\"name\":\"螺纹钢\"},{\"code\":\"2\",\"mnemonic\":\"PL\",\"name\":\"盘螺\"}]}]}", "P2001"});
        db.close();
        BankSaveQueriesAcitity activity = Robolectric.buildActivity(BankSaveQueriesAcitity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_select_one).equals("渝北一号库"));
        activity.findViewById(R.id.seleter_pm_iv).performClick();
        // The popup's content view is itself the option list, so the row helper can scroll to
        // option 1 and return it.
        RecyclerView options = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(options, 1).findViewById(R.id.item_indicator_text).performClick();
        assertEquals("盘螺", text(activity, R.id.tv_seleter_pm));
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.banksavequeries_rv_headtext_ztjl).equals("共7条记录"));
        assertEquals("重庆钢贸有限公司\n盘螺    HRB400E    8*C*无    攀钢\n管理方式：自管", text(row(activity, R.id.queries_rv, 0), R.id.item_queries_text_one));
        assertEquals("库存量：2.420", text(row(activity, R.id.queries_rv, 0), R.id.item_queries_kcl));

        activity.findViewById(R.id.tv_filter_by).performClick();
        // Clearing the product in the side panel queries every product: 36 records, 30 in the
        // first page and the other 6 after the pull-up.
        type(activity.getWindow().getDecorView(), R.id.sideslip_pm, "");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitFor(() -> text(activity, R.id.banksavequeries_rv_headtext_ztjl).equals("共36条记录"));
        assertEquals(30, rows(activity, R.id.queries_rv));
        loadMore(activity, R.id.queries_rv);
        waitFor(() -> rows(activity, R.id.queries_rv) == 36);
        assertEquals("36、", text(row(activity, R.id.queries_rv, 35), R.id.item_ordinal_tv));
    }

    @Test
    public void listFormQueriesATypedProduct() {
        loginAs("13800000001", "abc123");
        BankSaveQueriesAcitity activity = Robolectric.buildActivity(BankSaveQueriesAcitity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_select_one).equals("渝北一号库"));
        type(activity.getWindow().getDecorView(), R.id.tv_seleter_pm, "盘螺");
        activity.findViewById(R.id.bt_Queries).performClick();
        // Waits only for the header to fill, then compares its text, so a wrong count fails with
        // the actual value instead of a timeout.
        waitFor(() -> !text(activity, R.id.banksavequeries_rv_headtext_ztjl).isEmpty());
        assertEquals("共7条记录", text(activity, R.id.banksavequeries_rv_headtext_ztjl));
        assertEquals("重庆钢贸有限公司\n盘螺    HRB400E    8*C*无    攀钢\n管理方式：自管", text(row(activity, R.id.queries_rv, 0), R.id.item_queries_text_one));
    }

    @Test
    public void groupedFormEmptyAnswerServerErrorExpiredLoginAndNoWarehouse() {
        loginAs("13800000001", "abc123");
        NewBankSaveQueriesAcitity activity = Robolectric.buildActivity(NewBankSaveQueriesAcitity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_select_one).equals("渝北一号库"));
        type(activity.getWindow().getDecorView(), R.id.tv_seleter_pm, "钢管");
        activity.findViewById(R.id.bt_Queries).performClick();
        waitForEmpty(activity);

        // The token is replaced on the screen already running, so its next query gets the expiry
        // answer, shown as a toast, and the empty page remains.
        new AppUserInfo(activity).setToken("expired");
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> "登录信息已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        waitForEmpty(activity);

        expiredLogin(activity, NewBankSaveQueriesAcitity.class);
        loginAs("13800000001", "abc123");
        withoutWarehouse(server, NewBankSaveQueriesAcitity.class, "您需要选择仓库并输入品名!");
    }

    @Test
    public void listFormEmptyAnswerServerErrorExpiredLoginAndNoWarehouse() {
        loginAs("13800000001", "abc123");
        BankSaveQueriesAcitity activity = Robolectric.buildActivity(BankSaveQueriesAcitity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_select_one).equals("渝北一号库"));
        activity.findViewById(R.id.tv_filter_by).performClick();
        type(activity.getWindow().getDecorView(), R.id.sideslip_pm, "钢管");
        activity.findViewById(R.id.sideslip_query).performClick();
        waitForEmpty(activity);
        // The expired query is started from the main bar with a typed product, and only the expiry
        // toast is waited on.
        new AppUserInfo(activity).setToken("expired");
        type(activity.getWindow().getDecorView(), R.id.tv_seleter_pm, "盘螺");
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> "登录信息已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        expiredLogin(activity, BankSaveQueriesAcitity.class);
        // expiredLogin leaves an expired token, so the login is repeated before the no-warehouse
        // case. Each form checks its own refusal text.
        loginAs("13800000001", "abc123");
        withoutWarehouse(server, BankSaveQueriesAcitity.class, "您需要选择仓库和品名!");
    }
}
