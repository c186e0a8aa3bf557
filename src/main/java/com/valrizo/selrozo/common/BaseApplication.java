/*
 * Application-wide setup: onCreate builds the dependency component, reads the tablet flag, then
 * configures attribution, Segmentify, analytics, resource-based flags, push token retrieval,
 * remote config, the deep link scheme and two image loaders. Static fields hold the application
 * itself and several tracker helpers; the getters create a helper on first use and keep it in its
 * field. The push token arrives asynchronously and is forwarded to Adjust and saved in
 * PreferencesHandler. AdjustLifecycleCallbacks forwards activity resume and pause to Adjust so it
 * can track sessions.
 */
package com.valrizo.selrozo.common;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valrizo.selrozo.R;
import com.segmentify.segmentifyandroidsdk.SegmentifyManager;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.Locale;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import app.analytics2.AnalyticsTracker;
import app.deeplink.DeepLinkHandler;
import app.common.contract.AppComponent;
import app.analytics2.AdjustEventTracker;
import app.analytics2.FacebookEventLogger;
import app.analytics2.ScreenViewTracker;
import app.analytics2.SegmentifyTracker;
import app.util.RemoteConfigHelper;
import app.util.PreferencesHandler;
import app.util.AppUtils;
import com.google.firebase.iid.InstanceIdResult;
import com.squareup.picasso.Picasso;
import app.update.UpdateFlags;

public class BaseApplication extends MultiDexApplication implements HasAndroidInjector {


    public static BaseApplication instance;
    public static FirebaseAnalytics analytics;
    public static AppEventsLogger facebookLogger;
    public static AnalyticsTracker dataHelper;
    public static app.analytics2.AnalyticsTracker sessionHelper;
    public static FacebookEventLogger networkHelper;
    public static AdjustEventTracker configHelper;
    public static SegmentifyTracker trackingHelper;
    public static ScreenViewTracker localeHelper;
    public static boolean isTablet;

    public DispatchingAndroidInjector<Object> injector;

    static {
        // Runs once when the class loads, before any onCreate; below Lollipop AppCompat must be
        // told to allow vector drawables loaded from resources.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    /**
     * Created on the first call if not yet set; onCreate calls this at its end to pass the tablet
     * flag.
     */
    public static AnalyticsTracker getDataHelper() {
        if (dataHelper == null) {
            dataHelper = new AnalyticsTracker();
        }
        return dataHelper;
    }


    public static ScreenViewTracker getConfigHelper() {
        if (localeHelper == null) {
            localeHelper = new ScreenViewTracker();
        }
        return localeHelper;
    }


    public static FirebaseAnalytics getAnalytics() {
        // Needs instance to be set; initFacebookAndAnalytics already fills analytics when Play
        // Services are available, otherwise it is created here on first request.
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(instance);
            analytics.setUserProperty("company", "ExampleMart");
        }
        return analytics;
    }

    public static SegmentifyTracker getTrackingHelper() {
        if (trackingHelper == null) {
            trackingHelper = new SegmentifyTracker();
        }
        return trackingHelper;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first so the component has injected this application before the remaining setup.
        initDependencies();
        // isTablet comes from a resource boolean, so it follows the resource qualifiers of the
        // current configuration; SplashActivity and BaseHomeFragment read it.
        isTablet = getResources().getBoolean(R.bool.isTablet);


        initAdjust();
        initSegmentify();
        // Forces the default locale to Turkish (Turkey) for all later formatting and parsing that
        // relies on Locale.getDefault.
        Locale.setDefault(new Locale("tr", "TR"));
        initFacebookAndAnalytics();
        applyResourceFlags();
        initPushMessaging();
        RemoteConfigHelper.initRemoteConfig();

        // Assigned only after the setup calls above; static callers such as getAnalytics and
        // SplashActivity reach the application through it.
        instance = this;


        DeepLinkHandler.setScheme(getString(R.string.deeplink_scheme));

        com.facebook.imagepipeline.core.ImagePipelineConfig.Builder imagePipelineConfigBuilder = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(this);
        imagePipelineConfigBuilder.setProgressiveJpegConfig(new com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig());
        imagePipelineConfigBuilder.setResizeAndRotateEnabledForNetwork(true);
        imagePipelineConfigBuilder.setDownsampleEnabled(true);
        // Fresco is configured with progressive JPEG decoding, resizing and rotation for network
        // images, and downsampling; Picasso is set up separately right after.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(this, imagePipelineConfigBuilder.build());
        initImageLoader();

        getDataHelper().setTablet(isTablet);
    }

