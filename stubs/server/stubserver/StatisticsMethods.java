package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Market and statistics (my steel, my ETA), computed from the user's own accounts: the stock is the
 * weight of their account pages (storage_accounts), the steel that came in is their stock bills
 * (in_storage_records, by record_time), the steel that went out is steel_out_records (out_time).
 * A warehouse is told by its partyId (storageId) and shown by its warehouseName (storageName); a
 * kind of steel by its supplies. Periods are startTime..endTime ("yyyy-MM-dd HH:mm:ss").
 */
final class StatisticsMethods {
    private StatisticsMethods() {
    }

    static void register(StubServer server) {
        WarehouseMethods.datesFromToday(server.table("steel_out_records"));

        // my steel: the total in stock, by kind of steel and by warehouse
        server.on("getSteelSelfInfo", params -> {
            JsonArray pages = stock(server, params, "", "");
            JsonObject detail = new JsonObject();
            detail.addProperty("totalQuantity", WarehouseMethods.sum(pages, "sum_weight"));
            detail.add("steelInfos", totals(pages, "supplies", server));
            detail.add("storageInfos", totals(pages, "party_id", server));
            return detail;
        });

        // the warehouses that hold one kind of steel, and how much each
        server.on("getStorageBelongSteel", params -> {
            JsonArray found = new JsonArray();
            for (JsonElement storage : totals(stock(server, params, "", Methods.str(params, "supplies")), "party_id", server)) {
                JsonObject item = new JsonObject();
                item.add("storage", storage);
                found.add(item);
            }
            JsonObject detail = new JsonObject();
            detail.add("storageInfos", found);
            return detail;
        });

        // the kinds of steel in one warehouse, and how much of each
        server.on("getSteelBelongStorage", params -> {
            JsonObject detail = new JsonObject();
            detail.add("steelInfos", totals(stock(server, params, Methods.str(params, "storageId"), ""), "supplies", server));
            return detail;
        });

        // the goods of one kind of steel in one warehouse (PageResult; page: {currentPage, pageSize})
        server.on("getSteelDeatil", params -> {
            JsonArray pages = stock(server, params, Methods.str(params, "storageId"), Methods.str(params, "supplies"));
            Map<String, JsonObject> goods = new LinkedHashMap<>();
            for (JsonElement element : pages) {
                JsonObject row = goods(goods, element.getAsJsonObject(), "outsum_weight");
                add(row, "outsum_weight", WarehouseMethods.number(element.getAsJsonObject(), "sum_weight"));
            }
            return Methods.page(values(goods), pageParams(params));
        });

        // my ETA: what came in and went out in the period, by kind of steel and by warehouse
        server.on("getBenefitSelfInfo", params -> benefit(server, params, "", ""));

        // the same for one warehouse (its kinds of steel) and for one kind of steel (its warehouses)
        server.on("getInOutBelongStorage", params -> benefit(server, params, Methods.str(params, "storageId"), ""));
        server.on("getInOutBelongSteel", params -> benefit(server, params, "", Methods.str(params, "supplies")));

        // the goods of one kind of steel that came in and went out of one warehouse in the period
        server.on("getInOutDetail", params -> {
            Map<String, JsonObject> goods = new LinkedHashMap<>();
            for (JsonObject row : moves(server, params, Methods.str(params, "storageId"), Methods.str(params, "supplies"))) {
                JsonObject item = goods(goods, row, "insum_weight", "outsum_weight");
                add(item, row.has("out_weight") ? "outsum_weight" : "insum_weight", weight(row));
            }
            JsonObject detail = new JsonObject();
            detail.add("details", Methods.page(values(goods), pageParams(params)).get("list"));
            return detail;
        });
    }

    /** The user's account pages, of the warehouse and the kind of steel when they are given. */
    private static JsonArray stock(StubServer server, JsonObject params, String storageId, String supplies) throws StubServer.ApiError {
        Set<String> sysPks = sysPks(server, params);
        JsonArray found = new JsonArray();
        for (JsonElement element : server.table("storage_accounts")) {
            JsonObject row = element.getAsJsonObject();
            if (sysPks.contains(Methods.str(row, "warehouseSysPk")) && (storageId.isEmpty() || storageId.equals(Methods.str(row, "party_id")))
                    && (supplies.isEmpty() || supplies.equals(Methods.str(row, "supplies")))) {
                found.add(row);
            }
        }
        return found;
    }

    /** All the accounts (warehouseSysPk) of the user's party. */
    private static Set<String> sysPks(StubServer server, JsonObject params) throws StubServer.ApiError {
        String party = Methods.str(server.userOf(params), "party_id");
        Set<String> found = new LinkedHashSet<>();
        for (JsonElement row : server.table("warehouse_accounts")) {
            if (party.equals(Methods.str(row.getAsJsonObject(), "party_id"))) {
                found.add(Methods.str(row.getAsJsonObject(), "warehouseSysPk"));
            }
        }
        return found;
    }

