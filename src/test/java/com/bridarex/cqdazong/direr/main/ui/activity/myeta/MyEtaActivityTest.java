/*
 * Tests the MyEta screens: the main screen's two bar charts, by warehouse and by steel, the
 * drill-down screen a tapped bar opens, and the goods list each path ends in. bars flattens a
 * chart into one comparable string, and openForThreeMonths opens the main screen and switches it
 * to 近三月 so the seed's records count. Other tests empty the server's warehouse_accounts table to
 * check zero totals and charts without data, and that an expired login is shown as a toast.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.myeta;

import static com.bridarex.cqdazong.direr.main.ui.activity.Charts.*;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants;
import com.bridarex.cqdazong.direr.main.entity.MyEtaPostEntity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyEtaActivityTest extends ServerTest {

    /** The labels, then each series' values by x index. */
    private static String bars(BarChart chart) {
        BarData data = chart.getData();
        // The x labels come first, with empty labels for unused slots, e.g. [渝北一号库, 江北钢材库, , , ].
        StringBuilder text = new StringBuilder(data.getXVals().toString());
        for (int d = 0; d < data.getDataSets().size(); d++) {
            text.append(" ").append(data.getDataSets().get(d).getLabel()).append(":");
            for (BarEntry entry : data.getDataSets().get(d).getEntries()) {
                // Locale.ROOT keeps the decimal point a dot whatever the default locale, and each
                // value is rounded to two places.
                text.append(String.format(java.util.Locale.ROOT, " %d=%.2f", entry.getXIndex(), entry.getVal()));
            }
        }
        return text.toString();
    }

    /** My ETA, as its channel opens it, for the last three months (all the seed's records). */
    private MyEtaActivity openForThreeMonths() {
        // Clearing the log means the wait below matches this screen's first answer, not a line
        // logged earlier.
        ShadowLog.clear();
        MyEtaActivity eta = Robolectric.buildActivity(MyEtaActivity.class).setup().get();
        // The period is changed only once the first load's answer has been logged, so that answer
        // cannot arrive after the three-month one.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("我的效益接口获取的数据结果")));
        eta.findViewById(R.id.select_Time).performClick();
        // Option 3 of the picker is the one shown as 近三月, as the next line checks.
        pick(3);
        assertEquals("近三月", text(eta, R.id.tv_select_one));
        return eta;
    }

    @Test
    public void showsInAndOutByWarehouseAndSteelAndOpensWhatABarNames() {
        loginAs("13800000001", "abc123");
        MyEtaActivity eta = openForThreeMonths();
        // The totals come with the three-month answer, some time after the pick.
        waitFor(() -> text(eta, R.id.tv_myeta_zrkl).equals("209.3"));
        assertEquals("30.6", text(eta, R.id.tv_myeta_zckl));
        BarChart byWarehouse = all(eta, BarChart.class).get(0);
        BarChart bySteel = all(eta, BarChart.class).get(1);
        assertEquals("[渝北一号库, 江北钢材库, , , ] 入库量: 0=194.79 1=14.51 出库量: 0=28.20 1=2.40", bars(byWarehouse));
        assertEquals("[热轧卷板, 盘螺, 中厚板, 螺纹钢, , , , , ] 入库量: 0=86.43 1=32.15 2=32.19 3=58.53 出库量: 0=20.00 1=0.00 2=3.50 3=7.10",
                bars(bySteel));

        // a warehouse's bar: its steel, then one steel's goods there
        touchBar(byWarehouse, 1, 0);
        MyEtaLibaryActivity warehouse = next(eta, MyEtaLibaryActivity.class);
        waitFor(() -> all(warehouse, BarChart.class).get(0).getData() != null);
        assertEquals("江北钢材库,近三月钢材出入库汇总", text(warehouse, R.id.tv_columnar_title));
        // The drill-down shows three decimals where the main screen shows one; its steel bars add
        // up to the warehouse's bar, 4.69 + 2.40 + 7.42 = 14.51.
        assertEquals("14.510 2.400", text(warehouse, R.id.tv_myeta_zrkl) + " " + text(warehouse, R.id.tv_myeta_zckl));
        assertEquals("[盘螺, 中厚板, 螺纹钢] 入库量: 0=4.69 1=2.40 2=7.42 出库量: 0=0.00 1=0.00 2=2.40",
                bars(all(warehouse, BarChart.class).get(0)));
        // x index 2 in this chart is 螺纹钢, so the goods shown are 螺纹钢 in 江北钢材库.
        touchBar(all(warehouse, BarChart.class).get(0), 2, 1);
        NewEtalDetailsActivity goods = next(warehouse, NewEtalDetailsActivity.class);
        waitFor(() -> rows(goods, R.id.steeldetails_rv) == 2);
        assertEquals("螺纹钢在江北钢材库,近三月出入库明细", text(goods, R.id.tv_columnar_title));
        assertEquals("7.420 2.400", text(goods, R.id.tv_myeta_zrkl) + " " + text(goods, R.id.tv_myeta_zckl));
        View row = row(goods, R.id.steeldetails_rv, 0);
        assertEquals("28*9000 HRB400 威钢 4.910 2.400", text(row, R.id.tv_etadetails_gg) + " " + text(row, R.id.tv_etadetails_cz)
                + " " + text(row, R.id.tv_etadetails_cj) + " " + text(row, R.id.tv_etadetails_rkl) + " " + text(row, R.id.tv_etadetails_ckl));

        // a steel's bar: the warehouses it went in and out of, then its goods in one of them
        touchBar(bySteel, 3, 1);
        MyEtaProductActivity steel = next(eta, MyEtaProductActivity.class);
        waitFor(() -> all(steel, BarChart.class).get(0).getData() != null);
        assertEquals("螺纹钢,近三月钢材出入库汇总", text(steel, R.id.tv_columnar_title));
        // 螺纹钢's amounts split by warehouse add up to its bar on the main steel chart: in 51.11 +
        // 7.42 = 58.53, out 4.70 + 2.40 = 7.10.
        assertEquals("[渝北一号库, 江北钢材库, , , ] 入库量: 0=51.11 1=7.42 出库量: 0=4.70 1=2.40", bars(all(steel, BarChart.class).get(0)));
        touchBar(all(steel, BarChart.class).get(0), 0, 0);
        NewEtalDetailsActivity inWarehouse = next(steel, NewEtalDetailsActivity.class);
        waitFor(() -> rows(inWarehouse, R.id.steeldetails_rv) == 8);
        assertEquals("螺纹钢在渝北一号库,近三月出入库明细", text(inWarehouse, R.id.tv_columnar_title));
    }

    @Test
    public void aPeriodWithoutRecordsClearsTheChartsShownBefore() {
        loginAs("13800000001", "abc123");
        MyEtaActivity eta = openForThreeMonths();
        waitFor(() -> text(eta, R.id.tv_myeta_zrkl).equals("209.3"));
        BarChart byWarehouse = all(eta, BarChart.class).get(0);
        // The records are removed only after the first answer, so the charts built from it are
        // still on screen when the next period is asked for.
        JsonArray accounts = server.table("warehouse_accounts");
        while (accounts.size() > 0) {
            accounts.remove(0);
        }
        eta.findViewById(R.id.select_Time).performClick();
        // A different period forces a new request, whose answer now has no records.
        pick(4);
        waitFor(() -> text(eta, R.id.tv_myeta_zrkl).equals("0.0"));
        // where 江北钢材库's bar stood (the second of five slots, the first of two columns): nothing to open
        touch(byWarehouse, byWarehouse.getWidth() * 1.25f / 5, byWarehouse.getHeight() / 2f);
        // No started activity shows the old bar no longer answers a touch, and null data shows
        // both charts were cleared rather than left as they were.
        assertNull(shadowOf(eta).getNextStartedActivity());
        assertNull(byWarehouse.getData());
        assertNull(all(eta, BarChart.class).get(1).getData());
    }

    @Test
    public void noRecordsLeaveTheChartsEmptyAndErrorsAreShown() {
        loginAs("13800000001", "abc123");
        // Here the records go before the screen opens, so even its first answer is empty.
        JsonArray accounts = server.table("warehouse_accounts");
        while (accounts.size() > 0) {
            accounts.remove(0);
        }
        MyEtaActivity eta = openForThreeMonths();
        waitFor(() -> text(eta, R.id.tv_myeta_zrkl).equals("0.0"));
        assertNull(all(eta, BarChart.class).get(0).getData());
        assertNull(all(eta, BarChart.class).get(1).getData());

        // The goods screen is opened straight from an intent holding what a bar tap would pass: a
        // warehouse name and a MyEtaPostEntity whose time range covers any record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewEtalDetailsActivity.class);
        intent.putExtra(IntentPostConstants.PieonClickFlag, "江北钢材库");
        intent.putExtra(IntentPostConstants.MyEtaPostEntity,
                new MyEtaPostEntity("2000-01-01 00:00:00", "2100-01-01 23:59:59", "P2002", "螺纹钢", "近三月", "7.420", "2.400"));
        NewEtalDetailsActivity goods = Robolectric.buildActivity(NewEtalDetailsActivity.class, intent).setup().get();
        // The no-data view is looked for only after it exists, then the empty state is awaited.
        waitFor(() -> goods.findViewById(R.id.center_nodata_text) != null);
        waitForEmpty(goods);

        // After expiredLogin, opening the goods screen again with the same intent must surface the
        // expired-login text as a toast.
        expiredLogin(eta, MyEtaActivity.class);
        Robolectric.buildActivity(NewEtalDetailsActivity.class, intent).setup();
        waitFor(() -> "登录信息已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
