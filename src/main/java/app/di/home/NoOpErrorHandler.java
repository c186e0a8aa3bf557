/*
 * Error callback that ignores every error; there is one shared instance because the constructor is
 * private.
 */
package app.di.home;

import app.network.ErrorCallback;

public final class NoOpErrorHandler implements ErrorCallback {

    public static final NoOpErrorHandler INSTANCE = new NoOpErrorHandler();

    private NoOpErrorHandler() {
    }

    @Override
    public final void onError(Throwable throwable) {
    }
}
