package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Warehouse queries: the warehouses a user holds accounts in, the accounts (one a cargo owner), the
 * account pages (storage accounts, the stock of one kind of goods of an account), the in-storage
 * records (stock bills) and their steel pieces. Tables: warehouses, warehouse_accounts (party_id is
 * the owning user's party), storage_accounts and in_storage_records (party_id is the warehouse,
 * warehouseSysPk the account), steel_records (one piece of a stock bill; it takes the goods of its
 * bill). A user sees only rows of the accounts of their own party.
 * Times in the seed are written "D-n hh:mm:ss", n days before the day the server starts, so that
 * the screens' default ranges (today, this week...) find records.
 */
final class WarehouseMethods {
    private WarehouseMethods() {
    }

    private static final Pattern DAYS_AGO = Pattern.compile("D-(\\d+) (.*)");
    /** The status codes of getInStorageRecord, getFeederRecord and getChildPageRecord, and the status texts stored (and shown). */
    private static final Map<String, String> STATUS = Map.of("0", "验收中", "1", "待上账", "2", "已上账");
    /** Fields of a stock bill that its pieces show as theirs (piece field = bill field). */
    private static final String[][] BILL_FIELDS = {{"party_id", "party_id"}, {"customer_id", "customId"},
            {"accountpage_id", "accountpage_id"}, {"stock_bill_no", "stock_bill_no"}, {"supplies", "supplies"},
            {"material", "material"}, {"norm_one", "norm_one"}, {"norm_two", "norm_two"}, {"norm_three", "norm_three"},
            {"production_place", "production_place"}, {"manage_way", "manage_way"}, {"measure_way", "measure_way"},
            {"in_way", "in_way"}, {"identify_status", "identify_status"}, {"ship_no", "tranship_no"},
            {"storageroom_area_name", "storageroom_area_name"}, {"storageroom_name", "storageroom_name"},
            {"in_account_time", "account_time"}, {"account_time", "account_time"}};

    static void register(StubServer server) {
        for (String table : new String[]{"storage_accounts", "in_storage_records"}) {
            datesFromToday(server.table(table));
        }

        // the warehouses the user holds accounts in (PageResult's list)
        server.on("getOwnStorage", params -> {
            String party = Methods.str(server.userOf(params), "party_id");
            Set<String> partyIds = new LinkedHashSet<>();
            for (JsonElement row : server.table("warehouse_accounts")) {
                if (party.equals(Methods.str(row.getAsJsonObject(), "party_id"))) {
                    partyIds.add(Methods.str(row.getAsJsonObject(), "warehousePartyId"));
                }
            }
            JsonArray found = new JsonArray();
            for (String partyId : partyIds) {
                found.add(Methods.find(server.table("warehouses"), "partyId", partyId));
            }
            return Methods.page(found, all(found));
        });

        // the user's accounts (cargo owners) in one warehouse
        server.on("getOwnWhouseAccount", params -> {
            JsonObject user = server.userOf(params);
            JsonObject warehouse = warehouse(server, Methods.str(params, "warehousePartyId"));
            JsonArray found = new JsonArray();
            for (JsonObject account : accounts(server, user, Methods.str(warehouse, "partyId"))) {
                JsonObject row = account.deepCopy();
                row.remove("party_id");
                row.addProperty("wareHousePartyName", Methods.str(warehouse, "warehouseName"));
                found.add(row);
            }
            return Methods.page(found, all(found));
        });

        // account pages (account book, stock list): side panel filters, paging, and the totals of all matches
        server.on("getPageStorageRecord", params -> {
            JsonArray found = storage(server, params);
            JsonObject detail = pageOf(found, params);
            detail.addProperty("totalWeight", sum(found, "sum_weight"));
            detail.addProperty("totalAvailable", sum(found, "available_weight"));
            detail.addProperty("totalTicket", sum(found, "ticket_weight"));
            detail.addProperty("totalUp", sum(found, "up_weight"));
            detail.addProperty("totalLock", sum(found, "lock_weight"));
            return detail;
        });

        // stock: the same account pages, with their total weight
        server.on("getStorageRecord", params -> {
            JsonArray found = storage(server, params);
            JsonObject detail = pageOf(found, params);
            detail.addProperty("totalWeight", sum(found, "sum_weight"));
            return detail;
        });

        // the pieces on one account page
        server.on("getSteelEntityRecord", params -> {
            JsonObject user = server.userOf(params);
            String pageId = Methods.str(params, "accountpage_id");
            if (pageId.isEmpty()) {
                throw new StubServer.ApiError("1", "请选择帐页");
            }
            JsonObject page = Methods.find(server.table("storage_accounts"), "accountpage_id", pageId);
            if (page == null || !owns(server, user, page) || !Methods.matches(page, params, "party_id")
                    || !Methods.matches(page, params, "customer_id")) {
                throw new StubServer.ApiError("1", "帐页不存在");
            }
            return pageOf(pieces(server, "accountpage_id", pageId), params);
        });

        // in-storage records: time range (of record_time), status, side panel filters, vehicle; totals booked
        // and still to book
        server.on("getInStorageRecord", params -> {
            JsonObject user = server.userOf(params);
            Set<String> sysPks = sysPks(server, user, params);
            String wanted = statusText(params);
            String begin = Methods.str(params, "begintime");
            String end = Methods.str(params, "endtime");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : server.table("in_storage_records")) {
                JsonObject row = element.getAsJsonObject();
                String time = Methods.str(row, "record_time");
                if (sysPks.contains(Methods.str(row, "warehouseSysPk"))
                        && (wanted.isEmpty() || wanted.equals(Methods.str(row, "status")))
                        && (begin.isEmpty() || time.compareTo(begin) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0)
                        && like(row, params, "supplies", "production_place", "in_way", "material", "norm_one", "norm_two",
                        "norm_three", "tranship_no", "measure_way")) {
                    rows.add(row);
                }
            }
            // latest first
            rows.sort((a, b) -> Methods.str(b, "record_time").compareTo(Methods.str(a, "record_time")));
            JsonArray found = new JsonArray();
            double booked = 0;
            double waiting = 0;
            for (JsonObject row : rows) {
                found.add(row);
                booked += number(row, "sum_account_weight");
                if (!"已上账".equals(Methods.str(row, "status"))) {
                    waiting += number(row, "sum_weight");
                }
            }
            JsonObject detail = pageOf(found, params);
            detail.addProperty("hasAccountQuantity", String.format(Locale.ROOT, "%.3f", booked));
            detail.addProperty("watitAccountQuantity", String.format(Locale.ROOT, "%.3f", waiting));
            return detail;
        });

