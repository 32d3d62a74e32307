/*
 * Stand-in for the app's backend (www.app-server.example:9000), which can't be had here: a small HTTP
 * server on 127.0.0.1:9000. POST /api takes the body that NetWork.postData builds
 * ({"sys","key","method","params"}), dispatches on "method" and answers an HttpResult
 * ({"method","error_code","error_msg","detail"}). Its state lives in memory, seeded from data.json
 * beside this folder; every answer is computed from that state and the request's params.
 * Run alone: mvn -B test-compile exec:java@stub-server
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int PORT = 9000;

    /** One server method: computes the answer's detail from the request's params and the state. */
    public interface Method {
        JsonElement handle(JsonObject params) throws ApiError;
    }

    /** An answer with a non-zero error_code and the message the app shows. */
    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Method> methods = new HashMap<>();
    /** The error_msg of a successful answer, for the methods whose success the app shows. */
    private final Map<String, String> okMessages = new HashMap<>();
    /** The whole state: one JSON array a table, as seeded from data.json and changed by requests. */
    final JsonObject db;
    /** Logged-in sessions: token to user_login_id. */
    private final Map<String, String> sessions = new HashMap<>();
    private HttpServer http;
    private java.nio.file.Path uploadDir;

    public StubServer(JsonObject seed) {
        this.db = seed;
        Methods.register(this);
    }

    public static JsonObject loadSeed() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("stub.data", "stubs/server/data.json")),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Starts a server with a fresh copy of the seed data. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(loadSeed());
        server.listen(PORT);
        return server;
    }

    public void on(String method, Method handler) {
        methods.put(method, handler);
    }

    public void on(String method, String okMessage, Method handler) {
        on(method, handler);
        okMessages.put(method, okMessage);
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** Starts a session for the user and gives its token. */
    public String newSession(String userLoginId) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userLoginId);
        return token;
    }

    /** Ends the token's session (logout): the token stops working. */
    public void endSession(String token) {
        sessions.remove(token);
    }

    /** The folder where the files uploaded to /upload are kept, one a server. */
    synchronized java.nio.file.Path uploadDir() throws IOException {
        if (uploadDir == null) {
            uploadDir = Files.createTempDirectory("stub-uploads");
        }
        return uploadDir;
    }

    /** The user row of the request's token; error_code "2" (login expired) when there is none. */
    public JsonObject userOf(JsonObject params) throws ApiError {
        String login = sessions.get(Methods.str(params, "token"));
        JsonObject user = login == null ? null : Methods.find(table("users"), "user_login_id", login);
        if (user == null) {
            throw new ApiError("2", "登录信息已过期，请重新登录");
        }
        return user;
    }

    void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.host", "127.0.0.1"), port), 0);
        http.createContext("/api", this::api);
        http.createContext("/upload", exchange -> MyCenterMethods.upload(this, exchange));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
        }
    }

    /** Calls a method as POST /api would, for the stand-in's own callers. */
    public synchronized JsonObject call(String method, JsonObject params) {
        JsonObject answer = new JsonObject();
        answer.addProperty("method", method);
        Method handler = methods.get(method);
        try {
            if (handler == null) {
                throw new ApiError("404", "没有此接口：" + method);
            }
            JsonElement detail = handler.handle(params == null ? new JsonObject() : params);
            answer.addProperty("error_code", "0");
            answer.addProperty("error_msg", okMessages.getOrDefault(method, ""));
            answer.add("detail", detail == null ? JsonNull.INSTANCE : detail);
        } catch (ApiError e) {
            answer.addProperty("error_code", e.code);
            answer.addProperty("error_msg", e.getMessage());
        }
        return answer;
    }

    private void api(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            String body = new String(readAll(exchange), StandardCharsets.UTF_8);
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            JsonElement params = request.get("params");
            answer = call(request.get("method").getAsString(),
                    params != null && params.isJsonObject() ? params.getAsJsonObject() : null);
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("error_code", "400");
            answer.addProperty("error_msg", "请求格式错误");
        }
        send(exchange, status, gson.toJson(answer));
    }

    static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on http://127.0.0.1:" + PORT + "/api");
    }
}