    /** The stock totals by kind of steel (supplies) or by warehouse (party_id), in the order first met. */
    private static JsonArray totals(JsonArray pages, String by, StubServer server) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement element : pages) {
            JsonObject page = element.getAsJsonObject();
            JsonObject group = groups.computeIfAbsent(Methods.str(page, by), key -> named(server, by, key));
            add(group, "totalQuantity", WarehouseMethods.number(page, "sum_weight"));
        }
        return values(groups);
    }

    /** A group's row: {supplies} or {storageId, storageName}. */
    private static JsonObject named(StubServer server, String by, String key) {
        JsonObject group = new JsonObject();
        if ("supplies".equals(by)) {
            group.addProperty("supplies", key);
        } else {
            group.addProperty("storageId", key);
            group.addProperty("storageName", Methods.str(Methods.find(server.table("warehouses"), "partyId", key), "warehouseName"));
        }
        return group;
    }

    /** The in (stock bills) and out records of the user's accounts in the period, of the warehouse and steel given. */
    private static List<JsonObject> moves(StubServer server, JsonObject params, String storageId, String supplies) throws StubServer.ApiError {
        Set<String> sysPks = sysPks(server, params);
        String start = Methods.str(params, "startTime");
        String end = Methods.str(params, "endTime");
        List<JsonObject> found = new ArrayList<>();
        for (String[] table : new String[][]{{"in_storage_records", "record_time"}, {"steel_out_records", "out_time"}}) {
            for (JsonElement element : server.table(table[0])) {
                JsonObject row = element.getAsJsonObject();
                String time = Methods.str(row, table[1]);
                if (sysPks.contains(Methods.str(row, "warehouseSysPk")) && time.compareTo(start) >= 0 && time.compareTo(end) <= 0
                        && (storageId.isEmpty() || storageId.equals(Methods.str(row, "party_id")))
                        && (supplies.isEmpty() || supplies.equals(Methods.str(row, "supplies")))) {
                    found.add(row);
                }
            }
        }
        return found;
    }

    private static double weight(JsonObject move) {
        return WarehouseMethods.number(move, move.has("out_weight") ? "out_weight" : "sum_weight");
    }

    /** MyEtaEntity: the period's totals in and out, by kind of steel and by warehouse. */
    private static JsonObject benefit(StubServer server, JsonObject params, String storageId, String supplies) throws StubServer.ApiError {
        Map<String, JsonObject> steel = new LinkedHashMap<>();
        Map<String, JsonObject> storages = new LinkedHashMap<>();
        double in = 0;
        double out = 0;
        for (JsonObject row : moves(server, params, storageId, supplies)) {
            boolean isOut = row.has("out_weight");
            JsonObject kind = steel.computeIfAbsent(Methods.str(row, "supplies"),
                    key -> zeros(named(server, "supplies", key), "inQunantity", "outQunantity"));
            JsonObject storage = storages.computeIfAbsent(Methods.str(row, "party_id"),
                    key -> zeros(named(server, "party_id", key), "inQuantity", "outQuantity"));
            add(kind, isOut ? "outQunantity" : "inQunantity", weight(row));
            add(storage, isOut ? "outQuantity" : "inQuantity", weight(row));
            in += isOut ? 0 : weight(row);
            out += isOut ? weight(row) : 0;
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("inQunantity", Double.parseDouble(format(in)));
        detail.addProperty("outQunantity", Double.parseDouble(format(out)));
        detail.add("steelInfos", values(steel));
        detail.add("storageInfos", values(storages));
        return detail;
    }

    /** The row of the goods (norm, material, production place) of a page or record, its weights starting at 0. */
    private static JsonObject goods(Map<String, JsonObject> goods, JsonObject row, String... weights) {
        List<String> parts = new ArrayList<>();
        for (String field : new String[]{"norm_one", "norm_two", "norm_three"}) {
            if (!Methods.str(row, field).isEmpty()) {
                parts.add(Methods.str(row, field));
            }
        }
        String norm = String.join("*", parts);
        return goods.computeIfAbsent(norm + "|" + Methods.str(row, "material") + "|" + Methods.str(row, "production_place"), key -> {
            JsonObject item = new JsonObject();
            item.addProperty("norm", norm);
            item.addProperty("material", Methods.str(row, "material"));
            item.addProperty("production_place", Methods.str(row, "production_place"));
            return zeros(item, weights);
        });
    }

    /** The row with the weights set to 0. */
    private static JsonObject zeros(JsonObject row, String... weights) {
        for (String weight : weights) {
            row.addProperty(weight, format(0));
        }
        return row;
    }

    /** Adds to a weight kept as text with three decimals. */
    private static void add(JsonObject row, String field, double weight) {
        row.addProperty(field, format(WarehouseMethods.number(row, field) + weight));
    }

    private static String format(double weight) {
        return String.format(Locale.ROOT, "%.3f", weight);
    }

    private static JsonArray values(Map<String, JsonObject> rows) {
        JsonArray found = new JsonArray();
        rows.values().forEach(found::add);
        return found;
    }

    /** The paging of a request that sends it as page: {currentPage, pageSize}. */
    private static JsonObject pageParams(JsonObject params) {
        JsonElement page = params.get("page");
        return page != null && page.isJsonObject() ? page.getAsJsonObject() : new JsonObject();
    }
}
