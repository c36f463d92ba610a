// Stand-in for the analytics upload endpoint (Kong): stores each uploaded record under its hit_guid
// in the collection "kong.<group>.<subGroup>" and answers 200.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnalyticsHandlers {
    private AnalyticsHandlers() {}

    static void register(BackendServer s) {
        for (String sub : new String[]{"realtime", "rogue"}) {
            s.route("POST", "/kong/pps/" + sub + "/v1/records/", r -> {
                JSONArray records = r.json().getJSONArray("records");
                for (int i = 0; i < records.length(); i++) {
                    JSONObject data = records.getJSONObject(i).getJSONObject("Data");
                    s.collection("kong.pps." + sub).put(data.optString("hit_guid", String.valueOf(i)), data);
                }
                return new BackendServer.Reply(200, "{}");
            });
        }
    }
}
