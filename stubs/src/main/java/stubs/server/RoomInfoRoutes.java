// Part of the backend stand-in (see BackendServer): a chat room's own data: creating and editing rooms, the owner's room, backgrounds, gifts given in a room and its gift wall, ranks and scores, search, the host verification, PK.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.BackendServer.Req;
import stubs.server.BackendServer.Res;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;
import static stubs.server.Routes.obj;

final class RoomInfoRoutes {

    /** One gift given in a room to one receiver: gold is what the receiver's share cost. */
    record Gift(long room, long from, long to, long giftId, long count, long gold, long at) {}

    /** The room's editable fields (CreateRoomParams) that are copied into its info as they are. */
    static final String[] EDITABLE = {"intro", "icon", "type", "micType", "micTakeType"};

    private final Routes routes;
    private final Store s;
    private final List<Gift> gifts = new ArrayList<>();
    private final Set<String> giftOrders = new HashSet<>();
    /** Backgrounds each user has bought (charged once). */
    private final Map<Long, Set<Long>> boughtBgs = new HashMap<>();
    /** Host verification requests: user -> {avatar, nickname, birthdate, gender, invitationCode, submittedAt}. */
    private final Map<Long, JsonObject> verifications = new HashMap<>();
    /** Each room's latest PK: {token, roomId, startTime, endTime, userId, running}. */
    private final Map<Long, JsonObject> pks = new HashMap<>();

    RoomInfoRoutes(Routes routes, Store s, PushServer push) {
        this.routes = routes;
        this.s = s;

        // ---- creating, editing and entering the user's own room ----
        routes.on("POST", "chatroom/create", r -> {
            if (hostStatus(r.uid()) != 2) return fail(4003, "host verification required");
            if (ownRoom(r.uid()) != null) return fail(409, "you already have a room");
            String name = r.str("name");
            int type = (int) r.num("type", 0);
            if (name == null || name.isBlank()) return fail(400, "room name required");
            if (type == 0) return fail(400, "room type required");
            long id = s.rooms.keySet().stream().mapToLong(Long::longValue).max().orElse(0) + 1;
            JsonObject info = obj("id", id, "cuteId", String.valueOf(880000 + id), "userId", r.uid(), "name", name, "type", type,
                    "icon", r.str("icon"), "intro", r.str("intro"), "micType", r.num("micType", 80), "micTakeType", r.num("micTakeType", 1),
                    "bgImage", null, "rtmAccessId", "rtm-" + id);
            Res bg = background(r, info);
            if (bg != null) return bg;
            s.addRoom(info);
            routes.enterRoom(id, r.uid());
            return ok(routes.room(id, r.uid()));
        });
        routes.on("POST", "chatroom/update", r -> {
            Long id = r.str("id") != null ? Long.valueOf(r.num("id", 0)) : ownRoom(r.uid());
            Store.Room room = id == null ? null : s.rooms.get(id);
            if (room == null) return fail(404, "no such room");
            if (RoomSeatRoutes.role(room, r.uid()) < RoomSeatRoutes.MANAGER) return fail(403, "only the owner or a manager may edit the room");
            if (r.str("name") != null && r.str("name").isBlank()) return fail(400, "room name required");
            Res bg = background(r, room.info);
            if (bg != null) return bg;
            if (r.str("name") != null) room.info.addProperty("name", r.str("name"));
            for (String k : EDITABLE) {
                if (r.str(k) == null) continue;
                if (k.equals("intro") || k.equals("icon")) room.info.addProperty(k, r.str(k)); else room.info.addProperty(k, r.num(k, 0));
            }
            return ok(routes.room(id, r.uid()));
        });
        routes.on("GET", "chatroom/mine", r -> {
            Long id = ownRoom(r.uid());
            return id == null ? fail(4004, "no room yet") : ok(routes.room(id, r.uid()).get("room"));
        });
        routes.on("POST", "chatroom/mine/enter", r -> {
            Long id = ownRoom(r.uid());
            if (id == null) return fail(hostStatus(r.uid()) == 2 ? 4004 : 4003, "create your room first");
            routes.enterRoom(id, r.uid());
            return ok(routes.room(id, r.uid()));
        });
        routes.on("GET", "chatroom/bgList", r -> Routes.page(new ArrayList<>(s.seed.getAsJsonArray("roomBackgrounds").asList()), r));
        // rooms the user owns or joined as a member
        routes.on("GET", "chatroom/joinedList", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (Store.Room room : s.rooms.values()) {
                long id = room.info.get("id").getAsLong();
                if (room.owner() == r.uid()) list.add(0, routes.room(id, r.uid()));
                else if (room.members.contains(r.uid())) list.add(routes.room(id, r.uid()));
            }
            return Routes.page(list, r);
        });

