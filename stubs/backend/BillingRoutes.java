// Stand-in for the billing part's backend: the Einstein purchase submission (the transactions call)
// that links a store purchase to the user's subscription. It answers from what it was sent and
// stored: it keeps each purchase token once and grants nothing by itself (the subscription stays
// what the activation routes hold). The plans come from the catalog that ActivationRoutes stores;
// prices come from the store.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public final class BillingRoutes {
    private BillingRoutes() {
    }

    public static void register(BackendServer s) {
        // Einstein: store purchases linked to a subscription, one per purchase token. A token sent
        // again answers 400 with a "900" error naming the subscription it already belongs to.
        s.route("POST", "/trek/store-purchase/api/v2/transactions", r -> {
            JSONObject t = r.json();
            Map<String, JSONObject> transactions = s.collection("transactions");
            String token = t.optString("purchaseToken");
            if (token.isEmpty()) return new BackendServer.Reply(422, "{\"errors\":[{\"code\":\"422\",\"reason\":\"missing purchaseToken\"}]}");
            JSONObject stored = transactions.get(token);
            if (stored != null) {
                JSONObject error = new JSONObject().put("code", "E900").put("reason", "already registered")
                        .put("detail", new JSONObject().put("subRefId", stored.getString("subRefId")));
                return new BackendServer.Reply(400, new JSONObject().put("errors", new JSONArray().put(error)).toString());
            }
            String sub = t.optString("subRefId");
            // Without one, the purchase goes to the user's stored subscription (ActivationRoutes').
            JSONObject current = s.collection("subscriptions").get("current");
            if (sub.isEmpty() && current != null) sub = current.optString("sub_ref_id");
            if (sub.isEmpty()) sub = "sub-" + (transactions.size() + 1);
            transactions.put(token, t.put("subRefId", sub).put("transactionRefId", "txn-" + (transactions.size() + 1)));
            return new BackendServer.Reply(200, new JSONObject().put("data", new JSONObject().put("subRefId", sub)
                    .put("transactionRefId", t.getString("transactionRefId"))).toString());
        });
    }
}
