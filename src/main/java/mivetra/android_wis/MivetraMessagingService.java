/*
 * Handles push messages and token refreshes from Firebase Cloud Messaging. Data messages are
 * passed to EventTracker.buildNotification. A new token is saved in the private wis_defaults
 * preferences, and the first time a token is seen it is reported through a push URL built by
 * Tracker and sent by InboxTracker. The _token_state preference orders this: it starts absent, is
 * set to false, and turns true after the report.
 */
package mivetra.android_wis;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import app.tracking.EventTracker;
import app.tracking.InboxTracker;
import app.tracking.Tracker;

public class MivetraMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Only messages with a data payload build a notification, and any Exception thrown
            // here is caught and not rethrown.
            if (remoteMessage.getData().size() > 0) {
                EventTracker.buildNotification(remoteMessage.getData(), getApplicationContext());
            }
            if(remoteMessage.getData().size() == 0){
                remoteMessage.getNotification();
            }
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    @Override
    public void onNewToken(String str) {

        try {
            SharedPreferences shared = getSharedPreferences("wis_defaults", 0);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("wis_token", str);
            editor.putString("wissubstype", "4");
            editor.commit();
            // Trace: on the first token ever the flag is absent and becomes false, so the block
            // below reports it and sets true; later tokens find true and are only stored.
            if (shared.getString("_token_state", null) == null) {
                editor.putString("_token_state", "false");
                editor.commit();
            }
            Log.v("mivetra_log", " token : " + str);
            if (shared.getString("_token_state", null) != null && shared.getString("_token_state", null).equals("false")) {
                // send for update active token status
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("s", Tracker.accountId);
                String url = Tracker.buildUrl("push", map, getApplicationContext());
                if (!url.equals("")) {
                    InboxTracker.sendRequest(url);
                }
                // The flag becomes true even when the URL came back empty and nothing was sent.
                editor.putString("_token_state", "true");
                editor.commit();
            }
        }catch (Exception ex){
            Log.e("mivetra_log", "token report failed", ex);
        }
    }
}
