/*
 * Supplies a UserService implemented by the Retrofit instance from its provider.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.user.UserService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public UserServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Retrofit is fetched first, then the module must be non-null; every get call asks
        // retrofit.create for a new UserService proxy.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        UserService service = retrofit.create(UserService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