    public final void initImageLoader() {
        Picasso.Builder builder = new Picasso.Builder(this);
        // The second argument is the disk cache size in bytes, so Integer.MAX_VALUE leaves the
        // cache practically unbounded.
        builder.downloader(new com.jakewharton.picasso.OkHttp3Downloader(this, Integer.MAX_VALUE));
        // Failed loads are only printed; the request is not retried here.
        builder.listener((picasso, uri, exception) -> exception.printStackTrace());
        // setSingletonInstance must run before anything obtains the default Picasso instance,
        // which is why it sits in Application.onCreate.
        Picasso.setSingletonInstance(builder.build());
    }

    public void initDependencies() {
        AppComponent.AppComponentBuilder builder = AppComponent.builder();
        builder.application(this);
        AppComponent appComponent = builder.build();
        appComponent.injectApplication(this);
    }

    public final void initAdjust() {
        String appToken = getString(R.string.adjust_app_token);
        // The environment is always production; the app secret is set from resources before
        // Adjust.onCreate starts the SDK with this config.
        AdjustConfig config = new AdjustConfig(this, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        setAdjustSignatures(config);
        Adjust.setEnabled(true);
        config.setLogLevel(LogLevel.SUPRESS);

        // The returned boolean tells the SDK whether to open a deferred deep link itself; it is
        // true only when DeepLinkHandler can handle the URI.
        config.setOnDeeplinkResponseListener(uri -> {
            if (DeepLinkHandler.getInstance().canHandle(uri)) {
                return true;
            }
            return false;
        });

        Adjust.onCreate(config);
        // Without these callbacks Adjust would not receive the resume and pause calls it uses for
        // session tracking.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    public void onPushTokenReceived(InstanceIdResult instanceIdResult) {
        // A null result or null token is ignored; otherwise the same token goes to Adjust and is
        // stored through PreferencesHandler.
        if (instanceIdResult != null) {
            if (instanceIdResult.getToken() != null) {
                Adjust.setPushToken(instanceIdResult.getToken(), getApplicationContext());

                BaseApplication application = instance;
                if (PreferencesHandler.instance == null) {
                    PreferencesHandler.instance = new PreferencesHandler(application, null);
                }
                PreferencesHandler.instance.setPushToken(instanceIdResult.getToken());
            }
        }
    }

    public final void initSegmentify() {
        SegmentifyManager.INSTANCE.config(this, getString(R.string.segmentify_api_key)
                , getString(R.string.segmentity_data_center_url), getString(R.string.segmentify_domain));
    }

    public final void initPushMessaging() {
        // Only a success listener is registered, so a failed token request leaves the stored token
        // unchanged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> onPushTokenReceived(instanceIdResult));
    }

    public final void setAdjustSignatures(AdjustConfig adjustConfig) {
        // The array must hold at least five entries; indexes 0 to 4 are passed in order as the
        // parts of the app secret.
        int[] signatures = this.getResources().getIntArray(R.array.adjust_signatures);
        adjustConfig.setAppSecret(signatures[0], signatures[1], signatures[2], signatures[3], signatures[4]);
    }

    public final void initFacebookAndAnalytics() {
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        AppEventsLogger.activateApp(this, getString(R.string.facebook_app_id));
        facebookLogger = AppEventsLogger.newLogger(this);

        // analytics stays null when Play Services are unavailable; getAnalytics creates it later
        // on demand.
        if (AppUtils.isPlayServicesAvailable(this)) {
            analytics = FirebaseAnalytics.getInstance(BaseApplication.this);
            analytics.setUserProperty("company", "ExampleMart");
        }
    }

    /**
     * Only resume and pause are forwarded; the other callbacks are empty.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        AdjustLifecycleCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public final void applyResourceFlags() {
        // Copies build-time resource values into UpdateFlags' static setters so they can be read
        // app-wide without a Context; onCreate calls this before
        // RemoteConfigHelper.initRemoteConfig.
        Resources resources = getResources();

        UpdateFlags.setUpdateAvailable(resources.getBoolean(R.bool.facebook_login_shown));
        UpdateFlags.setForceUpdate(resources.getBoolean(R.bool.bkm_shown));
        UpdateFlags.setMinorUpdate(resources.getBoolean(R.bool.garanti_pay_shown));
        UpdateFlags.setRemindLater(resources.getBoolean(R.bool.otp_shown));
        UpdateFlags.setStoreOpened(resources.getBoolean(R.bool.masterpass_shown));
        UpdateFlags.setRated(resources.getBoolean(R.bool.brands_shown));
        UpdateFlags.setNetworkAllowed(resources.getBoolean(R.bool.three_d_secure_shown));
        UpdateFlags.setRetryCount(resources.getInteger(R.integer.otp_time));
        UpdateFlags.setLogEnabled(resources.getBoolean(R.bool.forgot_password_shown));

        UpdateFlags.setPushEnabled(resources.getBoolean(R.bool.static_campaigns_shown));
        UpdateFlags.setAnalyticsEnabled(resources.getBoolean(R.bool.barcode_scanner_shown));
        UpdateFlags.setCacheValid(resources.getBoolean(R.bool.show_money_campaigns));
        UpdateFlags.setLocationGranted(resources.getBoolean(R.bool.show_plastic_bag_warning));
        UpdateFlags.setTitle(resources.getString(R.string.plastic_bag_price));

        UpdateFlags.setTracking(resources.getBoolean(R.bool.show_region_demand));

        UpdateFlags.setFetched(resources.getBoolean(R.bool.mcc_flow_enabled));

        UpdateFlags.setOnline(resources.getBoolean(R.bool.show_rate_order));
        UpdateFlags.setMessage(resources.getString(R.string.bag_info_default));
        UpdateFlags.setUrl(resources.getString(R.string.bag_amount_info_default));
        UpdateFlags.setPackageName(resources.getString(R.string.plastic_bag_price_info));
        UpdateFlags.setVersion(resources.getString(R.string.shopping_bag_price_info));
        String sp = resources.getString(R.string.sp_delivery_price_info);
        String dc = resources.getString(R.string.debit_card_info);

        UpdateFlags.setDebugMode(resources.getBoolean(R.bool.show_rate_app_default));
        UpdateFlags.setConsentGiven(resources.getBoolean(R.bool.otp_login_enabled));
        UpdateFlags.setDarkMode(resources.getBoolean(R.bool.order_detail_contact_us_enabled));
        UpdateFlags.setSdkReady(resources.getBoolean(R.bool.profile_contact_us_enabled));
        UpdateFlags.setPremium(resources.getBoolean(R.bool.rate_and_review_enabled));
        UpdateFlags.setCheckedOnStart(resources.getBoolean(R.bool.click_and_collect_enabled));
        UpdateFlags.setRestartPending(resources.getBoolean(R.bool.foundation_enabled));
        UpdateFlags.setShowBanner(resources.getBoolean(R.bool.show_kky_campaigns));
        UpdateFlags.setDismissible(resources.getBoolean(R.bool.anonymous_shopping_enabled));
    }
}
