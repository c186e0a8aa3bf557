package app.productdetail;

import android.util.Log;

import app.network.ErrorCallback;

/**
 * Single shared error callback; the private constructor leaves INSTANCE as the only object.
 */
public final class AnalyticsLogger implements ErrorCallback {
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    @Override
    public final void onError(Throwable th) {
        // Log.i rejects a null message, and many throwables carry none
        Log.i("ANALYTICS", String.valueOf(th.getMessage()));
    }

    private AnalyticsLogger() {
    }
}
