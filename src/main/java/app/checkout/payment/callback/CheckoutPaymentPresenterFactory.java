/*
 * Builds a CheckoutPaymentPresenter for dependency injection from six providers held in final
 * fields. Each get() reads every provider once and passes the values to the constructor in field
 * order, so the constructor's parameter order must match that order.
 */
package app.checkout.payment.callback;

import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment;
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter;

import app.checkout.CheckoutRepository;
import app.di.payment.wallet.MasterPassTokenUseCase;
import app.di.service.AgreementRepository;
import app.di.service.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutPaymentPresenterFactory implements Factory {

    public final Provider<CheckoutPaymentFragment> fragmentProvider;
    public final Provider<CheckoutRepository> repositoryProvider;
    public final Provider<OrderRepository> orderProvider;
    /**
     * Holds the AgreementRepository provider, passed fourth to the presenter.
     */
    public final Provider<AgreementRepository> paymentMethodProvider;
    /**
     * Set from the constructor's clientPackageNameProvider argument; its value becomes the fifth
     * presenter argument.
     */
    public final Provider<String> stringProvider;
    public final Provider<MasterPassTokenUseCase> cardProvider;

    public CheckoutPaymentPresenterFactory(Provider<CheckoutPaymentFragment> webViewFragment, Provider<CheckoutRepository> checkoutRepository, Provider<OrderRepository> OrderRepository, Provider<AgreementRepository> AgreementRepositoryProvider, Provider<String> clientPackageNameProvider, Provider<MasterPassTokenUseCase> MasterPassTokenUseCase) {
        fragmentProvider = webViewFragment;
        repositoryProvider = checkoutRepository;
        orderProvider = OrderRepository;
        paymentMethodProvider = AgreementRepositoryProvider;
        stringProvider = clientPackageNameProvider;
        cardProvider = MasterPassTokenUseCase;
    }

    @Override
    public Object get() {
        // A new presenter is built on every call; nothing is cached between calls.
        return new CheckoutPaymentPresenter(fragmentProvider.get(), repositoryProvider.get(), orderProvider.get(), paymentMethodProvider.get(), stringProvider.get(), cardProvider.get());
    }
}
