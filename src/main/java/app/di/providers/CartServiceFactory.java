/*
 * Supplies a CartService made by the Retrofit instance from its provider.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.api.CartService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CartServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public CartServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Retrofit is resolved before the module null check, so a null module throws only after
        // that instance exists; otherwise every get call creates a new CartService proxy.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        CartService service = retrofit.create(CartService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
