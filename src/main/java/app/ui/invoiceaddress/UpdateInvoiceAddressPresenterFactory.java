/*
 * Dagger factory that builds a new UpdateInvoiceAddressPresenter on each get call from three
 * providers: a location repository, an order repository and a loading manager.
 */
package app.ui.invoiceaddress;

import com.valrizo.selrozo.ui.updateinvoiceaddress.UpdateInvoiceAddressPresenter;

import app.network.LoadingManager;
import app.di.service.LocationRepository;
import app.di.service.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Class instances are created by this factory and injected whenever requested
 */
public final class UpdateInvoiceAddressPresenterFactory implements Factory {
    /**
     * Named invoiceUseCaseProvider but typed LocationRepository; its value becomes the presenter's
     * first argument.
     */
    public final Provider<LocationRepository> invoiceUseCaseProvider;
    public final Provider<OrderRepository> addressUseCaseProvider;
    public final Provider<LoadingManager> userUseCaseProvider;

    /**
     * Only stores the providers; none is resolved until get runs.
     */
    public UpdateInvoiceAddressPresenterFactory(
            Provider<LocationRepository> invoiceUseCaseProvider,
            Provider<OrderRepository> addressUseCaseProvider,
            Provider<LoadingManager> userUseCaseProvider
    ) {
        this.invoiceUseCaseProvider = invoiceUseCaseProvider;
        this.addressUseCaseProvider = addressUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
    }

    @Override
    public Object get() {
        // The three providers are resolved in field order and passed by position, so the presenter
        // takes a LocationRepository, an OrderRepository and a LoadingManager in that order;
        // unlike the cart factory, no non-null check follows.
        return new UpdateInvoiceAddressPresenter(
                invoiceUseCaseProvider.get(),
                addressUseCaseProvider.get(),
                userUseCaseProvider.get());
    }
}
