package com.lantefen.mobil.bexflowsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.GsonBuilder;
import com.lantefen.mobil.bexflowsdk.api.ApiClient;
import com.lantefen.mobil.bexflowsdk.api.RFM;
import com.lantefen.mobil.bexflowsdk.base.BEXPaymentListener;
import com.lantefen.mobil.bexflowsdk.base.BEXStarter;
import com.lantefen.mobil.bexflowsdk.enums.Environment;
import com.lantefen.mobil.bexflowsdk.ui.ac.L;
import com.lantefen.mobil.bexflowsdk.ui.register.EnvironmentResolver;
import com.lantefen.mobil.bexflowsdk.util.HttpClientFactory;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The BKM SDK's screens as the app's payment screen starts them, against the payment stand-in:
 * what the app's listener hears, and the steps a user takes from screen to screen.
 */
public final class SdkScreens {
    public final List<String> told = new ArrayList<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public final BEXPaymentListener listener = new BEXPaymentListener() {
        @Override
        public void onSuccess() {
            told.add("paid");
        }

        @Override
        public void onCanceled() {
            told.add("cancelled");
        }

        @Override
        public void onFailure(String errorId, String error) {
            told.add(errorId + ": " + error);
        }
    };

    /**
     * The SDK's address set to the stand-in (ApiClient.baseUrl); its client hands the replies to the
     * main thread, as Retrofit does on a device (on the JVM it would call back on its own threads).
     */
    public static void pointAt(int port) {
        ApiClient.baseUrl = "http://localhost:" + port + "/bkm/v1/";
        EnvironmentResolver.setEnvironment(Environment.PROD);
        ApiClient.environment = Environment.PROD;
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(ApiClient.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()))
                .client(HttpClientFactory.createClient())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command)).build();
        ApiClient.service = ApiClient.retrofit.create(RFM.class);
    }

    /** The device's media store, whose version the SDK sends along with the log-in. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle version = new Bundle();
            version.putString(Intent.EXTRA_TEXT, "1");
            return version;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Starts the flow from a checkout screen with the checkout's token, and opens its first screen. */
    public L start(String token) {
        Activity checkout = Robolectric.setupActivity(Activity.class);
        BEXStarter.startBexFlow(checkout, Environment.PROD, "SELROZO", "5321234567", token, listener);
        return startedBy(checkout);
    }

    /** The flow's first screen, which the checkout screen started, opened on the device with its media store. */
    public L startedBy(Activity checkout) {
        Robolectric.setupContentProvider(MediaStore.class, android.provider.MediaStore.AUTHORITY);
        ActivityController<L> login = Robolectric.buildActivity(L.class, shadowOf(checkout).getNextStartedActivity()).setup();
        screens.add(login);
        return login.get();
    }

    /** Closes the screens still open, as the system does when the app goes away (their code timers stop). */
    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Runs the main thread until the condition holds: the SDK's calls are answered on other threads. */
    public static void settle(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get its answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The screen that the activity opened for a result, once it did, created. */
    public <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        settle(() -> {
            // Screens are recorded in the order they were started, by any activity.
            for (ShadowActivity.IntentForResult started; (started = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (type.getName().equals(started.intent.getComponent().getClassName())) {
                    intent[0] = started.intent;
                }
            }
            return intent[0] != null;
        });
        ActivityController<T> screen = Robolectric.buildActivity(type, intent[0]).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Hands the result of the finished screen to the one that opened it. */
    public static void returnResult(Activity finished, Activity opener) {
        settle(finished::isFinishing);
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The text of the message dialog on screen, if one is. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }
}
