/*
 * Success callback that casts each result to TimeSlots and passes it to the presenter's view
 * through showTimeSlots.
 */
package app.di.home;

import com.valrizo.selrozo.data.common.model.TimeSlots;
import com.valrizo.selrozo.ui.home.HomePresenter;

import app.network.SuccessCallback;

public final class HomeTimeSlotsConsumer implements SuccessCallback {

    public final HomePresenter presenter;

    @Override
    public final void onSuccess(Object timeSlots) {
        // A result that is not a TimeSlots throws ClassCastException here.
        presenter.view.showTimeSlots((TimeSlots) timeSlots);
    }

    public HomeTimeSlotsConsumer(HomePresenter homePresenter) {
        presenter = homePresenter;
    }
}
