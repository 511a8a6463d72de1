// Part of the backend stand-in (see BackendServer): a chat room's mic seats, moderation (kick, block, mute, public chat, managers) and room membership.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import stubs.server.BackendServer.Req;
import stubs.server.BackendServer.Res;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;
import static stubs.server.Routes.obj;

final class RoomSeatRoutes {

    /** Room roles as UserStatusEntity names them. */
    static final int OWNER = 100, MANAGER = 50, MEMBER = 10, VISITOR = 1, BLOCKED = -100;

    interface InRoom { Res run(Store.Room room, long roomId); }
    interface OnUser { Res run(Store.Room room, long roomId, long target); }

    private final Routes routes;
    private final Store s;

    RoomSeatRoutes(Routes routes, Store s, PushServer push) {
        this.routes = routes;
        this.s = s;

        // ---- mic invitations: a manager invites a user in the room to a seat (or any free one) ----
        routes.on("POST", "chatroom/mic/invite", r -> onUser(r, (room, id, t) -> {
            int seat = (int) r.num("micNum", 0);
            if (!s.roomMembers.get(id).contains(t)) return fail(404, "the user is not in this room");
            if (room.mics.containsValue(t)) return fail(409, "the user is already on a mic");
            if (seat != 0) {
                Res bad = seatFree(room, seat, t);
                if (bad != null) return bad;
            } else if (freeSeat(room) == 0) {
                return fail(409, "no free mic seat");
            }
            return done();
        }));

        // ---- kick out and block (neither can enter the room again) ----
        routes.on("POST", "chatroom/kick", r -> onUser(r, (room, id, t) -> {
            room.kicked.add(t);
            putOut(room, id, t);
            return done();
        }));
        routes.on("POST", "chatroom/block/add", r -> onUser(r, (room, id, t) -> {
            room.blocked.add(t);
            room.members.remove(t);
            room.managers.remove(t);
            room.memberRequests.remove(t);
            room.memberInvites.remove(t);
            putOut(room, id, t);
            return done();
        }));

        // ---- voice mute and public chat (type VOICE / MSG), managers (set and cancelled by the owner) ----
        routes.on("POST", "chatroom/mute", r -> onUser(r, (room, id, t) -> { room.voiceMuted.add(t); return done(); }));
        routes.on("POST", "chatroom/unmute", r -> onUser(r, (room, id, t) -> { room.voiceMuted.remove(t); return done(); }));
        routes.on("POST", "chatroom/publicChat/disable", r -> onUser(r, (room, id, t) -> { room.chatDisabled.add(t); return done(); }));
        routes.on("POST", "chatroom/publicChat/enable", r -> onUser(r, (room, id, t) -> { room.chatDisabled.remove(t); return done(); }));
        routes.on("POST", "chatroom/manager/set", r -> onUser(r, (room, id, t) -> {
            if (r.uid() != room.owner()) return fail(403, "only the owner sets managers");
            if (role(room, t) != MEMBER) return fail(400, "only a member can become a manager");
            room.managers.add(t);
            return done();
        }));
        routes.on("POST", "chatroom/manager/cancel", r -> onUser(r, (room, id, t) -> {
            if (r.uid() != room.owner()) return fail(403, "only the owner cancels managers");
            return room.managers.remove(t) ? done() : fail(404, "the user is not a manager");
        }));

        // ---- membership: the owner, managers and members; asking to join (agreed or rejected by a manager), invitations ----
        routes.on("GET", "chatroom/member/list", r -> inRoom(r, (room, id) -> {
            List<Long> ids = new ArrayList<>(List.of(room.owner()));
            ids.addAll(room.managers);
            for (long m : room.members) if (!room.managers.contains(m)) ids.add(m);
            return page(ids, id, r);
        }));
        routes.on("GET", "chatroom/member/requestList", r -> managerList(r, room -> new ArrayList<>(room.memberRequests)));
        routes.on("POST", "chatroom/member/join", r -> inRoom(r, (room, id) -> {
            int role = role(room, r.uid());
            if (role == BLOCKED) return fail(403, "you are blocked from this room");
            if (role >= MEMBER) return fail(400, "already a member");
            room.memberRequests.add(r.uid());
            return done();
        }));
        routes.on("POST", "chatroom/member/agree", r -> onRequest(r, (room, id, t) -> {
            room.members.add(t);
            room.memberInvites.remove(t);
            return done();
        }));
        routes.on("POST", "chatroom/member/reject", r -> onRequest(r, (room, id, t) -> done()));
        routes.on("POST", "chatroom/member/invite", r -> onUser(r, (room, id, t) -> {
            if (role(room, t) != VISITOR) return fail(400, "the user can't be invited");
            room.memberInvites.add(t);
            return done();
        }));
        routes.on("POST", "chatroom/member/acceptInvite", r -> inRoom(r, (room, id) -> {
            if (!room.memberInvites.remove(r.uid())) return fail(404, "no invitation to this room");
            room.members.add(r.uid());
            room.memberRequests.remove(r.uid());
            return done();
        }));
        routes.on("POST", "chatroom/member/remove", r -> onUser(r, (room, id, t) -> {
            if (!room.members.remove(t)) return fail(404, "the user is not a member");
            room.managers.remove(t);
            return done();
        }));

        // ---- a user's card in the room: who they are, their role and what they may do there, their gifts ----
        routes.on("GET", "chatroom/userCard", r -> inRoom(r, (room, id) -> {
            long t = target(r);
            return s.users.containsKey(t) ? ok(card(id, t, r.uid())) : fail(404, "no such user");
        }));
    }

