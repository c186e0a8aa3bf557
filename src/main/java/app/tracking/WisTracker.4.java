package app.tracking;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import androidx.core.app.NotificationCompat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;
import app.support.PushPayloadUtil;
import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.RequestQueue2;
import sdk.mivetra.net.Response2;
import app.tracking.net.image.ImageRequest;

public class WisTracker {

    public static Callback2 callback   = null;
    public static BannerCache bannerCache = null;
    public static PageHalfHandler halfScrollListener = null;
    public static ScrollStartHandler scrollListener      = null;
    public static BannerStore listener  = null;
    public static ActionCallbackA pageStartAction = null;

    public static String adUnitId  = "";
    public static SharedPreferences prefs  = null;
    public static SharedPreferences.Editor prefsEditor = null;

    public static String defaultCount  = "10";
    public static String shakeThreshold    = "3";

    public static Long startTimeSeconds    = new Date().getTime() / 1000L;

    public static Activity currentActivity = null;

    public static String buildHtml     = "";

    public static String queryString  = "";

    public static String buildUtmParams    = "";

    public static String adResponse = "";

    public static ArrayList<String> pendingViews = new ArrayList();

    public static int attemptCount = 0;

    public static RequestQueue2 requestQueue   = null;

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

    public static void showBannerNotification(NotificationManager mNotificationManager, final NotificationCompat.Builder builder, Context contextPush, String offerTitle, String bannerUrl, String channel_id, String color_hex) {
        try {
            RemoteViews remoteViews = new RemoteViews(contextPush.getApplicationContext().getPackageName(), LayoutIds.wis_banner_push_layout);

            Bitmap bannerBitmap = downloadBitmap(bannerUrl);

            remoteViews.setImageViewBitmap(ResourceIds.banner, bannerBitmap);

            NotificationCompat.Builder publicBuilder = new NotificationCompat.Builder(contextPush.getApplicationContext(), channel_id);

            publicBuilder.setSmallIcon(getNotificationIcon(contextPush));
            publicBuilder.setContentTitle(offerTitle);
            publicBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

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

    @TargetApi(Build.VERSION_CODES.O)
    public static void setTextViewFont(TextView tv, int fontId, Activity c) {
        try {
            tv.setTypeface(c.getResources().getFont(fontId));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void showImageNotification(NotificationManager mNotificationManager, final NotificationCompat.Builder builder, String offerTitle, String message, String bannerUrl, Context contextPush) {
        try {
            if(requestQueue == null)
                requestQueue = PushPayloadUtil.newRequestQueue(contextPush);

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
                public void onError(RequestError error) {
                    mNotificationManager.notify(0, finalBuilder.build());
                }
            });

            requestQueue.add(bannerRequest);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void saveInboxMessage(Context inboxContext, String messageRaw) {
        WisUtil.log(inboxContext, "WisInbox setMessage called. message : " + messageRaw);

        try {
            MessageInbox.prefs = inboxContext.getSharedPreferences("wis_messages", Context.MODE_PRIVATE);

            JSONObject jsonMessage = new JSONObject(messageRaw);

            int messagesCount = MessageInbox.prefs.getAll().size();

            try {
                SharedPreferences wisDefaults = inboxContext.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
                MessageInbox.maxMessages = Integer.parseInt(wisDefaults.getString("_inbox_history_size", String.valueOf(MessageInbox.maxMessages)));
            } catch (Exception e) {
                e.getMessage();
            }

            if(messagesCount >= MessageInbox.maxMessages)
                MessageInbox.deleteFirstMessage(inboxContext);

            MessageInbox.prefs.edit().putString(jsonMessage.getString("zbid"), messageRaw).commit();

            WisUtil.log(inboxContext,"WisInbox messageCallback not set.");
        } catch (Exception e) {
            e.getMessage();
            WisUtil.log(inboxContext, "WisInbox setMessage failed.");
        }
    }

    public static void logCustomEvent(String eventName) {
        try {
            WisUtil.logDebug(prefs, "create custom event called. event name : " + eventName);
        } catch (Exception e) {
            e.getMessage();
        }
    }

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

        String[] lf_arr = lf.split("\\|");

        for(String item : lf_arr)
            if(item.contains("css"))
                head += "<link rel=\"stylesheet\" type=\"text/css\" href=\"https:" + item + "\" />";
            else if(item.contains("js"))
                head += "<script type=\"text/javascript\" src=\"https:" + item + "\"></script>";

        html += head + "<style>" + ccss + "</style></head>";

        html += "<body>" + cap;

        String eval = "";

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


        if(cbf.startsWith("function"))
            eval += "(" + cbf + "(banner_params));";
        else if(!cbf.equals(""))
            eval += "(function(){" + cbf + "}(banner_params));";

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
                checkShowCriteria(uvp, zbid, shCnt, ac, dataObj, prefs, null);
            } else if(shEvn.equals("PAGEEND")) {
                setupScrollTriggers(ac);
                listener = new ImageLoadTask1(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("SCROLLSTART")) {
                setupScrollTriggers(ac);
                scrollListener = new ImageLoadTask2(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("PAGEDOWNUP")) {
                setupScrollTriggers(ac);
                callback = new ImageLoadTask3(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("SHAKE")) {
                adUnitId = "SHAKE";
                setupScrollTriggers(ac);
                bannerCache = new ImageLoadTask4(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("PAGEHALF")) {
                setupScrollTriggers(ac);
                halfScrollListener = new ImageLoadTask5(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("PAGESTART")) {
                setupScrollTriggers(ac);
                pageStartAction = new ImageLoadTask6(dataObj, uvp, zbid, shCnt, ac);
            } else if(shEvn.equals("CUSTOMEVENT") && evn.startsWith("wiso.custom")) {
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

    public static String buildQueryString(Map<String, String> dataObj, String buildQueryString) {
        try {
            for(Map.Entry<String, String> param : dataObj.entrySet()) {
                if(!param.getKey().startsWith("_")) {
                    if(buildQueryString.equals(""))
                        buildQueryString += encodeParam(param.getKey(), param.getValue());
                    else {
                        buildQueryString += encodeParam(param.getKey(), param.getValue());
                    }
                } else if(param.getKey().equals("_spid") || param.getKey().equals("_spiid")) {
                    if(buildQueryString.equals(""))
                        buildQueryString += encodeParam(param.getKey(), param.getValue());
                    else {
                        buildQueryString += encodeParam(param.getKey(), param.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return buildQueryString;
    }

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

            for(Map.Entry<String, ?> entry : prefsMap.entrySet())
                if(entry.getKey().equals("uids") || entry.getKey().equals("wis_vstp")
                        || entry.getKey().equals("cuid2")
                        || entry.getKey().equals("wisparam") || entry.getKey().equals(utm_source) || entry.getKey().equals(utm_medium)
                        || entry.getKey().equals(utm_campaign) || entry.getKey().equals(utm_term) || entry.getKey().equals(utm_content)
                        || entry.getKey().equals("wisunregpush"))
                    resp += encodeParam(entry.getKey(), String.valueOf(entry.getValue()));
                else if(entry.getKey().equals("wis_referral"))
                {
                    resp += "&wis_referral_2=" + entry.getValue();
                    resp += "&" + encodeParam("wis_referral", entry.getValue().toString());
                }
                else if(entry.getKey().equals("wis_referral_adjust"))
                {
                    resp += "&wis_referral_adjust2=" + entry.getValue();
                    resp += "&" + encodeParam("wis_referral_adjust", entry.getValue().toString());
                }
                else if((entry.getKey().startsWith("wis_") || entry.getKey().startsWith("app_wis")) &&
                        !entry.getKey().contains("wis_token") && !entry.getKey().contains("wis_vstp")) {
                    // stored as "<value> <expiry in seconds>"; expired entries are removed
                    if(entry.getValue().toString().contains(" ")) {
                        String[] wis_prop_raw = entry.getValue().toString().split(" ");

                        long prop_exp_time = 0;

                        try {
                            prop_exp_time = Long.parseLong(wis_prop_raw[1]);
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        if (prop_exp_time < startTimeSeconds) {
                            wisPrefsEditor.remove(entry.getKey());
                            wisPrefsEditor.commit();
                        } else {
                            resp += encodeParam(entry.getKey(), wis_prop_raw[0]);
                        }
                    }
                }
        } catch (Exception e) {
            e.getMessage();
        }

        return resp;
    }

    public interface Callback2 {

        void fire();
    }
}