        // the pieces of one stock bill
        server.on("getInStoreSteelDeatil", params -> {
            JsonObject user = server.userOf(params);
            String billId = Methods.str(params, "stock_bill_id");
            if (billId.isEmpty()) {
                throw new StubServer.ApiError("1", "请选择入库单");
            }
            JsonObject bill = Methods.find(server.table("in_storage_records"), "stock_bill_id", billId);
            if (bill == null || !owns(server, user, bill) || !Methods.matches(bill, params, "party_id")) {
                throw new StubServer.ApiError("1", "入库单不存在");
            }
            return pageOf(pieces(server, "stock_bill_id", billId), params);
        });
    }

    /** "D-n hh:mm:ss" values of the rows' fields become dates n days before today (lists and objects are left as they are). */
    static void datesFromToday(JsonArray rows) {
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            for (String field : new ArrayList<>(row.keySet())) {
                if (!row.get(field).isJsonPrimitive()) {
                    continue;
                }
                Matcher m = DAYS_AGO.matcher(Methods.str(row, field));
                if (m.matches()) {
                    row.addProperty(field, LocalDate.now().minusDays(Integer.parseInt(m.group(1))) + " " + m.group(2));
                }
            }
        }
    }

    /** Params that put all rows on one page. */
    private static JsonObject all(JsonArray rows) {
        JsonObject params = new JsonObject();
        params.addProperty("pageSize", Math.max(1, rows.size()));
        return params;
    }

    /** The warehouse of the partyId; an error when none is chosen or it is unknown. */
    static JsonObject warehouse(StubServer server, String partyId) throws StubServer.ApiError {
        if (partyId.isEmpty()) {
            throw new StubServer.ApiError("1", "请选择仓库");
        }
        JsonObject warehouse = Methods.find(server.table("warehouses"), "partyId", partyId);
        if (warehouse == null) {
            throw new StubServer.ApiError("1", "仓库不存在");
        }
        return warehouse;
    }

    /** The user's accounts in the warehouse. */
    private static List<JsonObject> accounts(StubServer server, JsonObject user, String warehousePartyId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : server.table("warehouse_accounts")) {
            JsonObject account = row.getAsJsonObject();
            if (Methods.str(user, "party_id").equals(Methods.str(account, "party_id"))
                    && warehousePartyId.equals(Methods.str(account, "warehousePartyId"))) {
                found.add(account);
            }
        }
        return found;
    }

    /**
     * The accounts (warehouseSysPk) a query covers: the user's accounts in the warehouse party_id, or
     * the one of them that customers names.
     */
    static Set<String> sysPks(StubServer server, JsonObject user, JsonObject params) throws StubServer.ApiError {
        JsonObject warehouse = warehouse(server, Methods.str(params, "party_id"));
        Set<String> found = new LinkedHashSet<>();
        for (JsonObject account : accounts(server, user, Methods.str(warehouse, "partyId"))) {
            found.add(Methods.str(account, "warehouseSysPk"));
        }
        String customers = Methods.str(params, "customers");
        if (!customers.isEmpty()) {
            if (!found.contains(customers)) {
                throw new StubServer.ApiError("1", "货主账户不存在");
            }
            found.retainAll(Set.of(customers));
        }
        return found;
    }

    /** Whether the row (an account page or a stock bill) is on one of the user's accounts. */
    static boolean owns(StubServer server, JsonObject user, JsonObject row) {
        JsonObject account = Methods.find(server.table("warehouse_accounts"), "warehouseSysPk", Methods.str(row, "warehouseSysPk"));
        return account != null && Methods.str(user, "party_id").equals(Methods.str(account, "party_id"));
    }

    /** The user's account pages of the query's warehouse and owner that pass the side panel's filters. */
    private static JsonArray storage(StubServer server, JsonObject params) throws StubServer.ApiError {
        Set<String> sysPks = sysPks(server, server.userOf(params), params);
        JsonArray found = new JsonArray();
        for (JsonElement element : server.table("storage_accounts")) {
            JsonObject row = element.getAsJsonObject();
            if (sysPks.contains(Methods.str(row, "warehouseSysPk"))
                    && like(row, params, "manage_way", "material", "measure_way", "supplies", "production_place",
                    "norm_one", "norm_two", "norm_three")) {
                found.add(row);
            }
        }
        return found;
    }

    /** The pieces whose stock bill has the value in the field, each with its bill's goods. */
    private static JsonArray pieces(StubServer server, String billField, String value) {
        Map<String, JsonObject> bills = new HashMap<>();
        for (JsonElement element : server.table("in_storage_records")) {
            JsonObject bill = element.getAsJsonObject();
            if (value.equals(Methods.str(bill, billField))) {
                bills.put(Methods.str(bill, "stock_bill_id"), bill);
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : server.table("steel_records")) {
            JsonObject bill = bills.get(Methods.str(element.getAsJsonObject(), "stock_bill_id"));
            if (bill != null) {
                JsonObject piece = element.getAsJsonObject().deepCopy();
                for (String[] field : BILL_FIELDS) {
                    piece.add(field[0], bill.get(field[1]));
                }
                found.add(piece);
            }
        }
        return found;
    }

    /** A typed filter: empty, or contained in the row's field. */
    /** The query's status as the text the rows store: a code becomes its text, a text stays. */
    static String statusText(JsonObject params) {
        String status = Methods.str(params, "status");
        return STATUS.getOrDefault(status, status);
    }

    static boolean like(JsonObject row, JsonObject params, String... names) {
        for (String name : names) {
            if (!Methods.str(row, name).contains(Methods.str(params, name))) {
                return false;
            }
        }
        return true;
    }

    static double number(JsonObject row, String field) {
        String value = Methods.str(row, field);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    static String sum(JsonArray rows, String field) {
        double total = 0;
        for (JsonElement row : rows) {
            total += number(row.getAsJsonObject(), field);
        }
        return String.format(Locale.ROOT, "%.3f", total);
    }

    /** One page of rows as these screens read it: page, page_size, total, totalPage and items. */
    static JsonObject pageOf(JsonArray rows, JsonObject params) {
        int size = Math.max(1, Methods.intParam(params, 20, "page_size", "pageSize"));
        int current = Math.max(1, Methods.intParam(params, 1, "page"));
        JsonArray items = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            items.add(rows.get(i));
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("page", current);
        detail.addProperty("page_size", size);
        detail.addProperty("total", rows.size());
        detail.addProperty("totalPage", (rows.size() + size - 1) / size);
        detail.add("items", items);
        return detail;
    }
}
