/*
 * Creates a new RegisterUseCase on every get call from the UserRepository and CartInfoUseCase
 * returned by its two providers at that moment, passing the repository first.
 */
package app.di.module.session;

import app.cart.CartInfoUseCase;
import app.di.module.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ControllerFactory implements Factory<RegisterUseCase> {

    public final Provider<UserRepository> dependencyProvider;

    public final Provider<CartInfoUseCase> repositoryProvider;

    public ControllerFactory(
            Provider<UserRepository> dependencyProvider,
            Provider<CartInfoUseCase> repositoryProvider) {
        this.dependencyProvider = dependencyProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public RegisterUseCase get() {
        // Both providers are queried on each call, so whether use cases share one repository is
        // decided by those providers.
        return new RegisterUseCase(dependencyProvider.get(), repositoryProvider.get());
    }

}
