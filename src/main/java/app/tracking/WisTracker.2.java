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
package app.tracking;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.app.NotificationManagerCompat;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

import common.text.util.helpers.TextCombiner;

public class WisTracker {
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
    public static String defaultTimeout = "1440";
    public static String defaultInterval = "60";
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    /**
     * handleAddAct multiplies lto by this, so lto is read as minutes: lto "10" gives 600 seconds
     * past loadTimeSeconds.
     */
    public static Integer timeMultiplier = 60;
    /**
     * Seconds since the epoch, taken once when the class loads; it is sent as "r" and stamped on
     * every saved setting, so all values written in one process share the same stamp.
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
                    // The raw detail length is compared with the query built so far, and the loop
                    // stops at the first detail that does not fit, so later shorter ones are never
                    // tried: with the query at 12990 characters, a 20-character detail gives 13010
                    // > 13000 and the query is returned as it stands.
                    if (query.length() + detail.length() > maxQueryLength) {
                        return query;
                    }
                    query = query + "&adetail[]=" + URLEncoder.encode(detail, "UTF-8");
                }
                return query;
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return query;
    }

    /**
     * Writes the value as "v loadTimeSeconds" under key n, or under "wis_" + n when dup is true; n
     * "a", v "x" with dup true stores "x <loadTimeSeconds>" at "wis_a". Requires preferences to be
     * non-null.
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
            e.putString(duplicate + n, v + " " + loadTimeSeconds);
            e.commit();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Follows the same steps as saveSetting and writes the same key and value format.
     */
    public static void persistSetting(JSONObject event) {
        try {
            String duplicate = "";
            SharedPreferences.Editor e = preferences.edit();
            String n = optJsonString("", "n", "", event);
            String v = optJsonString("", "v", "", event);
            String t = optJsonString("", "t", "", event);
            try {
                if (event.getString("dup") != null) {
                    if (event.getBoolean("dup") == true) {
                        duplicate = "wis_";
                    }
                }
            } catch (JSONException ignored) {
            }
            if (t.contains("wiso._cstto")) {
                int l = Integer.parseInt(t.substring(0, t.indexOf("+")));
                t = String.valueOf(l + Integer.parseInt(defaultTimeout));
            }
            e.putString(duplicate + n, v + " " + loadTimeSeconds);
            e.commit();
        } catch (Exception ex) {
            ex.getMessage();
        }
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
                updateZone(idSt, "1", zoneTime, TextCombiner.combine("AC", trid), prefs);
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
                updateZone(p, op, zoneTime, TextCombiner.combine("AC", trid), prefs);
            }
        }
        for (Map.Entry<String, String> entry : i.entrySet()) {
            idSt = entry.getValue();
            if (entry.getValue().contains(":")) {
                idSt = entry.getValue().substring(0, entry.getValue().indexOf(":"));
            }
            updateZone(idSt, "1", zoneTime, TextCombiner.combine("AI", trid), prefs);
        }
    }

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
                url = buildUrl("track", params, currentActivity);
            final String trackUrl = url;

            // An lto that does not parse as an integer, including "", throws here, so the catch
            // drops the action and no callback is registered.
            long time = Integer.valueOf(lto) * timeMultiplier + loadTimeSeconds;

            // Scroll triggers are set up before the callback is stored; SHAKE does not set them
            // up.
            if(event.equals("PAGEEND") || event.equals("SCROLLSTART") || event.equals("PAGEDOWNUP") || event.equals("PAGEHALF") || event.equals("PAGESTART")){
                setupScrollTriggers( currentActivity );
            }

            // Deferred events keep a callback that is fired later by the scroll or shake triggers
            if(event.equals("PAGEVIEW")){
                handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
            }
            else if(event.equals("PAGEEND")){
                // The callbacks read currentActivity and preferences when they fire, since those
                // are static fields, while the action values are those of this call.
                pageEndCallback = new ActionCallbackY() {
                    @Override
                    public void fire() {
                        handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("SCROLLSTART")){
                scrollStartCallback = new ActionCallbackB() {
                    @Override
                    public void fire() {
                        handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("PAGEDOWNUP")){
                pageDownUpCallback = new AdTracker() {
                    @Override
                    public void fire() {
                        handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("SHAKE")){
                activeGesture = "SHAKE";
                shakeCallback = new ActionCallbackC() {
                    @Override
                    public void fire() {
                        handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("PAGEHALF")){
                pageHalfCallback = new ActionCallbackZ() {
                    @Override
                    public void fire() {
                        handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("PAGESTART")){
                pageStartCallback = new ActionCallbackA(){
                    @Override
                    public void fire() {
                        handleEvent(event,trid,pt,version,when,to,lastIdNotRequired,time,trackUrl,preferences,currentActivity,json_i);
                    }
                };
            }
            else if(event.equals("CUSTOMEVENT") && ce.startsWith("wiso.custom") ){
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
}
