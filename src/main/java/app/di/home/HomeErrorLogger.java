package app.di.home;

import com.valrizo.selrozo.ui.home.HomePresenter;

import app.network.ErrorCallback;

public final class HomeErrorLogger implements ErrorCallback {

    public final HomePresenter presenter;

    @Override
    public final void onError(Throwable throwable) {
        // Only the throwable is passed on; the held presenter is not handed along.
        r1.a.a_2.b(throwable);
    }

    public HomeErrorLogger(HomePresenter homePresenter) {
        presenter = homePresenter;
    }
}
