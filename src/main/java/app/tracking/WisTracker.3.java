package app.tracking;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class WisTracker {
    public static BannerStore listener;
    public static BannerEvents callback;
    public static String adUnitId = "";
    public static String viewingWindow = "1440";
    public static String banner_height = "60";
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefeditor;
    public static Integer one_minute = 60;
    public static String leveRate = "0";
    public static String bannerView = "10";
    public static Long now = new Date().getTime() / 1000;

    public static Activity activity = null;
    public static String wiscFunctionName = "";
    public static String viewFunctionName = "";
    public static String key = "";
    public static String banner_tag = "";
    public static int attempt_count = 0;
    public static Timer closeTimer = null;


    public static void cookies(final Activity activity, final String run_from, JSONObject data, Bitmap bm) {
        try {
            WisUtil.logDebug(prefs, "cookies called.");
            JSONObject functionRun = null;
            String run_function, run_parameter, run_class;

            try {
                if (data.getJSONObject("run") != null) {
                    functionRun = data.getJSONObject("run");
                }
            } catch (JSONException e) {
            }

            WisUtil w = new WisUtil(activity);

            w.runFunctions("I", data);

            if (functionRun != null) {

                run_function = getJsonString("", "run_function", "", functionRun);
                run_parameter = getJsonString("", "run_parameter", "", functionRun);
                run_class = getJsonString("", "run_class", "", functionRun);

                if (run_class.equals("")) {
                    run_class = activity.getLocalClassName();
                }

            } else {
                run_function = "";
                run_parameter = "";
                run_class = "";
            }


            try {
                if (!run_parameter.equals("")) {
                    data.put("run_paramater", run_parameter);
                }
            } catch (JSONException e) {
                e.getMessage();
            }

            invokeHandlerFromActivity(activity, run_function, data, run_class);

            String slide_close_second = getJsonString("", "clsde", "0", data);
            String stc = getJsonString("0", "sckie", "0", data);
            String cookie = getJsonString("1", "ickie", "1", data);
            String cookie_cend = getJsonString("0", "ccend", "0", data);
            String cend_rt = getJsonString("", "rcend", "0", data);
            String cookie_end = getJsonString("60", "icend", banner_height, data);
            String ccend = getJsonString("1440", "clcend", viewingWindow, data);

            String clickID = getJsonString("1", "clickid", "1", data);
            String zbid = getJsonString("0", "zbid", "0", data);

            String cend = getJsonString("0", "cend", viewingWindow, data);

            String sid = getJsonString("0", "zid", "0", data);

            String cat = getJsonString("0", "stc", "0", data);
            String wmm = getJsonString("0", "cws", "0", data);
            String we = getJsonString("", "rckie", "0", data);
            String wiscmmtype = getJsonString("0", "iwiscmmtyp", "0", data);
            String wiscmmtime = getJsonString("0", "iwiscmmdelay", "0", data);
            String wiscmmid = getJsonString("0", "iwiscmmid", "0", data);
            String vwiscmmtype = getJsonString("0", "vwiscmmtyp", "0", data);
            String vwiscmmtime = getJsonString("0", "vwiscmmdelay", "0", data);
            String vwiscmmid = getJsonString("0", "vwiscmmid", "0", data);

            String di = getJsonString("", "di", "", data);
            String at = getJsonString("", "at", "", data);
            String cid = getJsonString("", "slc", "", data);

            String bulkViewID = getJsonString("", "bvw", "0", data);
            String spid = getJsonString("", "spid", "0", data);
            getJsonString("", "bc", "", data);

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


                if (paramsa.get("wiscmmtyp") != null || paramsa.get("wiscmmid") != null) {
                    paramsa.put("wiscmmdelay", vwiscmmtime);
                } else if (paramsa.get("wiscmmtyp") != null || paramsa.get("wiscmmid") != null) {
                    paramsa.put("wiscmmdelay", wiscmmtime);
                }

                track_url = buildUrl("track", paramsa, activity);

                if (run_from.equals("aich") && !hasContainerView(activity, cid)) {
                    // do nothing
                } else {

                    if (!track_url.equals("")) {
                        sendRequest(track_url);
                    }
                    invokeHandlerFromActivity(activity, wiscFunctionName, data, activity.getLocalClassName());
                    invokeHandlerFromActivity(activity, viewFunctionName, data, activity.getLocalClassName());
                }


            } else if (wmm.equals("0")) {
                paramsa.put("a", "v");
                paramsa.put("wiscmmdelay", vwiscmmtime);
                if (isNumeric(vwiscmmtype) && Integer.parseInt(vwiscmmtype) > 0) {
                    paramsa.put("wiscmmtyp", vwiscmmtype);
                }
                if (isNumeric(vwiscmmid) && Integer.parseInt(vwiscmmid) > 0) {
                    paramsa.put("wiscmmid", vwiscmmid);
                }

                track_url = buildUrl("track", paramsa, activity);

                if (run_from.equals("aich") && !hasContainerView(activity, cid)) {
                    // do nothing
                } else {

                    if (!track_url.equals("")) {
                        sendRequest(track_url);
                    }
                    invokeHandlerFromActivity(activity, viewFunctionName, data, activity.getLocalClassName());
                }
            }

            long cookie_cend_time, cookie_start_time, cookie_end_time;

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


            if (cat.equals("1") || (stc.equals("1") || stc.equals("true") || stc.equals(String.valueOf(1)))) {
                ls("wis_s_", sid, zbid, cookie_cend_time, prefeditor);
            }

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

            if (!cookie.equals("false") && (!cookie.equals("0"))) {
                ls("wis_i_", sid, zbid, cookie_end_time, prefeditor);
                if (!hasRecordedValue(zbid, clickID, "I", prefs) && !hasRecordedValue(zbid, clickID, "V", prefs)) { // eğer I veya V eklenmemişse add yap
                    updateZone(zbid, clickID, zzzz_val, "I,V", prefs);
                }
            }

            logCustomEvent("wis_impression_" + zbid);

            /* banner göster */
            showBanner(activity, run_from, data, bm);


            if (isNumeric(slide_close_second)) {
                Long time = Long.parseLong(slide_close_second);
                time = time * 1000;
                slide_close_second = String.valueOf(time);
            }

            if (slide_close_second.equals("0") || !slide_close_second.matches("-?\\d+(\\.\\d+)?"))
                return;

            // removes the popup and webview banners once the close delay has passed
            closeTimer = new Timer();
            closeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (activity.findViewById(ViewIds.wispop) != null) {
                                    View slideviewer = activity.findViewById(ViewIds.wispop);
                                    ((ViewGroup) slideviewer.getParent()).removeView(slideviewer);
                                    WisUtil.logDebug(prefs, "popup banner removed from parent");
                                }
                            } catch (Exception e) {
                                WisUtil.logDebug(prefs, "popup banner not found");
                            }

                            try {
                                if (activity.findViewById(ViewIds.wisweblayer) != null) {
                                    View slideviewer = activity.findViewById(ViewIds.wisweblayer);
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
            editor.putString(prefix + id, value + " " + time);
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
