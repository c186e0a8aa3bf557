/*
 * Error callback for the splash presenter that logs the throwable and then still calls
 * loadUserInfo, so startup proceeds to loading user info after the failure.
 */
package app.selrozo.callbacks;

import app.network.ErrorCallback;

import com.valrizo.selrozo.presenter.SplashPresenter;

import timber.log.Timber;

public final class SplashErrorHandler implements ErrorCallback {

	public final SplashPresenter presenter;

	@Override
	public final void onError(Throwable throwable) {
		SplashPresenter presenter = this.presenter;
		if (presenter == null) {
			throw null;
		}
		Timber.e(throwable);

		presenter.loadUserInfo();
	}

	public SplashErrorHandler(SplashPresenter presenter) {
		this.presenter = presenter;
	}
}
