package stubserver;

import com.google.gson.JsonObject;

/** Users and their sessions: login against the stored users. */
final class AccountMethods {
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
    }
}
