/*
 * Starts the app as a launcher would and checks which activity the splash opens, reading the
 * started intent off the application's shadow instead of letting Robolectric launch it. Setup only
 * points API_URL at the StandInBackend's port, so each test begins as a first run with no
 * onboarding flag saved. One test goes from the splash to the onboarding, through the splash again
 * to home, and checks that the feed's banners and the categories were filled; the other sets an
 * installed version name for which the splash must stop at the force-update dialog.
 */
package com.valrizo.selrozo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.host.Screens.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.valrizo.selrozo.R;
import com.valrizo.selrozo.fragment.CategoryTreeFragment;
import com.valrizo.selrozo.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.host.HostedApplication;
import app.host.StandInBackend;

/** The start: the splash, the onboarding on the first run, the home screen after it; the update gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedApplication.class)
public class StartTest {
    @Rule
    public final StandInBackend stand = new StandInBackend();

    Application app;

    @Before
    public void pickedTheStandIn() {
        app = RuntimeEnvironment.getApplication();
        // commit writes the address at once, before any test builds the splash.
        app.getSharedPreferences("SharedPrefHandler", Context.MODE_PRIVATE).edit()
                .putString("API_URL", "http://localhost:" + stand.backend.port() + "/").commit();
    }

    /** Launches the splash as the launcher does and returns the activity it opens, if any. */
    private Intent launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling runs the splash's posted work, including whatever starts the next activity;
        // getNextStartedActivity returns null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheOnboardingThenHomeShowsTheStandInsBannersAndCategories() {
        assertEquals(OnBoardingActivity.class.getName(), launch().getComponent().getClassName());
        // The onboarding activity is created before the second launch, which must then go to home.
        Robolectric.buildActivity(OnBoardingActivity.class).setup();

        Intent home = launch();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Idle after setup so the feed's and the categories' requests are answered before their
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        HomeFragment feed = shown(activity.getSupportFragmentManager(), HomeFragment.class);
        assertTrue(feed.bannerSliderPager.getAdapter().getCount() > 0);
        CategoryTreeFragment categories = shown(activity.getSupportFragmentManager(), CategoryTreeFragment.class);
        assertFalse(categories.categories.isEmpty());
    }

    @Test
    public void aForcedUpdateStopsAtItsDialog() {
        // The version name is changed on the shadow package manager before the splash is built and
        // reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.8.0";

        // No next activity was started: the splash stays on its dialog.
        assertNull(launch());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.force_update_warning_text), shadowOf(dialog).getMessage().toString());
    }
}
