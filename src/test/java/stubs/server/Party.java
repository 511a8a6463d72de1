package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Tests: the other party of a job, a seeded user who acts through the stand-in's routes and push channel. */
public final class Party {

    private static BackendServer server() {
        try {
            java.lang.reflect.Field f = BackendServer.class.getDeclaredField("running");
            f.setAccessible(true);
            return (BackendServer) f.get(null);
        } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    }

    /** The seeded user [userId] calls a route (form parameters) and gets its answer's JSON. */
    public static JsonObject call(long userId, String method, String path, String form) {
        String token = "party-" + userId;
        synchronized (server().store) { server().store.tokens.put(token, userId); }
        try {
            boolean get = method.equals("GET");
            HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.baseUrl() + path + (get ? "?" + form : "")).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + token);
            if (!get) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) { throw new RuntimeException(e); }
    }

    /** The newest call [userId] is in, as the stand-in holds it (id, status, ...). */
    public static JsonObject lastCall(long userId) {
        synchronized (server().store) {
            JsonObject last = null;
            for (JsonObject c : server().store.calls.values())
                if (c.get("fromUserId").getAsLong() == userId || c.get("toUserId").getAsLong() == userId) last = c;
            return last == null ? null : last.deepCopy();
        }
    }

    /** Holds (or drops) a push connection for the seeded user [userId], who is then online. */
    @SuppressWarnings("unchecked")
    public static void online(long userId, boolean on) {
        try {
            java.lang.reflect.Field f = PushServer.class.getDeclaredField("clients");
            f.setAccessible(true);
            java.util.Map<Long, java.util.List<OutputStream>> clients = (java.util.Map<Long, java.util.List<OutputStream>>) f.get(server().push);
            if (on) clients.computeIfAbsent(userId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(new java.io.ByteArrayOutputStream());
            else clients.remove(userId);
        } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    }

    /** The server pushes [path] with [data] to [userId], as it does for what another user did. */
    public static void push(long userId, String path, String data) {
        server().push.send(userId, path, JsonParser.parseString(data).getAsJsonObject());
    }

    /** The newest feedback (a recharge complaint too) or, if [complaint], report [userId] sent, as the stand-in holds it; null if none. */
    public static JsonObject lastSent(long userId, boolean complaint) {
        synchronized (server().store) {
            JsonObject last = null;
            for (JsonObject o : complaint ? server().store.complaints : server().store.feedback) if (o.get("userId").getAsLong() == userId) last = o;
            return last == null ? null : last.deepCopy();
        }
    }

    /** How many bytes the stand-in holds for the upload [id] (file/upload, then file/put); 0 if none. */
    public static int uploadedBytes(String id) {
        synchronized (server().store) {
            byte[] b = server().store.files.get(Store.str(server().store.uploads.get(Integer.parseInt(id) - 1), "key"));
            return b == null ? 0 : b.length;
        }
    }
}
