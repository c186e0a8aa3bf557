/*
 * Runs with the backend rule, which points the push SDK at a local collector. keep saves a message
 * through the same call a push uses, with timeouts relative to now. ids reads the inbox back
 * sorted, so the order of storage does not affect the checks. One test covers expiry at the next
 * page view, the other the inbox size cap.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.host.HostedApplication;
import app.host.StandInBackend;

/** The push inbox that the notification screen lists: how long its messages stay and how many. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class MessageInboxTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    /**
     * A plain activity serves as the Context for the SDK's preferences and calls.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Keeps a message as a push or a collector command does, expiring the given seconds from now. */
    private void keep(String id, long secondsLeft) {
        // Times are Unix seconds. A negative secondsLeft gives a timeout already past; -60, for
        // example, timed out a minute ago.
        long now = System.currentTimeMillis() / 1000;
        WisTracker.saveInboxMessage(activity, "{\"zbid\":\"" + id + "\",\"wisibxcap\":\"Kampanya " + id + "\",\"wisibxr\":\"2\","
                + "\"wisibxdate\":\"" + now + "\",\"wisibxtimeout\":\"" + (now + secondsLeft) + "\"}");
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (InboxMessage message : MessageInbox.getAllMessages(activity)) {
            ids.add(message.id);
        }
        java.util.Collections.sort(ids);
        return ids;
    }

    @Test
    public void anExpiredMessageLeavesTheInboxAtTheNextPageView() {
        PushSdk.start(activity, null);
        keep("1", -60);
        keep("2", 3600);

        // A new page view (no fields) is what drops expired messages; settle waits until its
        // request has ended.
        new Tracker("//macro.mivetra.com/", "YOUR_MIVETRA_ID", "0").execute(activity, null);
        PushSdk.settle();

        // Message 1 timed out 60 seconds ago, so only 2 is left.
        assertEquals(List.of("2"), ids());
    }

    @Test
    public void aFullInboxMakesRoomByDroppingTheMessageThatExpiresFirst() {
        PushSdk.start(activity, null);
        // The cap is stored as a string in the SDK's preferences, and it must be set before the
        // three saves.
        activity.getSharedPreferences("wis_defaults", 0).edit().putString("_inbox_history_size", "2").commit();
        keep("1", 7200);
        keep("2", 3600);
        keep("3", 5400);

        // With a cap of 2, the third save drops message 2, which times out first (3600 s).
        // Messages 1 (7200 s) and 3 (5400 s) stay, even though 1 was saved earliest.
        assertEquals(List.of("1", "3"), ids());
    }
}
