// Stand-in for the URL-rating (GTI) service and the filtering hosts web protection uses: rates each
// queried URL from a list of risky hosts it holds (collection "gti.ratings", host -> {"rep": n}),
// answers reports (click-through, lookup statistics) with 200 and keeps every request body it was
// sent in the collection "gti.requests" (and reports in "gti.reports"). The parental filter's policy
// lookup (filtering base URL + "dns/v2/resolve?domain=") answers from the domains it holds as blocked
// (collection "filtering.blocked", domain -> {"reason": n}) with the reason and its block page, and
// keeps each domain asked in "filtering.requests".
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;

public final class ProtectionRoutes {
    private ProtectionRoutes() {}

    /** Marks a host risky (reputation 50..127 is High, 30..49 Medium); any other host rates Low (0). */
    public static void rate(BackendServer s, String host, int rep) {
        try {
            s.collection("gti.ratings").put(host, new JSONObject().put("rep", rep));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Puts a domain on the parental filter's block list with the reason code its answer carries. */
    public static void block(BackendServer s, String domain, int reason) {
        try {
            s.collection("filtering.blocked").put(domain, new JSONObject().put("reason", reason));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static void register(BackendServer s) {
        s.route("GET", "/filtering/dns/v2/resolve", r -> {
            String domain = r.query.getOrDefault("domain", "");
            s.collection("filtering.requests").put(String.valueOf(s.collection("filtering.requests").size()),
                    new JSONObject().put("domain", domain));
            JSONObject blocked = s.collection("filtering.blocked").get(domain);
            int reason = blocked == null ? 0 : blocked.getInt("reason");
            String page = reason == 0 ? "" : s.baseUrl() + "/filtering/blocked?domain=" + domain + "&reason=" + reason;
            return new BackendServer.Reply(200, new JSONObject().put("data", new JSONObject()
                    .put("ReasonCode", reason).put("Ctxt", page).put("TTL", 300)).toString());
        });
        s.route("POST", "/gti/rest", r -> {
            JSONObject body = r.json();
            s.collection("gti.requests").put(String.valueOf(s.collection("gti.requests").size()), body);
            if (!body.has("q")) {
                s.collection("gti.reports").put(String.valueOf(s.collection("gti.reports").size()), body);
                return new BackendServer.Reply(200, "[]");
            }
            JSONArray q = body.getJSONArray("q"), a = new JSONArray();
            for (int i = 0; i < q.length(); i++) {
                String url = q.getJSONObject(i).optString("url");
                String host = URI.create(url.contains("://") ? url : "http://" + url).getHost();
                if (host != null && host.startsWith("www.")) host = host.substring(4);
                JSONObject stored = host == null ? null : s.collection("gti.ratings").get(host);
                a.put(new JSONObject().put("rep", stored == null ? 0 : stored.getInt("rep")).put("cat", new JSONArray()));
            }
            JSONObject answer = new JSONObject().put("ci", new JSONObject().put("rflag", 0)).put("a", a);
            return new BackendServer.Reply(200, new JSONArray().put(answer.toString()).toString());
        });
    }
}
