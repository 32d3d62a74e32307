package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Out-bank queries: the release notices (out_storage_records, one a bill of goods to leave a
 * warehouse; party_id is the warehouse, warehouseSysPk the owner's account), the pieces that left
 * (out_storage_details) and the vehicles that carried them (out_store_cars), both by
 * outsendgoodsbill_id; and the audit of a notice. A user sees only notices of their own accounts.
 */
final class OutBankMethods {
    private OutBankMethods() {
    }

    /** getOutStorageRecord's status codes and the status texts stored (and shown). */
    private static final Map<String, String> STATUS = Map.of("0", "已开票", "1", "待出库", "2", "出库中", "3", "待复核",
            "4", "已复核", "5", "已结算", "6", "已完结", "7", "已作废");

    static void register(StubServer server) {
        WarehouseMethods.datesFromToday(server.table("out_storage_records"));
        WarehouseMethods.datesFromToday(server.table("out_storage_details"));
        WarehouseMethods.datesFromToday(server.table("out_store_cars"));

        // notices: time ranges of issue (accepted_*) and audit (audi_*), status, side panel filters; totals
        server.on("getOutStorageRecord", params -> {
            Set<String> sysPks = WarehouseMethods.sysPks(server, server.userOf(params), params);
            String status = Methods.str(params, "status");
            String wanted = STATUS.getOrDefault(status, status);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.table("out_storage_records")) {
                JsonObject row = element.getAsJsonObject();
                if (sysPks.contains(Methods.str(row, "warehouseSysPk"))
                        && (wanted.isEmpty() || wanted.equals(Methods.str(row, "status")))
                        && within(row, "accepted_time", params, "accepted_start_time", "accepted_end_time")
                        && within(row, "audi_time", params, "audi_start_time", "audi_end_time")
                        && WarehouseMethods.like(row, params, "supplies", "deliverybill_no", "delivery_car_id", "production_place",
                        "out_way", "material", "norm_one", "norm_two", "norm_three", "tranship_no")) {
                    rows.add(row);
                }
            }
            // latest first
            rows.sort((a, b) -> Methods.str(b, "accepted_time").compareTo(Methods.str(a, "accepted_time")));
            JsonArray found = new JsonArray();
            rows.forEach(found::add);
            JsonObject detail = WarehouseMethods.pageOf(found, params);
            detail.addProperty("totalPlanWeight", WarehouseMethods.sum(found, "plan_weight"));
            detail.addProperty("totalRealWeight", WarehouseMethods.sum(found, "realout_weight"));
            detail.addProperty("totalPalnQunantity", String.valueOf((long) Double.parseDouble(WarehouseMethods.sum(found, "plan_quantity"))));
            detail.addProperty("totalRealQunatity", String.valueOf((long) Double.parseDouble(WarehouseMethods.sum(found, "realout_quantity"))));
            return detail;
        });

        // the pieces that left on one notice
        server.on("getOutStorageDetailRecord", params ->
                WarehouseMethods.pageOf(of(server, "out_storage_details", notice(server, params)), params));

        // the vehicles that carried one notice's goods
        server.on("queryOutStoreCarDetial", params ->
                WarehouseMethods.pageOf(of(server, "out_store_cars", notice(server, params)), params));

        // the audit: status "1" passes, "0" rejects (with an opinion); the notice keeps who and when
        server.on("checkOutStore", "审核成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject notice = notice(server, params);
            String status = Methods.str(params, "status");
            String opinion = Methods.str(params, "checkOpinion");
            if (!"1".equals(status) && !"0".equals(status)) {
                throw new StubServer.ApiError("1", "审核结果不正确");
            }
            if ("0".equals(status) && opinion.isEmpty()) {
                throw new StubServer.ApiError("1", "请您填写不通过的审核意见");
            }
            if ("1".equals(Methods.str(notice, "heck_status"))) {
                throw new StubServer.ApiError("1", "该出库单已审核通过");
            }
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            notice.addProperty("heck_status", "1".equals(status) ? "1" : "2");
            notice.addProperty("check_man", Methods.str(user, "user_name"));
            notice.addProperty("check_time", now);
            notice.addProperty("check_opinion", opinion);
            if ("1".equals(status)) {
                notice.addProperty("audi_man", Methods.str(user, "user_name"));
                notice.addProperty("audi_time", now);
                if ("已开票".equals(Methods.str(notice, "status"))) {
                    notice.addProperty("status", "待出库");
                }
            }
            return null;
        });
    }

    /** Whether the row's time lies in the range of the two params (each may be empty). */
    static boolean within(JsonObject row, String field, JsonObject params, String begin, String end) {
        String time = Methods.str(row, field);
        String from = Methods.str(params, begin);
        String to = Methods.str(params, end);
        return (from.isEmpty() || time.compareTo(from) >= 0) && (to.isEmpty() || (!time.isEmpty() && time.compareTo(to) <= 0));
    }

    /** The user's notice of outsendgoodsbill_id (in the warehouse party_id when it is given). */
    private static JsonObject notice(StubServer server, JsonObject params) throws StubServer.ApiError {
        JsonObject user = server.userOf(params);
        String id = Methods.str(params, "outsendgoodsbill_id");
        if (id.isEmpty()) {
            throw new StubServer.ApiError("1", "请选择出库单");
        }
        JsonObject notice = Methods.find(server.table("out_storage_records"), "outsendgoodsbill_id", id);
        if (notice == null || !WarehouseMethods.owns(server, user, notice) || !Methods.matches(notice, params, "party_id")) {
            throw new StubServer.ApiError("1", "出库单不存在");
        }
        return notice;
    }

    /** The rows of the table that belong to the notice. */
    private static JsonArray of(StubServer server, String table, JsonObject notice) {
        JsonArray found = new JsonArray();
        for (JsonElement row : server.table(table)) {
            if (Methods.str(notice, "outsendgoodsbill_id").equals(Methods.str(row.getAsJsonObject(), "outsendgoodsbill_id"))) {
                found.add(row);
            }
        }
        return found;
    }
}
