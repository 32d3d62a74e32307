package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Worksheets (processing bills, with their products in worksheet_products by workbill_id), child
 * bills (child_bills), feeder records (feeder_records) and goods controls (goods_controls, the
 * pledges on an owner's goods). Each row is on one account: party_id is the warehouse,
 * warehouseSysPk the owner's account; a user sees only rows of their own accounts.
 */
final class StorageBillMethods {
    private StorageBillMethods() {
    }

    static void register(StubServer server) {
        for (String table : new String[]{"worksheets", "child_bills", "feeder_records", "goods_controls"}) {
            WarehouseMethods.datesFromToday(server.table(table));
        }

        // worksheets: time range of issue, side panel filters; totals of weight and pieces
        server.on("getWorksheetRecord", params -> {
            JsonArray found = rows(server, params, "worksheets", "accepted_time", "accepted_start_time", "accepted_end_time",
                    "supplies", "production_place", "material", "norm_one", "norm_two", "norm_three", "plan_weight", "bale_no", "manage_way");
            JsonObject detail = WarehouseMethods.pageOf(found, params);
            detail.addProperty("work_weight", WarehouseMethods.sum(found, "work_weight"));
            detail.addProperty("work_number", WarehouseMethods.sum(found, "work_number"));
            return detail;
        });

        // the products of one worksheet
        server.on("getWorksheetDetailRecord", params -> {
            JsonObject user = server.userOf(params);
            String id = Methods.str(params, "workbill_id");
            if (id.isEmpty()) {
                throw new StubServer.ApiError("1", "请选择加工单");
            }
            JsonObject sheet = Methods.find(server.table("worksheets"), "workbill_id", id);
            if (sheet == null || !WarehouseMethods.owns(server, user, sheet) || !Methods.matches(sheet, params, "party_id")) {
                throw new StubServer.ApiError("1", "加工单不存在");
            }
            JsonArray found = new JsonArray();
            for (JsonElement row : server.table("worksheet_products")) {
                if (id.equals(Methods.str(row.getAsJsonObject(), "workbill_id"))) {
                    found.add(row);
                }
            }
            return WarehouseMethods.pageOf(found, params);
        });

        // child bills: time range of record, side panel filters (status included); booked weight and balance
        server.on("getChildPageRecord", params -> {
            params.addProperty("status", WarehouseMethods.statusText(params));
            JsonArray found = rows(server, params, "child_bills", "record_time", "begintime", "endtime",
                    "manage_way", "material", "production_place", "supplies", "norm_one", "norm_two", "norm_three", "tranship_no", "status");
            JsonObject detail = WarehouseMethods.pageOf(found, params);
            detail.addProperty("totalAccount", WarehouseMethods.sum(found, "sum_account_weight"));
            detail.addProperty("totalWeight", WarehouseMethods.sum(found, "surplus_weight"));
            return detail;
        });

        // feeder records: time range of record, side panel filters (acceptance status included); weight still in acceptance and accepted
        server.on("getFeederRecord", params -> {
            params.addProperty("status", WarehouseMethods.statusText(params));
            JsonArray found = rows(server, params, "feeder_records", "record_time", "begintime", "endtime",
                    "production_place", "supplies", "tranship_no", "status");
            JsonArray waiting = new JsonArray();
            JsonArray accepted = new JsonArray();
            for (JsonElement row : found) {
                ("验收中".equals(Methods.str(row.getAsJsonObject(), "status")) ? waiting : accepted).add(row);
            }
            JsonObject detail = WarehouseMethods.pageOf(found, params);
            detail.addProperty("totalAccount", WarehouseMethods.sum(waiting, "sum_weight"));
            detail.addProperty("totalWeight", WarehouseMethods.sum(accepted, "sum_weight"));
            return detail;
        });

        // goods controls of the warehouse (and owner)
        server.on("queryGoodsControl", params -> {
            return WarehouseMethods.pageOf(rows(server, params, "goods_controls", "start_time", "", ""), params);
        });
    }

    /** The user's rows of the query's warehouse and owner, in the time range, that pass the typed filters; latest first. */
    private static JsonArray rows(StubServer server, JsonObject params, String table, String timeField, String begin, String end,
                                  String... filters) throws StubServer.ApiError {
        Set<String> sysPks = WarehouseMethods.sysPks(server, server.userOf(params), params);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : server.table(table)) {
            JsonObject row = element.getAsJsonObject();
            if (sysPks.contains(Methods.str(row, "warehouseSysPk")) && OutBankMethods.within(row, timeField, params, begin, end)
                    && WarehouseMethods.like(row, params, filters)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Methods.str(b, timeField).compareTo(Methods.str(a, timeField)));
        JsonArray found = new JsonArray();
        rows.forEach(found::add);
        return found;
    }
}
