// Stand-in for the family (parental control) API of the app's backend (Einstein "trek" services):
// users, invitations, accounts, app/web category lists, the child's policy, permission slips,
// installed apps, app decisions and the device map. It answers from what was stored: tests (or an
// operator) store users and invitations with invite()/user(); routes with ids in their path are
// registered when the id becomes known (device(), invite(), account()).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FamilyRoutes {
    private static final String T = "/trek";

    private FamilyRoutes() {}

    static void register(BackendServer s) {
        s.route("GET", T + "/account-func/api/v2/users", r -> {
            JSONObject u = s.collection("family.users").get(r.query.getOrDefault("emailAddress", ""));
            return u == null ? new BackendServer.Reply(404, "{}") : new BackendServer.Reply(200, u.toString());
        });
        s.route("GET", T + "/account-func/api/v1/invitations", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject i : s.collection("family.invitations").values()) {
                if (i.optString("invitationSentTo").equalsIgnoreCase(r.query.getOrDefault("invitationSentTo", ""))
                        && i.optString("associationStatus").equals(r.query.getOrDefault("associationStatus", ""))) out.put(i);
            }
            return new BackendServer.Reply(200, new JSONObject().put("data", out).toString());
        });
        s.route("GET", T + "/appinfo-orch/apps/v1/categories/android", r -> new BackendServer.Reply(200,
                s.collection("family.catalog").getOrDefault("apps", new JSONObject().put("ecosystem", "android").put("categories", new JSONArray())).toString()));
        s.route("GET", T + "/policystore-orch/policy-store/v1/domain-category-list", r -> new BackendServer.Reply(200,
                s.collection("family.catalog").getOrDefault("domains", new JSONObject().put("categories", new JSONArray())).toString()));
    }

    /** Stores the user found by e-mail (the body of GET users). */
    public static void user(BackendServer s, String email, JSONObject user) {
        s.collection("family.users").put(email, user);
    }

    /** Stores an invitation; accepting or declining it changes its associationStatus. */
    public static void invite(BackendServer s, JSONObject invitation) throws Exception {
        String id = invitation.getString("invitationRefID");
        s.collection("family.invitations").put(id, invitation);
        s.route("POST", T + "/account-orch/v1/invitations/" + id + "/accept", r -> {
            invitation.put("associationStatus", "ACCEPTED");
            return new BackendServer.Reply(200, "{}");
        });
        s.route("PATCH", T + "/account-func/api/v1/accounts/invitations/" + id, r -> {
            JSONObject body = r.json();
            invitation.put("associationStatus", body.optString("associationStatus", "DECLINED"));
            return new BackendServer.Reply(200, "{}");
        });
    }

    /** An app's catalogue entry (icon, catKey) as GET app metadata answers it for that package. */
    public static void appMetadata(BackendServer s, String appId, JSONObject metadata) throws Exception {
        s.route("GET", T + "/appinfo-orch/apps/v1/metadata/android/" + appId, r -> new BackendServer.Reply(200,
                new JSONObject().put("ecosystem", "android").put("apps", new JSONArray().put(
                        new JSONObject().put("appid", appId).put("metadata", metadata))).toString()));
    }

    /** The account's users (parent and child) as GET accounts answers them. */
    public static void account(BackendServer s, String accountRefId, JSONArray users) throws Exception {
        s.route("GET", T + "/account-func/api/v1/accounts/" + accountRefId, r -> new BackendServer.Reply(200,
                new JSONObject().put("data", new JSONObject().put("users", users)).toString()));
    }

    /**
     * The child's device under its subscription and user: the policy, permission slips, installed
     * apps, decisions (stored under family.decisions/deviceId) and the device map.
     */
    public static void device(BackendServer s, String deviceId, String subRefId, String userRefId) {
        String ps = T + "/policystore-orch/policy-store/v2";
        s.route("GET", ps + "/user-profile/subscription/" + subRefId + "/users/" + userRefId, r -> {
            JSONObject p = s.collection("family.policies").get(userRefId);
            return p == null ? new BackendServer.Reply(404, "{}") : new BackendServer.Reply(200, p.toString());
        });
        s.route("POST", ps + "/permissionslips/subscription/" + subRefId + "/users/" + userRefId, r -> {
            s.collection("family.permissionslips").put(String.valueOf(s.collection("family.permissionslips").size() + 1), r.json());
            return new BackendServer.Reply(201, "{}");
        });
        s.route("PUT", T + "/appinfo-orch/apps/v1/installed/devices/" + deviceId, r -> {
            s.collection("family.installed").put(deviceId, r.json());
            return new BackendServer.Reply(200, "{}");
        });
        s.route("GET", T + "/appinfo-orch/apps/v2/decisions/" + deviceId, r -> {
            JSONObject d = s.collection("family.decisions").get(deviceId);
            return new BackendServer.Reply(200, (d == null ? new JSONObject().put("devices", new JSONArray()) : d).toString());
        });
        s.route("PUT", T + "/appinfo-orch/apps/v2/devicemap/subscriptions/" + subRefId + "/users/" + userRefId, r -> {
            s.collection("family.devicemap").put(userRefId, r.json());
            return new BackendServer.Reply(200, "{}");
        });
    }
}
