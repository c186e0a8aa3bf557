/*
 * Supplies a ProductService by making the Retrofit instance from its provider implement it.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.api.ProductService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProductServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public ProductServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // The provider runs before the module check, so a null module throws only after Retrofit
        // is built; otherwise each call returns a fresh proxy.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        ProductService service = retrofit.create(ProductService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
