/*
 * Robolectric tests that give WisHMSMessagingService an HMS RemoteMessage or a new token, then
 * check what follows: the notification posted through NotificationManager, the entry in
 * MessageInbox, the wis_defaults preferences and the calls that the rule's backend collector
 * records. Every test first calls PushSdk.start with the activity, then calls PushSdk.settle after
 * each service call and before it asserts anything.
 */
package mivetra.android_wis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.huawei.hms.push.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.host.HostedApplication;
import app.host.StandInBackend;
import app.tracking.InboxMessage;
import app.tracking.MessageInbox;
import app.tracking.PushSdk;
import backend.Collector;

/** Push messages and tokens as HMS hands them to the SDK copy's service, with the collector stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class WisHMSMessagingServiceTest {
    /**
     * JUnit makes a new instance of this class for each test, so each test gets its own rule,
     * activity and service.
     */
    @Rule
    public final StandInBackend stand = new StandInBackend();

    /**
     * The activity is the Context for PushSdk.start, for the notification service and for the
     * preferences read below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WisHMSMessagingService service = Robolectric.setupService(WisHMSMessagingService.class);

    /**
     * Builds the data bundle from alternating keys and values, so message("zbid", "9001") gives
     * {zbid=9001}; an odd number of arguments throws ArrayIndexOutOfBoundsException when the loop
     * reads the value after the last key.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void aMessageShowsANotificationThatOpensItsLinkAndIsKeptInTheInbox() {
        PushSdk.start(activity, null);

        // title and message become the notification's title and text, launchUrl becomes the tap
        // target and the inbox url, and zbid comes back in the view report.
        service.onMessageReceived(message("title", "Haftanın fırsatları", "message", "Meyvede %20 indirim",
                "launchUrl", "shopapp://campaigns/12", "zbid", "9001", "wisibxttl", "120"));
        PushSdk.settle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Haftanın fırsatları", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Meyvede %20 indirim", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Robolectric's shadow returns the Intent that the PendingIntent was built from, so the
        // tap's action and URI can be read directly.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("shopapp://campaigns/12", tap.getDataString());
        // The intent is resolved through the package manager, so this passes only when some
        // activity's intent filter accepts ACTION_VIEW with the shopapp URI.
        assertEquals("com.valrizo.selrozo.activity.DeepLinkActivity",
                activity.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

        List<InboxMessage> inbox = MessageInbox.getAllMessages(activity);
        assertEquals(1, inbox.size());
        assertEquals("Haftanın fırsatları", inbox.get(0).caption);
        assertEquals("shopapp://campaigns/12", inbox.get(0).url);
        assertEquals("2", inbox.get(0).status);

        // The collector must get exactly one call of kind "t", and that call must carry the
        // message's zbid.
        List<Collector.Call> views = stand.backend.collector.received("t");
        assertEquals(1, views.size());
        assertEquals("9001", views.get(0).params.get("zbid"));
        assertEquals("pushview", views.get(0).params.get("wiscfrom"));
    }

    @Test
    public void aMessageWithNeitherTitleNorTextShowsNothing() {
        PushSdk.start(activity, null);

        // These are the same fields as in the first test, minus title and message, and none of the
        // three effects (notification, inbox entry, "t" call) may happen.
        service.onMessageReceived(message("launchUrl", "shopapp://campaigns/12", "zbid", "9002", "wisibxttl", "120"));
        PushSdk.settle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(MessageInbox.getAllMessages(activity).isEmpty());
        assertTrue(stand.backend.collector.received("t").isEmpty());
    }

    @Test
    public void aNewTokenIsStoredAndOnlyTheFirstIsReported() {
        PushSdk.start(activity, null);

        // Two tokens arrive, each settled before the next: the preferences end with the second
        // token, while the collector gets a single "u" call, made with the first.
        service.onNewToken("hms-token-1");
        PushSdk.settle();
        service.onNewToken("hms-token-2");
        PushSdk.settle();

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = activity.getSharedPreferences("wis_defaults", 0);
        assertEquals("hms-token-2", prefs.getString("wis_token", null));
        assertEquals("13", prefs.getString("wissubstype", null));
        List<Collector.Call> registrations = stand.backend.collector.received("u");
        assertEquals(1, registrations.size());
        assertEquals("hms-token-1", registrations.get(0).params.get("endpoint"));
        assertEquals("13", registrations.get(0).params.get("wissubstype"));
        assertEquals("YOUR_MIVETRA_ID", registrations.get(0).params.get("s"));
    }
}
