// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves: only what this app calls.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Remote Config without a server: it keeps the in-app defaults and answers typed reads from them.
 * Fetching reaches no server, so nothing is ever fetched or activated and every value comes from
 * the defaults. All tasks it returns are already complete.
 */
public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    /** Strings that getBoolean reads as true or false; the comparison ignores case. */
    private static final Set<String> TRUE_STRINGS =
            new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));
    private static final Set<String> FALSE_STRINGS =
            new HashSet<>(Arrays.asList("0", "false", "f", "no", "n", "off", ""));

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private volatile Map<String, String> defaults = Collections.emptyMap();
    private volatile FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /**
     * The instance of the default FirebaseApp, whose context supplies the resources read by
     * {@link #setDefaultsAsync(int)}.
     *
     * @throws IllegalStateException when the default FirebaseApp is not initialized
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** Keeps the settings; with no server to fetch from, nothing reads them yet. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Replaces the defaults with the entries of an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     * An entry without a key or a value is skipped with a warning, and a repeated key keeps the
     * later value. A parse error is logged and the entries read before it are still used.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        Resources resources = context.getResources();
        if (resources == null) {
            Log.e(TAG, "Could not find the resources of the current context while trying to set defaults from an XML.");
        } else {
            readDefaults(resources.getXml(resourceId), parsed);
        }
        defaults = Collections.unmodifiableMap(parsed);
        return Tasks.forResult(null);
    }

    private static void readDefaults(XmlResourceParser xml, Map<String, String> into) {
        String tag = null;
        String key = null;
        String value = null;
        try {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = xml.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) {
                        key = xml.getText();
                    } else if (tag.equals("value")) {
                        value = xml.getText();
                    } else {
                        Log.w(TAG, "Encountered an unexpected tag while parsing the defaults XML.");
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if (xml.getName().equals("entry")) {
                        if (key != null && value != null) {
                            into.put(key, value);
                        } else {
                            Log.w(TAG, "An entry in the defaults XML has an invalid key and/or value tag.");
                        }
                        key = null;
                        value = null;
                    }
                    // Text after a closing tag (the whitespace between elements) belongs to no tag.
                    tag = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
        } finally {
            xml.close();
        }
    }

    /**
     * Fetches nothing, as there is no server to ask; the task succeeds so that callers go on with
     * the values they have.
     */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /**
     * Activates the fetched values. Nothing is ever fetched, so the active values never change and
     * the result is always false.
     */
    public Task<Boolean> activate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    /**
     * Fetches (nothing) and activates the fetched values. The result tells whether the active
     * values changed, which never happens here, so it is always false.
     */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(Boolean.FALSE);
    }

    /**
     * The value for {@code key} read as a boolean: "1", "true", "t", "yes", "y", "on" are true and
     * "0", "false", "f", "no", "n", "off" and "" are false, in any case. A missing key or any other
     * string logs a warning and gives false.
     */
    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        if (value != null) {
            String lower = value.toLowerCase(Locale.ROOT);
            if (TRUE_STRINGS.contains(lower)) {
                return true;
            }
            if (FALSE_STRINGS.contains(lower)) {
                return false;
            }
        }
        Log.w(TAG, String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", key));
        return false;
    }
}
