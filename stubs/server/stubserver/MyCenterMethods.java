package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * The my-centre area, for the logged-in user: the organisation (orgs) with its bank accounts
 * (customer_banks) and invoice info (invoices, with attachments uploaded to /upload), sub-accounts
 * (users rows with a parent_login_id, roles from sub_account_roles), the party's pick-up units (org_customers),
 * settings (customer_settings), opinion feedback (feedbacks), the app version (app_versions),
 * logout, password and personal info, and station letters (station_letters).
 */
final class MyCenterMethods {
    static final String[] ORG_FIELDS = {"orgName", "bus_licence_no", "legal_name", "party_address", "basicBankName",
            "basicAccountName", "basicBankNumber"};
    static final String[] INVOICE_FIELDS = {"open_type", "invoice_title", "invoice_type", "tax_code", "open_bank",
            "bank_account", "reg_address", "reg_fixed_telphone", "link_man", "link_telphone", "receiptAddress", "post_code"};
    static final String[] SETTINGS = {"wifi", "notice", "sms", "elect_bill_aduit"};

    private MyCenterMethods() {
    }

    static void register(StubServer server) {
        // the organisation with its bank accounts
        server.on("queryCustomerBankList", params -> {
            JsonObject user = server.userOf(params);
            JsonObject detail = org(server, user);
            JsonArray banks = new JsonArray();
            for (JsonElement row : server.table("customer_banks")) {
                if (Methods.str(row.getAsJsonObject(), "orgId").equals(Methods.str(user, "orgId"))) {
                    banks.add(row);
                }
            }
            detail.add("bankList", banks);
            return detail;
        });
        server.on("queryOrgInfo", params -> org(server, server.userOf(params)));

        server.on("addCustomerBank", "银行账户添加成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject bank = new JsonObject();
            bank.addProperty("bank_id", "B" + System.nanoTime());
            bank.addProperty("orgId", Methods.str(user, "orgId"));
            server.table("customer_banks").add(bankFields(bank, params));
            return null;
        });
        server.on("modCustomerBank", "银行账户修改成功", params -> {
            bankFields(ownBank(server, params), params);
            return null;
        });
        server.on("deleteCustomerBank", "银行账户删除成功", params -> {
            server.table("customer_banks").remove(ownBank(server, params));
            return null;
        });

        // invoice info: the organisation's fields, the invoice's and its images
        server.on("queryInvoiceInfo", params -> {
            JsonObject user = server.userOf(params);
            JsonObject detail = org(server, user);
            JsonObject invoice = Methods.find(server.table("invoices"), "orgId", Methods.str(user, "orgId"));
            JsonArray images = new JsonArray();
            for (String field : INVOICE_FIELDS) {
                detail.addProperty(field, invoice == null ? "" : Methods.str(invoice, field));
            }
            if (invoice != null) {
                for (JsonElement id : invoice.getAsJsonArray("attachmentList")) {
                    JsonObject attachment = Methods.find(server.table("attachments"), "attachment_id", id.getAsString());
                    if (attachment != null) {
                        images.add(attachment);
                    }
                }
            }
            detail.add("attachmentImgList", images);
            return detail;
        });
        server.on("saveInvoiceInfo", "开票信息保存成功", params -> {
            JsonObject user = server.userOf(params);
            if (Methods.str(params, "invoice_title").isEmpty() || Methods.str(params, "tax_code").isEmpty()) {
                throw new StubServer.ApiError("1", "发票抬头和纳税识别号不能为空");
            }
            JsonArray invoices = server.table("invoices");
            invoices.remove(Methods.find(invoices, "orgId", Methods.str(user, "orgId")));
            JsonObject invoice = new JsonObject();
            invoice.addProperty("orgId", Methods.str(user, "orgId"));
            for (String field : INVOICE_FIELDS) {
                invoice.addProperty(field, Methods.str(params, field));
            }
            JsonArray ids = params.has("attachmentList") ? params.getAsJsonArray("attachmentList") : new JsonArray();
            for (JsonElement id : ids) {
                if (Methods.find(server.table("attachments"), "attachment_id", id.getAsString()) == null) {
                    throw new StubServer.ApiError("1", "图片不存在：" + id.getAsString());
                }
            }
            invoice.add("attachmentList", ids);
            invoices.add(invoice);
            return null;
        });

