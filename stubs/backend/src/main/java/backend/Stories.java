package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend.Raw;
import backend.Backend.Request;

/**
 * The stories vendor's stand-in, for the stories SDK copy (app.config.client.Endpoints): its init,
 * its story list and the list's CDN copy, answered in the vendor's own JSON (no envelope) from the
 * story groups of data.json ("stories") for the vendor token given there. A list request that
 * carries the user's segments gets the groups meant for them: those without segments, and those
 * whose segments the user has all. What the copy reports to the traffic endpoint is kept.
 */
class Stories {
    private final JsonObject data;
    final List<JsonObject> traffic = new ArrayList<>();

    Stories(Backend backend) {
        data = backend.data.getAsJsonObject("stories");
        backend.route("POST /sdk/v1.8/stories/{token}", r -> known(r) ? list(r.json()) : unknown());
        backend.route("GET /user-media/cdn-api-response/v1.8/{token}.json", r -> known(r) ? list(new JsonObject()) : unknown());
        backend.route("POST /init/{token}", r -> known(r) ? init() : unknown());
        backend.route("POST /traffic/{token}", r -> {
            traffic.add(r.json());
            return new Raw(200, new JsonObject());
        });
    }

    private boolean known(Request request) {
        return data.get("token").getAsString().equals(request.param("token"));
    }

    private Raw unknown() {
        JsonObject error = new JsonObject();
        error.addProperty("error", "Geçersiz token.");
        return new Raw(404, error);
    }

    private Raw init() {
        JsonObject config = new JsonObject();
        config.add("test_devices", data.get("testDevices"));
        config.addProperty("update_time", System.currentTimeMillis());
        JsonObject reply = new JsonObject();
        reply.add("config", config);
        return new Raw(200, reply);
    }

    /** The groups for the segments of the request's user (all of them when it names none). */
    private Raw list(JsonObject body) {
        JsonElement user = body.get("user");
        JsonElement segments = user != null && user.isJsonObject() ? user.getAsJsonObject().get("segments") : null;
        Set<String> labels = null;
        if (segments != null && segments.isJsonArray()) {
            labels = new HashSet<>();
            for (JsonElement label : segments.getAsJsonArray()) {
                labels.add(label.getAsString());
            }
        }
        JsonArray groups = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            if (labels == null || !group.has("segments") || labels.containsAll(strings(group.getAsJsonArray("segments")))) {
                groups.add(group);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("story_groups", groups);
        return new Raw(200, reply);
    }

    private static Set<String> strings(JsonArray array) {
        Set<String> set = new HashSet<>();
        array.forEach(e -> set.add(e.getAsString()));
        return set;
    }
}
