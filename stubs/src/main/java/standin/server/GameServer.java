// Stand-in for the game's server (account centre, fuse, pay and red-packet services of the KKK SDK):
// one small HTTP server on 127.0.0.1, on the port of the host setting (src/main/resources/kkk_host.properties,
// read by cn.draritro.component.tools.setting.K3Host). Every answer is {code, msg, data} (a web page: HTML), computed from the request.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import cn.draritro.component.tools.setting.K3Host;

/**
 * The game's server stand-in. {@link #start()} is idempotent; endpoints are added with
 * {@link #addEndpoint(String, Endpoint)} (one handler per path; a later one replaces an earlier one).
 * An unknown path answers HTTP 404.
 */
public final class GameServer {

    /** Answers one request; the returned object is sent as is ({@link #ok}/{@link #fail} build the envelope; a String is a web page;
     *  null: not found, HTTP 404). */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** One request: method, path, query parameters, headers (lower-case names) and the body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The body as a JSON object (empty when there is no body). */
        public JSONObject json() throws Exception {
            return body == null || body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
        }
    }

    /**
     * The server's RSA private key (PKCS#8, Base64). It pairs with the public key the SDK names
     * (K3EncryptionHelper.getRSA_PUBLIC_KEY_HOST()), which encrypts the AES key ("ts") of the H5 pay page.
     */
    public static final String RSA_PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBALLHBEm8zFCIzfW9XZ21jODHw+dpBrPlpulu93gyhMMDiQeClQJIVpLguDheQtDNK9gJBHnvMjBN6fqwn0j2e0NRQJ9Q4eXNR05bZ8fITHtMjgFHWcKXGDnsB2TG+dpIXVEzzJupRerp74EmilzXh8xSlTG4rJiM3pzYks7kDg2xAgMBAAECgYBdUXcSimNX8mEX0dXo+ZhkyMGgrHjcNJbwqISykCQuq0y+x9HCFEJkfrqKaeGUnlQxe1uDznCzOChXPBSZAFgMRxYyO5/x9n53fOasFuqqb9PPH+GQpaew2y6c3sEWoswY66WtnsWS5tZKpsF+IP////+Y0RDxGmDgzr+DcM1fcQJBANuJx3FZAosQNoKI/Jrao619EQ0ar0iinn3TTQmOBnRTpsiTy/WHEm6koYMdnqWzK8c4+2AR6tIZMHmSg2egY+0CQQDQeDCTTMTjP1zJ/+Kn8zC802rpsoDJgbBkeLcYroRF4oeSDIHuYGZi7roIrJtz9eQRNDrUySY7h+iGD+lNJGBVAkA0q2Jw/CTTDim1uX24/RllpuqvVSaWa4VQtJ/32d4MjIEn/+Vf2279onupRDLqmAi5vB761nGaxDZQBGmIM/+lAkEAp2m96Kzf+Hbr9zRNOv7rhthppV86WZiSpTzkHSgZBV5T7Q+qUFqOHqkEMO8cr9Up4D8Hd9ZJo8kTDIY+nzq1OQJAIGfefN3Ykng7nVZ4fvQuhzBUMi0zj5UJOmf2FIjlRzEsnpVoLNCQgse8u5dSHONYKlgTpd+f3vVNW2AtAaaztQ==";

    private static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
    private static HttpServer server;

    private GameServer() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        URI uri = URI.create(K3Host.server);
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
            s.createContext("/", GameServer::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "game-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            AccountCentre.register();
            FuseCenter.register();
            RedPacketCentre.register();
            PayPage.register();
            QuXuanCentre.register();
            System.out.println("GameServer: listening on " + K3Host.server);
        } catch (Exception e) {
            throw new IllegalStateException("GameServer: cannot listen on " + K3Host.server, e);
        }
    }

    public static void addEndpoint(String path, Endpoint endpoint) {
        ENDPOINTS.put(path, endpoint);
    }

    /** {code:0, msg:"ok", data} */
    public static JSONObject ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data == null ? JSONObject.NULL : data);
    }

    /** {code, msg, data:null} */
    public static JSONObject fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", JSONObject.NULL);
    }

    private static void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Endpoint endpoint = ENDPOINTS.get(path);
            if (endpoint == null) {
                send(exchange, 404, "not found: " + path);
                return;
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            Request request = new Request(exchange.getRequestMethod(), path, query(exchange.getRequestURI()),
                    headers, read(exchange.getRequestBody()));
            Object answer;
            try {
                answer = endpoint.handle(request);
            } catch (Exception e) {
                answer = fail(1, "bad request: " + e.getMessage());
            }
            if (answer == null) {
                send(exchange, 404, "not found: " + exchange.getRequestURI());
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            send(exchange, 200, answer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> query(URI uri) throws Exception {
        Map<String, String> map = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(java.net.URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            java.net.URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
