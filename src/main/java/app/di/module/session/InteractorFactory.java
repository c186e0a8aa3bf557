/*
 * Builds a new LoginUseCase per get call from the current UserRepository and CartInfoUseCase
 * supplied by its two providers, in that argument order.
 */
package app.di.module.session;

import app.cart.CartInfoUseCase;
import app.di.module.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class InteractorFactory implements Factory<LoginUseCase> {

    public final Provider<UserRepository> dependencyProvider;

    public final Provider<CartInfoUseCase> repositoryProvider;

    public InteractorFactory(
            Provider<UserRepository> dependencyProvider,
            Provider<CartInfoUseCase> repositoryProvider) {
        this.dependencyProvider = dependencyProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LoginUseCase get() {
        // Each call queries both providers again, so sharing of the repository or cart use case
        // depends on their scoping.
        return new LoginUseCase(dependencyProvider.get(), repositoryProvider.get());
    }

}
