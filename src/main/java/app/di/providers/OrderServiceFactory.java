/*
 * Supplies an OrderService implemented by the Retrofit instance from its provider.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.api.OrderService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OrderServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public OrderServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Retrofit is resolved before the module null check; after that, each get call creates a
        // new OrderService proxy through retrofit.create.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        OrderService service = retrofit.create(OrderService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
