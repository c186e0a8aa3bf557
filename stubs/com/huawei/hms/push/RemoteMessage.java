// Stand-in for Huawei HMS Push (com.huawei.hms:push), which no registry here serves: only what
// this app calls.
package com.huawei.hms.push;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message. This stand-in carries data messages: the data payload is the bundle's entries,
 * each as text, and there is no notification part.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    @SuppressWarnings("deprecation") // Bundle.get: the values may be of any type
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value != null) {
                    map.put(key, String.valueOf(value));
                }
            }
        }
        this.data = Collections.unmodifiableMap(map);
    }

    /** The data payload as a map, made anew on each call as HMS does; empty when the message has none. */
    public Map<String, String> getDataOfMap() {
        return new HashMap<>(data);
    }

    /** The notification part, which data messages lack: always null here. */
    public Notification getNotification() {
        return null;
    }

    /** The title and body part of a notification message (not carried by this stand-in). */
    public static class Notification {
    }
}
