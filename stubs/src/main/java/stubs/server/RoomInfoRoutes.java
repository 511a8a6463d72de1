// Part of the backend stand-in (see BackendServer): a chat room's own data: creating and editing rooms, the owner's room, backgrounds, gifts given in a room and its gift wall, ranks and scores, search, the host verification, heart, help, PK.
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;
import static stubs.server.Routes.obj;

final class RoomInfoRoutes {

    RoomInfoRoutes(Routes routes, Store s, PushServer push) {
    }
}
