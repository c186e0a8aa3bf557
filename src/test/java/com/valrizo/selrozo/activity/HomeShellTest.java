/*
 * Drives the logged-in home activity through its bottom navigation, the cart badge and the
 * region-demand flow, while the StandInBackend rule answers the app's requests and records what it
 * is sent. Setup puts a TestScheduler under RxJava's computation scheduler before the activity is
 * built, so delayed cart work fires only when a test moves that clock. The helpers tap a
 * navigation item, or pick a spinner entry, and then idle the main thread, so each assertion reads
 * the screen after queued work has run.
 */
package com.valrizo.selrozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.host.Screens.idle;
import static app.host.Screens.home;
import static app.host.Screens.shown;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.response.DistrictBase;
import com.valrizo.selrozo.fragment.CampaignsFragment;
import com.valrizo.selrozo.fragment.CategoryTreeFragment;
import com.valrizo.selrozo.fragment.DistrictDemandFragment;
import com.valrizo.selrozo.ui.home.HomeFragment;
import com.valrizo.selrozo.ui.search.SearchFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.host.HostedApplication;
import app.host.StandInBackend;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The home shell, logged in as Ayşe with her delivery region chosen: the bottom navigation's tabs, the cart
 * badge and the home tab's region-demand button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class HomeShellTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    /** The clock of the delayed work (the cart's debounce), moved by the test. */
    private final TestScheduler clock = new TestScheduler();

    private HomeActivity home;

    @Before
    public void homeLoggedIn() {
        // RxJava consults this handler when code asks for the computation scheduler, so it must be
        // set before home(stand) creates the activity; anything that fetched the scheduler earlier
        // would keep the real one and its timers would run on their own.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        stand.logIn("5321234567");
        stand.regionModa();
        home = home(stand);
    }

    private void tap(int item) {
        // Clicks the menu item's own view inside the bottom navigation, so the navigation's
        // listener is what swaps the fragment.
        home.bottomNavigation.findViewById(item).performClick();
        idle();
    }

    /**
     * Depth-first search from the given view in child order: returns the first view whose id
     * matches and whose own visibility is VISIBLE, without checking its ancestors, or null when
     * nothing matches.
     */
    private static View first(View in, int id) {
        if (in.getId() == id && in.getVisibility() == View.VISIBLE) return in;
        if (in instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) in).getChildCount(); i++) {
                View found = first(((ViewGroup) in).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsRootScreen() {
        // The two arrays pair by index, so a menu item and its expected root fragment must stay at
        // the same position.
        int[] items = {R.id.action_products, R.id.action_campaigns, R.id.action_search, R.id.action_valrizo};
        Class<?>[] roots = {CategoryTreeFragment.class, CampaignsFragment.class, SearchFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            tap(items[i]);
            assertEquals(items[i], home.bottomNavigation.getSelectedItemId());
            assertTrue(roots[i].getSimpleName(), roots[i].isInstance(home.getCurrentChildFragment()));
        }
    }

    @Test
    public void aProductAddedFromTheHomeFeedShowsInTheCartBadge() {
        // The badge starts GONE for this user's cart before anything is added.
        assertEquals(View.GONE, home.cartBadgeTextView.getVisibility());

        // Takes the first visible add button in the home feed's view tree; the add only goes out
        // after the debounce, which is why the clock moves 500 ms before the looper is idled.
        first(home.getCurrentChildFragment().requireView(), R.id.add_to_cart_button).performClick();
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        idle();

        assertEquals(View.VISIBLE, home.cartBadgeTextView.getVisibility());
        // One product added once, so the badge reads "1".
        assertEquals("1", home.cartBadgeTextView.getText().toString());
    }

    /** Chooses the place of the spinner's list by its name. */
    private static void pick(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each item is cast to DistrictBase, so the spinner's adapter must hold those; the
            // match is on the exact name.
            if (name.equals(((DistrictBase) spinner.getItemAtPosition(i)).getName())) {
                spinner.setSelection(i);
                // Idling after each selection lets whatever the selection sets off run before the
                // caller reads the next spinner.
                idle();
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void theHomeTabsRegionDemandButtonSendsTheChosenDistrict() {
        // On the products tab the demand button is GONE, and on the home tab it must be shown;
        // both are checked before it is used.
        tap(R.id.action_products);
        assertEquals(View.GONE, home.demandRegionButton.getVisibility());
        tap(R.id.action_valrizo);
        assertTrue(home.demandRegionButton.isShown());

        home.demandRegionButton.performClick();
        idle();
        // Looked up among the fragments added to the activity's manager, after the click and an
        // idle.
        DistrictDemandFragment demand = shown(home.getSupportFragmentManager(), DistrictDemandFragment.class);
        pick(demand.citySpinner, "Samsun");
        pick(demand.townSpinner, "Atakum");
        pick(demand.districtSpinner, "Mimarsinan");
        demand.requireView().findViewById(R.id.btn_demand_region).performClick();
        idle();

        // Checks what was sent rather than what the screen shows: the backend records each
        // storeDemand request, and the first one's serviceAreaObjectId, read as a long, must be
        // 550101.
        assertEquals(550101L, stand.backend.reports("storeDemand").get(0).get("serviceAreaObjectId").getAsLong());
    }
}
