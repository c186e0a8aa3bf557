/*
 * Error callback that ignores each Throwable; the private constructor keeps INSTANCE as its only
 * instance.
 */
package app.ui.cart.di;

import app.network.ErrorCallback;

public final class NoOpErrorHandler implements ErrorCallback {
    private NoOpErrorHandler() {}

    public final static NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    @Override
    public final void onError(Throwable t) {}
}
