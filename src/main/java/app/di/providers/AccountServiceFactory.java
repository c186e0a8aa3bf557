/*
 * Turns the Retrofit instance from its provider into an implementation of the AccountService
 * interface for the dependency graph.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.api.AccountService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public AccountServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Retrofit is fetched before the module null check, so that check fails only after the
        // instance exists; each call makes a fresh proxy through retrofit.create.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        AccountService service = retrofit.create(AccountService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
