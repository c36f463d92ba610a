// Stand-in for the backend's store-purchase transactions call (Einstein): POST
// /trek/store-purchase/api/v2/transactions links a store purchase (sku + purchase token) to a
// subscription. Transactions are stored per purchase token; a token already linked answers 400 with
// error code 900 and the subRefId it belongs to, a request without sku or token answers 400.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public final class BillingRoutes {
    private BillingRoutes() {}

    static void register(BackendServer s) {
        s.route("POST", "/trek/store-purchase/api/v2/transactions", r -> {
            JSONObject req = r.json();
            String token = req.optString("purchaseToken"), sku = req.optString("sku");
            if (token.isEmpty() || sku.isEmpty()) return error("400", "missing sku or purchaseToken", null);
            Map<String, JSONObject> transactions = s.collection("transactions");
            JSONObject known = transactions.get(token);
            if (known != null) return error("900", "purchase already linked", known.getString("subRefId"));
            String subRefId = req.optString("subRefId");
            if (subRefId.isEmpty()) subRefId = "sub-" + (transactions.size() + 1);
            String transactionRefId = "txn-" + (transactions.size() + 1);
            transactions.put(token, req.put("subRefId", subRefId).put("transactionRefId", transactionRefId));
            JSONObject data = new JSONObject().put("subRefId", subRefId).put("transactionRefId", transactionRefId);
            return new BackendServer.Reply(200, new JSONObject().put("data", data).toString());
        });
    }

    private static BackendServer.Reply error(String code, String reason, String subRefId) throws Exception {
        JSONObject e = new JSONObject().put("code", code).put("reason", reason);
        if (subRefId != null) e.put("detail", new JSONObject().put("subRefId", subRefId));
        return new BackendServer.Reply(400, new JSONObject().put("errors", new JSONArray().put(e)).toString());
    }
}
