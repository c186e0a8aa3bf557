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

public class WisTracker {
    public static String _banner_tag = "";
    public static Map<String, String> _extra_tags = null;
    public static String _ad_unit_id = "";
    public static String DEFAULT_EXPIRE_TIME = "1440";
    public static String DEFAULT_IMPRESSION_INTERVAL = "60";
    public static int TIMEOUT = 13000;
    public static SharedPreferences wis_preferences;
    public static SharedPreferences _cachePreferences;
    public static SharedPreferences.Editor _cacheEditor;
    public static String _accountId = "";
    public static Timer _show_timer = null;
    public static String _defaults_sproofing = "0";
    public static Integer _defaults_multiplier = 60;
    public static Long _staring_time = (new Date().getTime()) / 1000L;
    public static Activity _activity = null;
    public static BannerStore listener;
    public static BannerEvents callback;

    // Requests the url and returns the value of fieldName inside the fallbackName object of the JSON reply, or "".
    public static String fetchJsonField(String url, String fieldName, String fallbackName) {
        HttpURLConnection urlConnection;
        AndroidHttpClient AndroidClient = null;
        InputStream inputStream = null;
        String response = "";
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            AndroidClient = AndroidHttpClient.newInstance("analytics-sdk");
        } catch (Exception e) {
            e.getMessage();
            return response;
        }
        try {
            inputStream = AndroidClient.execute(new HttpGet(url)).getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            String valid_data = sb.toString();
            JSONObject jsonObj = new JSONObject(valid_data);
            if (!jsonObj.isNull(fallbackName)) {
                JSONObject jsonObj2 = new JSONObject(jsonObj.getString(fallbackName));
                if (!jsonObj2.isNull(fieldName)) {
                    response = jsonObj2.getString(fieldName);
                }
            }

        } catch (Exception exc2) {
            exc2.getMessage();
        } finally {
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

    public static void scheduleImageDisplay(final String url, String zindex, String delay, JSONObject jObject, final Activity activity, @Nullable Bitmap bm) {
        try {
            WisUtil.logDebug(wis_preferences, "handleImage called.");

            String httpProtocolRegex = "^//";
            Pattern httpProtocolPattern = Pattern.compile(httpProtocolRegex);
            Matcher httpProtocolMatcher = httpProtocolPattern.matcher(url);
            String ubanr_url = url;

            if (httpProtocolMatcher.find()) {
                ubanr_url = "https:" + url;
            }
            Bitmap b = bm;
            if (bm == null) {
                try {
                    b = downloadBitmap(ubanr_url);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            String sproof_status = optJsonString("", "_spid", "0", jObject);
            String sproof_ctr = optJsonString("", "_spidf", "0", jObject);
            String sproof_status_text = optJsonString("", "_spiid", "0", jObject);
            if (isNumeric(sproof_status) && Integer.parseInt(sproof_status) > 0 && _extra_tags.get(sproof_ctr) != null) {
                String sproof_convert = _extra_tags.get(sproof_ctr);
                String sproof_url = "https://sproof.analytics.example/sproof/?s=" + _accountId + "&t=" + sproof_status + "&i=" + sproof_convert + "&e=g";
                // Replace the $$total$$ placeholder with the count fetched from the server
                if (jObject.toString().contains("$$total$$")) {
                    String print_val = fetchJsonField(sproof_url, sproof_status, sproof_convert);
                    if (!print_val.equalsIgnoreCase("")) {
                        String temp = jObject.toString().replaceAll("\\$\\$total\\$\\$", print_val);
                        jObject = new JSONObject(temp);
                    }
                }
            }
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

            _show_timer = new Timer();
            _show_timer.schedule(new ShowBitmapTask(activity, zindex, jObject, b), Long.parseLong(delay));
        } catch (Exception ex) {
            WisUtil.logDebug(wis_preferences, "handleImage failed. error : " + ex.getMessage());
            ex.getMessage();
        }
    }

    public static String resolveMessageAction(Context context, JSONObject jObject) {
        String write_state = "none";
        try {
            if (!jObject.isNull("wisibxttl") && !jObject.isNull("zbid") && isNumeric(jObject.getString("wisibxttl"))) {
                String zId = jObject.getString("zbid");
                if (Integer.parseInt(jObject.getString("wisibxttl")) > 0) {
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

    public static boolean hasContainerView(Activity act, String target) {
        boolean domAvailable = false;
        try {
            ViewGroup vg = (ViewGroup) act.getWindow().getDecorView();
            ArrayList<String> viewlist = new ArrayList<>();
            collectViewTree(vg, "", viewlist);

            ViewGroup targetRL = null;
            for (int i = 0; i < viewlist.size(); i++) {
                if (!target.equalsIgnoreCase("") && viewlist.get(i).toString().contains(target) && viewlist.get(i).toString().contains("FrameLayout")) {
                    targetRL = findViewGroupContaining(vg, "", new ArrayList<String>(), target, "FrameLayout");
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

    public static void invokeHandlerFromActivity(Activity activity, String zindex, JSONObject jObject, String renderValue) {
        try {
            Class c = null;
            if (!renderValue.contains(".")) {
                String cname = activity.getPackageName() + "." + renderValue;
                c = Class.forName(cname);
            } else {
                c = Class.forName(renderValue);
            }

            Object editTask = c.getConstructor().newInstance();
            Method meth = c.getMethod(zindex, JSONObject.class);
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


    public static void invokeHandlerFromContext(Context context, String zindex, JSONObject jObject, String renderValue) {
        try {
            Class c = null;
            if (!renderValue.contains(".")) {
                String cname = context.getPackageName() + "." + renderValue;
                c = Class.forName(cname);

            } else {
                c = Class.forName(renderValue);
            }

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

    public static void scheduleTracking(JSONObject jObject) {
        try {
            if (_activity == null)
                return;
            String viewlist_tmp = "";

            if (wis_preferences != null) {

                Map<String, String> tags = getPrefixedPreferences("wis_i_", wis_preferences);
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
            if (isNumeric(sue) && Integer.parseInt(sue) != 0) {
                track_params.put("wiscfrom", "bulkview");
            } else if (!isNumeric(sue) && !sue.equals("0")) {
                track_params.put("wiscfrom", "bulkview");
            }

            String tracking_url = buildUrl("track", track_params, _activity);

            if (!tracking_url.equals("")) {
                sendRequest(tracking_url);
            }
            // Expiry in seconds: start time plus the configured intervals (minutes) times the multiplier
            long expireTime;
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

            if (cookie.equals("false") || cookie.equals("0") || hasRecordedValue(z_id, track_state, "C", wis_preferences))
                return;

            updateZone(z_id, track_state, expireTime, "C", wis_preferences);


        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void invokeFragmentHandler(Activity activity, String zindex, final JSONObject jObject, String renderValue, String isdefaultfragment) {
        try {
            if (!(activity instanceof Activity))
                return;
            Class c = null;
            List<Fragment> fl = new ArrayList<Fragment>();
            List<androidx.fragment.app.Fragment> fl1 = new ArrayList<androidx.fragment.app.Fragment>();
            if (!renderValue.contains(".")) {
                String cname = _activity.getPackageName() + "." + renderValue;
                c = Class.forName(cname);

            } else {
                c = Class.forName(renderValue);
            }
            Constructor cons = c.getConstructors()[0];
            Method meth = c.getMethod(zindex, JSONObject.class);

            if (!isdefaultfragment.equals("1")) {
                meth.invoke(activity, jObject);
                return;

            } else {
                // Fragment lists are only read on Android 8.0 and newer
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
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

    public static boolean isInboxEnabled(Context context) {
        try {
            SharedPreferences set_preferences = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            Boolean enable_inbox = set_preferences.getString("_enable_inbox", "0").equals("1");
            return enable_inbox;

        } catch (Exception ex) {
        }
        return false;
    }
}
