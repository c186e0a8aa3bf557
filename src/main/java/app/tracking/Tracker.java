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

import app.tracking.net.DefaultRetryPolicy;
import sdk.mivetra.net.Request;
import sdk.mivetra.net.RequestQueue2;
import app.tracking.net.image.StringRequest;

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
    public static String connectTimeout = "1440";
    public static String defaultIntervalMinutes = "60";
    /**
     * prefs is read directly by buildUrl for wissubstype and wis_token. If it is still null there,
     * the exception is swallowed and buildUrl returns an empty string.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences cachePrefs;
    public static SharedPreferences.Editor prefsEditor;
    public static String baseUrl = DEFAULT_BASE_URL;
    public static String accountId = DEFAULT_ACCOUNT_ID;
    public static String appStatus = "0";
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
    public static Activity currentActivity = null;
    public static String adUnitId = "";

    public static String buildHtml = "";
    public static String buildQueryString = "";
    public static String buildUtmParams = "";

    public static String adTag = "";
    public static String bannerTag = "";
    public static String memberId = "";

    /**
     * When non-null, these pairs are added by buildQuery after the caller's own parameters on
     * every request.
     */
    public static Map<String, String> extraParams = null;

    /**
     * Re-entry guard for setupScrollTriggers; the first call sets it and no code in this class
     * clears it.
     */
    public static boolean busy = false;
    public static ArrayList<String> pendingViews = new ArrayList<String>();
    public static int attemptCount = 0;
    public static int requestPriority = 0;

    public static Timer displayTimer = null;
    public static Timer hideTimer = null;

    /**
     * Must be assigned before sendMessage runs; otherwise the add throws inside its try and the
     * request is silently dropped.
     */
    public static RequestQueue2 requestQueue = null;

    public static String defaultLabel = "0";
    public static String lastGroupName = "";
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

            if (!isNumeric(companyId) && companyId.contains("-")) {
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

            boolean notificationEnabled = isNotificationEnabled(context);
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
                model = capitalizeWords(model);
            } else {
                model = capitalizeWords(manufacturer) + " " + model;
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
     * Returns "" when anything throws before a path is chosen, for example a null prefs; errors
     * inside buildQuery are caught there and leave just the path.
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
            if (prefs.getString("wissubstype", null) != null) {
                wisSubstitutionType = prefs.getString("wissubstype", null);
            }

            String reqUrl = baseUrl;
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

                if (prefs.getString("wis_token", null) != null) {
                    finalUrl += encodeParam("endpoint", prefs.getString("wis_token", null)) + encodeParam("wissubstype", wisSubstitutionType);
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
            query = buildQueryString(buildDeviceParams(context), "");
            query += collectPrefsParams(pref);
            query = buildQueryString(params, query);

            if (extraParams != null)
                query = buildQueryString(extraParams, query);

            query += buildAdDetailQuery();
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
            float density = getDensity(activity);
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

            if (isNumeric(shakeThreshold)) {
                shakeThresholdValue = Integer.parseInt(shakeThreshold);
            }

            if (isNumeric(defaultCount)) {
                scrollCount = Integer.parseInt(defaultCount);
            }
            if (isNumeric(bottomMargin)) {
                bottomScroll = Integer.parseInt(bottomMargin);
            }

            if (isNumeric(defaultTimeout)) {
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
            collectViewTree(contentView, "", fetchViews);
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
                    View currentView = findScrollContainer(contentView, "", new ArrayList<String>());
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
                Integer valueInt = (isNumeric(substringBefore(width, "p")) ? Integer.parseInt(substringBefore(width, "p")) : 1);
                Integer valueIntHeight = (isNumeric(substringBefore(height, "p")) ? Integer.parseInt(substringBefore(height, "p")) : 1);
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
                    whiteIcon = bundle.getInt("push_notification_icon_old");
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

                final TrackerConfig trackerConfig = new TrackerConfig();
                final ResponseCallback callback = new ResponseCallback() {
                };

                Request req = new StringRequest(0, url,
                        null, new ParamsCallback(trackerConfig, callback),
                        new EmptyErrorListener(trackerConfig));

                // The retry policy is built from requestPriority, 1 and 1.0F and attached before
                // queueing; requestQueue must already be set, or the exception is swallowed and no
                // request is made.
                DefaultRetryPolicy policy = new DefaultRetryPolicy(requestPriority, 1, 1.0F);
                req.retryPolicy = policy;
                requestQueue.add(req);
            }
        } catch (Exception tx) {
            tx.getMessage();
        }
    }

}
