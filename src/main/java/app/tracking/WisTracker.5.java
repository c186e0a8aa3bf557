package app.tracking;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.mivetra.net.RequestQueue2;
import app.tracking.util.PushPayloadUtil;

public class WisTracker {
    public static SharedPreferences prefs = null;
    public static RequestQueue2 requestQueue = null;
    public static Long startTimeSeconds = new Date().getTime() / 1000L;

    public static String connectTimeout = "1440";

    public static String bannerTag = "";

    public static String accountId = "";

    public static Integer secondsPerMinute = 60; // a minute in seconds

    public static String defaultRunFunction = "";

    public void trackDeepLink(Activity activity, Uri data, Bundle extras)
    {
        SharedPreferences preferences = null;
        try {
            if(activity == null){
                Log.v("mivetra_log", "saveTestParameters --> activity null");
                return;
            }

            if (WisTracker.requestQueue == null) {
                WisTracker.requestQueue =
                        PushPayloadUtil.newRequestQueue(activity);
            }

            preferences = activity.getSharedPreferences("wis_defaults",
                    activity.MODE_PRIVATE);
            WisUtil.logDebug(preferences,"trackDeepLink/saveTestParameters called.");
            SharedPreferences.Editor editor = preferences.edit();

            boolean savePrefs = false;
            Map<String, String> query = new HashMap<String, String>();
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
                sendRequest(buildUrl("pushpreview", params, activity));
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
                Long realExpires = startTimeSeconds + Long.parseLong(connectTimeout) * secondsPerMinute;
                String bid = extras.getString("zbid");
                editor.putString("wis_lzbid"+appid,bid+":"+clickid+" "+realExpires);
                editor.putString("wis_c_"+bid,bid+":"+clickid+" "+realExpires);
                editor.commit();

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

                String url = buildUrl("track",
                        map,
                        activity);

                activity.getLocalClassName();

                invokeHandlerFromActivity(activity,
                        defaultRunFunction,
                        eventData,
                        activity.getLocalClassName());

                sendRequest(url);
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