    /** The user's role in the room. */
    static int role(Store.Room room, long uid) {
        return uid == room.owner() ? OWNER : room.blocked.contains(uid) ? BLOCKED : room.managers.contains(uid) ? MANAGER
                : room.members.contains(uid) ? MEMBER : VISITOR;
    }

    /** UserStatusEntity: the user's role in the room and what they may do there. */
    static JsonObject status(Store s, long roomId, long uid) {
        Store.Room room = s.rooms.get(roomId);
        int role = role(room, uid);
        boolean membersOnly = Store.str(room.info, "micTakeType") != null && room.info.get("micTakeType").getAsInt() == 2;
        return obj("followStatus", s.acc(uid).roomsFollowed.contains(roomId), "role", role,
                "allowVoice", !room.voiceMuted.contains(uid), "allowMsg", !room.chatDisabled.contains(uid),
                "memberRequestStatus", room.memberRequests.contains(uid) ? 1 : 0,
                "allowTakeMic", role != BLOCKED && (!membersOnly || role >= MEMBER));
    }

    /** ChatRoomUserContainerEntity with the room part: status, and the card (gift icons received). */
    JsonObject card(long roomId, long uid, long viewer) {
        JsonObject c = routes.roomUser(uid, viewer);
        c.add("roomUserStatus", status(s, roomId, uid));
        JsonArray icons = new JsonArray();
        for (long g : s.acc(uid).giftsReceived.keySet()) if (s.gift(g) != null) icons.add(Store.str(s.gift(g), "icon"));
        c.add("activateCard", obj("headwear", null, "giftAchieve", obj("total", icons.size(), "list", icons)));
        return c;
    }

    Res done() { return ok(new JsonObject()); }

    /** The userId param; 0 when missing or not a number (the app sends "null" for a card without user). */
    static long target(Req r) {
        try { return r.num("userId", 0); } catch (NumberFormatException e) { return 0; }
    }

    Res inRoom(Req r, InRoom a) {
        long id = r.num("roomId", 0);
        Store.Room room = s.rooms.get(id);
        return room == null ? fail(404, "no such room") : a.run(room, id);
    }

    /** An act of the owner or a manager on another user: the owner acts on anyone, a manager on members and visitors. */
    Res onUser(Req r, OnUser a) {
        return inRoom(r, (room, id) -> {
            long t = target(r);
            if (!s.users.containsKey(t)) return fail(404, "no such user");
            if (t == r.uid()) return fail(400, "not on yourself");
            int mine = role(room, r.uid());
            if (mine < MANAGER) return fail(403, "only the owner or a manager may do this");
            if (role(room, t) >= mine) return fail(403, "not allowed on this user");
            return a.run(room, id, t);
        });
    }

    /** A manager's answer to a user's request to join: the request is taken off the list. */
    Res onRequest(Req r, OnUser a) {
        return inRoom(r, (room, id) -> {
            long t = target(r);
            if (role(room, r.uid()) < MANAGER) return fail(403, "only the owner or a manager may do this");
            return room.memberRequests.remove(t) ? a.run(room, id, t) : fail(404, "no request from this user");
        });
    }

    /** A list of the room's users only its owner and managers see. */
    Res managerList(Req r, Function<Store.Room, List<Long>> ids) {
        return inRoom(r, (room, id) -> role(room, r.uid()) < MANAGER ? fail(403, "only the owner or a manager may see this") : page(ids.apply(room), id, r));
    }

    /** The users as room cards, offset/limit paged. */
    Res page(List<Long> ids, long roomId, Req r) {
        int offset = (int) r.num("offset", 0), limit = (int) r.num("limit", Routes.PAGE);
        List<JsonElement> list = new ArrayList<>();
        for (int i = offset; i < Math.min(ids.size(), offset + limit); i++) if (s.users.containsKey(ids.get(i))) list.add(card(roomId, ids.get(i), r.uid()));
        return ok(obj("list", list, "total", ids.size(), "hasMore", offset + limit < ids.size()));
    }

    /** Seats numbered 1..N as the room's mic view lays them out: micType 100 -> 10, 120 -> 12, else 8. */
    static int seats(Store.Room room) {
        int type = Store.str(room.info, "micType") == null ? 0 : room.info.get("micType").getAsInt();
        return type == 100 ? 10 : type == 120 ? 12 : 8;
    }

    /** Null when the user may sit on the seat (it exists, nobody else sits there), else the failure. */
    static Res seatFree(Store.Room room, int seat, long uid) {
        if (seat < 1 || seat > seats(room)) return fail(400, "no such mic seat");
        Long on = room.mics.get(seat);
        return on != null && on != uid ? fail(409, "this mic seat is taken") : null;
    }

    static int freeSeat(Store.Room room) {
        for (int i = 1; i <= seats(room); i++) if (!room.mics.containsKey(i)) return i;
        return 0;
    }

    /** The user is put out of the room: out of its online list, off any mic seat. */
    void putOut(Store.Room room, long roomId, long uid) {
        s.roomMembers.get(roomId).remove(uid);
        room.mics.values().remove(uid);
    }
}
