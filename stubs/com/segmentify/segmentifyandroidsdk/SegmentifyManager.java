// Stand-in for the Segmentify Android SDK (com.segmentify.sdk:android), which no registry here
// serves: only what this app calls.
package com.segmentify.segmentifyandroidsdk;

import android.content.Context;

import com.segmentify.segmentifyandroidsdk.model.CheckoutModel;
import com.segmentify.segmentifyandroidsdk.model.PageModel;
import com.segmentify.segmentifyandroidsdk.model.RecommendationModel;
import com.segmentify.segmentifyandroidsdk.utils.SegmentifyCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

/**
 * Segmentify without a server: it keeps its configuration and the latest events in memory and
 * sends nothing. Calls that wait for recommendations get an empty list at once.
 *
 * <p>The methods are static and {@link #INSTANCE} stands for the Kotlin object of the real SDK,
 * so both {@code SegmentifyManager.sendPageView(...)} (Kotlin) and
 * {@code SegmentifyManager.INSTANCE.config(...)} (Java) compile.
 */
public final class SegmentifyManager {

    public static final SegmentifyManager INSTANCE = new SegmentifyManager();

    /** How many events are kept; older ones are dropped first. */
    private static final int MAX_EVENTS = 100;

    private static Context context;
    private static String apiKey;
    private static String dataCenterUrl;
    private static String domain;
    private static final Deque<Event> events = new ArrayDeque<>();

    private SegmentifyManager() {
    }

    /** Keeps the account settings; a later call replaces them. */
    public static synchronized void config(Context context, String apiKey, String dataCenterUrl, String domain) {
        SegmentifyManager.context = context != null ? context.getApplicationContext() : null;
        SegmentifyManager.apiKey = apiKey;
        SegmentifyManager.dataCenterUrl = dataCenterUrl;
        SegmentifyManager.domain = domain;
    }

    public static void sendPageView(PageModel pageModel, SegmentifyCallback<ArrayList<RecommendationModel>> callback) {
        record("PAGE_VIEW", pageModel);
        deliverNoRecommendations(callback);
    }

    public static void sendViewBasket(CheckoutModel checkoutModel, SegmentifyCallback<ArrayList<RecommendationModel>> callback) {
        record("VIEW_BASKET", checkoutModel);
        deliverNoRecommendations(callback);
    }

    /** A click on a recommended product, named by the widget instance and the product id. */
    public static void sendClickView(String instanceId, String interactionId) {
        record("CLICK", instanceId + "/" + interactionId);
    }

    /** A recommendation widget was shown, named by its instance and action ids. */
    public static void sendWidgetView(String instanceId, String interactionId) {
        record("WIDGET_VIEW", instanceId + "/" + interactionId);
    }

    /** The user logged out while on the given page category and sub-category. */
    public static void sendUserLogout(String category, String subCategory) {
        record("USER_LOGOUT", category + "/" + subCategory);
    }

    private static synchronized void record(String name, Object payload) {
        if (events.size() == MAX_EVENTS) {
            events.removeFirst();
        }
        events.addLast(new Event(name, payload));
    }

    private static void deliverNoRecommendations(SegmentifyCallback<ArrayList<RecommendationModel>> callback) {
        if (callback != null) {
            callback.onDataLoaded(new ArrayList<>());
        }
    }

    /** An event as it would have been sent. */
    private static final class Event {
        final String name;
        final Object payload;
        final long time = System.currentTimeMillis();

        Event(String name, Object payload) {
            this.name = name;
            this.payload = payload;
        }

        @Override
        public String toString() {
            return name + " " + payload + " @" + time;
        }
    }
}
