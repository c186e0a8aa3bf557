/*
 * Dagger factory that wraps the MasterPassClient from its provider in a new
 * MasterPassRetryDependencies on every get(). Whether the client is shared depends on that
 * provider's scope.
 */
package app.di.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.di.payment.masterpass.MasterPassClient;

@SuppressWarnings("unchecked")
public final class MasterPassRepositoryFactory implements Factory {
  public final Provider<MasterPassClient> servicesProvider;

  public MasterPassRepositoryFactory(Provider<MasterPassClient> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public Object get() {
    MasterPassClient services = servicesProvider.get();
    return new MasterPassRetryDependencies(services);
  }
}
