/*
 * Records page views and visits for an Android app and registers the device for push messages,
 * keeping its counters and settings in shared preferences. execute is the single entry point: it
 * clears banner views left on the activity, copies options from the caller's map into static
 * fields and preferences, updates the visit and page-view counters, and sends a page-view request.
 * When a push token is due, it is fetched from Google Play services or Huawei Mobile Services, and
 * the push request is sent from the token callback. All state is static, so every Tracker instance
 * shares the same preferences, editor, request queue and options.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;

import sdk.mivetra.net.Request;
import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.RequestQueue2;
import app.tracking.util.PushPayloadUtil;
import sdk.mivetra.net.Response2;
import sdk.mivetra.net.RetryPolicy;

/**
 * Holds only static state, so a later execute overwrites the options and counters of an earlier
 * one, and the token callbacks use whatever prefs and prefsEditor the latest execute loaded.
 */
public class Tracker {
    public static Listener listener;
    public static CompletionListener completionListener;
    /**
     * Kept as a string and replaced by the caller's _cstto value when one is given.
     */
    public static String connectTimeout = "1440";
    /**
     * Replaced by the caller's _csttoi value when one is given.
     */
    public static String defaultIntervalMinutes = "60";
    public static SharedPreferences prefs;
    public static SharedPreferences cachePrefs;
    public static SharedPreferences.Editor prefsEditor;
    /**
     * execute appends a trailing slash if it is missing.
     */
    public static String baseUrl = "//tracker.example/";
    public static String accountId = "";
    /**
     * Sent with every execute as the sscookie entry of the caller's map.
     */
    public static String appStatus = "0";
    /**
     * Converts the visit timeout in bannerTag from minutes to seconds.
     */
    public static Integer secondsPerMinute = 60;
    public static String defaultCount = "10";
    public static String bottomMargin = "0";
    public static String defaultTimeout = "10";
    public static String shakeThreshold = "3";
    /**
     * Epoch seconds, reset at the start of each execute and used as "now" for every visit
     * timestamp written in that call.
     */
    public static Long startTimeSeconds = new Date().getTime() / 1000L;
    public static Activity currentActivity = null;
    public static String defaultRunFunction = "";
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
    public static Map<String, String> extraParams = null;
    /**
     * Reset to false on every execute.
     */
    public static boolean busy = false;
    public static int attemptCount = 0;
    /**
     * Passed as the first argument of the page-view request's RetryPolicy.
     */
    public static int requestPriority = 0;
    /**
     * Created on the first execute that reaches that step and reused afterwards.
     */
    public static RequestQueue2 requestQueue = null;
    public static String defaultLabel = "0";
    public static String lastGroupName = "";
    /**
     * At each execute its entries move into adDetailList and it is emptied.
     */
    public static List<String> pendingList = new ArrayList<>();
    public static List<String> adDetailList = new ArrayList<>();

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

