/*
 * Turns event-label JSON into tracking requests and deferred triggers, and turns push payloads
 * into Android notifications, with a few view and bitmap helpers alongside. addLabel reads an
 * event descriptor and builds a "track" URL from stored bid preferences. It then records a
 * PAGEVIEW at once, parks a closure in one of the static callback slots for a later trigger, or
 * saves a CUSTOMEVENT descriptor in preferences. buildNotification resolves configurable payload
 * keys, may save an inbox copy, sends a view-tracking request and posts the notification. All
 * state is static and shared: prefs and prefsEditor are bound by buildNotification, and addLabel
 * reads them and currentActivity.
 */
package app.tracking;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.app.NotificationCompat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import org.json.JSONObject;
import app.tracking.util.PushPayloadUtil;

import sdk.mivetra.net.RequestQueue2;

/**
 * Holds no instance state: every field and method is static, so all callers share the same
 * preferences, activity and callback slots.
 */
public class EventTracker {

    public static String adUnitId = "";
    /**
     * Each callback slot holds only the latest closure addLabel registered for its event type; a
     * later label of the same type replaces it.
     */
    public static ActionCallbackY listener;
    public static ActionCallbackA pageStartAction;
    public static ActionCallbackZ halfScrollListener;
    public static ActionCallbackB scrollListener;
    public static ActionCallbackC bannerCache;
    public static Callback2 callback;
    public static String shakeThreshold = "3";
    public static Integer secondsPerMinute = 60;
    /**
     * Bound to the "wis_defaults" file in buildNotification; addLabel reads from it and writes
     * through prefsEditor, so both must be bound before addLabel runs.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static String connectTimeout = "1440";
    public static SharedPreferences cachePrefs;
    /**
     * Epoch seconds captured once when the class loads, not per call; it is sent as the "r"
     * parameter and is the base for both the label timeout and the inbox timeout.
     */
    public static Long startTimeSeconds = (new Date().getTime() / 1000);
    /**
     * Must be set for addLabel to build its track URL; while it is null the URL stays empty.
     */
    public static Activity currentActivity = null;
    public static String defaultIntervalMinutes = "60";
    public static String bannerTag = "";
    public static String adTag = "";
    /**
     * Looked up by the _spidf value in addLabel when _spid is positive, to fill the _spiid
     * parameter.
     */
    public static Map<String, String> extraParams = null;
    public static int Count = 0;
    public static String defaultLabel = "0";
    public static List<String> adDetailList = new ArrayList<String>();
    
