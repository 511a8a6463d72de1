// Stands in for the app's backend server (REST under /api/v1/ plus the ws/... push channel at /api/v1/ws):
// a small working replacement on this machine, data in memory, seeded from stubs/data/seed.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/** The HTTP side: parses a request, checks the token, hands it to the route for its path, writes the envelope. */
public class BackendServer {

    public static final String PREFIX = "/api/v1/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static BackendServer running;

    final Store store;
    final Routes routes;
    final PushServer push;
    private final HttpServer http;

    private BackendServer(Store store) throws IOException {
        this.store = store;
        this.push = new PushServer(store);
        this.routes = new Routes(store, push);
        push.routes = routes;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext(PREFIX, this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        push.httpPort = http.getAddress().getPort();
    }

    /** Starts the server seeded from seedPath (relative to the working dir); returns the base URL, e.g. http://127.0.0.1:PORT/api/v1/. */
    public static synchronized String start(String seedPath) throws IOException {
        if (running == null) running = new BackendServer(Store.load(seedPath == null ? "stubs/data/seed.json" : seedPath));
        return baseUrl();
    }

    /** The key the app seals its device-login body with (its setting alsavik.api.payloadKey), Base64; made at start. */
    public static synchronized String payloadKey() {
        return running == null ? null : java.util.Base64.getEncoder().encodeToString(running.store.payloadKey);
    }

    public static synchronized String baseUrl() {
        return running == null ? null : "http://127.0.0.1:" + running.push.port() + PREFIX;
    }

    /** The push channel's address (same port as the API); the user's token goes in an Authorization header or the query (?token=...). */
    public static synchronized String wsUrl() {
        return running == null ? null : "ws://127.0.0.1:" + running.push.port() + PREFIX + "ws";
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.http.stop(0);
        running.push.close();
        running = null;
    }

    /** One parsed request: its path (under /api/v1/), parameters from query, form or JSON body, and the signed-in user. */
    static class Req {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonObject json;
        String rawBody;
        byte[] bytes;
        /** The device's id and region (its country, ISO3) from the app's device header. */
        String deviceId, region, payload;
        Long userId;

        String str(String key) { return params.get(key); }

        long num(String key, long dflt) {
            String v = params.get(key);
            if (v == null || v.isEmpty()) return dflt;
            try { return Long.parseLong(v); } catch (NumberFormatException e) { return (long) Double.parseDouble(v); }
        }

        long uid() { return userId; }
    }

    /** What a route answers: an HTTP status and the JSON envelope. */
    static class Res {
        final int status;
        final JsonObject body;
        /** A file's bytes answered in place of the envelope (null: the envelope), of this content type. */
        byte[] raw;
        String rawType = "application/octet-stream";
        Res(int status, JsonObject body) { this.status = status; this.body = body; }
    }

    static Res ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "success");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return new Res(200, o);
    }

    /** A failure: the envelope's code and message, with an HTTP error status (the code itself where it is one, else 400), as the app's clients read a failure. */
    static Res fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return new Res(code >= 400 && code < 600 ? code : 400, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = parse(ex);
            Routes.Route route = routes.get(req.method, req.path);
            if (route == null) {
                res = new Res(404, fail(404, "no such endpoint: " + req.path).body);
            } else {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                req.userId = store.userByToken(auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null);
                if (req.userId == null && !route.open) res = fail(401, "not signed in");
                else synchronized (store) { res = route.handler.handle(req); }
            }
        } catch (Exception e) {
            res = new Res(500, fail(500, String.valueOf(e)).body);
        }
        byte[] out = res.raw != null ? res.raw : GSON.toJson(res.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res.raw != null ? res.rawType : "application/json; charset=utf-8");
        ex.sendResponseHeaders(res.status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().substring(PREFIX.length());
        if (r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
        form(ex.getRequestURI().getRawQuery(), r.params);
        String payload = ex.getRequestHeaders().getFirst("Eve-Payload");
        r.payload = payload;
        if (payload != null) { Map<String, String> device = formMap(payload); r.deviceId = device.get("deviceId"); r.region = device.get("region"); }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        r.bytes = body;
        r.rawBody = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (r.rawBody.startsWith("{")) {
            r.json = JsonParser.parseString(r.rawBody).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                JsonElement v = e.getValue();
                r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? null : v.toString());
            }
        } else if (type.contains("form-urlencoded") || r.rawBody.contains("=")) {
            // a file's bytes (file/put) may look like form text that does not decode
            try { form(r.rawBody, r.params); } catch (IllegalArgumentException notForm) { }
        }
        return r;
    }

    private static Map<String, String> formMap(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        form(s, m);
        return m;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }
}
