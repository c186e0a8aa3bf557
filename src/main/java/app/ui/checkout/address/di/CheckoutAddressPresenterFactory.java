package app.ui.checkout.address.di;

import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.network.LoadingManager;
import app.checkout.usecase.SaveCheckoutAddressUseCase;
import app.di.service.LocationRepository;
import app.di.module.UserRepository;
import app.checkout.steps.CheckoutSteps;

/**
 * Class instances are created by this factory and injected whenever requested
 */
public final class CheckoutAddressPresenterFactory implements Factory {

    public final Provider<LocationRepository> addressUseCaseProvider;

    public final Provider<LoadingManager> userUseCaseProvider;

    public final Provider<SaveCheckoutAddressUseCase> addressRepositoryProvider;
    public final Provider<CheckoutSteps> addressHelperProvider;


    public final Provider<UserRepository> userRepositoryProvider;

    /**
     * Only stores the five providers; none is resolved until get().
     */
    public CheckoutAddressPresenterFactory(Provider<LocationRepository> addressUseCaseProvider, Provider<LoadingManager> userUseCaseProvider, Provider<SaveCheckoutAddressUseCase> addressRepositoryProvider, Provider<CheckoutSteps> addressHelperProvider, Provider<UserRepository> userRepositoryV2Provider) {
        this.addressUseCaseProvider = addressUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.addressRepositoryProvider = addressRepositoryProvider;
        this.addressHelperProvider = addressHelperProvider;
        this.userRepositoryProvider = userRepositoryV2Provider;
    }

    @Override
    public Object get() {
        // Builds a new presenter on each call and resolves all five providers every time. Unlike
        // the cart factory, there is no AppUtils.checkNotNull check, since new never yields null.
        return new CheckoutAddressPresenter(addressUseCaseProvider.get(), userUseCaseProvider.get(), addressRepositoryProvider.get(), addressHelperProvider.get(), userRepositoryProvider.get());
    }

}
