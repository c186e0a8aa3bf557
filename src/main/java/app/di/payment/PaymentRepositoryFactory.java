/*
 * Dagger factory that builds a new RetryDependencies around the CheckoutRepository from its
 * provider each time get() is called.
 */
package app.di.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.checkout.CheckoutRepository;

@SuppressWarnings("unchecked")
public final class PaymentRepositoryFactory implements Factory {
  public final Provider<CheckoutRepository> coreProvider;

  public PaymentRepositoryFactory(Provider<CheckoutRepository> coreProvider) {
    this.coreProvider = coreProvider;
  }

  @Override
  public Object get() {
    CheckoutRepository core = coreProvider.get();
    return new RetryDependencies(core);
  }
}
