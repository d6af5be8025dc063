// Stands in for the app's REST backend (working replacement): a local HTTP server on the JDK's HttpServer that
// answers every endpoint the app's API clients call, with its data in memory (seed files in seed/). The app is
// pointed at it by the system property jalvozo.backend (see CoreApiClient and NetworkModule).
package backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /** The system property the app's API clients read. */
    public static final String PROPERTY = "jalvozo.backend";

    private static BackendServer running;

    private final HttpServer server;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    /**
     * Starts the server on a free loopback port (once per JVM; later calls give the same one), sets the system
     * property jalvozo.backend to its address and returns that address, e.g. "http://127.0.0.1:40123".
     * The access token lifetime is jalvozo.backend.accessTtl seconds (default 3600).
     */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("backend replacement could not start", e);
            }
        }
        System.setProperty(PROPERTY, running.store.base);
        return running.store.base;
    }

    /** Makes every access token issued so far invalid, as if it had expired; refresh tokens stay valid. */
    public static synchronized void expireAccessTokens() {
        if (running != null) {
            synchronized (running.store) {
                running.store.accessTokens.clear();
            }
        }
    }

    /** Runs the server on its own: optional argument is the port (default 8080). */
    public static void main(String[] args) {
        String address = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement listening on " + address
                + " (run the app with -D" + PROPERTY + "=" + address + ")");
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        long ttl = Long.getLong(PROPERTY + ".accessTtl", 3600L) * 1000;
        store = new Store(base, ttl);
        new Api(store).register(this);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-replacement");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    // region routing

    interface Handler {
        Object handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** path: a regex of the path without its trailing slash, e.g. "/auth/v1/users/(\\d+)". */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    /** An answer other than 2xx, with a JSON body. */
    static final class HttpError extends RuntimeException {
        final int status;
        final JsonElement body;

        HttpError(int status, JsonElement body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** A raw answer (media files). */
    static final class Raw {
        final String contentType;
        final byte[] data;

        Raw(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One request as the handlers see it. */
    final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final HttpExchange exchange;
        final byte[] body;
        Matcher match;
        int status = 200;
        private JsonObject json;
        private Map<String, Multipart.Part> parts;

        Call(HttpExchange exchange, String path, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        int id(int group) {
            return Integer.parseInt(match.group(group));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        boolean isMultipart() {
            return Multipart.isMultipart(header("Content-Type"));
        }

        JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    throw new HttpError(400, Api.detail("JSON parse error."));
                }
            }
            return json;
        }

        Map<String, Multipart.Part> parts() {
            if (parts == null) parts = Multipart.parse(header("Content-Type"), body);
            return parts;
        }

        /** The text of a multipart part, or null. */
        String part(String name) {
            Multipart.Part part = parts().get(name);
            return part == null ? null : part.text();
        }

        /** A JSON body string field (numbers as their text), or null. */
        String string(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int intQuery(String name, int fallback) {
            try {
                return query.containsKey(name) ? Integer.parseInt(query.get(name).trim()) : fallback;
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in account; 401 without a valid access token. */
        Store.Account user() {
            Store.Account account = optionalUser();
            if (account == null) {
                throw new HttpError(401, Api.detail("Authentication credentials were not provided."));
            }
            return account;
        }

        /** The signed-in account, or null without an Authorization header; 401 with a bad or expired token. */
        Store.Account optionalUser() {
            String authorization = header("Authorization");
            if (authorization == null) return null;
            String token = authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
            Store.Session session = store.accessTokens.get(token);
            if (session == null || session.expiresAt < System.currentTimeMillis() || !store.accounts.containsKey(session.user)) {
                JsonObject body = Api.detail("Given token not valid for any token type");
                body.addProperty("code", "token_not_valid");
                throw new HttpError(401, body);
            }
            return store.accounts.get(session.user);
        }

        /** The address of this list at another offset, for "next"/"previous". */
        String pageUrl(int offset, int limit) {
            StringBuilder sb = new StringBuilder(store.base).append(path).append("/?");
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equals("offset") || e.getKey().equals("limit")) continue;
                sb.append(encode(e.getKey())).append('=').append(encode(e.getValue())).append('&');
            }
            return sb.append("limit=").append(limit).append("&offset=").append(offset).toString();
        }
    }

    private static String encode(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Object result;
            Call call = new Call(exchange, path, body);
            synchronized (store) {
                result = dispatch(call);
            }
            status = call.status;
            if (result instanceof Raw) {
                contentType = ((Raw) result).contentType;
                out = ((Raw) result).data;
            } else {
                out = json(result);
            }
        } catch (HttpError e) {
            status = e.status;
            out = json(e.body);
        } catch (RuntimeException e) {
            status = 500;
            out = json(Api.detail("Server error: " + e));
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(Call call) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(call.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(call.method)) continue;
            call.match = m;
            Object result = route.handler.handle(call);
            return result == null ? new JsonObject() : result;
        }
        if (pathKnown) throw new HttpError(405, Api.detail("Method \"" + call.method + "\" not allowed."));
        throw new HttpError(404, Api.detail("Not found."));
    }

    private byte[] json(Object result) {
        String text = new GsonBuilder().serializeNulls().create().toJson(result);
        return text.getBytes(StandardCharsets.UTF_8);
    }

    // endregion
}
