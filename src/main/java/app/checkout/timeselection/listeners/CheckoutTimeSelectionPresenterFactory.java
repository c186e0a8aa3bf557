/*
 * Builds a CheckoutTimeSelectionPresenter for dependency injection from a CheckoutRepository, a
 * LocationRepository and a LoadingManager provider, creating a new presenter on each get() call.
 */
package app.checkout.timeselection.listeners;

import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionPresenter;

import app.checkout.CheckoutRepository;
import app.di.service.LocationRepository;
import app.network.LoadingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutTimeSelectionPresenterFactory implements Factory {

    public final Provider<CheckoutRepository> repositoryProvider;
    /**
     * Provides the LocationRepository, passed second to the presenter.
     */
    public final Provider<LocationRepository> timeSlotProvider;
    /**
     * Provides the LoadingManager, passed third; the constructor takes it from
     * requestResponseHandlerProvider.
     */
    public final Provider<LoadingManager> cartProvider;

    public CheckoutTimeSelectionPresenterFactory(Provider<CheckoutRepository> delegate, Provider<LocationRepository> timeSlotRepository, Provider<LoadingManager> requestResponseHandlerProvider) {
        repositoryProvider = delegate;
        timeSlotProvider = timeSlotRepository;
        cartProvider = requestResponseHandlerProvider;
    }

    @Override
    public Object get() {
        // Providers are read in argument order.
        return new CheckoutTimeSelectionPresenter(repositoryProvider.get(), timeSlotProvider.get(), cartProvider.get());
    }
}
