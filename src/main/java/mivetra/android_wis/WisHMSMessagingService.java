/*
 * Does the same token and message handling as the Firebase service, but for Huawei Mobile Services
 * push. Data messages from getDataOfMap go to EventTracker.buildNotification. A new token is
 * written to the same wis_defaults preferences, and the one-time _token_state flag decides whether
 * a push URL built by Tracker is sent through InboxTracker. Both services write the same keys, so
 * wis_token holds whichever token arrived last.
 */
package mivetra.android_wis;

import android.content.SharedPreferences;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.HashMap;

import app.tracking.EventTracker;
import app.tracking.InboxTracker;
import app.tracking.Tracker;
import app.tracking.WisUtil;

public class WisHMSMessagingService extends HmsMessageService {
    @Override
    public void onMessageReceived(RemoteMessage pRemoteMessage) {
        super.onMessageReceived(pRemoteMessage);
        try {
            if (pRemoteMessage.getDataOfMap().size() > 0) {
                EventTracker.buildNotification(pRemoteMessage.getDataOfMap(), getApplicationContext());
            }

            if(pRemoteMessage.getDataOfMap().size() == 0){
                pRemoteMessage.getNotification();
            }
        }catch (Exception pEx){
            pEx.getMessage();
        }
    }

    @Override
    public void onNewToken(String pToken) {
        super.onNewToken(pToken);
        try {
            SharedPreferences vSharedPreferences = getSharedPreferences("wis_defaults", 0);
            SharedPreferences.Editor vEditor = vSharedPreferences.edit();
            vEditor.putString("wis_token", pToken);
            // Same keys as the Firebase service, but this one stores 13 under wissubstype where
            // that one stores 4.
            vEditor.putString("wissubstype", "13");
            vEditor.commit();
            // Because _token_state is shared with the Firebase service, a token already reported
            // by either service stops the other from reporting its own.
            if (vSharedPreferences.getString("_token_state", null) == null) {
                vEditor.putString("_token_state", "false");
                vEditor.commit();
            }
            Log.v("mivetra_log", " token : " + pToken);
            // Reached with "false" until a token is reported, because the flag is set to "true"
            // once the request is sent.
            if (vSharedPreferences.getString("_token_state", null) != null && vSharedPreferences.getString("_token_state", null).equals("false")) {
                // send for update active token status
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("s", Tracker.accountId);
                String vUrl = Tracker.buildUrl("push", map, getApplicationContext());
                if (!vUrl.equals("")) {
                    InboxTracker.sendRequest(vUrl);
                }
                // Set after the send attempt whether or not a URL was built, so an empty URL also
                // ends reporting.
                vEditor.putString("_token_state", "true");
                vEditor.commit();
            }
        } catch (Exception e) {
            // A failure is written both to the stack trace and to WisUtil.log with the exception
            // message.
            e.printStackTrace();
            WisUtil.log(getApplicationContext(), "WisHMSMessagingService onNewToken failed. error : " + e.getMessage());
        }
    }
}
