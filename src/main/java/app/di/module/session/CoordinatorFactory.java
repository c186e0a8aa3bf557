/*
 * Creates a new ResetPhoneUseCase on every get call, passing the UserRepository and then the
 * CartInfoUseCase that its two providers return at that moment.
 */
package app.di.module.session;

import app.cart.CartInfoUseCase;
import app.di.module.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CoordinatorFactory implements Factory<ResetPhoneUseCase> {

    public final Provider<UserRepository> dependencyProvider;

    public final Provider<CartInfoUseCase> repositoryProvider;

    public CoordinatorFactory(
            Provider<UserRepository> dependencyProvider,
            Provider<CartInfoUseCase> repositoryProvider) {
        this.dependencyProvider = dependencyProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ResetPhoneUseCase get() {
        // Nothing is cached here; a second get yields a separate use case built from fresh
        // provider calls.
        return new ResetPhoneUseCase(dependencyProvider.get(), repositoryProvider.get());
    }

}
