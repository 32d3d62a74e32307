/*
 * Tests the stock screens against the seeded warehouse_accounts table: the main pie by warehouse
 * and bar chart by steel, the screen a slice or bar opens, and the goods list each path ends in.
 * slices flattens a pie's entries into label and value pairs for one comparison. The second test
 * empties the table and checks a zero total, a pie without data, a bar series with no entries that
 * opens nothing, an empty goods list and the expired-login toast.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.mysteel;

import static com.bridarex.cqdazong.direr.main.ui.activity.Charts.*;
import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.appsharelib.charting.charts.PieChart;
import com.bridarex.cqdazong.direr.appsharelib.charting.data.PieEntry;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants;
import com.bridarex.cqdazong.direr.main.entity.MySteelMainEntity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySteelMainActivityTest extends ServerTest {

    /**
     * Each entry becomes its label, a space, its value to two places and a semicolon; Locale.ROOT
     * keeps the point a dot.
     */
    private static String slices(PieChart chart) {
        StringBuilder text = new StringBuilder();
        for (PieEntry entry : chart.getData().getDataSet().getEntries()) {
            text.append(String.format(java.util.Locale.ROOT, "%s %.2f;", entry.getLabel(), entry.getValue()));
        }
        return text.toString();
    }

    @Test
    public void showsTheStockByWarehouseAndSteelAndOpensWhatASliceOrBarNames() {
        loginAs("13800000001", "abc123");
        MySteelMainActivity main = Robolectric.buildActivity(MySteelMainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.tv_steel_num).equals("191.220"));
        PieChart pie = all(main, PieChart.class).get(0);
        // The main pie holds shares of the total rather than amounts: 江北钢材库's 14.51 of 191.220 is
        // 7.59, and the two shares add up to 100.
        assertEquals("渝北一号库 92.41;江北钢材库 7.59;", slices(pie));
        BarData bars = all(main, BarChart.class).get(0).getData();
        assertEquals("[热轧卷板, 盘螺, 中厚板, 螺纹钢, , , , , , , ]", bars.getXVals().toString());
        // Entry 3 of the first series is 螺纹钢's stock, 54.48, the sum of its warehouse slices
        // checked further down.
        assertEquals(54.48f, bars.getDataSets().get(0).getEntries().get(3).getVal(), 0.001f);

        // a slice: the steel in that warehouse, then the goods of one steel there
        touchSlice(pie, 1);
        SteelPieActivity inStorage = next(main, SteelPieActivity.class);
        waitFor(() -> all(inStorage, PieChart.class).get(0).getData() != null);
        assertEquals("江北钢材库总库存量：", text(inStorage, R.id.tv_steel_zck));
        assertEquals("14.510", text(inStorage, R.id.tv_steel_num));
        // These slices are amounts, not shares: 4.69 + 2.40 + 7.42 = 14.51, the total shown above.
        assertEquals("盘螺 4.69;中厚板 2.40;螺纹钢 7.42;", slices(all(inStorage, PieChart.class).get(0)));
        touchSlice(all(inStorage, PieChart.class).get(0), 2);
        NewSteelDetailsActivity goods = next(inStorage, NewSteelDetailsActivity.class);
        waitFor(() -> rows(goods, R.id.steeldetails_rv) == 2);
        assertEquals("江北钢材库螺纹钢库存明细", text(goods, R.id.tv_steeldtails_title));
        // The head repeats the slice's 7.42 to three places, followed by 吨.
        assertEquals("库存量7.420吨", text(goods, R.id.steeldtails_rv_head_text));
        View row = row(goods, R.id.steeldetails_rv, 0);
        assertEquals("28*9000 HRB400 威钢 4.910", text(row, R.id.tv_steeldetails_gg) + " " + text(row, R.id.tv_steeldetails_cz)
                + " " + text(row, R.id.tv_steeldetails_kcl) + " " + text(row, R.id.tv_steeldetails_ckl));

        // a bar: the warehouses that hold that steel, then its goods in one of them
        touchBar(all(main, BarChart.class).get(0), 3, 0);
        SteelColumnarActivity inSteel = next(main, SteelColumnarActivity.class);
        waitFor(() -> all(inSteel, PieChart.class).get(0).getData() != null);
        assertEquals("螺纹钢总库存量：", text(inSteel, R.id.tv_steel_zck));
        // Amounts by warehouse again, 47.06 + 7.42 = 54.48, the value of the bar that opened this
        // screen.
        assertEquals("渝北一号库 47.06;江北钢材库 7.42;", slices(all(inSteel, PieChart.class).get(0)));
        touchSlice(all(inSteel, PieChart.class).get(0), 0);
        NewSteelDetailsActivity inWarehouse = next(inSteel, NewSteelDetailsActivity.class);
        waitFor(() -> rows(inWarehouse, R.id.steeldetails_rv) == 8);
        assertEquals("渝北一号库螺纹钢库存明细", text(inWarehouse, R.id.tv_steeldtails_title));
        assertEquals("库存量47.060吨", text(inWarehouse, R.id.steeldtails_rv_head_text));
    }

    @Test
    public void noStockShowsNoSlicesNorBarsAndErrorsAreShown() {
        loginAs("13800000001", "abc123");
        JsonArray accounts = server.table("warehouse_accounts");
        while (accounts.size() > 0) {
            accounts.remove(0);
        }
        MySteelMainActivity main = Robolectric.buildActivity(MySteelMainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.tv_steel_num).equals("0.000"));
        assertNull(all(main, PieChart.class).get(0).getData());
        BarChart bars = all(main, BarChart.class).get(0);
        // With no stock the bar chart keeps its data object but its first series has no entries,
        // while the pie's data is null.
        assertEquals(0, bars.getData().getDataSets().get(0).getEntries().size());
        touchBar(bars, 0, 0);
        // Touching where bar 0 would stand opens nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // no goods of the steel in the warehouse
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSteelDetailsActivity.class);
        // The goods screen is built straight from a SteelInfosEntity instead of a tap, since no
        // slice is left to tap.
        intent.putExtra(IntentPostConstants.INSTANCE.getSteelInfosEntity(), new MySteelMainEntity.SteelInfosEntity("0", "螺纹钢"));
        NewSteelDetailsActivity goods = Robolectric.buildActivity(NewSteelDetailsActivity.class, intent).setup().get();
        waitFor(() -> goods.findViewById(R.id.center_nodata_text) != null);
        waitForEmpty(goods);

        // the server's error answer: shown as the screens show it
        expiredLogin(main, MySteelMainActivity.class);
        // SteelPieActivity gets the extras a main-pie tap would pass, so its own request meets the
        // expired login and shows the server's text.
        intent = new Intent(RuntimeEnvironment.getApplication(), SteelPieActivity.class);
        intent.putExtra(IntentPostConstants.INSTANCE.getPieonClickFlag(), "江北钢材库");
        intent.putExtra(IntentPostConstants.INSTANCE.getStorageInfosEntity(), new MySteelMainEntity.StorageInfosEntity("P2002", "江北钢材库", "14.510"));
        Robolectric.buildActivity(SteelPieActivity.class, intent).setup();
        waitFor(() -> "登录信息已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
