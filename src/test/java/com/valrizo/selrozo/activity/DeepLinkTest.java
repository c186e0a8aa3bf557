/*
 * Opens shop links the way the system delivers them and follows the chain of activities the app
 * starts, then checks both that chain and the fragment the last activity shows. Setup points the
 * app's API_URL preference at the port of the StandInBackend rule's backend, sets ONBOARDING_SHOWN
 * and clears DeepLinkHandler.instance before each test. open builds each started activity with
 * Robolectric and idles the main looper so the next start gets recorded, stopping when no start is
 * pending.
 */
package com.valrizo.selrozo.activity;

import static org.junit.Assert.assertEquals;
import static app.host.Screens.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.valrizo.selrozo.data.model.ProductModel;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.deeplink.DeepLinkHandler;
import app.host.HostedApplication;
import app.host.StandInBackend;

/** Deep links: a shop link opened from outside goes through the splash to the page it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class DeepLinkTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    Application app;

    @Before
    public void aStartedAppThatPickedTheStandIn() {
        app = RuntimeEnvironment.getApplication();
        // commit writes the preferences synchronously, so they are in place before the first
        // activity is built.
        app.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE).edit()
                .putString("API_URL", "http://localhost:" + stand.backend.port() + "/")
                .putBoolean("ONBOARDING_SHOWN", true).commit();
        // A fresh process has no activity recorded yet for links.
        DeepLinkHandler.instance = null;
    }

    /** Opens the link as the system does and starts each activity the app starts; the classes started, the last one shown. */
    private FragmentActivity open(String link, List<String> started) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkActivity.class);
        Activity shown = null;
        // Each pass records the class, builds and sets up that activity with its intent and runs
        // queued main-thread work; getNextStartedActivity returns null once no further start is
        // pending, which ends the loop.
        while (intent != null) {
            started.add(intent.getComponent().getClassName());
            shown = Robolectric.buildActivity(classOf(intent), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The cast requires the last activity to be a FragmentActivity; these tests expect
        // HomeActivity.
        return (FragmentActivity) shown;
    }

    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Turns the component's class name into a class for buildActivity; an unknown name
            // becomes an IllegalStateException and fails the test.
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aProductLinkOpensThatProductsPage() {
        List<String> started = new ArrayList<>();
        // 835 is 2101 in hex: "Tam Yağlı Süt 1 L" in the stand-in's data.
        FragmentActivity home = open("https://www.shop.example/tam-yagli-sut-p-835", started);

        // The link must pass through exactly these three activities, in this order.
        assertEquals(Arrays.asList(DeepLinkActivity.class.getName(), SplashActivity.class.getName(), HomeActivity.class.getName()), started);
        // The ProductDetailFragment is looked up in the final HomeActivity's fragment manager, and
        // its name view must show the product's name.
        ProductDetailFragment detail = shown(home.getSupportFragmentManager(), ProductDetailFragment.class);
        assertEquals("Tam Yağlı Süt 1 L", detail.productNameTextView.getText().toString());
    }

    @Test
    public void aCategoryLinkOpensTheCategorysProductList() {
        // 15 is 21 in hex: "Süt", whose products are 2101-2104.
        FragmentActivity home = open("https://www.shop.example/sut-c-15", new ArrayList<>());

        ProductListFragment list = shown(home.getSupportFragmentManager(), ProductListFragment.class);
        List<Long> ids = new ArrayList<>();
        for (ProductModel product : list.products) ids.add(product.getId());
        // A null comparator sorts by natural order, so the check does not depend on the order in
        // which the list holds the products.
        ids.sort(null);
        assertEquals(Arrays.asList(2101L, 2102L, 2103L, 2104L), ids);
    }
}
