package pelriren.masterpass.management;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import pelriren.masterpass.util.MasterPassInfo;

/**
 * Sends one request to the Masterpass service and returns the reply text. The request object is
 * written as JSON by Gson (its @SerializedName names), with "clientId" and "language" from
 * MasterPassInfo added when set, and POSTed to MasterPassInfo.getUrl() + endpoint.path. The reply
 * body is returned whatever the HTTP status, since error replies carry their fault detail in the
 * same JSON shape; the tasks read it.
 */
public final class ServiceClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient httpClient;
    private final Gson gson;

    public ServiceClient() {
        this(new OkHttpClient(), new Gson());
    }

    public ServiceClient(OkHttpClient httpClient, Gson gson) {
        this.httpClient = httpClient;
        this.gson = gson;
    }

    /** Blocks until the reply arrives, so it runs on the SDK's background thread. */
    public String send(Object request, ServiceEndpoints endpoint) throws IOException {
        String baseUrl = MasterPassInfo.getUrl();
        if (baseUrl == null) {
            throw new IllegalStateException("MasterPassInfo.setUrl was not called");
        }
        JsonObject body = gson.toJsonTree(request).getAsJsonObject();
        addIfAbsent(body, "clientId", MasterPassInfo.getClientID());
        addIfAbsent(body, "language", MasterPassInfo.getLanguage());

        Request httpRequest = new Request.Builder()
                .url(baseUrl + endpoint.path)
                .header("Accept", "application/json")
                .post(RequestBody.create(JSON, gson.toJson(body)))
                .build();
        try (Response response = httpClient.newCall(httpRequest).execute()) {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                throw new IOException("Empty reply from " + endpoint.path + " (HTTP " + response.code() + ")");
            }
            return responseBody.string();
        }
    }

    private static void addIfAbsent(JsonObject body, String name, String value) {
        if (value != null && !body.has(name)) {
            body.addProperty(name, value);
        }
    }
}
