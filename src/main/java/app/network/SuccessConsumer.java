/*
 * Rx success handler paired with ErrorConsumer. For loading subscriptions it marks the request as
 * done in LoadingManager and unlocks the orientation before the callback runs. It then passes each
 * emitted value to the optional callback.
 */
package app.network;

import io.reactivex.functions.Consumer;

public class SuccessConsumer implements Consumer {
    public final LoadingManager loadingManager;
    public final boolean showLoading;
    public final SuccessCallback callback;

    public SuccessConsumer(LoadingManager manager, boolean showLoading, SuccessCallback callback) {
        this.loadingManager = manager;
        this.showLoading = showLoading;
        this.callback = callback;
    }

    @Override
    public void accept(Object t) throws Exception {
        if (showLoading) {
            loadingManager.hideLoading();
            loadingManager.updateOrientation(showLoading);
        }

        if (callback != null)
            callback.onSuccess(t);
    }
}
