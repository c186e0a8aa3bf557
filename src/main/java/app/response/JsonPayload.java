/*
 * Wraps an org.json JSONObject that is either empty or parsed from a string. A malformed string
 * makes the second constructor throw JSONException.
 */
package app.response;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload {
    public JSONObject json;

    public JsonPayload() {
        json = new JSONObject();
    }

    public JsonPayload(String content) throws JSONException {
        json = new JSONObject(content);
    }
}
