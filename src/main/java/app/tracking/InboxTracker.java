/*
 * Decides whether inbox messages are shown, and records their clicks and events. Counters and
 * block markers live in SharedPreferences as strings with space-separated parts. checkShowCriteria
 * tests the removal flags, the stored view counts and the once-per-page group rule, then schedules
 * the message image through WisTracker. handleClick stores a click with a block end time and then
 * runs the configured click function. handleEvent and recordEvent count impressions against a
 * threshold within a time window and send a tracking URL through sendRequest. The static prefs,
 * prefsEditor and ContextOfApplication are read without null checks, so they need values first;
 * every method swallows its own exceptions.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import androidx.annotation.Nullable;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.mivetra.net.Request;
import sdk.mivetra.net.RequestError;
import sdk.mivetra.net.Response2;
import sdk.mivetra.net.RequestQueue2;
import sdk.mivetra.net.RetryPolicy;
import app.tracking.net.image.StringRequest2;

public class InboxTracker {

    public static WisTracker.ActionCallbackY listener;
    // "clcend" verilmediğinde kullanılan tıklama engelleme süresi (dakika)
    public static String defaultClickBlockMinutes = "1440";
    /**
     * The removal-flag lookups and debug logging use this static store, while the counters use the
     * prefs parameter, so both should point at the same file for markers written in handleClick to
     * be seen.
     */
    public static SharedPreferences prefs;
    /**
     * Editor used by handleClick for the wis_c_ and wis_lzbid entries; if it is null, handleClick
     * stops at the first put and the catch hides it.
     */
    public static SharedPreferences.Editor prefsEditor;
    public static String mAppId = "";
    /**
     * Used as seconds per minute: minute counts from the payload and from PeriodStr are multiplied
     * by it, e.g. 1440 minutes × 60 = 86400 seconds.
     */
    public static Integer limit_per_minute = 60;
    public static String Dc = "10";
    /**
     * Epoch seconds taken when the class is initialized; the event counters store and compare
     * against this value instead of reading the clock on each call, unless other code reassigns
     * it.
     */
    public static Long EventSystemTime = new Date().getTime() / 1000;
    /**
     * Activity used by handleClick to build WisUtil and as the default class and target for the
     * click function.
     */
    public static Activity ContextOfApplication = null;
    /**
     * Handler name passed to invokeHandlerFromActivity when a view impression fires in
     * handleEvent.
     */
    public static String welcomeUrl = "";
    /**
     * Handler name passed to invokeHandlerFromActivity on each disappear event in handleEvent.
     */
    public static String adTag = "";
    /**
     * Passed as the first argument of each request's RetryPolicy in sendRequest.
     */
    public static int Priority = 0;
    /**
     * Group name of the last message let through by shouldShowOncePerPage; a message with soo set
     * and the same gn is skipped until a different group passes.
     */
    public static String lastGroupName = "";

    // Türkçe (ve bazı Almanca) karakterleri İngilizce karşılıklarına çevirir.
    // büyük küçük karakterler korunur.
    public static String replaceUmlauts(String txt) {
        try {
            // Keys are single literal characters, so replaceAll's regex matches them literally,
            // and no replacement contains another key, so HashMap iteration order does not change
            // the result. Example: "Göğüş" becomes "Gogus", "Straße" becomes "Strasse".
            final java.util.Map<String, String> uml = new HashMap<String, String>();
            uml.put("Ä", "A");
            uml.put("ä", "a");
            uml.put("ß", "ss");
            uml.put("ç", "c");
            uml.put("Ç", "C");
            uml.put("ğ", "g");
            uml.put("Ğ", "G");
            uml.put("ş", "s");
            uml.put("Ş", "S");
            uml.put("ü", "u");
            uml.put("Ü", "U");
            uml.put("ı", "i");
            uml.put("İ", "I");
            uml.put("ö", "o");
            uml.put("Ö", "O");
            for (java.util.Map.Entry<String, String> ent : uml.entrySet())
                txt = txt.replaceAll(ent.getKey(), ent.getValue());
        } catch (Exception ex) {
            // A null txt throws on the first replaceAll; the exception is swallowed here and null
            // is returned.
            String er = ex.getMessage();
        }
        return txt;
    }

    // olay gerçekleştiğinde kaydeder, istek gönderir ve ilgili fonksiyonu çalıştırır
    public static void handleEvent(final String OnlyEventId, final String ClickImpression, final String ViewDisapper, final String LastShowZoneId, final String EventNameMd5, final String PeriodStr, final String ThresholdStr, final long ElapsedMinute, final String url, final SharedPreferences prefs, final Activity activity, final JSONObject jUI) {

        try {
            // lzbid is read once and handed to flushStoredViews when a view fires.
            String lzbid = WisTracker.optJsonString("", "lzbid", "", jUI);
            SharedPreferences.Editor editor = prefs.edit();
            Integer EventNo = 0;
            long lastTime = 0;
            long totalTime = 0;
            String eventPrefName = "";

            // "i" covers view ("v") and counted ("c") impressions, "d" covers disappearance, and
            // any other value does nothing.
            if (ClickImpression.equals(("i"))) {

                if (ViewDisapper.equals(("v"))) {
                    eventPrefName = "wis_l_" + EventNameMd5;
                    // The wis_l_ entry holds "zoneId elapsedMinutes" and marks the event as
                    // measured; the "d" branch sends its URL only while this entry exists and then
                    // removes it, so each recorded view yields at most one disappear report.
                    editor.putString(eventPrefName, LastShowZoneId + " " + ElapsedMinute);
                    editor.commit();
                    sendRequest(url);

                    WisTracker.flushStoredViews(lzbid, EventNameMd5, prefs);

                    String activityname = activity.getLocalClassName();
                    WisTracker.invokeHandlerFromActivity(activity, welcomeUrl, jUI, activity.getLocalClassName());
                } else if (ViewDisapper.equals(("c"))) {
                    // The counter entry is "count seconds"; the first occurrence starts it at 1
                    // and goes straight to the threshold check.
                    if (prefs.getString("eventcounter_" + OnlyEventId, null) == null) {
                        EventNo = 1;
                        editor.putString("eventcounter_" + OnlyEventId, EventNo + " " + EventSystemTime);
                        editor.commit();
                    } else {
                        // An entry without a space leaves EventNo and lastTime at 0 before the
                        // window check.
                        if (prefs.getString("eventcounter_" + OnlyEventId, null).contains(" ")) {
                            String[] arrOfStr = prefs.getString("eventcounter_" + OnlyEventId, null).split(" ");

                            if (WisTracker.isNumeric(arrOfStr[0])) {
                                EventNo = Integer.valueOf(arrOfStr[0]);
                            }

                            if (WisTracker.isNumeric(arrOfStr[1])) {
                                lastTime = Long.parseLong(arrOfStr[1]);
                            }
                        }

                        // Window end in seconds is PeriodStr minutes × 60 after the stored time.
                        // Example: entry "2 1000", PeriodStr "5" gives totalTime 1300; with
                        // EventSystemTime 1200 the count becomes 3, with 1400 it resets to 0. A
                        // non-numeric PeriodStr throws and ends the method in the catch.
                        totalTime = lastTime + Integer.valueOf(PeriodStr) * limit_per_minute;
                        if (totalTime > EventSystemTime) {
                            EventNo++;
                            editor.putString("eventcounter_" + OnlyEventId, EventNo + " " + EventSystemTime);
                            editor.commit();
                        } else {
                            EventNo = 0;
                            editor.putString("eventcounter_" + OnlyEventId, EventNo + " " + EventSystemTime);
                            editor.commit();
                        }
                    }

                        // Fires only on exact equality, so once the count passes ThresholdStr
                        // nothing more is sent until a reset; with ThresholdStr "1" the first
                        // occurrence fires. A non-numeric threshold throws here.
                        if (EventNo.equals(Integer.valueOf(ThresholdStr))) {
                            eventPrefName = "wis_l_" + EventNameMd5;
                            editor.putString(eventPrefName, LastShowZoneId + " " + ElapsedMinute);
                            editor.commit();
                            sendRequest(url);

                            WisTracker.flushStoredViews(lzbid, EventNameMd5, prefs);

                            String activityname = activity.getLocalClassName();
                            WisTracker.invokeHandlerFromActivity(activity, welcomeUrl, jUI, activity.getLocalClassName());
                        }
                }
            } else if (ClickImpression.equals(("d"))) {
                String remeasured = prefs.getString("wis_l_" + EventNameMd5, null);
                if (remeasured != null) {
                    eventPrefName = "wis_l_" + EventNameMd5;
                    editor.remove(eventPrefName);
                    editor.commit();
                    sendRequest(url);
                }

                // The adTag handler runs on every disappear event, whether or not a view was
                // recorded.
                String activityname = activity.getLocalClassName();
                WisTracker.invokeHandlerFromActivity(activity, adTag, jUI, activity.getLocalClassName());
            }

        } catch (Exception ex) {
            String er = ex.getMessage();
        }
    }

    // tıklamada: tıklama bilgisini saklar ve tanımlı fonksiyonu çalıştırır.
    public static void handleClick(Context context, JSONObject jUI) {
        try {

            // cckie defaults to "1"; only "false" or "0" skip storing the click.
            String cckie = WisTracker.optJsonString("", "cckie", "1", jUI);
            String clickedId_ = WisTracker.optJsonString("", "zbid", "0", jUI);
            String blockglEndDate_ = WisTracker.optJsonString("", "clcend", defaultClickBlockMinutes, jUI);
            String appid = WisTracker.optJsonString("", "appid", "", jUI);
            JSONObject jRun = new JSONObject();
            long blockglcEnd_ = 0;
            long nowSeconds = new Date().getTime() / 1000;
            // clcend is in minutes and may be fractional: "1.5" gives now + 90 seconds; an empty
            // or non-numeric value falls back to defaultClickBlockMinutes, 1440 × 60 = 86400
            // seconds.
            if (!blockglEndDate_.equals("") && blockglEndDate_.matches("-?\\d+(\\.\\d+)?")) {
                blockglcEnd_ = nowSeconds + (long) (Double.parseDouble(blockglEndDate_) * limit_per_minute);
            } else {
                blockglcEnd_ = nowSeconds + Long.parseLong(defaultClickBlockMinutes) * limit_per_minute;
            }

            WisTracker.markInboxMessageRead(context, clickedId_);

            if (!cckie.equals("false") && !cckie.equals("0")) {
                // wis_c_<zbid> is the marker checkShowCriteria's rafc test looks for;
                // wis_lzbid<appid> keeps the last clicked id for the app with the same block end.
                prefsEditor.putString("wis_c_" + clickedId_, "1 " + blockglcEnd_);
                prefsEditor.putString("wis_lzbid" + appid, clickedId_ + " " + blockglcEnd_);
                prefsEditor.commit();
            }

            WisUtil inboxUtil = new WisUtil(ContextOfApplication);
            inboxUtil.runFunctions("C", jUI);


            JSONObject jRunC = null;
            String cFunction = "";
            String cParameter = "";
            String cClassName = "";

            try {
                // getString throws when run is absent, and getJSONObject throws when it is not an
                // object; both land in the catch and leave jRunC null, so function, parameter and
                // class stay empty.
                if (jUI.getString("run") != null) {
                    JSONObject tempJ = jUI.getJSONObject("run");
                    if (!jUI.getString("run").equals("") && !jUI.getString("run").equals(" ")) {
                        jRunC = tempJ;
                    }
                }

            } catch (JSONException e) {
                jRunC = null;
            }

            if (jRunC != null) {
                cFunction = WisTracker.optJsonString("", "runc_function", "", jRunC);
                cParameter = WisTracker.optJsonString("", "runc_parameter", "", jRunC);
                cClassName = WisTracker.optJsonString("", "runc_class", "", jRunC);

                // Without runc_class the function is looked up on ContextOfApplication's own
                // class.
                if (cClassName.equals("")) {
                    cClassName = ContextOfApplication.getLocalClassName();
                }
            }

            try {
                if (!cParameter.equals("")) {
                    // The parameter is added to jUI under click_paramater so the invoked handler
                    // can read it from the payload.
                    jUI.put("click_paramater", cParameter);
                }
            } catch (JSONException ex) {
                String er = ex.getMessage();
            }

            // Runs even when no run object was found, then with an empty function name and class
            // name.
            WisTracker.invokeHandlerFromActivity(ContextOfApplication, cFunction, jUI, cClassName);
        } catch (Exception ex) {
            String er = ex.getMessage();
        }
    }

    // inbox gösterim kriterlerine göre gösterilmesi gerekip gerekmediğini kontrol eder.
    public static void checkShowCriteria(String DisplayType, String Id, String DisplayTypeNo, final Activity activity, final JSONObject jUI, final SharedPreferences prefs, @Nullable final Bitmap mImage) {
        try {

            WisUtil.logDebug(InboxTracker.prefs, "checking showing criteria ");
            Integer UserSeen = 0;
            Integer VisitSeen = 0;
            Integer PageSeen = 0;
            String VisitFlag = "";
            Integer UserVisitSeen = 0;
            SharedPreferences.Editor editor = prefs.edit();


            // Each removal flag set to "1" suppresses the message once its marker exists;
            // impression and show markers are keyed by zone id, click and read markers by the
            // message Id.
            String zoneId = WisTracker.optJsonString("", "zid", "", jUI);
            String rafc = WisTracker.optJsonString("", "rafc", "0", jUI);
            String rafi = WisTracker.optJsonString("", "rafi", "0", jUI);
            String rafs = WisTracker.optJsonString("", "rafs", "0", jUI);
            String rafr = WisTracker.optJsonString("", "rafr", "0", jUI);

            // engellenmeli mi karar veriliyor
            if (rafi.equals(("1"))) {
                String rlxi = InboxTracker.prefs.getString("wis_i_" + zoneId, null);
                if (rlxi != null) {
                    WisUtil.logDebug(InboxTracker.prefs, "checking showing criteria .remove after impression. return.");
                    return;
                }
            }
            if (rafs.equals(("1"))) {
                String rlxi = InboxTracker.prefs.getString("wis_s_" + zoneId, null);
                if (rlxi != null) {
                    WisUtil.logDebug(InboxTracker.prefs, "checking showing criteria .remove after show. return.");
                    return;
                }
            }
            if (rafc.equals(("1"))) {
                String rlxi = InboxTracker.prefs.getString("wis_c_" + Id, null);
                if (rlxi != null) {
                    WisUtil.logDebug(InboxTracker.prefs, "checking showing criteria .remove after click. return.");
                    return;
                }
            }
            if (rafr.equals(("1"))) {
                String rlxi = InboxTracker.prefs.getString("wis_r_" + Id, null);
                if (rlxi != null) {
                    WisUtil.logDebug(InboxTracker.prefs, "checking showing criteria .remove after read. return.");
                    return;
                }
            }


            // Counts are stored per message Id as decimal strings; missing or non-numeric values
            // count as 0.
            if (prefs.getString("usercount_" + Id, null) != null && WisTracker.isNumeric(prefs.getString("usercount_" + Id, null))) {
                UserSeen = Integer.valueOf(prefs.getString("usercount_" + Id, null));
            } else {
                UserSeen = 0;
            }

            if (prefs.getString("visitcount_" + Id, null) != null && WisTracker.isNumeric(prefs.getString("visitcount_" + Id, null))) {
                VisitSeen = Integer.valueOf(prefs.getString("visitcount_" + Id, null));
            } else {
                VisitSeen = 0;
            }


            if (prefs.getString("pagecount_" + Id, null) != null && WisTracker.isNumeric(prefs.getString("pagecount_" + Id, null))) {
                PageSeen = Integer.valueOf(prefs.getString("pagecount_" + Id, null));
            } else {
                PageSeen = 0;
            }

            // visitflag is one key shared by all messages; the "w" branch needs it to be "true"
            // and sets it to "false" after showing, so one "w" message shows per visit until it is
            // "true" again.
            if (prefs.getString("visitflag", null) != null) {
                VisitFlag = prefs.getString("visitflag", null);
            } else {
                VisitFlag = "";
            }

            if (prefs.getString("uservisitcount_" + Id, null) != null && WisTracker.isNumeric(prefs.getString("uservisitcount_" + Id, null))) {
                UserVisitSeen = Integer.valueOf(prefs.getString("uservisitcount_" + Id, null));
            } else {
                UserVisitSeen = 0;
            }


            String zoneHtml = "";


            // zoneHtml is empty at this point, so the HTML body comes from bsc.
            if (zoneHtml.equals("") || zoneHtml == null) {
                zoneHtml = WisTracker.optJsonString("", "bsc", "", jUI);
            }

            // gösterim gecikmesi (saniye)
            String showDelay_ = WisTracker.optJsonString("0", "stde", "0", jUI);
            String imgUrl = WisTracker.optJsonString("", "img", "", jUI);

            // stde is in seconds and converted to milliseconds: "2.5" gives 2500, while "0" or a
            // non-numeric value gives 1 ms.
            long showDelay = 1000;
            if (!showDelay_.equals("0") && showDelay_.matches("-?\\d+(\\.\\d+)?")) {
                showDelay = (long) (Double.parseDouble(showDelay_) * 1000);
            } else {
                showDelay = 1;
            }

            // göster
            if (DisplayType.equals(("u"))) {
                // DisplayTypeNo is the cap. Example: cap "3" with usercount 2 shows once more and
                // stores 3. A decimal such as "2.5" passes the pattern, but Integer.parseInt
                // throws; the outer catch swallows it and nothing shows.
                if (DisplayTypeNo.matches("-?\\d+(\\.\\d+)?") && UserSeen < Integer.parseInt((DisplayTypeNo))) {
                    //check once per page
                    boolean shouldShow = shouldShowOncePerPage(jUI);
                    // The once-per-page check comes after the cap test, so a group skip leaves the
                    // counter unchanged.
                    if(!shouldShow) return;

                    WisTracker.scheduleImageDisplay(imgUrl,zoneHtml, String.valueOf(showDelay),jUI,activity,mImage);
                    UserSeen++;
                    editor.putString("usercount_" + Id, String.valueOf(UserSeen));
                    editor.commit();
                } else {
                    WisUtil.logDebug(InboxTracker.prefs, "checking showing criteria .per unique visitor show count.return.");

                }
            } else if (DisplayType.equals(("v"))) {
                if (DisplayTypeNo.matches("-?\\d+(\\.\\d+)?") && VisitSeen < Integer.parseInt((DisplayTypeNo))) {
                    //check once per page
                    boolean shouldShow = shouldShowOncePerPage(jUI);
                    if(!shouldShow) return;

                    WisTracker.scheduleImageDisplay(imgUrl,zoneHtml, String.valueOf(showDelay),jUI,activity,mImage);
                    VisitSeen++;
                    editor.putString("visitcount_" + Id, String.valueOf(VisitSeen));
                    editor.commit();
                } else {
                    WisUtil.logDebug(InboxTracker.prefs, "checking showing criteria .per visit show count.return.");
                }
            } else if (DisplayType.equals(("p"))) {

                // Per-page display ignores counters and the once-per-page rule and schedules
                // whenever the removal checks pass.
                WisTracker.scheduleImageDisplay(imgUrl,zoneHtml, String.valueOf(showDelay),jUI,activity,mImage);

            } else if (DisplayType.equals(("w"))) {
                // Combines the per-user cap from uservisitcount_ with the shared visitflag.
                if (DisplayTypeNo.matches("-?\\d+(\\.\\d+)?") && UserVisitSeen < Integer.parseInt((DisplayTypeNo)) && VisitFlag.equals("true")) {
                    //check once per page
                    boolean shouldShow = shouldShowOncePerPage(jUI);
                    if(!shouldShow) return;

                    WisTracker.scheduleImageDisplay(imgUrl,zoneHtml, String.valueOf(showDelay),jUI,activity,mImage);
                    UserVisitSeen++;
                    editor.putString("uservisitcount_" + Id, String.valueOf(UserVisitSeen));
                    editor.putString("visitflag", "false");
                    editor.commit();
                } else {
                    WisUtil.logDebug(InboxTracker.prefs, "checking showing criteria .per unique visitor(1 per visit) show count.return.");
                }
            }

        } catch (Exception ex) {
            String er = ex.getMessage();
        }


    }

    // olay gerçekleştiğinde kaydeder ve istek gönderir
    public static void recordEvent(String OnlyEventId, String ClickImpression, String ViewDisapper, String LastShowZoneId, String EventNameMd5, String ThresholdStr, String PeriodStr, long ElapsedMinute, SharedPreferences prefs, String url) {

        try {

            // Same counting and measurement rules as handleEvent, without flushing stored views or
            // invoking handlers; ThresholdStr comes before PeriodStr in this parameter list, the
            // reverse of handleEvent.
            SharedPreferences.Editor editor = prefs.edit();
            Integer EventNo = 0;
            long lastTime = 0;
            long totalTime = 0;
            String eventPrefName = "";

            if (ClickImpression.equals(("i"))) {

                if (ViewDisapper.equals(("v"))) {
                    eventPrefName = "wis_l_" + EventNameMd5;
                    editor.putString(eventPrefName, LastShowZoneId + " " + ElapsedMinute);
                    // The request is queued before the commit here; the wis_l_ entry is still
                    // written right after.
                    sendRequest(url);
                    editor.commit();
                } else if (ViewDisapper.equals(("c"))) {
                    if (prefs.getString("eventcounter_" + OnlyEventId, null) == null) {
                        EventNo = 1;
                        editor.putString("eventcounter_" + OnlyEventId, EventNo + " " + EventSystemTime);
                        editor.commit();
                    } else {

                        if (prefs.getString("eventcounter_" + OnlyEventId, null).contains(" ")) {
                            String[] arrOfStr = prefs.getString("eventcounter_" + OnlyEventId, null).split(" ");

                            if (WisTracker.isNumeric(arrOfStr[0])) {
                                EventNo = Integer.valueOf(arrOfStr[0]);
                            }

                            if (WisTracker.isNumeric(arrOfStr[1])) {
                                lastTime = Long.parseLong(arrOfStr[1]);
                            }
                        }

                        totalTime = lastTime + Integer.valueOf(PeriodStr) * limit_per_minute;
                        if (totalTime > EventSystemTime) { // gösterme aralığında
                            // arttır
                            EventNo++;
                            editor.putString("eventcounter_" + OnlyEventId, EventNo + " " + EventSystemTime);
                            editor.commit();

                        } else { // aralık dışındaysa sıfırla

                            EventNo = 0;
                            editor.putString("eventcounter_" + OnlyEventId, EventNo + " " + EventSystemTime);
                            editor.commit();
                        }
                    }

                        if (EventNo.equals(Integer.valueOf(ThresholdStr))) // sayıya ulaşmış
                        {
                            eventPrefName = "wis_l_" + EventNameMd5;
                            editor.putString(eventPrefName, LastShowZoneId + " " + ElapsedMinute);
                            sendRequest(url);
                            editor.commit();
                        }
                }
            } else if (ClickImpression.equals(("d"))) {
                // As in handleEvent, a disappear is reported only while a wis_l_ entry exists, and
                // removing it means the next report needs a new view.
                String remeasured = prefs.getString("wis_l_" + EventNameMd5, null);
                if (remeasured != null) {
                    eventPrefName = "wis_l_" + EventNameMd5;
                    editor.remove(eventPrefName);
                    editor.commit();
                    sendRequest(url);
                }
            }

        } catch (Exception ex) {
            String er = ex.getMessage();
        }

    }

    // verilen url'e istek gönderir; yanıt kullanılmaz.
    public static void sendRequest(final String url) {
        try {

            // Both listeners ignore the result and the error, so no caller learns whether the
            // request succeeded.
            Request postRequest = new StringRequest2(0, url,
                    new Response2.ResponseListener() {
                        @Override
                        public void onResponse(Object response) {
                            String result = (String) response;
                        }
                    },
                    new Response2.ErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {


                        }
                    }
            );

            postRequest.retryPolicy = new RetryPolicy(Priority, 1, 1.0F);
            // Tracker.requestQueue must exist before this call; otherwise the exception is logged
            // under sampletrack_log and nothing is sent.
            Tracker.requestQueue.add(postRequest);
            WisUtil.logDebug(prefs, "send request : " + url);
        } catch (Exception ex) {
            String er = ex.getMessage();
            Log.v("sampletrack_log", "sendRequest error : " + ex.getMessage());
        }
    }

    public static boolean shouldShowOncePerPage(JSONObject jUI) {
        try {
            // soo "1" turns the rule on; gn names the group that messages are compared by.
            String showOncePerPageStr = WisTracker.optJsonString("", "soo", "0", jUI);
            String newGroupName = WisTracker.optJsonString("", "gn", "", jUI);


            boolean showOncePerPage = showOncePerPageStr.equals("1") ? true : false;
            if (showOncePerPage) {
                if (lastGroupName.equals(newGroupName)) {
                    WisUtil.logDebug(prefs, "show once per pageview. group name : " + newGroupName + " .return.");
                    return false;
                }
            }

            // Every allowed message, with or without soo, becomes the new lastGroupName, so two
            // soo messages of group A both show if a message of group B passes in between.
            lastGroupName = newGroupName;
        } catch (Exception ex) {
            String er = ex.getMessage();
        }

        // Also reached after an exception, which lets the message through.
        return true;

    }

}
