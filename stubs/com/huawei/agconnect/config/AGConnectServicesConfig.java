// Stand-in for Huawei AppGallery Connect's config reader (com.huawei.agconnect:agconnect-core),
// which no registry here serves: only what this app calls.
package com.huawei.agconnect.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads values from the app's assets/agconnect-services.json by path, e.g. "client/app_id".
 */
public class AGConnectServicesConfig {

    private static final String TAG = "AGConnectServicesConfig";
    private static final String FILE_NAME = "agconnect-services.json";

    private static AGConnectServicesConfig instance;

    /** The parsed file; empty when the app has none or it does not parse. */
    private final JSONObject root;

    private AGConnectServicesConfig(JSONObject root) {
        this.root = root;
    }

    /** The config of the app that owns the context; the file is read once per process. */
    public static synchronized AGConnectServicesConfig fromContext(Context context) {
        if (instance == null) {
            instance = new AGConnectServicesConfig(read(context.getApplicationContext()));
        }
        return instance;
    }

    private static JSONObject read(Context context) {
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, FILE_NAME + " is not in the app's assets");
        } catch (JSONException e) {
            Log.w(TAG, FILE_NAME + " is not valid JSON", e);
        }
        return new JSONObject();
    }

    /**
     * The value at a '/'-separated path as text, or null when some part of the path is missing or
     * the path leads to an object.
     */
    public String getString(String path) {
        String[] parts = path.split("/");
        JSONObject node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) {
                return null;
            }
        }
        Object value = node.opt(parts[parts.length - 1]);
        if (value == null || value == JSONObject.NULL || value instanceof JSONObject) {
            return null;
        }
        return String.valueOf(value);
    }
}
