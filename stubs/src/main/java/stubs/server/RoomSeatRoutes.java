// Part of the backend stand-in (see BackendServer): a chat room's mic seats, moderation (kick, block, mute, public chat, managers) and room membership.
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;
import static stubs.server.Routes.obj;

final class RoomSeatRoutes {

    RoomSeatRoutes(Routes routes, Store s, PushServer push) {
    }
}
