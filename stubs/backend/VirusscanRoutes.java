// Stand-in for the scan engine's infection server (telemetry): POST /mcs/infection/telemetry keeps
// each report the engine sends under mcs_telemetry, numbered in arrival order.
package backend;

import org.json.JSONObject;

public final class VirusscanRoutes {
    private VirusscanRoutes() {}

    static void register(BackendServer s) {
        s.route("POST", "/mcs/infection/telemetry", r -> {
            java.util.Map<String, JSONObject> reports = s.collection("mcs_telemetry");
            synchronized (reports) {
                reports.put(String.valueOf(reports.size()), new JSONObject(r.body));
            }
            return new BackendServer.Reply(200, "{}");
        });
    }
}
