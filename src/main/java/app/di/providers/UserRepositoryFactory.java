/*
 * Wraps the UserService from its provider in a UserServiceProvider object, which get returns for
 * injection.
 */
package app.di.providers;

import app.util.AppUtils;
import app.di.module.UserServiceProvider;
import com.valrizo.selrozo.data.user.UserService;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryFactory implements Factory {
    public final AppModule module;

    public final Provider<UserService> userServiceProvider;

    public UserRepositoryFactory(AppModule module, Provider<UserService> userServiceProvider) {
        this.module = module;
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        // The service is resolved before the module null check, so a null module throws only after
        // it exists; each get call creates a new UserServiceProvider.
        UserService userService = userServiceProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        UserServiceProvider repository = new UserServiceProvider(userService);
        AppUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
