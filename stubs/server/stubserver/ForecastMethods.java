package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pick-up forecasts and warehouse account applications. Tables: goods_forecasts (party_id is the
 * warehouse, customer_id the account's warehouseSysPk; a user sees the forecasts of their own accounts),
 * goods_forecast_details (the goods of a forecast), base_types (the base data: transport ways and start
 * stations, code and name), warehouse_applies (a party's applications for an account in a warehouse:
 * status A applied, D accepted, C confirmed, R refused) and attachments (files served at
 * /baseplatform/control/downloadAttachment: an .xls with the attachment's columns as its header row).
 */
final class ForecastMethods {
    private ForecastMethods() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        // forecasts of a warehouse: owner, vehicle (part of it), state, transport way, start station, arrival time
        server.on("queryGoodsForecasList", params -> {
            Set<String> sysPks = sysPks(server, server.userOf(params));
            String transport = name(server, "transport_way", Methods.str(params, "transport_way"));
            String station = name(server, "start_station", Methods.str(params, "start_station"));
            String begin = Methods.str(params, "start_time");
            String end = Methods.str(params, "end_time");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.table("goods_forecasts")) {
                JsonObject row = element.getAsJsonObject();
                String time = Methods.str(row, "plan_arrive_time");
                if (sysPks.contains(Methods.str(row, "customer_id")) && Methods.matches(row, params, "party_id")
                        && (Methods.str(params, "customers").isEmpty() || Methods.str(params, "customers").equals(Methods.str(row, "customer_id")))
                        && Methods.str(row, "tranship_no").contains(Methods.str(params, "tranship_no"))
                        && Methods.matches(row, params, "status")
                        && (transport.isEmpty() || transport.equals(Methods.str(row, "transport_way")))
                        && (station.isEmpty() || station.equals(Methods.str(row, "start_station")))
                        && (begin.isEmpty() || time.compareTo(begin) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0)) {
                    rows.add(row);
                }
            }
            // latest forecast first
            rows.sort((a, b) -> Methods.str(b, "forecast_time").compareTo(Methods.str(a, "forecast_time")));
            JsonArray found = new JsonArray();
            rows.forEach(found::add);
            return Methods.page(found, paging(params));
        });

        // the goods of one forecast
        server.on("queryGoodsForecasDetails", params -> {
            JsonObject forecast = forecast(server, params);
            JsonArray found = new JsonArray();
            for (JsonElement row : server.table("goods_forecast_details")) {
                if (Methods.str(forecast, "goodsforecast_id").equals(Methods.str(row.getAsJsonObject(), "goodsforecast_id"))) {
                    found.add(row);
                }
            }
            return Methods.page(found, paging(params));
        });

        // deletes a forecast not yet handled, with its goods
        server.on("delGoodsForecas", "删除成功", params -> {
            JsonObject forecast = forecast(server, params);
            if (!"0".equals(Methods.str(forecast, "status"))) {
                throw new StubServer.ApiError("1", "已处理的到达预报不能删除");
            }
            server.table("goods_forecasts").remove(forecast);
            server.table("goods_forecast_details").asList()
                    .removeIf(row -> Methods.str(forecast, "goodsforecast_id").equals(Methods.str(row.getAsJsonObject(), "goodsforecast_id")));
            return null;
        });

        // a forecast of the imported goods, for one of the user's accounts in the warehouse
        server.on("addGoodsForecas", "导入成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject account = null;
            for (JsonElement row : server.table("warehouse_accounts")) {
                JsonObject a = row.getAsJsonObject();
                if (Methods.str(user, "party_id").equals(Methods.str(a, "party_id"))
                        && Methods.str(a, "warehouseSysPk").equals(Methods.str(params, "customer_id"))
                        && Methods.str(a, "warehousePartyId").equals(Methods.str(params, "party_id"))) {
                    account = a;
                }
            }
            if (account == null) {
                throw new StubServer.ApiError("1", "请选择仓库和货主");
            }
            JsonArray details = params.has("details") && params.get("details").isJsonArray() ? params.getAsJsonArray("details") : new JsonArray();
            if (details.isEmpty()) {
                throw new StubServer.ApiError("1", "请导入预报物资明细");
            }
            String id = nextId(server.table("goods_forecasts"), "goodsforecast_id", "GF");
            JsonObject forecast = new JsonObject();
            forecast.addProperty("goodsforecast_id", id);
            forecast.addProperty("party_id", Methods.str(params, "party_id"));
            forecast.addProperty("customer_id", Methods.str(params, "customer_id"));
            forecast.addProperty("customer", Methods.str(account, "cargoOwner"));
            forecast.addProperty("tranship_no", Methods.str(details.get(0).getAsJsonObject(), "tranship_no"));
            forecast.addProperty("transport_way", name(server, "transport_way", Methods.str(params, "transport_way")));
            forecast.addProperty("start_station", name(server, "start_station", Methods.str(params, "start_station")));
            forecast.addProperty("status", "0");
            forecast.addProperty("sendgoods_time", Methods.str(params, "sendgoods_time"));
            forecast.addProperty("plan_arrive_time", Methods.str(params, "plan_arrive_time"));
            forecast.addProperty("plan_unload_time", "");
            forecast.addProperty("remark", Methods.str(params, "remark"));
            forecast.addProperty("forecast_way", "导入");
            forecast.addProperty("forecast_time", LocalDateTime.now().format(TIME));
            server.table("goods_forecasts").add(forecast);
            int n = 0;
            for (JsonElement element : details) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                row.remove("XuHao");
                row.addProperty("goodsforecast_id", id);
                row.addProperty("goodsforecast_detail_id", id + "-" + (++n));
                row.addProperty("in_account_number", "0");
                row.addProperty("in_account_weight", "0");
                server.table("goods_forecast_details").add(row);
            }
            return null;
        });

        // the party's applications: state, apply time range; latest first
        server.on("queryWarehouseApplyList", params -> {
            String party = Methods.str(server.userOf(params), "party_id");
            String begin = Methods.str(params, "start_time");
            String end = Methods.str(params, "end_time");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.table("warehouse_applies")) {
                JsonObject row = element.getAsJsonObject();
                String time = Methods.str(row, "apply_time");
                if (party.equals(Methods.str(row, "party_id")) && Methods.matches(row, params, "status")
                        && (begin.isEmpty() || time.compareTo(begin) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0)) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> Methods.str(b, "apply_time").compareTo(Methods.str(a, "apply_time")));
            JsonArray found = new JsonArray();
            rows.forEach(found::add);
            return Methods.page(found, paging(params));
        });

        server.on("delWarehouseApply", "删除成功", params -> {
            JsonObject apply = apply(server, params);
            if ("C".equals(Methods.str(apply, "status"))) {
                throw new StubServer.ApiError("1", "已确认的申请不能删除");
            }
            server.table("warehouse_applies").remove(apply);
            return null;
        });

        // the warehouses an account can be applied for
        server.on("queryWarehouseList", params -> {
            server.userOf(params);
            JsonArray found = new JsonArray();
            for (JsonElement row : server.table("warehouses")) {
                JsonObject warehouse = new JsonObject();
                warehouse.addProperty("warehouseId", Methods.str(row.getAsJsonObject(), "warehouseId"));
                warehouse.addProperty("warehouseName", Methods.str(row.getAsJsonObject(), "warehouseName"));
                found.add(warehouse);
            }
            JsonObject all = new JsonObject();
            all.addProperty("pageSize", Math.max(1, found.size()));
            return Methods.page(found, all);
        });

        // a new application (or, with account_apply_id, a changed one, applied anew): one open application a warehouse
        server.on("addWarehouseApply", "提交成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject warehouse = Methods.find(server.table("warehouses"), "warehouseId", Methods.str(params, "warehouse_id"));
            if (warehouse == null) {
                throw new StubServer.ApiError("1", "请选择仓库");
            }
            if (Methods.str(params, "apply_desc").isEmpty()) {
                throw new StubServer.ApiError("1", "请填写申请原因");
            }
            JsonObject apply = Methods.str(params, "account_apply_id").isEmpty() ? new JsonObject() : apply(server, params);
            for (JsonElement element : server.table("warehouse_applies")) {
                JsonObject row = element.getAsJsonObject();
                if (row != apply && Methods.str(user, "party_id").equals(Methods.str(row, "party_id"))
                        && Methods.str(warehouse, "warehouseId").equals(Methods.str(row, "warehouse_id"))
                        && !"R".equals(Methods.str(row, "status"))) {
                    throw new StubServer.ApiError("1", "您已申请过该仓库的账户");
                }
            }
            if (!apply.has("account_apply_id")) {
                apply.addProperty("account_apply_id", nextId(server.table("warehouse_applies"), "account_apply_id", "AA"));
                apply.addProperty("party_id", Methods.str(user, "party_id"));
                apply.addProperty("party_name", Methods.str(user, "orgName"));
                server.table("warehouse_applies").add(apply);
            } else if ("C".equals(Methods.str(apply, "status"))) {
                throw new StubServer.ApiError("1", "已确认的申请不能修改");
            }
            apply.addProperty("warehouse_party_id", Methods.str(warehouse, "partyId"));
            apply.addProperty("warehouse_party_name", Methods.str(warehouse, "warehouseName"));
            apply.addProperty("warehouse_id", Methods.str(warehouse, "warehouseId"));
            apply.addProperty("warehouse_name", Methods.str(warehouse, "warehouseName"));
            apply.addProperty("apply_name", Methods.str(user, "user_name"));
            apply.addProperty("apply_time", LocalDateTime.now().format(TIME));
            apply.addProperty("apply_desc", Methods.str(params, "apply_desc"));
            apply.addProperty("remark", Methods.str(params, "remark"));
            apply.addProperty("accept_name", "");
            apply.addProperty("accept_time", "");
            apply.addProperty("status", "A");
            return null;
        });

        server.serve("/baseplatform/control/downloadAttachment", exchange -> download(server, exchange));
    }

    /** The attachment of the query's attachmentId as an .xls, or 404. */
    private static void download(StubServer server, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String id = query == null ? "" : query.replaceAll(".*(?:^|&)attachmentId=([^&]*).*", "$1");
        JsonObject attachment = Methods.find(server.table("attachments"), "attachmentId", id);
        if (attachment == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            Row header = sheet.createRow(0);
            JsonArray columns = attachment.getAsJsonArray("columns");
            for (int i = 0; i < columns.size(); i++) {
                header.createCell(i).setCellValue(columns.get(i).getAsString());
            }
            workbook.write(bytes);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.ms-excel");
        exchange.getResponseHeaders().set("Content-Disposition",
                "attachment; filename=" + URLEncoder.encode(Methods.str(attachment, "file_name"), StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    /** The first id of the prefix and a number from 1001 on that no row has. */
    private static String nextId(JsonArray rows, String field, String prefix) {
        int n = 1001;
        while (Methods.find(rows, field, prefix + n) != null) {
            n++;
        }
        return prefix + n;
    }

    /** The nested page params ({"currentPage","pageSize"}) of a list query. */
    private static JsonObject paging(JsonObject params) {
        return params.has("page") && params.get("page").isJsonObject() ? params.getAsJsonObject("page") : new JsonObject();
    }

    /** The warehouseSysPks of the user's accounts. */
    private static Set<String> sysPks(StubServer server, JsonObject user) {
        Set<String> found = new HashSet<>();
        for (JsonElement row : server.table("warehouse_accounts")) {
            if (Methods.str(user, "party_id").equals(Methods.str(row.getAsJsonObject(), "party_id"))) {
                found.add(Methods.str(row.getAsJsonObject(), "warehouseSysPk"));
            }
        }
        return found;
    }

    /** The name of a base data code ("" for none), or an error for an unknown code. */
    private static String name(StubServer server, String typeName, String code) throws StubServer.ApiError {
        if (code.isEmpty()) {
            return "";
        }
        JsonObject type = Methods.find(server.table("base_types"), "typeName", typeName);
        JsonObject item = type == null ? null : Methods.find(type.getAsJsonArray("types"), "code", code);
        if (item == null) {
            throw new StubServer.ApiError("1", "基础代码不存在：" + code);
        }
        return Methods.str(item, "name");
    }

    /** The forecast of goodsforecast_id, one of the user's accounts. */
    private static JsonObject forecast(StubServer server, JsonObject params) throws StubServer.ApiError {
        JsonObject forecast = Methods.find(server.table("goods_forecasts"), "goodsforecast_id", Methods.str(params, "goodsforecast_id"));
        if (forecast == null || !sysPks(server, server.userOf(params)).contains(Methods.str(forecast, "customer_id"))) {
            throw new StubServer.ApiError("1", "到达预报不存在");
        }
        return forecast;
    }

    /** The application of account_apply_id, the user's party's. */
    private static JsonObject apply(StubServer server, JsonObject params) throws StubServer.ApiError {
        JsonObject apply = Methods.find(server.table("warehouse_applies"), "account_apply_id", Methods.str(params, "account_apply_id"));
        if (apply == null || !Methods.str(server.userOf(params), "party_id").equals(Methods.str(apply, "party_id"))) {
            throw new StubServer.ApiError("1", "申请不存在");
        }
        return apply;
    }
}
