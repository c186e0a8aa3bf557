/*
 * Dagger factory that builds a new OrderRepository around the service from its provider on every
 * get call. The service is fetched before the module is checked, so with a null module the
 * provider still runs and get then throws NullPointerException.
 */
package app.di.providers;

import com.valrizo.selrozo.data.api.OrderService;

import app.di.service.OrderRepository;
import app.util.AppUtils;
import dagger.internal.Factory;

public final class OrderRepositoryFactory implements Factory {

    public final AppModule module;

    public final javax.inject.Provider<OrderService> serviceProvider;

    public OrderRepositoryFactory(AppModule module, javax.inject.Provider<OrderService> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        OrderService service = this.serviceProvider.get();
        if (appModule != null) {
            OrderRepository repository = new OrderRepository(service);
            AppUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
            return repository;
        }
        throw null;
    }
}
