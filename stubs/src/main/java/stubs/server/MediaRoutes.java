// Part of the backend stand-in (see BackendServer): AI chat characters and messages, live video streams, SVIP Play orders, translation, the game entry.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer.Req;
import stubs.server.BackendServer.Res;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;
import static stubs.server.Routes.obj;

final class MediaRoutes {

    /** How long an AI character takes to answer (ms). */
    static final long REPLY_MS = 1200;
    static final int AI_PAGE = 20;

    private final Routes routes;
    private final Store s;
    private final PushServer push;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ai-replies");
        t.setDaemon(true);
        return t;
    });

    /** One user's chat with one AI character. */
    static class AiChat {
        final List<JsonObject> messages = new ArrayList<>();
        int unread, freeLeft;
        /** The reply on its way and when it comes; a reply that came while the user had no push connection; the one getReply handed over in this visit. */
        JsonObject pending, unpushed, handed;
        long dueAt;
    }

    private final Map<Long, JsonObject> characters = new LinkedHashMap<>();
    private final Map<String, AiChat> aiChats = new HashMap<>();
    /** Live streams by host id (the stream id is the host's user id); viewers in each; messages each user sent per stream and day. */
    private final Map<Long, JsonObject> streams = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> viewers = new HashMap<>();
    private final Map<String, Integer> streamMessages = new HashMap<>();

    MediaRoutes(Routes routes, Store s, PushServer push) {
        this.routes = routes;
        this.s = s;
        this.push = push;
        for (JsonElement e : s.seed.getAsJsonArray("aiCharacters")) {
            JsonObject c = e.getAsJsonObject();
            characters.put(c.getAsJsonObject("character").get("id").getAsLong(), c);
        }
        for (JsonElement e : s.seed.getAsJsonArray("videoStreams")) {
            JsonObject v = e.getAsJsonObject();
            streams.put(v.get("userId").getAsLong(), v);
            viewers.put(v.get("userId").getAsLong(), new LinkedHashSet<>());
        }

        // ---- AI chat: characters, history per user and character, a reply computed from the message and the character ----
        routes.on("GET", "ai/character/list", r -> {
            JsonArray list = new JsonArray();
            JsonObject last = null;
            int unread = 0;
            for (long id : characters.keySet()) {
                AiChat c = chat(r.uid(), id);
                list.add(detail(r.uid(), id));
                unread += c.unread;
                JsonObject m = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
                if (m != null && (last == null || m.get("time").getAsLong() >= last.get("time").getAsLong())) last = m;
            }
            return ok(obj("list", list, "lastMessage", last, "unreadCount", unread));
        });
        routes.on("GET", "ai/character/detail", r -> {
            long id = r.num("charId", 0);
            if (!characters.containsKey(id)) return fail(404, "no such character");
            chat(r.uid(), id).handed = null;
            return ok(detail(r.uid(), id));
        });
        routes.on("GET", "ai/message/list", r -> {
            long id = r.num("charId", 0);
            if (!characters.containsKey(id)) return fail(404, "no such character");
            AiChat c = chat(r.uid(), id);
            // page 0 is the newest page; each page in time order. A reply the app takes through ai/message/reply (which the
            // chat screen asks for with the first page) is left out of that first page, and is history after it.
            List<JsonObject> shown = new ArrayList<>(c.messages);
            shown.remove(c.unpushed);
            int page = (int) r.num("page", 0);
            if (page == 0 && c.handed != null) {
                shown.remove(c.handed);
                c.handed = null;
            }
            int end = shown.size() - page * AI_PAGE, start = Math.max(0, end - AI_PAGE);
            JsonArray list = new JsonArray();
            for (int i = start; i < end; i++) list.add(shown.get(i));
            return ok(obj("list", list, "total", shown.size(), "hasMore", start > 0));
        });
        routes.on("POST", "ai/message/send", r -> {
            long id = r.num("charId", 0);
            String text = r.str("content");
            if (!characters.containsKey(id)) return fail(404, "no such character");
            if (text == null || text.isBlank()) return fail(400, "empty message");
            AiChat c = chat(r.uid(), id);
            if (c.pending != null) return fail(409, "the character is still replying");
            // a message is free while the user's free messages with the character last, then costs the character's price
            long price = characters.get(id).getAsJsonObject("character").get("goldPrice").getAsLong();
            if (c.freeLeft > 0) c.freeLeft--;
            else if (price > 0) {
                if (s.acc(r.uid()).gold < price) return fail(402, "not enough gold");
                s.addGold(r.uid(), -price, "AI chat");
            }
            JsonObject sent = message(id, "user", text);
            c.messages.add(sent);
            c.pending = message(id, "assistant", reply(r.uid(), id, text, c.messages.size()));
            c.dueAt = System.currentTimeMillis() + REPLY_MS;
            long uid = r.uid();
            timer.schedule(() -> { synchronized (s) { settle(uid, id); } }, REPLY_MS, TimeUnit.MILLISECONDS);
            return ok(sent);
        });
        routes.on("GET", "ai/message/reply", r -> {
            long id = r.num("charId", 0);
            if (!characters.containsKey(id)) return fail(404, "no such character");
            AiChat c = settle(r.uid(), id);
            if (c.unpushed == null) return ok(null);
            c.handed = c.unpushed;
            c.unpushed = null;
            return ok(c.handed);
        });
        routes.on("POST", "ai/message/read", r -> {
            if (!characters.containsKey(r.num("charId", 0))) return fail(404, "no such character");
            settle(r.uid(), r.num("charId", 0)).unread = 0;
            return ok(new JsonObject());
        });
        routes.on("POST", "ai/message/clear", r -> {
            long id = r.num("charId", 0);
            if (!characters.containsKey(id)) return fail(404, "no such character");
            AiChat c = chat(r.uid(), id);
            c.messages.clear();
            c.pending = c.unpushed = c.handed = null;
            c.unread = 0;
            return ok(new JsonObject());
        });

        // ---- live video streams: one per host (stream id = host's user id); viewers enter and quit, messages checked against the free allowance ----
        routes.on("GET", "videoStream/onlineList", r -> Routes.page(liveFor(r.uid()), r));
        routes.on("POST", "videoStream/enter", r -> {
            long host = r.num("userId", 0);
            if (!streams.containsKey(host) || !s.users.containsKey(host)) return fail(404, "no such live stream");
            if (s.blockedBetween(host, r.uid())) return fail(403, "blocked");
            for (Set<Long> v : viewers.values()) v.remove(r.uid());
            viewers.get(host).add(r.uid());
            JsonObject u = streamUser(host, r.uid());
            return ok(obj("userId", host, "url", Store.str(u, "url"), "streamId", Store.str(u, "liveStreamId"), "roomId", Store.str(u, "liveRoomId"),
                    "token", Store.str(u, "liveRoomToken"), "imRoomToken", Store.str(u, "imRoomToken"), "imRoomId", Store.str(u, "imRoomId"),
                    "liveStatus", routes.busy(host) ? 0 : 1));
        });
        routes.on("POST", "videoStream/quit", r -> {
            Set<Long> v = viewers.get(r.num("userId", 0));
            if (v == null || !v.remove(r.uid())) return fail(404, "not in this live stream");
            return ok(new JsonObject());
        });
        routes.on("POST", "videoStream/im/check", r -> {
            long host = r.num("streamId", 0);
            String text = r.str("message");
            if (!viewers.containsKey(host) || !viewers.get(host).contains(r.uid())) return fail(403, "enter the live stream first");
            if (text == null || text.isBlank()) return fail(400, "empty message");
            if (s.isVip(r.uid())) return ok(new JsonObject());
            // non-VIP users: a few free messages per stream and day, then each costs gold, up to a daily limit
            JsonObject cfg = s.seed.getAsJsonObject("videoStreamConfig");
            String key = r.uid() + ">" + host + "@" + LocalDate.now();
            int sent = streamMessages.getOrDefault(key, 0);
            if (sent >= cfg.get("dailyMessageLimit").getAsInt()) {
                Res limit = fail(403, "You have sent " + sent + " messages in this live stream today; become VIP to send more");
                limit.body.addProperty("isReachLimit", true);
                return limit;
            }
            if (sent >= cfg.get("freeMessages").getAsInt()) {
                long price = cfg.get("messagePrice").getAsLong();
                if (s.acc(r.uid()).gold < price) return fail(402, "A message costs " + price + " gold; not enough gold");
                s.addGold(r.uid(), -price, "live stream message");
            }
            streamMessages.put(key, sent + 1);
            return ok(new JsonObject());
        });

        // ---- SVIP: a Play order for an SVIP price (the price's own Play product); svip/buy is in Routes ----
        routes.on("POST", "svip/google/order", r -> {
            JsonObject product = s.product(r.num("priceId", 0));
            if (product == null || !String.valueOf(r.str("productId")).equals(Store.str(product, "iapProductId"))) return fail(404, "no such price");
            return routes.order(r);
        });

        // ---- translation, the game entry ----
        routes.on("POST", "data/translate", r -> {
            String text = r.str("content");
            if (text == null || text.isBlank()) return fail(400, "nothing to translate");
            return ok(obj("text", translate(text, lang(r))));
        });
        routes.on("GET", "game", r -> {
            JsonObject g = s.seed.getAsJsonObject("game");
            return ok(obj("icon", Store.str(g, "icon"), "url", Store.str(g, "url"), "name", Store.str(g, "name"),
                    "token", Routes.md5("game:" + r.uid() + ":" + s.acc(r.uid()).imToken)));
        });
    }

    // ---- AI chat helpers ----

    AiChat chat(long uid, long charId) {
        return aiChats.computeIfAbsent(uid + ">" + charId, k -> {
            AiChat c = new AiChat();
            c.freeLeft = characters.get(charId).get("freeCount").getAsInt();
            return c;
        });
    }

    /** AiDetailEntity: the character, its texts, and the user's state with it. */
    JsonObject detail(long uid, long charId) {
        JsonObject seed = characters.get(charId);
        AiChat c = settle(uid, charId);
        return obj("character", seed.getAsJsonObject("character"), "info", seed.getAsJsonObject("info"),
                "showPrice", seed.getAsJsonObject("character").get("goldPrice").getAsInt() > 0,
                "isAiReplying", c.pending != null, "freeCount", c.freeLeft);
    }

    static JsonObject message(long charId, String role, String text) {
        return obj("characterId", charId, "role", role, "type", 1, "content", text, "time", System.currentTimeMillis());
    }

    /** The reply comes once due: it joins the history, unread, and is pushed (ws/ai/msg/insert), or kept for ai/message/reply if the user has no push connection. */
    AiChat settle(long uid, long charId) {
        AiChat c = chat(uid, charId);
        if (c.pending == null || System.currentTimeMillis() < c.dueAt) return c;
        JsonObject m = c.pending;
        c.pending = null;
        m.addProperty("time", System.currentTimeMillis());
        c.messages.add(m);
        c.unread++;
        if (push.online(uid)) push.send(uid, "ws/ai/msg/insert", m); else c.unpushed = m;
        return c;
    }

    /**
     * The character's answer, made by rules from what the user wrote and the character's own texts: a greeting is met with the
     * character's opening line, a question with the topic and one of the character's sentences, anything else with the topic
     * taken up; the character's sentences take turns as the chat goes on.
     */
    String reply(long uid, long charId, String text, int count) {
        JsonObject info = characters.get(charId).getAsJsonObject("info");
        String name = Store.str(s.users.get(uid), "nickname");
        List<String> lines = new ArrayList<>();
        for (String k : new String[]{"personality", "scenario", "description", "intro"}) {
            String v = Store.str(info, k);
            if (v != null) for (String part : v.split("(?<=[.!?])\\s+")) if (!part.isBlank()) lines.add(part.trim());
        }
        String line = lines.isEmpty() ? "" : " " + lines.get(count / 2 % lines.size());
        String topic = "";
        for (String w : text.toLowerCase().split("[^\\p{L}\\p{N}']+")) if (w.length() > topic.length()) topic = w;
        String t = text.trim().toLowerCase();
        if (t.matches("(hi|hello|hey|hola|salam|good (morning|evening))\\b.*")) {
            return (name == null ? "Hello!" : "Hello " + name + "!") + " " + Store.str(info, "initialMsg");
        }
        if (t.endsWith("?")) return "You ask about \"" + topic + "\"." + line;
        return "\"" + topic + "\"" + (name == null ? "" : ", " + name) + "? Tell me more." + line;
    }

    // ---- live stream helpers ----

    /** LiveStreamUserEntity: the host as the viewer sees them, with the stream's play address, rooms and the viewer's tokens. */
    JsonObject streamUser(long host, long viewer) {
        JsonObject u = s.user(host, viewer);
        String im = "live-im-" + host, room = "live-" + host;
        u.addProperty("liveStreamId", String.valueOf(host));
        u.addProperty("url", Store.str(streams.get(host), "url"));
        u.addProperty("liveRoomId", room);
        u.addProperty("liveRoomToken", Routes.md5(room + ":" + viewer + ":" + s.acc(viewer).imToken));
        u.addProperty("imRoomId", im);
        u.addProperty("imRoomToken", Routes.md5(im + ":" + viewer + ":" + s.acc(viewer).imToken));
        return u;
    }

    // ---- translation helpers ----

    /** The target language: the lang of the app's device header (Eve-Payload), else English. */
    static String lang(Req r) {
        if (r.payload != null) for (String kv : r.payload.split("&")) if (kv.startsWith("lang=") && kv.length() > 5) return kv.substring(5).toLowerCase();
        return "en";
    }

    /**
     * A stand-in translation: no translation service can be had offline, so the text is translated word by word through the
     * seed's small glossary (English <-> the target language), other words kept, and marked with the target language, e.g.
     * "[es] hola amigo".
     */
    String translate(String text, String lang) {
        JsonObject glossary = s.seed.getAsJsonObject("translateGlossary");
        Map<String, String> words = new HashMap<>();
        for (Map.Entry<String, JsonElement> g : glossary.entrySet()) {
            for (Map.Entry<String, JsonElement> w : g.getValue().getAsJsonObject().entrySet()) {
                if (g.getKey().equals(lang)) words.put(w.getKey(), w.getValue().getAsString());
                else if (lang.equals("en")) words.put(w.getValue().getAsString(), w.getKey());
            }
        }
        StringBuilder out = new StringBuilder("[" + lang + "] ");
        for (String part : text.split("(?<=[^\\p{L}'])|(?=[^\\p{L}'])")) {
            String to = words.get(part.toLowerCase());
            if (to == null) out.append(part);
            else out.append(Character.isUpperCase(part.charAt(0)) ? Character.toUpperCase(to.charAt(0)) + to.substring(1) : to);
        }
        return out.toString();
    }

    /** A host blocked a user who watches the host's stream: the user is put out of it and told (ws/live/blockUser). */
    void blockFromStream(long host, long user) {
        Set<Long> v = viewers.get(host);
        if (v == null || !v.remove(user)) return;
        push.send(user, "ws/live/blockUser", obj("fromUserId", host, "message", Store.str(s.users.get(host), "nickname") + " removed you from the live stream"));
    }

    /** The live streams a user may watch (not their own, not between blocked users). */
    List<JsonElement> liveFor(long uid) {
        List<JsonElement> list = new ArrayList<>();
        for (long host : streams.keySet()) {
            if (host != uid && s.users.containsKey(host) && !s.blockedBetween(host, uid)) list.add(streamUser(host, uid));
        }
        return list;
    }
}
