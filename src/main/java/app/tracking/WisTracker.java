package app.tracking;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;
import android.view.View;
import androidx.core.app.NotificationManagerCompat;
import java.net.URLEncoder;
import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONException;
import android.util.DisplayMetrics;
import java.util.TimerTask;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.graphics.Color;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import androidx.core.app.NotificationCompat;
import app.tracking.util.PushPayloadUtil;
import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.RequestQueue2;
import sdk.mivetra.net.Response2;
import app.tracking.net.request.ImageRequest;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class WisTracker {
    public static String _banner_tag = "";
    /**
     * Looked up by the _spidf value in scheduleImageDisplay; it must be assigned before a JSON
     * with a positive integer _spid arrives, or the lookup throws and no banner is scheduled.
     */
    public static Map<String, String> _extra_tags = null;
    public static String _ad_unit_id = "";
    /**
     * Minute count scheduleTracking uses when cend or clcend is missing; 1440 minutes times the
     * multiplier of 60 is 86400 seconds.
     */
    public static String DEFAULT_EXPIRE_TIME = "1440";
    /**
     * Minute count scheduleTracking uses when icend is missing.
     */
    public static String DEFAULT_IMPRESSION_INTERVAL = "60";
    public static int TIMEOUT = 13000;
    /**
     * Source of the wis_i_ view list and of the zone records in scheduleTracking, and the target
     * of its debug logging; while it is null, scheduleTracking sends an empty vzbid and writes no
     * zone record.
     */
    public static SharedPreferences wis_preferences;
    public static SharedPreferences _cachePreferences;
    public static SharedPreferences.Editor _cacheEditor;
    public static String _accountId = "";
    /**
     * Created on first use and then reused, so every ShowBitmapTask runs on the one Timer thread,
     * each waiting for the task before it to finish.
     */
    public static Timer _show_timer = null;
    /**
     * Any value other than "0" makes scheduleImageDisplay register a BannerOrientationListener for
     * each banner it schedules.
     */
    public static String _defaults_sproofing = "0";
    public static Integer _defaults_multiplier = 60;
    /**
     * Seconds since the epoch, taken once when the class loads; scheduleTracking sends it as "r"
     * and adds every expiry window to it, so expiries are measured from load time rather than from
     * the click.
     */
    public static Long _staring_time = (new Date().getTime()) / 1000L;
    /**
     * scheduleTracking does nothing while this is null, and invokeFragmentHandler takes the
     * package prefix for undotted class names from it.
     */
    public static Activity _activity = null;
    /**
     * Holds the PAGEEND task parked by handleUiEvent; a later PAGEEND call replaces it.
     */
    public static ActionCallbackY listener;
    /**
     * Holds the PAGEDOWNUP task parked by handleUiEvent; a later PAGEDOWNUP call replaces it.
     */
    public static Callback2 callback;

    // Requests the url and returns the value of fieldName inside the fallbackName object of the JSON reply, or "".
    public static String fetchJsonField(String url, String fieldName, String fallbackName) {
        HttpURLConnection urlConnection;
        AndroidHttpClient AndroidClient = null;
        InputStream inputStream = null;
        String response = "";
        // If the URL is malformed or the client cannot be created, "" comes back before any
        // request is made.
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            AndroidClient = AndroidHttpClient.newInstance("analytics-sdk");
        } catch (Exception e) {
            e.getMessage();
            return response;
        }
        try {
            // The GET goes through AndroidHttpClient; the body is read to the end, and each line
            // gets its newline back so the text parses as the same JSON.
            inputStream = AndroidClient.execute(new HttpGet(url)).getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            String valid_data = sb.toString();
            // The value under fallbackName is read as text and parsed again, so it may be a nested
            // object or a string holding JSON: reply {"a":{"b":"5"}} with fallbackName "a" and
            // fieldName "b" returns "5".
            JSONObject jsonObj = new JSONObject(valid_data);
            if (!jsonObj.isNull(fallbackName)) {
                JSONObject jsonObj2 = new JSONObject(jsonObj.getString(fallbackName));
                if (!jsonObj2.isNull(fieldName)) {
                    response = jsonObj2.getString(fieldName);
                }
            }

        } catch (Exception exc2) {
            // A network error or a reply that is not a JSON object lands here and leaves the
            // result at "".
            exc2.getMessage();
        } finally {
            // The stream and the client are closed whether or not parsing succeeded; a failure
            // while closing the stream is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exc3) {
                    exc3.getMessage();
                }
            }
            if (AndroidClient != null) {
                AndroidClient.close();
            }
        }
        return response;
    }

    /**
     * Looks up the platform dimension resource by name and returns it in pixels; the result is 0
     * when the platform has no such resource or the lookup fails.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Same lookup as getStatusBarHeight, for the navigation bar; a missing resource gives 0.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Prepares one banner image and schedules its display. The URL is made absolute, the bitmap is
     * downloaded unless one is passed in, a $$total$$ placeholder in the campaign JSON may be
     * filled from a server reply, and a ShowBitmapTask is queued on the shared timer after delay
     * milliseconds. Any exception before scheduling is logged and ends the call with nothing
     * shown.
     */
    public static void scheduleImageDisplay(final String url, String zindex, String delay, JSONObject jObject, final Activity activity, @Nullable Bitmap bm) {
        try {
            WisUtil.logDebug(wis_preferences, "handleImage called.");

            // Only a protocol-relative URL changes: a URL beginning with // gets "https:" in
            // front, and any other URL passes unchanged.
            String httpProtocolRegex = "^//";
            Pattern httpProtocolPattern = Pattern.compile(httpProtocolRegex);
            Matcher httpProtocolMatcher = httpProtocolPattern.matcher(url);
            String ubanr_url = url;

            if (httpProtocolMatcher.find()) {
                ubanr_url = "https:" + url;
            }
            Bitmap b = bm;
            // A failed download leaves b null, and the task is still scheduled with that null
            // bitmap.
            if (bm == null) {
                try {
                    b = Tracker.downloadBitmap(ubanr_url);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            String sproof_status = optJsonString("", "_spid", "0", jObject);
            String sproof_ctr = optJsonString("", "_spidf", "0", jObject);
            String sproof_status_text = optJsonString("", "_spiid", "0", jObject);
            // The placeholder step needs _spid to be a positive integer and _extra_tags to hold a
            // value under the _spidf value; a decimal _spid such as "2.5" passes isNumeric but
            // makes parseInt throw, which ends the whole call.
            if (isNumeric(sproof_status) && Integer.parseInt(sproof_status) > 0 && _extra_tags.get(sproof_ctr) != null) {
                String sproof_convert = _extra_tags.get(sproof_ctr);
                String sproof_url = "https://sproof.analytics.example/sproof/?s=" + _accountId + "&t=" + sproof_status + "&i=" + sproof_convert + "&e=g";
                // Replace the $$total$$ placeholder with the count fetched from the server
                if (jObject.toString().contains("$$total$$")) {
                    // The reply is searched with the _extra_tags value as the outer key and the
                    // _spid value as the field; an empty result leaves the placeholder in place.
                    String print_val = fetchJsonField(sproof_url, sproof_status, sproof_convert);
                    if (!print_val.equalsIgnoreCase("")) {
                        // Every occurrence in the serialized JSON is replaced and the text is
                        // parsed into a new object, which is what the listener and the task then
                        // receive.
                        String temp = jObject.toString().replaceAll("\\$\\$total\\$\\$", print_val);
                        jObject = new JSONObject(temp);
                    }
                }
            }
            // The listener is enabled only when the device can report orientation, and it gets the
            // same zindex, JSON and bitmap as the scheduled task.
            if (!_defaults_sproofing.equals("0")) {
                try {
                    OrientationEventListener m_orientationListener =
                            new BannerOrientationListener(activity, SensorManager.SENSOR_DELAY_NORMAL, activity, zindex, jObject, b);
                    if (m_orientationListener.canDetectOrientation()) {
                        m_orientationListener.enable();
                    } else {
                        m_orientationListener.disable();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            if (_show_timer == null) {
                _show_timer = new Timer();
            }
            // delay is read as milliseconds; text that is not a whole number makes parseLong throw
            // and nothing is scheduled, and a negative value is rejected by Timer the same way.
            _show_timer.schedule(new ShowBitmapTask(activity, zindex, jObject, b), Long.parseLong(delay));
        } catch (Exception ex) {
            WisUtil.logDebug(wis_preferences, "handleImage failed. error : " + ex.getMessage());
            ex.getMessage();
        }
    }

    /**
     * Decides what to do with an inbox message from its wisibxttl and zbid fields, returning
     * "none", "write" or "delete". A positive ttl gives "write" when nothing is stored under zbid,
     * or when wisibxzbid names a message that is stored. A ttl of 0 or below deletes the message
     * under zbid at once and returns "delete". With ttl "5", zbid "7" already stored and no
     * wisibxzbid, the result is "none", as it is for a missing field or a decimal ttl.
     */
    public static String resolveMessageAction(Context context, JSONObject jObject) {
        String write_state = "none";
        try {
            if (!jObject.isNull("wisibxttl") && !jObject.isNull("zbid") && isNumeric(jObject.getString("wisibxttl"))) {
                String zId = jObject.getString("zbid");
                if (Integer.parseInt(jObject.getString("wisibxttl")) > 0) {
                    // Assigns the shared _cachePreferences as a side effect, pointing it at the
                    // "wis_messages" file.
                    _cachePreferences = context.getSharedPreferences("wis_messages", Context.MODE_PRIVATE);
                    boolean isDataExist = true;
                    if (_cachePreferences.getString(zId, null) == null) {
                        isDataExist = false;
                    }
                    if (!isDataExist || ((!jObject.isNull("wisibxzbid")) && (_cachePreferences.getString(jObject.getString("wisibxzbid"), null)) != null)) {
                        write_state = "write";
                    }
                } else {
                    write_state = "delete";
                    MessageInbox.deleteMessage(context, zId);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return write_state;
    }

    /**
     * Answers whether the window holds a FrameLayout tied to target. The view tree is flattened to
     * strings, and EventTracker is asked for the actual group only when some entry mentions both
     * the target text and FrameLayout; a non-null group gives true. An empty target always gives
     * false.
     */
    public static boolean hasContainerView(Activity act, String target) {
        boolean domAvailable = false;
        try {
            ViewGroup vg = (ViewGroup) act.getWindow().getDecorView();
            ArrayList<String> viewlist = new ArrayList<>();
            collectViewTree(vg, "", viewlist);

            ViewGroup targetRL = null;
            // The loop stops at the first matching entry; the search itself restarts from the
            // decor view, so which entry matched does not change its result.
            for (int i = 0; i < viewlist.size(); i++) {
                if (!target.equalsIgnoreCase("") && viewlist.get(i).toString().contains(target) && viewlist.get(i).toString().contains("FrameLayout")) {
                    targetRL = EventTracker.findViewGroupContaining(vg, "", new ArrayList<String>(), target, "FrameLayout");
                    break;
                }
            }
            if (targetRL != null) {
                domAvailable = true;
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return domAvailable;
    }

    /**
     * True only when "wis_z_<zId>_<banner_id>" is stored and its whole text, time included,
     * contains event: with "C,I 900" stored, event "I" gives true and event "9" does too. An empty
     * event, a missing entry or null preferences give false.
     */
    public static boolean hasRecordedValue(String zId, String banner_id, String event, SharedPreferences apreferences) {
        try {
            if (apreferences.getString("wis_z_" + zId + "_" + banner_id, null) != null) {
                if (!event.equalsIgnoreCase("") && apreferences.getString("wis_z_" + zId + "_" + banner_id, null).contains(event)) {
                    return true;
                } else
                    return false;
            } else
                return false;
        } catch (Exception ex) {
            ex.getMessage();
            return false;
        }
    }

    /**
     * Calls a public method named zindex, taking one JSONObject, on the host class named by
     * renderValue. A name without a dot is taken relative to the activity's package; a dotted name
     * is tried as written and then with the package in front, so "ui.Home" tries "ui.Home" before
     * "<package>.ui.Home". The activity is the target when it is an instance of the class;
     * otherwise a new object comes from the public no-argument constructor.
     */
    public static void invokeHandlerFromActivity(Activity activity, String zindex, JSONObject jObject, String renderValue) {
        try {
            Class c = null;
            if (!renderValue.contains(".")) {
                String cname = activity.getPackageName() + "." + renderValue;
                c = Class.forName(cname);
            } else {
                try {
                    c = Class.forName(renderValue);
                } catch (ClassNotFoundException ex) {
                    c = Class.forName(activity.getPackageName() + "." + renderValue);
                }
            }

            Object editTask = c.isInstance(activity) ? activity : c.getConstructor().newInstance();
            Method meth = c.getMethod(zindex, JSONObject.class);
            // An exception thrown by the handler arrives wrapped in InvocationTargetException and
            // is only logged; runtime failures outside the call, such as a null renderValue, are
            // not in the catch list and reach the caller.
            meth.invoke(editTask, jObject);

        } catch (ClassNotFoundException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with activity ClassNotFoundException : " + e.getMessage());
            e.getMessage();
        } catch (NoSuchMethodException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with activity NoSuchMethodException : " + e.getMessage());
            e.getMessage();
        } catch (InvocationTargetException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with activity InvocationTargetException : " + e.getMessage());
            e.getMessage();
        } catch (IllegalAccessException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with activity IllegalAccessException : " + e.getMessage());
            e.getMessage();
        } catch (InstantiationException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with activity InstantiationException : " + e.getMessage());
            e.getMessage();
        }
    }


    /**
     * Same lookup as invokeHandlerFromActivity but without an activity: a dotted name gets no
     * package fallback, and the target is always a fresh object from the first constructor
     * getConstructors lists, called with no arguments, so the class needs a public constructor
     * that takes none.
     */
    public static void invokeHandlerFromContext(Context context, String zindex, JSONObject jObject, String renderValue) {
        try {
            Class c = null;
            if (!renderValue.contains(".")) {
                String cname = context.getPackageName() + "." + renderValue;
                c = Class.forName(cname);

            } else {
                c = Class.forName(renderValue);
            }

            // A class with no public constructor, or whose first listed one takes arguments,
            // throws a runtime exception that this catch list does not cover.
            Object editTask = c.getConstructors()[0].newInstance();
            Method meth = c.getMethod(zindex, JSONObject.class);
            meth.invoke(editTask, jObject);

        } catch (ClassNotFoundException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with context ClassNotFoundException : " + e.getMessage());
            e.getMessage();
        } catch (NoSuchMethodException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with context NoSuchMethodException : " + e.getMessage());
            e.getMessage();
        } catch (InvocationTargetException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with context InvocationTargetException : " + e.getMessage());
            e.getMessage();
        } catch (IllegalAccessException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with context IllegalAccessException : " + e.getMessage());
            e.getMessage();
        } catch (InstantiationException e) {
            WisUtil.logDebug(wis_preferences, "invoke method with context InstantiationException : " + e.getMessage());
            e.getMessage();
        }
    }

    /**
     * Sends a click hit ("a" = "c") for the campaign in jObject, then records "C" in the
     * campaign's zone entry, keyed by zbid and clickid, with an expiry built from cend, icend and
     * clcend.
     */
    public static void scheduleTracking(JSONObject jObject) {
        try {
            if (_activity == null)
                return;
            String viewlist_tmp = "";

            // vzbid lists the ids held in wis_i_ entries, each the part before the space, joined
            // by commas in map order; entries "12 900" and "15 950" give "12,15" or "15,12".
            if (wis_preferences != null) {

                Map<String, String> tags = getPrefixedPreferences("wis_i_", wis_preferences);
                // The cast holds because getPrefixedPreferences builds a HashMap.
                HashMap<String, String> allValues_wis = (HashMap<String, String>) tags;
                for (Map.Entry<String, String> entry : allValues_wis.entrySet()) {
                    viewlist_tmp += (String) (entry.getValue() + ",");
                }
                if (!viewlist_tmp.equals(""))
                    viewlist_tmp = viewlist_tmp.substring(0, viewlist_tmp.length() - 1);
            }

            final String viewlist = viewlist_tmp;
            String render_tmp = optJsonString("", "di", "", jObject);
            String banner_id_tmp = optJsonString("", "at", "", jObject);
            String sue_tmp = optJsonString("", "bvw", "0", jObject);
            final String render = render_tmp;
            final String banner_id = banner_id_tmp;
            final String sue = sue_tmp;

            String z_id_tmp = optJsonString("", "zbid", "0", jObject);
            String ttl1_tmp = optJsonString("", "cend", DEFAULT_EXPIRE_TIME, jObject);
            String ttl4_tmp = optJsonString("", "icend", DEFAULT_IMPRESSION_INTERVAL, jObject);
            String ttl3_tmp = optJsonString("", "clcend", DEFAULT_EXPIRE_TIME, jObject);
            String track_tmp = optJsonString("", "clickid", "1", jObject);
            String cookie_tmp = optJsonString("", "cckie", "1", jObject);
            final String z_id = z_id_tmp;
            final String ttl1 = ttl1_tmp;
            final String ttl4 = ttl4_tmp;
            final String ttl3 = ttl3_tmp;
            final String track_state = track_tmp;
            final String cookie = cookie_tmp;
            final HashMap<String, String> track_params = new HashMap<String, String>();
            track_params.put("di", render);
            track_params.put("at", banner_id);
            track_params.put("zbid", z_id);
            track_params.put("vzbid", viewlist);
            track_params.put("r", _staring_time.toString());
            track_params.put("a", "c");
            // bulkview is sent for a nonzero number or for any non-numeric text other than "0"; a
            // decimal such as "0.5" passes isNumeric but makes parseInt throw, ending the call
            // before any hit is sent.
            if (isNumeric(sue) && Integer.parseInt(sue) != 0) {
                track_params.put("wiscfrom", "bulkview");
            } else if (!isNumeric(sue) && !sue.equals("0")) {
                track_params.put("wiscfrom", "bulkview");
            }

            String tracking_url = Tracker.buildUrl("track", track_params, _activity);

            // The hit is sent before the cookie checks below, so it goes out even when recording
            // is switched off or "C" is already stored.
            if (!tracking_url.equals("")) {
                InboxTracker.sendRequest(tracking_url);
            }
            // Expiry in seconds: start time plus the configured intervals (minutes) times the multiplier
            long expireTime;
            // With cend "1440", icend "60" and clcend "1440", the larger window is 1440, so
            // expireTime is the load time plus 86400 plus 86400 seconds; a non-numeric icend or
            // clcend puts 1440 in place of the larger window.
            if (isNumeric(ttl1)) {
                if (isNumeric(ttl4) && isNumeric(ttl3)) {
                    Integer higher_ttl_v = Math.max(Integer.parseInt(ttl4), Integer.parseInt(ttl3));
                    expireTime = (_staring_time) + (higher_ttl_v * (_defaults_multiplier)) + (Long.parseLong(ttl1) * (_defaults_multiplier));
                } else {
                    expireTime = (_staring_time) + (_defaults_multiplier) * 1440 + (Long.parseLong(ttl1) * (_defaults_multiplier));
                }
            } else if (isNumeric(ttl4) && isNumeric(ttl3)) {
                Integer higher_ttl_v = Math.max(Integer.parseInt(ttl4), Integer.parseInt(ttl3));
                expireTime = (_staring_time) + (higher_ttl_v * (_defaults_multiplier));
            } else {
                expireTime = (_staring_time) + (_defaults_multiplier) * 1440;
            }

            // cckie "false" or "0" turns recording off, and an entry whose text already contains
            // "C" is left alone.
            if (cookie.equals("false") || cookie.equals("0") || hasRecordedValue(z_id, track_state, "C", wis_preferences))
                return;

            // Stored "I,V 900" becomes "I,V,C <expireTime>", since a nonzero time replaces the
            // stored one; with nothing stored, the entry becomes "C <expireTime>".
            updateZone(z_id, track_state, expireTime, "C", wis_preferences);


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Calls the handler named zindex on the topmost fragment when that fragment is of the class
     * renderValue names, and otherwise on the activity. With isdefaultfragment other than "1", the
     * activity is the target and fragments are not checked. For the comparison, a throwaway
     * instance is built through the first public constructor, and its class name is matched
     * against the last fragment in the support list, then the last in the framework list.
     */
    public static void invokeFragmentHandler(Activity activity, String zindex, final JSONObject jObject, String renderValue, String isdefaultfragment) {
        try {
            if (!(activity instanceof Activity))
                return;
            Class c = null;
            List<Fragment> fl = new ArrayList<Fragment>();
            List<androidx.fragment.app.Fragment> fl1 = new ArrayList<androidx.fragment.app.Fragment>();
            if (!renderValue.contains(".")) {
                // The package prefix comes from the static _activity, not from the activity
                // argument, so that field must be set for an undotted renderValue.
                String cname = _activity.getPackageName() + "." + renderValue;
                c = Class.forName(cname);

            } else {
                c = Class.forName(renderValue);
            }
            Constructor cons = c.getConstructors()[0];
            Method meth = c.getMethod(zindex, JSONObject.class);

            if (!isdefaultfragment.equals("1")) {
                // Invoking on an activity that is not an instance of the class throws
                // IllegalArgumentException, which is not in this catch list and reaches the
                // caller.
                meth.invoke(activity, jObject);
                return;

            } else {
                // Fragment lists are only read on Android 8.0 and newer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // A non-AppCompat activity makes this cast throw; the support list then
                        // stays empty and only the framework list is checked.
                        fl1 = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    try {
                        fl = ((Activity) activity).getFragmentManager().getFragments();

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }
            // Only the last fragment of each list is compared; when neither matches, or both lists
            // stay empty below Android 8.0, the activity gets the call.
            if (fl1.size() > 0 && cons.newInstance().getClass().toString().equals(fl1.get(fl1.size() - 1).getClass().toString())) {
                meth.invoke(fl1.get(fl1.size() - 1), jObject);
            } else if (fl.size() > 0 && cons.newInstance().getClass().toString().equals(fl.get(fl.size() - 1).getClass().toString())) {
                meth.invoke(fl.get(fl.size() - 1), jObject);
            } else {
                meth.invoke(activity, jObject);
            }

        } catch (ClassNotFoundException e) {
            WisUtil.logDebug(wis_preferences, "invoke inline method ClassNotFoundException : " + e.getMessage());
            e.getMessage();
        } catch (NoSuchMethodException e) {
            WisUtil.logDebug(wis_preferences, "invoke inline method NoSuchMethodException : " + e.getMessage());
            e.getMessage();
        } catch (InvocationTargetException e) {
            WisUtil.logDebug(wis_preferences, "invoke inline method InvocationTargetException : " + e.getMessage());
            e.getMessage();
        } catch (IllegalAccessException e) {
            WisUtil.logDebug(wis_preferences, "invoke inline method IllegalAccessException : " + e.getMessage());
            e.getMessage();
        } catch (InstantiationException e) {
            WisUtil.logDebug(wis_preferences, "invoke inline method InstantiationException : " + e.getMessage());
            e.getMessage();
        }
    }

    // Collects preferences whose key starts with the prefix, keeping the first space-separated part of each value
    public static Map<String, String> getPrefixedPreferences(String p, SharedPreferences sharedPreferences) {
        Map m4 = new HashMap();
        try {
            // Only values with a space are kept, so "12 900" gives "12" while a bare "12" is
            // skipped; non-string values such as string sets are read through toString, and null
            // preferences yield an empty map.
            for (Map.Entry e : sharedPreferences.getAll().entrySet()) {
                if (((String) e.getKey()).startsWith(p)) {
                    if (e.getValue().toString().contains(" ")) {
                        String[] values = e.getValue().toString().split(" ");
                        m4.put(e.getKey(), values[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return m4;
    }

    /**
     * Only the exact string "1" under "_enable_inbox" in "wis_defaults" counts; anything else, or
     * an exception such as one from a null context, gives false.
     */
    public static boolean isInboxEnabled(Context context) {
        try {
            SharedPreferences set_preferences = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            Boolean enable_inbox = set_preferences.getString("_enable_inbox", "0").equals("1");
            return enable_inbox;

        } catch (Exception ex) {
        }
        return false;
    }

/*
 * Keeps tracking state for an engagement layer in shared preferences and turns incoming action
 * JSON into track requests. handleAddAct reads one action, gathers stored zone ids from keys
 * prefixed wis_lzbid, wis_c_ and wis_i_, builds request parameters, then handles a PAGEVIEW at
 * once, parks a callback for a scroll or shake trigger, or files a custom event under a per-name
 * set. The static preferences and editor must be assigned before saveSetting, persistSetting or
 * handleAddAct run, and currentActivity must be set for a URL to be built. updateZone and
 * flushStoredViews maintain "wis_z_" entries that pair a comma list of ids with a time. Almost
 * every method swallows its exceptions, so a failure ends the call silently.
 */
    /**
     * Each of these six callbacks holds only the most recent deferred action of its event type; a
     * later add_act of the same type overwrites the earlier one before it fires.
     */
    public static ActionCallbackY pageEndCallback;
    public static AdTracker pageDownUpCallback;
    public static ActionCallbackC shakeCallback;
    public static ActionCallbackB scrollStartCallback;
    public static ActionCallbackZ pageHalfCallback;
    public static ActionCallbackA pageStartCallback;
    /**
     * Set to "SHAKE" by handleAddAct when a shake action is registered; nothing in this class
     * clears it.
     */
    public static String activeGesture = "";
    /**
     * Minute count that saveSetting adds to the number in a "N+wiso._cstto" time.
     */
    public static String defaultTimeout = "1440";
    public static String defaultInterval = "60";
    /**
     * Read by handleAddAct for zone lists, wissubstype and custom-event sets, and written through
     * by saveSetting.
     */
    public static SharedPreferences preferences;
    /**
     * handleAddAct reads each custom-event set from preferences but writes it back through this
     * editor, so the stored count stays consistent only when both belong to the same file.
     */
    public static SharedPreferences.Editor editor;
    /**
     * handleAddAct multiplies lto by this, so lto is read as minutes: lto "10" gives 600 seconds
     * past loadTimeSeconds.
     */
    public static Integer timeMultiplier = 60;
    /**
     * Seconds since the epoch, taken once when the class loads; it is sent as "r" and is the base
     * of the time stamped on every saved setting.
     */
    public static Long loadTimeSeconds = (new Date().getTime()) / 1000;
    public static Activity currentActivity = null;
    public static String storedValue = "";
    /**
     * Must be assigned before handleAddAct sees a positive _spid, since a lookup on null throws
     * and the catch then drops the whole action.
     */
    public static Map<String, String> spiidMap = null;
    public static int state = 0;
    /**
     * Read in list order by buildAdDetailQuery; each entry is URL-encoded as UTF-8.
     */
    public static List<String> adDetails = new ArrayList<>();
    public static int maxQueryLength = 13000;

    /**
     * Only the exact stored string "1" under "_enable_push" in the "wis_defaults" file counts; a
     * missing key or any exception yields false.
     */
    public static boolean isPushEnabled(Context context){
        boolean flag = false;
        try{
            SharedPreferences prefs = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            flag = prefs.getString("_enable_push","").equals("1");
        }catch (Exception ex) {
            ex.getMessage();
        }
        return flag;
    }

    /**
     * Reflects the app-wide notification setting as NotificationManagerCompat reports it.
     */
    public static boolean isNotificationEnabled(Context context) {
        // A null context reports disabled instead of throwing inside NotificationManagerCompat.
        if (context == null) return false;
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Each inbox message is a JSON string stored under its own id in "wis_messages"; marking it
     * read sets wisibxr to "1" and commits synchronously. This also assigns the shared
     * MessageInbox.prefs as a side effect.
     */
    public static void markInboxMessageRead(Context applicationContext, String messageId) {
        if ( isInboxEnabled(applicationContext) ) {
            WisUtil.log(applicationContext, "WisInbox markReadMessage called.");
            try {
                MessageInbox.prefs = applicationContext.getSharedPreferences("wis_messages", Context.MODE_PRIVATE);

                // An unknown id writes nothing; stored text that is not valid JSON throws and is
                // only logged as a failed mark.
                if (MessageInbox.prefs.getString(messageId, null) != null) {
                    JSONObject json = new JSONObject(MessageInbox.prefs.getString(messageId, null));
                    json.put("wisibxr", "1");
                    MessageInbox.prefs.edit().putString(messageId, json.toString()).commit();
                }
            } catch (Exception ex) {
                ex.getMessage();
                WisUtil.log(applicationContext, "WisInbox markReadMessage failed.");
            }
        }
    }

    /**
     * Six single-method callback types of the same shape; they are the types of the static fields
     * in which handleAddAct and handleUiEvent park deferred actions.
     */
    public interface ActionCallbackA {
        void fire();
    }

    public interface ActionCallbackB {
        void fire();
    }

    public interface ActionCallbackC {
        void fire();
    }

    public interface ActionCallbackY {
        void fire();
    }

    public interface ActionCallbackZ {
        void fire();
    }

    public interface AdTracker {
        void fire();
    }

    // Builds "&adetail[]=" parameters, stopping before the query would exceed maxQueryLength
    public static String buildAdDetailQuery() {
        // An empty adDetails list returns "".
        String query = "";
        try {
            if (adDetails.size() > 0) {
                for (String detail : adDetails) {
                    // The encoded parameter, prefix included, is compared with the query built so
                    // far, and the loop stops at the first one that does not fit, so later shorter
                    // ones are never tried: with the query at 12990 characters, a 20-character
                    // parameter gives 13010 > 13000 and the query is returned as it stands.
                    String param = "&adetail[]=" + URLEncoder.encode(detail, "UTF-8");
                    if (query.length() + param.length() > maxQueryLength) {
                        return query;
                    }
                    query = query + param;
                }
                return query;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return query;
    }

    /**
     * Writes the value as "v expiry" under key n, or under "wis_" + n when dup is true, where expiry
     * is loadTimeSeconds plus t minutes when t is a whole number; n "a", v "x" with dup true stores
     * "x <expiry>" at "wis_a". Requires preferences to be non-null.
     */
    public static void saveSetting(JSONObject s) {
        try {
            String duplicate = "";
            SharedPreferences.Editor e = preferences.edit();
            String n = optJsonString("", "n", "", s);
            String v = optJsonString("", "v", "", s);
            String t = optJsonString("", "t", "", s);
            try {
                // A missing dup key makes getString throw; the inner catch ignores it, so the key
                // gets no prefix.
                if (s.getString("dup") != null) {
                    if (s.getBoolean("dup") == true) {
                        duplicate = "wis_";
                    }
                }
            } catch (JSONException ignored) {
            }
            // The number before the first '+' is parsed and defaultTimeout added, so
            // "30+wiso._cstto" becomes "1470"; a t without '+' makes substring throw and the outer
            // catch skips the write.
            if (t.contains("wiso._cstto")) {
                int l = Integer.parseInt(t.substring(0, t.indexOf("+")));
                t = String.valueOf(l + Integer.parseInt(defaultTimeout));
            }
            long expiry = loadTimeSeconds;
            if (t.matches("\\d+")) {
                expiry += Long.parseLong(t) * timeMultiplier;
            }
            e.putString(duplicate + n, v + " " + expiry);
            e.commit();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Writes the setting as saveSetting does, with the same key and value format.
     */
    public static void persistSetting(JSONObject event) {
        saveSetting(event);
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional minus, digits and an optional fraction, such as "-3" or "2.5";
        // rejects "", "+3", "1e5" and anything with spaces. A null argument throws.
        return (str.matches("-?\\d+(\\.\\d+)?"));
    }

    /**
     * Keeps "wis_z_<id>_<keyword>" as "<comma list of ids> <time>". With no stored value it writes
     * "trid pt"; stored "A1,A2 500" with trid "A3" and pt 0 becomes "A1,A2,A3 500".
     */
    public static void updateZone(String id, String keyword, Long pt, String trid, SharedPreferences prefs) {
        try {
            String zoneIds = trid;
            String value = "";
            SharedPreferences.Editor zoneEditor = prefs.edit();
            if (prefs.getString("wis_z_" + id + "_" + keyword, null) != null)
                value = prefs.getString("wis_z_" + id + "_" + keyword, null);
            // A stored value that has no space is left untouched, because zoneIds is cleared and
            // nothing is written.
            if (!value.equals(""))
                if (value.contains(" ")) {
                    String[] parts = value.split(" ");
                    // The containment test is a substring match on the whole stored string, so
                    // trid "A1" counts as present in "A11 500" and no write happens.
                    if (!value.contains(trid)) zoneIds = parts[0] + "," + trid;
                    else zoneIds = "";
                    // A pt of 0 means keep the time already stored, if that part is numeric.
                    if (pt == 0 && isNumeric(parts[1])){
                        pt = Long.parseLong(parts[1]);}
                } else zoneIds = "";
            if (!zoneIds.equals("")) {
                zoneEditor.putString("wis_z_" + id + "_" + keyword, zoneIds + " " + pt);
                zoneEditor.commit();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Walks depth-first and adds each view's toString; after each child's subtree it adds one more
     * entry "child!id". A parent with a single leaf child yields [parent, child, child!id]. The
     * list passed in is the one filled and returned.
     */
    public static ArrayList<String> collectViewTree(View v0, String sp, ArrayList<String> entries) {
        try {
            String p = sp;
            entries.add(v0.toString());
            if (v0 instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v0;
                for (int i1 = 0; i1 < vg.getChildCount(); i1++) {
                    View v1 = vg.getChildAt(i1);
                    collectViewTree(v1, p + " ", entries);
                    entries.add(vg.getChildAt(i1).toString() + "!" + vg.getChildAt(i1).getId());
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return entries;
    }

    /**
     * Only the direct children's summary entries include getTag(); deeper levels are walked by
     * collectViewTree and get plain entries, and a null tag is appended as the text "null".
     */
    public static ArrayList<String> collectViewTreeWithTags(View v0, String sp, ArrayList<String> entries) {
        try {
            entries.add(v0.toString());
            if (v0 instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v0;
                for (int i1 = 0; i1 < vg.getChildCount(); i1++) {
                    collectViewTree(vg.getChildAt(i1), sp + " ", entries);
                    entries.add(vg.getChildAt(i1).toString() + vg.getChildAt(i1).getTag() + "!"
                            + vg.getChildAt(i1).getId());
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return entries;
    }

    /**
     * Re-registers every stored view id into its zone entry with time 0, so existing zone times
     * are kept and new entries get 0. The wis_i_ entries are always processed, whichever branch
     * runs.
     */
    public static void flushStoredViews(String barOrInlt, String trid, SharedPreferences prefs) {
        Map<String, String> l = getPrefixedPreferences("wis_lzbid", prefs);
        Map<String, String> c = getPrefixedPreferences("wis_c_", prefs);
        Map<String, String> i = getPrefixedPreferences("wis_i_", prefs);
        String idSt = "";
        Long zoneTime = 0L;
        // With "1", each wis_lzbid value up to its first ':' is the zone id and the keyword is
        // "1".
        if (barOrInlt.equals("1")) {
            for (Map.Entry<String, String> entry : l.entrySet()) {
                idSt = entry.getValue();
                if (entry.getValue().contains(":")) {
                    idSt = entry.getValue().substring(0, entry.getValue().indexOf(":"));
                }
                updateZone(idSt, "1", zoneTime, "AC" + trid, prefs);
            }
        } else {
            // For wis_c_ entries, "12:3" gives zone 12 and keyword 3 from the value, while key
            // wis_c_12 with value "7" gives zone 12 (from the key) and keyword 7.
            for (Map.Entry<String, String> entry : c.entrySet()) {
                String id = entry.getKey().replace("wis_c_", "");
                String p = id;
                String op = "";
                idSt = entry.getValue();
                if (entry.getValue().contains(":")) {
                    String[] parts = entry.getValue().split(":");
                    p = parts[0];
                    if (parts.length >= 2) {
                        op = parts[1];
                    }
                } else {
                    op = idSt;
                }
                updateZone(p, op, zoneTime, "AC" + trid, prefs);
            }
        }
        for (Map.Entry<String, String> entry : i.entrySet()) {
            idSt = entry.getValue();
            if (entry.getValue().contains(":")) {
                idSt = entry.getValue().substring(0, entry.getValue().indexOf(":"));
            }
            updateZone(idSt, "1", zoneTime, "AI" + trid, prefs);
        }
    }

    /**
     * Reads every field through optJsonString, so a blank or single-space value counts as missing
     * and takes its default; an e of "" therefore acts as PAGEVIEW. The lv, pt, to and v values
     * are not interpreted here and only pass through to InboxTracker.handleEvent.
     */
    public static void handleAddAct(JSONObject json_i) {
        try {
            WisUtil.logDebug(preferences, "add_act called with : "+json_i.toString());
            // "id" becomes the aid parameter and is part of the stored key for custom events.
            String when = optJsonString("", "id", "", json_i);
            String engagement = optJsonString("", "lzbid", "", json_i);
            String event = optJsonString("PAGEVIEW", "e", "PAGEVIEW", json_i);
            String ce = optJsonString("", "ce", "", json_i);
            String version = optJsonString("1", "v", "1", json_i);
            String lastIdNotRequired = optJsonString("", "lv", "", json_i);
            String to = optJsonString("", "to", "0", json_i);
            String lto = optJsonString("", "lto", "", json_i);
            String pt = optJsonString("", "pt", "", json_i);
            String trid = optJsonString("", "di", "", json_i);
            String trto = optJsonString("", "trid", "", json_i);
            String wiscmmtyp = optJsonString("", "wiscmmtyp", "", json_i);
            String wiscmmdelay = optJsonString("", "wiscmmdelay", "", json_i);
            String wiscmmid = optJsonString("", "wiscmmid", "", json_i);
            String at = optJsonString("", "at", "", json_i);
            String bvw = optJsonString("", "bvw", "0", json_i);
            String spid = optJsonString("", "_spid", "0", json_i);
            String _spidf = optJsonString("", "_spidf", "0", json_i);
            optJsonString("", "_spiid", "0", json_i);
            String aname = optJsonString("", "n", "", json_i);

            // Each map keeps only the part before the space of each stored value, so stored times
            // never reach the ids that are sent.
            Map<String, String> l = getPrefixedPreferences("wis_lzbid", preferences);
            Map<String, String> c = getPrefixedPreferences("wis_c_", preferences);
            Map<String, String> i = getPrefixedPreferences("wis_i_", preferences);

            String zbid = "";
            String vzbid = "";
            // lzbid "1" selects the wis_lzbid zone list; any other value uses the wis_c_ list.
            boolean isAxActive = engagement.equals("1");

            // wis_lzbid values without ':' get ":1" appended. For wis_c_ values without ':', the
            // key suffix is put in front: wis_c_12="7" and wis_c_9="4:2" give "12:7,4:2", in
            // whatever order the map returns.
            if( isAxActive ){
                for( Map.Entry<String, String> entry : l.entrySet() ){
                    if( entry.getValue().contains( ":" ) ){
                        zbid += (entry.getValue() + ",");
                    }else{
                        zbid += entry.getValue() + ":1,";
                    }
                }
            }else{
                for( Map.Entry<String, String> entry : c.entrySet() ){
                    String id = entry.getKey().replace("wis_c_", "");
                    if( entry.getValue().contains(":") ){
                        zbid += (entry.getValue() + ",");
                    }else{
                        zbid += (id + ":" + entry.getValue() + ",");
                    }
                }
            }

            if( !zbid.equals( "" ) ){
                // Drops the trailing comma left by the joins; vzbid is trimmed the same way below.
                zbid = zbid.substring(0, zbid.length()-1);
            }

            Map<String, String> params = new HashMap<String, String>();

            for( Map.Entry<String, String> entry : i.entrySet() ){
                vzbid += entry.getValue() + ",";
            }

            if( !vzbid.equals("") )
                vzbid = vzbid.substring(0, vzbid.length()-1);
            params.put("vzbid", vzbid);
            params.put("a", "a");
            params.put("at", at);
            params.put("aid", when);
            params.put("di", trid);
            params.put("trid", trto);
            params.put("r", loadTimeSeconds.toString());
            params.put("zbid", zbid);
            params.put("wiscmmdelay", wiscmmdelay);
            params.put("aname", aname);

            // wiscfrom=bulkview is added for a nonzero number such as "3" or for any non-numeric
            // text other than "0" such as "abc"; "0" adds nothing.
            if( isNumeric(bvw) && Integer.parseInt(bvw)!=0 ){
                params.put("wiscfrom", "bulkview");
            }
            else if( !isNumeric(bvw) && !bvw.equals("0") ){
                params.put("wiscfrom", "bulkview");
            }

            // _spiid is looked up by the _spidf value, not by _spid, and is sent only when that
            // key is in spiidMap.
            if( isNumeric( spid ) && Integer.parseInt( spid )>0 ){
                params.put("_spid", spid);
                if( spiidMap.get( _spidf ) !=null )
                    params.put("_spiid", spiidMap.get( _spidf ));
            }

            if( isNumeric( wiscmmtyp ) && Integer.parseInt( wiscmmtyp )>0 ){
                params.put("wiscmmtyp", wiscmmtyp);
            }

            // The stored wissubstype is attached only when wiscmmid is a positive number.
            if( isNumeric( wiscmmid ) && Integer.parseInt( wiscmmid )>0 ){
                params.put("wiscmmid", wiscmmid);
                if( preferences.getString("wissubstype",null)!=null ){
                    params.put("wissubstype", preferences.getString("wissubstype",null));
                }
            }

            String url = "";
            // Without a current activity the URL stays "", and that empty string is what the
            // callbacks and handleEvent receive.
            if( currentActivity != null )
                url = Tracker.buildUrl("track", params, currentActivity);
            final String trackUrl = url;

            // An lto that does not parse as an integer, including "", throws here, so the catch
            // drops the action and no callback is registered.
            long time = Integer.valueOf(lto) * timeMultiplier + loadTimeSeconds;

            // Scroll triggers are set up before the callback is stored; SHAKE does not set them
            // up.
            if(event.equals("PAGEEND") || event.equals("SCROLLSTART") || event.equals("PAGEDOWNUP") || event.equals("PAGEHALF") || event.equals("PAGESTART")){
                Tracker.setupScrollTriggers( currentActivity );
            }

            // Deferred events keep a callback that is fired later by the scroll or shake triggers
            if(event.equals("PAGEVIEW")){
                InboxTracker.handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
            }
            else if(event.equals("PAGEEND")){
                // The callbacks read currentActivity and preferences when they fire, since those
                // are static fields, while the action values are those of this call.
                pageEndCallback = new ActionCallbackY() {
                    @Override
                    public void fire() {
                        InboxTracker.handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("SCROLLSTART")){
                scrollStartCallback = new ActionCallbackB() {
                    @Override
                    public void fire() {
                        InboxTracker.handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("PAGEDOWNUP")){
                pageDownUpCallback = new AdTracker() {
                    @Override
                    public void fire() {
                        InboxTracker.handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("SHAKE")){
                activeGesture = "SHAKE";
                shakeCallback = new ActionCallbackC() {
                    @Override
                    public void fire() {
                        InboxTracker.handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("PAGEHALF")){
                pageHalfCallback = new ActionCallbackZ() {
                    @Override
                    public void fire() {
                        InboxTracker.handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("PAGESTART")){
                pageStartCallback = new ActionCallbackA(){
                    @Override
                    public void fire() {
                        InboxTracker.handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("CUSTOMEVENT") && ce.startsWith("wiso.custom") ){
                // Splitting on a literal dot means a bare "wiso.custom" files its action under the
                // set "wiso.custom.events_custom".
                final String[] customEvent = ce.split(Pattern.quote("."));
                Set<String> events = new LinkedHashSet<String>();
                // The text after the last dot names the set: ce "wiso.custom.buy" uses
                // "wiso.custom.events_buy". The non-null default makes this check always pass.
                if( preferences.getStringSet("wiso.custom.events_" + customEvent[customEvent.length -1], new LinkedHashSet<String>())!=null ){
                    events = preferences.getStringSet("wiso.custom.events_" + customEvent[customEvent.length -1], new LinkedHashSet<String>());
                }
                // count is the set size before adding, so the first action for a name is keyed
                // "add_act_0_<id>".
                int count = events.size();
                events.add("add_act_" + count + "_" + when);
                // The action JSON is saved under the same key that goes into the set, through the
                // shared static editor, which must already be assigned.
                editor.putString("add_act_" + count + "_" + when, json_i.toString());
                editor.putStringSet("wiso.custom.events_" + customEvent[customEvent.length -1],events);
                editor.commit();
            }
        }catch( Exception ex ){
            ex.getMessage();
        }
    }

    /**
     * Set to "SHAKE" by handleUiEvent when a shake trigger is parked; nothing in this class resets
     * it.
     */
    public static String adUnitId = "";
    /**
     * Minute window that cookies uses as the fallback for clcend and cend, and adds on top of cend
     * when ccend is absent or "0".
     */
    public static String viewingWindow = "1440";
    /**
     * Minute count that cookies uses when icend is "0" or missing; "60" gives an impression
     * lifetime of 3600 seconds.
     */
    public static String banner_height = "60";
    /**
     * Shared by cookies, handleUiEvent, buildHtmlContent and trackDeepLink; cookies reads zone
     * records from prefs but writes its "wis_s_", "wis_r_" and "wis_i_" entries through
     * prefeditor.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefeditor;
    public static Integer one_minute = 60;
    public static String leveRate = "0";
    public static String bannerView = "10";
    /**
     * Seconds since the epoch at class load; cookies sends it as "r" and builds every expiry on
     * it.
     */
    public static Long now = new Date().getTime() / 1000;

    public static Activity activity = null;
    /**
     * Names of activity methods that cookies calls after a hit is sent; both start empty, in which
     * case the call only logs a NoSuchMethodException.
     */
    public static String wiscFunctionName = "";
    public static String viewFunctionName = "";
    public static String key = "";
    public static String banner_tag = "";
    /**
     * Counts finished close-timer runs in cookies.
     */
    public static int attempt_count = 0;
    /**
     * Holds the timer of the latest cookies call; an earlier timer keeps running after it is
     * replaced here.
     */
    public static Timer closeTimer = null;


    /**
     * Records a shown banner and displays it. Configured hooks run first, then a view hit or a "w"
     * hit is sent depending on cws, the wis_s_, wis_r_ and wis_i_ entries are written with their
     * expiries, and "I,V" is added to the zone record. The banner is then shown through
     * BannerTracker and an auto-close timer may be set. An exception at any step is logged and
     * skips every step after it.
     */
    public static void cookies(final Activity activity, final String run_from, JSONObject data, Bitmap bm) {
        try {
            WisUtil.logDebug(prefs, "cookies called.");
            JSONObject functionRun = null;
            String run_function, run_parameter, run_class;

            // A missing "run" object throws JSONException, which leaves functionRun null and all
            // three run values empty.
            try {
                if (data.getJSONObject("run") != null) {
                    functionRun = data.getJSONObject("run");
                }
            } catch (JSONException e) {
            }

            WisUtil w = new WisUtil(activity);

            // runFunctions with "I" runs before any hit is sent or any entry written.
            w.runFunctions("I", data);

            if (functionRun != null) {

                run_function = optJsonString("", "run_function", "", functionRun);
                run_parameter = optJsonString("", "run_parameter", "", functionRun);
                run_class = optJsonString("", "run_class", "", functionRun);

                if (run_class.equals("")) {
                    // An empty run_class falls back to the activity's class name relative to its
                    // package.
                    run_class = activity.getLocalClassName();
                }

            } else {
                run_function = "";
                run_parameter = "";
                run_class = "";
            }


            try {
                if (!run_parameter.equals("")) {
                    // The parameter travels inside data under "run_paramater", so the handler
                    // invoked next finds it in its JSON argument.
                    data.put("run_paramater", run_parameter);
                }
            } catch (JSONException e) {
                e.getMessage();
            }

            // With no run object, run_function is "", so getMethod fails; that is only logged and
            // the flow continues.
            invokeHandlerFromActivity(activity, run_function, data, run_class);

            // optJsonString ignores its first argument, so the third one is each fallback: icend
            // falls back to banner_height, and clcend and cend fall back to viewingWindow.
            String slide_close_second = optJsonString("", "clsde", "0", data);
            String stc = optJsonString("0", "sckie", "0", data);
            String cookie = optJsonString("1", "ickie", "1", data);
            String cookie_cend = optJsonString("0", "ccend", "0", data);
            String cend_rt = optJsonString("", "rcend", "0", data);
            String cookie_end = optJsonString("60", "icend", banner_height, data);
            String ccend = optJsonString("1440", "clcend", viewingWindow, data);

            String clickID = optJsonString("1", "clickid", "1", data);
            String zbid = optJsonString("0", "zbid", "0", data);

            String cend = optJsonString("0", "cend", viewingWindow, data);

            String sid = optJsonString("0", "zid", "0", data);

            String cat = optJsonString("0", "stc", "0", data);
            String wmm = optJsonString("0", "cws", "0", data);
            String we = optJsonString("", "rckie", "0", data);
            String wiscmmtype = optJsonString("0", "iwiscmmtyp", "0", data);
            String wiscmmtime = optJsonString("0", "iwiscmmdelay", "0", data);
            String wiscmmid = optJsonString("0", "iwiscmmid", "0", data);
            String vwiscmmtype = optJsonString("0", "vwiscmmtyp", "0", data);
            String vwiscmmtime = optJsonString("0", "vwiscmmdelay", "0", data);
            String vwiscmmid = optJsonString("0", "vwiscmmid", "0", data);

            String di = optJsonString("", "di", "", data);
            String at = optJsonString("", "at", "", data);
            String cid = optJsonString("", "slc", "", data);

            String bulkViewID = optJsonString("", "bvw", "0", data);
            // Unlike handleAddAct, this reads the key "spid" and sends it only as a positive
            // integer; "0" or a missing key sends nothing.
            String spid = optJsonString("", "spid", "0", data);
            optJsonString("", "bc", "", data);

            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            String track_url;

            HashMap<String, String> paramsa = new HashMap<String, String>();
            paramsa.put("di", di);
            paramsa.put("at", at);
            paramsa.put("zbid", zbid);
            paramsa.put("r", now.toString());

            if (isNumeric(bulkViewID)) {
                if (Integer.parseInt(bulkViewID) != 0) {
                    paramsa.put("wiscfrom", "bulkview");
                }
            } else {
                if (!bulkViewID.equals("0")) {
                    paramsa.put("wiscfrom", "bulkview");
                }
            }

            if (isNumeric(spid)) {
                if (Integer.parseInt(spid) > 0) {
                    paramsa.put("spid", spid);
                }
            }


            // cws "1" sends a "w" hit in which v-prefixed values win over i-prefixed ones:
            // vwiscmmtyp "0" with iwiscmmtyp "2" and iwiscmmdelay "5" sends wiscmmtyp 2 and
            // wiscmmdelay 5. A v type or id above 0 makes the delay come from vwiscmmdelay
            // instead.
            if (wmm.equals("1")) {
                paramsa.put("a", "w");

                if (isNumeric(vwiscmmtype) && Integer.parseInt(vwiscmmtype) > 0) {
                    paramsa.put("wiscmmtyp", vwiscmmtype);
                } else if (isNumeric(wiscmmtype) && Integer.parseInt(wiscmmtype) > 0) {
                    paramsa.put("wiscmmtyp", wiscmmtype);
                }

                if (isNumeric(vwiscmmid) && Integer.parseInt(vwiscmmid) > 0) {
                    paramsa.put("wiscmmid", vwiscmmid);
                } else if (isNumeric(wiscmmid) && Integer.parseInt(wiscmmid) > 0) {
                    paramsa.put("wiscmmid", wiscmmid);
                }


                if ((isNumeric(vwiscmmtype) && Integer.parseInt(vwiscmmtype) > 0) || (isNumeric(vwiscmmid) && Integer.parseInt(vwiscmmid) > 0)) {
                    paramsa.put("wiscmmdelay", vwiscmmtime);
                } else if (paramsa.get("wiscmmtyp") != null || paramsa.get("wiscmmid") != null) {
                    paramsa.put("wiscmmdelay", wiscmmtime);
                }

                track_url = Tracker.buildUrl("track", paramsa, activity);

                // When run_from is "aich", the hit and the handlers need a view matching slc;
                // without one, nothing is sent here, though the entries are still written and the
                // banner is still shown below.
                if (run_from.equals("aich") && !hasContainerView(activity, cid)) {
                    // do nothing
                } else {

                    if (!track_url.equals("")) {
                        InboxTracker.sendRequest(track_url);
                    }
                    invokeHandlerFromActivity(activity, wiscFunctionName, data, activity.getLocalClassName());
                    invokeHandlerFromActivity(activity, viewFunctionName, data, activity.getLocalClassName());
                }


            } else if (wmm.equals("0")) {
                // cws "0" sends a view hit using only the v-prefixed values, and wiscmmdelay is
                // always included; a cws other than "0" or "1" sends no hit at all.
                paramsa.put("a", "v");
                paramsa.put("wiscmmdelay", vwiscmmtime);
                if (isNumeric(vwiscmmtype) && Integer.parseInt(vwiscmmtype) > 0) {
                    paramsa.put("wiscmmtyp", vwiscmmtype);
                }
                if (isNumeric(vwiscmmid) && Integer.parseInt(vwiscmmid) > 0) {
                    paramsa.put("wiscmmid", vwiscmmid);
                }

                track_url = Tracker.buildUrl("track", paramsa, activity);

                if (run_from.equals("aich") && !hasContainerView(activity, cid)) {
                    // do nothing
                } else {

                    if (!track_url.equals("")) {
                        InboxTracker.sendRequest(track_url);
                    }
                    invokeHandlerFromActivity(activity, viewFunctionName, data, activity.getLocalClassName());
                }
            }

            long cookie_cend_time, cookie_start_time, cookie_end_time;

            // A non-zero ccend gives now plus ccend minutes; otherwise the time is cend plus
            // viewingWindow minutes, so cend "1440" gives now plus 86400 plus 86400. A decimal
            // such as "2.5" passes the pattern but makes parseLong throw, ending the call before
            // the banner is shown.
            if (null != cookie_cend && !cookie_cend.equals("0")) {
                String tmp = cookie_cend;
                if (tmp.matches("-?\\d+(\\.\\d+)?")) {
                    cookie_start_time = now;
                    cookie_cend_time = Long.parseLong(cookie_cend) * one_minute + cookie_start_time;
                } else {
                    cookie_cend_time = 0;
                }
            } else {
                if (isNumeric(cend) && isNumeric(viewingWindow)) {
                    cookie_start_time = now;
                    long d_temp = Long.parseLong(cend) * one_minute;
                    long e_temp = Long.parseLong(viewingWindow) * one_minute;
                    cookie_cend_time = d_temp + cookie_start_time + e_temp;
                } else {
                    cookie_cend_time = 0;
                }
            }


            // sckie or stc turns on the "wis_s_<zid>" entry, which holds zbid and
            // cookie_cend_time.
            if (cat.equals("1") || (stc.equals("1") || stc.equals("true") || stc.equals(String.valueOf(1)))) {
                ls("wis_s_", sid, zbid, cookie_cend_time, prefeditor);
            }

            // rckie "1" writes "wis_r_<zbid>" as "1 <time>", taking the time from rcend minutes
            // when rcend is a non-zero number and from cookie_cend_time otherwise.
            if (we.equals("1")) {
                if (null != cend_rt && !cend_rt.equals("0") && cend_rt.matches("-?\\d+(\\.\\d+)?")) {
                    cookie_start_time = now;
                    cookie_end_time = Long.parseLong(cend_rt) * one_minute + cookie_start_time;
                    ls("wis_r_", zbid, "1", cookie_end_time, prefeditor);
                } else {
                    ls("wis_r_", zbid, "1", cookie_cend_time, prefeditor);
                }
            }


            long zzzz_val;
            // icend "30" gives now plus 1800; icend "0" falls back to banner_height, and
            // non-numeric text gives a time of 0.
            if (null != cookie_end && !cookie_end.equals("0")) {
                String tmp = cookie_end;
                if (tmp.matches("-?\\d+(\\.\\d+)?")) {
                    cookie_start_time = now;
                    cookie_end_time = Long.parseLong(cookie_end) * one_minute + cookie_start_time;
                } else {
                    cookie_end_time = 0;
                }
            } else {

                if (isNumeric(banner_height)) {
                    cookie_start_time = now;
                    cookie_end_time = Long.parseLong(banner_height) * one_minute + cookie_start_time;
                } else {
                    cookie_end_time = 0;
                }
            }


            // zone expiry: the longer of the impression and click windows, plus the page-defined end
            if (isNumeric(cend)) {
                // cend "1440", icend "60" and clcend "1440" give now plus 1440 minutes plus 1440
                // minutes, 172800 seconds in all; with a non-numeric cend only the larger window
                // counts, or 1440 minutes when either window is not numeric.
                if (isNumeric(cookie_end) && isNumeric(ccend)) {
                    int max_window = Math.max(Integer.parseInt(cookie_end), Integer.parseInt(ccend));
                    zzzz_val = now + max_window * one_minute + Long.parseLong(cend) * one_minute;
                } else {
                    zzzz_val = now + one_minute * 1440 + Long.parseLong(cend) * one_minute;
                }
            } else if (!isNumeric(cookie_end) || !isNumeric(ccend)) {
                zzzz_val = one_minute * 1440 + now;
            } else {
                int max_window = Math.max(Integer.parseInt(cookie_end), Integer.parseInt(ccend));
                zzzz_val = max_window * one_minute + now;
            }

            // ickie "false" or "0" skips both writes. The "wis_i_<zid>" entry stores zbid, which
            // getPrefixedPreferences later returns as one of the vzbid ids until
            // collectPrefsParams removes the entry after it expires.
            if (!cookie.equals("false") && (!cookie.equals("0"))) {
                ls("wis_i_", sid, zbid, cookie_end_time, prefeditor);
                if (!hasRecordedValue(zbid, clickID, "I", prefs) && !hasRecordedValue(zbid, clickID, "V", prefs)) { // eğer I veya V eklenmemişse add yap
                    // With nothing stored, this writes "I,V <zzzz_val>"; a record holding "C 900"
                    // becomes "C,I,V <zzzz_val>".
                    updateZone(zbid, clickID, zzzz_val, "I,V", prefs);
                }
            }

            // logCustomEvent only writes a debug line.
            logCustomEvent("wis_impression_" + zbid);

            /* banner göster */
            BannerTracker.showBanner(activity, run_from, data, bm);


            // clsde is in seconds: "5" becomes "5000" milliseconds. A decimal passes isNumeric but
            // throws in parseLong after the banner is already shown, so no close is scheduled.
            if (isNumeric(slide_close_second)) {
                Long time = Long.parseLong(slide_close_second);
                time = time * 1000;
                slide_close_second = String.valueOf(time);
            }

            if (slide_close_second.equals("0") || !slide_close_second.matches("-?\\d+(\\.\\d+)?"))
                return;

            // removes the popup and webview banners once the close delay has passed
            final Timer timer = new Timer();
            // The timer cancels itself on its first run, which ends its thread; view removal is
            // posted to the UI thread because views may only change there.
            closeTimer = timer;
            closeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each removal sits in its own try, so a missing popup does not
                                // stop the web layer from being removed.
                                if (activity.findViewById(ResourceIds.wispop) != null) {
                                    View slideviewer = activity.findViewById(ResourceIds.wispop);
                                    ((ViewGroup) slideviewer.getParent()).removeView(slideviewer);
                                    WisUtil.logDebug(prefs, "popup banner removed from parent");
                                }
                            } catch (Exception e) {
                                WisUtil.logDebug(prefs, "popup banner not found");
                            }

                            try {
                                if (activity.findViewById(ResourceIds.wisweblayer) != null) {
                                    View slideviewer = activity.findViewById(ResourceIds.wisweblayer);
                                    ((ViewGroup) slideviewer.getParent()).removeView(slideviewer);
                                    WisUtil.logDebug(prefs, "webview banner removed from parent");
                                }
                            } catch (Exception e) {
                                WisUtil.logDebug(prefs, "webview banner not found");
                            }

                            attempt_count++;


                        }
                    });
                }
            }, Long.parseLong(slide_close_second));

        } catch (Exception e) {
            WisUtil.logDebug(prefs, "cookies failed. error : " + e.getMessage());
            e.getMessage();
        }
    }

    // stores "<value> <time>" under the key prefix + id
    public static void ls(String prefix, String id, String value, Long time, SharedPreferences.Editor editor) {
        try {
            // The time is appended as text, so value "12" with time 900 stores "12 900"; each call
            // commits on its own.
            editor.putString(prefix + id, value + " " + time);
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    public static Callback2 callback2   = null;
    /**
     * bannerCache, halfScrollListener, scrollListener and pageStartAction hold the tasks
     * handleUiEvent parks for SHAKE, PAGEHALF, SCROLLSTART and PAGESTART; a later call for the
     * same event replaces the earlier task.
     */
    public static ActionCallbackC bannerCache = null;
    public static ActionCallbackZ halfScrollListener = null;
    public static ActionCallbackB scrollListener      = null;
    public static ActionCallbackY listener2  = null;
    public static ActionCallbackA pageStartAction = null;

    public static SharedPreferences prefs2  = null;
    /**
     * handleUiEvent writes custom-event entries through this editor while reading the event set
     * from prefs.
     */
    public static SharedPreferences.Editor prefsEditor = null;

    public static String defaultCount  = "10";
    public static String shakeThreshold    = "3";

    /**
     * Seconds at class load; collectPrefsParams drops entries whose expiry is below it, and
     * trackDeepLink builds click expiries on it.
     */
    public static Long startTimeSeconds    = new Date().getTime() / 1000L;


    public static String buildHtml     = "";

    public static String queryString  = "";

    public static String buildUtmParams    = "";

    public static String adResponse = "";

    /**
     * handleUiEvent appends the decor view tree here on every call without clearing it, so the
     * list keeps growing from call to call.
     */
    public static ArrayList<String> pendingViews = new ArrayList();

    public static int attemptCount = 0;


    public static List<String> adDetailList    = new ArrayList();

    public static int globalRequestTimeoutMs = 13000;

    @TargetApi(Build.VERSION_CODES.O)
    public static void setButtonFont(Button btn, int fontId, Activity c) {
        try {
            btn.setTypeface(c.getResources().getFont(fontId));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Posts a notification whose collapsed view is the custom layout showing the downloaded
     * banner, with a lock-screen public version that carries only the icon, the title and an
     * optional color. It is posted under id 0, so it replaces any earlier notification from this
     * app that has that id and no tag.
     */
    public static void showBannerNotification(NotificationManager mNotificationManager, final NotificationCompat.Builder builder, Context contextPush, String offerTitle, String bannerUrl, String channel_id, String color_hex) {
        try {
            RemoteViews remoteViews = new RemoteViews(contextPush.getApplicationContext().getPackageName(), R.layout.wis_banner_push_layout);

            Bitmap bannerBitmap = Tracker.downloadBitmap(bannerUrl);

            remoteViews.setImageViewBitmap(ResourceIds.banner, bannerBitmap);

            NotificationCompat.Builder publicBuilder = new NotificationCompat.Builder(contextPush.getApplicationContext(), channel_id);

            publicBuilder.setSmallIcon(Tracker.getNotificationIcon(contextPush));
            publicBuilder.setContentTitle(offerTitle);
            publicBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

            // A color string Color.parseColor cannot read throws IllegalArgumentException; only
            // the color is skipped, and the notification still posts.
            try {
                if(!color_hex.equals(""))
                    publicBuilder.setColor(Color.parseColor(color_hex));
            } catch(Exception e) {
                e.getMessage();
            }

            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            builder.setCustomContentView(remoteViews);
            builder.setPublicVersion(publicBuilder.build());

            mNotificationManager.notify(0, builder.build());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same as setButtonFont, for a TextView.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void setTextViewFont(TextView tv, int fontId, Activity c) {
        try {
            tv.setTypeface(c.getResources().getFont(fontId));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sets the title and the text only when they are non-empty, then fetches the image through the
     * shared request queue and posts under id 0 from the response callback. A bitmap becomes the
     * large icon and the expanded big picture, with bigLargeIcon(null) hiding the icon when
     * expanded. On error the notification posts without an image, and a null bitmap in a success
     * callback posts nothing.
     */
    public static void showImageNotification(NotificationManager mNotificationManager, final NotificationCompat.Builder builder, String offerTitle, String message, String bannerUrl, Context contextPush) {
        try {
            // The queue is created on first use and is the same one trackDeepLink sets up.
            if(Tracker.requestQueue == null)
                Tracker.requestQueue = PushPayloadUtil.newRequestQueue(contextPush);

            if(!offerTitle.equals(""))
                builder.setContentTitle(offerTitle);

            if(!message.equals("")) {
                builder.setContentText(message);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            }

            final NotificationCompat.Builder finalBuilder = builder;

            ImageRequest bannerRequest = new ImageRequest(bannerUrl, new Response2.ResponseListener() {
                @Override
                public void onResponse(Object response) {
                    Bitmap bitmap = (Bitmap) response;
                    if(bitmap != null) {
                        finalBuilder.setLargeIcon(bitmap);
                        finalBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null));
                        mNotificationManager.notify(0, finalBuilder.build());
                    }
                }
            }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response2.ErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    mNotificationManager.notify(0, finalBuilder.build());
                }
            });

            Tracker.requestQueue.add(bannerRequest);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Stores a message under its zbid in "wis_messages", first deleting one message through
     * MessageInbox.deleteFirstMessage once the count has reached the limit. The limit comes from
     * "_inbox_history_size" in "wis_defaults" and stays at the previous MessageInbox.maxMessages
     * when that value is not a whole number. With a limit of 10 and 10 stored, one message goes
     * before the write, even when the new zbid replaces an existing entry.
     */
    public static void saveInboxMessage(Context inboxContext, String messageRaw) {
        WisUtil.log(inboxContext, "WisInbox setMessage called. message : " + messageRaw);

        try {
            MessageInbox.prefs = inboxContext.getSharedPreferences("wis_messages", Context.MODE_PRIVATE);

            // Text that is not a JSON object throws here, before anything is counted or deleted.
            JSONObject jsonMessage = new JSONObject(messageRaw);

            // The count covers every key in the "wis_messages" file.
            int messagesCount = MessageInbox.prefs.getAll().size();

            try {
                SharedPreferences wisDefaults = inboxContext.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
                MessageInbox.maxMessages = Integer.parseInt(wisDefaults.getString("_inbox_history_size", String.valueOf(MessageInbox.maxMessages)));
            } catch (Exception e) {
                e.getMessage();
            }

            // The deletion happens before zbid is read, so a message without zbid still removes
            // one entry and then fails with JSONException.
            if(messagesCount >= MessageInbox.maxMessages)
                MessageInbox.deleteFirstMessage(inboxContext);

            MessageInbox.prefs.edit().putString(jsonMessage.getString("zbid"), messageRaw).commit();

            WisUtil.log(inboxContext,"WisInbox messageCallback not set.");
        } catch (Exception e) {
            e.getMessage();
            WisUtil.log(inboxContext, "WisInbox setMessage failed.");
        }
    }

    /**
     * Only writes a debug line with the event name to prefs.
     */
    public static void logCustomEvent(String eventName) {
        try {
            WisUtil.logDebug(prefs, "create custom event called. event name : " + eventName);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns the text before the first occurrence of string: "30+x" with "+" gives "30". When
     * string is absent, indexOf gives -1, substring throws, and the input comes back whole.
     */
    public static String substringBefore(String input, String string) {
        String output   = input;

        try {
            String[] parts = {input.substring(0,input.indexOf(string))};
            output = parts[0];
        } catch (Exception e) {
            e.getMessage();
        }

        return output;
    }

    /**
     * The first parameter is never read; optString is the fallback. A key whose value is "" or a
     * single space also takes the fallback. Only JSONException is caught, so a null dataObj throws
     * NullPointerException to the caller.
     */
    public static String optJsonString(String defaultVal, String jsonKey, String optString, JSONObject dataObj) {
        try {
            if(dataObj.getString(jsonKey) != null && !dataObj.getString(jsonKey).equals("") && !dataObj.getString(jsonKey).equals(" ")) {
                optString = dataObj.getString(jsonKey);
            }
        } catch(JSONException je) {
            // a missing key keeps the fallback value
        }

        return optString;
    }

    /**
     * Builds the full HTML page for a web banner from the campaign JSON: a head with the viewport
     * and a jQuery include, stylesheet and script tags from lf, inline CSS from ccss, the cap
     * markup as the body, and a script that publishes the whole JSON as banner_params and runs the
     * ev, ev2, ev3 and cbf snippets inside ev_func.
     */
    public static String buildHtmlContent(JSONObject dataObj) {
        String resp = "";

        optJsonString("", "zbid", "", dataObj);
        String cap = optJsonString("", "cap", "", dataObj);
        String lf = optJsonString("", "lf", "", dataObj);
        String ccss = optJsonString("", "ccss", "", dataObj);
        String ev = optJsonString("", "ev", "", dataObj);
        String ev2 = optJsonString("", "ev2", "", dataObj);
        String ev3 = optJsonString("", "ev3", "", dataObj);
        String cbf = optJsonString("", "cbf", "", dataObj);

        String head_open = "<head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\"/>";
        String jquery = "<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.12.4/jquery.min.js\"></script>";

        String html = "<!DOCTYPE html><html lang=\"en\">";

        String head = head_open + jquery;

        // lf is split on '|' and each item gets "https:" in front, turning a protocol-relative
        // path into an https one; an item containing "css" becomes a stylesheet even if it also
        // contains "js", and an item with neither is dropped.
        String[] lf_arr = lf.split("\\|");

        for(String item : lf_arr)
            if(item.contains("css"))
                head += "<link rel=\"stylesheet\" type=\"text/css\" href=\"https:" + item + "\" />";
            else if(item.contains("js"))
                head += "<script type=\"text/javascript\" src=\"https:" + item + "\"></script>";

        html += head + "<style>" + ccss + "</style></head>";

        html += "<body>" + cap;

        String eval = "";

        // A snippet starting with "function" is passed to eval as written; any other non-empty
        // text is wrapped as the body of a function that is called at once, so "a()" becomes
        // eval(function(){a()}()).
        if(ev.startsWith("function"))
            eval += "eval(" + ev + ");";
        else if(!ev.equals(""))
            eval += "eval(function(){" + ev + "}());";


        if(ev2.startsWith("function"))
            eval += "eval(" + ev2 + ");";
        else if(!ev2.equals(""))
            eval += "eval(function(){" + ev2 + "}());";

        if(ev3.startsWith("function"))
            eval += "eval(" + ev3 + ");";
        else if(!ev3.equals(""))
            eval += "eval(function(){" + ev3 + "}());";


        // cbf is called with banner_params as its argument: as a function expression when it
        // starts with "function", and as a wrapped body otherwise.
        if(cbf.startsWith("function"))
            eval += "(" + cbf + "(banner_params));";
        else if(!cbf.equals(""))
            eval += "(function(){" + cbf + "}(banner_params));";

        // banner_params is the JSON text of dataObj, so every field, cap and ccss included, is
        // visible to the snippets.
        html += "<script>" + "var banner_params=" + dataObj.toString() + ";" + "var ev_func=function(){" + eval + "};ev_func();</script>";

        html += "</body>";

        html += "</html>";

        html = html.trim();

        try {
            if (prefs != null)
                WisUtil.logDebug(prefs, "html content : " + html);
        } catch (Exception e) {
            e.getMessage();
        }

        resp = html;

        return resp;
    }

    /**
     * Flattens the decor view tree into pendingViews, then does one of three things: checks show
     * criteria at once for PAGEVIEW, parks an ImageLoadTask for a scroll or shake trigger, or
     * files the JSON for a custom event. shEvn defaults to PAGEVIEW and shCnt to "99999".
     */
    public static void handleUiEvent(Activity ac, JSONObject dataObj) {
        try {
            WisUtil.logDebug(prefs, "ui_sb called with : " + dataObj.toString());

            ViewGroup decorView = (ViewGroup) ac.getWindow().getDecorView();
            ArrayList<String> views = pendingViews;
            collectViewTree(decorView, "", views);
            pendingViews = views;

            String shEvn = optJsonString("PAGEVIEW", "shEvn", "PAGEVIEW", dataObj);
            String evn = optJsonString("", "evn", "", dataObj);
            String shCnt = optJsonString("0", "shCnt", "99999", dataObj);
            String uvp = optJsonString(" ", "uvp", "", dataObj);
            String zbid = optJsonString("0", "zbid", "0", dataObj);
            optJsonString("", "bsc", "", dataObj);

            if(shEvn.equals("PAGEVIEW")) {
                InboxTracker.checkShowCriteria(uvp, zbid, shCnt, ac, dataObj, prefs, null);
            } else if(shEvn.equals("PAGEEND")) {
                // Each parked task gets the JSON, uvp, zbid, shCnt and activity of this call, and
                // the scroll triggers are set up for every parked event.
                Tracker.setupScrollTriggers(ac);
                listener = new ImageLoadTask1(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("SCROLLSTART")) {
                Tracker.setupScrollTriggers(ac);
                scrollListener = new ImageLoadTask2(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("PAGEDOWNUP")) {
                Tracker.setupScrollTriggers(ac);
                callback = new ImageLoadTask3(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("SHAKE")) {
                // SHAKE also sets adUnitId to "SHAKE" and, unlike the SHAKE path in handleAddAct,
                // sets up the scroll triggers as well.
                adUnitId = "SHAKE";
                Tracker.setupScrollTriggers(ac);
                bannerCache = new ImageLoadTask4(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("PAGEHALF")) {
                Tracker.setupScrollTriggers(ac);
                halfScrollListener = new ImageLoadTask5(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("PAGESTART")) {
                Tracker.setupScrollTriggers(ac);
                pageStartAction = new ImageLoadTask6(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("CUSTOMEVENT") && evn.startsWith("wiso.custom")) {
                // Custom events share the "wiso.custom.events_<name>" set with handleAddAct; when
                // prefs and preferences are the same file and the set holds "add_act_0_5", the
                // next entry here is "ui_sb_1_<zbid>".
                String[] elements = evn.split(Pattern.quote("."));

                Set<String> sb_ids = new LinkedHashSet();

                if(prefs.getStringSet("wiso.custom.events_" + elements[elements.length - 1], new LinkedHashSet<String>()) != null)
                    sb_ids = prefs.getStringSet("wiso.custom.events_" + elements[elements.length-1], new LinkedHashSet<String>());

                int sb_num = sb_ids.size();
                sb_ids.add("ui_sb_" + sb_num + "_" + zbid);

                prefsEditor.putString("ui_sb_" + sb_num + "_" + zbid, dataObj.toString());

                prefsEditor.putStringSet("wiso.custom.events_" + elements[elements.length-1], sb_ids);

                prefsEditor.commit();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Appends each map entry through Tracker.encodeParam onto the text passed in, in the map's
     * iteration order. Keys starting with "_" are dropped except "_spid" and "_spiid", so
     * {"a":"c","_x":"1","_spid":"2"} contributes a and _spid; both branches of each empty-check
     * append the same way.
     */
    public static String buildQueryString(Map<String, String> dataObj, String buildQueryString) {
        try {
            for(Map.Entry<String, String> param : dataObj.entrySet()) {
                if(!param.getKey().startsWith("_")) {
                    if(buildQueryString.equals(""))
                        buildQueryString += Tracker.encodeParam(param.getKey(), param.getValue());
                    else {
                        buildQueryString += Tracker.encodeParam(param.getKey(), param.getValue());
                    }
                } else if(param.getKey().equals("_spid") || param.getKey().equals("_spiid")) {
                    if(buildQueryString.equals(""))
                        buildQueryString += Tracker.encodeParam(param.getKey(), param.getValue());
                    else {
                        buildQueryString += Tracker.encodeParam(param.getKey(), param.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return buildQueryString;
    }

    /**
     * Turns stored preferences into query text. Fixed keys, and the utm keys under the names
     * stored in the "_utm_*" entries, are encoded as stored. Both referral keys are emitted twice,
     * once raw under a suffixed name and once encoded. Other keys starting with "wis_" or
     * "app_wis", except those containing "wis_token" or "wis_vstp", are "value expiry" pairs whose
     * value is sent until they expire.
     */
    public static String collectPrefsParams(SharedPreferences wisPrefs) {
        String resp = "";

        try {
            final SharedPreferences.Editor wisPrefsEditor = wisPrefs.edit();

            Map<String, ?> prefsMap = wisPrefs.getAll();

            String utm_source   = wisPrefs.getString("_utm_source", "utm_source");
            String utm_medium   = wisPrefs.getString("_utm_medium", "utm_medium");
            String utm_campaign = wisPrefs.getString("_utm_campaign", "utm_campaign");
            String utm_term     = wisPrefs.getString("_utm_term", "utm_term");
            String utm_content  = wisPrefs.getString("_utm_content", "utm_content");

            // Keys match by equality, so with "_utm_source" set to "src", the entry stored under
            // "src" is the one sent.
            for(Map.Entry<String, ?> entry : prefsMap.entrySet())
                if(entry.getKey().equals("uids") || entry.getKey().equals("wis_vstp")
                        || entry.getKey().equals("cuid2")
                        || entry.getKey().equals("wisparam") || entry.getKey().equals(utm_source) || entry.getKey().equals(utm_medium)
                        || entry.getKey().equals(utm_campaign) || entry.getKey().equals(utm_term) || entry.getKey().equals(utm_content)
                        || entry.getKey().equals("wisunregpush"))
                    resp += Tracker.encodeParam(entry.getKey(), String.valueOf(entry.getValue()));
                else if(entry.getKey().equals("wis_referral"))
                {
                    resp += "&wis_referral_2=" + entry.getValue();
                    resp += "&" + Tracker.encodeParam("wis_referral", entry.getValue().toString());
                }
                else if(entry.getKey().equals("wis_referral_adjust"))
                {
                    resp += "&wis_referral_adjust2=" + entry.getValue();
                    resp += "&" + Tracker.encodeParam("wis_referral_adjust", entry.getValue().toString());
                }
                else if((entry.getKey().startsWith("wis_") || entry.getKey().startsWith("app_wis")) &&
                        !entry.getKey().contains("wis_token") && !entry.getKey().contains("wis_vstp")) {
                    // stored as "<value> <expiry in seconds>"; expired entries are removed
                    if(entry.getValue().toString().contains(" ")) {
                        String[] wis_prop_raw = entry.getValue().toString().split(" ");

                        // An expiry that does not parse stays 0 and counts as expired. With
                        // startTimeSeconds 1000, "12 900" is removed and "12 1200" is sent as 12;
                        // entries without a space are skipped.
                        long prop_exp_time = 0;

                        try {
                            prop_exp_time = Long.parseLong(wis_prop_raw[1]);
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        // The expiry is compared with the class-load time, not the current time,
                        // and each removal is committed at once.
                        if (prop_exp_time < startTimeSeconds) {
                            wisPrefsEditor.remove(entry.getKey());
                            wisPrefsEditor.commit();
                        } else {
                            resp += Tracker.encodeParam(entry.getKey(), wis_prop_raw[0]);
                        }
                    }
                }
        } catch (Exception e) {
            e.getMessage();
        }

        return resp;
    }

    /**
     * Type of the PAGEDOWNUP slot that handleUiEvent fills through callback.
     */
    public interface Callback2 {

        void fire();
    }


    /**
     * Minutes a push click stays recorded in trackDeepLink, where 1440 minutes make 86400 seconds;
     * it is also passed to the handler as clcend.
     */
    public static String connectTimeout = "1440";

    public static String bannerTag = "";

    /**
     * Sent as "s" with a push preview request.
     */
    public static String accountId = "";

    public static Integer secondsPerMinute = 60; // a minute in seconds

    /**
     * Name of the activity method trackDeepLink calls on a push click; while it is empty, the call
     * fails at getMethod and is only logged.
     */
    public static String defaultRunFunction = "";

    /**
     * Handles an opened link and its push extras. It saves preview settings and campaign
     * parameters from the URI query and sends a push preview request when asked. For extras
     * carrying zbid, it writes the click into the zone lists, marks the inbox message read, calls
     * defaultRunFunction and sends a click hit. Preferences come from "wis_defaults", except the
     * token, which is read from the static prefs.
     */
    public static void trackDeepLink(Activity activity, Uri data, Bundle extras)
    {
        SharedPreferences preferences = null;
        try {
            if(activity == null){
                Log.v("mivetra_log", "saveTestParameters --> activity null");
                return;
            }

            if (Tracker.requestQueue == null) {
                Tracker.requestQueue =
                        PushPayloadUtil.newRequestQueue(activity);
            }

            preferences = activity.getSharedPreferences("wis_defaults",
                    activity.MODE_PRIVATE);
            WisUtil.logDebug(preferences,"trackDeepLink/saveTestParameters called.");
            SharedPreferences.Editor editor = preferences.edit();

            boolean savePrefs = false;
            Map<String, String> query = new HashMap<String, String>();
            // Pairs split on '=' keep the first and last parts, so "a=b=c" maps a to c and a bare
            // "flag" maps to ""; values stay URL-encoded.
            if (data != null && data.getEncodedQuery() != null) {
                String[] sets = data.getEncodedQuery().toString().split("&");
                String[] set;
                for (String pair : sets) {
                    set = pair.split("=");
                    if (set.length > 1)
                        query.put(set[0], set[set.length - 1]);
                    else
                    if (set.length == 1)
                        query.put(set[0], "");
                }

                // The query pairs are all stored only when "_enable_hash" is set, either to "0" or
                // to the same value as the wishash parameter, and the preview marker parameter
                // equals "preview"; each pair is committed on its own.
                if (preferences.getString("_enable_hash", null) != null) {
                    if (preferences.getString("_enable_hash", null).equals("0")
                            || (query.get("wishash") != null
                            && preferences.getString("_enable_hash", null).equals(
                                    query.get("wishash"))))
                        if (query.get("mivetra") != null
                                && query.get("mivetra").equals("preview"))
                            savePrefs = true;
                }

                if (savePrefs) {
                    for (Map.Entry<String, String> entry : query.entrySet()) {
                        editor.putString(entry.getKey(), entry.getValue());
                        editor.commit();
                    }
                }
            }

            String WIS_SUBID = "wisparam";
            // The utm parameter names are themselves configurable through the "_utm_*" entries,
            // with the standard names as defaults.
            String utmSource = preferences.getString("_utm_source", "utm_source");
            String utmMedium = preferences.getString("_utm_medium", "utm_medium");
            String utmCampaign = preferences.getString("_utm_campaign", "utm_campaign");
            String utmTerm = preferences.getString("_utm_term", "utm_term");
            String utmContent = preferences.getString("_utm_content", "utm_content");

            if (query.size() > 0) {
                if (query.get(WIS_SUBID) != null) {
                    editor.putString(WIS_SUBID, query.get(WIS_SUBID));
                }
                if (query.get(utmSource) != null) {
                    editor.putString(utmSource, query.get(utmSource));
                }
                if (query.get(utmMedium) != null) {
                    editor.putString(utmMedium, query.get(utmMedium));
                }
                if (query.get(utmCampaign) != null) {
                    editor.putString(utmCampaign, query.get(utmCampaign));
                }
                if (query.get(utmTerm) != null) {
                    editor.putString(utmTerm, query.get(utmTerm));
                }
                if (query.get(utmContent) != null) {
                    editor.putString(utmContent, query.get(utmContent));
                }
                editor.commit();
            }

            // Reading "wis_token" from the static prefs throws while that field is null, and the
            // outer catch then skips the push preview and all extras handling.
            if (query.get("wis_p_preview") != null && query.get("wis_p_preview").equals("1")) {
                // push preview request
                Map<String, String> params = new HashMap<String, String>();
                if (query.get("hash") != null) {
                    params.put("hash", query.get("hash"));
                }
                if (query.get("sid") != null) {
                    params.put("sid", query.get("sid"));
                }
                if (query.get("nid") != null) {
                    params.put("nid", query.get("nid"));
                }
                if (prefs.getString("wis_token", null) != null) {
                    params.put("endpoint", prefs.getString("wis_token", null));
                }
                params.put("preview", "2");
                params.put("s", accountId);
                InboxTracker.sendRequest(Tracker.buildUrl("pushpreview", params, activity));
            }

            Map<String, String> map = new HashMap<String, String>();

            if(extras == null){
                return;
            }

            JSONObject eventData = new JSONObject();

            if(extras.getString("zbidapp") != null){
                map.put("appid",extras.getString("zbidapp"));

                try {
                    eventData.put("appid",extras.getString("zbidapp"));
                } catch (JSONException e) {
                    e.getMessage();
                }
            }

            // Without zbidapp the zone key suffix is "3", and without zbidclid the click id is
            // "1".
            String appid = "3";
            if(extras.getString("zbidapp") != null){appid = extras.getString("zbidapp");}

            if(extras.getString("zbidclid") != null){
                map.put("clickid",extras.getString("zbidclid"));

                try {
                    eventData.put("clickid",extras.getString("zbidclid"));
                } catch (JSONException e) {
                    e.getMessage();
                }
            }

            String clickid = "1";
            if(extras.getString("zbidclid") != null){clickid = extras.getString("zbidclid");}

            if(extras.getString("zbidn") != null){
                map.put("n",extras.getString("zbidn"));

                try {
                    eventData.put("n",extras.getString("zbidn"));
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
            if(extras.getString("zbidcn") != null){
                map.put("cn",extras.getString("zbidcn"));

                try {
                    eventData.put("cn",extras.getString("zbidcn"));
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
            if(extras.getString("zbidcln") != null){
                map.put("clickname",extras.getString("zbidcln"));

                try {
                    eventData.put("clickname",extras.getString("zbidcln"));
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
            if(extras.getString("zbidappn") != null){
                map.put("appname",extras.getString("zbidappn"));

                try {
                    eventData.put("appname",extras.getString("zbidappn"));
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
            try {
                eventData.put("clcend",connectTimeout);
            } catch (JSONException e) {
                e.getMessage();
            }


            if(extras.getString("zbid") != null){
                WisUtil.logDebug(preferences,"trackDeepLink/saveTestParameters zbid not null");
                // With zbid "42" and neither zbidapp nor zbidclid, "wis_lzbid3" and "wis_c_42"
                // both become "42:1 <start + 86400>", a value handleAddAct sends unchanged in its
                // zbid list because it contains ':'.
                Long realExpires = startTimeSeconds + Long.parseLong(connectTimeout) * secondsPerMinute;
                String bid = extras.getString("zbid");
                editor.putString("wis_lzbid"+appid,bid+":"+clickid+" "+realExpires);
                editor.putString("wis_c_"+bid,bid+":"+clickid+" "+realExpires);
                editor.commit();

                // saveInboxMessage stores messages under their zbid, so this marks as read the
                // message the push belongs to.
                markInboxMessageRead(activity,bid);

                if(preferences.getString("_s",null) != null){
                    map.put("s",preferences.getString("_s",null).toString());
                }

                map.put("zbid",bid);
                map.put("wiscfrom","pushclick");

                try {
                    eventData.put("zbid",bid);
                } catch (JSONException e) {
                    e.getMessage();
                }

                map.put("a","c");

                if(extras.getString("wisxid") != null){
                    map.put("wis_subscription_id",extras.getString("wisxid"));
                }

                WisUtil.logDebug(preferences,"trackDeepLink/saveTestParameters map --> "+WisUtil.mapToString(map));

                String url = Tracker.buildUrl("track",
                        map,
                        activity);

                activity.getLocalClassName();

                // The handler runs before the click request is sent, and it receives eventData
                // with clcend and the extras fields set.
                invokeHandlerFromActivity(activity,
                        defaultRunFunction,
                        eventData,
                        activity.getLocalClassName());

                InboxTracker.sendRequest(url);
            }
        } catch (Exception e)
        {
            if(preferences != null) {
                WisUtil.logDebug(preferences, "trackDeepLink/saveTestParameters error message : " + e.getMessage());
            }
            e.getMessage();
        }
    }
}