        // sub-accounts of the user: users rows whose parent_login_id is the user's login
        server.on("querySubAccountList", params -> {
            String login = Methods.str(server.userOf(params), "user_login_id");
            String wanted = Methods.str(params, "user_login_id");
            JsonArray found = new JsonArray();
            for (JsonElement row : server.table("users")) {
                JsonObject sub = row.getAsJsonObject();
                if (Methods.str(sub, "parent_login_id").equals(login) && Methods.str(sub, "user_login_id").contains(wanted)) {
                    found.add(subAccount(server, sub));
                }
            }
            return all(found);
        });
        server.on("getSubAccountRoleSelectList", params -> {
            server.userOf(params);
            return all(server.table("sub_account_roles"));
        });
        server.on("addSubAccount", "操作用户添加成功", params -> {
            JsonObject user = server.userOf(params);
            String login = Methods.str(params, "user_login_id");
            if (Methods.find(server.table("users"), "user_login_id", login) != null) {
                throw new StubServer.ApiError("1", "该账号已存在");
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("user_login_id", login);
            sub.addProperty("parent_login_id", Methods.str(user, "user_login_id"));
            for (String field : new String[]{"party_id", "orgId", "orgName"}) {
                sub.addProperty(field, field.equals("party_id") ? "P" + System.nanoTime() : Methods.str(user, field));
            }
            for (String field : new String[]{"sex", "qq", "party_address", "state", "city", "area"}) {
                sub.addProperty(field, "");
            }
            sub.add("permissions", new JsonArray());
            server.table("users").add(subFields(sub, params));
            return null;
        });
        server.on("modSubAccount", "操作用户修改成功", params -> {
            subFields(ownSubAccount(server, params), params);
            return null;
        });
        server.on("delSubAccount", "操作用户删除成功", params -> {
            server.table("users").remove(ownSubAccount(server, params));
            return null;
        });

        // pick-up units of the user's party, paged by params.page
        server.on("queryOrgCustomerInfoList", params -> {
            JsonObject user = server.userOf(params);
            JsonArray found = new JsonArray();
            for (JsonElement row : server.table("org_customers")) {
                if (Methods.str(row.getAsJsonObject(), "party_id").equals(Methods.str(user, "party_id"))) {
                    found.add(row);
                }
            }
            return Methods.page(found, params.has("page") && params.get("page").isJsonObject()
                    ? params.getAsJsonObject("page") : new JsonObject());
        });
        server.on("addOrgCustomerInfo", "提货单位添加成功", params -> {
            JsonObject user = server.userOf(params);
            JsonObject customer = new JsonObject();
            customer.addProperty("customer_id", "C" + System.nanoTime());
            customer.addProperty("party_id", Methods.str(user, "party_id"));
            customer.addProperty("remark", "");
            server.table("org_customers").add(customerFields(customer, params));
            return null;
        });
        server.on("modOrgCustomerInfo", "提货单位修改成功", params -> {
            customerFields(ownCustomer(server, params), params);
            return null;
        });
        server.on("delOrgCustomerInfo", "提货单位删除成功", params -> {
            server.table("org_customers").remove(ownCustomer(server, params));
            return null;
        });

        // settings: the user's row, or every switch off
        server.on("getCustomerSetting", params -> {
            JsonObject user = server.userOf(params);
            JsonObject row = Methods.find(server.table("customer_settings"), "user_login_id", Methods.str(user, "user_login_id"));
            JsonObject detail = new JsonObject();
            detail.addProperty("party_id", Methods.str(user, "party_id"));
            for (String field : SETTINGS) {
                detail.addProperty(field, row == null ? "OFF" : Methods.str(row, field));
            }
            return detail;
        });
        server.on("saveCustomerSetting", "设置已保存", params -> {
            JsonObject user = server.userOf(params);
            JsonArray settings = server.table("customer_settings");
            settings.remove(Methods.find(settings, "user_login_id", Methods.str(user, "user_login_id")));
            JsonObject row = new JsonObject();
            row.addProperty("user_login_id", Methods.str(user, "user_login_id"));
            for (String field : SETTINGS) {
                row.addProperty(field, Methods.str(params, field).equals("ON") ? "ON" : "OFF");
            }
            settings.add(row);
            return null;
        });
        server.on("submitOpinionFeedback", "感谢您的反馈", params -> {
            JsonObject user = server.userOf(params);
            if (Methods.str(params, "content").isEmpty()) {
                throw new StubServer.ApiError("1", "反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("user_login_id", Methods.str(user, "user_login_id"));
            feedback.addProperty("content", Methods.str(params, "content"));
            server.table("feedbacks").add(feedback);
            return null;
        });

        // the newest version: update "1" when it is newer than the app's versionCode
        server.on("checkVersion", params -> {
            JsonObject newest = null;
            for (JsonElement row : server.table("app_versions")) {
                if (newest == null || Methods.intParam(row.getAsJsonObject(), 0, "versionCode") > Methods.intParam(newest, 0, "versionCode")) {
                    newest = row.getAsJsonObject();
                }
            }
            JsonObject detail = newest == null ? new JsonObject() : newest.deepCopy();
            boolean newer = newest != null && Methods.intParam(newest, 0, "versionCode") > Methods.intParam(params, 0, "versionCode");
            detail.addProperty("update", newer ? "1" : "0");
            return detail;
        });

        server.on("logout", "您已退出登录", params -> {
            server.userOf(params);
            server.endSession(Methods.str(params, "token"));
            return null;
        });

        server.on("modifyPassword", "密码修改成功", params -> {
            JsonObject user = server.userOf(params);
            if (!Methods.str(user, "password").equals(Methods.str(params, "oldPassword"))) {
                throw new StubServer.ApiError("1", "原密码错误");
            }
            if (Methods.str(params, "newPassword").isEmpty()) {
                throw new StubServer.ApiError("1", "新密码不能为空");
            }
            user.addProperty("password", Methods.str(params, "newPassword"));
            return null;
        });

        server.on("modifyPersonalInfo", "资料修改成功", params -> {
            JsonObject user = server.userOf(params);
            if (Methods.str(params, "name").isEmpty()) {
                throw new StubServer.ApiError("1", "姓名不能为空");
            }
            String[][] fields = {{"name", "user_name"}, {"sex", "sex"}, {"idNumber", "id_number"}, {"mail", "mail"},
                    {"qq", "qq"}, {"state", "state"}, {"city", "city"}, {"area", "area"}, {"partyAddress", "party_address"}};
            for (String[] field : fields) {
                user.addProperty(field[1], Methods.str(params, field[0]));
            }
            return null;
        });

        // the user's letters, newest first, paged by params.page
        server.on("getStationLetterList", params -> {
            String login = Methods.str(server.userOf(params), "user_login_id");
            JsonArray found = new JsonArray();
            for (JsonElement row : server.table("station_letters")) {
                if (Methods.str(row.getAsJsonObject(), "recive_user_id").equals(login)) {
                    found.add(row);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = found.size() - 1; i >= 0; i--) {
                newestFirst.add(found.get(i));
            }
            return Methods.page(newestFirst, params.has("page") && params.get("page").isJsonObject()
                    ? params.getAsJsonObject("page") : new JsonObject());
        });
        // a letter opened: status "1", which the letter list shows without the unread dot
        server.on("updateStationLetterStatus", params -> {
            String login = Methods.str(server.userOf(params), "user_login_id");
            JsonObject letter = Methods.find(server.table("station_letters"), "letter_id", Methods.str(params, "letter_id"));
            if (letter == null || !Methods.str(letter, "recive_user_id").equals(login)) {
                throw new StubServer.ApiError("1", "站内信不存在");
            }
            letter.addProperty("status", "1");
            letter.addProperty("read_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            return null;
        });
    }

    /**
     * POST /upload?token=...: a multipart body of image files; each is kept in the server's upload
     * folder and answered as a PageResult of {attachment_id, attachment_rel_id, url} (url: the stored path).
     */
    static void upload(StubServer server, HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("method", "upload");
        try {
            JsonObject params = new JsonObject();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.addProperty(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            JsonObject user;
            synchronized (server) {
                user = server.userOf(params);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = StubServer.readAll(exchange);
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            JsonArray list = new JsonArray();
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, boundary, start + boundary.length);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int nameAt = headers.indexOf("filename=\"");
                if (nameAt >= 0) {
                    String fileName = headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
                    byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                    String id = "A" + System.nanoTime();
                    Path stored = server.uploadDir().resolve(id + "_" + Path.of(fileName).getFileName());
                    Files.write(stored, data);
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("attachment_id", id);
                    attachment.addProperty("attachment_rel_id", Methods.str(user, "orgId"));
                    attachment.addProperty("url", stored.toString());
                    synchronized (server) {
                        server.table("attachments").add(attachment);
                    }
                    list.add(attachment);
                }
                start = next;
            }
            JsonObject all = all(list);
            answer.addProperty("error_code", "0");
            answer.addProperty("error_msg", "上传成功");
            answer.add("detail", all);
        } catch (StubServer.ApiError e) {
            answer.addProperty("error_code", e.code);
            answer.addProperty("error_msg", e.getMessage());
        }
        StubServer.send(exchange, 200, answer.toString());
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The user's organisation fields (empty when it has none). */
    private static JsonObject org(StubServer server, JsonObject user) {
        JsonObject org = Methods.find(server.table("orgs"), "orgId", Methods.str(user, "orgId"));
        JsonObject detail = new JsonObject();
        for (String field : ORG_FIELDS) {
            detail.addProperty(field, org == null ? "" : Methods.str(org, field));
        }
        return detail;
    }

    private static JsonObject bankFields(JsonObject bank, JsonObject params) throws StubServer.ApiError {
        for (String field : new String[]{"bank_name", "bank_number", "account_name"}) {
            if (Methods.str(params, field).isEmpty()) {
                throw new StubServer.ApiError("1", "请填写开户银行、银行账号和账户名称");
            }
            bank.addProperty(field, Methods.str(params, field));
        }
        return bank;
    }

    private static JsonObject ownBank(StubServer server, JsonObject params) throws StubServer.ApiError {
        JsonObject user = server.userOf(params);
        JsonObject bank = Methods.find(server.table("customer_banks"), "bank_id", Methods.str(params, "bank_id"));
        if (bank == null || !Methods.str(bank, "orgId").equals(Methods.str(user, "orgId"))) {
            throw new StubServer.ApiError("1", "银行账户不存在");
        }
        return bank;
    }

    private static JsonObject subAccount(StubServer server, JsonObject sub) {
        JsonObject item = new JsonObject();
        item.addProperty("party_id", Methods.str(sub, "party_id"));
        item.addProperty("name", Methods.str(sub, "user_name"));
        item.addProperty("telphone", Methods.str(sub, "telphone"));
        for (String field : new String[]{"user_login_id", "sex", "id_number", "mail", "qq"}) {
            item.addProperty(field, Methods.str(sub, field));
        }
        JsonArray roles = new JsonArray();
        for (JsonElement id : sub.getAsJsonArray("roles")) {
            JsonObject role = Methods.find(server.table("sub_account_roles"), "group_id", id.getAsString());
            if (role != null) {
                roles.add(role);
            }
        }
        item.add("roleList", roles);
        return item;
    }

    /** Sets a sub-account's fields from the params; the password only when it is not the "******" placeholder. */
    private static JsonObject subFields(JsonObject sub, JsonObject params) throws StubServer.ApiError {
        if (Methods.str(params, "user_login_id").isEmpty() || Methods.str(params, "user_name").isEmpty()
                || Methods.str(params, "current_password").isEmpty()) {
            throw new StubServer.ApiError("1", "请填写账号、密码和姓名");
        }
        if (!Methods.str(params, "current_password").equals("******")) {
            sub.addProperty("password", Methods.str(params, "current_password"));
        }
        sub.addProperty("user_name", Methods.str(params, "user_name"));
        sub.addProperty("mail", Methods.str(params, "mail"));
        sub.addProperty("id_number", Methods.str(params, "id_number"));
        sub.add("roles", params.has("roleList") ? params.getAsJsonArray("roleList") : new JsonArray());
        return sub;
    }

    private static JsonObject ownSubAccount(StubServer server, JsonObject params) throws StubServer.ApiError {
        JsonObject user = server.userOf(params);
        JsonObject sub = Methods.find(server.table("users"), "user_login_id", Methods.str(params, "user_login_id"));
        if (sub == null || !Methods.str(sub, "parent_login_id").equals(Methods.str(user, "user_login_id"))) {
            throw new StubServer.ApiError("1", "操作用户不存在");
        }
        return sub;
    }

    private static JsonObject customerFields(JsonObject customer, JsonObject params) throws StubServer.ApiError {
        if (Methods.str(params, "customer_name").isEmpty() || Methods.str(params, "telphone").isEmpty()) {
            throw new StubServer.ApiError("1", "请填写提货单位和联系电话");
        }
        customer.addProperty("customer_name", Methods.str(params, "customer_name"));
        customer.addProperty("telphone", Methods.str(params, "telphone"));
        return customer;
    }

    private static JsonObject ownCustomer(StubServer server, JsonObject params) throws StubServer.ApiError {
        JsonObject user = server.userOf(params);
        JsonObject customer = Methods.find(server.table("org_customers"), "customer_id", Methods.str(params, "customer_id"));
        if (customer == null || !Methods.str(customer, "party_id").equals(Methods.str(user, "party_id"))) {
            throw new StubServer.ApiError("1", "提货单位不存在");
        }
        return customer;
    }

    /** All rows on one page. */
    private static JsonObject all(JsonArray rows) {
        JsonObject params = new JsonObject();
        params.addProperty("pageSize", Math.max(1, rows.size()));
        return Methods.page(rows, params);
    }
}
