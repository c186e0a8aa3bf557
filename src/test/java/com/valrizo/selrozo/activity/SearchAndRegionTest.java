/*
 * Runs the search tab and the delivery-region picker as a guest. Setup marks the onboarding as
 * seen, points the app's API_URL at the StandInBackend's port, launches the splash, and builds
 * HomeActivity from the intent the splash starts. After each step the main looper is run two
 * seconds ahead, so debounced taps and posted work are done before a test reads a screen. One test
 * types a query and checks both the product list it opens and the saved search history; the other
 * walks city, town and district in the region list and checks the saved location and the home
 * feed's label.
 */
package com.valrizo.selrozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.db.AppDatabase;
import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment;
import com.valrizo.selrozo.ui.home.HomeFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;
import com.valrizo.selrozo.ui.search.SearchFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.host.HostedApplication;
import app.host.StandInBackend;
import app.search.db2.SearchQuery;

/** The search tab and the delivery region chosen from the home feed's region row, for a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class SearchAndRegionTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    private HomeActivity home;

    @Before
    public void homeAsAGuest() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the preferences synchronously, so the splash built on the next line
        // already sees the flag and the backend address; without ONBOARDING_SHOWN the splash opens
        // the onboarding instead, as StartTest's first test shows.
        app.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE).edit().putBoolean("ONBOARDING_SHOWN", true)
                .putString("API_URL", "http://localhost:" + stand.backend.port() + "/").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
        // Robolectric does not launch the started activity by itself, so the intent the splash
        // started is taken off the application's shadow and the home activity is built from it,
        // keeping whatever extras the splash set.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
    }

    /** Runs what is due on the main looper, a while later than the last tap (taps are debounced). */
    private static void settle() {
        // idleFor moves the looper's clock forward by two seconds and runs every task that falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Searches only the activity's own fragment manager, not child managers; the first added
     * fragment of the type wins, and null comes back if there is none.
     */
    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
        }
        return null;
    }

    @Test
    public void aTypedQueryListsTheMatchingProductsAndEntersTheHistory() throws Exception {
        home.bottomNavigation.findViewById(R.id.action_search).performClick();
        settle();
        SearchFragment search = (SearchFragment) home.getCurrentChildFragment();
        // Background work runs on the main thread here, so the history is kept in a database that allows it there.
        search.presenter.getSearchRepository().database = Room.inMemoryDatabaseBuilder(home, AppDatabase.class)
                .allowMainThreadQueries().build();
        // The database swap above has to come before the query is submitted, because the history
        // entry is written during the search.
        EditText field = search.requireView().findViewById(R.id.searchEditText);
        field.setText("süt");
        // The search editor action stands for the keyboard's search key, and the query is
        // submitted through it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();

        ProductListFragment list = (ProductListFragment) home.getCurrentChildFragment();
        List<Long> ids = new ArrayList<>();
        for (ProductModel product : list.products) ids.add(product.getId());
        // Sorted before comparing, so the assertion does not depend on the order in which the list
        // shows the matches.
        ids.sort(null);
        assertEquals(Arrays.asList(2101L, 2102L, 2103L), ids);
        List<String> history = new ArrayList<>();
        for (SearchQuery query : search.presenter.getSearchRepository().getAll()) history.add(query.query);
        // The history holds exactly one entry with the typed text.
        assertEquals(Arrays.asList("süt"), history);

        // back on the search tab, whose view is made anew, the history lists the query once
        home.onBackPressed();
        settle();
        // The history list is looked up in the view as it stands after going back, not in the view
        // the query was typed into.
        RecyclerView recent = search.requireView().findViewById(R.id.searchHistoryRecyclerView);
        // A count of 1 shows the single search was not stored or listed twice when the view was
        // rebuilt.
        assertEquals(1, recent.getAdapter().getItemCount());
    }

    /** Taps the row of the region list that shows the name. */
    private void choose(DeliveryPreferenceFragment preference, String name) {
        RecyclerView rows = preference.requireView().findViewById(R.id.addressesRecyclerView);
        // A RecyclerView creates row views only when it is laid out; measuring with 0 specs
        // (unspecified) and laying it out at 1000 by 5000 pixels binds the rows that fit, so
        // getChildCount sees them, and rows beyond that height are not searched.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every level, whether city, town or district, is read from the same cityNameTextView,
            // because choose is used on one list for all three.
            TextView row = rows.getChildAt(i).findViewById(R.id.cityNameTextView);
            if (row.getText().toString().equals(name)) {
                rows.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        // Fails the test when no laid-out row shows the name.
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void aDistrictChosenCityByCityFromTheHomeRegionRowIsSavedAndShownOnHome() {
        HomeFragment feed = (HomeFragment) home.getCurrentChildFragment();
        // The home feed's region row opens DeliveryPreferenceFragment in the activity's manager.
        feed.viewDeliveryAreaButton.performClick();
        settle();
        DeliveryPreferenceFragment preference = shown(DeliveryPreferenceFragment.class);
        // The last-mile card is clicked before any choose, which reads the list that comes up
        // after it.
        preference.requireView().findViewById(R.id.lastMileCardView).performClick();
        settle();

        // Each choice is made in the same fragment's list, so the names must be given in order:
        // city, then town, then district.
        choose(preference, "İstanbul");
        choose(preference, "Kadıköy");
        choose(preference, "Moda");

        // Once the district is chosen, the preference screen is no longer added.
        assertNull(shown(DeliveryPreferenceFragment.class));
        // The saved location joins the three levels with commas, city first, while the feed's
        // label shows only the last level.
        assertEquals("İstanbul,Kadıköy,Moda", stand.users().getUser().blockingGet().getLocationInfo().getFullServiceAreaObjectName());
        assertEquals("Moda", feed.tvDeliveryArea.getText().toString());
    }
}
