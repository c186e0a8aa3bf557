/*
 * Error callback that writes each throwable it receives to the Timber log at error level; it keeps
 * the HomePresenter it was constructed with.
 */
package app.di.home;

import com.valrizo.selrozo.ui.home.HomePresenter;

import app.network.ErrorCallback;

public final class HomeErrorHandler implements ErrorCallback {

    public final HomePresenter presenter;

    @Override
    public final void onError(Throwable throwable) {
        timber.log.Timber.e(throwable);
    }

    public HomeErrorHandler(HomePresenter homePresenter) {
        presenter = homePresenter;
    }
}
