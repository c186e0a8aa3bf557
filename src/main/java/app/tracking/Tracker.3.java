/*
 * Turns queued custom events stored in SharedPreferences into tracking actions. createEvent reads
 * a set of entry keys stored under one event name and loads each entry's JSON body. Entries are
 * then dispatched by key prefix: "ui_sb_" entries fetch an image and hand it to checkShowCriteria,
 * while "add_act_" and "add_lbl_" entries build a "track" URL and pass it to handleEvent or
 * recordEvent. All of this relies on static fields shared across the app, such as prefs,
 * requestQueue, currentActivity and extraParams, which must be assigned before createEvent runs.
 */
package app.tracking;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.ImageView;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.json.JSONObject;

import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.RequestQueue2;
import sdk.mivetra.net.Response2;
import app.tracking.net.image.ImageRequest;

/**
 * Holds the shared tracking state in static fields, so every instance reads and writes the same
 * values.
 */
public class Tracker {
    /**
     * Callback, Listener and EventHandler are no-argument hooks declared at the end of this class;
     * none of them is invoked in createEvent.
     */
    public static Callback callback;
    public static Listener listener;
    public static EventHandler eventHandler;
    public static String domain = "";
    /**
     * Backing store for queued events and for the "wis_lzbid", "wis_c_" and "wis_i_" preference
     * groups; createEvent dereferences it without a null check.
     */
    public static SharedPreferences prefs;
    public static String visitorId = "";
    /**
     * Turns "lto" into seconds: an lto of 5 gives 5 * 60 = 300, which is added to
     * startTimeSeconds.
     */
    public static Integer secondsPerMinute = 60;
    public static String defaultCount = "10";
    /**
     * Evaluated once, when the class is initialized, so it holds that moment in epoch seconds and
     * not the time of each event; it is sent as "r" and used as the base for bTo.
     */
    public static Long startTimeSeconds = new Date().getTime() / 1000L;
    /**
     * Read when an image callback fires, not when the request is queued, so the callbacks see
     * whichever activity is current at that later moment.
     */
    public static Activity currentActivity = null;
    public static String sessionId = "";
    public static String pushToken = "";
    public static String userAgent = "";
    /**
     * Starts as null and has to be assigned before any "add_" entry with a positive _spid is
     * processed, because it is read without a null check.
     */
    public static Map<String,String> extraParams=null;
    /**
     * Has to be assigned before an "ui_sb_" entry is processed, otherwise add throws and the outer
     * catch ends the call.
     */
    public static RequestQueue2 requestQueue = null;




