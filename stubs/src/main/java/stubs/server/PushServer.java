// Stands in for the app's backend server's front door and push channel: a java.net.ServerSocket on the API's
// port that hands plain HTTP on to the JDK HttpServer and serves WebSocket upgrades (RFC 6455 handshake,
// text frames) itself, pushing ws/... events to the signed-in users they are for.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class PushServer {

    private final Store store;
    private final ServerSocket server;
    private final Map<Long, List<OutputStream>> clients = new ConcurrentHashMap<>();
    /** The REST routes, also served to requests sent over the socket. */
    Routes routes;

    /** The port of the HttpServer that plain HTTP requests are handed on to. */
    int httpPort;

    PushServer(Store store) throws IOException {
        this.store = store;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "push-accept");
        t.setDaemon(true);
        t.start();
    }

    int port() { return server.getLocalPort(); }

    void close() {
        try { server.close(); } catch (IOException ignored) { }
    }

    /** Whether the user has an open push connection. */
    boolean online(long userId) {
        List<OutputStream> l = clients.get(userId);
        return l != null && !l.isEmpty();
    }

    /** The users with an open push connection. */
    List<Long> onlineUsers() {
        List<Long> ids = new java.util.ArrayList<>();
        for (Long id : clients.keySet()) if (online(id)) ids.add(id);
        return ids;
    }

    /**
     * Pushes one event to every connection of the user, as a text frame:
     * {"id":..,"tp":20,"ts":..,"body":{"path":"ws/...","code":200,"msg":"success","data":{...}}}.
     */
    void send(long userId, String path, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("path", path);
        body.addProperty("code", 200);
        body.addProperty("msg", "success");
        body.add("data", data);
        JsonObject msg = new JsonObject();
        msg.addProperty("id", UUID.randomUUID().toString());
        msg.addProperty("tp", 20);
        msg.addProperty("ts", System.currentTimeMillis());
        msg.add("body", body);
        for (OutputStream out : clients.getOrDefault(userId, List.of())) {
            try { frame(out, 0x1, msg.toString().getBytes(StandardCharsets.UTF_8)); } catch (IOException e) { drop(userId, out); }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "push-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Long userId = null;
        OutputStream out = null;
        try (socket) {
            InputStream in = socket.getInputStream();
            out = socket.getOutputStream();
            String line = readLine(in);
            if (line == null) return;
            StringBuilder head = new StringBuilder(line).append("\r\n");
            String target = line.split(" ")[1];
            String key = null, token = null;
            int q = target.indexOf("token=");
            if (q >= 0) token = URLDecoder.decode(target.substring(q + 6).split("&")[0], StandardCharsets.UTF_8);
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int c = line.indexOf(':');
                if (c < 0) continue;
                head.append(line).append("\r\n");
                String name = line.substring(0, c).trim().toLowerCase(), value = line.substring(c + 1).trim();
                if (name.equals("sec-websocket-key")) key = value;
                if (name.equals("authorization") && value.startsWith("Bearer ")) token = value.substring(7).trim();
            }
            if (key == null) {
                relay(socket, head.append("\r\n").toString());
                return;
            }
            userId = store.userByToken(token);
            if (userId == null) {
                out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            clients.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(out);
            DataInputStream frames = new DataInputStream(in);
            while (true) {
                int b0 = frames.readUnsignedByte(), b1 = frames.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = frames.readUnsignedShort(); else if (len == 127) len = frames.readLong();
                byte[] mask = new byte[4];
                // An unmasked client frame is read as it stands here, whereas RFC 6455 has a
                // server close the connection on any client frame that is not masked.
                if ((b1 & 0x80) != 0) frames.readFully(mask);
                byte[] payload = new byte[(int) len];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                // The FIN bit is never checked and continuation frames (opcode 0) are skipped, so
                // a text message split over several frames is not joined as RFC 6455 requires;
                // only its first fragment is handed to reply.
                int op = b0 & 0x0f;
                if (op == 0x8) { frame(out, 0x8, new byte[0]); return; }
                if (op == 0x9) frame(out, 0xA, payload);
                if (op == 0x1) reply(out, userId, new String(payload, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // the connection ended
        } finally {
            if (userId != null && out != null) drop(userId, out);
        }
    }

    /**
     * A request sent over the socket ({id, body:{path, data}}) goes to the REST route of that path (POST, data as
     * its parameters); the answer carries the request's id and the route's code, msg and data, as WebSockHttpModel reads.
     */
    private void reply(OutputStream out, long userId, String text) throws IOException {
        JsonObject req;
        try { req = JsonParser.parseString(text).getAsJsonObject(); } catch (RuntimeException ex) { return; }
        if (!req.has("id") || !req.has("body")) return;
        JsonObject in = req.getAsJsonObject("body");
        BackendServer.Req r = new BackendServer.Req();
        r.method = "POST";
        r.path = in.has("path") ? in.get("path").getAsString() : "";
        r.userId = userId;
        if (in.has("data") && in.get("data").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("data").entrySet()) {
                r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        Routes.Route route = routes.get("POST", r.path);
        BackendServer.Res res;
        if (route == null) res = BackendServer.fail(404, "no such endpoint: " + r.path);
        else synchronized (store) { res = route.handler.handle(r); }
        JsonObject msg = new JsonObject();
        msg.add("id", req.get("id"));
        msg.addProperty("tp", req.has("tp") ? req.get("tp").getAsInt() : 10);
        msg.addProperty("ts", System.currentTimeMillis());
        msg.add("body", res.body);
        frame(out, 0x1, msg.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Hands a plain HTTP connection (its head already read) on to the HttpServer, copying bytes both ways. */
    private void relay(Socket client, String head) throws IOException {
        try (Socket http = new Socket(InetAddress.getLoopbackAddress(), httpPort)) {
            OutputStream toHttp = http.getOutputStream();
            toHttp.write(head.getBytes(StandardCharsets.ISO_8859_1));
            toHttp.flush();
            Thread back = new Thread(() -> {
                try { http.getInputStream().transferTo(client.getOutputStream()); } catch (IOException ignored) { }
                try { client.close(); } catch (IOException ignored) { }
            }, "push-relay");
            back.setDaemon(true);
            back.start();
            try { client.getInputStream().transferTo(toHttp); } catch (IOException ignored) { }
            try { back.join(); } catch (InterruptedException ignored) { }
        }
    }

    /** One header line, read byte by byte so no frame bytes after the headers are taken. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.append((char) c);
        return c == -1 && b.length() == 0 ? null : b.toString();
    }

    private void drop(long userId, OutputStream out) {
        List<OutputStream> l = clients.get(userId);
        if (l != null) l.remove(out);
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >>> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write((int) ((long) payload.length >>> (8 * i)) & 0xff);
            }
            out.write(payload);
            out.flush();
        }
    }
}
