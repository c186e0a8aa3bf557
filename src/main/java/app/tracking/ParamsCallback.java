/*
 * Copies each top-level key of a JSON object response into a string map, then passes that map and
 * the JSON held by the ActionCallbackK given at construction to EventTracker.buildNotification.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.mivetra.net.Response2;

public class ParamsCallback implements Response2.ResponseListener {
    public final ResponseCallback onResponse;

    public ParamsCallback(WisConfig cfg, ResponseCallback listener) {
        this.onResponse = listener;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        Iterator<String> keys = response.keys();
        HashMap<String, String> map = new HashMap<>();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = null;
            try {
                // If getString fails, the key is still put into the map, mapped to null.
                value = response.getString(key);
            } catch (JSONException e) {
                e.getMessage();
            }
            map.put(key, value);
        }
        // The listener must be an ActionCallbackK: any other ResponseCallback makes this cast
        // throw ClassCastException, and a null one is rejected just below with a
        // NullPointerException from throw null.
        ActionCallbackK actionCallbackK = (ActionCallbackK) onResponse;
        if (actionCallbackK == null) {
            throw null;
        }
        EventTracker.buildNotification(map, actionCallbackK.json);
    }
}