    /**
     * Processes every entry queued under "wiso.custom.events_" + key. Any exception outside the
     * per-entry parse step, for example a non-numeric "lto" reaching Integer.valueOf, is caught at
     * the bottom, only logged, and stops the remaining entries.
     */
    public void createEvent(String key){

        try {
            LogUtil.logDebug(prefs, "create event called. event name : " + key);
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

                    final String shCnt = getJsonString("99999", "shCnt", "99999", postBody);
                    final String uvp = getJsonString("", "uvp", "", postBody);
                    final String zbid = getJsonString("0", "zbid", "0", postBody);
                    final String img = getJsonString("", "img", "", postBody);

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
                            checkShowCriteria(uvp, zbid, shCnt, currentActivity, finalPostBody,prefs,bitmap);
                        }
                    }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response2.ErrorListener() {
                        @Override
                        public void onResponse(RequestError error) {
                            // A failed image load still runs checkShowCriteria, just with a null
                            // bitmap, so the display check happens either way.
                            checkShowCriteria(uvp, zbid, shCnt, currentActivity, finalPostBody,prefs,null);
                        }

                    });
                    requestQueue.add(imageRequest);
                    // Removes the whole queued set for this key after the request is queued. Later
                    // entries still run in this call because they come from the local copy.
                    prefs.edit().remove("wiso.custom.events_"+key).commit();

                }
                if(eventsString.startsWith("add_act_")) {
                    String id = getJsonString("", "id", "", postBody);
                    String lzbid = getJsonString("", "lzbid", "", postBody);

                    String e = getJsonString("PAGEVIEW", "e", "PAGEVIEW", postBody);
                    getJsonString("", "ce", "", postBody);
                    String v = getJsonString("1", "v", "1", postBody);
                    String lv = getJsonString("", "lv", "", postBody);
                    String to = getJsonString("", "to", "0", postBody);
                    String lto= getJsonString("", "lto", "", postBody);
                    String pt = getJsonString("", "pt", "", postBody);
                    String di = getJsonString("", "di", "", postBody);
                    String trid = getJsonString("", "trid", "", postBody);
                    String wmc_type = getJsonString("", "wiscmmtyp", "", postBody);
                    String wmc_delay = getJsonString("", "wiscmmdelay", "", postBody);
                    String wmc_id = getJsonString("", "wiscmmid", "", postBody);
                    String at = getJsonString("", "at", "", postBody);
                    String bvw = getJsonString("", "bvw", "0", postBody);

                    String _spid = getJsonString("","_spid","0",postBody);
                    String _spidf = getJsonString("","_spidf","0",postBody);
                    getJsonString("","_spiid","0",postBody);
                    String n = getJsonString("","n","",postBody);


                    // Absolute deadline in seconds. The int product is widened to long when
                    // startTimeSeconds is added. An empty or non-numeric lto throws here.
                    Long bTo = Integer.valueOf(lto) * secondsPerMinute + startTimeSeconds;
                    // Three preference groups are read by prefix: lzbid values, "wis_c_" counters
                    // and "wis_i_" values.
                    Map<String, String> lzbidPrefs = getPrefixedPreferences("wis_lzbid", prefs);
                    Map<String, String> cPrefs = getPrefixedPreferences("wis_c_", prefs);
                    Map<String, String> iPrefs = getPrefixedPreferences("wis_i_", prefs);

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
                    if ((isNumeric(bvw) && Integer.parseInt(bvw) != 0) || (!isNumeric(bvw) && !bvw.equals("0"))) {
                        postParams.put("wiscfrom", "bulkview");
                    }


                    // _spid defaults to "0", so "_spid" is sent only when the body carries a
                    // positive number. The value of "_spidf" is then used as a key into
                    // extraParams.
                    if (isNumeric(_spid) && Integer.parseInt(_spid) > 0) {
                        postParams.put("_spid", _spid);
                        if (extraParams.get(_spidf) != null) {
                            postParams.put("_spiid", extraParams.get(_spidf));
                        }
                    }

                    if (isNumeric(wmc_type) && Integer.parseInt(wmc_type) > 0)
                        postParams.put("wiscmmtyp", wmc_type);
                    // "wissubstype" is taken from preferences and sent only together with a
                    // positive "wiscmmid", and only when it is stored.
                    if (isNumeric(wmc_id) && Integer.parseInt(wmc_id) > 0) {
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
                    handleEvent(e, di, pt, v, id, to, lv, bTo, url, prefs,currentActivity,postBody);
                    prefs.edit().remove("wiso.custom.events_"+key).commit();

                }
                // The label path builds the same parameters as the action path, except that
                // "_spiid" is read only from extraParams. Changes to one path usually need to be
                // mirrored in the other.
                if(eventsString.startsWith("add_lbl_")) {
                    String id = getJsonString("", "id", "", postBody);
                    String lzbid = getJsonString("", "lzbid", "", postBody);

                    String e = getJsonString("PAGEVIEW", "e", "PAGEVIEW", postBody);
                    getJsonString("", "ce", "", postBody);
                    String v = getJsonString("1", "v", "1", postBody);
                    String lv = getJsonString("", "lv", "", postBody);
                    String to = getJsonString("", "to", "0", postBody);
                    String lto = getJsonString("", "lto", "", postBody);
                    String pt = getJsonString("", "pt", "", postBody);
                    String di = getJsonString("", "di", "", postBody);
                    String wmc_type = getJsonString("", "wiscmmtyp", "", postBody);
                    String wmc_delay = getJsonString("", "wiscmmdelay", "", postBody);
                    String wmc_id = getJsonString("", "wiscmmid", "", postBody);
                    String trid = getJsonString("", "trid", "", postBody);
                    String at = getJsonString("", "at", "", postBody);
                    String bvw = getJsonString("", "bvw", "0", postBody);

                    String _spid = getJsonString("","_spid","0",postBody);
                    String _spidf = getJsonString("","_spidf","0",postBody);

                    String n = getJsonString("","n","",postBody);
                    // Same deadline as in the action path, such as lto "5" giving startTimeSeconds
                    // + 300; a non-numeric lto throws.
                    Long bTo = Integer.valueOf(lto) * secondsPerMinute + startTimeSeconds;
                    Map<String, String> lzbidPrefs = getPrefixedPreferences("wis_lzbid", prefs);
                    Map<String, String> cPrefs = getPrefixedPreferences("wis_c_", prefs);
                    Map<String, String> iPrefs = getPrefixedPreferences("wis_i_", prefs);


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
                    if ((isNumeric(bvw) && Integer.parseInt(bvw) != 0) || (!isNumeric(bvw) && !bvw.equals("0"))) {
                        postParams.put("wiscfrom", "bulkview");
                    }
                    if (isNumeric(_spid) && Integer.parseInt(_spid) > 0) {
                        postParams.put("_spid", _spid);
                        if (extraParams.get(_spidf) != null) {
                            postParams.put("_spiid", extraParams.get(_spidf));
                        }
                    }

                    if (isNumeric(wmc_type) && Integer.parseInt(wmc_type)>0)
                        postParams.put("wiscmmtyp", wmc_type);
                    if (isNumeric(wmc_id) && Integer.parseInt(wmc_id)>0){
                        postParams.put("wiscmmid", wmc_id);
                        if(prefs.getString("wissubstype",null)!=null)
                            postParams.put("wissubstype",prefs.getString("wissubstype",null));
                    }

                    String url = "";
                    if (currentActivity != null)
                        url = buildUrl("track", postParams, currentActivity);
                    // recordEvent takes no activity or JSON body, and "lv" is passed before "to",
                    // the reverse of the handleEvent call.
                    recordEvent(e, di, pt, v, id, lv, to, bTo, prefs,url);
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
            LogUtil.logDebug(prefs, "create event failed. error: " + e.getMessage());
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
