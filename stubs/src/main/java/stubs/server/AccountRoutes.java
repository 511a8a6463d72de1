// Part of the backend stand-in (see BackendServer): the signed-in user's account calls the request helpers make (Google sign-in,
// login methods, album, price, complaint, intimacy, notifications, one call's record) and the private pictures.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.BackendServer.Res;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;
import static stubs.server.Routes.obj;

final class AccountRoutes {

    private final Store s;
    /** Google accounts (their sub) bound to users, and what the account screen shows of each (email, name or sub). */
    private final Map<String, Long> googleUsers = new HashMap<>();
    private final Map<Long, String> googleShown = new HashMap<>();
    /** Private pictures unlocked, as "viewer:pictureId". */
    private final Set<String> unlocked = new HashSet<>();

    AccountRoutes(Routes routes, Store s, PushServer push) {
        this.s = s;

        // ---- Google sign-in (a new Google account is a new user of its own, not tied to the device id sent) and the login methods ----
        routes.open("*", "login/google", r -> {
            JsonObject g = googleAccount(r.str("idToken"));
            if (g == null) return fail(400, "no Google id token");
            Long id = googleUser(g);
            if (id == null) {
                id = s.createUser(null, null, r.region);
                bindGoogle(id, g);
            }
            Res res = routes.login(id);
            boolean profile = g.has("name") || g.has("picture");
            res.body.getAsJsonObject("data").add("thirdPartyUserProfile",
                    profile ? obj("name", Store.str(g, "name"), "avatar", Store.str(g, "picture")) : null);
            return res;
        });
        routes.on("GET", "user/loginMethod", r -> {
            Store.Account a = s.acc(r.uid());
            return ok(obj("phone", a.phone == null ? null : "+" + a.phone, "password", a.password != null, "google", googleShown.get(r.uid())));
        });
        routes.on("POST", "user/loginMethod/google", r -> {
            JsonObject g = googleAccount(r.str("idToken"));
            if (g == null) return fail(400, "no Google id token");
            Long other = googleUser(g);
            if (other != null && other != r.uid()) return fail(409, "this Google account is bound to another user");
            bindGoogle(r.uid(), g);
            return ok(new JsonObject());
        });
        // binding a phone checks the SMS code as login/phone does (sent by user/loginMethod/phone/smsCode)
        routes.on("POST", "user/loginMethod/phone", r -> {
            String phone = routes.smsChecked(r);
            if (phone == null) return fail(400, "wrong verification code");
            Long other = s.userByPhone(phone);
            if (other != null && other != r.uid()) return fail(409, "this phone number is bound to another user");
            s.smsCodes.remove(phone);
            s.acc(r.uid()).phone = phone;
            return ok(new JsonObject());
        });

        // ---- album: list, add an uploaded file (fileId), delete (imageId, sent as GET user/album?imageId=) ----
        routes.on("*", "user/album", r -> {
            Store.Account a = s.acc(r.uid());
            if (r.str("imageId") != null) {
                JsonObject img = s.image(r.uid(), r.num("imageId", 0));
                if (img == null) return fail(404, "no such picture");
                a.images.remove(img);
                return ok(obj("images", a.images));
            }
            if (r.str("fileId") != null) {
                JsonObject img = routes.uploadedImage(r.uid(), r.num("fileId", 0));
                if (img == null) return fail(404, "no such upload");
                img.addProperty("id", s.nextImageId++);
                a.images.add(img);
                return ok(img);
            }
            return ok(obj("images", a.images));
        });

        // ---- price, complaint, intimacy ----
        routes.on("GET", "user/price", r -> {
            JsonObject u = s.users.get(r.uid());
            return ok(obj("videoCallPrice", u.has("videoCallPrice") ? u.get("videoCallPrice").getAsInt() : 0));
        });
        routes.on("POST", "user/complaint", r -> {
            long to = r.num("toUserId", 0);
            if (!s.users.containsKey(to) || to == r.uid()) return fail(404, "no such user");
            s.complaints.add(obj("userId", r.uid(), "toUserId", to, "content", r.str("content"), "uploadFileIds", r.str("uploadFileIds"),
                    "createdTime", Routes.time(System.currentTimeMillis())));
            return ok(new JsonObject());
        });
        // intimacy: the gold spent in calls between the two users, 1.0 per 100 gold
        routes.on("GET", "user/intimacy", r -> {
            long other = r.num("toUserId", 0);
            if (!s.users.containsKey(other) || other == r.uid()) return fail(404, "no such user");
            return ok(obj("intimacy", routes.intimacy(r.uid(), other)));
        });

        // ---- notifications: type 1 interactions (caused by another user), type 3 system notices; paged by cursor = updatedAt ----
        routes.on("*", "notif/list", r -> {
            boolean interactions = r.num("type", 3) == 1;
            long cursor = r.num("cursor", Long.MAX_VALUE);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : s.acc(r.uid()).notifs) {
                Long from = n.has("fromUserId") ? n.get("fromUserId").getAsLong() : null;
                if (interactions != (from != null) || from != null && !s.users.containsKey(from)) continue;
                if (n.get("createdAt").getAsLong() < cursor) all.add(n);
            }
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject n : all.subList(0, Math.min(all.size(), Routes.PAGE))) {
                n.addProperty("read", true);
                List<JsonObject> users = new ArrayList<>();
                if (n.has("fromUserId")) users.add(s.user(n.get("fromUserId").getAsLong(), r.uid()));
                list.add(obj("itemType", interactions ? 2 : 0, "users", users, "content", Store.str(n, "content"),
                        "updatedAt", n.get("createdAt").getAsLong()));
            }
            return ok(obj("list", list, "total", all.size(), "hasMore", all.size() > Routes.PAGE));
        });
        // the message tab's system notices: the latest one and the unread count, as notif/unreadCount answers
        routes.on("*", "im/notifData", r -> routes.get("GET", "notif/unreadCount").handler.handle(r));

        // ---- one call, as either side sees it ----
        routes.on("GET", "call", r -> {
            JsonObject c = s.calls.get(r.num("callId", 0));
            if (c == null || !routes.inCall(c, r.uid())) return fail(404, "no such call");
            return ok(routes.callData(c, r.uid()));
        });

        // ---- private pictures: locked ones cost the config's gold to unlock (4003: too little gold) ----
        routes.on("GET", "privatePicture/config", r -> ok(obj("unlockGoldPrice", String.valueOf(unlockPrice()))));
        routes.on("GET", "privatePicture", r -> {
            long owner = r.num("userId", r.uid());
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("privatePictures")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("userId").getAsLong() == owner) {
                    list.add(obj("id", p.get("id").getAsLong(), "path", Store.str(p, "path"), "unlock", canSee(r.uid(), p)));
                }
            }
            return ok(obj("list", list));
        });
        routes.on("POST", "privatePicture/unlock", r -> {
            JsonObject p = null;
            for (JsonElement e : s.seed.getAsJsonArray("privatePictures")) if (e.getAsJsonObject().get("id").getAsLong() == r.num("id", 0)) p = e.getAsJsonObject();
            if (p == null) return fail(404, "no such picture");
            if (!canSee(r.uid(), p)) {
                if (s.acc(r.uid()).gold < unlockPrice()) return fail(4003, "not enough gold");
                s.addGold(r.uid(), -unlockPrice(), "private picture");
                unlocked.add(r.uid() + ":" + p.get("id").getAsLong());
            }
            return ok(obj("path", Store.str(p, "path")));
        });
    }

    /**
     * The Google account an id token names. No real Google token can be checked here (Google's keys can't be had): a token
     * shaped as a JWT is read without checking its signature (sub, email, name, picture); any other token, such as the
     * Google sign-in stand-in's, is itself the account's key.
     */
    static JsonObject googleAccount(String idToken) {
        if (idToken == null || idToken.isEmpty()) return null;
        String[] parts = idToken.split("\\.");
        if (parts.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                if (claims.has("sub")) return claims;
            } catch (RuntimeException notJwt) {
                // not a JWT after all: the token is the key
            }
        }
        return obj("sub", idToken);
    }

    /** The user the Google account is bound to, if that user still exists. */
    Long googleUser(JsonObject g) {
        Long id = googleUsers.get(Store.str(g, "sub"));
        return id != null && s.users.containsKey(id) ? id : null;
    }

    void bindGoogle(long uid, JsonObject g) {
        googleUsers.values().remove(uid);
        googleUsers.put(Store.str(g, "sub"), uid);
        googleShown.put(uid, g.has("email") ? Store.str(g, "email") : g.has("name") ? Store.str(g, "name") : Store.str(g, "sub"));
    }

    long unlockPrice() {
        return s.seed.getAsJsonObject("privatePictureConfig").get("unlockGoldPrice").getAsLong();
    }

    /** The owner sees their own pictures; others once they unlocked them. */
    boolean canSee(long viewer, JsonObject picture) {
        return picture.get("userId").getAsLong() == viewer || unlocked.contains(viewer + ":" + picture.get("id").getAsLong());
    }
}
