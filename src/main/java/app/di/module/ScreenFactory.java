/*
 * Assembles a UserRepository from five injected providers, calling each provider once per get, so
 * every repository receives whatever those providers return at that time. The field names do not
 * describe what they hold: repositoryProvider supplies the UserServiceHolder and
 * dataSourceProvider the UserHolder, and the other three supply the error handlers.
 */
package app.di.module;

import app.di.module.user.UserHolder;
import app.di.module.user.UserServiceHolder;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScreenFactory implements Factory<UserRepository> {

    public final Provider<UserServiceHolder> repositoryProvider;

    public final Provider<UserHolder> dataSourceProvider;

    public final Provider<EnforcementErrorHandler> cacheProvider;

    public final Provider<Code40002ErrorHandler> helperProvider;

    public final Provider<BadRequestErrorHandler> managerProvider;

    public ScreenFactory(
            Provider<UserServiceHolder> repositoryProvider,
            Provider<UserHolder> dataSourceProvider,
            Provider<EnforcementErrorHandler> cacheProvider,
            Provider<Code40002ErrorHandler> helperProvider,
            Provider<BadRequestErrorHandler> managerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.cacheProvider = cacheProvider;
        this.helperProvider = helperProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public UserRepository get() {
        // Argument order must match the UserRepository constructor: service holder, user holder,
        // then the EnforcementErrorHandler, Code40002ErrorHandler and BadRequestErrorHandler.
        return new UserRepository(
                repositoryProvider.get(),
                dataSourceProvider.get(),
                cacheProvider.get(),
                helperProvider.get(),
                managerProvider.get());
    }

}
