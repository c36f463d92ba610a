// Stand-in for the Wi-Fi SDK's SSL-auth page (the vendor's HTTPS check endpoint): GET /wifi/sslauth
// answers the page stored under wifi/sslauth ({"page": ...}), else a page without the auth token,
// as a network that does not strip HTTPS would leave it. PUT /wifi/sslauth stores the page.
package backend;

import org.json.JSONObject;

public final class WifiRoutes {
    private WifiRoutes() {}

    static void register(BackendServer s) {
        s.route("PUT", "/wifi/sslauth", r -> {
            s.collection("wifi").put("sslauth", new JSONObject().put("page", r.body));
            return new BackendServer.Reply(200, "{}");
        });
        s.route("GET", "/wifi/sslauth", r -> {
            JSONObject stored = s.collection("wifi").get("sslauth");
            return new BackendServer.Reply(200, stored == null ? "<html>HTTPS only</html>" : stored.getString("page"));
        });
    }
}
