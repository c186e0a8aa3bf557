/*
 * Provides logging gated on a test preference, cookie-style values kept in the wis_defaults
 * SharedPreferences file, and a dispatcher for configured functions. Constructing a WisUtil stores
 * the context in the static appContext, which every instance method reads. One must therefore be
 * created before those methods run, and a later construction replaces the context for all
 * instances. Cookies are stored as the value, a space, and an expiry in epoch seconds (or 0);
 * setCookie and incrementCookie write that form and getCookie strips the expiry off. runFunctions
 * reads run.functions from a config and calls the cookie methods or outside handlers for entries
 * whose type matches.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WisUtil {
    public static Long startTime = new Date().getTime() / 1000;
    public static Context appContext;
    /**
     * Multiplier turning cookie_timeout into seconds; a timeout of "1.5" adds 90 seconds to the
     * current time.
     */
    public static Integer timeUnit = 60;

    public WisUtil(Context context){
        appContext = context;
    }

    public static void log(Context context, String message){
        try {
            // Messages reach Logcat only when the wistest preference holds a non-empty value; a
            // null context or any failure logs nothing.
            if(context != null && !context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE).getString("wistest", "").equals("")){
                Log.v("mivetra_log", message);
                return;
            }
        } catch (Exception e){
            e.getMessage();
        }
        return;
    }

    public static void logDebug(SharedPreferences prefs, String message){
        try {
            // A null prefs throws inside the try and is swallowed, so nothing is logged.
            if(!prefs.getString("wistest", "").equals("")){
                Log.v("mivetra_log", message);
                return;
            }
        } catch (Exception e){
            e.getMessage();
        }
        return;
    }

    public static String mapToString(Map<String, String> map){
        String str = "";
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each entry starts with a newline, so an empty map gives "" and a one-entry map
                // gives "\nkey : a,  value : b".
                str += "\nkey : " + entry.getKey() + ",  value : " + entry.getValue();
            }
        } catch (Exception e) {
            Log.v("mivetra_log", "maptoString err : " + e.getMessage());
        }
        return str;
    }

    public String getCookie(JSONObject params){
        String cookie_value = "";
        SharedPreferences prefs = appContext.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            // A missing cookie_name throws and returns "", as does an absent stored value; with "3
            // 5090" stored, the split leaves "3".
            String name = params.getString("cookie_name");
            if(name != null && (prefs.getString(name, null) != null)){
                cookie_value = prefs.getString(name, "0");
            }
            // remove timestamp from value if it contain
            if(cookie_value.contains(" ")){
                cookie_value = cookie_value.split(" ")[0];
            }

        } catch (Exception e) {
            e.getMessage();
        }
        return cookie_value;
    }

    public void incrementCookie(JSONObject params){
        SharedPreferences prefs = appContext.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);

        logDebug(prefs, "inc cookie called. ");
        SharedPreferences.Editor editor = prefs.edit();
        try {
            String name = "";
            String value = "";
            name = params.getString("cookie_name");
            if(name != null && (prefs.getString(name, null) != null)){
                value = prefs.getString(name, "0");
            }
            // remove timestamp from value if it contain
            if(value.contains(" ")){
                value = value.split(" ")[0];
            }
            // cookie_timeout is required: if it is absent, getString throws before anything is
            // written, leaving the stored cookie unchanged.
            String time = params.getString("cookie_timeout");
            logDebug(prefs, "first cookie attr : " + name + " " + value + " " + time);
            long inc_time = 0;
            // The expiry is recomputed from now on every call, and a timeout of "0" or a
            // non-numeric one stores 0. The pattern accepts a leading minus and decimals, so "-2"
            // gives an expiry 120 seconds in the past, while "1e3" is rejected.
            if(time != null && !time.equals("0") && time.matches("-?\\d+(\\.\\d+)?")) {
                inc_time = new Date().getTime() / 1000 + (long) (Double.parseDouble(time) * timeUnit);
            }
            if(value != null){
                // Only a numeric value is incremented, through BigDecimal, so "7" becomes "8" and
                // "2.5" becomes "3.5"; a missing or non-numeric value is written back unchanged
                // with the new expiry.
                if(value.matches("-?\\d+(\\.\\d+)?")){
                    value = new BigDecimal(value).add(BigDecimal.ONE).toPlainString();
                }
            }
            logDebug(prefs, "second cookie attr : " + name + " " + value + " " + time);
            value = value + " " + inc_time;
            editor.putString(name, value);
            editor.apply();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void runFunctions(String type, JSONObject app_config){
        JSONArray functions;
        try {
            SharedPreferences prefs = appContext.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            JSONObject run = null;
            // A config without a run key throws here and the method leaves through the outer
            // catch, running nothing.
            if(app_config.getString("run") != null){
                run = app_config.getJSONObject("run");
            }
            if(run == null){
                return;
            }
            //look for type
            logDebug(prefs, "run sdk functions. type : " + type);
            if(run.getJSONArray("functions") != null){
                functions = run.getJSONArray("functions");
                for(int i = 0; i < functions.length(); i++){
                    JSONObject function = functions.getJSONObject(i);
                    String ftype = function.getString("type");
                    if(ftype.equals(type)){
                        String fname = function.getString("name");
                        String obj = function.getString("class");
                        // The config is copied through its JSON text, so the param overrides below
                        // change only this function's copy; each param value is stored as a string
                        // and replaces any same-named key.
                        JSONObject temp_config = new JSONObject(app_config.toString());
                        if(!function.isNull("param")){
                            try {
                                JSONObject params = function.getJSONObject("param");
                                Iterator<String> keys = params.keys();
                                while(keys.hasNext()) {
                                String key = keys.next();
                                temp_config.put(key, String.valueOf(params.getString(key)));
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                        // invoke methods from wis class
                        if(obj.equals("wis")){
                            obj = appContext.getPackageName() + ".WisUtil";
                            logDebug(prefs, "run sdk functions. wis functions. classname : " +obj + " method : " + fname);
                            if(fname.equals("sc")){
                                setCookie(temp_config);
                            } else if (fname.equals("ic")) {
                                incrementCookie(temp_config);
                            } else if (fname.equals("gc")) {
                                getCookie(temp_config);
                            } else if (fname.equals("avf")) {
                                try {
                                    if (!temp_config.isNull("avf_url")) {
                                        InboxTracker.sendRequest(temp_config.getString("avf_url"));
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        } else if (type.equals("inline")){
                            String fragment = "0";
                            if(!temp_config.isNull("fragment") && temp_config.getString("fragment").equals("1")){
                                fragment = "1";
                            }
                            logDebug(prefs, "run sdk functions. inline function.fragment :" + fragment + " classname : " + obj + " method : " + fname);
                            // The cast requires appContext to be an Activity; otherwise the
                            // ClassCastException reaches the outer catch and the remaining
                            // functions are skipped.
                            WisTracker.invokeFragmentHandler((Activity)appContext, fname, temp_config, obj, fragment);

                        } else {
                            // invoke other method
                            logDebug(prefs, "run sdk functions. classname : " +obj + " method : " + fname);
                            WisTracker.invokeHandlerFromContext(appContext, fname, temp_config, obj);
                        }

                    } else {
                        logDebug(prefs, "run sdk functions. did not matches types");
                    }
                }
            }

        } catch (Exception e) {
            // Any exception from one function entry, such as a missing name or class key, ends the
            // loop, so later entries do not run.
            e.getStackTrace();
        }
    }

    // set local storage on device
    public void setCookie(JSONObject params) {
        SharedPreferences prefs = appContext.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
        logDebug(prefs,  "set cookie called. ");
        SharedPreferences.Editor editor = prefs.edit();
        try {
            String name = params.getString("cookie_name");
            String value = params.getString("cookie_value");
            // All three keys are required, and a missing one throws before anything is stored;
            // with cookie_value "abc" and cookie_timeout "10", the stored string is "abc "
            // followed by now plus 600 seconds.
            String time = params.getString("cookie_timeout");

            long inc_time = 0;
            if(time != null && !time.equals("0") && time.matches("-?\\d+(\\.\\d+)?")) {
                inc_time = new Date().getTime() / 1000 + (long) (Double.parseDouble(time) * timeUnit);
            }
            logDebug(prefs,  "cookie attr : " + name + " " + value + " " + time);
            value = value + " " + inc_time;
            editor.putString(name, value);
            editor.apply();

        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
