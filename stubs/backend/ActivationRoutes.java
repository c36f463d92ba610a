// Stand-in for the backend of the activation part (tokens, sign-in strategy, subscriptions,
// entitlements, catalog, claims, UDC, analytics information, EULA tracking, OTP, device sync). It answers from
// what it was sent and what tests stored with PUT, and holds the catalog's plans (catalog.json beside
// it, stored at start); it grants nothing by itself: subscriptions it creates are "Free",
// entitlements are the stored plan of the stored subscription, and codes it
// does not hold are refused. It also stands in for the sign-in
// tenant (Auth0), which the SDK reaches on the server's TLS side: the browser login (authorize, with
// the e-mail the user signs in with as login_hint, answered by a redirect carrying a code for the
// PKCE exchange), e-mail one-time codes, and the tokens they are exchanged for; its ID tokens are
// signed (RS256) with a key made at start, whose public half it serves as the tenant's key set.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public final class ActivationRoutes {
    private ActivationRoutes() {
    }

    private static final java.util.Base64.Encoder B64 = java.util.Base64.getUrlEncoder().withoutPadding();
    private static final String KEY_ID = "stand-in-1";
    private static final java.security.KeyPair SIGNING_KEY;
    static {
        try {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            SIGNING_KEY = generator.generateKeyPair();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A big-endian number without the sign byte BigInteger may put in front. */
    private static byte[] unsigned(byte[] bytes) {
        return bytes.length > 1 && bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static BackendServer.Reply ok(JSONObject body) { return new BackendServer.Reply(200, body.toString()); }

    private static BackendServer.Reply notFound(String what) {
        return new BackendServer.Reply(404, "{\"code\":\"404\",\"message\":" + JSONObject.quote(what) + "}");
    }

    /** PUT path stores the body under key (query "key", default ""); GET path answers it. */
    private static void stored(BackendServer s, String path, String collection, String keyParam) {
        s.route("PUT", path, r -> {
            s.collection(collection).put(r.query.getOrDefault(keyParam, ""), r.json());
            return ok(new JSONObject());
        });
        s.route("GET", path, r -> {
            JSONObject o = s.collection(collection).get(r.query.getOrDefault(keyParam, ""));
            return o == null ? notFound(collection) : ok(o);
        });
    }

    private static JSONObject current(BackendServer s) { return s.collection("subscriptions").get("current"); }

    public static void register(BackendServer s) {
        // Client-credential token: one token per request, kept with the client id it was asked for.
        s.route("POST", "/oauth/v1/token", r -> {
            JSONObject req = r.json();
            if (!"client_credentials".equals(req.optString("grant_type"))) {
                return new BackendServer.Reply(400, "{\"code\":\"400\",\"message\":\"unsupported grant\"}");
            }
            Map<String, JSONObject> tokens = s.collection("tokens");
            String token = "cc-" + (tokens.size() + 1);
            tokens.put(token, req);
            return ok(new JSONObject().put("access_token", token).put("expires_in", 3600).put("token_type", "Bearer"));
        });
        // How the user signs in: the Auth0 parameters for the handle and flow sent.
        s.route("POST", "/identity/v1/auth_strategy", r -> {
            JSONObject req = r.json();
            JSONObject aai = new JSONObject().put("flow", req.optString("flow")).put("aff_id", req.optInt("aff_id"));
            if (!req.isNull("handle")) aai.put("handle", req.optString("handle")).put("handle_type", req.optString("handle_type"));
            return ok(aai);
        });
        try (java.io.InputStream in = ActivationRoutes.class.getResourceAsStream("catalog.json")) {
            JSONArray plans = new JSONArray(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            for (int i = 0; i < plans.length(); i++) {
                s.collection("catalog").put(plans.getJSONObject(i).getString("clientCode"), plans.getJSONObject(i));
            }
        } catch (java.io.IOException | org.json.JSONException e) {
            throw new IllegalStateException("catalog.json", e);
        }
        stored(s, "/catalog/v1/plans", "catalog", "client_code");
        // Entitlements: the catalog plan of the user's subscription (its packageClientCode), with its products.
        s.route("GET", "/entitlements/v1/features", r -> {
            JSONObject sub = current(s);
            JSONObject plan = sub == null ? null : s.collection("catalog").get(sub.optString("packageClientCode"));
            return plan == null ? notFound("entitlements") : ok(plan);
        });
        stored(s, "/features/v1/metadata", "features_metadata", "key");
        stored(s, "/information/v2/analytics/instrumentation", "analytics_information", "key");
        stored(s, "/udc/v1/assets", "udc", "assetType");
        // The user's subscription: what was stored (PUT) or created.
        s.route("PUT", "/subscriptions/v1/subscription", r -> {
            s.collection("subscriptions").put("current", r.json());
            return ok(new JSONObject());
        });
        s.route("GET", "/subscriptions/v1/subscription", r -> {
            JSONObject sub = current(s);
            return sub == null ? notFound("subscription") : ok(sub);
        });
        s.route("POST", "/subscriptions/v1/subscriptions", r -> {
            JSONObject req = r.json();
            String ref = "sub-" + (s.collection("subscriptions").size() + 1);
            // A created subscription is on the catalog's free plan.
            JSONObject free = s.collection("catalog").values().stream()
                    .filter(p -> "FREE".equals(p.optString("category"))).findFirst().orElse(new JSONObject());
            s.collection("subscriptions").put("current", new JSONObject().put("subStatus", "Free").put("sub_ref_id", ref)
                    .put("csp_client_id", req.optString("csp_client_id")).put("status", "ACTIVE")
                    .putOpt("packageClientCode", free.optString("clientCode", null)).putOpt("planName", free.optString("name", null)));
            return ok(new JSONObject().put("sub_ref_id", ref));
        });
        // The account's subscriptions: the current one and any other stored under its sub_ref_id.
        s.route("GET", "/subscriptions/v1/subscriptions", r -> {
            JSONArray list = new JSONArray();
            Map<String, JSONObject> byRef = new java.util.TreeMap<>();
            for (JSONObject sub : s.collection("subscriptions").values()) byRef.putIfAbsent(sub.optString("sub_ref_id"), sub);
            for (JSONObject sub : byRef.values()) list.put(new JSONObject().put("sub_ref_id", sub.optString("sub_ref_id")).put("status", sub.optString("status", "ACTIVE"))
                    .put("plan_name", sub.optString("planName")).put("package_name", sub.optString("packageClientCode")));
            return ok(new JSONObject().put("code", 200).put("data", list));
        });
        BackendServer.Handler strategy = r -> {
            JSONObject sub = current(s);
            JSONObject data = new JSONObject();
            if (sub == null) data.put("strategy", "register-trial");
            else data.put("strategy", "existing").put("sub_ref_id", sub.optString("sub_ref_id"));
            return ok(new JSONObject().put("data", data));
        };
        s.route("GET", "/subscriptions/v1/strategy", strategy);
        s.route("POST", "/subscriptions/v1/strategy", strategy);
        s.route("POST", "/subscriptions/v1/strategy/sticky", strategy);
        s.route("POST", "/subscriptions/v1/strategy/child", strategy);
        // Activation codes are only those stored with PUT; any other is refused.
        s.route("PUT", "/subscriptions/v1/activation_codes", r -> {
            JSONObject req = r.json();
            s.collection("activation_codes").put(req.getString("activation_code"), req);
            return ok(new JSONObject());
        });
        s.route("POST", "/subscriptions/v1/activation_code/verify", r -> {
            JSONObject code = s.collection("activation_codes").get(r.json().optString("activation_code"));
            return code == null ? new BackendServer.Reply(422, "{\"code\":\"422\",\"message\":\"invalid code\"}") : ok(new JSONObject());
        });
        s.route("POST", "/subscriptions/v1/activation_code/decode", r -> {
            String enc = r.json().optString("enc_code");
            for (JSONObject c : s.collection("activation_codes").values()) {
                if (enc.equals(c.optString("enc_code"))) return ok(new JSONObject().put("act_code_ref_id", c.getString("activation_code")));
            }
            return new BackendServer.Reply(422, "{\"code\":\"422\",\"message\":\"invalid code\"}");
        });
        s.route("POST", "/subscriptions/v1/fake_to_real", r -> {
            JSONObject sub = current(s);
            return sub == null ? notFound("subscription") : ok(new JSONObject().put("provision_id", sub.optString("sub_ref_id")));
        });
        // A device's state is the one stored for it (the account's admin may set DEACTIVATED); a new device is ACTIVE.
        s.route("POST", "/apps/v2/devices/sync", r -> {
            JSONObject stored = s.collection("device_sync").get(r.json().optString("device_id"));
            String status = stored == null ? "ACTIVE" : stored.optString("device_status", "ACTIVE");
            s.collection("device_sync").put(r.json().optString("device_id"), r.json().put("device_status", status));
            return ok(new JSONObject().put("device_status", status));
        });
        s.route("POST", "/apps/v2/devices/license", r -> {
            s.collection("device_licenses").put(r.json().optString("device_id"), r.json());
            return ok(new JSONObject());
        });
        s.route("GET", "/identity/v1/claims", r -> {
            JSONObject sub = current(s);
            return sub == null ? notFound("subscription")
                    : ok(new JSONObject().put("provision_id", sub.optString("sub_ref_id")).put("aff_id", sub.optString("aff_id", "0")));
        });
        s.route("POST", "/identity/v1/claims", r -> {
            // The account's subscription the app names (the one the user chose among them) becomes the current one.
            JSONObject sub = current(s), named = s.collection("subscriptions").get(r.json().optString("provision_id"));
            if (named != null && named != sub) {
                if (sub != null) s.collection("subscriptions").putIfAbsent(sub.optString("sub_ref_id"), sub);
                s.collection("subscriptions").put("current", sub = named);
            }
            if (sub == null) return notFound("subscription");
            String appId = r.json().optString("csp_client_id");
            // The device id: the registered device whose reference the app sends as its client id.
            String deviceId = s.collection("devices").values().stream().map(d -> d.optString("devicerefid"))
                    .filter(appId::equals).findFirst().orElse(null);
            // The user and account references: the family API's record of the signed-in user (the sign-in's access
            // token the request carries names them) and its first account; else made from the subscription's.
            JSONObject signedIn = r.authorization == null ? null : s.collection("auth0_tokens").get(r.authorization.replaceFirst("^Bearer ", ""));
            JSONObject held = signedIn == null ? null : s.collection("family.users").get(signedIn.optString("email"));
            JSONObject user = held == null ? null : held.optJSONObject("data");
            JSONObject account = user == null || user.optJSONArray("accounts") == null ? null : user.getJSONArray("accounts").optJSONObject(0);
            String ref = sub.optString("sub_ref_id");
            return ok(new JSONObject().put("subRefId", ref).put("appId", appId).putOpt("deviceId", deviceId)
                    .put("usrrefid", user == null ? "user-" + ref : user.optString("userRefID"))
                    .put("acctrefid", account == null ? "acct-" + ref : account.optString("accountRefID")));
        });
        s.route("POST", "/eula/v2/track", r -> {
            s.collection("eula").put(r.json().optString("csp_client_id"), r.json());
            return ok(new JSONObject());
        });
        // OTP: the code sent is kept with its transaction; verify must match it.
        BackendServer.Handler send = r -> {
            JSONObject req = r.json();
            String key = req.optString("transaction_key");
            s.collection("otp").put(key, req.put("otp_code", String.format("%06d", (key.hashCode() & 0x7fffffff) % 1000000)));
            return ok(new JSONObject().put("transaction_key", key));
        };
        // Sign-in tenant: a passwordless code per e-mail, exchanged once for tokens; a refresh token
        // gives a new access token for the same user.
        s.route("POST", "/passwordless/start", r -> {
            JSONObject req = r.json();
            String email = req.optString("email");
            s.collection("auth0_codes").put(email, new JSONObject().put("email", email)
                    .put("code", String.format("%06d", (email.hashCode() & 0x7fffffff) % 1000000)));
            return ok(new JSONObject().put("email", email).put("email_verified", false));
        });
        // Browser login: the code handed back is kept with the user, the nonce and the PKCE challenge.
        s.route("GET", "/authorize", r -> {
            String email = r.query.getOrDefault("login_hint", "");
            String redirect = r.query.get("redirect_uri");
            if (email.isEmpty() || redirect == null || !"code".equals(r.query.get("response_type"))) {
                return new BackendServer.Reply(400, "{\"error\":\"invalid_request\"}");
            }
            String code = "ac-" + (s.collection("auth0_authorizations").size() + 1);
            s.collection("auth0_authorizations").put(code, new JSONObject(r.query));
            return new BackendServer.Reply(302, "{}", redirect + "?code=" + code + "&state="
                    + java.net.URLEncoder.encode(r.query.getOrDefault("state", ""), java.nio.charset.StandardCharsets.UTF_8));
        });
        s.route("GET", "/.well-known/jwks.json", r -> {
            java.security.interfaces.RSAPublicKey key = (java.security.interfaces.RSAPublicKey) SIGNING_KEY.getPublic();
            return ok(new JSONObject().put("keys", new JSONArray().put(new JSONObject().put("kty", "RSA")
                    .put("use", "sig").put("alg", "RS256").put("kid", KEY_ID)
                    .put("n", B64.encodeToString(unsigned(key.getModulus().toByteArray())))
                    .put("e", B64.encodeToString(unsigned(key.getPublicExponent().toByteArray()))))));
        });
        s.route("POST", "/oauth/token", r -> {
            JSONObject req = r.json();
            Map<String, JSONObject> users = s.collection("auth0_tokens");
            String email, nonce = null;
            if ("refresh_token".equals(req.optString("grant_type"))) {
                JSONObject user = users.get(req.optString("refresh_token"));
                if (user == null) return new BackendServer.Reply(403, "{\"error\":\"invalid_grant\",\"error_description\":\"Unknown refresh token\"}");
                email = user.getString("email");
            } else if ("authorization_code".equals(req.optString("grant_type"))) {
                JSONObject granted = s.collection("auth0_authorizations").remove(req.optString("code"));
                String verifier = req.optString("code_verifier");
                String challenge = B64.encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                        .digest(verifier.getBytes(java.nio.charset.StandardCharsets.US_ASCII)));
                if (granted == null || !challenge.equals(granted.optString("code_challenge"))
                        || !granted.optString("redirect_uri").equals(req.optString("redirect_uri"))) {
                    return new BackendServer.Reply(403, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid authorization code\"}");
                }
                email = granted.getString("login_hint");
                nonce = granted.optString("nonce", null);
            } else {
                email = req.optString("username");
                JSONObject sent = s.collection("auth0_codes").remove(email);
                if (sent == null || !sent.getString("code").equals(req.optString("otp"))) {
                    return new BackendServer.Reply(403, "{\"error\":\"invalid_grant\",\"error_description\":\"Wrong email or verification code.\"}");
                }
            }
            int n = users.size() / 2 + 1;
            JSONObject user = new JSONObject().put("email", email).put("sub", "email|" + Integer.toHexString(email.hashCode()));
            // An e-mail the tenant has not seen before creates the account: its first ID token says so.
            boolean signUp = !"refresh_token".equals(req.optString("grant_type"))
                    && s.collection("auth0_users").putIfAbsent(email, user) == null;
            users.put("a0r-" + n, user);
            users.put("a0-" + n, user);
            long now = System.currentTimeMillis() / 1000;
            JSONObject payload = new JSONObject(user.toString()).put("aud", req.optString("client_id"))
                    .put("iss", s.tlsBaseUrl() + "/").put("iat", now).put("exp", now + 36000);
            if (nonce != null) payload.put("nonce", nonce);
            if (signUp) payload.put("isSignup", 1);
            String signed = B64.encodeToString(new JSONObject().put("alg", "RS256").put("typ", "JWT").put("kid", KEY_ID)
                    .toString().getBytes()) + "." + B64.encodeToString(payload.toString().getBytes());
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
            signature.initSign(SIGNING_KEY.getPrivate());
            signature.update(signed.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            String idToken = signed + "." + B64.encodeToString(signature.sign());
            return ok(new JSONObject().put("access_token", "a0-" + n).put("refresh_token", "a0r-" + n)
                    .put("id_token", idToken).put("token_type", "Bearer").put("expires_in", 86400)
                    .put("scope", req.optString("scope")));
        });
        s.route("POST", "/identity/v1/otp/send", send);
        s.route("POST", "/identity/v1/otp/resend", send);
        s.route("POST", "/identity/v1/otp/verify", r -> {
            JSONObject req = r.json();
            JSONObject sent = s.collection("otp").get(req.optString("transaction_key"));
            return sent != null && sent.getString("otp_code").equals(req.optString("otp_code"))
                    ? ok(new JSONObject().put("verified", true))
                    : new BackendServer.Reply(422, "{\"code\":\"422\",\"message\":\"wrong code\"}");
        });
    }
}
