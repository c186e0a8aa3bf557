/*
 * Turns device and app details, stored preference values and caller parameters into URL-encoded
 * query strings and builds collector request URLs from them. It also sets up accelerometer and
 * scroll watchers that fire the static callback hooks, sizes images, reads nested JSON fields and
 * queues a message request. All configuration lives in public static fields shared by every
 * caller. The constructor writes the base URL, account and status, and the static methods read
 * them, so one construction affects every later URL. buildUrl picks a path for each action and
 * then appends buildQuery. buildQuery chains buildDeviceParams, stored preference parameters,
 * caller parameters, extraParams and ad details in that order.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

import sdk.mivetra.net.Request;
import sdk.mivetra.net.RequestQueue2;
import app.tracking.net.image.StringRequest;
import android.text.TextUtils;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import java.util.UUID;
import org.json.JSONArray;
import sdk.mivetra.net.RequestError;
import app.tracking.util.PushPayloadUtil;
import sdk.mivetra.net.Response2;
import sdk.mivetra.net.RetryPolicy;
import android.widget.ImageView;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;
import app.tracking.net.request.ImageRequest;

/**
 * Holds the shared tracking state in static fields, so every instance reads and writes the same
 * values: a later execute overwrites the options and counters of an earlier one, and the token
 * callbacks use whatever prefs and prefsEditor the latest execute loaded.
 */
public class Tracker {

    /** Tag used for log messages. */
    private static final String TAG = "tracker_log";

    /** SDK version reported with every request. */
    private static final String VERSION = "3.0.6android_wis";

    public static int timeoutMs = 13000;

    /**
     * Hooks fired by setupScrollTriggers. pageStartAction fires on scrolling back above the
     * trigger after passing it. scrollListener fires on the first scroll change,
     * halfScrollListener at half the scroll range, and listener at the bottom. callback fires on
     * returning to the top after reaching the bottom, and bannerCache on a strong shake. A null
     * hook is skipped.
     */
    public static ActionCallbackA pageStartAction;
    public static ActionCallbackB scrollListener;
    public static ActionCallbackY listener;
    public static ActionCallbackZ halfScrollListener;
    public static ActionCallbackC bannerCache;
    public static Callback2 callback;

    public interface ActionCallbackZ     { void fire(); }
    public interface ActionCallbackC { void fire(); }
    public interface ActionCallbackY { void fire(); }


    public interface ActionCallbackA { void fire(); }
    public interface ActionCallbackB { void fire(); }
    public interface Callback2 { void fire(); }

    /**
     * DEFAULT_BASE_URL is protocol-relative; buildUrl prefixes it with "https:".
     * DEFAULT_REQUEST_URL is used only when baseUrl is null at path selection.
     */
    private static final String DEFAULT_ACCOUNT_ID = "";
    private static final String DEFAULT_BASE_URL = "//collector.example/";
    private static final String DEFAULT_REQUEST_URL = "https://collector.example/";


    /**
     * Selects the trigger mode in setupScrollTriggers. "SHAKE" registers the accelerometer
     * listener, and either "SHAKE" or "PAGEVIEW" skips the scroll listeners.
     */
    public static String defaultRunFunction = "";
    /**
     * Kept as a string and replaced by the caller's _cstto value when one is given.
     */
    public static String connectTimeout = "1440";
    /**
     * Replaced by the caller's _csttoi value when one is given.
     */
    public static String defaultIntervalMinutes = "60";
    /**
     * Backing store for queued events and for the "wis_lzbid", "wis_c_" and "wis_i_" preference
     * groups; createEvent dereferences it without a null check.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences cachePrefs;
    public static SharedPreferences.Editor prefsEditor;
    public static String baseUrl = DEFAULT_BASE_URL;
    /**
     * The collector's address. Left null, it is baseUrl, the address a tracker is made with; the
     * tests point it at the collector stand-in of stubs/backend.
     */
    public static String collectorUrl;
    public static String accountId = DEFAULT_ACCOUNT_ID;
    /**
     * Sent with every execute as the sscookie entry of the caller's map.
     */
    public static String appStatus = "0";
    /**
     * Converts the visit timeout in bannerTag from minutes to seconds.
     */
    /**
     * Turns "lto" into seconds: an lto of 5 gives 5 * 60 = 300, which is added to
     * startTimeSeconds.
     */
    public static Integer secondsPerMinute = 60;
    /**
     * Numeric strings parsed by setupScrollTriggers. defaultCount is the scroll offset in pixels
     * that counts as passing the trigger. bottomMargin is the pixel slack before the bottom counts
     * as reached. shakeThreshold is the minimum absolute acceleration needed on every axis.
     * Non-numeric values fall back to the hard-coded defaults there.
     */
    public static String defaultCount = "10";
    public static String bottomMargin = "0";
    public static String defaultTimeout = "10";
    public static String shakeThreshold = "3";

    /**
     * Epoch time in whole seconds, captured once when the class is initialised.
     */
    public static Long startTimeSeconds = new Date().getTime() / 1000;
    /**
     * Read when an image callback fires, not when the request is queued, so the callbacks see
     * whichever activity is current at that later moment.
     */
    public static Activity currentActivity = null;
    public static String adUnitId = "";

    public static String buildHtml = "";
    public static String buildQueryString = "";
    public static String buildUtmParams = "";

    public static String adTag = "";
    /**
     * Visit timeout in minutes, taken from a numeric _vto value and otherwise set to "30".
     */
    public static String bannerTag = "";
    /**
     * Taken from a numeric _req_to value and otherwise set to "6000"; it is parsed into
     * requestPriority.
     */
    public static String memberId = "";

    /**
     * When non-null, these pairs are added by buildQuery after the caller's own parameters on
     * every request.
     */
    /**
     * Starts as null and has to be assigned before any "add_" entry with a positive _spid is
     * processed, because it is read without a null check.
     */
    public static Map<String, String> extraParams = null;

    /**
     * Re-entry guard for setupScrollTriggers; the first call sets it and no code in this class
     * clears it.
     */
    /**
     * Reset to false on every execute.
     */
    public static boolean busy = false;
    public static ArrayList<String> pendingViews = new ArrayList<String>();
    public static int attemptCount = 0;
    /**
     * Passed as the first argument of the page-view request's RetryPolicy.
     */
    public static int requestPriority = 0;

    public static Timer displayTimer = null;
    public static Timer hideTimer = null;

    /**
     * Must be assigned before sendMessage runs; otherwise the add throws inside its try and the
     * request is silently dropped.
     */
    /**
     * Created on the first execute that reaches that step and reused afterwards.
     */
    /**
     * Has to be assigned before an "ui_sb_" entry is processed, otherwise add throws and the outer
     * catch ends the call. The one queue of the whole SDK: the other trackers send through it too.
     */
    public static RequestQueue2 requestQueue = null;

    public static String defaultLabel = "0";
    public static String lastGroupName = "";
    /**
     * At each execute its entries move into adDetailList and it is emptied.
     */
    public static List<String> pendingList = new ArrayList<>();
    public static List<String> adDetailList = new ArrayList<>();


    /**
     * Writes the shared static fields through this, so a new instance replaces the base URL,
     * account and status for all static callers. accountId must not be null, because matches is
     * called on it.
     */
    public Tracker(String requestUrl, String accountId, String status) {

        this.baseUrl = requestUrl;
        // A non-numeric account containing a hyphen keeps only the text after the first hyphen:
        // "ab-123" becomes "123", while "12.5" and "-7" are left as they are. buildDeviceParams
        // applies the same rule to the stored companyid so the two can be compared.
        if (!accountId.matches("-?\\d+(\\.\\d+)?")  && accountId.contains("-")) {
            accountId = accountId.substring(accountId.indexOf("-") + 1);
        }
        this.accountId = accountId;
        this.appStatus = status;

        Log.v(TAG, "new Tracker instance created with --> s : " + accountId);
    }