        TrackerUtil.logDebug(prefs,"execute called");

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
                        TrackerUtil.logDebug(prefs, "inline banner removed from parent");
                    }
                } catch (Exception e) {
                    TrackerUtil.logDebug(prefs,"inline banner not found");
                }

            }else{
                TrackerUtil.logDebug(prefs,"context type is not activity");
                return this;
            }

        try{

            // Removes an existing popup so this pass starts with none on screen; failures are only
            // logged.
            if(currentActivity.findViewById(ResourceIds.wispop)!=null)
            {
                View view = currentActivity.findViewById(ResourceIds.wispop);
                ((ViewGroup)view.getParent()).removeView(view);
                TrackerUtil.logDebug(prefs,"popup banner removed from parent");
            }


        }catch(Exception e){

            TrackerUtil.logDebug(prefs,"popup banner not found");

        }

        try{
            // The web layer is removed the same way, with failures only logged.
            if(currentActivity.findViewById(ResourceIds.wisweblayer)!=null)
            {
                View view = currentActivity.findViewById(ResourceIds.wisweblayer);
                ((ViewGroup)view.getParent()).removeView(view);
                TrackerUtil.logDebug(prefs,"webview banner removed from parent");
            }
        }catch(Exception e){

            TrackerUtil.logDebug(prefs,"webview banner not found");

        }

        if (requestQueue == null) {
            requestQueue = PushPayloadUtil.newRequestQueue(context);
        }

        // Keeps a reference to the caller's map, not a copy, so the s and sscookie entries added
        // later are visible through extraParams too.
        extraParams = _data;

        TrackerUtil.logDebug(prefs,"execute called with map : " + TrackerUtil.mapToString(extraParams));


        cleanUpCustomEvents();

        if(isInboxEnabled(currentActivity)) {
            TrackerUtil.logDebug(prefs,"appinbox enable. checking messages..");
            MessageInbox.removeExpiredMessages(currentActivity);
        }
        // This editor is shared with the token callbacks, which write through it after execute has
        // returned.
        prefsEditor = prefs.edit();

            //region setup params
            if (!isNumeric(accountId)) {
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
        if(isNotificationEnabled(context) && isPushEnabled(context) && prefs.getString("wissubstype", "0").equals("0"))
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
            if (_data.get("_vto") != null && isNumeric(_data.get("_vto").toString()))
                bannerTag = _data.get("_vto").toString();
            else {
                bannerTag = "30";
            }

            if (_data.get("_req_to") != null && isNumeric(_data.get("_req_to").toString()))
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
            if (prefs.getString("vt", null) != null && isNumeric(prefs.getString("vt", null).toString()))
                visitStartTime = Long.parseLong(prefs.getString("vt", null).toString());


            // Snapshot taken before the edits below, used to find the visitcount_ keys to delete.
            Map<String, ?> allValues = prefs.getAll();

            // a new visit starts once the visit timeout has passed since the stored visit time
            long EPOCH_timeout_value = (isNumeric(bannerTag)) ? ((Long.parseLong(bannerTag) * secondsPerMinute)) : 1800L;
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
            if (isNotificationEnabled(currentActivity) && isPushEnabled(currentActivity)
                    && (temp == 1 || (_data.get("cuid") != null && !_data.get("cuid").equals(prefs.getString("_cuid", null))))) {
                TrackerUtil.logDebug(prefs,"system push/wis push enable. new visit started or member id changed");
                String requestUrl =null;
                // With no stored token, _token_state is set to "false", so the fetch step below
                // asks for one.
                if (prefs.getString("wis_token", null) != null) {
                    requestUrl = buildUrl("push", _data,context);
                    if (!requestUrl.equals("") && !prefs.getString("wissubstype", "0").equals("0"))
                        sendRequest(requestUrl);
                    else
                        TrackerUtil.logDebug(prefs,"substype not set or push request null");

                }else{
                    TrackerUtil.logDebug(prefs,"token not set yet.");
                    prefsEditor.putString("_token_state","false");
                    prefsEditor.commit();
                }
            }else{
                TrackerUtil.logDebug(prefs,"wis push/system push disable.");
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
            if(isNotificationEnabled(currentActivity) && isPushEnabled(currentActivity) && prefs.getString("_token_state", null) != null){
                if(prefs.getString("_token_state", null).equals("false")) {
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(currentActivity) ==  ConnectionResult.SUCCESS)
                    {
                        prefsEditor.putString("wissubstype", "4");
                        prefsEditor.commit();
                        fetchFirebaseToken(currentActivity, _data);
                    }else{
                        if(isNotificationEnabled(currentActivity) && isPushEnabled(currentActivity)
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

            replaceUmlauts(pageName);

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
                        TrackerUtil.logDebug(prefs, "pageview request failed. error : " + error.getMessage());
                    }
                },currentActivity);

                request.setTag("Mivetra");
                // The retry policy takes requestPriority, derived from _req_to, together with 1
                // and 1.0f.
                request.setRetryPolicy(new RetryPolicy(requestPriority,1,1.0f));
                requestQueue.add(request);

                TrackerUtil.logDebug(prefs, "pageview request : " + requestUrl);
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
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    if (task.isSuccessful()) {
                        String token = task.getResult().getToken();
                        prefsEditor.putString("wis_token", token);
                        prefsEditor.putString("wissubstype", "4");
                        prefsEditor.commit();
                        if (prefs.getString("_enable_push", null) != null
                                && prefs.getString("_enable_push", null).equals("1")) {
                            String requestUrl = buildUrl("push", params, context);
                            if (!requestUrl.equals("") && !prefs.getString("wissubstype", "0").equals("0")) {
                                sendRequest(requestUrl);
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
                                sendRequest(requestUrl);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // A failed token request is only logged; _token_state is not changed here.
                    TrackerUtil.logDebug(prefs, "getHuaweiToken failed, " + ex.getMessage());
                }
            }
        }.start();
    }
}
