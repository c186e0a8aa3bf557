/*
 * Supplies a CheckoutService by letting the Retrofit instance from its provider implement the
 * interface.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.api.CheckoutService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CheckoutServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public CheckoutServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // The order is fixed: fetch Retrofit, require a non-null module, then create a new proxy
        // whose methods become HTTP calls on the configured client.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        CheckoutService service = retrofit.create(CheckoutService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
