// Stand-in for the CSP servers the messaging module calls (the vendor's cloud cannot be had): service
// discovery names this server as the command tracker; the command tracker answers the device's
// pending commands from the collection "commands" (command_unique_id -> command, as an operator put
// it there) and records each status update on its command.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessagingRoutes {
    private MessagingRoutes() {}

    static void register(BackendServer s) {
        s.route("GET", "/servicediscovery/applicationurls", r -> {
            JSONObject tracker = new JSONObject().put("service_name", "CommandTracker")
                    .put("primary_url", s.baseUrl() + "/commandtracker/").put("secondary_url", "");
            return new BackendServer.Reply(200, new JSONObject().put("ttl", 86400)
                    .put("urls", new JSONArray().put(tracker)).toString());
        });
        // Commands not yet acknowledged (status "1", created), all in one page.
        s.routePrefix("GET", "/commandtracker/Commands/Pending/Next/", r -> {
            JSONArray pending = new JSONArray();
            for (JSONObject command : s.collection("commands").values()) {
                if ("1".equals(command.optString("command_status", "1"))) pending.put(command);
            }
            return new BackendServer.Reply(200, new JSONObject().put("more_commands", "false")
                    .put("pending_commands", pending)
                    .put("next_call_on", String.valueOf(System.currentTimeMillis() + 600000)).toString());
        });
        // The module joins its base URL and "/commands/..." as given, so the path may hold "//".
        s.routePrefix("POST", "/commandtracker/", r -> {
            if (!r.path.replaceAll("/+", "/").equals("/commandtracker/commands/updatecommandstatus")) {
                return new BackendServer.Reply(404, "{\"error\":\"no such endpoint\"}");
            }
            JSONObject update = r.json();
            JSONObject command = s.collection("commands").get(update.getString("command_unique_id"));
            if (command == null) return new BackendServer.Reply(404, "{\"error\":\"no such command\"}");
            command.put("command_status", update.getString("command_status")).put("client_id", update.optString("client_id"));
            return new BackendServer.Reply(200, "{}");
        });
    }
}
