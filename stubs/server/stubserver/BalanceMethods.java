package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/**
 * Balance confirmation: each month the warehouse asks the owner of an account (cargo_owner_id, the
 * account's warehouseSysPk) to confirm the closing balance. balance_confirms holds one record a month
 * and account (confirm_status 未确认, 确认无误 or 确认有误, with the confirmer, time and problem remark);
 * balance_confirm_items the account pages it covers, with their opening, in, out and closing figures.
 * A user sees the records of their own accounts.
 */
final class BalanceMethods {
    private BalanceMethods() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The goods filters of the details, matched as a part of the field. */
    private static final String[] GOODS = {"cargo_name", "norm_one", "norm_two", "norm_three", "material", "measure_way",
            "made_by", "manage_way"};

    static void register(StubServer server) {
        // the records of a warehouse, by owner, month, states (joined by commas), reply, confirmer and time ranges;
        // with the counts of those still wrong or unconfirmed
        server.on("queryBalanceCfmList", params -> {
            JsonObject user = server.userOf(params);
            List<String> states = List.of(Methods.str(params, "confirm_status").split(","));
            JsonArray found = new JsonArray();
            int wrong = 0;
            int unconfirmed = 0;
            for (JsonElement element : server.table("balance_confirms")) {
                JsonObject row = element.getAsJsonObject();
                if (!owns(server, user, row) || !Methods.matches(row, params, "warehouse_party_id")
                        || !Methods.matches(row, params, "cargo_owner_id") || !Methods.matches(row, params, "year_month")) {
                    continue;
                }
                String state = Methods.str(row, "confirm_status");
                wrong += "确认有误".equals(state) ? 1 : 0;
                unconfirmed += "未确认".equals(state) ? 1 : 0;
                if ((states.contains("") || states.contains(state)) && Methods.matches(row, params, "if_reply")
                        && Methods.str(row, "confirm_person").contains(Methods.str(params, "confirm_person"))
                        && within(row, "confirm_time", params, "confirm_start_time", "confirm_end_time")
                        && within(row, "reply_time", params, "reply_start_time", "reply_end_time")) {
                    found.add(row);
                }
            }
            JsonObject paged = Methods.page(found, ElecBillMethods.pageParams(params));
            JsonObject page = paged.getAsJsonObject("page");
            JsonObject detail = new JsonObject();
            detail.add("page", page.get("currentPage"));
            detail.add("total", page.get("totalRecord"));
            detail.add("totalPage", page.get("totalPage"));
            detail.addProperty("wrongCount", wrong);
            detail.addProperty("unconfirmedCount", unconfirmed);
            detail.add("items", paged.get("list"));
            return detail;
        });

        // the account pages of one record, by goods filters, with the totals of the pages found
        server.on("queryBalanceCfmDetails", params -> {
            JsonObject record = record(server, params);
            JsonArray found = new JsonArray();
            for (JsonElement element : server.table("balance_confirm_items")) {
                JsonObject item = element.getAsJsonObject();
                if (Methods.str(record, "id").equals(Methods.str(item, "confirm_record_id")) && goods(item, params)) {
                    found.add(item);
                }
            }
            JsonObject paged = Methods.page(found, ElecBillMethods.pageParams(params));
            JsonObject page = paged.getAsJsonObject("page");
            JsonObject detail = new JsonObject();
            detail.add("total", page.get("totalRecord"));
            detail.add("page", page.get("currentPage"));
            detail.add("page_size", page.get("pageSize"));
            detail.add("totalPage", page.get("totalPage"));
            for (String stage : new String[]{"Before", "In", "Out", "After"}) {
                String field = stage.toLowerCase(Locale.ROOT);
                double weight = 0;
                int num = 0;
                int count = 0;
                for (JsonElement item : found) {
                    weight += Double.parseDouble(Methods.str(item.getAsJsonObject(), field + "_weight"));
                    num += Integer.parseInt(Methods.str(item.getAsJsonObject(), field + "_num"));
                    count += Integer.parseInt(Methods.str(item.getAsJsonObject(), field + "_count"));
                }
                detail.addProperty("total" + stage + "Weight", String.format(Locale.ROOT, "%.3f", weight));
                detail.addProperty("total" + stage + "Num", num);
                detail.addProperty("total" + stage + "Count", count);
            }
            detail.add("items", paged.get("list"));
            return detail;
        });

        // the owner confirms a record still open: if_correct true reports a problem (its remark needed), false finds it right
        server.on("cfmBalance", "确认成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject record = record(server, params);
            if ("确认无误".equals(Methods.str(record, "confirm_status"))) {
                throw new StubServer.ApiError("1", "该记录已确认无误");
            }
            boolean problem = params.has("if_correct") && params.get("if_correct").getAsBoolean();
            if (problem && Methods.str(params, "remark").trim().isEmpty()) {
                throw new StubServer.ApiError("1", "请输入问题描述");
            }
            record.addProperty("confirm_status", problem ? "确认有误" : "确认无误");
            record.addProperty("remark", problem ? Methods.str(params, "remark") : "");
            record.addProperty("confirm_person", Methods.str(user, "user_name"));
            record.addProperty("confirm_time", LocalDateTime.now().format(TIME));
            return null;
        });
    }

    /** Whether the record is on one of the user's accounts. */
    private static boolean owns(StubServer server, JsonObject user, JsonObject record) {
        JsonObject account = Methods.find(server.table("warehouse_accounts"), "warehouseSysPk", Methods.str(record, "cargo_owner_id"));
        return account != null && Methods.str(user, "party_id").equals(Methods.str(account, "party_id"));
    }

    /** The user's record that confirm_record_id names. */
    private static JsonObject record(StubServer server, JsonObject params) throws StubServer.ApiError {
        JsonObject user = server.userOf(params);
        JsonObject record = Methods.find(server.table("balance_confirms"), "id", Methods.str(params, "confirm_record_id"));
        if (record == null || !owns(server, user, record)) {
            throw new StubServer.ApiError("1", "确认记录不存在");
        }
        return record;
    }

    /** The row's time within the range the params give (either end may be empty). */
    private static boolean within(JsonObject row, String field, JsonObject params, String from, String to) {
        String begin = Methods.str(params, from);
        String end = Methods.str(params, to);
        String time = Methods.str(row, field);
        return (begin.isEmpty() || time.compareTo(begin) >= 0) && (end.isEmpty() || !time.isEmpty() && time.compareTo(end) <= 0);
    }

    private static boolean goods(JsonObject item, JsonObject params) {
        for (String name : GOODS) {
            if (!Methods.str(item, name).contains(Methods.str(params, name))) {
                return false;
            }
        }
        return true;
    }
}
