// Part of the backend stand-in (see BackendServer): families, coin sellers, and the chat-room income wallet (exchange, withdraw, flows).
package stubs.server;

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

final class FamilyRoutes {

    /** FamilyListEntity's roles: not a member, member, patriarch. */
    static final int NON_MEMBER = 1, MEMBER = 10, PATRIARCH = 100;
    /** The app's record lists are filtered by dates picked on a GMT+8 calendar. */
    static final ZoneId ZONE = ZoneId.of("GMT+8");

    private final Store s;
    /** Each family's info (FamilyListEntity's stored fields) and its members, patriarch first. */
    private final Map<Long, JsonObject> families = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> members = new HashMap<>();
    /** Applications waiting for review: id, familyId, userId, reviewStatus (1 = under review). */
    private final List<JsonObject> applies = new ArrayList<>();
    private final Set<Long> coinSellers = new HashSet<>();
    private final Set<String> orderIds = new HashSet<>();
    /** Each user's chat-room income wallet. */
    private final Map<Long, Income> incomes = new HashMap<>();
    private long nextFamilyId = 1, nextApplyId = 1, nextRecordId = 1;

    /** The income a user earned in rooms (fed from Store.Room.received), what it became, and its records, newest first. */
    static class Income {
        long balance;
        final Map<Long, Long> seen = new HashMap<>();
        final List<JsonObject> flows = new ArrayList<>(), exchanges = new ArrayList<>();
    }

