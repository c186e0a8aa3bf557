/*
 * Rx error handler for LoadingManager subscriptions. When the request showed the loading dialog,
 * it counts that request as finished and releases the tablet orientation lock. It then passes the
 * throwable to the optional callback.
 */
package app.network;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer {
    public final LoadingManager loadingManager;
    public final boolean showLoading;
    public final ErrorCallback callback;

    public ErrorConsumer(LoadingManager loadingManager, boolean showLoading, ErrorCallback callback) {
        this.loadingManager = loadingManager;
        this.showLoading = showLoading;
        this.callback = callback;
    }

    @Override
    public void accept(Object t) throws Exception {
        Throwable e = (Throwable) t;

        if (showLoading) {
            loadingManager.hideLoading();
            loadingManager.updateOrientation(showLoading);
        }

        if (callback != null)
            callback.onError(e);
    }
}
