// Part of the backend stand-in (see BackendServer): families, coin sellers, and the chat-room income wallet (exchange, withdraw, flows).
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;
import static stubs.server.Routes.obj;

final class FamilyRoutes {

    FamilyRoutes(Routes routes, Store s, PushServer push) {
    }
}
