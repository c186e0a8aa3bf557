package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The push SDK's collector (Mivetra), under /collector/: it keeps every call it gets (page views
 * "d", tracked events "t", push registrations "u", message fetches "pn/gm.php", ...) with its
 * parameters, and answers in the SDK's own format, not the app's envelope: a page view gets the
 * commands of the data file ("collector"), any other call an empty object.
 */
public class Collector {
    private final JsonArray commands;
    private final List<Call> calls = new ArrayList<>();

    Collector(Backend backend) {
        commands = backend.data.getAsJsonObject("collector").getAsJsonArray("commands");
        backend.contexts.put("/collector/", this::handle);
    }

    /** One call the collector got: its path below /collector/ and its query parameters. */
    public static final class Call {
        public final String path;
        public final Map<String, String> params;

        Call(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    /** The calls to the path ("d", "t", "u", ...) kept so far, oldest first. */
    public synchronized List<Call> received(String path) {
        List<Call> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) {
                found.add(call);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/collector/".length());
            Map<String, String> params = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                if (!pair.isEmpty()) {
                    String[] kv = pair.split("=", 2);
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            synchronized (this) {
                calls.add(new Call(path, params));
            }
            byte[] body = (path.equals("d") ? commands : new JsonObject()).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
