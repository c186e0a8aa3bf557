package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import app.events.EmptyHolder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.valrizo.selrozo.R;

import java.io.IOException;
import java.util.HashMap;

import n0.j.b.t.a_2;
import n0.j.b.t.g;
import n0.j.b.t.h;
import n0.j.b.t.m;
import n0.j.b.t.r.f;
import n0.j.b.t.r.l;
import n0.k.c.a.a.b.w;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Configure remote config and handle remote config values and event states
 */
public class RemoteConfigHelper {

    /**
     * Initialize remote configuration with defaults from XML, then fetch and activate it
     */
    public static void initRemoteConfig() {
        // Defaults come from R.xml.remote_config_defaults; a parse failure is logged and the
        // entries collected before it are still applied below.
        h configAccess = h.b();
        m.b_2 remoteConfigSettings = new m.b_2();
        remoteConfigSettings.c = 0L;
        m configSettings = new m(remoteConfigSettings, null);
        Context context = configAccess.a;
        String value = null;
        g callable = new g(configAccess, configSettings);
        HashMap hashMap = new HashMap();
        String key = null;
        String tagName = null;
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlResourceParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                // Event codes follow XmlPullParser: 1 end of document, 2 start tag, 3 end tag, 4
                // text.
                while (eventType != 1) {
                    if (eventType == 2) {
                        tagName = xml.getName();
                    } else if (eventType != 3) {
                        if (eventType == 4 && tagName != null) {
                            // 65535 marks a tag that is neither key nor value. The hash comparison
                            // only narrows the choice; equals decides it.
                            char c = 65535;
                            int hashCode = tagName.hashCode();
                            if (hashCode != 106079) {
                                if (hashCode == 111972721 && tagName.equals("value")) {
                                    c = 1;
                                }
                            } else if (tagName.equals("key")) {
                                c = 0;
                            }
                            if (c == 0) {
                                key = xml.getText();
                            } else if (c != 1) {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                value = xml.getText();
                            }
                        }
                    } else if (xml.getName().equals("entry")) {
                        // Only a closing entry tag stores the pair. Entries missing a key or value
                        // are dropped with a warning, and a repeated key overwrites the earlier
                        // one.
                        if (key != null && value != null) {
                            hashMap.put(key, value);
                        } else {
                            Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                        }
                        key = null;
                        value = null;
                        tagName = null;
                    } else {
                        // Clearing on every other end tag stops whitespace text between elements
                        // from being read as a key or value.
                        tagName = null;
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        try {
            f.b_2 defaultsBuilder = f.b();
            defaultsBuilder.a = new JSONObject(hashMap);
            configAccess.f.e(defaultsBuilder.a()).onSuccessTask(a_2.a);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        Tasks.call(configAccess.c, callable);
        Task<Boolean> fetchTask = configAccess.a();
        // getResult throws when the task did not succeed, and the catch keeps that inside the
        // listener. The fetched event is posted only for a TRUE result.
        fetchTask.addOnCompleteListener(task -> {
            try {
                if (task.getResult() == Boolean.TRUE) {
                    w.m1().post("TAG_REMOTE_CONFIG_FETCHED", new EmptyHolder());
                }
            } catch (Exception e) {
                r1.a.a_2.b(e);
            }
        });
    }

    /**
     * Whether show product recommendations at homepage revamp or not
     * @return show or not
     */
    public static boolean isShowRecommendations() {
        l _config = h.b().h;
        // A value in the first source that matches neither pattern falls through to the second; if
        // neither yields a boolean, a warning is logged and false is returned.
        String value = l.a(_config.a, "showRecommendationsAtHomePage");
        if (value != null) {
            if (l.c.matcher(value).matches()) {
                return true;
            }
            if (l.d.matcher(value).matches()) {
                return false;
            }
        }
        String value2 = l.a(_config.b, "showRecommendationsAtHomePage");
        if (value2 != null) {
            if (l.c.matcher(value2).matches()) {
                return true;
            }
            if (l.d.matcher(value2).matches()) {
                return false;
            }
        }
        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", new Object[]{"Boolean", "showRecommendationsAtHomePage"}));
        return false;
    }

    /**
     * Log config fetched status
     * @param task task for fetched remote config
     */
    public static void logConfigFetched(Task task) {
        // The task argument is not read; only a fixed message is logged.
        r1.a.a_2.a("Config fetched");
    }

    /**
     * Log config activated status
     * @param task task for activated remote config
     */
    public static void logConfigActivated(Task task) {
        r1.a.a_2.a("Config activated");
    }
}
