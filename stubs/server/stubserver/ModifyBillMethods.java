package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Set;

/**
 * Changes to a stored electronic bill (elec_bills, the bill methods' store): updateElecBill, the modify
 * form's fields, while the bill is not yet passed or taken back to be changed (WA, NP, WC) or passed and
 * not yet exchanged (WE); updateElecBillCar, the supplementary cars, once the bill is out (WE, PE, FE).
 * A bill in any other state is refused. A changed weight moves between the bill and its account page's
 * available weight; auditors picked on the form send the bill back to audit (WA). The bill's details
 * then show the change.
 */
final class ModifyBillMethods {
    /** The fields of the modify form, as the app sends them and the bill's details read them. */
    static final String[] FORM_FIELDS = {"bill_no", "out_way", "delivery_unit_name", "pre_number", "limit_weight",
            "telphone", "delivery_car_id", "car_ship_number", "bill_expiration_time", "bill_remark"};

    private ModifyBillMethods() {
    }

    static void register(StubServer server) {
        server.on("updateElecBill", "修改成功", params -> {
            JsonObject bill = bill(server, params, "修改", "WA", "NP", "WC", "WE");
            if (Methods.str(params, "delivery_unit_name").isEmpty()) {
                throw new StubServer.ApiError("1", "请填写提货单位");
            }
            double quantity = number(params, "pre_quantity");
            if (quantity <= 0) {
                throw new StubServer.ApiError("1", "请填写预提重量");
            }
            JsonObject page = Methods.find(server.table("storage_accounts"), "accountpage_number", Methods.str(bill, "account_page_no"));
            double change = quantity - number(bill, "pre_quantity");
            if (page != null) {
                if (change > number(page, "available_weight") + 1e-9) {
                    throw new StubServer.ApiError("1", "预提重量超过可开票量");
                }
                page.addProperty("available_weight", weight(number(page, "available_weight") - change));
                page.addProperty("ticket_weight", weight(number(page, "ticket_weight") + change));
            }
            for (String field : FORM_FIELDS) {
                if (params.has(field) && !params.get(field).isJsonNull()) {
                    bill.addProperty(field, Methods.str(params, field));
                }
            }
            bill.addProperty("pre_quantity", weight(quantity));
            JsonElement auditors = params.get("audit_user");
            if (auditors != null && auditors.isJsonArray() && auditors.getAsJsonArray().size() > 0) {
                StringBuilder logins = new StringBuilder();
                for (JsonElement auditor : (JsonArray) auditors) {
                    logins.append(logins.length() == 0 ? "" : ",").append(Methods.str(auditor.getAsJsonObject(), "user_login_id"));
                }
                bill.addProperty("audit_user_id", logins.toString());
                bill.addProperty("audit_user_name", "");
                bill.addProperty("bill_status", "WA");
            }
            return null;
        });

        server.on("updateElecBillCar", "补录成功", params -> {
            JsonObject bill = bill(server, params, "补录车号", "WE", "PE", "FE");
            String cars = Methods.str(params, "add_delivery_car_id").trim();
            if (cars.isEmpty()) {
                throw new StubServer.ApiError("1", "请填写补录车号");
            }
            bill.addProperty("add_delivery_car_id", cars);
            return null;
        });
    }

    /** The request's bill, which the user's party issued, refused unless it is in one of the states. */
    private static JsonObject bill(StubServer server, JsonObject params, String action, String... states) throws StubServer.ApiError {
        JsonObject user = server.userOf(params);
        JsonObject bill = Methods.find(server.table("elec_bills"), "bill_id", Methods.str(params, "bill_id"));
        if (bill == null || !Methods.str(user, "party_id").equals(Methods.str(bill, "seller_party_id"))) {
            throw new StubServer.ApiError("1", "提单不存在");
        }
        if (!Set.of(states).contains(Methods.str(bill, "bill_status"))) {
            throw new StubServer.ApiError("1", "该提单当前状态不能" + action);
        }
        return bill;
    }

    private static double number(JsonObject row, String field) {
        try {
            return Double.parseDouble(Methods.str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String weight(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }
}
