package app.tracking.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sdk.mivetra.net.ExecutorDelivery;
import sdk.mivetra.net.RequestQueue2;

public class PushPayloadUtil {

    /** A started request queue whose replies are handed over on the main thread. */
    public static RequestQueue2 newRequestQueue(Context context) {
        RequestQueue2 queue = new RequestQueue2(new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        queue.start(4);
        return queue;
    }
}
