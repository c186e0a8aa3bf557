/*
 * Success callback that forwards an integer count to the home presenter's view as the notification
 * badge number.
 */
package app.selrozo.callbacks;

import app.network.SuccessCallback;

import com.valrizo.selrozo.presenter.HomeActivityPresenter;

public final class HomeActivityPresenterListener implements SuccessCallback {

	public final HomeActivityPresenter presenter;

	@Override
	public final void onSuccess(Object o) {
		HomeActivityPresenter presenter = this.presenter;
		// Unboxing means a null or non-Integer result throws before the badge is touched.
		int i = (Integer) o;
		presenter.view.updateNotificationBadge(i);
	}

	public HomeActivityPresenterListener(HomeActivityPresenter presenter) {
		this.presenter = presenter;
	}
}
