package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The start and the shell: the base data of a warehouse (the options of the query screens' side
 * panels, taken from the warehouse's own records), the channel catalog (apps, in two groups) and
 * each user's own channels (my_apps), guide prices, trade dynamics, unread letters, the version
 * check (app_versions) and the download of the APK that it names.
 */
final class ShellMethods {
    /** The record fields that the side panels offer, each a base type named as the field. */
    static final String[] BASE_TYPES = {"supplies", "material", "production_place", "norm_one", "norm_two", "norm_three",
            "manage_way", "measure_way", "in_way", "out_way", "transport_way", "start_station", "status"};

    private ShellMethods() {
    }

    static void register(StubServer server) {
        // the distinct values of each base type over the warehouse's records; baseTypes null when the
        // app already holds this version
        server.on("getBaseData", params -> {
            server.userOf(params);
            String party = Methods.str(params, "party_id");
            JsonArray baseTypes = new JsonArray();
            for (String type : BASE_TYPES) {
                Set<String> values = new LinkedHashSet<>();
                for (String table : server.db.keySet()) {
                    for (JsonElement row : server.table(table)) {
                        if (row.isJsonObject() && party.equals(Methods.str(row.getAsJsonObject(), "party_id"))
                                && !Methods.str(row.getAsJsonObject(), type).isEmpty()) {
                            values.add(Methods.str(row.getAsJsonObject(), type));
                        }
                    }
                }
                if (!values.isEmpty()) {
                    JsonArray types = new JsonArray();
                    for (String value : values) {
                        JsonObject item = new JsonObject();
                        item.addProperty("code", value);
                        item.addProperty("mnemonic", "");
                        item.addProperty("name", value);
                        types.add(item);
                    }
                    JsonObject baseType = new JsonObject();
                    baseType.addProperty("typeName", type);
                    baseType.add("types", types);
                    baseTypes.add(baseType);
                }
            }
            String version = Integer.toHexString(baseTypes.toString().hashCode());
            JsonObject detail = new JsonObject();
            detail.addProperty("version", version);
            detail.add("baseTypes", version.equals(Methods.str(params, "version")) ? null : baseTypes);
            return detail;
        });

        // the catalog in its two groups, each app with its group's childList
        server.on("getAppList", params -> {
            JsonObject detail = new JsonObject();
            for (JsonElement element : server.table("app_groups")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                JsonArray children = new JsonArray();
                for (JsonElement app : server.table("apps")) {
                    if (Methods.matches(app.getAsJsonObject(), group, "group")) {
                        children.add(app);
                    }
                }
                group.add("childList", children);
                detail.add(Methods.str(group, "group"), group);
            }
            return detail;
        });

        // the user's own channels in the order saved, or the catalog's shown ones until the user saves
        server.on("getMyAppsList", params -> {
            JsonObject mine = Methods.find(server.table("my_apps"), "user_login_id", Methods.str(server.userOf(params), "user_login_id"));
            JsonArray found = new JsonArray();
            if (mine == null) {
                for (JsonElement app : server.table("apps")) {
                    if ("1".equals(Methods.str(app.getAsJsonObject(), "show"))) {
                        found.add(app);
                    }
                }
            } else {
                for (JsonElement menu : mine.getAsJsonArray("menus")) {
                    JsonObject app = Methods.find(server.table("apps"), "permission_id", menu.getAsString());
                    if (app != null) {
                        found.add(app);
                    }
                }
            }
            return Methods.page(found, all(found));
        });

        server.on("insertByBatch", "保存成功", params -> {
            String login = Methods.str(server.userOf(params), "user_login_id");
            JsonArray myApps = server.table("my_apps");
            myApps.remove(Methods.find(myApps, "user_login_id", login));
            JsonObject mine = new JsonObject();
            mine.addProperty("user_login_id", login);
            mine.add("menus", params.has("menus") ? params.getAsJsonArray("menus") : new JsonArray());
            myApps.add(mine);
            return null;
        });

        server.on("getGuidePriceList", params -> Methods.page(server.table("guide_prices"), paging(params)));

        server.on("tradeDynamic", params -> Methods.page(server.table("trade_dynamics"), paging(params)));

        // how many of the user's letters are unread, as text
        server.on("countStationLetterByUserId", params -> {
            String login = Methods.str(server.userOf(params), "user_login_id");
            int unread = 0;
            for (JsonElement letter : server.table("station_letters")) {
                if (login.equals(Methods.str(letter.getAsJsonObject(), "recive_user_id"))
                        && "0".equals(Methods.str(letter.getAsJsonObject(), "status"))) {
                    unread++;
                }
            }
            return new com.google.gson.JsonPrimitive(String.valueOf(unread));
        });

        // the newest version: update "1" when it is newer than the app's versionCode
        server.on("checkVersion", params -> {
            JsonObject newest = null;
            for (JsonElement row : server.table("app_versions")) {
                if (newest == null || code(row.getAsJsonObject()) > code(newest)) {
                    newest = row.getAsJsonObject();
                }
            }
            if (newest == null) {
                throw new StubServer.ApiError("1", "没有版本信息");
            }
            JsonObject detail = newest.deepCopy();
            detail.remove("file");
            detail.addProperty("update", code(newest) > Methods.intParam(params, 0, "versionCode") ? "1" : "0");
            return detail;
        });
    }

    private static int code(JsonObject version) {
        return Integer.parseInt(Methods.str(version, "versionCode"));
    }

    /** The paging the app sends nested in "page" ({"currentPage","pageSize"}), or the params themselves. */
    private static JsonObject paging(JsonObject params) {
        return params.has("page") && params.get("page").isJsonObject() ? params.getAsJsonObject("page") : params;
    }

    private static JsonObject all(JsonArray rows) {
        JsonObject params = new JsonObject();
        params.addProperty("pageSize", Math.max(1, rows.size()));
        return params;
    }

    /** GET /apk/<name>: the file of the app_versions row whose url names it. */
    static void download(StubServer server, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath();
        JsonObject version = null;
        for (JsonElement row : server.table("app_versions")) {
            if (Methods.str(row.getAsJsonObject(), "url").endsWith(name)) {
                version = row.getAsJsonObject();
            }
        }
        byte[] bytes = version == null ? null : Files.readAllBytes(Paths.get(Methods.str(version, "file")));
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }
}
