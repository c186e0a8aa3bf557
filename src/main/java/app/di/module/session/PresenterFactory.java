/*
 * Builds a new LogoutUseCase per get call from the UserRepository and CartInfoUseCase that its two
 * providers return, with the repository passed first.
 */
package app.di.module.session;

import app.cart.CartInfoUseCase;
import app.di.module.UserRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<LogoutUseCase> {

    public final Provider<UserRepository> dependencyProvider;

    public final Provider<CartInfoUseCase> repositoryProvider;

    public PresenterFactory(
            Provider<UserRepository> dependencyProvider,
            Provider<CartInfoUseCase> repositoryProvider) {
        this.dependencyProvider = dependencyProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LogoutUseCase get() {
        // Both providers are called on every get, so any sharing of instances is decided by the
        // providers, not by this factory.
        return new LogoutUseCase(dependencyProvider.get(), repositoryProvider.get());
    }

}
