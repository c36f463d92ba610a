// Stand-in for the account services of the app's backend: the delete-account service request
// (Custom_API.svc/CreateSR under DELETE_ACCOUNT_URL in res/raw/build_config), stored by the e-mail
// it names, and the user's settings (e.g. the SMS phone number), stored per feature as key -> value.
package backend;

import org.json.JSONObject;

public final class AccountRoutes {
    private static final String SETTINGS = "/trek/account-func/api/v1/settings";

    private AccountRoutes() {}

    static void register(BackendServer s) {
        s.route("POST", "/crm/Custom_API.svc/CreateSR", r -> {
            JSONObject body = r.json();
            String email = body.optString("childEmail", body.optString("contactMail", ""));
            if (email.isEmpty()) return new BackendServer.Reply(400, "{}");
            s.collection("account.deleted").put(email, body);
            return new BackendServer.Reply(200, "{}");
        });
        s.route("PUT", SETTINGS, r -> {
            JSONObject body = r.json();
            settings(s, body.optString("feature")).put(body.optString("key"), body.optString("value"));
            return new BackendServer.Reply(200, "{}");
        });
        s.route("DELETE", SETTINGS, r -> {
            JSONObject body = r.json();
            JSONObject feature = settings(s, body.optString("feature"));
            if (!feature.has(body.optString("key"))) return new BackendServer.Reply(404, "{}");
            feature.remove(body.optString("key"));
            return new BackendServer.Reply(200, "{}");
        });
        s.route("GET", SETTINGS + "/comm_preference", r -> new BackendServer.Reply(200, settings(s, "comm_preference").toString()));
    }

    private static JSONObject settings(BackendServer s, String feature) {
        return s.collection("account.settings").computeIfAbsent(feature, f -> new JSONObject());
    }
}
