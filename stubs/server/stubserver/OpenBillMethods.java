package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Issuing bills: the pick-up units of a warehouse, the check before a bill (balances awaiting confirmation), the free quantity of an
 * account page, the vehicles and ships its goods came in on, and the bill itself. A bill is one row of
 * elec_bills (ElecBillMethods' store) for each goods line, on the account page (storage_accounts) whose
 * goods it names, awaiting audit (WA) by the auditors chosen; the quantity it holds leaves the page's
 * available_weight (and joins its ticket_weight), and the pieces it names (entity_pks) are no longer free
 * to put on another bill while it stands.
 */
final class OpenBillMethods {
    private OpenBillMethods() {
    }

    /** Bill states in which a bill no longer holds its goods: not passed, void, expired, ceased. */
    private static final Set<String> RELEASED = Set.of("NP", "CD", "ED", "BD");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        // accounts of a warehouse whose owner name holds custom_cname: the units a bill can transfer to
        server.on("queryStorageAccount", params -> {
            server.userOf(params);
            JsonObject warehouse = warehouseById(server, Methods.str(params, "warehouse_id"));
            String name = Methods.str(params, "custom_cname");
            JsonArray found = new JsonArray();
            for (JsonElement element : server.table("warehouse_accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (Methods.str(warehouse, "partyId").equals(Methods.str(account, "warehousePartyId"))
                        && Methods.str(account, "cargoOwner").contains(name)) {
                    JsonObject unit = new JsonObject();
                    unit.addProperty("custom_code", Methods.str(account, "warehouseSysPk"));
                    unit.addProperty("custom_cname", Methods.str(account, "cargoOwner"));
                    unit.addProperty("custom_id", Methods.str(account, "accountId"));
                    found.add(unit);
                }
            }
            return Methods.page(found, firstPage(found));
        });

        // the check before a bill: type 1 while the owner's balance of a month in this warehouse awaits confirmation
        // (the user may confirm it first or go on), else type 0
        server.on("openElecBillPreValidate", "您有结存尚未确认，是否前往结存确认？", params -> {
            JsonObject user = server.userOf(params);
            JsonObject warehouse = warehouseById(server, Methods.str(params, "warehouse_id"));
            Set<String> accounts = new HashSet<>();
            for (JsonElement element : server.table("warehouse_accounts")) {
                if (Methods.str(user, "party_id").equals(Methods.str(element.getAsJsonObject(), "party_id"))) {
                    accounts.add(Methods.str(element.getAsJsonObject(), "warehouseSysPk"));
                }
            }
            int type = 0;
            for (JsonElement element : server.table("balance_confirms")) {
                JsonObject record = element.getAsJsonObject();
                if (Methods.str(warehouse, "partyId").equals(Methods.str(record, "warehouse_party_id"))
                        && accounts.contains(Methods.str(record, "cargo_owner_id"))
                        && "未确认".equals(Methods.str(record, "confirm_status"))) {
                    type = 1;
                }
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("type", type);
            return detail;
        });

        // the quantity of an account page still free to put on a bill
        server.on("validateElecBill", params -> {
            JsonObject page = page(server, server.userOf(params), Methods.str(params, "account_page_no"));
            double free = number(page, "available_weight");
            if (free <= 0) {
                throw new StubServer.ApiError("1", "该物资已无可开票量");
            }
            return new com.google.gson.JsonPrimitive(weight(free));
        });

        // the vehicles and ships that brought the goods of an account page in, with what is left of each load
        server.on("getSteelCarShipRecord", params -> {
            JsonObject page = page(server, server.userOf(params), Methods.str(params, "accountpage_id"));
            JsonArray found = new JsonArray();
            for (JsonElement element : server.table("in_storage_records")) {
                JsonObject bill = element.getAsJsonObject();
                if (Methods.str(page, "accountpage_id").equals(Methods.str(bill, "accountpage_id"))) {
                    JsonObject load = new JsonObject();
                    for (String field : new String[]{"supplies", "material", "norm_one", "norm_two", "norm_three",
                            "production_place", "tranship_no", "surplus_weight", "account_time"}) {
                        load.add(field, bill.get(field));
                    }
                    load.add("surplus_number", bill.get("in_account_number"));
                    load.add("in_account_time", bill.get("account_time"));
                    found.add(load);
                }
            }
            return WarehouseMethods.pageOf(found, params);
        });

        // a bill, one row a goods line; every line is checked before any is stored
        server.on("addElecBills", "开具提单成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject warehouse = warehouseById(server, Methods.str(params, "warehouse_id"));
            if (Methods.str(params, "delivery_unit_name").isEmpty() && !everyLineHas(params, "delivery_unit_name")) {
                throw new StubServer.ApiError("1", "请填写提货单位");
            }
            if (Methods.str(params, "bill_expiration_time").isEmpty()) {
                throw new StubServer.ApiError("1", "请选择提单有效时间");
            }
            JsonArray auditors = params.has("audit_user") && params.get("audit_user").isJsonArray() ? params.getAsJsonArray("audit_user") : new JsonArray();
            if (auditors.size() == 0) {
                throw new StubServer.ApiError("1", "请选择审核人");
            }
            JsonArray goods = params.has("goods") && params.get("goods").isJsonArray() ? params.getAsJsonArray("goods") : new JsonArray();
            if (goods.size() == 0) {
                throw new StubServer.ApiError("1", "请选择物资");
            }
            JsonArray lines = new JsonArray();
            Set<String> pieces = heldPieces(server);
            for (JsonElement element : goods) {
                JsonObject good = element.getAsJsonObject();
                JsonObject page = pageOf(server, user, warehouse, good);
                JsonObject line = good.has("bills") && good.getAsJsonArray("bills").size() > 0
                        ? good.getAsJsonArray("bills").get(0).getAsJsonObject() : new JsonObject();
                double quantity = number(line, "pre_quantity");
                if (quantity <= 0) {
                    throw new StubServer.ApiError("1", "请填写" + Methods.str(page, "supplies") + "的预提重量");
                }
                if (quantity > number(page, "available_weight") + 1e-9) {
                    throw new StubServer.ApiError("1", Methods.str(page, "supplies") + "的预提重量超过可开票量" + Methods.str(page, "available_weight"));
                }
                for (String pk : Methods.str(line, "entity_pks").split(",")) {
                    if (!pk.isEmpty() && !pieces.add(pk)) {
                        throw new StubServer.ApiError("1", "实物" + pk + "已在其他提单上");
                    }
                }
                lines.add(bill(server, user, warehouse, page, params, line, quantity));
                lines.get(lines.size() - 1).getAsJsonObject().addProperty("accountpage_id", Methods.str(page, "accountpage_id"));
            }
            for (JsonElement bill : lines) {
                JsonObject row = bill.getAsJsonObject();
                JsonObject page = Methods.find(server.table("storage_accounts"), "accountpage_id", Methods.str(row, "accountpage_id"));
                row.remove("accountpage_id");
                double quantity = number(row, "pre_quantity");
                page.addProperty("available_weight", weight(number(page, "available_weight") - quantity));
                page.addProperty("ticket_weight", weight(number(page, "ticket_weight") + quantity));
                server.table("elec_bills").add(row);
            }
            return null;
        });
    }

    private static JsonObject firstPage(JsonArray rows) {
        JsonObject params = new JsonObject();
        params.addProperty("pageSize", Math.max(1, rows.size()));
        return params;
    }

    /** The warehouse of the warehouseId; an error when none is chosen or it is unknown. */
    private static JsonObject warehouseById(StubServer server, String warehouseId) throws StubServer.ApiError {
        if (warehouseId.isEmpty()) {
            throw new StubServer.ApiError("1", "请选择仓库");
        }
        JsonObject warehouse = Methods.find(server.table("warehouses"), "warehouseId", warehouseId);
        if (warehouse == null) {
            throw new StubServer.ApiError("1", "仓库不存在");
        }
        return warehouse;
    }

    /** The user's account page of the id. */
    private static JsonObject page(StubServer server, JsonObject user, String pageId) throws StubServer.ApiError {
        if (pageId.isEmpty()) {
            throw new StubServer.ApiError("1", "请选择帐页");
        }
        JsonObject page = Methods.find(server.table("storage_accounts"), "accountpage_id", pageId);
        if (page == null) {
            // a stored bill names its page by number (account_page_no), as the modify screens send it
            page = Methods.find(server.table("storage_accounts"), "accountpage_number", pageId);
        }
        JsonObject account = page == null ? null : Methods.find(server.table("warehouse_accounts"), "warehouseSysPk", Methods.str(page, "warehouseSysPk"));
        if (account == null || !Methods.str(user, "party_id").equals(Methods.str(account, "party_id"))) {
            throw new StubServer.ApiError("1", "帐页不存在");
        }
        return page;
    }

    /**
     * The account page a goods line is issued from: the one it names (account_page_no), or, for a
     * docking bill that names none, the page of its owner (warehouse_sys_pk) in the warehouse with the
     * goods it describes.
     */
    private static JsonObject pageOf(StubServer server, JsonObject user, JsonObject warehouse, JsonObject good) throws StubServer.ApiError {
        String pageId = Methods.str(good, "account_page_no");
        if (!pageId.isEmpty()) {
            JsonObject page = page(server, user, pageId);
            if (!Methods.str(warehouse, "partyId").equals(Methods.str(page, "party_id"))) {
                throw new StubServer.ApiError("1", "物资不在所选仓库");
            }
            return page;
        }
        String sysPk = Methods.str(good, "warehouse_sys_pk");
        JsonObject account = Methods.find(server.table("warehouse_accounts"), "warehouseSysPk", sysPk);
        if (account == null || !Methods.str(user, "party_id").equals(Methods.str(account, "party_id"))
                || !Methods.str(warehouse, "partyId").equals(Methods.str(account, "warehousePartyId"))) {
            throw new StubServer.ApiError("1", "请选择货主");
        }
        String[][] fields = {{"product_name", "supplies"}, {"norms1", "norm_one"}, {"norms2", "norm_two"}, {"norms3", "norm_three"},
                {"material", "material"}, {"production", "production_place"}, {"meterage_mode", "measure_way"}, {"management", "manage_way"}};
        for (JsonElement element : server.table("storage_accounts")) {
            JsonObject page = element.getAsJsonObject();
            boolean same = sysPk.equals(Methods.str(page, "warehouseSysPk"));
            for (String[] field : fields) {
                same = same && Methods.str(good, field[0]).equals(Methods.str(page, field[1]));
            }
            if (same) {
                return page;
            }
        }
        throw new StubServer.ApiError("1", "货主账户下没有此物资");
    }

    /** The pieces that standing bills hold. */
    private static Set<String> heldPieces(StubServer server) {
        Set<String> held = new HashSet<>();
        for (JsonElement element : server.table("elec_bills")) {
            JsonObject bill = element.getAsJsonObject();
            if (!RELEASED.contains(Methods.str(bill, "bill_status"))) {
                for (String pk : Methods.str(bill, "entity_pks").split(",")) {
                    if (!pk.isEmpty()) {
                        held.add(pk);
                    }
                }
            }
        }
        return held;
    }

    /** The stored row of one goods line of a bill. */
    private static JsonObject bill(StubServer server, JsonObject user, JsonObject warehouse, JsonObject page, JsonObject params,
                                   JsonObject line, double quantity) {
        JsonObject account = Methods.find(server.table("warehouse_accounts"), "warehouseSysPk", Methods.str(page, "warehouseSysPk"));
        int number = server.table("elec_bills").size() + 1;
        String id;
        do {
            id = String.format(Locale.ROOT, "EB%06d", number++);
        } while (Methods.find(server.table("elec_bills"), "bill_id", id) != null);
        List<String> auditIds = new ArrayList<>();
        List<String> auditNames = new ArrayList<>();
        for (JsonElement auditor : params.getAsJsonArray("audit_user")) {
            auditIds.add(Methods.str(auditor.getAsJsonObject(), "user_login_id"));
            auditNames.add(Methods.str(auditor.getAsJsonObject(), "name"));
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("bill_id", id);
        bill.addProperty("old_bill_id", "");
        bill.addProperty("seller_party_id", Methods.str(user, "party_id"));
        bill.addProperty("warehouse_party_id", Methods.str(warehouse, "partyId"));
        bill.addProperty("warehouse_id", Methods.str(warehouse, "warehouseId"));
        bill.addProperty("warehouse_name", Methods.str(warehouse, "warehouseName"));
        bill.addProperty("delivery_bill_type", "对接出库".equals(Methods.str(params, "out_way")) ? "对接" : "提货");
        bill.addProperty("product_name", Methods.str(page, "supplies"));
        bill.addProperty("norms1", Methods.str(page, "norm_one"));
        bill.addProperty("norms2", Methods.str(page, "norm_two"));
        bill.addProperty("norms3", Methods.str(page, "norm_three"));
        bill.addProperty("material", Methods.str(page, "material"));
        bill.addProperty("production", Methods.str(page, "production_place"));
        bill.addProperty("meterage_mode", Methods.str(page, "measure_way"));
        bill.addProperty("management", Methods.str(page, "manage_way"));
        bill.addProperty("warehouse_sys_pk", Methods.str(page, "warehouseSysPk"));
        bill.addProperty("account_id", Methods.str(account, "accountId"));
        bill.addProperty("account_page_no", Methods.str(page, "accountpage_number"));
        bill.addProperty("bill_no", Methods.str(line, "bill_no"));
        bill.addProperty("cargo_owner", Methods.str(account, "cargoOwner"));
        bill.addProperty("out_way", orLine(params, line, "out_way"));
        bill.addProperty("settle_way", Methods.str(params, "settle_way"));
        bill.addProperty("delivery_unit_name", orLine(params, line, "delivery_unit_name"));
        bill.addProperty("pre_number", Methods.str(line, "pre_number"));
        bill.addProperty("pre_quantity", weight(quantity));
        bill.addProperty("limit_weight", Methods.str(line, "limit_weight"));
        bill.addProperty("delivery_pwd", "");
        bill.addProperty("telphone", orLine(params, line, "telphone"));
        bill.addProperty("car_ship_number", Methods.str(line, "car_ship_number"));
        bill.addProperty("entity_pks", Methods.str(line, "entity_pks"));
        bill.addProperty("delivery_car_id", Methods.str(params, "delivery_car_id"));
        bill.addProperty("billing_user_name", Methods.str(user, "user_name"));
        bill.addProperty("billing_time", LocalDateTime.now().format(TIME));
        bill.addProperty("bill_status", "WA");
        bill.addProperty("bill_expiration_time", Methods.str(params, "bill_expiration_time"));
        bill.addProperty("bill_remark", Methods.str(params, "bill_remark"));
        bill.addProperty("audit_user_id", String.join(",", auditIds));
        bill.addProperty("audit_user_name", String.join(",", auditNames));
        bill.addProperty("real_quantity", "0");
        bill.addProperty("add_delivery_car_id", "");
        for (String records : new String[]{"opreatRecords", "exchangeRecords", "deliveryRecords", "settleRecords"}) {
            bill.add(records, new JsonArray());
        }
        JsonObject record = new JsonObject();
        record.addProperty("recordId", "R" + System.nanoTime());
        record.addProperty("opreatType", "ADD");
        record.addProperty("content", "提单开票");
        record.addProperty("createdUser", Methods.str(user, "user_name"));
        record.addProperty("created_stamp", Methods.str(bill, "billing_time"));
        bill.getAsJsonArray("opreatRecords").add(record);
        return bill;
    }

    private static double number(JsonObject row, String field) {
        String value = Methods.str(row, field);
        try {
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String weight(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }

    /** A bill field of the request, or of its goods line where the request leaves it out (the old form's lines). */
    private static String orLine(JsonObject params, JsonObject line, String field) {
        return Methods.str(params, field).isEmpty() ? Methods.str(line, field) : Methods.str(params, field);
    }

    /** Whether every goods line of the request names the field. */
    private static boolean everyLineHas(JsonObject params, String field) {
        JsonArray goods = params.has("goods") && params.get("goods").isJsonArray() ? params.getAsJsonArray("goods") : new JsonArray();
        for (JsonElement good : goods) {
            JsonObject g = good.getAsJsonObject();
            JsonArray lines = g.has("bills") && g.get("bills").isJsonArray() ? g.getAsJsonArray("bills") : new JsonArray();
            if (lines.size() == 0 || Methods.str(lines.get(0).getAsJsonObject(), field).isEmpty()) {
                return false;
            }
        }
        return goods.size() > 0;
    }
}