    /**
     * Reads one label descriptor and either records it or arms a trigger for it. Every failure
     * ends in a silent return, so a bad descriptor has no visible effect.
     */
    public static void addLabel(final JSONObject elements) {
        String id = null, lzbid = null, eventName = null, customEvent = null, version = null, lastView = null, timeout = null, lastTimeout = null, pageType = null, deviceId = null, cmmType = null, cmmDelay = null, cmmId = null, trackId = null, atVal = null, bulkView = null, spid = null, spidf = null, name = null;
        Map<String, String> lzbidMap = null, cMap = null, iMap = null;
        final boolean isLzBid;
        try {
            WisUtil.logDebug(prefs,"add_lbl called with : " + elements.toString());

            id = WisTracker.optJsonString("", "id", "", elements);
            lzbid = WisTracker.optJsonString("", "lzbid", "", elements);
            eventName = WisTracker.optJsonString("PAGEVIEW", "e", "PAGEVIEW", elements);
            customEvent = WisTracker.optJsonString("", "ce", "", elements);
            version = WisTracker.optJsonString("1", "v", "1", elements);
            lastView = WisTracker.optJsonString("", "lv", "", elements);
            timeout = WisTracker.optJsonString("", "to", "0", elements);
            lastTimeout = WisTracker.optJsonString("", "lto", "0", elements);
            pageType = WisTracker.optJsonString("", "pt", "", elements);
            deviceId = WisTracker.optJsonString("", "di", "", elements);
            cmmType = WisTracker.optJsonString("", "wiscmmtyp", "", elements);
            cmmDelay = WisTracker.optJsonString("", "wiscmmdelay", "", elements);
            cmmId = WisTracker.optJsonString("", "wiscmmid", "", elements);
            trackId = WisTracker.optJsonString("", "trid", "", elements);
            atVal = WisTracker.optJsonString("", "at", "", elements);
            bulkView = WisTracker.optJsonString("", "bvw", "0", elements);
            spid = WisTracker.optJsonString("", "_spid", "0", elements);
            spidf = WisTracker.optJsonString("", "_spidf", "0", elements);
            name = WisTracker.optJsonString("", "n", "", elements);

            // Three preference groups feed the request: wis_lzbid entries when lzbid is "1",
            // otherwise wis_c_ entries, and wis_i_ entries in every case for vzbid.
            lzbidMap = WisTracker.getPrefixedPreferences("wis_lzbid", prefs);
            cMap = WisTracker.getPrefixedPreferences("wis_c_", prefs);
            iMap = WisTracker.getPrefixedPreferences("wis_i_", prefs);

            isLzBid = lzbid.equals("1");

        } catch (Exception exc) {
            exc.getMessage();
            return;
        }

        String lzbidD = "";
        // Builds a comma-joined list of id:count pairs. In this branch a bare value gets ":1", so
        // values "12" and "34:2" give "12:1,34:2"; a value that already has a colon is kept whole.
        if (isLzBid) {
            try {
                Iterator<Map.Entry<String, String>> iter = lzbidMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();

                    if (entry.getValue().contains(":"))
                        lzbidD += entry.getValue() + ",";
                    else
                        lzbidD += entry.getValue() + ":1,";
                }
            } catch (Exception exc) {
                exc.getMessage();
                return;
            }
        } else {
            try {
                Iterator<Map.Entry<String, String>> iter = cMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    // Here the id comes from the key with its prefix removed and the count from
                    // the value, so key "wis_c_7" with value "3" yields "7:3".
                    String k = entry.getKey().replace("wis_c_", "");
                    if (entry.getValue().contains(":"))
                        lzbidD += entry.getValue() + ",";
                    else
                        lzbidD += k + ":" + entry.getValue() + ",";
                }
            } catch (Exception exc) {
                exc.getMessage();
                return;
            }
        }

        try {
            if (!lzbidD.equals("")) {
                // Drops the trailing comma left by the loop; an empty list stays empty.
                lzbidD = lzbidD.substring(0, lzbidD.length() - 1);
            }
        } catch (Exception exc) {
            exc.getMessage();
            return;
        }

        String vzbid = "";

        try {
            // vzbid is the plain comma-joined values of the wis_i_ entries, with no id:count
            // rewriting.
            Iterator<Map.Entry<String, String>> iter2 = iMap.entrySet().iterator();
            while (iter2.hasNext()) {
                Map.Entry<String, String> entry2 = iter2.next();
                vzbid += entry2.getValue() + ",";
            }

            if (!vzbid.equals("")) {
                vzbid = vzbid.substring(0, vzbid.length() - 1);
            }

            // track params
            Map<String, String> trackParams = new HashMap<String, String>();
            trackParams.put("vzbid", vzbid);
            trackParams.put("a", "a");
            trackParams.put("at", atVal);
            trackParams.put("aid", id);
            trackParams.put("di", deviceId);
            trackParams.put("trid", trackId);
            // "r" carries the class-load time, so every request from the same process sends the
            // same value.
            trackParams.put("r", startTimeSeconds.toString());
            trackParams.put("zbid", lzbidD);
            trackParams.put("wiscmmdelay", cmmDelay);
            trackParams.put("aname", name);

            // Any nonzero numeric bvw marks the request as coming from a bulk view; a non-numeric
            // value other than "0" counts as well.
            if (WisTracker.isNumeric(bulkView)) {
                if (Integer.parseInt(bulkView) != 0)
                    trackParams.put("wiscfrom", "bulkview");
            } else if (!bulkView.equals("0")) {
                trackParams.put("wiscfrom", "bulkview");
            }

            // _spid is sent only when positive, and _spiid only when extraParams has an entry
            // under the _spidf value.
            if (WisTracker.isNumeric(spid)) {
                if (Integer.parseInt(spid) > 0) {
                    trackParams.put("_spid", spid);
                    if (extraParams.get(spidf) != null)
                        trackParams.put("_spiid", extraParams.get(spidf));
                }
            }

            if (WisTracker.isNumeric(cmmType)) {
                if (Integer.parseInt(cmmType) > 0)
                    trackParams.put("wiscmmtyp", cmmType);
            }

            // wissubstype is added only with a positive wiscmmid and only when it is stored in
            // preferences.
            if (WisTracker.isNumeric(cmmId)) {
                if (Integer.parseInt(cmmId) > 0) {
                    trackParams.put("wiscmmid", cmmId);
                    if (prefs.getString("wissubstype", null) != null)
                        trackParams.put("wissubstype", prefs.getString("wissubstype", null));
                }
            }

            // build track url
            String url = "";
            // Without a current activity the URL stays empty, yet events are still recorded or
            // armed with that empty URL.
            if (currentActivity != null) {
                url = Tracker.buildUrl("track", trackParams, currentActivity);
            }

            // Final copies let the anonymous callbacks below capture the values as they are at
            // registration time.
            final String cUrl = url;
            final String eName = eventName;
            final String pt = pageType;
            final String dId = deviceId;
            final String v = version;
            final String aid = id;
            final String lv = lastView;
            final String to = timeout;

            // lto must be an integer string, a missing one counting as 0; any other value throws
            // here, and the outer catch ends the call before anything is recorded or armed. The
            // timeout counts minutes from class load: with lto 30 and a start time of 1000,
            // lastTimeoutSec is 1000 + 30 * 60 = 2800.
            int lto = Integer.valueOf(lastTimeout);
            final long lastTimeoutSec = startTimeSeconds + lto * secondsPerMinute;

            // Scroll-driven events need their view triggers installed on the current activity
            // before their callbacks can be reached.
            if (eName.equals("PAGEEND") || eName.equals("SCROLLSTART") || eName.equals("PAGEDOWNUP") || eName.equals("PAGEHALF") || eName.equals("PAGESTART")) {
                Tracker.setupScrollTriggers(currentActivity);
            }

            // Page views are recorded now; the other events are recorded when their trigger fires
            if (eName.equals("PAGEVIEW")) {
                InboxTracker.recordEvent(eName, dId, pt, v, aid, lv, to, lastTimeoutSec, prefs, cUrl);
            } else if (eName.equals("PAGEEND")) {

                // Each deferred event stores a closure in its own static slot, overwriting any
                // earlier one; the closure makes the same recordEvent call that a PAGEVIEW makes
                // immediately.
                listener = new ActionCallbackY() {
                    @Override
                    public void fire() {
                        InboxTracker.recordEvent(eName, dId, pt, v, aid, lv, to, lastTimeoutSec, prefs, cUrl);
                    }
                };

            } else if (eName.equals("SCROLLSTART")) {

                scrollListener = new ActionCallbackB() {
                    @Override
                    public void fire() {
                        InboxTracker.recordEvent(eName, dId, pt, v, aid, lv, to, lastTimeoutSec, prefs, cUrl);
                    }
                };

            } else if (eName.equals("PAGEDOWNUP")) {

                callback = new Callback2() {
                    @Override
                    public void fire() {
                        InboxTracker.recordEvent(eName, dId, pt, v, aid, lv, to, lastTimeoutSec, prefs, cUrl);
                    }
                };

            } else if (eName.equals("SHAKE")) {
                // A shake label also sets adUnitId to "SHAKE" before arming bannerCache.
                adUnitId = "SHAKE";

                bannerCache = new ActionCallbackC() {
                    @Override
                    public void fire() {
                        InboxTracker.recordEvent(eName, dId, pt, v, aid, lv, to, lastTimeoutSec, prefs, cUrl);
                    }
                };

            } else if (eName.equals("PAGEHALF")) {

                halfScrollListener = new ActionCallbackZ() {
                    @Override
                    public void fire() {
                        InboxTracker.recordEvent(eName, dId, pt, v, aid, lv, to, lastTimeoutSec, prefs, cUrl);
                    }
                };

            } else if (eName.equals("PAGESTART")) {

                pageStartAction = new ActionCallbackA() {
                    @Override
                    public void fire() {
                        InboxTracker.recordEvent(eName, dId, pt, v, aid, lv, to, lastTimeoutSec, prefs, cUrl);
                    }
                };

            } else if (eName.equals("CUSTOMEVENT")) {
                // Only custom events with the "wiso.custom" prefix are stored. The last
                // dot-separated segment selects the set, so "wiso.custom.buy" is filed under
                // "wiso.custom.events_buy".
                if(customEvent.startsWith("wiso.custom")){
                    String[] list = customEvent.split(Pattern.quote("."));
                    Set<String> eventkey = new LinkedHashSet<String>();
                    int a = list.length;
                    if (prefs.getStringSet("wiso.custom.events_"+list[a-1], new LinkedHashSet<String>()) != null)
                        eventkey = new LinkedHashSet<String>(prefs.getStringSet("wiso.custom.events_"+list[a-1], new LinkedHashSet<String>()));
                    // The new entry's index is the current set size: with two entries already
                    // stored, label id 9 becomes "add_lbl_2_9", and the full descriptor JSON is
                    // saved under that key. commit() writes synchronously before the method
                    // returns.
                    int eventKey = eventkey.size() ;
                    eventkey.add("add_lbl_"+eventKey+"_"+aid);
                    prefsEditor.putString("add_lbl_"+eventKey+"_"+aid, elements.toString());
                    prefsEditor.putStringSet("wiso.custom.events_"+list[a-1], eventkey);
                    prefsEditor.commit();
                }

            }
        } catch (Exception exc) {
            exc.getMessage();
        }
    }

    /**
     * Six separate single-method types, one per static slot: ActionCallbackY for PAGEEND,
     * ActionCallbackB for SCROLLSTART, Callback2 for PAGEDOWNUP, ActionCallbackC for SHAKE,
     * ActionCallbackZ for PAGEHALF and ActionCallbackA for PAGESTART.
     */
    public interface ActionCallbackY {
        void fire();
    }

    public interface ActionCallbackZ {
        void fire();
    }

    public interface ActionCallbackA {
        void fire();
    }

    public interface ActionCallbackB {
        void fire();
    }

    public interface ActionCallbackC {
        void fire();
    }

    public interface Callback2 {
        void fire();
    }

    /**
     * Depth-first search for a scroll container below view. Each child's subtree is searched
     * before the child itself is tested, so a deeper container in an earlier branch wins over its
     * ancestor, and view itself is never tested. Returns null when none is found or when traversal
     * throws.
     */
    public static View findScrollContainer(View view, String indent, ArrayList<String> visited) {
        View scrollView = null;

        try {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;

                for (int i = 0; i < vg.getChildCount(); i++) {
                    scrollView = findScrollContainer(vg.getChildAt(i), indent + " ", visited);

                    if (scrollView != null) {
                        return scrollView;
                    }

                    if (vg.getChildAt(i).isScrollContainer())
                        return vg.getChildAt(i);
                }
            }
        } catch (Exception exc) {
            exc.getMessage();
        }

        return scrollView;
    }

    /**
     * Uses the same depth-first order as findScrollContainer, but a child matches when its
     * toString() text contains both className and searchStr.
     */
    public static ViewGroup findViewGroupContaining(View view, String indent, ArrayList<String> visited, String searchStr, String className) {
        ViewGroup output = null;

        try {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;

                for (int i = 0; i < vg.getChildCount(); i++) {
                    output = findViewGroupContaining(vg.getChildAt(i), indent + " ", visited, searchStr, className);

                    if (output != null) {
                        return output;
                    }

                    if (vg.getChildAt(i).toString().contains(className) && vg.getChildAt(i).toString().contains(searchStr))
                        return (ViewGroup) vg.getChildAt(i);
                }
            }
        } catch (Exception exc) {
            exc.getMessage();
        }

        return output;
    }

    /**
     * Posts a notification for one push payload map. The caller's map is changed: inbox fields are
     * added to it before it is copied into the intent extras.
     */
    public static void buildNotification(Map<String, String> payloadData, Context context) {
        try {
            int requestCode = 0;

            // The request queue (the one Tracker keeps for the whole SDK) is created once and then
            // reused. Preferences are bound again to "wis_defaults" on every call, which also sets the shared state that addLabel reads.
            if (Tracker.requestQueue == null) {
                Tracker.requestQueue = PushPayloadUtil.newRequestQueue(context);
            }
            prefs = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            WisUtil.logDebug(prefs,"buildnotification called.");
            String ttl = payloadData.get("wisibxttl");
            // A numeric "p" overrides IMPORTANCE_HIGH, and the same integer serves as the builder
            // priority and as the channel importance.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            if (payloadData.get("p") != null) {
                if (WisTracker.isNumeric(payloadData.get("p"))) {
                    importance = Integer.parseInt(payloadData.get("p"));
                }
            }

            // check default key set
            String titleKey = "t";
            String bodyKey = "b";
            String imageKey = "m";
            String iconKey = "i";
            String soundKey = "s";
            String vibrateKey = "v";
            String linkKey = "l";

            // Each payload key name can be overridden by a stored preference, so a stored "_title"
            // of "headline" makes the title come from payload key "headline".
            if (prefs.getString("_title", null) != null)
                titleKey = prefs.getString("_title", null);

            if (prefs.getString("_body", null) != null)
                bodyKey = prefs.getString("_body", null);

            if (prefs.getString("_image", null) != null)
                imageKey = prefs.getString("_image", null);

            if (prefs.getString("_icon", null) != null)
                iconKey = prefs.getString("_icon", null);

            if (prefs.getString("_sound", null) != null)
                soundKey = prefs.getString("_sound", null);

            if (prefs.getString("_vibrate", null) != null)
                vibrateKey = prefs.getString("_vibrate", null);

            if (prefs.getString("_link", null) != null)
                linkKey = prefs.getString("_link", null);

            String title = "", body = "", image = "", link = "", cat = "";
            String icon = "", sound = "", vibrate = "";

            JSONObject elements = new JSONObject(payloadData);

            // A key containing "|" is resolved through getJsonValue against the payload as JSON;
            // otherwise it is a direct map lookup, and a missing key leaves the field empty.
            if (titleKey.contains("|"))
                title = Tracker.getJsonValue(elements, titleKey);
            else if (payloadData.get(titleKey) != null)
                title = payloadData.get(titleKey);


            if (bodyKey.contains("|"))
                body = Tracker.getJsonValue(elements, bodyKey);
            else if (payloadData.get(bodyKey) != null)
                body = payloadData.get(bodyKey);


            if (linkKey.contains("|")) {
                link = Tracker.getJsonValue(elements, linkKey);

            } else if (payloadData.get(linkKey) != null)
                link = payloadData.get(linkKey);

            if (imageKey.contains("|"))
                image = Tracker.getJsonValue(elements, imageKey);
            else if (payloadData.get(imageKey) != null)
                image = payloadData.get(imageKey);


            if (iconKey.contains("|"))
                icon = Tracker.getJsonValue(elements, iconKey);
            else if (payloadData.get(iconKey) != null)
                icon = payloadData.get(iconKey);

            if (soundKey.contains("|"))
                sound = Tracker.getJsonValue(elements, soundKey);
            else if (payloadData.get(soundKey) != null)
                sound = payloadData.get(soundKey);

            if (vibrateKey.contains("|"))
                vibrate = Tracker.getJsonValue(elements, vibrateKey);
            else if (payloadData.get(vibrateKey) != null)
                vibrate = payloadData.get(vibrateKey);

            // A payload with neither title nor body produces nothing: no inbox entry, no tracking
            // request and no notification.
            if (title.equals("") && body.equals("")) {
                WisUtil.logDebug(prefs,"buildnotification title & body null. return.");
                return;
            }

            if (WisTracker.isInboxEnabled(context)) {
                // The inbox copy needs a non-empty wisibxttl in minutes; with ttl 120 the timeout
                // is startTimeSeconds + 7200. A non-numeric ttl throws and aborts the whole
                // notification through the outer catch.
                if (ttl != null && !ttl.equals("")) {
                    payloadData.put("wisibxchannel", "push");
                    final long timeOutSec = startTimeSeconds + (Integer.parseInt(ttl) * 60);
                    payloadData.put("wisibxdate", "" + startTimeSeconds);
                    payloadData.put("wisibxtimeout", "" + timeOutSec);
                    payloadData.put("wisibxcap", title);
                    payloadData.put("wisibxbody", body);
                    payloadData.put("wisibxu", link);
                    payloadData.put("wisibximg", image);
                    // wisibxr defaults to "2", and campaign_label "api" switches the inbox channel
                    // to push_api.
                    if (payloadData.get("wisibxr") == null)
                        payloadData.put("wisibxr", "2");
                    if (payloadData.get("campaign_label") != null) {
                        if (payloadData.get("campaign_label").equals("api"))
                            payloadData.put("wisibxchannel", "push_api");
                    }

                    // When buildInboxPayload returns an empty string, nothing is saved.
                    String ttt = new JSONObject(payloadData).toString();
                    if (!ttt.isEmpty()) {
                        WisTracker.saveInboxMessage(context, ttt);
                    }
                }
            }
            Bundle bundle = new Bundle();
            // Every payload entry, including the inbox fields added above, becomes a string extra.
            for (Map.Entry<String, String> actualString : payloadData.entrySet()) {
                bundle.putString(actualString.getKey(), actualString.getValue());
            }

            // track params
            Map<String, String> trackParams = new HashMap<String, String>();

            if (payloadData.get("zbidn") != null)
                bundle.putString("zbidn", payloadData.get("zbidn"));

            if (payloadData.get("zbidcn") != null)
                bundle.putString("zbidcn", payloadData.get("zbidcn"));

            if (payloadData.get("zbidclid") != null)
                bundle.putString("zbidclid", payloadData.get("zbidclid"));

            if (payloadData.get("zbidcln") != null)
                bundle.putString("zbidcln", payloadData.get("zbidcln"));

            if (payloadData.get("zbidapp") != null)
                bundle.putString("zbidapp", payloadData.get("zbidapp"));

            if (payloadData.get("zbidappn") != null)
                bundle.putString("zbidappn", payloadData.get("zbidappn"));

            if (prefs.getString("_s", null) != null) {
                trackParams.put("s", prefs.getString("_s", null).toString());
            }

            trackParams.put("a", "v");

            // The intent is built even when link is empty.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

            PendingIntent contentIntent = null;

            // The extras are attached to the intent only inside this branch, so without zbid the
            // tap intent carries none. The view-tracking request (a=v, wiscfrom=pushview) is also
            // sent only here, and only when buildUrl returns a non-empty URL.
            if (payloadData.get("zbid") != null) {
                WisUtil.logDebug(prefs,"buildnotification zbid not null");
                bundle.putString("zbid", payloadData.get("zbid"));
                intent.putExtras(bundle);
                trackParams.put("zbid", payloadData.get("zbid"));
                trackParams.put("wiscfrom", "pushview");
                if (payloadData.get("wisxid") != null) {
                    trackParams.put("wis_subscription_id", payloadData.get("wisxid"));
                }

                String url = Tracker.buildUrl("track", trackParams, context);

                if (!url.equals("")) {
                    InboxTracker.sendRequest(url);
                }

            } else {
                WisUtil.logDebug(prefs,"buildnotification zbid null");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every notification uses request code 0 with FLAG_ONE_SHOT.
            contentIntent = PendingIntent.getActivity(context.getApplicationContext(), requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
            String channelId = "";

            // Sound "1" maps to channel "default", any other non-empty value becomes the channel
            // id itself, and an empty value leaves the id empty.
            if (!sound.equals("") && sound.equals("1"))
                channelId = "default";
            else if (!sound.equals("") && !sound.equals("1"))
                channelId = sound;

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder nb = new NotificationCompat.Builder(context.getApplicationContext(), channelId)
                    .setSmallIcon(Tracker.getNotificationIcon(context))
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setChannelId(channelId)
                    .setPriority(importance);
            String bgColor = "";
            if (payloadData.get("bgcolor") != null) {
                bgColor = payloadData.get("bgcolor");
                try {
                    nb.setColor(Color.parseColor(bgColor));
                } catch (Exception exc) {
                    exc.getMessage();
                }
            }

            // "1" puts the default notification sound on the builder and clears soundUri so the
            // channel gets none. Any other value except "0" is looked up as a raw resource by
            // name, giving an android.resource URI, or null when no resource is found. An empty
            // value or "0" makes the notification silent.
            if (!sound.equals("") && sound.equals("1")) {
                nb = nb.setSound(soundUri);
                soundUri = null;
            } else if (!sound.equals("") && !sound.equals("1") && !sound.equals("0")) {
                int resourceId = context.getResources()
                        .getIdentifier(sound, "raw", context.getPackageName());
                if (resourceId != 0) {
                    soundUri = Uri.parse("android.resource://"
                            + context.getPackageName() + "/" + resourceId);
                    nb = nb.setSound(soundUri);
                } else {
                    soundUri = null;
                }
            } else {
                nb.setSound(null);
                soundUri = null;
            }

            // Only "1" or "Y" turns on vibration, with a 100 ms pattern.
            if (!vibrate.equals("") && (vibrate.equals("1") || vibrate.equals("Y"))) {
                nb = nb.setVibrate(new long[]{100, 100, 100});
            }


            NotificationManager n = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android O and later every existing channel of the app is deleted and one channel
            // is created with this payload's id and importance, so channel settings follow the
            // latest payload. Only a custom raw sound is set on the channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                List<NotificationChannel> channels;
                channels = n.getNotificationChannels();

                for (int i = 0; i < channels.size(); ++i) {
                    n.deleteNotificationChannel(channels.get(i).getId());
                }

                NotificationChannel notificationChannel = new NotificationChannel(channelId, "notification", importance);

                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();

                if (!sound.equals("") && !sound.equals("1") && !sound.equals("0"))
                    notificationChannel.setSound(soundUri, attributes);

                n.createNotificationChannel(notificationChannel);
            }

            // A protocol-relative image gets "https:" in front. A path starting with "/" gets
            // "https:" plus the stored _default_cdn_domain, inserted as stored, and stays relative
            // when no domain is stored.
            if (image.startsWith("//"))
                image = "https:" + image;
            else if (image.startsWith("/")) {
                if (prefs.getString("_default_cdn_domain", null) != null)
                    image = "https:" + prefs.getString("_default_cdn_domain", null) + image;
            }

            if (payloadData.get("cat") != null) {
                cat = payloadData.get("cat");
            }

            // With no image the text style is used. An http image with cat "banner" gets the
            // banner layout, and any other image, including one left relative, goes to
            // showImageNotification.
            if (image.equals("")) {
                WisUtil.logDebug(prefs,"buildnotification createBigtextNotification");
                WisTracker.showImageNotification(n, nb, title, body, "", context);
            } else if (image.startsWith("http") && !cat.equals("banner")) {
                WisUtil.logDebug(prefs,"buildnotification createBigPictureNotification");
                WisTracker.showImageNotification(n, nb, title, body, image, context);
            } else if (image.startsWith("http") && cat.equals("banner")) {
                WisUtil.logDebug(prefs,"buildnotification createBannerNotification");
                WisTracker.showBannerNotification(n, nb, context, title, image, channelId, bgColor);
            } else {
                WisUtil.logDebug(prefs,"buildnotification default createBigPictureNotification");
                WisTracker.showImageNotification(n, nb, title, body, image, context);
            }

            // A non-empty wisqid is passed to sendMessage after the notification is shown.
            if (payloadData.get("wisqid") != null) {
                if (!payloadData.get("wisqid").equals("")) {
                    Tracker.sendMessage(context, payloadData.get("wisqid"));
                }
            }

        } catch (Exception exc) {
            exc.getMessage();
            WisUtil.logDebug(prefs,"buildnotification failed. error : " + exc.getMessage());
        }
    }

    /**
     * densityDpi * 0.00625 equals densityDpi / 160, so 480 dpi gives 3.0; any failure returns 1.
     */
    public static float getDensity(Activity a) {
        float density = 1;

        try {
            DisplayMetrics metrics = a.getResources().getDisplayMetrics();
            density = metrics.densityDpi * 0.00625f;
        } catch (Exception exc) {
            exc.getMessage();
        }

        return density;
    }

    /**
     * Rounds the corners of bitmap with radius pixels. A black rounded rectangle is drawn as a
     * mask on a transparent ARGB_8888 bitmap of the same size. SRC_IN then keeps the source only
     * where the mask is opaque, which leaves the corners transparent.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, float pixels) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        final Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);

        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#000000"));
        final Rect rect = new Rect(0, 0, width, height);
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Uppercases the first letter at the start or after any whitespace. A non-letter does not use
     * up the pending capitalization, so "1st place" becomes "1St Place". Null or empty input is
     * returned as it is.
     */
    public static String capitalizeWords(String word) {
        if (TextUtils.isEmpty(word)) return word;

        char[] arr = word.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }


}
