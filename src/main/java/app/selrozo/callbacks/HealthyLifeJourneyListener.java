/*
 * Success callback bound to a HealthyLifeJourneyPresenter whose result is cast to a Boolean for
 * whether the user is registered to the club.
 */
package app.selrozo.callbacks;

import app.network.SuccessCallback;

import com.valrizo.selrozo.presenter.HealthyLifeJourneyPresenter;

public final class HealthyLifeJourneyListener implements SuccessCallback {

	public final HealthyLifeJourneyPresenter presenter;

	@Override
	public final void onSuccess(Object o) {
		HealthyLifeJourneyPresenter presenter = this.presenter;
		// A non-Boolean result fails this cast with ClassCastException, and a null presenter then
		// raises NullPointerException.
		Boolean isUserRegisteredToClub = (Boolean) o;
		if (presenter == null) {
			throw null;
		}
	}

	public HealthyLifeJourneyListener(HealthyLifeJourneyPresenter presenter) {
		this.presenter = presenter;
	}
}
