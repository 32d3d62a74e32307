package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Changes to a stored electronic bill (the elec_bills table of the bill methods): updateElecBill,
 * the modify form's fields, while the bill is still open to change (NP, WC, WE); updateElecBillCar,
 * the supplementary cars, once the bill is out (FE, WE, PE). The bill's details then show the
 * change; a bill in any other state is refused.
 */
final class ModifyBillMethods {
    /** The fields of the modify form, as the app sends them and the bill's details read them. */
    static final String[] FORM_FIELDS = {"bill_no", "out_way", "delivery_unit_name", "pre_number", "pre_quantity",
            "limit_weight", "telphone", "delivery_car_id", "bill_expiration_time", "bill_remark"};
    static final String[] MODIFY_STATES = {"NP", "WC", "WE"};
    static final String[] CAR_STATES = {"FE", "WE", "PE"};

    private ModifyBillMethods() {
    }

    static void register(StubServer server) {
        server.on("updateElecBill", "电子提单修改成功", params -> {
            JsonObject bill = bill(server, params, MODIFY_STATES);
            if (Methods.str(params, "delivery_unit_name").isEmpty()) {
                throw new StubServer.ApiError("1", "提货单位不能为空");
            }
            double quantity;
            try {
                quantity = Double.parseDouble(Methods.str(params, "pre_quantity"));
            } catch (NumberFormatException e) {
                quantity = 0;
            }
            if (quantity <= 0) {
                throw new StubServer.ApiError("1", "预提重量须大于0");
            }
            for (String field : FORM_FIELDS) {
                if (params.has(field) && !params.get(field).isJsonNull()) {
                    bill.addProperty(field, Methods.str(params, field));
                }
            }
            auditors(bill, params);
            return null;
        });

        server.on("updateElecBillCar", "补录车号成功", params -> {
            JsonObject bill = bill(server, params, CAR_STATES);
            String cars = Methods.str(params, "add_delivery_car_id").trim();
            if (cars.isEmpty()) {
                throw new StubServer.ApiError("1", "补录车号不能为空");
            }
            bill.addProperty("add_delivery_car_id", cars);
            auditors(bill, params);
            return null;
        });
    }

    /** The bill named by bill_id that the user's party issued, refused unless its state is one of the given ones. */
    private static JsonObject bill(StubServer server, JsonObject params, String[] states) throws StubServer.ApiError {
        JsonObject user = server.userOf(params);
        JsonObject bill = Methods.find(server.table("elec_bills"), "bill_id", Methods.str(params, "bill_id"));
        if (bill == null || !Methods.str(user, "party_id").equals(Methods.str(bill, "seller_party_id"))) {
            throw new StubServer.ApiError("1", "电子提单不存在");
        }
        String state = Methods.str(bill, "bill_status");
        for (String allowed : states) {
            if (allowed.equals(state)) {
                return bill;
            }
        }
        throw new StubServer.ApiError("1", "电子提单当前状态不允许修改");
    }

    /** The auditors picked on the form, when it sends some, as the bill's audit user ids and names. */
    private static void auditors(JsonObject bill, JsonObject params) {
        JsonElement users = params.get("audit_user");
        if (users == null || !users.isJsonArray() || users.getAsJsonArray().size() == 0) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (JsonElement user : (JsonArray) users) {
            ids.append(ids.length() == 0 ? "" : ",").append(Methods.str(user.getAsJsonObject(), "user_login_id"));
            names.append(names.length() == 0 ? "" : ",").append(Methods.str(user.getAsJsonObject(), "name"));
        }
        bill.addProperty("audit_user_id", ids.toString());
        bill.addProperty("audit_user_name", names.toString());
    }
}
