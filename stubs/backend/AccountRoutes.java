// Stand-in for the account services of the app's backend: the delete-account service request
// (Custom_API.svc/CreateSR under DELETE_ACCOUNT_URL in res/raw/build_config). Each request is
// stored by the e-mail it names, so a test sees which accounts were asked to be deleted.
package backend;

import org.json.JSONObject;

public final class AccountRoutes {
    private AccountRoutes() {}

    static void register(BackendServer s) {
        s.route("POST", "/crm/Custom_API.svc/CreateSR", r -> {
            JSONObject body = r.json();
            String email = body.optString("childEmail", body.optString("contactMail", ""));
            if (email.isEmpty()) return new BackendServer.Reply(400, "{}");
            s.collection("account.deleted").put(email, body);
            return new BackendServer.Reply(200, "{}");
        });
    }
}