    FamilyRoutes(Routes routes, Store s, PushServer push) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("families")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            Set<Long> m = new LinkedHashSet<>();
            for (JsonElement u : f.remove("members").getAsJsonArray()) m.add(u.getAsLong());
            long id = f.get("id").getAsLong();
            families.put(id, f);
            members.put(id, m);
            nextFamilyId = Math.max(nextFamilyId, id + 1);
        }
        for (JsonElement e : s.seed.getAsJsonArray("coinSellers")) coinSellers.add(e.getAsLong());

        // ---- families: lists, details, members ----
        routes.on("GET", "family/config", r -> ok(s.seed.getAsJsonObject("familyConfig")));
        routes.on("GET", "family/list", r -> {
            List<JsonElement> list = new ArrayList<>();
            List<Long> ids = new ArrayList<>(families.keySet());
            ids.sort((a, b) -> members.get(b).size() - members.get(a).size());
            for (long id : ids) if (!members.get(id).contains(r.uid())) list.add(family(id, r.uid(), false));
            return Routes.page(list, r);
        });
        routes.on("GET", "family/myList", r -> {
            List<JsonElement> list = new ArrayList<>();
            Long id = familyOf(r.uid());
            if (id != null) list.add(family(id, r.uid(), false));
            return ok(obj("list", list, "total", list.size(), "hasMore", false));
        });
        routes.on("GET", "family/detail", r -> {
            long id = r.num("familyId", 0);
            return families.containsKey(id) ? ok(family(id, r.uid(), true)) : fail(404, "no such family");
        });
        routes.on("GET", "family/member/list", r -> {
            Set<Long> m = members.get(r.num("familyId", 0));
            if (m == null) return fail(404, "no such family");
            List<JsonElement> list = new ArrayList<>();
            for (long u : m) list.add(s.user(u, r.uid()));
            return Routes.page(list, r);
        });

        // ---- families: create, settings, disband ----
        routes.on("POST", "family/create", r -> {
            String name = r.str("name");
            if (name == null || name.isBlank()) return fail(400, "no family name");
            if (familyOf(r.uid()) != null) return fail(409, "already in a family");
            long fee = s.seed.getAsJsonObject("familyConfig").get("createGoldFee").getAsLong();
            if (s.acc(r.uid()).gold < fee) return fail(402, "not enough gold");
            if (fee > 0) s.addGold(r.uid(), -fee, "create family");
            long id = nextFamilyId++;
            families.put(id, obj("id", id, "name", name.trim(), "type", (int) r.num("type", 0), "icon", r.str("icon"), "intro", r.str("intro"),
                    "announcement", r.str("announcement") == null ? "" : r.str("announcement"), "level", 1, "userId", r.uid()));
            members.put(id, new LinkedHashSet<>(List.of(r.uid())));
            applies.removeIf(a -> a.get("userId").getAsLong() == r.uid());
            return ok(new JsonObject());
        });
        routes.on("POST", "family/update", r -> {
            Long id = familyOf(r.uid());
            if (id == null || families.get(id).get("userId").getAsLong() != r.uid()) return fail(403, "only the patriarch may change the family");
            JsonObject f = families.get(id);
            for (String k : new String[]{"name", "icon", "intro", "announcement"}) {
                if (r.str(k) != null && !(k.equals("name") && r.str(k).isBlank())) f.addProperty(k, r.str(k));
            }
            if (r.str("type") != null) f.addProperty("type", (int) r.num("type", 0));
            return ok(new JsonObject());
        });
        // the app sends its own user id as "userId": the family it leads is disbanded
        routes.on("POST", "family/disband", r -> {
            if (r.num("userId", r.uid()) != r.uid()) return fail(403, "not your family");
            Long id = familyOf(r.uid());
            if (id == null || families.get(id).get("userId").getAsLong() != r.uid()) return fail(403, "only the patriarch may disband the family");
            for (long u : members.remove(id)) if (u != r.uid()) s.notify(u, "Your family " + Store.str(families.get(id), "name") + " was disbanded");
            families.remove(id);
            applies.removeIf(a -> a.get("familyId").getAsLong() == id);
            return ok(new JsonObject());
        });
        routes.on("POST", "family/exit", r -> {
            long id = r.num("familyId", 0);
            Set<Long> m = members.get(id);
            if (r.num("userId", r.uid()) != r.uid()) return fail(403, "you can only leave yourself");
            if (m == null || !m.contains(r.uid())) return fail(404, "not a member of this family");
            if (families.get(id).get("userId").getAsLong() == r.uid()) return fail(403, "the patriarch disbands the family instead");
            m.remove(r.uid());
            return ok(new JsonObject());
        });

        // ---- families: apply -> request list -> review ----
        routes.on("POST", "family/apply", r -> {
            long id = r.num("familyId", 0);
            if (!families.containsKey(id)) return fail(404, "no such family");
            if (familyOf(r.uid()) != null) return fail(409, "already in a family");
            if (pending(id, r.uid()) != null) return fail(409, "request already under review");
            applies.add(obj("id", nextApplyId++, "familyId", id, "userId", r.uid(), "reviewStatus", 1));
            s.notify(families.get(id).get("userId").getAsLong(), Store.str(s.users.get(r.uid()), "nickname") + " asked to join your family");
            return ok(new JsonObject());
        });
        routes.on("GET", "family/member/requestList", r -> {
            long id = r.num("familyId", 0);
            if (!families.containsKey(id)) return fail(404, "no such family");
            if (families.get(id).get("userId").getAsLong() != r.uid()) return fail(403, "only the patriarch reviews requests");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject a : applies) if (a.get("familyId").getAsLong() == id) list.add(obj("miniUser", s.user(a.get("userId").getAsLong(), r.uid()), "apply", a));
            return Routes.page(list, r);
        });
        // reviewStatus 1 accepts (the applicant becomes a member), 2 rejects
        routes.on("POST", "family/member/review", r -> {
            JsonObject a = null;
            for (JsonObject x : applies) if (x.get("id").getAsLong() == r.num("id", 0)) a = x;
            if (a == null) return fail(404, "no such request");
            long id = a.get("familyId").getAsLong(), user = a.get("userId").getAsLong();
            if (families.get(id).get("userId").getAsLong() != r.uid()) return fail(403, "only the patriarch reviews requests");
            int status = (int) r.num("reviewStatus", 0);
            if (status != 1 && status != 2) return fail(400, "bad review status");
            applies.remove(a);
            String name = Store.str(families.get(id), "name");
            if (status == 1) {
                if (familyOf(user) != null) return fail(409, "the user is already in a family");
                members.get(id).add(user);
                applies.removeIf(x -> x.get("userId").getAsLong() == user);
            }
            s.notify(user, status == 1 ? "You joined the family " + name : "Your request to join " + name + " was declined");
            return ok(new JsonObject());
        });

        // ---- coin sellers: the list, and transfers of the seller's own gold ----
        routes.on("GET", "coinSeller/list", r -> {
            List<JsonElement> list = new ArrayList<>();
            for (long id : coinSellers) {
                if (s.users.containsKey(id) && !s.blockedBetween(id, r.uid())) list.add(obj("miniUser", s.user(id, r.uid()), "currencyTraderUser", s.user(id, r.uid())));
            }
            return Routes.page(list, r);
        });
        routes.on("POST", "coinSeller/transfer", r -> {
            long to = r.num("toUserId", 0), amount = r.num("amount", 0);
            if (!coinSellers.contains(r.uid())) return fail(403, "not a coin seller");
            if (!s.users.containsKey(to) || to == r.uid()) return fail(404, "no such user");
            if (amount <= 0) return fail(400, "bad amount");
            if (s.acc(r.uid()).gold < amount) return fail(402, "not enough gold");
            if (!newOrder(r)) return fail(409, "order already done");
            s.addGold(r.uid(), -amount, "transfer to " + Store.str(s.users.get(to), "nickname"));
            s.addGold(to, amount, "transfer from coin seller " + Store.str(s.users.get(r.uid()), "nickname"));
            return ok(obj("fromUserExpenses", amount, "toUserIncome", amount));
        });

        // ---- chat-room income: wallet, exchange to gold, withdraw, records ----
        routes.on("GET", "chatroom/income/wallet", r -> {
            Income in = income(r.uid());
            return ok(obj("gold", String.valueOf(s.acc(r.uid()).gold), "eveDiamond", String.valueOf(in.balance), "eveGem", "0", "diamond", (double) in.balance));
        });
        routes.on("GET", "chatroom/income/exchange/config", r -> ok(config("incomeExchange", "canExchange", r.uid())));
        routes.on("GET", "chatroom/income/withdraw/config", r -> ok(config("incomeWithdraw", "canWithdrawal", r.uid())));
        // the tier's amount of income becomes gold less the tier's fee
        routes.on("POST", "chatroom/income/exchange", r -> spend(r, "incomeExchange", true));
        routes.on("POST", "chatroom/income/withdraw", r -> spend(r, "incomeWithdraw", false));
        routes.on("GET", "chatroom/income/exchange/list", r -> Routes.page(inRange(income(r.uid()).exchanges, r), r));
        routes.on("GET", "chatroom/income/withdraw/list", r -> {
            List<JsonObject> withdrawals = new ArrayList<>();
            for (JsonObject f : income(r.uid()).flows) if (f.has("reviewStatus")) withdrawals.add(f);
            return Routes.page(inRange(withdrawals, r), r);
        });
        // the income records of a date range and what was earned in it (the income tab's sound-wave list reads the same)
        Routes.Handler flows = r -> {
            List<JsonElement> list = inRange(income(r.uid()).flows, r);
            long earned = 0;
            for (JsonElement e : list) earned += Math.max(0, e.getAsJsonObject().get("amount").getAsLong());
            JsonObject page = Routes.page(list, r).body.getAsJsonObject("data");
            return ok(obj("totalAmount", String.valueOf(earned), "list", page.get("list")));
        };
        routes.on("GET", "chatroom/income/flow/list", flows);
        routes.on("GET", "chatroom/income/soundWave", flows);
    }

    // ---- helpers ----

    /** The family the user belongs to (one at a time), or null. */
    Long familyOf(long uid) {
        for (Map.Entry<Long, Set<Long>> e : members.entrySet()) if (e.getValue().contains(uid)) return e.getKey();
        return null;
    }

    JsonObject pending(long familyId, long uid) {
        for (JsonObject a : applies) if (a.get("familyId").getAsLong() == familyId && a.get("userId").getAsLong() == uid) return a;
        return null;
    }

    /** FamilyListEntity as the viewer sees it; details also carry the first members. */
    JsonObject family(long id, long viewer, boolean detail) {
        JsonObject f = families.get(id).deepCopy();
        Set<Long> m = members.get(id);
        long owner = f.get("userId").getAsLong();
        f.addProperty("country", s.users.containsKey(owner) ? Store.str(s.users.get(owner), "country") : "");
        f.addProperty("members", m.size());
        f.addProperty("role", owner == viewer ? PATRIARCH : m.contains(viewer) ? MEMBER : NON_MEMBER);
        f.addProperty("applyReviewStatus", pending(id, viewer) != null ? 1 : 0);
        if (detail) {
            List<JsonElement> first = new ArrayList<>();
            for (long u : m) if (first.size() < 10) first.add(s.user(u, viewer));
            f.add("memberList", BackendServer.GSON.toJsonTree(first));
        }
        return f;
    }

    /** False if the request's orderId was used before (a repeated submit); records it otherwise. */
    boolean newOrder(Req r) {
        String order = r.str("orderId");
        return order == null || order.isEmpty() || orderIds.add(order);
    }

    /** The user's income wallet, first credited with what they received in rooms since last looked at. */
    Income income(long uid) {
        Income in = incomes.computeIfAbsent(uid, k -> new Income());
        for (Map.Entry<Long, Store.Room> e : s.rooms.entrySet()) {
            long got = e.getValue().received.getOrDefault(uid, 0L), seen = in.seen.getOrDefault(e.getKey(), 0L);
            if (got <= seen) continue;
            in.seen.put(e.getKey(), got);
            JsonObject f = record(uid, 1001, "Gifts in " + Store.str(e.getValue().info, "name"), got - seen, in.balance, "");
            f.addProperty("roomId", e.getKey());
            f.addProperty("txIcon", Store.str(e.getValue().info, "icon"));
            in.flows.add(0, f);
            in.balance += got - seen;
        }
        return in;
    }

    JsonObject record(long uid, int txType, String name, long amount, long before, String orderId) {
        long now = System.currentTimeMillis(), id = nextRecordId++;
        return obj("id", id, "userId", uid, "txId", "tx" + id, "txType", txType, "txGroup", txType / 1000, "txName", name, "title", name,
                "amount", amount, "amountBefore", before, "amountAfter", before + amount, "orderId", orderId, "createdAt", now, "updatedAt", now);
    }

    /** ExchangePriceEntity / WithdrawPriceEntity: the seed's tiers; open when the income covers the smallest one. */
    JsonObject config(String key, String openField, long uid) {
        JsonObject c = s.seed.getAsJsonObject(key).deepCopy();
        long min = Long.MAX_VALUE;
        for (JsonElement t : c.getAsJsonArray("standardList")) min = Math.min(min, t.getAsJsonObject().get("amount").getAsLong());
        c.addProperty(openField, income(uid).balance >= min ? 1 : 0);
        return c;
    }

    /** An exchange (income -> gold, less the fee) or a withdrawal request (income lowered, kept for review). */
    Res spend(Req r, String key, boolean exchange) {
        JsonObject c = s.seed.getAsJsonObject(key), tier = null;
        if (r.num("configId", 0) != c.get("configId").getAsLong()) return fail(404, "no such config");
        for (JsonElement t : c.getAsJsonArray("standardList")) if (t.getAsJsonObject().get("id").getAsLong() == r.num("standardId", 0)) tier = t.getAsJsonObject();
        if (tier == null) return fail(404, "no such tier");
        Income in = income(r.uid());
        long amount = tier.get("amount").getAsLong();
        if (in.balance < amount) return fail(400, "not enough income");
        if (!newOrder(r)) return fail(409, "order already done");
        long fee = tier.get("feeRatio").getAsBigDecimal().multiply(java.math.BigDecimal.valueOf(amount)).longValue();
        String order = r.str("orderId") == null ? "" : r.str("orderId");
        JsonObject flow = record(r.uid(), exchange ? 2001 : 3001, exchange ? "Exchange to gold" : "Withdrawal", -amount, in.balance, order);
        flow.addProperty("feeAmount", (double) fee);
        in.balance -= amount;
        if (exchange) {
            long gold = s.acc(r.uid()).gold;
            s.addGold(r.uid(), amount - fee, "income exchange");
            JsonObject rec = flow.deepCopy();
            rec.addProperty("amount", amount);
            rec.addProperty("coinAmount", amount - fee);
            rec.addProperty("coinAmountBefore", gold);
            rec.addProperty("coinAmountAfter", gold + amount - fee);
            in.exchanges.add(0, rec);
        } else {
            // the withdrawal request, waiting for review (no one reviews it here)
            flow.addProperty("reviewStatus", 0);
        }
        in.flows.add(0, flow);
        return ok(new JsonObject());
    }

    /** The records created between the request's startDate and endDate (yyyy-MM-dd, both days included; either may be left out). */
    static List<JsonElement> inRange(List<JsonObject> records, Req r) {
        long from = day(r.str("startDate"), 0), to = day(r.str("endDate"), 1);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : records) {
            long t = o.get("createdAt").getAsLong();
            if ((from < 0 || t >= from) && (to < 0 || t < to)) out.add(o);
        }
        return out;
    }

    static long day(String date, int plusDays) {
        if (date == null || date.length() < 10) return -1;
        return LocalDate.parse(date.substring(0, 10)).plusDays(plusDays).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }
}
