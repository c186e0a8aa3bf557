/*
 * Launch screen that restores the saved API environment, sets up push and tracking settings, and
 * later routes the user onward. onCreate points ServiceFactory at the URL stored in
 * PreferencesHandler and wires the environment button to showEnvironmentDialog. Picking a
 * different entry there leads to onEnvironmentSelected, which clears cookies, switches and saves
 * the URL, and restarts this activity so onCreate reads the new value. navigateToHome opens
 * onboarding or home depending on a stored flag and carries over the user and any accepted
 * incoming URI.
 */
package com.valrizo.selrozo.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseActivity;
import com.valrizo.selrozo.common.BaseApplication;
import com.valrizo.selrozo.data.user.model.UserInfo;
import com.valrizo.selrozo.presenter.SplashPresenter;

import app.network.ServiceFactory;
import app.analytics2.WebStatsTracker;
import app.util.PreferencesHandler;
import app.view.ActivityListener;
import app.util.AppUtils;

import app.tracking.Tracker;

public class SplashActivity extends BaseActivity implements ActivityListener {

    public ImageView environmentChoiceButton;

    public SplashPresenter presenter;

    @Override public void onCreate(Bundle savedInstanceState) {
        BaseApplication application = BaseApplication.instance;
        if (PreferencesHandler.instance == null) {
            PreferencesHandler.instance = new PreferencesHandler(application, null);
        }
        PreferencesHandler preferencesHandler = PreferencesHandler.instance;
        String apiUrl = preferencesHandler.getApiUrl();
        // This must run before any request, so the service layer targets the last chosen
        // environment rather than a default: before super.onCreate, whose injection builds the
        // presenter on the app component's network stack.
        ServiceFactory.changeBaseUrl(apiUrl);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        if (!BaseApplication.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        WebStatsTracker.INSTANCE.tracker.execute(this, null);
        Tracker.enableInbox(this);

        // Keys under which the push payload fields are read
        try {
            Tracker.prefsEditor.putString("_title", "title");
            Tracker.prefsEditor.commit();
        } catch (Exception e) {
            Log.v("mivetra_log", "payload title didnt set. error message : " + e.getMessage());
            e.getMessage();
        }
        // Each key is put and committed inside its own try block, so an exception on one key does
        // not stop the remaining keys from being written.
        try {
            Tracker.prefsEditor.putString("_body", "message");
            Tracker.prefsEditor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            Tracker.prefsEditor.putString("_image", "imageUrl");
            Tracker.prefsEditor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            Tracker.prefsEditor.putString("_link", "launchUrl");
            Tracker.prefsEditor.commit();
        } catch (Exception e) {
            e.getMessage();
        }

        environmentChoiceButton = findViewById(R.id.environmentChoiceButton);
        environmentChoiceButton.setOnClickListener(this::showEnvironmentDialog);
    }

    public void showEnvironmentDialog(View view) {
        BaseApplication application = BaseApplication.instance;
        if (PreferencesHandler.instance == null) {
            PreferencesHandler.instance = new PreferencesHandler(application, null);
        }
        PreferencesHandler preferencesHandlerj = PreferencesHandler.instance;
        String currentUrl = preferencesHandlerj.getApiUrl();
        // The entries of the endpoints array are the base URLs themselves: the matching entry
        // becomes the preselected row, and the chosen one is later passed as-is to ServiceFactory
        // and saved.
        String[] menuEntries = getResources().getStringArray(R.array.endpoints);
        // Stays 0 when the stored URL matches no entry, so the first endpoint is preselected; for
        // entries {A, B, C} and a stored B, the loop stops at i = 1.
        int menuPos = 0;
        for (int i = 0; i < menuEntries.length; i++) {
            String entry = menuEntries[i];
            if (currentUrl.equals(entry)) {
                menuPos = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // menuPos changes inside the loop, so the lambda needs this effectively final copy to
        // remember which row was checked when the dialog opened.
        int writtenMenuPos = menuPos;
        builder.setSingleChoiceItems(menuEntries, menuPos, (dialog, which) -> onEnvironmentSelected(writtenMenuPos, menuEntries, dialog, which));
        builder.setNegativeButton(R.string.btn_cancel, null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onEnvironmentSelected(int menuPos, String[] menuEntries, DialogInterface dialog, int index) {
        ListView lw = ((AlertDialog) dialog).getListView();
        int checkedItemPosition = lw.getCheckedItemPosition();
        dialog.dismiss();

        // Tapping the environment that is already active only closes the dialog, and nothing is
        // reset.
        if (menuPos != checkedItemPosition) {
            SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(this);
            // Cookies from the previous environment's session are dropped so they are not sent to
            // the new host.
            cookiePersistor.clear();

            ServiceFactory.changeBaseUrl(menuEntries[checkedItemPosition]);

            BaseApplication application = BaseApplication.instance;
            if (PreferencesHandler.instance == null) {
                PreferencesHandler.instance = new PreferencesHandler(application, null);
            }
            PreferencesHandler preferencesHandler = PreferencesHandler.instance;
            preferencesHandler.setApiUrl(menuEntries[checkedItemPosition]);

            Intent intent = new Intent(this, SplashActivity.class);
            // The cleared task leaves only the new SplashActivity, so no screen built against the
            // old environment stays on the back stack; the restarted onCreate reads the URL saved
            // just above.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    public void navigateToHome(final UserInfo user) {
        Class<?> homeClass;
        if (PreferencesHandler.instance == null) {
            PreferencesHandler.instance = new PreferencesHandler(this, null);
        }
        SharedPreferences preferences = PreferencesHandler.instance.preferences;
        // A missing preferences object counts as onboarding not yet shown, which sends the user to
        // OnBoardingActivity.
        boolean isOnboardingShown = preferences != null && preferences.getBoolean("ONBOARDING_SHOWN", false);
        if (isOnboardingShown) {
            homeClass = HomeActivity.class;
        } else {
            homeClass = OnBoardingActivity.class;
        }
        Intent homeIntent = new Intent(this, homeClass);
        // NEW_TASK with CLEAR_TASK makes the target the only activity in a fresh task, so back
        // does not return to the splash.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.putExtra("user", user);
        // user may be null; it is still put in the extras, but the tracker location is set only
        // for a real user.
        if (user != null) {
            WebStatsTracker.INSTANCE.setLocation(user.getLocationInfo().getFullServiceAreaObjectName());
        }
        // The incoming intent's URI is forwarded only when AppUtils accepts it, so the next screen
        // can act on it.
        if (AppUtils.isValidUri(getIntent().getData())) {
            homeIntent.setData(getIntent().getData());
        }

        startActivity(homeIntent);
        finish();
    }

    public final void openPlayStore() {
        // Tries the store app's market scheme first; when no app can handle it,
        // ActivityNotFoundException falls back to the store's web page.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valrizo.selrozo")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valrizo.selrozo")));
        }
    }

    public final void finishAppTask() {
        // finishAndRemoveTask, available from Lollipop, also removes the task from recents; older
        // versions use finishAffinity, which finishes this activity and those below it with the
        // same affinity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finishAffinity();
        }
    }
}
