/*
 * Error callback whose onError drops the Throwable without any action, reached through the shared
 * INSTANCE singleton.
 */
package app.ui.cart.di;

import app.network.ErrorCallback;

public final class SilentErrorHandler implements ErrorCallback {
    private SilentErrorHandler() {}

    public final static SilentErrorHandler INSTANCE = new SilentErrorHandler();

    @Override
    public final void onError(Throwable t) {}
}
