// Stand-in for the app's backend (the vendor's cloud services cannot be had): a small HTTP server on
// this machine. It answers from what it was sent and what it stored; each part adds its endpoints
// with route(). Tests start it on a loopback port; the app's config (EINSTEIN_BASE_URL etc. in
// res/raw/build_config) points there. The same routes are also served over TLS on a second port (the
// sign-in SDK speaks HTTPS only), with the self-signed localhost certificate in localhost.p12 beside
// this file, which only the tests trust (javax.net.ssl.trustStore in the test run's settings).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** Port the bundled config names; override with -Dbackend.port. */
    public static final int DEFAULT_PORT = Integer.getInteger("backend.port", 18080);
    /** TLS port the bundled config names for the sign-in tenant; override with -Dbackend.tlsPort. */
    public static final int TLS_PORT = Integer.getInteger("backend.tlsPort", 18443);

    /** One answer: status and JSON body. */
    public static final class Reply {
        public final int status;
        public final String body;
        /** Where a redirect (3xx) points, else null. */
        public final String location;
        public Reply(int status, String body) { this(status, body, null); }
        public Reply(int status, String body, String location) { this.status = status; this.body = body; this.location = location; }
    }

    /** A request as the handlers see it. */
    public static final class Request {
        public final String method, path, body;
        public final Map<String, String> query;
        /** The Authorization header the request carried, or null. */
        public final String authorization;
        Request(String method, String path, Map<String, String> query, String body, String authorization) {
            this.method = method; this.path = path; this.query = query; this.body = body; this.authorization = authorization;
        }
        public JSONObject json() throws org.json.JSONException { return body.isEmpty() ? new JSONObject() : new JSONObject(body); }
    }

    public interface Handler { Reply handle(Request request) throws Exception; }

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private final Map<String, Reply> once = new ConcurrentHashMap<>();
    /** Everything stored, by collection then key. */
    public final Map<String, Map<String, JSONObject>> store = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<Request> received = new CopyOnWriteArrayList<>();

    public BackendServer(int port) throws IOException {
        this(port, port == 0 ? 0 : TLS_PORT);
    }

    public BackendServer(int port, int tlsPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), tlsPort), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", this::serve);
        AnalyticsHandlers.register(this);
        ActivationRoutes.register(this);
        WifiRoutes.register(this);
        FamilyRoutes.register(this);
        ProtectionRoutes.register(this);
        AccountRoutes.register(this);
        VirusscanRoutes.register(this);
        MessagingRoutes.register(this);
        BillingRoutes.register(this);
        // Einstein: app configs, stored per affiliate id (PUT stores, GET answers the stored one or
        // the one stored under the empty id). The empty id holds app_config.json beside this file from
        // the start: the product settings that sell the catalog's plans through the Play Store's products.
        try (InputStream in = BackendServer.class.getResourceAsStream("app_config.json")) {
            collection("configs").put("", new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (org.json.JSONException e) {
            throw new IOException("app_config.json", e);
        }
        route("PUT", "/apps/v2/configs", r -> {
            collection("configs").put(r.query.getOrDefault("aff_id", ""), r.json());
            return new Reply(200, "{}");
        });
        route("GET", "/apps/v2/configs", r -> {
            Map<String, JSONObject> configs = collection("configs");
            JSONObject c = configs.get(r.query.getOrDefault("aff_id", ""));
            if (c == null) c = configs.getOrDefault("", new JSONObject());
            return new Reply(200, c.toString());
        });
        // Einstein: device registration; one device reference per hardware id.
        route("POST", "/apps/v2/devices", r -> {
            JSONObject device = r.json();
            Map<String, JSONObject> devices = collection("devices");
            String hardwareId = device.optString("device_hardware_id");
            JSONObject stored = devices.get(hardwareId);
            String ref = stored != null ? stored.getString("devicerefid") : "device-" + (devices.size() + 1);
            devices.put(hardwareId, device.put("devicerefid", ref));
            return new Reply(200, new JSONObject().put("devicerefid", ref).toString());
        });
        // Virus-definition (DAT) updates: PUT publishes a detection file, GET serves the last one.
        route("PUT", "/mcs/dat", r -> {
            collection("dat").put("current", new JSONObject().put("body", r.body));
            return new Reply(200, "{}");
        });
        route("GET", "/mcs/dat", r -> {
            JSONObject dat = collection("dat").get("current");
            return dat == null ? new Reply(404, "{}") : new Reply(200, dat.getString("body"));
        });
    }

    public Map<String, JSONObject> collection(String name) {
        return store.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    public void route(String method, String path, Handler handler) { routes.put(method + " " + path, handler); }

    /** The next request to the path gets this reply instead of its route's (a test's one-off failure). */
    public void answerOnce(String method, String path, Reply reply) { once.put(method + " " + path, reply); }

    /** A handler for every path under the prefix that no route names (paths carrying ids). */
    public void routePrefix(String method, String prefix, Handler handler) { prefixRoutes.put(method + " " + prefix, handler); }

    private Handler prefixHandler(String method, String path) {
        String key = method + " " + path, best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if (key.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("localhost.p12")) {
            char[] password = "backend".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public BackendServer start() { server.start(); tlsServer.start(); return this; }

    public void stop() { server.stop(0); tlsServer.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    /** Base URL of this server, by host name. */
    public String baseUrl() { return "http://localhost:" + port(); }

    /** Base URL of the TLS side, by host name. */
    public String tlsBaseUrl() { return "https://localhost:" + tlsServer.getAddress().getPort(); }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    query(ex.getRequestURI().getRawQuery()), new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    ex.getRequestHeaders().getFirst("Authorization"));
            received.add(r);
            Handler h = routes.get(r.method + " " + r.path);
            if (h == null) h = prefixHandler(r.method, r.path);
            Reply oneOff = once.remove(r.method + " " + r.path);
            reply = oneOff != null ? oneOff : h == null ? new Reply(404, "{\"error\":\"no such endpoint\"}") : h.handle(r);
        } catch (Exception e) {
            reply = new Reply(400, "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
        System.out.println("backend stand-in on " + s.baseUrl() + " and " + s.tlsBaseUrl());
    }
}
