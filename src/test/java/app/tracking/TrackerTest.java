/*
 * Each test starts the push SDK with a page view through PushSdk.start, then inspects two things:
 * the collector's recorded calls, grouped by type letter ("d" for page views, "t" for events), and
 * the SDK's preferences. Every call that sends is followed by PushSdk.settle, because the requests
 * end asynchronously and received would otherwise be read before they arrive.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.host.HostedApplication;
import app.host.StandInBackend;
import backend.Collector;

/** Page views and events of the push SDK copy, sent to the collector stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class TrackerTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The fields of a page view: p holds the page name and _enable_push is "1".
     */
    private static Map<String, String> page(String name) {
        Map<String, String> fields = new HashMap<>();
        fields.put("p", name);
        fields.put("_enable_push", "1");
        return fields;
    }

    @Test
    public void aPageViewReachesTheCollectorAndTheEventsItAsksForAreSentOnce() {
        Tracker tracker = PushSdk.start(activity, page("Anasayfa"));

        // start sends exactly one page view.
        List<Collector.Call> views = stand.backend.collector.received("d");
        assertEquals(1, views.size());
        assertEquals("Anasayfa", views.get(0).params.get("p"));
        // s carries the id passed as the tracker's second constructor argument.
        assertEquals("YOUR_MIVETRA_ID", views.get(0).params.get("s"));

        // The collector's answer asked for the cart's and the favourites' events: they wait in the queue.
        SharedPreferences prefs = activity.getSharedPreferences("wis_defaults", 0);
        // A pending event waits under "wiso.custom.events_" followed by its name.
        assertTrue(prefs.contains("wiso.custom.events_AddCart"));

        tracker.createEvent("AddCart");
        PushSdk.settle();

        List<Collector.Call> events = stand.backend.collector.received("t");
        assertEquals(1, events.size());
        // aid and aname come from what the collector's answer asked for, not from the app.
        assertEquals("7101", events.get(0).params.get("aid"));
        assertEquals("Sepete ekleme", events.get(0).params.get("aname"));
        // Once sent, the AddCart entry is removed, while AddFavorite, never fired, still waits.
        assertFalse(prefs.contains("wiso.custom.events_AddCart"));
        assertTrue(prefs.contains("wiso.custom.events_AddFavorite"));

        // A second AddCart has no pending entry left, and RemoveCart was not asked for, so the
        // event count stays at 1.
        tracker.createEvent("AddCart");
        tracker.createEvent("RemoveCart");
        PushSdk.settle();
        assertEquals(1, stand.backend.collector.received("t").size());
    }

    @Test
    public void aPageViewLabelWithoutALastTimeoutIsSentAtOnce() throws Exception {
        PushSdk.start(activity, page("Anasayfa"));

        // A label with e "PAGEVIEW" is added while no earlier timeout is stored, so it is sent at
        // the next settle.
        EventTracker.addLabel(new JSONObject("{\"id\":\"7103\",\"n\":\"Anasayfa\",\"e\":\"PAGEVIEW\",\"di\":\"i\",\"pt\":\"v\",\"v\":\"1\"}"));
        PushSdk.settle();

        assertEquals("7103", stand.backend.collector.received("t").get(0).params.get("aid"));
    }

    @Test
    public void visitsAndPagesAreCountedAndAVisitEndsAfterItsTimeout() {
        PushSdk.start(activity, page("Anasayfa"));
        // A second page view from a new Tracker, within the same visit.
        new Tracker("//macro.mivetra.com/", "YOUR_MIVETRA_ID", "0").execute(activity, page("Sepet"));
        PushSdk.settle();

        List<Collector.Call> views = stand.backend.collector.received("d");
        // Within one visit, vc stays 1 while pvc goes from 1 to 2; ftu is present on the first
        // view only.
        assertEquals("1", views.get(0).params.get("vc"));
        assertEquals("1", views.get(0).params.get("pvc"));
        assertEquals("1", views.get(0).params.get("ftu"));
        assertEquals("1", views.get(1).params.get("vc"));
        assertEquals("2", views.get(1).params.get("pvc"));
        assertNull(views.get(1).params.get("ftu"));

        // The visit began an hour ago: past the 30 minutes a visit lasts, so this page starts the second.
        SharedPreferences prefs = activity.getSharedPreferences("wis_defaults", 0);
        // vt is kept as a string of Unix seconds; now minus 3600 puts the visit start an hour
        // back.
        prefs.edit().putString("vt", String.valueOf(System.currentTimeMillis() / 1000 - 3600)).commit();
        new Tracker("//macro.mivetra.com/", "YOUR_MIVETRA_ID", "0").execute(activity, page("Kampanyalar"));
        PushSdk.settle();

        Collector.Call third = stand.backend.collector.received("d").get(2);
        // The new visit raises vc to 2 and restarts pvc at 1.
        assertEquals("2", third.params.get("vc"));
        assertEquals("1", third.params.get("pvc"));
    }
}