        // ---- gifts given in a room, a user's gift wall ----
        routes.on("GET", "chatroom/gift/list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement g : s.seed.getAsJsonArray("roomGifts")) {
                if (g.getAsJsonObject().getAsJsonObject("item").get("itemType").getAsLong() == r.num("type", 11)) list.add(g);
            }
            return Routes.page(list, r);
        });
        routes.on("POST", "chatroom/gift/give", r -> give(r));
        routes.on("GET", "chatroom/giftWall", r -> {
            long user = r.num("userId", r.uid());
            if (!s.users.containsKey(user)) return fail(404, "no such user");
            Map<Long, Long> counts = new LinkedHashMap<>();
            for (Gift g : gifts) if (g.to() == user) counts.merge(g.giftId(), g.count(), Long::sum);
            List<JsonElement> list = new ArrayList<>();
            for (Map.Entry<Long, Long> e : counts.entrySet()) {
                list.add(obj("id", e.getKey(), "userId", String.valueOf(user), "itemCount", e.getValue(), "item", roomGift(e.getKey()).get("item")));
            }
            return Routes.page(list, r);
        });

        // ---- ranks: the room's contributors (all time), and its wealth / charm scores by day, week or month ----
        routes.on("GET", "chatroom/rankList", r -> {
            Store.Room room = s.rooms.get(r.num("roomId", 0));
            if (room == null) return fail(404, "no such room");
            return ok(obj("rankList", rank(room.given, r, false)));
        });
        routes.on("GET", "chatroom/score/rankList", r -> {
            long roomId = r.num("roomId", 0);
            if (!s.rooms.containsKey(roomId)) return fail(404, "no such room");
            boolean charm = "charm".equals(r.str("type"));
            LocalDate today = LocalDate.now();
            LocalDate from = "day".equals(r.str("period")) ? today : "week".equals(r.str("period")) ? Routes.weekStart(today) : today.withDayOfMonth(1);
            long since = from.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            Map<Long, Long> scores = new HashMap<>();
            for (Gift g : gifts) if (g.room() == roomId && g.at() >= since) scores.merge(charm ? g.to() : g.from(), g.gold(), Long::sum);
            return ok(obj("list", rank(scores, r, true)));
        });

        // ---- search ----
        routes.on("GET", "chatroom/search/room", r -> {
            String q = query(r);
            List<JsonElement> list = new ArrayList<>();
            for (Store.Room room : s.rooms.values()) {
                String name = Store.str(room.info, "name"), cuteId = Store.str(room.info, "cuteId");
                if (!q.isEmpty() && (name != null && name.toLowerCase().contains(q) || q.equals(cuteId))) list.add(routes.room(room.info.get("id").getAsLong(), r.uid()));
            }
            return Routes.page(list, r);
        });
        routes.on("GET", "chatroom/search/user", r -> {
            String q = query(r);
            List<JsonElement> list = new ArrayList<>();
            for (long id : routes.others(r.uid())) {
                JsonObject u = s.users.get(id);
                if (!q.isEmpty() && (Store.str(u, "nickname").toLowerCase().contains(q) || q.equals(Store.str(u, "cuteId")))) list.add(s.user(id, r.uid()));
            }
            return Routes.page(list, r);
        });

        // ---- host verification: an invitation code, then the host's details, reviewed after the seed's review time ----
        routes.on("POST", "chatroom/verification/invitationCode", r -> validCode(r.str("invitationCode")) ? ok(new JsonObject()) : fail(400, "wrong invitation code"));
        routes.on("POST", "chatroom/verification", r -> {
            if (!validCode(r.str("invitationCode"))) return fail(400, "wrong invitation code");
            if (hostStatus(r.uid()) != 0) return fail(409, "already submitted");
            for (String k : new String[]{"avatar", "nickname", "birthdate", "gender"}) {
                if (r.str(k) == null || r.str(k).isBlank()) return fail(400, k + " required");
            }
            verifications.put(r.uid(), obj("avatar", r.str("avatar"), "nickname", r.str("nickname"), "birthdate", r.str("birthdate"),
                    "gender", r.str("gender"), "invitationCode", r.str("invitationCode"), "submittedAt", System.currentTimeMillis()));
            return ok(new JsonObject());
        });
        routes.on("GET", "chatroom/verification/role", r -> {
            long user = r.num("userId", r.uid());
            if (!s.users.containsKey(user)) return fail(404, "no such user");
            int status = hostStatus(user);
            return ok(obj("roomAuthStatus", status == 2 ? 1 : 0, "anchorRole", obj("status", status), "anchorVerificationStatus", status,
                    "currencyTraderRole", null, "currencyTraderStatus", 0));
        });

        // ---- PK: a timed contest of the users on mic seats, scored by the gold of the gifts they receive meanwhile ----
        routes.on("GET", "chatroom/pk/config", r -> {
            long id = r.num("roomId", 0);
            if (!s.rooms.containsKey(id)) return fail(404, "no such room");
            JsonObject pk = pk(id, r.uid());
            JsonObject status = null;
            if (pk != null) {
                status = new JsonObject();
                for (String k : new String[]{"token", "roomId", "startTime", "endTime", "userId"}) status.add(k, pk.get(k));
            }
            return ok(obj("pkStatus", status, "options", s.seed.getAsJsonArray("roomPkOptions"), "status", pk != null ? 1 : 0));
        });
        routes.on("POST", "chatroom/pk/start", r -> {
            long id = r.num("roomId", 0);
            Store.Room room = s.rooms.get(id);
            if (room == null) return fail(404, "no such room");
            if (RoomSeatRoutes.role(room, r.uid()) < RoomSeatRoutes.MANAGER) return fail(403, "only the owner or a manager may start a PK");
            if (pk(id, r.uid()) != null) return fail(409, "a PK is already running");
            boolean offered = false;
            for (JsonElement o : s.seed.getAsJsonArray("roomPkOptions")) {
                if (Store.str(o.getAsJsonObject(), "type").equals(r.str("type")) && o.getAsJsonObject().getAsJsonArray("minutes").asList().stream().anyMatch(m -> m.getAsLong() == r.num("minute", 0))) offered = true;
            }
            if (!offered) return fail(400, "no such PK option");
            long now = System.currentTimeMillis();
            pks.put(id, obj("token", "pk-" + id + "-" + now, "roomId", String.valueOf(id), "startTime", now, "endTime", now + r.num("minute", 0) * 60_000,
                    "userId", String.valueOf(r.uid()), "running", true));
            return ok(pk(id, r.uid()));
        });
        routes.on("POST", "chatroom/pk/stop", r -> {
            long id = r.num("roomId", 0);
            Store.Room room = s.rooms.get(id);
            if (room == null) return fail(404, "no such room");
            if (RoomSeatRoutes.role(room, r.uid()) < RoomSeatRoutes.MANAGER) return fail(403, "only the owner or a manager may stop a PK");
            if (pk(id, r.uid()) == null) return fail(404, "no PK running");
            pks.get(id).addProperty("endTime", System.currentTimeMillis());
            pks.get(id).addProperty("running", false);
            return ok(new JsonObject());
        });
    }

    /** Gives a room gift to the chosen users (targetType 0) or everyone in the room (targetType 2); the giver pays for each receiver. */
    Res give(Req r) {
        long roomId = r.num("roomId", 0), count = r.num("giftCount", 1);
        Store.Room room = s.rooms.get(roomId);
        JsonObject gift = roomGift(r.num("giftId", 0));
        if (room == null || gift == null) return fail(404, "no such room or gift");
        if (count < 1) return fail(400, "bad gift count");
        String order = r.str("orderId");
        if (order != null && giftOrders.contains(order)) return fail(409, "gift order already sent");
        JsonObject item = gift.getAsJsonObject("item");
        JsonObject giver = s.users.get(r.uid());
        if ((giver.has("wealthLevel") ? giver.get("wealthLevel").getAsInt() : 0) < item.get("itemRequiredLevel").getAsInt()) return fail(403, "wealth level too low for this gift");
        Set<Long> to = new LinkedHashSet<>();
        if (r.num("targetType", 0) == 2) to.addAll(s.roomMembers.get(roomId));
        else if (r.json != null && r.json.has("targetIds")) for (JsonElement e : r.json.getAsJsonArray("targetIds")) to.add(e.getAsLong());
        to.remove(r.uid());
        to.removeIf(u -> !s.users.containsKey(u));
        if (to.isEmpty()) return fail(400, "no receiver");
        long each = gift.get("itemPriceCoin").getAsLong() * count, cost = each * to.size();
        if (s.acc(r.uid()).gold < cost) return fail(4001, "not enough gold");
        s.addGold(r.uid(), -cost, "chat room gift");
        if (order != null) giftOrders.add(order);
        room.given.merge(r.uid(), cost, Long::sum);
        JsonArray targets = new JsonArray();
        long now = System.currentTimeMillis();
        for (long u : to) {
            room.received.merge(u, each, Long::sum);
            gifts.add(new Gift(roomId, r.uid(), u, gift.get("id").getAsLong(), count, each, now));
            targets.add(routes.roomUser(u, r.uid()).get("user"));
        }
        return ok(obj("userCoin", obj("id", r.uid(), "userId", r.uid(), "amount", s.acc(r.uid()).gold),
                "attach", obj("giftId", gift.get("id").getAsLong(), "itemCount", count, "item", item, "roomId", String.valueOf(roomId), "orderId", order,
                        "targetUsers", targets, "targetType", r.num("targetType", 0), "displayType", 0)));
    }

    /** Sets the room's background from backgroundShopId, charging its price the first time the user picks it; an error answer, or null. */
    Res background(Req r, JsonObject info) {
        if (r.str("backgroundShopId") == null) return null;
        long bgId = r.num("backgroundShopId", 0);
        JsonObject bg = null;
        for (JsonElement e : s.seed.getAsJsonArray("roomBackgrounds")) if (e.getAsJsonObject().get("id").getAsLong() == bgId) bg = e.getAsJsonObject();
        if (bg == null) return fail(404, "no such background");
        Set<Long> bought = boughtBgs.computeIfAbsent(r.uid(), k -> new HashSet<>());
        long price = bg.get("itemPriceCoin").getAsLong();
        if (!bought.contains(bgId) && price > 0) {
            if (s.acc(r.uid()).gold < price) return fail(4001, "not enough gold");
            s.addGold(r.uid(), -price, "chat room background");
        }
        bought.add(bgId);
        info.addProperty("bgImage", Store.str(bg.getAsJsonObject("item"), "itemIcon"));
        return null;
    }

    /** The room's running PK (PkEntity) with the scores of the users now on mic seats, or null. */
    JsonObject pk(long roomId, long viewer) {
        JsonObject pk = pks.get(roomId);
        if (pk == null || !pk.get("running").getAsBoolean() || pk.get("endTime").getAsLong() <= System.currentTimeMillis()) return null;
        JsonObject out = pk.deepCopy();
        JsonArray scores = new JsonArray();
        for (Map.Entry<Integer, Long> seat : s.rooms.get(roomId).mics.entrySet()) {
            long score = 0;
            for (Gift g : gifts) if (g.room() == roomId && g.to() == seat.getValue() && g.at() >= pk.get("startTime").getAsLong()) score += g.gold();
            scores.add(obj("txId", Store.str(pk, "token"), "micNum", seat.getKey(), "score", score, "userCard", routes.roomUser(seat.getValue(), viewer)));
        }
        out.add("scores", scores);
        return out;
    }

    Long ownRoom(long uid) {
        for (Store.Room room : s.rooms.values()) if (room.owner() == uid) return room.info.get("id").getAsLong();
        return null;
    }

    /** Host verification: 2 approved (or already a room owner), 1 under review, 0 none. */
    int hostStatus(long uid) {
        if (ownRoom(uid) != null) return 2;
        JsonObject v = verifications.get(uid);
        if (v == null) return 0;
        long reviewMs = s.seed.getAsJsonObject("roomHostVerification").get("reviewSeconds").getAsLong() * 1000;
        return System.currentTimeMillis() >= v.get("submittedAt").getAsLong() + reviewMs ? 2 : 1;
    }

    boolean validCode(String code) {
        for (JsonElement c : s.seed.getAsJsonObject("roomHostVerification").getAsJsonArray("invitationCodes")) if (c.getAsString().equalsIgnoreCase(String.valueOf(code).trim())) return true;
        return false;
    }

    JsonObject roomGift(long id) {
        for (JsonElement e : s.seed.getAsJsonArray("roomGifts")) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    /** Users by score, highest first, from offset/limit: {userId, score, userCard} (userCard as a room user, or {user} for the score lists). */
    JsonArray rank(Map<Long, Long> scores, Req r, boolean plainUser) {
        List<Map.Entry<Long, Long>> sorted = new ArrayList<>(scores.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray out = new JsonArray();
        int offset = (int) r.num("offset", 0), limit = (int) r.num("limit", Routes.PAGE);
        for (int i = offset; i < Math.min(sorted.size(), offset + limit); i++) {
            long u = sorted.get(i).getKey();
            if (!s.users.containsKey(u)) continue;
            JsonObject userCard = plainUser ? obj("user", s.user(u, r.uid())) : routes.roomUser(u, r.uid());
            out.add(obj("userId", plainUser ? (Object) u : String.valueOf(u), "score", sorted.get(i).getValue(), "userCard", userCard));
        }
        return out;
    }

    static String query(Req r) {
        return r.str("searchValue") == null ? "" : r.str("searchValue").trim().toLowerCase();
    }
}
