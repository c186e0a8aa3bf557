// Stand-in for Huawei HMS Push (com.huawei.hms:push), which no registry here serves: only what
// this app calls.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base service for HMS push. Subclasses override the callbacks; here they do nothing, and since no
 * push server is reachable nothing calls them except the app or its tests.
 */
public class HmsMessageService extends Service {

    /** A message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** The push token changed. */
    public void onNewToken(String token) {
    }

    /** Not bindable: messages would arrive through the HMS Core app, which is not here. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
