// Stand-in for the app's backend, which can't be had here: the JSON API under Constants.baseUrl
// (/mp/...), the H5 pages under baseH5Url (/mpms/app/...) and the two documents IntroduceActivity
// reads. JDK HTTP server on 127.0.0.1 only; data in memory from stubs/server/seed.json; the
// session that login gives travels in a cookie, as the app's HTTP client keeps it. Each area's
// endpoints are in a class of their own (LoginApi, ...), registered in the constructor.
package com.braveto.majorprojects.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** One endpoint: computes its answer from the request and the data. */
    public interface Api {
        Object answer(Request request);
    }

    /** A call: its parameters (JSON body, form or query, in one object) and the logged-in user. */
    public static class Request {
        public final JsonObject params;
        public final JsonObject user;
        /** Set by login: the session the answer's cookie carries. */
        public String newSession;

        Request(JsonObject params, JsonObject user) {
            this.params = params;
            this.user = user;
        }

        public String text(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        public int number(String name, int fallback) {
            String value = text(name);
            return value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    private static final Gson gson = new Gson();
    private final File seed;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> openApis = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private HttpServer http;
    /** The data, as the seed file gives it and the writes change it. */
    public JsonObject data;

    public StubServer(File seed) {
        this.seed = seed;
        reset();
        LoginApi.register(this);
        ProjectApi.register(this);
        FeedbackApi.register(this);
        HomeApi.register(this);
        MessageApi.register(this);
        FileApi.register(this);
        MonthApi.register(this);
        FlowApi.register(this);
        UserApi.register(this);
    }

    /** Puts the seed's data (and its BOS objects) back and forgets every session. */
    public synchronized void reset() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seed, e);
        }
        FileApi.putObjects(data);
        sessions.clear();
    }

    /**
     * An endpoint under /mp that needs a logged-in session; without one it answers status 401,
     * and while the data holds "maintenance" (a message) it answers status 501 with it.
     */
    public void api(String path, Api api) {
        apis.put("/mp" + path, api);
    }

    /** An endpoint under /mp that needs no session. */
    public void openApi(String path, Api api) {
        openApis.put("/mp" + path, api);
    }

    public String startSession(JsonObject user) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user.get("id").getAsString());
        return sessionId;
    }

    public void endSession(Request request) {
        sessions.values().remove(request.user.get("id").getAsString());
    }

    public JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The item of a list whose field has the given value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement item : list(list)) {
            JsonElement own = item.getAsJsonObject().get(field);
            if (own != null && !own.isJsonNull() && own.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** {"status":200,"data":data}, the answer most endpoints give. */
    public static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", gson.toJsonTree(data));
        return answer;
    }

    /** One page of a list: {"totalNum", "isNextData" (1 when more pages follow), "items"}. */
    public static JsonObject page(JsonArray all, int pageNo, int pageSize) {
        JsonArray items = new JsonArray();
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalNum", all.size());
        page.addProperty("isNextData", from + pageSize < all.size() ? 1 : 0);
        page.add("items", items);
        return page;
    }

    public static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body;
        synchronized (this) {
            if (path.startsWith("/mpms/app/")) {
                type = "text/html; charset=utf-8";
                body = ("<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>"
                        + path.substring(path.lastIndexOf('/') + 1) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/wechatApp/mpms/doc/") && data.getAsJsonObject("documents").has(path.substring(20))) {
                type = "text/plain; charset=utf-8";
                body = data.getAsJsonObject("documents").get(path.substring(20)).getAsString().getBytes(StandardCharsets.UTF_8);
            } else if (apis.containsKey(path) || openApis.containsKey(path)) {
                JsonObject user = userOf(exchange);
                Request request = new Request(params(exchange), user);
                // 系统维护时（数据里有maintenance）登录后的接口都答501
                Object answer = user == null && !openApis.containsKey(path) ? status(401, "登录超时")
                        : data.has("maintenance") && !openApis.containsKey(path) ? status(501, data.get("maintenance").getAsString())
                        : (openApis.containsKey(path) ? openApis : apis).get(path).answer(request);
                body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
                if (request.newSession != null) {
                    exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + request.newSession + "; Path=/");
                }
            } else {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                exchange.close();
                return;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject userOf(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";\\s*")) {
                if (cookie.startsWith("SESSION=") && sessions.containsKey(cookie.substring(8))) {
                    return find("users", "id", sessions.get(cookie.substring(8)));
                }
            }
        }
        return null;
    }

    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        String form = exchange.getRequestURI().getRawQuery();
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/json")) {
                params = JsonParser.parseString(body).getAsJsonObject();
            } else if (!body.isEmpty()) {
                form = form == null ? body : form + "&" + body;
            }
        }
        if (form != null) {
            for (String pair : form.split("&")) {
                String[] parts = pair.split("=", 2);
                params.addProperty(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return params;
    }

    /** Runs the stand-in alone: port from the first argument, else 8091. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(new File("stubs/server/seed.json"));
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Stand-in backend on http://127.0.0.1:" + server.port());
    }
}
