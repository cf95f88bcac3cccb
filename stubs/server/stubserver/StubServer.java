// Stands in for the course platform's HTTP API (accounts, catalogue, study, orders, billing):
// a small in-memory server for tests and local runs, seeded from stubserver/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every API answer is HTTP 200 with {"status", "message", "result"}. Requests are form posts (query
 * parameters work too); the access token comes in header "token". Handlers live in the *Api
 * classes, one per area, and register their paths with {@link #route}.
 */
public class StubServer {

    /** Rows per page of every paged list; pages are numbered from 1. */
    static final int PAGE_SIZE = 10;

    final Store store;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Handler> routes = new HashMap<>();

    interface Handler {
        /** Returns the envelope's result, or a {@link Raw} body; throws {@link Fail} for other statuses. */
        Object handle(Req r);
    }

    /** A non-200 answer: status, message and an optional result. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object result;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, Object result) {
            super(message);
            this.status = status;
            this.result = result;
        }
    }

    /** A body sent as it is (web pages, media files), with its HTTP code; a 200 honours "Range: bytes=". */
    static class Raw {
        final String type;
        final byte[] body;
        final int code;

        Raw(String type, byte[] body) {
            this(200, type, body);
        }

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its parameters, token and the base URL the client used. */
    static class Req {
        final Store store;
        final Map<String, String> params;
        final String token;
        final String base;
        final String path;

        Req(Store store, String path, Map<String, String> params, String token, String base) {
            this.store = store;
            this.path = path;
            this.params = params;
            this.token = token;
            this.base = base;
        }

        /** The parameter, or "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(p("page").trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        /** The logged-in user, or null for none or an unknown/expired token. */
        JsonObject user() {
            return store.userByAccessToken(token);
        }

        /** The logged-in user; answers 401 (login expired) when there is none. */
        JsonObject login() {
            JsonObject u = user();
            if (u == null) {
                throw new Fail(401, "登录已过期，请重新登录");
            }
            return u;
        }
    }

    private StubServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(executor);
        AccountApi.register(this);
        HomeApi.register(this);
        StudyApi.register(this);
        NoteApi.register(this);
        ExamApi.register(this);
        MessageApi.register(this);
        OrderApi.register(this);
    }

    /** Starts a server on the port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to the phone for "reg" or "forget" (what its owner reads there). */
    public String sentCode(String purpose, String phone) {
        synchronized (store) {
            return store.codes.get(purpose + ":" + phone);
        }
    }

    /** Lets every access token issued so far expire, as time would. */
    public void expireAccessTokens() {
        synchronized (store) {
            for (Object[] t : store.accessTokens.values()) {
                t[1] = 0L;
            }
        }
    }

    /** Path without the leading "/"; a path ending in "/" matches every path below it. */
    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        int cut = path.lastIndexOf('/');
        while (h == null && cut > 0) {
            h = routes.get(path.substring(0, cut + 1));
            cut = path.lastIndexOf('/', cut - 1);
        }
        return h;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler handler = find(path);
            if (handler == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
            Req req = new Req(store, path, params, ex.getRequestHeaders().getFirst("token"), base);

            int status = 200;
            String message = "ok";
            Object result;
            try {
                synchronized (store) {
                    result = handler.handle(req);
                }
            } catch (Fail f) {
                status = f.status;
                message = f.getMessage();
                result = f.result;
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                String range = ex.getRequestHeaders().getFirst("Range");
                ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                if (raw.code == 200 && range != null && range.matches("bytes=\\d+-\\d*")) {
                    String[] fromTo = range.substring(6).split("-", -1);
                    int from = Integer.parseInt(fromTo[0]);
                    int to = fromTo[1].isEmpty() ? raw.body.length - 1 : Math.min(Integer.parseInt(fromTo[1]), raw.body.length - 1);
                    ex.getResponseHeaders().set("Content-Range", from <= to ? "bytes " + from + "-" + to + "/" + raw.body.length : "bytes */" + raw.body.length);
                    send(ex, from <= to ? 206 : 416, raw.type, from <= to ? Arrays.copyOfRange(raw.body, from, to + 1) : new byte[0]);
                } else {
                    send(ex, raw.code, raw.type, raw.body);
                }
                return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", status);
            envelope.addProperty("message", message);
            envelope.add("result", gson.toJsonTree(result));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on the port given (default 8080) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on http://127.0.0.1:" + server.getPort() + "/");
    }
}
