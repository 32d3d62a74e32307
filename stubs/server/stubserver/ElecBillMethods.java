package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Electronic bills (pick-up bills on a warehouse account): elec_bills holds each bill with its goods,
 * its state (bill_status) and its auditors (audit_user_id, users' logins joined by commas); a bill's record lists
 * (opreatRecords ...) say what was done to it (opreatType ADD, EDIT, AUDIT...). The issuing party (seller_party_id) sees its bills, an
 * auditor the bills given to them. States: WA awaiting audit, NP not passed, WE awaiting exchange (passed),
 * PE part exchanged, FE exchanged, FD finished, ED expired, WB awaiting cease, BD ceased, WC awaiting void,
 * CD void. Times in the seed are written
 * "D-n hh:mm:ss", n days before the day the server starts.
 */
final class ElecBillMethods {
    private ElecBillMethods() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A bill's record lists, which the detail answers and the list leaves out. */
    private static final String[] RECORDS = {"opreatRecords", "exchangeRecords", "deliveryRecords", "settleRecords"};
    /** Filters of the bill list that match a part of the field. */
    private static final String[] LIKE = {"bill_no", "product_name", "norms1", "delivery_unit_name", "out_way",
            "delivery_car_id"};

    static void register(StubServer server) {
        WarehouseMethods.datesFromToday(server.table("elec_bills"));
        for (JsonElement bill : server.table("elec_bills")) {
            JsonObject row = bill.getAsJsonObject();
            for (String records : RECORDS) {
                if (row.has(records)) {
                    WarehouseMethods.datesFromToday(row.getAsJsonArray(records));
                }
            }
        }

        // the bills of the user's party, or those the user audits (audit_user_id); filters and paging, latest first
        server.on("queryElecBillList", params -> {
            JsonObject user = server.userOf(params);
            String auditor = Methods.str(params, "audit_user_id");
            if (!auditor.isEmpty() && !auditor.equals(Methods.str(user, "user_login_id"))) {
                throw new StubServer.ApiError("1", "只能查询本人审核的提单");
            }
            String begin = Methods.str(params, "start_time");
            String end = Methods.str(params, "end_time");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.table("elec_bills")) {
                JsonObject bill = element.getAsJsonObject();
                String time = Methods.str(bill, "billing_time");
                if ((auditor.isEmpty() ? sees(user, bill) : audits(user, bill))
                        && Methods.matches(bill, params, "warehouse_id") && Methods.matches(bill, params, "warehouse_sys_pk")
                        && Methods.matches(bill, params, "bill_status")
                        && (begin.isEmpty() || time.compareTo(begin) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0)
                        && like(bill, params)) {
                    rows.add(bill);
                }
            }
            rows.sort((a, b) -> Methods.str(b, "billing_time").compareTo(Methods.str(a, "billing_time")));
            JsonArray found = new JsonArray();
            for (JsonObject bill : rows) {
                JsonObject row = bill.deepCopy();
                for (String records : RECORDS) {
                    row.remove(records);
                }
                found.add(row);
            }
            return Methods.page(found, pageParams(params));
        });

        // one bill with its records
        server.on("queryElecBillDetail", params -> {
            JsonObject bill = bill(server, params).deepCopy();
            for (String records : RECORDS) {
                if (!bill.has(records)) {
                    bill.add(records, new JsonArray());
                }
            }
            return bill;
        });

        // the auditor passes (bill_status empty) or rejects ("NP") a bill awaiting audit; passing a cease bill
        // ceases the bill it stands for, rejecting it gives that bill back to its holder
        server.on("auditElecBill", "审核成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject bill = find(server, Methods.str(params, "bill_id"));
            if (bill == null || !audits(user, bill)) {
                throw new StubServer.ApiError("1", "您不是该提单的审核人");
            }
            allow(bill, "审核", "WA");
            String status = Methods.str(params, "bill_status");
            if (!status.isEmpty() && !"NP".equals(status)) {
                throw new StubServer.ApiError("1", "审核结果不正确");
            }
            boolean passed = status.isEmpty();
            bill.addProperty("bill_status", passed ? "WE" : "NP");
            bill.addProperty("audit_user_name", Methods.str(user, "user_name"));
            record(bill, user, "AUDIT", passed ? "审核通过" : "审核不通过");
            JsonObject old = find(server, Methods.str(bill, "old_bill_id"));
            if (old != null && "WB".equals(Methods.str(old, "bill_status"))) {
                old.addProperty("bill_status", passed ? "BD" : "WE");
                record(old, user, "EDIT", passed ? "罢单通过" : "罢单未通过");
            }
            return null;
        });

        // an expired bill, or one awaiting void, is used on
        server.on("continueElecBill", "续用成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject bill = bill(server, params);
            allow(bill, "续用", "ED", "WC");
            bill.addProperty("bill_status", "WE");
            record(bill, user, "EDIT", "提单续用");
            return null;
        });

        // a bill that did not pass is deleted
        server.on("delElecBill", "删除成功", params -> {
            JsonObject bill = bill(server, params);
            allow(bill, "删除", "NP");
            server.table("elec_bills").remove(bill);
            return null;
        });

        // a bill not yet exchanged is made void
        server.on("voidElecBill", "作废成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject bill = bill(server, params);
            allow(bill, "作废", "WE", "ED", "WB", "WC");
            bill.addProperty("bill_status", "CD");
            record(bill, user, "EDIT", "提单作废");
            return null;
        });

        // a passed bill is taken back to be changed and audited again
        server.on("withdrawElecBill", "撤回成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject bill = bill(server, params);
            allow(bill, "撤回", "WE");
            bill.addProperty("bill_status", "WA");
            bill.addProperty("audit_user_name", "");
            record(bill, user, "EDIT", "提单撤回");
            return null;
        });

        // the users who may audit bills
        server.on("elecBillAuditUsers", params -> {
            server.userOf(params);
            JsonArray found = new JsonArray();
            for (JsonElement element : server.table("users")) {
                JsonObject user = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("party_id", Methods.str(user, "party_id"));
                row.addProperty("name", Methods.str(user, "user_name"));
                row.addProperty("user_login_id", Methods.str(user, "user_login_id"));
                found.add(row);
            }
            return Methods.page(found, pageParams(params));
        });

        // the bill that its number and pick-up password name, to be ceased by its holder
        server.on("queryBanBill", params -> banBill(server, params));

        // a cease bill: a new bill for the goods of the one named, to its auditors; that one awaits the cease
        server.on("banElecBill", "罢单提交成功", params -> {
            JsonObject user = server.userOf(params);
            // the holder found the bill with its password (queryBanBill); the cease names it by number
            JsonObject old = find(server, Methods.str(params, "bill_id"));
            if (old == null) {
                throw new StubServer.ApiError("1", "提单不存在");
            }
            allow(old, "罢单", "WE");
            JsonArray auditors = params.has("audit_user") && params.get("audit_user").isJsonArray()
                    ? params.getAsJsonArray("audit_user") : new JsonArray();
            if (auditors.size() == 0) {
                throw new StubServer.ApiError("1", "请选择审核人");
            }
            JsonObject bill = old.deepCopy();
            String id = "EB" + System.nanoTime();
            bill.addProperty("bill_id", id);
            bill.addProperty("old_bill_id", Methods.str(old, "bill_id"));
            bill.addProperty("seller_party_id", Methods.str(user, "party_id"));
            for (String field : new String[]{"bill_no", "out_way", "delivery_unit_name", "telphone", "delivery_car_id",
                    "bill_expiration_time", "bill_remark", "settle_way"}) {
                bill.addProperty(field, Methods.str(params, field));
            }
            bill.addProperty("delivery_pwd", "");
            bill.addProperty("billing_user_name", Methods.str(user, "user_name"));
            bill.addProperty("billing_time", LocalDateTime.now().format(TIME));
            bill.addProperty("bill_status", "WA");
            List<String> ids = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (JsonElement auditor : auditors) {
                ids.add(Methods.str(auditor.getAsJsonObject(), "user_login_id"));
                names.add(Methods.str(auditor.getAsJsonObject(), "name"));
            }
            bill.addProperty("audit_user_id", String.join(",", ids));
            bill.addProperty("audit_user_name", String.join(",", names));
            bill.addProperty("real_quantity", "0");
            for (String records : RECORDS) {
                bill.add(records, new JsonArray());
            }
            record(bill, user, "ADD", "罢单开票");
            server.table("elec_bills").add(bill);
            old.addProperty("bill_status", "WB");
            record(old, user, "EDIT", "申请罢单");
            return null;
        });

        // how many of the user's bills await void
        server.on("voidElecBillCount", params -> {
            JsonObject user = server.userOf(params);
            int count = 0;
            for (JsonElement bill : server.table("elec_bills")) {
                if (sees(user, bill.getAsJsonObject()) && "WC".equals(Methods.str(bill.getAsJsonObject(), "bill_status"))) {
                    count++;
                }
            }
            return new com.google.gson.JsonPrimitive(String.valueOf(count));
        });
    }

    /** The paging params: the request's "page" object where it sends one. */
    static JsonObject pageParams(JsonObject params) {
        JsonElement page = params.get("page");
        return page != null && page.isJsonObject() ? page.getAsJsonObject() : params;
    }

    private static boolean sees(JsonObject user, JsonObject bill) {
        return Methods.str(user, "party_id").equals(Methods.str(bill, "seller_party_id"));
    }

    /** Whether the user is one of the bill's auditors (audit_user_id, logins joined by commas). */
    private static boolean audits(JsonObject user, JsonObject bill) {
        return List.of(Methods.str(bill, "audit_user_id").split(",")).contains(Methods.str(user, "user_login_id"));
    }

    private static JsonObject find(StubServer server, String billId) {
        return billId.isEmpty() ? null : Methods.find(server.table("elec_bills"), "bill_id", billId);
    }

    /** The request's bill, which the user's party issued or the user audits. */
    private static JsonObject bill(StubServer server, JsonObject params) throws StubServer.ApiError {
        JsonObject user = server.userOf(params);
        JsonObject bill = find(server, Methods.str(params, "bill_id"));
        if (bill == null || !sees(user, bill)
                && !audits(user, bill)) {
            throw new StubServer.ApiError("1", "提单不存在");
        }
        return bill;
    }

    /** An error unless the bill is in one of the states. */
    private static void allow(JsonObject bill, String action, String... states) throws StubServer.ApiError {
        if (!Set.of(states).contains(Methods.str(bill, "bill_status"))) {
            throw new StubServer.ApiError("1", "该提单当前状态不能" + action);
        }
    }

    /** The bill that bill_id and delivery_pwd name, if it may be ceased (passed and not yet taken). */
    private static JsonObject banBill(StubServer server, JsonObject params) throws StubServer.ApiError {
        server.userOf(params);
        JsonObject bill = find(server, Methods.str(params, "bill_id"));
        if (bill == null || Methods.str(bill, "delivery_pwd").isEmpty()
                || !Methods.str(bill, "delivery_pwd").equals(Methods.str(params, "delivery_pwd"))) {
            throw new StubServer.ApiError("1", "提单号或提货密码错误");
        }
        allow(bill, "罢单", "WE");
        return bill;
    }

    private static void record(JsonObject bill, JsonObject user, String type, String content) {
        if (!bill.has("opreatRecords")) {
            bill.add("opreatRecords", new JsonArray());
        }
        JsonObject record = new JsonObject();
        record.addProperty("recordId", "R" + System.nanoTime());
        record.addProperty("opreatType", type);
        record.addProperty("content", content);
        record.addProperty("createdUser", Methods.str(user, "user_name"));
        record.addProperty("created_stamp", LocalDateTime.now().format(TIME));
        bill.getAsJsonArray("opreatRecords").add(record);
    }

    private static boolean like(JsonObject bill, JsonObject params) {
        for (String name : LIKE) {
            if (!Methods.str(bill, name).contains(Methods.str(params, name))) {
                return false;
            }
        }
        return true;
    }
}