    /**
     * Gathers device, app and stored test values into a fresh map of query keys. Any exception
     * returns whatever keys were added before the failure, never null.
     */
    public static Map<String, String> buildDeviceParams(Context context) {
        Map<String, String> params = new HashMap<>();

        try {
            SharedPreferences preferences = context.getSharedPreferences("wis_defaults", 0);

            // Draws a value from 0 to 99 inclusive. It is used only when no _wisrandom is stored
            // yet and is then persisted, so the device keeps the same wisrandom on every later
            // call.
            String random = String.valueOf(new Random().nextInt(100 - 0) + 0);
            String wisTest = preferences.getString("wistest", null) != null ? preferences.getString("wistest", null) : "";
            String wisForce = preferences.getString("wisforce", null) != null ? preferences.getString("wisforce", null) : "";
            String companyId = preferences.getString("companyid", null) != null ? preferences.getString("companyid", null) : "";
            String memberId = preferences.getString("memberid", null) != null ? preferences.getString("memberid", null) : "";
            String wisRandom = (preferences.getString("_wisrandom", null) != null) ? preferences.getString("_wisrandom", null) : random;

            // commit writes synchronously, so a call made right after this one already sees the
            // stored value.
            if (preferences.getString("_wisrandom", null) == null)
                preferences.edit().putString("_wisrandom", wisRandom).commit();

            if (!WisTracker.isNumeric(companyId) && companyId.contains("-")) {
                companyId = companyId.substring(companyId.indexOf("-") + 1);
            }

            String appVersion = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // Reports the integer versionCode; if the package lookup fails, appver is sent as
                // an empty string.
                appVersion = String.valueOf(info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.getMessage();
            }

            String language = Locale.getDefault().getLanguage();
            DisplayMetrics mertics = context.getResources().getDisplayMetrics();
            Integer deviceHeight = mertics.heightPixels;
            Integer deviceWidth = mertics.widthPixels;
            // All three size keys carry the same width-by-height pixel string, for example
            // "1080x2340".
            String browserSize = "" + deviceWidth + "x" + deviceHeight;
            String screenSize = deviceWidth + "x" + deviceHeight;
            String deviceSize = deviceWidth + "x" + deviceHeight;
            String androidVersion = Build.VERSION.RELEASE;

            // A large or xlarge screen layout counts as a tablet, which sets plt to "TabletApp"
            // and br to "AndroidTabletApp"; anything smaller gives "MobileApp".
            boolean isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE ||
                    (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;

            boolean notificationEnabled = WisTracker.isNotificationEnabled(context);
            String platform = "MobileApp";
            if (isTablet) {
                platform = "TabletApp";
            }
            // wispnst is "1" when notifications are enabled and "2" otherwise.
            String notificationEnabledValue = "2";
            if (notificationEnabled) {
                notificationEnabledValue = "1";
            }

            // ur is the class name of the passed Context, so calling with an Activity reports that
            // Activity's class.
            String pageUrl = context.getClass().getName();

            params.put("bl", language);
            params.put("bwh", browserSize);
            params.put("swh", screenSize);
            params.put("dwh", deviceSize);
            params.put("plt", platform);
            params.put("os", "Android");
            params.put("osv", androidVersion);
            params.put("brv", androidVersion);
            params.put("br", "Android" + platform);
            params.put("appver", appVersion);
            params.put("wisover", VERSION);
            params.put("return", "json");
            params.put("ur", pageUrl);
            params.put("sunq", "1");
            params.put("wispnst", notificationEnabledValue);

            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Avoids repeating the maker name. A model that already starts with the manufacturer
            // string is only capitalised; otherwise the capitalised manufacturer and a space are
            // prefixed, so maker "acme" with model "X1" gives the capitalised "acme" followed by "
            // X1".
            if (model.startsWith(manufacturer)) {
                model = EventTracker.capitalizeWords(model);
            } else {
                model = EventTracker.capitalizeWords(manufacturer) + " " + model;
            }

            params.put("dvcmdl", model);
            params.put("wisrandom", wisRandom);


            // vc, pvc and ftu are copied only when they have been stored, so a first run omits
            // them.
            if (preferences.getString("vc", null) != null)
                params.put("vc", preferences.getString("vc", null));

            if (preferences.getString("pvc", null) != null)
                params.put("pvc", preferences.getString("pvc", null));

            if (preferences.getString("ftu", null) != null)
                params.put("ftu", preferences.getString("ftu", null));


            // Test and force flags are sent only when the configured accountId equals the
            // normalised stored companyid. cuid additionally requires a non-empty wistest.
            if (accountId != null && accountId.equals(companyId)) {
                if (!wisTest.equals("")) {
                    params.put("wistest", wisTest);

                    if (!memberId.equals("")) {
                        params.put("cuid", memberId);
                    }
                }

                if (!wisForce.equals("")) {
                    params.put("wisforce", wisForce);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return params;
    }

    /**
     * Returns "" when anything throws before a path is chosen, for example a null context; errors
     * inside buildQuery are caught there and leave just the path. wissubstype and wis_token are
     * read from the same "wis_defaults" file as the rest.
     */
    public static String buildUrl(String action, Map<String, String> additionalParams, Context context) {
        String finalUrl = "";
        try {
            SharedPreferences preferences = context.getSharedPreferences("wis_defaults", 0);
            preferences.edit();

            // A stored _cburl overrides the base URL and overwrites the static baseUrl, so the
            // override also sticks for later calls.
            if (preferences.getString("_cburl", null) != null) {
                baseUrl = preferences.getString("_cburl", null);
            }

            if (baseUrl.startsWith("//")) {
                if ((preferences.getString("_secureonly", null) != null) &&
                        (preferences.getString("_secureonly", null).equals("1"))) {
                    baseUrl = "https:" + baseUrl;
                } else {
                    baseUrl = "https:" + baseUrl;
                }
            }


            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }

            // Defaults to "4" unless a wissubstype is stored; it is sent only by the push and
            // pushpreview actions.
            String wisSubstitutionType = "4";
            if (preferences.getString("wissubstype", null) != null) {
                wisSubstitutionType = preferences.getString("wissubstype", null);
            }

            String reqUrl = collectorUrl != null ? collectorUrl : baseUrl;
            if (reqUrl == null) {
                reqUrl = DEFAULT_REQUEST_URL;
            }

            if (action.equals("standart")) {
                finalUrl = reqUrl + "d?";
            } else if (action.equals("track")) {
                finalUrl = reqUrl + "t?";
            } else if (action.equals("push")) {
                finalUrl = reqUrl + "u?";
                finalUrl += encodeParam("token", "1") + encodeParam("publickey", "1");

                if (preferences.getString("wis_token", null) != null) {
                    finalUrl += encodeParam("endpoint", preferences.getString("wis_token", null)) + encodeParam("wissubstype", wisSubstitutionType);
                }
            } else if (action.equals("message")) {
                finalUrl = reqUrl + "pn/gm.php?";
            } else if (action.equals("pushpreview")) {
                finalUrl = reqUrl + "platform/sendnot.php?";
                finalUrl += encodeParam("wissubstype", wisSubstitutionType);
            } else if (action.equals("inboxlist")) {
                finalUrl = reqUrl + "appinboxcat?";
            } else {
                // An unknown action uses the bare base URL with no path and no "?", and the query
                // is still appended.
                finalUrl = reqUrl;
            }

            String query = buildQuery(context, preferences, additionalParams);
            finalUrl += query;
        } catch (Exception e) {

        }

        return finalUrl;
    }

    /**
     * Order fixes where each group appears in the URL: device parameters first, then stored
     * preference parameters, caller parameters, extraParams, and ad details last. Any exception
     * keeps the query built so far.
     */
    public static String buildQuery(Context context, SharedPreferences pref, Map<String, String> params) {
        String query = "";
        try {
            query = WisTracker.buildQueryString(buildDeviceParams(context), "");
            query += WisTracker.collectPrefsParams(pref);
            query = WisTracker.buildQueryString(params, query);

            if (extraParams != null)
                query = WisTracker.buildQueryString(extraParams, query);

            query += WisTracker.buildAdDetailQuery();
        } catch (Exception e) {
            e.getMessage();
        }

        return query;
    }


    /**
     * Converts a pixel count by the display density, truncating toward zero: 100 at density 2.75
     * gives 275. If the density lookup fails, the input is returned unchanged.
     */
    public static Integer scaleForScreen(Integer pixels, Activity activity) {
        Integer scaledPixels = pixels;
        try {
            float density = EventTracker.getDensity(activity);
            scaledPixels = (int) (pixels * density);
        } catch (Exception e) {
            e.getMessage();
        }
        return scaledPixels;
    }


    public static void enableInbox(Context context) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences pref = context.getSharedPreferences("wis_defaults", 0);
            SharedPreferences.Editor prefsEditor = pref.edit();
            // The concatenation yields the key "_enable_inbox".
            String enableInboxKey = "_enable" + "" + "_inbox";
            prefsEditor.putString(enableInboxKey, "1");
            prefsEditor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Produces one "&key=value" fragment with both parts URL-encoded as UTF-8, so ("endpoint", "a
     * b") gives "&endpoint=a+b". A null key or value gives "", which leaves the parameter out.
     */
    public static String encodeParam(String key, String value) {
        String encodedKey = "";
        String encodedValue = "";
        String result = "";
        if (key != null && value != null) {
            try {
                encodedKey = URLEncoder.encode(key, "UTF-8");
                encodedValue = URLEncoder.encode(value, "UTF-8");
                result = "&" + encodedKey + "=" + encodedValue;
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
            }
        }
        return result;
    }

    /**
     * Needs an Activity whose window and decor view exist. Any exception, including a scroll
     * container that is not a ViewGroup, is swallowed and leaves the triggers partly set up.
     */
    public static void setupScrollTriggers(final Activity activity) {
        try {
            // Only the first call proceeds; every later call returns at once because busy stays
            // true.
            if (!busy) {
                busy = true;
            } else {
                if (busy) {
                    return;
                }
            }

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);


            // Fallbacks used when the matching static string is not numeric.
            Integer shakeThresholdValue = 3;
            Integer scrollCount = 10;
            Integer bottomScroll = 0;
            Integer scrollTriggerValue = 10;

            if (WisTracker.isNumeric(shakeThreshold)) {
                shakeThresholdValue = Integer.parseInt(shakeThreshold);
            }

            if (WisTracker.isNumeric(defaultCount)) {
                scrollCount = Integer.parseInt(defaultCount);
            }
            if (WisTracker.isNumeric(bottomMargin)) {
                bottomScroll = Integer.parseInt(bottomMargin);
            }

            if (WisTracker.isNumeric(defaultTimeout)) {
                scrollTriggerValue = Integer.parseInt(defaultTimeout);
            }

            if (defaultRunFunction.equals("SHAKE")) {
                // With counter fixed at 1, bannerCache fires only on the first qualifying reading
                // seen by this listener instance.
                final int counter = 1;
                final Integer finalThreshold = shakeThresholdValue;

                SensorEventListener mSensorListener = new SensorEventListener() {
                    public int count = 0;

                    @Override
                    public void onSensorChanged(SensorEvent arg0) {
                        // Every axis must reach the threshold in absolute value at once. With
                        // threshold 3, the reading (3.2, -4, 5) counts, but (10, 0, 10) does not.
                        if (Math.abs(arg0.values[0]) >= finalThreshold &&
                                Math.abs(arg0.values[1]) >= finalThreshold &&
                                Math.abs(arg0.values[2]) >= finalThreshold) {
                            count++;
                            if (count <= counter) {
                                if (bannerCache != null) {
                                    bannerCache.fire();
                                }
                            }
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }
                };

                SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                sensorManager.registerListener(mSensorListener,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_NORMAL);
            }


            // collectViewTree fills fetchViews with one string per view under the decor view.
            // Scroll tracking is attempted only if some string contains ScrollView, RecyclerView
            // or ListView.
            ArrayList<String> fetchViews = new ArrayList<String>();
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
            WisTracker.collectViewTree(contentView, "", fetchViews);
            boolean scrollViewEnabled = false;

            if ((!defaultRunFunction.equals("SHAKE")) && (!defaultRunFunction.equals("PAGEVIEW"))) {
                try {


                    for (String row : fetchViews) {
                        if (row.contains("ScrollView") || row.contains("RecyclerView") || row.contains("ListView")) {
                            scrollViewEnabled = true;
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.getMessage();
                }

                if (scrollViewEnabled) {

                    // The early return leaves busy set, so no later call retries the setup.
                    View currentView = EventTracker.findScrollContainer(contentView, "", new ArrayList<String>());
                    if (currentView == null) {
                        return;
                    }
                    final ViewGroup parentLayout = (ViewGroup) currentView;
                    final View scrollView = currentView;
                    final int triggerValue = scrollCount;
                    final int scrollBottomMarginValue = bottomScroll;
                    View lastChildView = scrollView;
                    // The last child's bottom edge marks the end of the scrollable content; a
                    // container with no children measures against itself.
                    if (parentLayout.getChildCount() > 0) {
                        lastChildView = parentLayout.getChildAt(parentLayout.getChildCount() - 1);
                    }
                    final View last = lastChildView;

                    // Each callback fires at most once per listener instance.
                    ViewTreeObserver.OnScrollChangedListener onScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                        // Each counter stops its callback after one firing. The flags remember
                        // progress between scroll events for the lifetime of this listener.
                        public int bottomReachedCount = 0;
                        public int firstScrollCount = 0;
                        public int returnToTopCount = 0;
                        public int halfScrollCount = 0;
                        public int scrollBackCount = 0;
                        public int scrollDelta = 0;
                        public Boolean reachedBottom = false;
                        public Boolean returnedToTop = false;
                        public Boolean passedTrigger = false;

                        @Override
                        public void onScrollChanged() {

                            if (scrollView.getScrollY() >= triggerValue) {
                                passedTrigger = true;
                            }

                            // y is the largest scroll offset. With the last child's bottom at 3000
                            // and a view height of 1000, y is 2000, so with margin 0 the bottom is
                            // reached at scrollY 2000 or more, and the half-scroll hook fires at
                            // 1000 or more.
                            int y = (last.getBottom() - scrollView.getHeight());
                            scrollDelta = (scrollView.getScrollY() - scrollDelta);
                            if (scrollView.getScrollY() >= y - scrollBottomMarginValue) {
                                reachedBottom = true;
                            }

                            // Returning to the top means scrollY is back at or under the trigger
                            // offset after the bottom was reached once.
                            if (reachedBottom == true && scrollView.getScrollY() <= triggerValue) {
                                returnedToTop = true;
                            }


                            // Fires when the view moves back under the trigger after having been
                            // past it, which can happen well before the bottom.
                            if (passedTrigger == true && scrollView.getScrollY() < triggerValue) {
                                if (scrollBackCount < 1) {
                                    scrollBackCount++;
                                    if (pageStartAction != null) {
                                        pageStartAction.fire();
                                    }
                                }
                            }

                            // The counter rises only when callback is non-null, so a callback
                            // assigned later can still fire on a later scroll event; the bottom
                            // hook at listener behaves the same way.
                            if (reachedBottom && returnedToTop) {
                                if (returnToTopCount < 1) {
                                    if (callback != null) {
                                        returnToTopCount++;
                                        callback.fire();
                                    }
                                }
                            }

                            if (scrollView.getScrollY() >= (y / 2)) {
                                if (halfScrollCount < 1) {
                                    halfScrollCount++;
                                    if (halfScrollListener != null) {
                                        halfScrollListener.fire();
                                    }
                                }
                            }


                            // Fires on the very first scroll change this listener sees, whatever
                            // the offset.
                            if (firstScrollCount < 1) {
                                firstScrollCount++;
                                if (scrollListener != null) {
                                    scrollListener.fire();
                                }
                            }


                            if (scrollView.getScrollY() >= y - scrollBottomMarginValue) {
                                if (bottomReachedCount < 1) {
                                    if (listener != null) {
                                        bottomReachedCount++;
                                        listener.fire();
                                    }
                                }
                            }
                        }
                    };

                    // Scroll tracking starts only after the container is first touched. Returning
                    // false leaves the touch event to the view's normal handling.
                    scrollView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            scrollView.getViewTreeObserver().removeOnScrollChangedListener(onScrollListener);
                            scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollListener);
                            return false;
                        }
                    });

                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns width and height as strings. On an exception it returns "0","0" or the values set
     * before the failure.
     */
    public static Pair<String, String> fitImageSize(Integer maxWidth, Integer maxHeight, Integer imageWidth, Integer imageHeight, float aspectRatio) {
        String newWidth = "0";
        String newHeight = "0";
        try {
            // Only an image smaller than both bounds is reshaped, by deriving the shorter side
            // from aspectRatio. With bounds 1000x800, a 400x300 image and ratio 2, the height
            // becomes 200, giving 400x200.
            if (imageWidth < maxWidth && imageHeight < maxHeight) {
                if (((float) imageWidth / imageHeight != aspectRatio)) {
                    if (imageWidth > imageHeight) {
                        imageHeight = (int) (imageWidth / aspectRatio);

                    } else {
                        if (imageHeight >= imageWidth) {
                            imageWidth = (int) (imageHeight * aspectRatio);
                        }
                    }
                }
            }

            newWidth = String.valueOf(imageWidth);
            newHeight = String.valueOf(imageHeight);
            // Clamps width first and then height, each time deriving the other side from
            // aspectRatio. A 1200x600 image with ratio 2 and bounds 1000x800 becomes 1000x500.
            if (Integer.parseInt(newWidth) > maxWidth) {
                newWidth = String.valueOf(maxWidth);
                newHeight = String.valueOf((int) (maxWidth / aspectRatio));
            }

            if (Integer.parseInt(newHeight) > maxHeight) {
                newHeight = String.valueOf(maxHeight);
                newWidth = String.valueOf((int) (maxHeight * aspectRatio));
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return new Pair<String, String>(newWidth, newHeight);
    }

    /**
     * Integer percentage of total with truncation: 1080 and "25" give "270". A decimal such as
     * "12.5" passes the pattern but parseInt throws, so it yields "0", as does any non-numeric
     * value.
     */
    public static String percentOf(Integer total, String percentage) {
        Integer result = 0;
        try {
            if (percentage.matches("-?\\d+(\\.\\d+)?")) {
                result = ((total * Integer.parseInt(percentage)) / 100);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return result.toString();
    }

    public static float aspectRatio(String width, String height, Bitmap thumb) {
        float aspectRatio = 1;
        try {

            // If either size contains "p", the ratio comes from the integers parsed from the text
            // before "p", and an unparsable side counts as 1. Otherwise the bitmap's own ratio is
            // used, and without a bitmap the ratio is 1.
            if (width.contains("p") || height.contains("p")) {
                Integer valueInt = (WisTracker.isNumeric(WisTracker.substringBefore(width, "p")) ? Integer.parseInt(WisTracker.substringBefore(width, "p")) : 1);
                Integer valueIntHeight = (WisTracker.isNumeric(WisTracker.substringBefore(height, "p")) ? Integer.parseInt(WisTracker.substringBefore(height, "p")) : 1);
                aspectRatio = (float) valueInt / valueIntHeight;
            } else {
                if (thumb != null) {
                    aspectRatio = (float) thumb.getWidth() / thumb.getHeight();
                }
            }


        } catch (Exception e) {
            e.getMessage();
        }
        return aspectRatio;
    }

    public static String getJsonValue(JSONObject row, String fieldName) {
        String value = "";
        try {
            // A pipe-separated path descends one level at a time. For "a|b|c", the string at key
            // "a" is parsed as a JSON object and the lookup recurses with "b|c". A missing key
            // makes the JSON get throw, which is caught and gives "".
            if (fieldName.contains("|")) {
                String[] findFields = fieldName.split("\\|");
                if (findFields.length > 1) {
                    if (row.get(findFields[0]) != null) {
                        String findField = "";
                        for (int x = 1; x < findFields.length; x++) {
                            if (findField.equals("")) {
                                findField = findFields[x];
                            } else {
                                findField += "|" + findFields[x];
                            }
                        }
                        row = new JSONObject(row.getString(findFields[0]));
                        value = getJsonValue(row, findField);
                    }
                }
            } else {
                if (row.get(fieldName) != null) {
                    value = row.get(fieldName).toString();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return value;
    }


    /**
     * Reads an integer resource id from the app's manifest meta-data and returns 0 when the key is
     * absent or the meta-data cannot be read. Android 5.0 and later use push_notification_icon,
     * and older versions prefer push_notification_icon_old.
     */
    public static int getNotificationIcon(Context context) {
        int whiteIcon = 0;
        Bundle bundle;
        try {
            final ApplicationInfo appInfo = context
                    .getPackageManager()
                    .getApplicationInfo(
                            context.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            bundle = appInfo.metaData;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                whiteIcon = bundle.getInt("push_notification_icon");
            } else {
                try {
                    whiteIcon = bundle.getInt("push_notification_icon_old", bundle.getInt("push_notification_icon"));
                } catch (Exception ex2) {
                    // Fall back to the regular icon key
                    whiteIcon = bundle.getInt("push_notification_icon");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return whiteIcon;
    }


    // Downloads a bitmap from the given URL
    public static Bitmap downloadBitmap(String url) {
        // Returns null on any network, HTTP or decode failure. The stream and client are closed in
        // finally whether or not decoding succeeded.
        Bitmap bitmap = null;
        InputStream inputStream = null;
        AndroidHttpClient client = null;
        try {
            // "tracker" is the user-agent string sent with the GET.
            client = AndroidHttpClient.newInstance(
                    "tracker");
            HttpGet getRequest = new HttpGet(url);

            HttpResponse response = client.execute(getRequest);
            inputStream = response.getEntity().getContent();
            bitmap = BitmapFactory.decodeStream(inputStream);

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
            if (client != null) {
                client.close();
            }
        }
        return bitmap;
    }

    /**
     * Sends a GET to the message endpoint carrying the stored _s value, the stored wis_token as
     * endpoint, and name as wisqid. Missing stored values are sent as empty strings.
     */
    public static void sendMessage(Context context, String name) {

        try {
            SharedPreferences preferences = context.getSharedPreferences("wis_defaults", 0);
            String server = "";
            String s = "";
            String endPoint = "";
            if (preferences.getString("_cburl", null) != null) {
                server = preferences.getString("_cburl", null).toString();
            }


            if (preferences.getString("_s", null) != null) {
                s = preferences.getString("_s", null).toString();
            }

            if (preferences.getString("wis_token", null) != null) {
                endPoint = preferences.getString("wis_token", null);
            }

            Map<String, String> params = new HashMap<>();

            params.put("s", s);
            params.put("endpoint", endPoint);
            params.put("wisqid", name);
            String url = buildUrl("message", params, context);
            // An empty URL means buildUrl failed, so nothing is queued.
            if (!url.equals("")) {

                final WisConfig trackerConfig = new WisConfig();
                final ResponseCallback callback = new ActionCallbackK(context);

                Request req = new StringRequest(0, url,
                        null, new ParamsCallback(trackerConfig, callback),
                        new EmptyErrorListener(trackerConfig));

                // The retry policy is built from requestPriority, 1 and 1.0F and attached before
                // queueing; requestQueue must already be set, or the exception is swallowed and no
                // request is made.
                RetryPolicy policy = new RetryPolicy(requestPriority, 1, 1.0F);
                req.retryPolicy = policy;
                requestQueue.add(req);
            }
        } catch (Exception tx) {
            tx.getMessage();
        }
    }


/*
 * Records page views and visits for an Android app and registers the device for push messages,
 * keeping its counters and settings in shared preferences. execute is the single entry point: it
 * clears banner views left on the activity, copies options from the caller's map into static
 * fields and preferences, updates the visit and page-view counters, and sends a page-view request.
 * When a push token is due, it is fetched from Google Play services or Huawei Mobile Services, and
 * the push request is sent from the token callback. All state is static, so every Tracker instance
 * shares the same preferences, editor, request queue and options.
 */
    public static Listener listener2;
    public static CompletionListener completionListener;
    /**
     * execute appends a trailing slash if it is missing.
     */
    public static String baseUrl2 = "//tracker.example/";
    public static String accountId2 = "";
    /**
     * Epoch seconds, reset at the start of each execute and used as "now" for every visit
     * timestamp written in that call.
     */
    /**
     * Evaluated once, when the class is initialized, so it holds that moment in epoch seconds and
     * not the time of each event; it is sent as "r" and used as the base for bTo.
     */
    public static Long startTimeSeconds2 = new Date().getTime() / 1000L;

    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Runs the whole tracking pass for one screen. It returns early, with nothing sent, on a null
     * context or a context that is not an Activity. Any exception after that point is caught at
     * the end, so the remaining steps are skipped but the preference commits already made stay in
     * place. It always returns this.
     */
    public Tracker execute(Context context,Map _data){
        try {
            // Moves the pending entries into adDetailList before anything else, even when the
            // context is null and the call returns early.
            adDetailList.clear();
            adDetailList.addAll(pendingList);
            pendingList.clear();
            lastGroupName = "";
            busy = false;
            attemptCount = 0;
        // Returns before prefs are loaded, so the static prefs from an earlier call stay in use.
        if (context == null)
            return this;

        // Settings and counters go to wis_defaults; wis_messages is kept in cachePrefs.
        prefs = context.getSharedPreferences("wis_defaults", 0);
        cachePrefs = context.getSharedPreferences("wis_messages", 0);

        WisUtil.logDebug(prefs,"execute called");

            // Replaces a null map with an empty one, so every later _data.get lookup finds nothing
            // instead of failing.
            if(_data == null)
                _data = new HashMap();

        String _device_id = "";
        String _advertising_id = "";
        String _session_id = "";
        startTimeSeconds = (new Date().getTime()) / 1000;


            // prefs are already loaded, so even a non-Activity context leaves them set before it
            // returns.
            if (context instanceof Activity) {
                try {
                    currentActivity = (Activity) context;
                    // If the view has no ViewGroup parent, the cast throws and the message "not
                    // found" is logged even though the view exists.
                    if (currentActivity.findViewById(ResourceIds.wiswebview) != null) {
                        WebView inlineBanner = (WebView)currentActivity.findViewById(ResourceIds.wiswebview);
                        ((ViewGroup) inlineBanner.getParent()).removeView(inlineBanner);
                        WisUtil.logDebug(prefs, "inline banner removed from parent");
                    }
                } catch (Exception e) {
                    WisUtil.logDebug(prefs,"inline banner not found");
                }

            }else{
                WisUtil.logDebug(prefs,"context type is not activity");
                return this;
            }

        try{

            // Removes an existing popup so this pass starts with none on screen; failures are only
            // logged.
            if(currentActivity.findViewById(ResourceIds.wispop)!=null)
            {
                View view = currentActivity.findViewById(ResourceIds.wispop);
                ((ViewGroup)view.getParent()).removeView(view);
                WisUtil.logDebug(prefs,"popup banner removed from parent");
            }


        }catch(Exception e){

            WisUtil.logDebug(prefs,"popup banner not found");

        }

        try{
            // The web layer is removed the same way, with failures only logged.
            if(currentActivity.findViewById(ResourceIds.wisweblayer)!=null)
            {
                View view = currentActivity.findViewById(ResourceIds.wisweblayer);
                ((ViewGroup)view.getParent()).removeView(view);
                WisUtil.logDebug(prefs,"webview banner removed from parent");
            }
        }catch(Exception e){

            WisUtil.logDebug(prefs,"webview banner not found");

        }

        if (requestQueue == null) {
            requestQueue = PushPayloadUtil.newRequestQueue(context);
        }

        // Keeps a reference to the caller's map, not a copy, so the s and sscookie entries added
        // later are visible through extraParams too.
        extraParams = _data;

        WisUtil.logDebug(prefs,"execute called with map : " + WisUtil.mapToString(extraParams));


        // The SDK's other classes keep this state under their own names (it was one class): they
        // get this visit's preferences, activity and parameters too.
        EventTracker.prefs = InboxTracker.prefs = CampaignTracker.prefs = BannerTracker.prefs = prefs;
        WisTracker.prefs = WisTracker.preferences = WisTracker.wis_preferences = prefs;
        EventTracker.prefsEditor = InboxTracker.prefsEditor = BannerTracker.prefsEditor = prefs.edit();
        WisTracker.prefsEditor = WisTracker.editor = WisTracker.prefeditor = EventTracker.prefsEditor;
        EventTracker.currentActivity = CampaignTracker.currentActivity = WisTracker.currentActivity = currentActivity;
        InboxTracker.ContextOfApplication = currentActivity;
        EventTracker.extraParams = CampaignTracker.extraParams = BannerTracker.extraParams = WisTracker.spiidMap = extraParams;
        CampaignTracker.cleanUpCustomEvents();

        if(WisTracker.isInboxEnabled(currentActivity)) {
            WisUtil.logDebug(prefs,"appinbox enable. checking messages..");
            MessageInbox.removeExpiredMessages(currentActivity);
        }
        // This editor is shared with the token callbacks, which write through it after execute has
        // returned.
        prefsEditor = prefs.edit();

            //region setup params
            if (!WisTracker.isNumeric(accountId)) {
                // A non-numeric account id loses everything up to and including its first dash, so
                // "ab-123" becomes "123"; one with no dash is kept as it is.
                if(accountId.contains("-")){
                    int startpoint = accountId.indexOf("-");
                    accountId = accountId.substring(startpoint + 1);
                }
            }
            // _cburl is committed before the trailing-slash step below, so it stores baseUrl as it
            // was on entry.
            prefsEditor.putString("_s", accountId);
            prefsEditor.putString("_cburl", baseUrl);
            prefsEditor.commit();

            String pageName = currentActivity != null ? currentActivity.getClass().getName() : "";


            if (!baseUrl.endsWith("/"))
                baseUrl = baseUrl + "/";

            // These overrides cast with (String), so a value of another type throws and the outer
            // catch ends the rest of execute.
            if (_data.get("_enable_orientation") != null)
                defaultLabel = (String) _data.get("_enable_orientation");

            if (_data.get("s_top") != null)
                defaultCount = (String) _data.get("s_top");

            if (_data.get("s_btm") != null)
                bottomMargin = (String) _data.get("s_btm");

            if (_data.get("s_end") != null)
                defaultTimeout = (String) _data.get("s_end");

            if (_data.get("shkthr") != null)
                shakeThreshold = (String) _data.get("shkthr");

        // The id is saved as uid, but the visit block below writes uid again in both of its
        // branches.
        if (_data.get("_anid") != null && !_data.get("_anid").equals("")) {
            _advertising_id = _data.get("_anid").toString();
            prefsEditor.putString("uid", _advertising_id);
            prefsEditor.commit();
        }

            // The raw _secureonly value is stored and also kept in _device_id.
            if (_data.get("_secureonly") != null) {
                prefsEditor.putString("_secureonly", _data.get("_secureonly").toString());
                prefsEditor.commit();
                _device_id = (String) _data.get("_secureonly");
            }

            if (_data.get("_runc") != null) {
                defaultRunFunction = (String) _data.get("_runc");
            }

            if (_data.get("_runv") != null) {
                buildUtmParams = (String) _data.get("_runv");
            }

            if (_data.get("_runa") != null) {
                buildQueryString = (String) _data.get("_runa");
            }

            if (_data.get("_runi") != null) {
                buildHtml = (String) _data.get("_runi");
            }

            if (_data.get("_adetaildecimalchar") != null) {
                _session_id = (String) _data.get("_adetaildecimalchar");
            }


            // Push is switched on only by an explicit "1". With no value the stored setting is
            // kept, and with no stored setting it is "0". An explicit "0" also falls through to
            // the stored value, so a stored "1" is not cleared.
            if(_data.get("_enable_push")!=null && _data.get("_enable_push").toString().equals("1")) {
                prefsEditor.putString("_enable_push", "1");
                prefsEditor.commit();
            } else if(prefs.getString("_enable_push", null) != null)
            {
                prefsEditor.putString("_enable_push", prefs.getString("_enable_push", null));
                prefsEditor.commit();
            } else
            {
                prefsEditor.putString("_enable_push", "0");
                prefsEditor.commit();
            }


            // Mirror of the push rule: an explicit "0" turns it off, otherwise the stored value is
            // kept, defaulting to "1".
            if(_data.get("_status_bar") != null && _data.get("_status_bar").toString().equals("0")) {
                prefsEditor.putString("_status_bar", "0");
                prefsEditor.commit();
            }  else if(prefs.getString("_status_bar", null) != null)
            {
                prefsEditor.putString("_status_bar", prefs.getString("_status_bar", null));
                prefsEditor.commit();
            } else
            {
                prefsEditor.putString("_status_bar", "1");
                prefsEditor.commit();
            }

            // Any given value is stored as it is; otherwise the stored value is kept, defaulting
            // to "0".
            if(_data.get("_enable_hash")!=null) {
                prefsEditor.putString("_enable_hash", _data.get("_enable_hash").toString());
                prefsEditor.commit();
            } else if(prefs.getString("_enable_hash", null) != null)
            {
                prefsEditor.putString("_enable_hash", prefs.getString("_enable_hash", null));
                prefsEditor.commit();
            } else
            {
                prefsEditor.putString("_enable_hash", "0");
                prefsEditor.commit();
            }

            // With no caller value the default domain is written again on every call.
            if(_data.get("_default_cdn_domain") != null)
            {
                prefsEditor.putString("_default_cdn_domain",_data.get("_default_cdn_domain").toString());
                prefsEditor.commit();
            } else
            {
                prefsEditor.putString("_default_cdn_domain", "//cdn.tracker.example");
                prefsEditor.commit();
            }

            // Each UTM parameter name defaults to its own standard key, for example "utm_source".
            if(_data.get("_utm_source") != null)
            {
                prefsEditor.putString("_utm_source",_data.get("_utm_source").toString());
                prefsEditor.commit();
            } else {
                prefsEditor.putString("_utm_source", "utm_source");
                prefsEditor.commit();
            }

            if(_data.get("_utm_medium") != null)
            {
                prefsEditor.putString("_utm_medium",_data.get("_utm_medium").toString());
                prefsEditor.commit();
            } else {
                prefsEditor.putString("_utm_medium", "utm_medium");
                prefsEditor.commit();
            }

            if(_data.get("_utm_content") != null)
            {
                prefsEditor.putString("_utm_content",_data.get("_utm_content").toString());
                prefsEditor.commit();
            } else {
                prefsEditor.putString("_utm_content", "utm_content");
                prefsEditor.commit();
            }

            if(_data.get("_utm_term") != null)
            {
                prefsEditor.putString("_utm_term",_data.get("_utm_term").toString());
                prefsEditor.commit();
            } else {
                prefsEditor.putString("_utm_term", "utm_term");
                prefsEditor.commit();
            }

            if(_data.get("_utm_campaign") != null)
            {
                prefsEditor.putString("_utm_campaign",_data.get("_utm_campaign").toString());
                prefsEditor.commit();
            } else {
                prefsEditor.putString("_utm_campaign", "utm_campaign");
                prefsEditor.commit();
            }

        // Sets the subscription type only while it is still "0": "4" normally, or "13" when Huawei
        // Mobile Services reports success.
        if(WisTracker.isNotificationEnabled(context) && WisTracker.isPushEnabled(context) && prefs.getString("wissubstype", "0").equals("0"))
        {
            prefsEditor.putString("wissubstype", "4");

            int isHmsAvailable = HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(currentActivity);
            if(isHmsAvailable == ConnectionResult.SUCCESS)
            {
                prefsEditor.putString("wissubstype", "13");
            }

            prefsEditor.commit();
        }

            // Separator used to join the parts of uids, "|" by default; it replaces any value
            // taken from _adetaildecimalchar above.
            if(_data.get("ls")!=null)
                _session_id = _data.get("ls").toString();
            else
                _session_id = "|";

        if(_data.get("ps")!=null){
            _data.get("ps").toString();
        }

            if(_data.get("p")!=null && _data.get("p")!= "")
                pageName = _data.get("p").toString();
            else
                pageName ="";
            // With no "a" entry, the literal "a" is sent as the page-view's a parameter.
            if(_data.get("a")!=null)
                _advertising_id = _data.get("a").toString();
            else
                _advertising_id = "a";

            // Example: _vto "45" gives a 45-minute visit timeout; a missing or non-numeric value
            // gives "30".
            if (_data.get("_vto") != null && WisTracker.isNumeric(_data.get("_vto").toString()))
                bannerTag = _data.get("_vto").toString();
            else {
                bannerTag = "30";
            }

            if (_data.get("_req_to") != null && WisTracker.isNumeric(_data.get("_req_to").toString()))
                memberId = _data.get("_req_to").toString();
            else {
                memberId = "6000";
            }

            if (_data.get("_runar") != null)
                adTag = _data.get("_runar").toString();


        //endregion


            _data.put("s", accountId);

            _data.put("sscookie", appStatus);


            // memberId is always "6000" or a value that passed isNumeric here; a parse failure
            // still falls to the outer catch.
            requestPriority = Integer.parseInt(memberId);

            if (_data.get("_cstto") != null)
                connectTimeout = (String) _data.get("_cstto");

            if (_data.get("_csttoi") != null)
                defaultIntervalMinutes = (String) _data.get("_csttoi");

            // Start of the stored visit; stays 0 when vt is missing or not numeric, which makes
            // the next test start a new visit.
            long visitStartTime = 0L;
            if (prefs.getString("vt", null) != null && WisTracker.isNumeric(prefs.getString("vt", null).toString()))
                visitStartTime = Long.parseLong(prefs.getString("vt", null).toString());


            // Snapshot taken before the edits below, used to find the visitcount_ keys to delete.
            Map<String, ?> allValues = prefs.getAll();

            // a new visit starts once the visit timeout has passed since the stored visit time
            long EPOCH_timeout_value = (WisTracker.isNumeric(bannerTag)) ? ((Long.parseLong(bannerTag) * secondsPerMinute)) : 1800L;
            // Holds the new visit number when a visit starts and 0 when the current one continues;
            // the uids block below may replace it.
            long visitCount;
            // Example: vt 1000 with a 30-minute timeout gives 1000 + 1800 = 2800. A start of 2900
            // begins a new visit; 2700 continues the old one.
            if (visitStartTime + EPOCH_timeout_value < startTimeSeconds) {
                long visit_starttime = startTimeSeconds;
                long storedVisitCount = 0L;
                try{
                    // A missing vc makes parseLong throw; the catch leaves 0, so the first counted
                    // visit is 1.
                    storedVisitCount = Long.parseLong(prefs.getString("vc", null));
                }catch (Exception ex){ex.getMessage();}
                visitCount = storedVisitCount + 1;
                // Resetting pvc to 0 here makes the increment below give 1 for the first page of
                // the new visit.
                prefsEditor.putString("pvc", String.valueOf(0L));
                prefsEditor.putString("vc", String.valueOf(visitCount));
                prefsEditor.putString("vt", String.valueOf(visit_starttime));
                // wis_vstp keeps the start of the visit that just ended.
                prefsEditor.putString("wis_vstp", String.valueOf(visitStartTime));

                // Per-visit visitcount_ keys are removed so they start fresh in each visit.
                for (Map.Entry<String, ?> entry : allValues.entrySet()) {
                    if (entry.getKey().toString().startsWith("visitcount_")) {
                        prefsEditor.remove(entry.getKey());
                        prefsEditor.commit();
                    }
                }
                prefsEditor.putString("visitflag", "true");
                prefsEditor.commit();
                visitStartTime = visit_starttime;
            } else {
                // When the visit continues, wis_vstp holds its own start time instead.
                prefsEditor.putString("wis_vstp", String.valueOf(visitStartTime));
                prefsEditor.commit();
                visitCount = 0L;
            }


            long lastVisitTime,temp;

            lastVisitTime = visitStartTime;
            temp = 0L;

            // No uids means a first run: a new random id is created and every timestamp is set to
            // now.
            if(prefs.getString("uids", null) == null)
            {
                String newUserId = UUID.randomUUID().toString();
                // Format is id, first visit, last visit and now, joined by the separator; with "|"
                // and now 5000 this gives "<id>|5000|5000|5000".
                String userIdSet = newUserId + _session_id +
                        startTimeSeconds + _session_id +
                        startTimeSeconds + _session_id +
                        startTimeSeconds;
                // The first run counts as visit 1, page 1, which sets ftu below.
                temp = 1L;
                visitCount = 1L;

                prefsEditor.putString("uid", String.valueOf(newUserId));
                prefsEditor.putString("uids", String.valueOf(userIdSet));
                prefsEditor.putString("vt", String.valueOf(startTimeSeconds));
                prefsEditor.putString("fvt", String.valueOf(startTimeSeconds));
                prefsEditor.putString("pvc", String.valueOf(temp));
                prefsEditor.putString("wis_vstp", String.valueOf(startTimeSeconds));
                prefsEditor.putString("vc", String.valueOf(visitCount));
                prefsEditor.putString("visitflag", "true");
                prefsEditor.commit();
            } else if(prefs.getString("uids", null) != null) {
                String userId = prefs.getString("uid", null);
                long firstVisitTime = startTimeSeconds;

                if(prefs.getString("vt", null) != null){
                    try{
                        lastVisitTime = Long.parseLong(prefs.getString("vt", null));
                    }catch(Exception ex){ex.getMessage();}
                } else{
                    lastVisitTime = startTimeSeconds ;
                }

                if(prefs.getString("fvt", null) != null){
                    try{
                        firstVisitTime = Long.parseLong(prefs.getString("fvt", null));
                    }catch(Exception ex){
                        ex.getMessage();
                        firstVisitTime = 0L;
                    }
                } else {
                    firstVisitTime = startTimeSeconds ;
                }

                if(prefs.getString("pvc", null) != null){
                    try{
                        temp = Long.parseLong(prefs.getString("pvc", null));
                    }catch(Exception ex){ex.getMessage();}
                }

                if(prefs.getString("vc", null) != null){
                    try{
                        visitCount = Long.parseLong(prefs.getString("vc", null));
                    }catch(Exception ex){ex.getMessage();}
                }

                // Page views in the visit. Example: pvc 0 just after a reset gives 1; pvc 4 gives
                // 5.
                temp = temp + 1;
                // Same layout as on the first run, with the stored first and last visit times in
                // place of now.
                String userIdSet = userId + _session_id +
                        firstVisitTime + _session_id +
                        lastVisitTime + _session_id +
                        startTimeSeconds;

                prefsEditor.putString("pvc", String.valueOf(temp));
                prefsEditor.putString("vc", String.valueOf(visitCount));
                prefsEditor.putString("uid", String.valueOf(userId));
                prefsEditor.putString("uids", String.valueOf(userIdSet));
                prefsEditor.putString("vt", String.valueOf(lastVisitTime));
                prefsEditor.putString("fvt", String.valueOf(firstVisitTime));
                prefsEditor.commit();
            }

            // ftu is set only for page 1 of visit 1 and removed on every other call.
            if(visitCount == 1 && temp == 1){
                prefsEditor.putString("ftu", "1");
                prefsEditor.commit();
            }else{
                prefsEditor.remove("ftu");
                prefsEditor.commit();
            }

            // Marks the token as not yet fetched when no state is stored.
            if(prefs.getString("_token_state", null)==null) {
                prefsEditor.putString("_token_state","false");
                prefsEditor.commit();
            }

            // Sends the push registration when notifications and push are on and either this is
            // the first page of a visit (temp 1) or cuid differs from the saved _cuid. It must run
            // before _cuid is overwritten below, or the comparison would always match.
            if (WisTracker.isNotificationEnabled(currentActivity) && WisTracker.isPushEnabled(currentActivity)
                    && (temp == 1 || (_data.get("cuid") != null && !_data.get("cuid").equals(prefs.getString("_cuid", null))))) {
                WisUtil.logDebug(prefs,"system push/wis push enable. new visit started or member id changed");
                String requestUrl =null;
                // With no stored token, _token_state is set to "false", so the fetch step below
                // asks for one.
                if (prefs.getString("wis_token", null) != null) {
                    requestUrl = buildUrl("push", _data,context);
                    if (!requestUrl.equals("") && !prefs.getString("wissubstype", "0").equals("0"))
                        InboxTracker.sendRequest(requestUrl);
                    else
                        WisUtil.logDebug(prefs,"substype not set or push request null");

                }else{
                    WisUtil.logDebug(prefs,"token not set yet.");
                    prefsEditor.putString("_token_state","false");
                    prefsEditor.commit();
                }
            }else{
                WisUtil.logDebug(prefs,"wis push/system push disable.");
            }

            // The saved _cuid becomes the current cuid, or empty when none is given, so the next
            // call compares against it.
            if(_data.get("cuid") != null) {
                prefsEditor.putString("_cuid", _data.get("cuid").toString());
                prefsEditor.putString("cuid2", _data.get("cuid").toString());
                prefsEditor.commit();
            }else{
                prefsEditor.putString("_cuid","");
                prefsEditor.commit();
            }

            // Fetches a token when its state is "false". Google Play services is tried first;
            // otherwise Huawei Mobile Services, which also gets the subscription type "13";
            // otherwise only the type "4" is stored.
            if(WisTracker.isNotificationEnabled(currentActivity) && WisTracker.isPushEnabled(currentActivity) && prefs.getString("_token_state", null) != null){
                if(prefs.getString("_token_state", null).equals("false")) {
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(currentActivity) ==  ConnectionResult.SUCCESS)
                    {
                        prefsEditor.putString("wissubstype", "4");
                        prefsEditor.commit();
                        fetchFirebaseToken(currentActivity, _data);
                    }else{
                        if(WisTracker.isNotificationEnabled(currentActivity) && WisTracker.isPushEnabled(currentActivity)
                                && HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(currentActivity) == ConnectionResult.SUCCESS)
                        {
                            prefsEditor.putString("wissubstype", "13");
                            prefsEditor.commit();
                            fetchHuaweiToken(currentActivity, _data);
                        }else{
                            prefsEditor.putString("wissubstype", "4").commit();
                        }
                    }
                }
            }

            InboxTracker.replaceUmlauts(pageName);

            // The page-view URL is built from the a value alone, not from the caller's map.
            HashMap<String,String> queryParams = new HashMap<>();
            queryParams.put("a", _advertising_id);

            String requestUrl = buildUrl("standart", queryParams,context);

            // The success listener does nothing; only failures are logged.
            if (accountId != null && currentActivity != null) {
                Request<JSONArray> request = new CommandArrayRequest(0, requestUrl
                        , null, new Response2.ResponseListener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray result) {
                    }
                }, new Response2.ErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        WisUtil.logDebug(prefs, "pageview request failed. error : " + error.getMessage());
                    }
                },currentActivity);

                request.setTag("Mivetra");
                // The retry policy takes requestPriority, derived from _req_to, together with 1
                // and 1.0f.
                request.setRetryPolicy(new RetryPolicy(requestPriority,1,1.0f));
                requestQueue.add(request);

                WisUtil.logDebug(prefs, "pageview request : " + requestUrl);
            }
        } catch (Exception ex) {
            // Swallows any failure from the steps above; execute still returns this.
            ex.getMessage();
        }
        return this;
    }

    /**
     * Asks Firebase for the instance id without blocking. On success the token and subscription
     * type "4" are committed, and the push request is sent only when _enable_push is "1" at that
     * moment. A failed task, or an exception while registering the listener, is ignored. It writes
     * through the static prefsEditor and prefs, so execute must have loaded them first.
     */
    public final void fetchFirebaseToken(Context context, Map params) {
        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull com.google.android.gms.tasks.Task<InstanceIdResult> task) {
                    if (task.isSuccessful()) {
                        String token = task.getResult().getToken();
                        prefsEditor.putString("wis_token", token);
                        prefsEditor.putString("wissubstype", "4");
                        prefsEditor.commit();
                        if (prefs.getString("_enable_push", null) != null
                                && prefs.getString("_enable_push", null).equals("1")) {
                            String requestUrl = buildUrl("push", params, context);
                            if (!requestUrl.equals("") && !prefs.getString("wissubstype", "0").equals("0")) {
                                InboxTracker.sendRequest(requestUrl);
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public final void fetchHuaweiToken(Context context, Map params) {
        // A one-element array, so the anonymous thread can store the token in a variable captured
        // from the method.
        String[] token = {""};
        // getToken is called on a new background thread, so this method returns at once and the
        // result lands later through the shared editor.
        new Thread() {
            @Override
            public void run() {
                try {
                    AGConnectServicesConfig.fromContext(context);
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    token[0] = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    // An empty token stores nothing and sends no request.
                    if (!TextUtils.isEmpty(token[0])) {
                        prefsEditor.putString("wis_token", token[0]);
                        prefsEditor.putString("wissubstype", "13");
                        prefsEditor.commit();
                        if (prefs.getString("_enable_push", null) != null
                                && prefs.getString("_enable_push", null).equals("1")) {
                            String requestUrl = buildUrl("push", params, context);
                            if (!requestUrl.equals("") && !prefs.getString("wissubstype", "0").equals("0")) {
                                InboxTracker.sendRequest(requestUrl);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // A failed token request is only logged; _token_state is not changed here.
                    WisUtil.logDebug(prefs, "getHuaweiToken failed, " + ex.getMessage());
                }
            }
        }.start();
    }

/*
 * Turns queued custom events stored in SharedPreferences into tracking actions. createEvent reads
 * a set of entry keys stored under one event name and loads each entry's JSON body. Entries are
 * then dispatched by key prefix: "ui_sb_" entries fetch an image and hand it to checkShowCriteria,
 * while "add_act_" and "add_lbl_" entries build a "track" URL and pass it to handleEvent or
 * recordEvent. All of this relies on static fields shared across the app, such as prefs,
 * requestQueue, currentActivity and extraParams, which must be assigned before createEvent runs.
 */
    /**
     * Callback, Listener and EventHandler are no-argument hooks declared at the end of this class;
     * none of them is invoked in createEvent.
     */
    public static Callback callback2;
    public static EventHandler eventHandler;
    public static String domain = "";
    public static String visitorId = "";
    public static String sessionId = "";
    public static String pushToken = "";
    public static String userAgent = "";


    /**
     * Processes every entry queued under "wiso.custom.events_" + key. Any exception outside the
     * per-entry parse step, for example a non-numeric "lto" reaching Integer.valueOf, is caught at
     * the bottom, only logged, and stops the remaining entries.
     */
    public void createEvent(String key){

        try {
            WisUtil.logDebug(prefs, "create event called. event name : " + key);
            if(prefs.getStringSet("wiso.custom.events_" + key,new LinkedHashSet<String>())==null) return;
            // The stored set holds the keys of other preferences, and each of those holds one JSON
            // event body. A missing key yields the empty default set, so the loop below does
            // nothing.
            Set<String> eventsSet=prefs.getStringSet("wiso.custom.events_" + key,new LinkedHashSet<String>());
            // The TreeSet copy fixes the processing order to natural string order, so "add_act_"
            // entries come before "add_lbl_" and "ui_sb_". It also stays intact when the stored
            // set is removed partway through the loop.
            TreeSet<String> newSet = new TreeSet<String>();
            newSet.addAll(eventsSet);
            JSONObject postBody=new JSONObject();


            for(String eventsString:newSet){
                try {
                    // A missing value or text that is not valid JSON throws here, and the entry is
                    // skipped without being removed.
                    postBody = new JSONObject(prefs.getString(eventsString, null));
                }catch (Exception e){
                    // entries that cannot be parsed are skipped
                    continue;
                }

                if(eventsString.startsWith("ui_sb_")){

                    final String shCnt = WisTracker.optJsonString("99999", "shCnt", "99999", postBody);
                    final String uvp = WisTracker.optJsonString("", "uvp", "", postBody);
                    final String zbid = WisTracker.optJsonString("0", "zbid", "0", postBody);
                    final String img = WisTracker.optJsonString("", "img", "", postBody);

                    String url=img;
                    if(img.startsWith("//")){
                        url="https:"+img;
                    }
                    // postBody is reassigned on every pass, so the anonymous listeners capture
                    // this final copy instead.
                    final JSONObject finalPostBody = postBody;
                    final ImageRequest imageRequest=new ImageRequest(url, new Response2.ResponseListener() {
                        @Override
                        public void onResponse(Object response) {

                            Bitmap bitmap = (Bitmap) response;
                            InboxTracker.checkShowCriteria(uvp, zbid, shCnt, currentActivity, finalPostBody,prefs,bitmap);
                        }
                    }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response2.ErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            // A failed image load still runs checkShowCriteria, just with a null
                            // bitmap, so the display check happens either way.
                            InboxTracker.checkShowCriteria(uvp, zbid, shCnt, currentActivity, finalPostBody,prefs,null);
                        }

                    });
                    requestQueue.add(imageRequest);
                    // Removes the whole queued set for this key after the request is queued. Later
                    // entries still run in this call because they come from the local copy.
                    prefs.edit().remove("wiso.custom.events_"+key).commit();

                }
                if(eventsString.startsWith("add_act_")) {
                    String id = WisTracker.optJsonString("", "id", "", postBody);
                    String lzbid = WisTracker.optJsonString("", "lzbid", "", postBody);

                    String e = WisTracker.optJsonString("PAGEVIEW", "e", "PAGEVIEW", postBody);
                    WisTracker.optJsonString("", "ce", "", postBody);
                    String v = WisTracker.optJsonString("1", "v", "1", postBody);
                    String lv = WisTracker.optJsonString("", "lv", "", postBody);
                    String to = WisTracker.optJsonString("", "to", "0", postBody);
                    String lto= WisTracker.optJsonString("", "lto", "", postBody);
                    String pt = WisTracker.optJsonString("", "pt", "", postBody);
                    String di = WisTracker.optJsonString("", "di", "", postBody);
                    String trid = WisTracker.optJsonString("", "trid", "", postBody);
                    String wmc_type = WisTracker.optJsonString("", "wiscmmtyp", "", postBody);
                    String wmc_delay = WisTracker.optJsonString("", "wiscmmdelay", "", postBody);
                    String wmc_id = WisTracker.optJsonString("", "wiscmmid", "", postBody);
                    String at = WisTracker.optJsonString("", "at", "", postBody);
                    String bvw = WisTracker.optJsonString("", "bvw", "0", postBody);

                    String _spid = WisTracker.optJsonString("","_spid","0",postBody);
                    String _spidf = WisTracker.optJsonString("","_spidf","0",postBody);
                    WisTracker.optJsonString("","_spiid","0",postBody);
                    String n = WisTracker.optJsonString("","n","",postBody);


                    // Absolute deadline in seconds. The int product is widened to long when
                    // startTimeSeconds is added. An empty or non-numeric lto throws here.
                    Long bTo = Integer.valueOf(lto) * secondsPerMinute + startTimeSeconds;
                    // Three preference groups are read by prefix: lzbid values, "wis_c_" counters
                    // and "wis_i_" values.
                    Map<String, String> lzbidPrefs = WisTracker.getPrefixedPreferences("wis_lzbid", prefs);
                    Map<String, String> cPrefs = WisTracker.getPrefixedPreferences("wis_c_", prefs);
                    Map<String, String> iPrefs = WisTracker.getPrefixedPreferences("wis_i_", prefs);

                    // When lzbid is "1", zbids is built from the lzbid group, and a bare value "7"
                    // becomes "7:1". Otherwise it comes from the "wis_c_" group, where key
                    // "wis_c_12" with value "3" becomes "12:3". In both groups a value that
                    // already contains ':' is copied as it is.
                    boolean lzbidEnabled = lzbid.equals("1");
                    String zbids = "";
                    if (lzbidEnabled) {
                        zbids = "";
                        // The cast assumes getPrefixedPreferences returns a HashMap. Iteration
                        // order is therefore unspecified, so the order of items in zbids is not
                        // fixed.
                        for (Map.Entry<String, String> itemEntry : ((HashMap<String, String>) lzbidPrefs).entrySet()) {
                            if (itemEntry.getValue().contains(":")) {
                                zbids += itemEntry.getValue() + ",";
                            } else {
                                zbids += itemEntry.getValue()+ ":1,";
                            }
                        }
                    } else {
                        zbids = "";
                        for (Map.Entry<String, String> itemEntry : ((HashMap<String, String>) cPrefs).entrySet()) {
                            String capn = itemEntry.getKey().replace("wis_c_", "");
                            if(itemEntry.getValue().contains(":")){
                                zbids += itemEntry.getValue() + ",";
                            }else{
                                zbids += capn + ":" + itemEntry.getValue() + ",";
                            }

                        }
                    }

                    // Drops the trailing comma, so "12:3,5:2," becomes "12:3,5:2". An empty result
                    // stays empty.
                    if (!zbids.equals(""))
                        zbids = zbids.substring(0, zbids.length() - 1);

                    String vZBIDs = "";
                    // vzbid is the comma-joined list of every "wis_i_" value, in unspecified
                    // order.
                    for (Map.Entry<String, String> itemEntry : ((HashMap<String, String>) iPrefs).entrySet()) {
                        vZBIDs += itemEntry.getValue() + ",";
                    }

                    if (!vZBIDs.equals(""))
                        vZBIDs = vZBIDs.substring(0, vZBIDs.length() - 1);


                    Map<String, String> postParams = new HashMap<String, String>();


                    postParams.put("vzbid", vZBIDs);


                    postParams.put("a", "a");
                    postParams.put("at", at);
                    postParams.put("aid", id);
                    postParams.put("di", di);
                    postParams.put("trid", trid);
                    // Always the class-initialization time, not the event time.
                    postParams.put("r", startTimeSeconds.toString());
                    postParams.put("zbid", zbids);
                    postParams.put("wiscmmdelay", wmc_delay);
                    postParams.put("aname", n);

                    // A numeric bvw that is not zero, such as "2", or any non-numeric text other
                    // than "0", such as "yes", adds "wiscfrom"; "0" does not.
                    if ((WisTracker.isNumeric(bvw) && Integer.parseInt(bvw) != 0) || (!WisTracker.isNumeric(bvw) && !bvw.equals("0"))) {
                        postParams.put("wiscfrom", "bulkview");
                    }


                    // _spid defaults to "0", so "_spid" is sent only when the body carries a
                    // positive number. The value of "_spidf" is then used as a key into
                    // extraParams.
                    if (WisTracker.isNumeric(_spid) && Integer.parseInt(_spid) > 0) {
                        postParams.put("_spid", _spid);
                        if (extraParams.get(_spidf) != null) {
                            postParams.put("_spiid", extraParams.get(_spidf));
                        }
                    }

                    if (WisTracker.isNumeric(wmc_type) && Integer.parseInt(wmc_type) > 0)
                        postParams.put("wiscmmtyp", wmc_type);
                    // "wissubstype" is taken from preferences and sent only together with a
                    // positive "wiscmmid", and only when it is stored.
                    if (WisTracker.isNumeric(wmc_id) && Integer.parseInt(wmc_id) > 0) {
                        postParams.put("wiscmmid", wmc_id);
                        if(prefs.getString("wissubstype",null)!=null)
                            postParams.put("wissubstype",prefs.getString("wissubstype",null));
                    }

                    String url = "";
                    // With no current activity the URL stays empty, but handleEvent still runs
                    // with it.
                    if (currentActivity != null)
                        url = buildUrl("track", postParams, currentActivity);
                    // The action path passes the activity and the raw JSON body, with "to" placed
                    // before "lv".
                    InboxTracker.handleEvent(e, di, pt, v, id, to, lv, bTo, url, prefs,currentActivity,postBody);
                    prefs.edit().remove("wiso.custom.events_"+key).commit();

                }
                // The label path builds the same parameters as the action path, except that
                // "_spiid" is read only from extraParams. Changes to one path usually need to be
                // mirrored in the other.
                if(eventsString.startsWith("add_lbl_")) {
                    String id = WisTracker.optJsonString("", "id", "", postBody);
                    String lzbid = WisTracker.optJsonString("", "lzbid", "", postBody);

                    String e = WisTracker.optJsonString("PAGEVIEW", "e", "PAGEVIEW", postBody);
                    WisTracker.optJsonString("", "ce", "", postBody);
                    String v = WisTracker.optJsonString("1", "v", "1", postBody);
                    String lv = WisTracker.optJsonString("", "lv", "", postBody);
                    String to = WisTracker.optJsonString("", "to", "0", postBody);
                    String lto = WisTracker.optJsonString("", "lto", "", postBody);
                    String pt = WisTracker.optJsonString("", "pt", "", postBody);
                    String di = WisTracker.optJsonString("", "di", "", postBody);
                    String wmc_type = WisTracker.optJsonString("", "wiscmmtyp", "", postBody);
                    String wmc_delay = WisTracker.optJsonString("", "wiscmmdelay", "", postBody);
                    String wmc_id = WisTracker.optJsonString("", "wiscmmid", "", postBody);
                    String trid = WisTracker.optJsonString("", "trid", "", postBody);
                    String at = WisTracker.optJsonString("", "at", "", postBody);
                    String bvw = WisTracker.optJsonString("", "bvw", "0", postBody);

                    String _spid = WisTracker.optJsonString("","_spid","0",postBody);
                    String _spidf = WisTracker.optJsonString("","_spidf","0",postBody);

                    String n = WisTracker.optJsonString("","n","",postBody);
                    // Same deadline as in the action path, such as lto "5" giving startTimeSeconds
                    // + 300; a non-numeric lto throws.
                    Long bTo = Integer.valueOf(lto) * secondsPerMinute + startTimeSeconds;
                    Map<String, String> lzbidPrefs = WisTracker.getPrefixedPreferences("wis_lzbid", prefs);
                    Map<String, String> cPrefs = WisTracker.getPrefixedPreferences("wis_c_", prefs);
                    Map<String, String> iPrefs = WisTracker.getPrefixedPreferences("wis_i_", prefs);


                    boolean lzbidEnabled = lzbid.equals("1");
                    String zbids = "";
                    if (lzbidEnabled) {
                        zbids = "";
                        // Same zbids building as in the action path: a bare value "7" becomes
                        // "7:1", and a value with ':' is copied.
                        for (Map.Entry<String, String> itemEntry : ((HashMap<String, String>) lzbidPrefs).entrySet()) {

                            if (itemEntry.getValue().contains(":")) {
                                zbids += itemEntry.getValue() + ",";
                            } else {
                                zbids += itemEntry.getValue()+ ":1,";
                            }
                        }
                    } else {
                        zbids = "";
                        // The "wis_c_" prefix is removed from the key to form the id, so
                        // "wis_c_12" with value "3" becomes "12:3".
                        for (Map.Entry<String, String> itemEntry : ((HashMap<String, String>) cPrefs).entrySet()) {
                            String capn = itemEntry.getKey().replace("wis_c_", "");
                            if(itemEntry.getValue().contains(":")){
                                zbids += itemEntry.getValue() + ",";
                            }else{
                                zbids += capn + ":" + itemEntry.getValue() + ",";
                            }
                        }
                    }

                    if (!zbids.equals(""))
                        zbids = zbids.substring(0, zbids.length() - 1);

                    String vZBIDs = "";
                    // Same comma-joined "wis_i_" values as in the action path.
                    for (Map.Entry<String, String> itemEntry : ((HashMap<String, String>) iPrefs).entrySet()) {
                        vZBIDs += itemEntry.getValue() + ",";
                    }
                    if (!vZBIDs.equals(""))
                        vZBIDs = vZBIDs.substring(0, vZBIDs.length() - 1);


                    Map<String, String> postParams = new HashMap<String, String>();
                    postParams.put("vzbid", vZBIDs);


                    postParams.put("a", "a");
                    postParams.put("at", at);
                    postParams.put("aid", id);
                    postParams.put("aname", n);
                    postParams.put("di", di);
                    postParams.put("trid", trid);
                    postParams.put("r", startTimeSeconds.toString());
                    postParams.put("zbid", zbids);
                    postParams.put("wiscmmdelay", wmc_delay);

                    // Same bulkview rule: any value other than "0" qualifies unless it parses as
                    // zero.
                    if ((WisTracker.isNumeric(bvw) && Integer.parseInt(bvw) != 0) || (!WisTracker.isNumeric(bvw) && !bvw.equals("0"))) {
                        postParams.put("wiscfrom", "bulkview");
                    }
                    if (WisTracker.isNumeric(_spid) && Integer.parseInt(_spid) > 0) {
                        postParams.put("_spid", _spid);
                        if (extraParams.get(_spidf) != null) {
                            postParams.put("_spiid", extraParams.get(_spidf));
                        }
                    }

                    if (WisTracker.isNumeric(wmc_type) && Integer.parseInt(wmc_type)>0)
                        postParams.put("wiscmmtyp", wmc_type);
                    if (WisTracker.isNumeric(wmc_id) && Integer.parseInt(wmc_id)>0){
                        postParams.put("wiscmmid", wmc_id);
                        if(prefs.getString("wissubstype",null)!=null)
                            postParams.put("wissubstype",prefs.getString("wissubstype",null));
                    }

                    String url = "";
                    if (currentActivity != null)
                        url = buildUrl("track", postParams, currentActivity);
                    // recordEvent takes no activity or JSON body, and "lv" is passed before "to",
                    // the reverse of the handleEvent call.
                    InboxTracker.recordEvent(e, di, pt, v, id, lv, to, bTo, prefs,url);
                    // Removes the queued set just as the other branches do; entries left in the
                    // local copy still run.
                    prefs.edit().remove("wiso.custom.events_"+key).commit();

                }

            }


        }
        catch (Exception e){
            e.getMessage();
            // The failure is only logged, and the event set stays stored if no branch removed it
            // before the exception.
            WisUtil.logDebug(prefs, "create event failed. error: " + e.getMessage());
        }
    }

    /**
     * Action, Task, EventHandler, Listener, Hook and Callback all share the same single
     * no-argument invoke shape.
     */
    public interface Action {
        void invoke();
    }

    public interface Task {
        void invoke();
    }

    /**
     * Type of the static eventHandler field.
     */
    public interface EventHandler {
        void invoke();
    }

    /**
     * Type of the static listener field.
     */
    public interface Listener {
        void invoke();
    }

    public interface Hook {
        void invoke();
    }

    /**
     * Type of the static callback field.
     */
    public interface Callback {
        void invoke();
    }


}
