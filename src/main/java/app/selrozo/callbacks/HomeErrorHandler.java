/*
 * Error callback for the home presenter that logs the received throwable through Timber and takes
 * no other action.
 */
package app.selrozo.callbacks;

import app.network.ErrorCallback;

import com.valrizo.selrozo.presenter.HomeActivityPresenter;

import timber.log.Timber;

public final class HomeErrorHandler implements ErrorCallback {

	public final HomeActivityPresenter presenter;

	@Override
	public final void onError(Throwable throwable) {
		HomeActivityPresenter presenter = this.presenter;

		// A null presenter raises NullPointerException before anything is logged.
		if (presenter == null) {
			throw null;
		}
		Timber.e(throwable);
	}

	public HomeErrorHandler(HomeActivityPresenter presenter) {
		this.presenter = presenter;
	}
}
