// Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar), which no registry
// here serves: only what this app calls.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Stores cookies in the "CookiePersistence" SharedPreferences, one JSON entry per cookie, keyed by
 * the cookie's name, domain and path.
 */
public class SharedPrefsCookiePersistor implements CookiePersistor {

    private static final String TAG = "CookiePersistor";

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.sharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    /** The preferences the cookies are stored in. */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /** The stored cookies, as an ArrayList. Entries that can't be read are skipped. */
    @Override
    public List<Cookie> loadAll() {
        ArrayList<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            Cookie cookie = entry.getValue() instanceof String ? decode((String) entry.getValue()) : null;
            if (cookie != null) {
                cookies.add(cookie);
            } else {
                Log.w(TAG, "Skipped a stored cookie that could not be read: " + entry.getKey());
            }
        }
        return cookies;
    }

    @Override
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(key(cookie), encode(cookie));
        }
        editor.apply();
    }

    @Override
    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(key(cookie));
        }
        editor.apply();
    }

    @Override
    public void clear() {
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Cookies are stored as JSON under a key of host-or-domain, domain, path and name, unlike the
     * library, which stores each cookie as a hex string of Java serialization under a key of
     * scheme, domain, path and name. Entries in that library format fail to parse in decode, so
     * loadAll skips them.
     */
    private static String key(Cookie cookie) {
        return (cookie.hostOnly() ? "host " : "domain ") + cookie.domain() + cookie.path() + " " + cookie.name();
    }

    private static String encode(Cookie cookie) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("hostOnly", cookie.hostOnly());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            // A session cookie is stored without an expiry, so it stays a session cookie.
            if (cookie.persistent()) {
                json.put("expiresAt", cookie.expiresAt());
            }
            return json.toString();
        } catch (JSONException e) {
            // Only thrown for non-finite numbers, which a cookie does not hold.
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .path(json.getString("path"));
            String domain = json.getString("domain");
            if (json.getBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (json.getBoolean("secure")) {
                builder.secure();
            }
            if (json.getBoolean("httpOnly")) {
                builder.httpOnly();
            }
            if (json.has("expiresAt")) {
                builder.expiresAt(json.getLong("expiresAt"));
            }
            return builder.build();
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
