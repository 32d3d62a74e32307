/*
 * Exercises the arrival-forecast screens: the paged list and its filters, the details screen with
 * its goods and delete button, the template download, and importing forecasts from xls and xlsx
 * sheets. Before each test it logs in, writes transport ways and start stations into the local
 * Baseinfo table, and registers a provider that maps a content uri to its path. The import
 * screen's file picker can therefore be answered with a file the test has just written. Sheets are
 * built with Apache POI, and chooseAll fills the import form's pickers in order, waiting on log
 * lines for each server answer.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.gotoforecast;

import static com.bridarex.cqdazong.direr.main.ui.activity.QueryScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.ServerTest;
import com.bridarex.cqdazong.direr.utils.ExcelUtil;
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GoToForecastActivityTest extends ServerTest {
    /**
     * The header row of a forecast sheet; sheet() writes it as row 0, and the downloaded
     * template's first row must equal it joined by commas.
     */
    private static final String[] COLUMNS = {"客户名称", "车船号", "运输方式", "品名", "规格1", "规格2", "规格3", "材质", "产地", "重量", "件数", "备注", "计量方式"};

    /** A file picker's answer: the file path of a picked content uri (its path). */
    public static class PickedFiles extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picker's answer from a provider that names no file path (_data null), only the file's name. */
    public static class SharedFiles extends PickedFiles {
        /**
         * Builds a cursor with exactly the asked columns, filling DISPLAY_NAME with the sheet name
         * and every other column, the data path included, with null; a null projection would fail
         * at projection.length.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = OpenableColumns.DISPLAY_NAME.equals(projection[i]) ? "到货预报.xls" : null;
            }
            cursor.addRow(row);
            return cursor;
        }
    }

    @Before
    public void loggedInWithBaseData() {
        loginAs("13800000001", "abc123");
        // the base data that the main screen keeps: transport ways and start stations
        SQLdbHelper db = new SQLdbHelper(RuntimeEnvironment.getApplication());
        // Two base types are written: three transport ways and three start stations, in the order
        // the pickers list them; chooseAll's pick(2) on the station therefore lands on 团结村站.
        db.getWritableDatabase().execSQL("INSERT INTO Baseinfo(base_data,bank_id) VALUES (?,?);", new Object[]{"{\"version\":\"1\",\"baseTypes\":["
                + "{\"typeName\":\"transport_way\",\"types\":[{\"code\":\"1\",\"mnemonic\":\"QY\",\"name\":\"汽运\"},{\"code\":\"2\",\"mnemonic\":\"TY\",\"name\":\"铁运\"},{\"code\":\"3\",\"mnemonic\":\"SY\",\"name\":\"水运\"}]},"
                + "{\"typeName\":\"start_station\",\"types\":[{\"code\":\"01\",\"mnemonic\":\"CQB\",\"name\":\"重庆北站\"},{\"code\":\"02\",\"mnemonic\":\"CDD\",\"name\":\"成都东站\"},{\"code\":\"03\",\"mnemonic\":\"TJC\",\"name\":\"团结村站\"}]}]}", "P2001"});
        // The helper is closed before any activity opens, so the screen reads the row through its
        // own connection.
        db.close();
        // pickSheet's default uris use this authority, so it must be registered before any upload.
        Robolectric.setupContentProvider(PickedFiles.class, "picked.files");
    }

    @Test
    public void listsPagesFiltersAndDeletesInDetails() {
        GoToForecastActivity activity = Robolectric.buildActivity(GoToForecastActivity.class).setup().get();
        // The first page holds 30 rows; after loadMore there are 33, so the second page adds 3.
        waitFor(() -> rows(activity, R.id.gotoforecast_rv) == 30);
        assertEquals("渝北一号库", text(activity, R.id.tv_select_one));
        assertEquals("重庆钢贸有限公司\n车船号：渝A3033    汽运\n预计到达时间：2025-11-06 16:00:00\n始发站：重庆北站",
                text(row(activity, R.id.gotoforecast_rv, 0), R.id.item_gtfq_text));
        assertEquals("未处理", text(row(activity, R.id.gotoforecast_rv, 0), R.id.item_gtfq_state));
        loadMore(activity, R.id.gotoforecast_rv);
        waitFor(() -> rows(activity, R.id.gotoforecast_rv) == 33);
        // Ordinals count from 1, so index 32 shows "33、".
        assertEquals("33、", text(row(activity, R.id.gotoforecast_rv, 32), R.id.item_ordinal_tv));

        activity.findViewById(R.id.select_ysfs).performClick();
        pick(1);
        activity.findViewById(R.id.bt_Query).performClick();
        waitFor(() -> rows(activity, R.id.gotoforecast_rv) == 8);
        // Filtering by transport way leaves 8 rows, and the first of them is a rail (铁运) forecast.
        assertTrue(text(row(activity, R.id.gotoforecast_rv, 0), R.id.item_gtfq_text).startsWith("渝北五金贸易\n车船号：K531    铁运"));

        row(activity, R.id.gotoforecast_rv, 0).performClick();
        ForecastDetailsActivity details = next(activity, ForecastDetailsActivity.class);
        assertEquals("渝北五金贸易", text(details, R.id.tv_fcd_gsmc));
        assertEquals("未处理", text(details, R.id.tv_fcd_state));
        details.findViewById(R.id.bt_fcd_delete).performClick();
        helloAction("确定");
        waitFor(details::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The removal is checked in the server's table by id, which assumes the first filtered row
        // was forecast GF0031.
        assertFalse(server.table("goods_forecasts").toString().contains("\"GF0031\""));
        activity.findViewById(R.id.bt_Query).performClick();
        // Querying again with the same filter shows 7 rows, one fewer than the 8 before the
        // delete.
        waitFor(() -> rows(activity, R.id.gotoforecast_rv) == 7);
    }

    @Test
    public void detailsListTheGoodsAndTheTemplateDownloads() {
        GoToForecastActivity activity = Robolectric.buildActivity(GoToForecastActivity.class).setup().get();
        waitFor(() -> rows(activity, R.id.gotoforecast_rv) == 30);
        row(activity, R.id.gotoforecast_rv, 0).performClick();
        ForecastDetailsActivity details = next(activity, ForecastDetailsActivity.class);
        waitFor(() -> rows(details, R.id.forecastdetails_rv) == 2);
        assertEquals("热轧卷板   材质：Q235B   规格：(3.0,1500,C)   厂家：攀钢   计量方式：磅计   件数：0件   重量：24.500吨",
                text(row(details, R.id.forecastdetails_rv, 1), R.id.item_fcd_text));

        activity.findViewById(R.id.tv_Template_Down).performClick();
        assertEquals("温馨提示：您下载的模板在手机内存卡的DaZong文件夹下", helloAction("确定"));
        String where = waitFor(() -> {
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            // The prefix "文件已下载至：" is 7 characters long, so substring(7) leaves only the file
            // path.
            return toast != null && toast.toString().startsWith("文件已下载至：") ? toast.toString().substring(7) : null;
        });
        assertTrue(where.endsWith("/DaZong/到达预报导入模板.xls"));
        assertEquals(String.join(",", COLUMNS), String.join(",", ExcelUtil.INSTANCE.read2003XLS(where).get(0)));
    }

    @Test
    public void importsAnXlsSheetThatTheListThenShows() throws IOException {
        GoToForecastActivity list = Robolectric.buildActivity(GoToForecastActivity.class).setup().get();
        waitFor(() -> rows(list, R.id.gotoforecast_rv) == 30);
        // Only lines logged after this point can end chooseAll's waits on the import screen's
        // answers.
        ShadowLog.clear();
        list.findViewById(R.id.bt_Import).performClick();
        ImportForecastActivity activity = chooseAll(next(list, ImportForecastActivity.class));
        pickSheet(activity, sheet(new HSSFWorkbook(), "forecast.xls"));
        assertEquals(3, rows(activity, R.id.importForecast_rv));
        // The head shows 2, the number of goods rows; the pieces (10 and 12) would sum to 22. The
        // weight 45.5 is 21.5 plus 24.
        assertEquals("件数：2", text(activity, R.id.importforecast_rv_head_js));
        assertEquals("重量：45.5吨", text(activity, R.id.importforecast_rv_head_zl));
        // Row 0 is the list's head, so row 1 is the sheet's first goods row; numeric cells written
        // as doubles show as 21.5 and 10.
        assertEquals("品名：螺纹钢   产地：达钢   规格1：18   规格2：12   规格3：   材质：HRB400E   计量方式：理计   件数：10   重量：21.5",
                text(row(activity, R.id.importForecast_rv, 1), R.id.item_queries_text_one));
        type(activity.getWindow().getDecorView(), R.id.ed_import_bz, "首批到货");
        clickGuarded(activity.findViewById(R.id.bt_Save));
        waitFor(activity::isFinishing);
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.bt_Query).performClick();
        // The new forecast must come first in a full page of 30, so the wait checks both the row
        // count and the first row's owner.
        waitFor(() -> rows(list, R.id.gotoforecast_rv) == 30 && text(row(list, R.id.gotoforecast_rv, 0), R.id.item_gtfq_text).startsWith("两江物资"));
        // The expected arrival time is the one the import screen's picker kept after its dialog
        // was confirmed, read back from that screen.
        assertTrue(text(row(list, R.id.gotoforecast_rv, 0), R.id.item_gtfq_text).endsWith("车船号：渝B5678    汽运\n预计到达时间："
                + text(activity, R.id.tv_select_yjdd_starttime) + "\n始发站：团结村站"));
    }

    @Test
    public void readsXlsxAndRefusesOtherFilesMissingFieldsAndHandledForecasts() throws IOException {
        ImportForecastActivity activity = chooseAll(Robolectric.buildActivity(ImportForecastActivity.class).setup().get());
        clickGuarded(activity.findViewById(R.id.bt_Save));
        // Saving before any sheet is chosen is refused in a hello dialog, not a toast.
        assertEquals("请您导入要保存的预报物质明细数据", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lemon_hello_content));
        pickSheet(activity, File.createTempFile("forecast", ".csv"));
        assertEquals("请您选择电子表格，格式为2003或2007的", helloAction("取消"));
        // An xlsx workbook is read as well as an xls one, giving the same totals.
        pickSheet(activity, sheet(new XSSFWorkbook(), "forecast.xlsx"));
        assertEquals("重量：45.5吨", text(activity, R.id.importforecast_rv_head_zl));
        assertEquals("渝B5678", text(activity, R.id.importforecast_rv_head_cch));
        clickGuarded(activity.findViewById(R.id.bt_Save));
        // No remark is typed here, unlike the save that succeeds in the xls import test.
        assertEquals("请您完善导入的必要信息", ShadowToast.getTextOfLatestToast());

        GoToForecastActivity list = Robolectric.buildActivity(GoToForecastActivity.class).setup().get();
        waitFor(() -> rows(list, R.id.gotoforecast_rv) == 30);
        list.findViewById(R.id.select_state).performClick();
        pick(1);
        list.findViewById(R.id.bt_Query).performClick();
        // Filtering on the second state leaves 3 rows, and the first of them cannot be deleted.
        waitFor(() -> rows(list, R.id.gotoforecast_rv) == 3);
        row(list, R.id.gotoforecast_rv, 0).performClick();
        ForecastDetailsActivity details = next(list, ForecastDetailsActivity.class);
        details.findViewById(R.id.bt_fcd_delete).performClick();
        assertEquals("您不能删除已处理的到达预报", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importsASheetThatItsProviderGivesWithoutAPath() throws IOException {
        Robolectric.setupContentProvider(SharedFiles.class, "shared.files");
        ImportForecastActivity activity = Robolectric.buildActivity(ImportForecastActivity.class).setup().get();
        File file = sheet(new HSSFWorkbook(), "forecast.xls");
        // the provider's content (a ParcelFileDescriptor from openFile can't be closed on this JVM: java.io is not open to Robolectric)
        shadowOf(activity.getContentResolver()).registerInputStream(Uri.parse("content://shared.files" + file.getPath()), new FileInputStream(file));
        pickSheet(activity, "shared.files", file);
        assertEquals(3, rows(activity, R.id.importForecast_rv));
        assertEquals("重量：45.5吨", text(activity, R.id.importforecast_rv_head_zl));
    }

    /** Picks the first warehouse, the third owner, transport, station and both times, as the user does. */
    private static ImportForecastActivity chooseAll(ImportForecastActivity activity) {
        // The owner picker depends on the chosen warehouse, so each pick waits for the log line of
        // the answer it needs; the log is cleared in between so the second wait sees only the new
        // answer.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("仓库账号列表接口获取的数据结果")));
        ShadowLog.clear();
        activity.findViewById(R.id.seleter_lin_one).performClick();
        pick(0);
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("获取仓储账户查询接口获取的数据结果")));
        activity.findViewById(R.id.seleter_lin_two).performClick();
        pick(2);
        assertEquals("两江物资", text(activity, R.id.tv_select_two));
        activity.findViewById(R.id.select_ysfs).performClick();
        pick(0);
        activity.findViewById(R.id.select_sfz).performClick();
        pick(2);
        // Each time dialog is confirmed with the value it already shows.
        for (int picker : new int[]{R.id.select_yjdd_starttime, R.id.select_wzfs_time}) {
            activity.findViewById(picker).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sure).performClick();
        }
        return activity;
    }

    /** Upload: the file picker opens, and the user picks the file. */
    private static void pickSheet(Activity activity, File file) {
        pickSheet(activity, "picked.files", file);
    }

    /** Upload, the file given by the provider of that authority. */
    private static void pickSheet(Activity activity, String authority, File file) {
        activity.findViewById(R.id.bt_Upload).performClick();
        // Clicking upload starts a GET_CONTENT intent for a result, which the test answers at once
        // with RESULT_OK and the file's content uri.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + authority + file.getPath())));
    }

    /** A forecast sheet of two goods rows. */
    private static File sheet(Workbook workbook, String name) throws IOException {
        Object[][] rows = {COLUMNS,
                {"两江物资", "渝B5678", "汽运", "螺纹钢", "18", "12", "", "HRB400E", "达钢", 21.5, 10, "", "理计"},
                {"两江物资", "渝B5678", "汽运", "盘螺", "8", "", "", "HRB400E", "攀钢", 24, 12, "", "磅计"}};
        Sheet sheet = workbook.createSheet();
        for (int i = 0; i < rows.length; i++) {
            Row row = sheet.createRow(i);
            for (int j = 0; j < rows[i].length; j++) {
                // Numbers become numeric cells, as doubles, and everything else becomes text
                // cells; the workbook type, not the file name, decides between xls and xlsx.
                if (rows[i][j] instanceof Number) {
                    row.createCell(j).setCellValue(((Number) rows[i][j]).doubleValue());
                } else {
                    row.createCell(j).setCellValue((String) rows[i][j]);
                }
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        // The workbook is closed only after its bytes are written and the stream is closed.
        workbook.close();
        return file;
    }
}
