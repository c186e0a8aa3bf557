/*
 * Wraps the UserService taken from the injected provider in a new UserServiceHolder on each get
 * call, so every holder carries whatever service instance that provider returns at that time.
 */
package app.di.module.user;

import com.valrizo.selrozo.data.user.UserService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserRepositoryFactory implements Factory<UserServiceHolder> {

    public final Provider<UserService> userServiceProvider;

    public UserRepositoryFactory(Provider<UserService> userServiceProvider) {
        this.userServiceProvider = userServiceProvider;
    }

    @Override
    public UserServiceHolder get() {
        return new UserServiceHolder(userServiceProvider.get());
    }

}
