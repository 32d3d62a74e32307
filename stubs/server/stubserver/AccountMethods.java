package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Users and their sessions: login against the stored users, verify codes (kept per phone in
 * verify_codes, as if sent by SMS), registration, password reset, the region list (locations)
 * and the customer's membership application (auth_applies).
 */
final class AccountMethods {
    /** The fields of a membership application, as the app sends and reads them. */
    static final String[] AUTH_FIELDS = {"orgName", "nature", "bus_licence_no", "org_code", "org_tax_code", "legal_name",
            "reg_capital", "fax", "main_buss", "party_address", "org_create_time", "org_link_man", "org_telphone",
            "state", "city", "area", "bank_name", "bank_number", "id_number"};
    private static final Random RANDOM = new Random();

    private AccountMethods() {
    }

    static void register(StubServer server) {
        server.on("login", params -> {
            JsonObject user = Methods.find(server.table("users"), "user_login_id", Methods.str(params, "user_login_id"));
            if (user == null) {
                throw new StubServer.ApiError("1", "用户不存在");
            }
            if (!Methods.str(user, "password").equals(Methods.str(params, "current_password"))) {
                throw new StubServer.ApiError("1", "密码错误");
            }
            JsonObject detail = user.deepCopy();
            detail.remove("password");
            detail.addProperty("token", server.newSession(Methods.str(user, "user_login_id")));
            return detail;
        });

        server.on("getVerifyCode", "验证码已发送，请注意查收", params -> {
            String phone = Methods.str(params, "user_login_id");
            if (phone.isEmpty()) {
                throw new StubServer.ApiError("1", "手机号码不能为空");
            }
            JsonArray codes = server.table("verify_codes");
            codes.remove(Methods.find(codes, "user_login_id", phone));
            JsonObject code = new JsonObject();
            code.addProperty("user_login_id", phone);
            code.addProperty("code", digits(6));
            codes.add(code);
            return null;
        });

        server.on("register", "注册成功", params -> {
            String phone = Methods.str(params, "user_login_id");
            JsonArray users = server.table("users");
            if (Methods.find(users, "user_login_id", phone) != null) {
                throw new StubServer.ApiError("1", "该手机号已注册");
            }
            useVerifyCode(server, params);
            JsonObject user = new JsonObject();
            user.addProperty("user_login_id", phone);
            user.addProperty("password", Methods.str(params, "current_password"));
            for (String field : new String[]{"user_name", "mail", "orgName", "state", "city", "area", "party_address"}) {
                user.addProperty(field, Methods.str(params, field));
            }
            for (String field : new String[]{"sex", "id_number", "qq", "orgId"}) {
                user.addProperty(field, "");
            }
            user.addProperty("party_id", "P" + (1001 + users.size()));
            user.add("permissions", new JsonArray());
            users.add(user);
            return null;
        });

        server.on("resetPassword", "新密码已发送至您的手机", params -> {
            JsonObject user = Methods.find(server.table("users"), "user_login_id", Methods.str(params, "user_login_id"));
            if (user == null) {
                throw new StubServer.ApiError("1", "用户不存在");
            }
            useVerifyCode(server, params);
            // The new password is only stored here as six random digits; nothing goes to the
            // phone, though the reply says it was sent there.
            user.addProperty("password", digits(6));
            return null;
        });

        // the regions one level below parent_id ("0": the provinces)
        server.on("getLocationList", params -> {
            JsonArray found = new JsonArray();
            for (JsonElement row : server.table("locations")) {
                JsonObject location = row.getAsJsonObject();
                if (Methods.str(location, "parent_id").equals(Methods.str(params, "parent_id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Methods.str(location, "id"));
                    item.addProperty("parentId", Methods.str(location, "parent_id"));
                    item.addProperty("name", Methods.str(location, "name"));
                    item.addProperty("code", Methods.str(location, "code"));
                    item.addProperty("type", Methods.str(location, "type"));
                    found.add(item);
                }
            }
            return all(found);
        });

        // provinces, each with its cities in childList, each with its districts
        server.on("getAllLocationList", params -> all(children(server.table("locations"), "0", 3)));

        // the customer's membership application, or a new one filled from the user's own data
        server.on("initCustomerAuthApply", params -> {
            JsonObject user = server.userOf(params);
            JsonObject apply = Methods.find(server.table("auth_applies"), "user_login_id", Methods.str(user, "user_login_id"));
            JsonObject detail = new JsonObject();
            for (String field : AUTH_FIELDS) {
                detail.addProperty(field, Methods.str(apply != null ? apply : user, field));
            }
            return detail;
        });

        server.on("customerAuthApply", "认证申请已提交，请等待审核", params -> {
            String login = Methods.str(server.userOf(params), "user_login_id");
            JsonArray applies = server.table("auth_applies");
            applies.remove(Methods.find(applies, "user_login_id", login));
            JsonObject apply = new JsonObject();
            apply.addProperty("user_login_id", login);
            for (String field : AUTH_FIELDS) {
                apply.addProperty(field, Methods.str(params, field));
            }
            apply.addProperty("status", "待审核");
            applies.add(apply);
            return null;
        });
    }

    /** Checks the phone's verify code and uses it up; error "1" when it is not the code last sent. */
    private static void useVerifyCode(StubServer server, JsonObject params) throws StubServer.ApiError {
        JsonArray codes = server.table("verify_codes");
        JsonObject code = Methods.find(codes, "user_login_id", Methods.str(params, "user_login_id"));
        if (code == null || !Methods.str(code, "code").equals(Methods.str(params, "verifyCode"))) {
            throw new StubServer.ApiError("1", "验证码错误");
        }
        codes.remove(code);
    }

    private static String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(RANDOM.nextInt(10));
        }
        return text.toString();
    }

    /** The locations under parentId, each with its own children for the levels left. */
    private static JsonArray children(JsonArray locations, String parentId, int levels) {
        JsonArray found = new JsonArray();
        for (JsonElement row : locations) {
            if (Methods.str(row.getAsJsonObject(), "parent_id").equals(parentId)) {
                JsonObject location = row.getAsJsonObject().deepCopy();
                if (levels > 1) {
                    location.add("childList", children(locations, Methods.str(location, "id"), levels - 1));
                }
                found.add(location);
            }
        }
        return found;
    }

    /** All rows on one page. */
    private static JsonObject all(JsonArray rows) {
        JsonObject params = new JsonObject();
        params.addProperty("pageSize", Math.max(1, rows.size()));
        return Methods.page(rows, params);
    }
}
