/*
 * Dagger factory that builds a new CartRepository on each get call from the cart service, the cart
 * stock interceptor and the error code interceptor, each taken from its provider. All three
 * providers are asked before the module is checked, so with a null module they still run and get
 * then throws NullPointerException.
 */
package app.di.providers;

import com.valrizo.selrozo.data.api.CartService;

import app.data.interceptor.CartStockInterceptor;
import app.data.interceptor.ErrorCodeInterceptor;
import app.di.service.CartRepository;
import app.util.AppUtils;
import dagger.internal.Factory;

public final class CartRepositoryFactory implements Factory {

    public final AppModule module;

    public final javax.inject.Provider<CartService> serviceProvider;

    public final javax.inject.Provider<CartStockInterceptor> stockInterceptorProvider;
    public final javax.inject.Provider<ErrorCodeInterceptor> errorInterceptorProvider;

    public CartRepositoryFactory(AppModule module, javax.inject.Provider<CartService> serviceProvider, javax.inject.Provider<CartStockInterceptor> stockInterceptorProvider, javax.inject.Provider<ErrorCodeInterceptor> errorInterceptorProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.stockInterceptorProvider = stockInterceptorProvider;
        this.errorInterceptorProvider = errorInterceptorProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        CartService service = this.serviceProvider.get();
        CartStockInterceptor stockInterceptor = this.stockInterceptorProvider.get();
        ErrorCodeInterceptor errorInterceptor = this.errorInterceptorProvider.get();
        if (appModule != null) {
            CartRepository repository = new CartRepository(service, stockInterceptor, errorInterceptor);
            // An object just made with new is never null, so this check passes here; it enforces
            // the non-null contract of the provider method.
            AppUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
            return repository;
        }
        throw null;
    }
}
