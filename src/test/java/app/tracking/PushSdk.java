package app.tracking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Map;

/** The push SDK copy as the app starts it, and a wait for the requests it has made. */
public final class PushSdk {
    private PushSdk() {
    }

    /**
     * Starts the SDK as the splash screen does: the tracker WebStatsTracker makes, a first page
     * view, the inbox switched on and the app's push payload keys (title, message, imageUrl,
     * launchUrl) stored as the ones to read; then waits for the collector's answer.
     */
    public static Tracker start(Activity activity, Map<String, String> pageView) {
        Tracker tracker = new Tracker("//macro.mivetra.com/", "YOUR_MIVETRA_ID", "0");
        tracker.execute(activity, pageView);
        Tracker.enableInbox(activity);
        Tracker.prefsEditor.putString("_title", "title").putString("_body", "message")
                .putString("_image", "imageUrl").putString("_link", "launchUrl").commit();
        settle();
        return tracker;
    }

    /** Hands the replies over on the main thread until no request of the SDK is left in its queue. */
    public static void settle() {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (Tracker.requestQueue.currentRequests) {
                if (Tracker.requestQueue.currentRequests.isEmpty()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                fail("the SDK's requests did not end");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
