/*
 * Covers the screen that lists an owner's goods still open for invoicing and opens the
 * bill-issuing form for one of them. The warehouse options arrive first, and the owner options
 * only after a warehouse is picked. answered() waits on the screen's log lines for each step,
 * because the pickers show no count to wait on. The first test stores filter base data in the
 * local Baseinfo table, filters by product name and follows a row into OpenerBillActivity. The
 * second shows the warehouse picker working when no base data is stored.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens;
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The goods an owner may put on a bill, and the issuing form that one of them opens. */
@RunWith(RobolectricTestRunner.class)
public class CanOpenerBillQueriesActivityTest extends ServerTest {

    @Test
    public void listsTheOwnersInvoiceableGoodsAndOpensTheForm() {
        loginAs("13800000001", "abc123");
        // the base data that the main screen keeps (getBaseData): the names of the filters' options
        SQLdbHelper db = new SQLdbHelper(RuntimeEnvironment.getApplication());
        // The JSON is built from one type() entry per filter, each with a single option, and
        // stored under warehouse key P2001.
        db.getWritableDatabase().execSQL("INSERT INTO Baseinfo(base_data,bank_id) VALUES (?,?);", new Object[]{"{\"version\":\"1\",\"baseTypes\":["
                + type("supplies", "热轧卷板") + "," + type("material", "Q235B") + "," + type("norm_one", "3.0") + ","
                + type("production_place", "达钢") + "]}", "P2001"});
        db.close();
        CanOpenerBillQueriesActivity activity = Robolectric.buildActivity(CanOpenerBillQueriesActivity.class).setup().get();
        waitFor(() -> answered("仓库账号列表接口获取的数据结果"));
        activity.findViewById(R.id.seleter_lin_one).performClick();
        pick(0);
        assertEquals("渝北一号库", text(activity, R.id.tv_select_one));
        // The owner list is waited on only after a warehouse has been picked.
        waitFor(() -> answered("获取仓储账户查询接口获取的数据结果"));
        activity.findViewById(R.id.seleter_lin_two).performClick();
        pick(0);
        assertEquals("重庆钢贸有限公司", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.bt_Queries).performClick();
        // The unfiltered query returns 14 records, and the first row shows its invoiceable
        // quantity.
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共14条记录"));
        assertEquals("可开票量：40.075", text(row(activity, R.id.queries_rv, 0), R.id.tv_cq_rv_head_two));
        // The call is qualified because the class's own type(String, String) hides the statically
        // imported type of the same name, whatever its parameters.
        QueryScreens.type(activity.getWindow().getDecorView(), R.id.canopenerbill_pm, "热轧卷板");
        activity.findViewById(R.id.bt_Queries).performClick();
        waitFor(() -> text(activity, R.id.queries_num_tv).equals("共3条记录"));

        // The row's issue-bill action opens OpenerBillActivity; the issuer field in the form's
        // first part filling in marks the form as loaded.
        row(activity, R.id.queries_rv, 0).findViewById(R.id.item_ktd_tv).performClick();
        OpenerBillActivity form = next(activity, OpenerBillActivity.class);
        waitFor(() -> text(OpenBillScreens.part(form, 0), R.id.tv_openerbill_kpr).equals("张仓管"));
    }

    @Test
    public void opensWithoutBaseDataForTheWarehouse() {
        loginAs("13800000001", "abc123");
        CanOpenerBillQueriesActivity activity = Robolectric.buildActivity(CanOpenerBillQueriesActivity.class).setup().get();
        waitFor(() -> answered("仓库账号列表接口获取的数据结果"));
        activity.findViewById(R.id.seleter_lin_one).performClick();
        pick(0);
        assertEquals("渝北一号库", text(activity, R.id.tv_select_one));
    }

    /**
     * True once any captured log message starts with the prefix; ShadowLog keeps earlier messages
     * until it is cleared, so a match can come from an earlier answer.
     */
    private static boolean answered(String log) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith(log));
    }

    /**
     * Builds one baseTypes entry: the typeName plus a single-item types list with code "1", an
     * empty mnemonic and the option as its name. For example, type("material", "Q235B") gives
     * {"typeName":"material","types":[{"code":"1","mnemonic":"","name":"Q235B"}]}.
     */
    private static String type(String name, String option) {
        return "{\"typeName\":\"" + name + "\",\"types\":[{\"code\":\"1\",\"mnemonic\":\"\",\"name\":\"" + option + "\"}]}";
    }
}
