package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the shop's backend, which can't be reached from here: a local HTTP server that
 * answers the app's services from the data file beside it (data.json) and the state that the calls
 * build up in memory for the server's run. Every reply is the app's envelope
 * ({successful, data, errorCode, errorDetail}); "${base}" in the data stands for this server's
 * address, so the placeholder images it serves resolve.
 *
 * Run: mvn -q -f stubs/backend/pom.xml compile exec:java   (port 8080, or the first argument)
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final JsonObject data;
    Catalog catalog;
    Locations locations;
    Users users;
    Carts carts;
    Checkouts checkouts;
    Orders orders;
    public Payments payments;
    public Collector collector;
    /** Stand-ins of other services that answer in their own format, each under its own path. */
    final Map<String, HttpHandler> contexts = new LinkedHashMap<>();
    private volatile long passed;
    private final java.util.concurrent.atomic.AtomicLong ids = new java.util.concurrent.atomic.AtomicLong(100000);
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        catalog = new Catalog(this);
        locations = new Locations(this);
        users = new Users(this);
        new Accounts(this);
        carts = new Carts(this);
        checkouts = new Checkouts(this);
        orders = new Orders(this);
        payments = new Payments(this);
        collector = new Collector(this);
        new Stories(this);
    }

    /** The user logged in on the session (the app's User), or null. */
    static JsonObject user(Session session) {
        return (JsonObject) session.state.get("user");
    }

    /** The last one-time code sent to the phone number or e-mail address (as the SMS or e-mail brings it), or null. */
    public String lastCode(String to) {
        return users.lastCode(to);
    }

    /** What the app reported of the kind (a sent feedback form: "feedback"), in the order it came. */
    public List<JsonObject> reports(String kind) {
        return catalog.reports(kind);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://localhost:" + backend.port());
    }

    /** Moves this server's clock on, as if that much time had passed (tests only): orders due by then are delivered. */
    public void pass(long millis) {
        passed += millis;
    }

    /** The server's time: this machine's, moved on by what tests let pass. */
    long now() {
        return System.currentTimeMillis() + passed;
    }

    /** A fresh id for a cart, an order or an item. */
    long nextId() {
        return ids.incrementAndGet();
    }

    /** Starts listening on the port (0: any free one) and returns this. */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        contexts.forEach(server::createContext);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a route: "GET /products/{id}" with a handler; {name} parts come back as path params. */
    void route(String spec, Handler handler) {
        String[] parts = spec.split(" ", 2);
        Matcher names = Pattern.compile("\\{(\\w+)}").matcher(parts[1]);
        List<String> params = new ArrayList<>();
        while (names.find()) {
            params.add(names.group(1));
        }
        Pattern path = Pattern.compile("/*" + parts[1].replaceFirst("^/", "").replaceAll("\\{\\w+}", "([^/]+)") + "/*");
        routes.add(new Route(parts[0], path, params, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange, this);
            if (request.path.startsWith("/img/")) {
                sendImage(exchange, request.path.substring(5));
                return;
            }
            for (Route route : routes) {
                Matcher m = route.path.matcher(request.path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    for (int i = 0; i < route.params.size(); i++) {
                        request.pathParams.put(route.params.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                    }
                    Object reply = route.handler.handle(request);
                    if (reply instanceof Raw) {
                        sendRaw(exchange, (Raw) reply);
                        return;
                    }
                    // An action with nothing to tell answers true, as the app's reply types can't carry null.
                    send(exchange, request, 200, reply instanceof Reply ? (Reply) reply : Reply.ok(reply == null ? true : reply));
                    return;
                }
            }
            send(exchange, request, 404, Reply.error("00404", "Bulunamadı."));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, null, 500, Reply.error("00500", "Beklenmeyen bir hata oluştu."));
        } finally {
            exchange.close();
        }
    }

    private void send(HttpExchange exchange, Request request, int status, Object reply) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String json = GSON.toJson(reply).replace("${base}", "http://" + (host == null ? "localhost:" + port() : host));
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (request != null && request.newSession) {
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + request.session.id + "; Path=/; HttpOnly");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendRaw(HttpExchange exchange, Raw raw) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        byte[] body = raw.body.replace("${base}", "http://" + (host == null ? "localhost:" + port() : host)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendImage(HttpExchange exchange, String name) throws IOException {
        InputStream in = name.matches("[\\w-]+\\.png") ? Backend.class.getResourceAsStream("img/" + name) : null;
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = in.readAllBytes();
        in.close();
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    interface Handler {
        Object handle(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final List<String> params;
        final Handler handler;

        Route(String method, Pattern path, List<String> params, Handler handler) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.handler = handler;
        }
    }

    /** One client's state, kept under the SESSION cookie that the app's cookie jar sends back. */
    static final class Session {
        final String id = UUID.randomUUID().toString();
        final Map<String, Object> state = new ConcurrentHashMap<>();

        @SuppressWarnings("unchecked")
        <T> T get(String key, java.util.function.Supplier<T> initial) {
            return (T) state.computeIfAbsent(key, k -> initial.get());
        }
    }

    static final class Request {
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final String body;
        final com.sun.net.httpserver.Headers headers;
        final Session session;
        final boolean newSession;

        Request(HttpExchange exchange, Backend backend) throws IOException {
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            headers = exchange.getRequestHeaders();
            String cookies = exchange.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("SESSION=([\\w-]+)").matcher(cookies == null ? "" : cookies);
            Session known = m.find() ? backend.sessions.get(m.group(1)) : null;
            newSession = known == null;
            session = known != null ? known : new Session();
            backend.sessions.put(session.id, session);
        }

        String param(String name) {
            return pathParams.get(name);
        }

        long id(String name) {
            return Long.parseLong(pathParams.get(name));
        }

        JsonObject json() {
            JsonElement element = body.isEmpty() ? null : JsonParser.parseString(body);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    /** A reply in another service's own shape (a payment provider's JSON or page), sent as it is. */
    static final class Raw {
        final int status;
        final String type;
        final String body;

        Raw(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** A JSON reply without the envelope. */
        Raw(int status, Object body) {
            this(status, "application/json; charset=utf-8", GSON.toJson(body));
        }
    }

    /** The app's reply envelope. */
    static final class Reply {
        boolean successful;
        Object data;
        String errorCode;
        String errorDetail;

        static Reply ok(Object data) {
            Reply reply = new Reply();
            reply.successful = true;
            reply.data = data;
            return reply;
        }

        static Reply error(String code, String detail) {
            Reply reply = new Reply();
            reply.errorCode = code;
            reply.errorDetail = detail;
            return reply;
        }
    }
}
