/*
 * Dagger factory that wraps the MasterPassServices from its provider in a new MasterPassClient on
 * every get(). MasterPassClient is the type that MasterPassRepositoryFactory takes as input.
 */
package app.di.payment.masterpass;

import pelriren.masterpass.MasterPassServices;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MasterPassProviderFactory implements Factory {
  public final Provider<MasterPassServices> masterPassProvider;

  public MasterPassProviderFactory(Provider<MasterPassServices> masterPassProvider) {
    this.masterPassProvider = masterPassProvider;
  }

  @Override
  public Object get() {
    MasterPassServices masterPass = masterPassProvider.get();
    return new MasterPassClient(masterPass);
  }
}
