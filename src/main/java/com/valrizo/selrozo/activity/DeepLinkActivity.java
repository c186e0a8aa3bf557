/*
 * Receives an incoming link intent, reports it to campaign analytics, Adjust and WisTracker,
 * passes it through DeepLinkHandler, then starts the next screen and finishes itself. onCreate may
 * first replace the intent data with a launchUrl extra, so every later step, including
 * getDeepLinkUrl and shouldOpenExternally, reads the replaced URI. If the handler has no
 * activityClass after handleUrl, the link goes to SplashActivity or to an external ACTION_VIEW.
 * Otherwise the registered class is started, and the external view may also open.
 */
package com.valrizo.selrozo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.common.BaseApplication;

import io.reactivex.Completable;

import app.analytics2.AnalyticsTracker;
import app.deeplink.DeepLinkHandler;
import app.analytics2.WebStatsTracker;
import app.util.AppUtils;
import app.tracking.Tracker;
import app.tracking.WisTracker;

/**
 * An activity that catches all the deep links
 */
public class DeepLinkActivity extends AppCompatActivity {

    public final String getDeepLinkUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            final Uri data = intent.getData();
            if (data != null) {
                String urlString = data.toString();
                if (!urlString.contains("://")) {
                    urlString = "http://" + urlString;
                }
                return urlString;
            }
        }
        return "";
    }

    /**
     * True only for a non-empty URL whose scheme is not this app's deep link scheme, and only
     * while DeepLinkHandler holds no pending result.
     */
    public final boolean shouldOpenExternally() {
        final String urlString = getDeepLinkUrl();

        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        return !urlString.startsWith(getString(R.string.deeplink_scheme) + "://") && !DeepLinkHandler.getInstance().hasPendingResult();
    }

    @Override public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null != intent && intent.getExtras() != null)
        {
            String targetUriString = intent.getExtras().getString("launchUrl");

            // The replacement happens before the Adjust, handleUrl and routing steps, so all of
            // them see the launchUrl.
            if ( ! TextUtils.isEmpty(targetUriString) ) {
                /*
                 *   Modify intent data so that the next activity
                 *   gets data from the launchUrl.
                 */
                intent.setData(Uri.parse(targetUriString));
            }
        }

        Intent notificationIntent = getIntent();
        if(null != notificationIntent){
            // A non-empty NOTIFICATION_TITLE extra marks a campaign launch, and its completion is
            // reported through the tracker's execute.
            final String campaignTitle = notificationIntent.getStringExtra("NOTIFICATION_TITLE");
            if (!TextUtils.isEmpty(campaignTitle)) {
                final AnalyticsTracker analyticsTracker = BaseApplication.getDataHelper();
                analyticsTracker.execute(Completable.fromAction(() -> analyticsTracker.beginCampaignDone(campaignTitle)));
            }
        }

        if (getIntent() != null ) {
            Adjust.appWillOpenUrl(getIntent().getData(), BaseApplication.instance);
        }

        // Any earlier pending result is dropped before this link is handled, so
        // shouldOpenExternally only sees a result set while handling it.
        final DeepLinkHandler deepLinkHandler = DeepLinkHandler.getInstance();
        if (deepLinkHandler.hasPendingResult()) {
            deepLinkHandler.pendingResult = null;
        }

        if (getIntent() != null) {
            final Uri data = getIntent().getData();
            if (data != null) {
                deepLinkHandler.handleUrl(data.toString());
            }
        }

        if (DeepLinkHandler.getInstance().activityClass == null) {
            /*
             * Start the splash screen and finish this activity.
             */
            final Intent intentFromFestiLink = new Intent(this, SplashActivity.class);
            if(AppUtils.isValidUri(getIntent().getData())){
                intentFromFestiLink.setData(getIntent().getData());
            }

            if (shouldOpenExternally()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getDeepLinkUrl())));
            } else {
                startActivity(intentFromFestiLink);
            }

            finish();
        } else {
            /*
             * Start the registered activity and finish this one.
             */
            final Intent festiLinkIntent = new Intent(this, DeepLinkHandler.getInstance().activityClass);
            // With SINGLE_TOP, an instance of the registered activity already on top gets the
            // intent through onNewIntent instead of a new copy being created.
            festiLinkIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if(AppUtils.isValidUri(getIntent().getData())){
                festiLinkIntent.setData(getIntent().getData());
            }

            startActivity(festiLinkIntent);

            // In this branch the registered activity is always started, and an external view of
            // the same URL is started after it when allowed.
            if (shouldOpenExternally()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getDeepLinkUrl())));
            }

            finish();
        }

        // Track deep links
        final WebStatsTracker webStatsTracker = WebStatsTracker.INSTANCE;
        final Uri trackedData = getIntent().getData();
        final Bundle trackedExtras = getIntent().getExtras();
        final Tracker tracker = webStatsTracker.tracker;
        // A null tracker ends onCreate here with a NullPointerException, after the next activity
        // has already been started.
        if (tracker == null) {
            throw new NullPointerException();
        }
        try {
            WisTracker.trackDeepLink(this, trackedData, trackedExtras);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent. Unlike onCreate, no routing
        // runs here.
        setIntent(intent);

        if (intent != null) {
            Adjust.appWillOpenUrl(intent.getData(), BaseApplication.instance);
        }
    }
}
