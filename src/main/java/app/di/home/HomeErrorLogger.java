/*
 * Error callback that logs each received throwable with Timber at error level, holding a reference
 * to the HomePresenter passed at construction.
 */
package app.di.home;

import com.valrizo.selrozo.ui.home.HomePresenter;

import app.network.ErrorCallback;

public final class HomeErrorLogger implements ErrorCallback {

    public final HomePresenter presenter;

    @Override
    public final void onError(Throwable throwable) {
        timber.log.Timber.e(throwable);
    }

    public HomeErrorLogger(HomePresenter homePresenter) {
        presenter = homePresenter;
    }
}
