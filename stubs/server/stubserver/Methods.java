package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's methods, one class an area, and the helpers they share: reading params, filtering
 * and paging rows into the app's PageResult ({"page":{...},"list":[...]}).
 */
final class Methods {
    private Methods() {
    }

    static void register(StubServer server) {
        AdvertMethods.register(server);
        AccountMethods.register(server);
        WarehouseMethods.register(server);
        OutBankMethods.register(server);
        StorageBillMethods.register(server);
        ForecastMethods.register(server);
        StatisticsMethods.register(server);
        ShellMethods.register(server);
        ElecBillMethods.register(server);
        BalanceMethods.register(server);
        OpenBillMethods.register(server);
        ModifyBillMethods.register(server);
        MyCenterMethods.register(server);
    }

    /** A param as text, "" when it is missing or null. */
    static String str(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The first row whose field has the value, or null. */
    static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            if (value.equals(str(row.getAsJsonObject(), field))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Rows whose field equals the param, or all of them when the param is empty. */
    static boolean matches(JsonObject row, JsonObject params, String name) {
        String wanted = str(params, name);
        return wanted.isEmpty() || wanted.equals(str(row, name));
    }

    static int intParam(JsonObject params, int fallback, String... names) {
        for (String name : names) {
            String value = str(params, name);
            if (!value.isEmpty()) {
                return Integer.parseInt(value);
            }
        }
        return fallback;
    }

    /** One page of rows, as PageResult: page numbers from 1, page size from the params or 10. */
    static JsonObject page(JsonArray rows, JsonObject params) {
        int size = Math.max(1, intParam(params, 10, "pageSize", "page_size"));
        int current = Math.max(1, intParam(params, 1, "page", "currentPage"));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(rows.size(), current * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageSize", size);
        page.addProperty("totalRecord", rows.size());
        page.addProperty("totalPage", (rows.size() + size - 1) / size);
        page.addProperty("currentPage", current);
        JsonObject result = new JsonObject();
        result.add("page", page);
        result.add("list", list);
        return result;
    }
}
