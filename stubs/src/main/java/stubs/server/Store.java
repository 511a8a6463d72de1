// Stands in for the app's backend server: its in-memory data (users, relations, posts, wallets, calls...),
// loaded from the seed file and changed by the calls the routes serve.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {

    /** What only the server knows of a user: sign-in keys, wallet, album, settings. */
    static class Account {
        String deviceId, phone, password, imToken;
        long gold;
        JsonArray images = new JsonArray();
        JsonObject notif = new JsonObject();
        JsonObject config;
        Set<String> checkIns = new HashSet<>();
        /** VIP monthly check-ins and recharge check-ins (dates). */
        final Set<String> monthCheckIns = new HashSet<>(), rechargeCheckIns = new HashSet<>();
        Double lon, lat;
        long vipUntil;
        /** Registered in this run and not yet given the free promo call. */
        boolean freeCallDue;
        final List<JsonObject> ledger = new ArrayList<>();
        final List<JsonObject> notifs = new ArrayList<>();
        final Map<Long, Long> giftsReceived = new LinkedHashMap<>();
        final List<Long> roomsEntered = new ArrayList<>(), roomsFollowed = new ArrayList<>();
    }

    /** A system notification for the user, newest first. */
    void notify(long id, String content) {
        notify(id, content, null);
    }

    /** A notification caused by another user (fromUser; null: a system notice), listed with that user as an interaction. */
    void notify(long id, String content, Long fromUser) {
        JsonObject n = new JsonObject();
        long now = System.currentTimeMillis();
        n.addProperty("content", content);
        n.addProperty("createdTime", Routes.time(now));
        n.addProperty("createdAt", now);
        if (fromUser != null) n.addProperty("fromUserId", fromUser);
        n.addProperty("read", false);
        acc(id).notifs.add(0, n);
    }

    /** Changes a user's gold and writes the change in their wallet record. */
    void addGold(long id, long amount, String title) {
        Account a = acc(id);
        a.gold += amount;
        JsonObject rec = new JsonObject();
        rec.addProperty("title", title);
        rec.addProperty("desc", title);
        rec.addProperty("amount", amount);
        rec.addProperty("createdTime", Routes.time(System.currentTimeMillis()));
        a.ledger.add(0, rec);
    }

    final JsonObject seed;
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, Account> accounts = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<Long, JsonObject> posts = new LinkedHashMap<>();
    final Set<String> likes = new HashSet<>();
    final Set<String> follows = new HashSet<>();
    final Set<String> blocks = new HashSet<>();
    final List<long[]> visits = new ArrayList<>();
    final Map<Long, JsonObject> calls = new LinkedHashMap<>();
    final Map<Long, JsonObject> payments = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Feedback (recharge complaints too) and reports made on users. */
    final List<JsonObject> feedback = new ArrayList<>(), complaints = new ArrayList<>();
    /** The AES key the app's device login is sealed with. */
    final byte[] payloadKey = new byte[16];
    { new java.security.SecureRandom().nextBytes(payloadKey); }
    /** What the app reports: pay logs, app events, call reports, call ratings, uploaded files. */
    final List<JsonObject> payLogs = new ArrayList<>(), events = new ArrayList<>(), callReports = new ArrayList<>();
    final Map<Long, Integer> callRatings = new HashMap<>();
    final List<JsonObject> uploads = new ArrayList<>();
    /** Uploaded files' bytes by key (file/put), served at their address (file/get). */
    final Map<String, byte[]> files = new HashMap<>();
    /** Who is in each chat room now (online). */
    final Map<Long, Set<Long>> roomMembers = new HashMap<>();
    /** Each chat room's info (the seed's entry, changed by create/update) and live state. */
    final Map<Long, Room> rooms = new LinkedHashMap<>();

    /** A chat room: its info and what the calls made in it changed. */
    static class Room {
        final JsonObject info;
        /** Mic seat number -> the user on it. */
        final Map<Integer, Long> mics = new java.util.TreeMap<>();
        /** Managers, users kicked out or blocked, users whose voice is muted or who may not chat in public. */
        final Set<Long> managers = new java.util.LinkedHashSet<>(), kicked = new java.util.LinkedHashSet<>(), blocked = new java.util.LinkedHashSet<>(),
                voiceMuted = new HashSet<>(), chatDisabled = new HashSet<>();
        /** Members (managers are members too), users asking to join, users invited to join. */
        final Set<Long> members = new java.util.LinkedHashSet<>(), memberRequests = new java.util.LinkedHashSet<>(), memberInvites = new java.util.LinkedHashSet<>();
        /** Gold each user gave (contribution) and received (charm) in the room. */
        final Map<Long, Long> given = new LinkedHashMap<>(), received = new LinkedHashMap<>();
        Room(JsonObject info) { this.info = info; }
        long owner() { return info.get("userId").getAsLong(); }
    }
    final Set<Long> matching = new java.util.LinkedHashSet<>();
    long nextId = 20001, nextImageId = 1001;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject u = s.getAsJsonObject("user");
            Account a = newAccount(u);
            a.deviceId = str(s, "deviceId");
            a.phone = str(s, "phone");
            a.gold = s.get("gold").getAsLong();
            a.images = s.getAsJsonArray("images");
            a.password = str(s, "password");
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("likeCount", 0);
            posts.put(p.get("id").getAsLong(), p);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            follows.add(e.getAsJsonArray().get(0).getAsLong() + ">" + e.getAsJsonArray().get(1).getAsLong());
        }
        for (JsonElement e : seed.getAsJsonArray("chatRooms")) addRoom(e.getAsJsonObject());
    }

    Room addRoom(JsonObject info) {
        long id = info.get("id").getAsLong();
        roomMembers.put(id, new HashSet<>());
        Room room = new Room(info);
        rooms.put(id, room);
        return room;
    }

    static Store load(String seedPath) throws IOException {
        Path p = Path.of(System.getProperty("alsavik.seed", seedPath));
        if (!p.isAbsolute() && !Files.exists(p) && System.getProperty("maven.multiModuleProjectDirectory") != null) {
            p = Path.of(System.getProperty("maven.multiModuleProjectDirectory")).resolve(p);
        }
        return new Store(JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private Account newAccount(JsonObject u) {
        long id = u.get("id").getAsLong();
        if (!u.has("imUsername")) u.addProperty("imUsername", "eve" + id);
        users.put(id, u);
        imProfile(id);
        Account a = new Account();
        a.imToken = UUID.randomUUID().toString();
        a.config = seed.getAsJsonObject("userConfig").deepCopy();
        for (String k : new String[]{"notifPostLike", "notifUserFollow", "notifSystemMessage", "notifImMessage"}) a.notif.addProperty(k, true);
        accounts.put(id, a);
        return a;
    }

    /** A new user in the region its device gives, signed up with no profile yet (nickname and gender are filled in later). */
    long createUser(String deviceId, String phone, String region) {
        long id = nextId++;
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("cuteId", 500000 + id);
        u.addProperty("country", "");
        if (region != null) u.addProperty("region", region);
        Account a = newAccount(u);
        a.deviceId = deviceId;
        a.phone = phone;
        addGold(id, seed.get("newUserGold").getAsLong(), "welcome bonus");
        return id;
    }

    /** Keeps the user's IM profile (name, avatar and the extension the app reads: country, coin seller, guild) in the IM stand-in. */
    void imProfile(long id) {
        JsonObject u = users.get(id);
        boolean seller = seed.getAsJsonArray("coinSellers").contains(u.get("id"));
        JsonObject ext = new JsonObject();
        ext.addProperty("country", str(u, "country") == null ? "" : str(u, "country"));
        ext.addProperty("coinSeller", seller ? 1 : 0);
        ext.addProperty("guild", 0);
        com.netease.nimlib.session.LocalIm.get().putUser(str(u, "imUsername"), str(u, "nickname"), str(u, "avatar"), ext.toString());
    }

    Long userByDevice(String deviceId) {
        for (Map.Entry<Long, Account> e : accounts.entrySet()) if (deviceId != null && deviceId.equals(e.getValue().deviceId)) return e.getKey();
        return null;
    }

    Long userByPhone(String phone) {
        for (Map.Entry<Long, Account> e : accounts.entrySet()) if (phone != null && phone.equals(e.getValue().phone)) return e.getKey();
        return null;
    }

    synchronized String newToken(long userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }

    synchronized Long userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    Account acc(long id) { return accounts.get(id); }

    boolean isVip(long id) { return acc(id).vipUntil > System.currentTimeMillis(); }

    /** The user as another user (viewer) sees it: the stored profile plus what follows from relations. */
    JsonObject user(long id, Long viewer) {
        JsonObject u = users.get(id).deepCopy();
        int fans = 0;
        for (String f : follows) if (f.endsWith(">" + id)) fans++;
        u.addProperty("fansCount", fans);
        u.addProperty("isVip", isVip(id));
        u.addProperty("vipLevel", isVip(id) ? 1 : 0);
        boolean iFollow = viewer != null && follows.contains(viewer + ">" + id);
        boolean theyFollow = viewer != null && follows.contains(id + ">" + viewer);
        u.addProperty("liked", iFollow ? 1 : 0);
        // 1: the viewer follows the user (mutual or not), as the profile's follow button reads it; 2: only followed by them
        u.addProperty("relationStatus", iFollow ? 1 : theyFollow ? 2 : 0);
        boolean busy = false;
        for (JsonObject c : calls.values()) {
            if (c.get("status").getAsInt() == 1 && (c.get("fromUserId").getAsLong() == id || c.get("toUserId").getAsLong() == id)) busy = true;
        }
        u.addProperty("inCall", busy ? 1 : 0);
        return u;
    }

    boolean blockedBetween(long a, long b) { return blocks.contains(a + ">" + b) || blocks.contains(b + ">" + a); }

    JsonObject image(long ownerId, long imageId) {
        for (JsonElement e : acc(ownerId).images) if (e.getAsJsonObject().get("id").getAsLong() == imageId) return e.getAsJsonObject();
        return null;
    }

    /** A post as DynamicBean reads it: post, user, images, whether the viewer liked it. */
    JsonObject post(JsonObject p, long viewer) {
        long id = p.get("id").getAsLong(), owner = p.get("userId").getAsLong();
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("content", str(p, "content"));
        post.addProperty("likeCount", p.get("likeCount").getAsInt());
        JsonArray imgs = new JsonArray();
        for (JsonElement i : p.getAsJsonArray("imageIds")) {
            JsonObject img = image(owner, i.getAsLong());
            if (img != null) imgs.add(img);
        }
        if (p.has("images")) imgs.addAll(p.getAsJsonArray("images"));
        JsonObject d = new JsonObject();
        // a post whose first media is a video is a video post: DynamicPostItem plays any itemType other than PostType.image (1)
        d.addProperty("itemType", imgs.size() > 0 && "1".equals(str(imgs.get(0).getAsJsonObject(), "video")) ? 2 : 1);
        d.add("post", post);
        d.add("user", user(owner, viewer));
        d.add("images", imgs);
        d.addProperty("liked", likes.contains(viewer + ":" + id) ? 1 : 0);
        return d;
    }

    JsonObject gift(long id) {
        for (JsonElement e : seed.getAsJsonArray("gifts")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    /** A coin or VIP product by id, from either list. */
    JsonObject product(long id) {
        for (String list : new String[]{"coinProducts", "vipProducts"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject productByIap(String iapId) {
        for (String list : new String[]{"coinProducts", "vipProducts"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) if (iapId != null && iapId.equals(str(e.getAsJsonObject(), "iapProductId"))) return e.getAsJsonObject();
        }
        return null;
    }
}
