// Part of the backend stand-in (see BackendServer): AI chat characters and messages, live video streams, SVIP products and orders, translation, location data, the game entry.
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;
import static stubs.server.Routes.obj;

final class MediaRoutes {

    MediaRoutes(Routes routes, Store s, PushServer push) {
    }
}
