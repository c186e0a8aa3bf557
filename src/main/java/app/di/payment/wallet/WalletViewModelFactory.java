/*
 * Dagger factory that builds a MasterPassTokenUseCase from a CheckoutRepository, a
 * RetryDependencies and a MasterPassRetryDependencies. The last two are the types that
 * PaymentRepositoryFactory and MasterPassRepositoryFactory produce.
 */
package app.di.payment.wallet;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.checkout.CheckoutRepository;
import app.di.payment.MasterPassRetryDependencies;
import app.di.payment.RetryDependencies;

@SuppressWarnings("unchecked")
public final class WalletViewModelFactory implements Factory {
  public final Provider<CheckoutRepository> apiProvider;

  public final Provider<RetryDependencies> helperProvider;

  public final Provider<MasterPassRetryDependencies> gatewayProvider;

  public WalletViewModelFactory(Provider<CheckoutRepository> apiProvider,
      Provider<RetryDependencies> helperProvider, Provider<MasterPassRetryDependencies> gatewayProvider) {
    this.apiProvider = apiProvider;
    this.helperProvider = helperProvider;
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public Object get() {
    // Each provider is read once per get(), and the three values reach the use case by position in
    // api, helper, gateway order.
    CheckoutRepository api = apiProvider.get();
    RetryDependencies helper = helperProvider.get();
    MasterPassRetryDependencies gateway = gatewayProvider.get();
    return new MasterPassTokenUseCase(api, helper, gateway);
  }
}
