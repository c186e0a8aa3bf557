/*
 * Puts the story bar into a started activity against the StoriesRule backend and checks which
 * story groups reach the listener for the user's segment labels, and in what order. bar() sets the
 * listener before the init that starts loading. It then runs the main looper until either loaded
 * or failure is set. A token the backend does not know ends in failure and nothing loaded.
 */
package com.fentavio.peltedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The home feed's story bar loading the groups for the user from the stories vendor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeltedorViewTest {
    /**
     * The rule runs the backend that the bar loads from around each test, and is also the listener
     * whose loaded and failure fields the assertions read.
     */
    @Rule
    public StoriesRule stories = new StoriesRule();

    private PeltedorView bar(PeltedorInit init) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PeltedorView view = new PeltedorView(activity);
        activity.setContentView(view);
        view.setPeltedorListener(stories);
        view.setPeltedorInit(init);
        // The reply arrives on other threads, so the test waits, up to the rule's time limit, for
        // either outcome.
        StoriesRule.await(() -> stories.loaded != null || stories.failure != null);
        return view;
    }

    private static List<String> titles(List<StoryGroup> groups) {
        List<String> titles = new ArrayList<>();
        for (StoryGroup group : groups) titles.add(group.getTitle());
        return titles;
    }

    /**
     * Labels go into a HashSet, so the order they are given in carries no meaning; the third init
     * argument stays null.
     */
    private static PeltedorInit init(String token, boolean dynamic, String... labels) {
        return new PeltedorInit(token, new PeltedorSegmentation(new HashSet<>(Arrays.asList(labels)), dynamic), null);
    }

    @Test
    public void theBarShowsTheGroupsAndStoriesMeantForTheUsersSegments() {
        PeltedorView view = bar(init(StoriesRule.TOKEN, false, "logged_in", "order_1"));

        // With static segmentation and the labels logged_in and order_1, these three groups come
        // back in this order.
        assertEquals(Arrays.asList("Haftanın Fırsatları", "Sizin İçin", "Ne Dersiniz?"), titles(stories.loaded));
        StoryGroup first = stories.loaded.get(0);
        assertEquals(2, first.getStories().size());
        assertEquals("Meyvede %20 indirim", first.getStories().get(0).getTitle());
        assertEquals("shopapp://meyve-c-b", first.getStories().get(0).getMedia().getActionUrl());
        // The bar's first child is a RecyclerView whose adapter has one item for each loaded
        // group.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) view.getChildAt(0)).getAdapter().getItemCount());
    }

    @Test
    public void withDynamicSegmentationEveryGroupComesAndTheDeviceKeepsTheUsersOnes() {
        bar(init(StoriesRule.TOKEN, true, "not_logged_in", "order_0"));

        // With dynamic segmentation and other labels, a different set comes back: the logged-in
        // user's second group is missing and another group appears.
        assertEquals(Arrays.asList("Haftanın Fırsatları", "Ne Dersiniz?", "İlk Siparişe Özel"), titles(stories.loaded));
    }

    @Test
    public void groupsWhoseStoriesWereAllSeenComeAfterTheUnseenOnes() {
        Context context = Robolectric.setupActivity(Activity.class);
        // These entries are written before the bar exists and are what makes the first group count
        // as seen when it loads; commit() writes them at once.
        context.getSharedPreferences("stryly-seen-state", Context.MODE_PRIVATE).edit()
                .putBoolean("1_101", true).putBoolean("1_102", true).putBoolean("3_301", true).commit();

        bar(init(StoriesRule.TOKEN, false, "logged_in"));

        // The seen group moves from first to last, while the unseen groups keep their order
        // between them.
        assertEquals(Arrays.asList("Sizin İçin", "Ne Dersiniz?", "Haftanın Fırsatları"), titles(stories.loaded));
        // The group moved to the end reports getSeen true.
        assertEquals(true, stories.loaded.get(2).getSeen());
    }

    @Test
    public void aTokenTheVendorDoesNotKnowFailsTheLoadAfterTheCdnCopy() {
        // With this token the load ends in peltedorLoadFailed, with loaded left null.
        bar(init("BILINMEYEN", false));

        assertNull(stories.loaded);
        assertNotNull(stories.failure);
    }
}
