// Part of the backend stand-in (see BackendServer): the signed-in user's account calls the request helpers make (album, price, status, video intro, login methods, complaint, intimacy, notifications, backpack, free calls, private pictures).
package stubs.server;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.ok;
import static stubs.server.Routes.obj;

final class AccountRoutes {

    AccountRoutes(Routes routes, Store s, PushServer push) {
    }
}
