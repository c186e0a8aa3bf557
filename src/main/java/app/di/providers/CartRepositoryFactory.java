package app.di.providers;

import com.valrizo.selrozo.data.api.CartService;

import app.data.interceptor.CartStockInterceptor;
import app.data.interceptor.ErrorCodeInterceptor;
import app.di.service.CartRepository;
import app.util.AppUtils;
import f1.b.b_2;

/**
 * Builds a new CartRepository on every get call from the service and both interceptors; nothing is
 * cached here.
 */
public final class CartRepositoryFactory implements b_2 {

    public final AppModule module;

    public final i1.a.a_2<CartService> serviceProvider;

    public final i1.a.a_2<CartStockInterceptor> stockInterceptorProvider;
    public final i1.a.a_2<ErrorCodeInterceptor> errorInterceptorProvider;

    public CartRepositoryFactory(AppModule module, i1.a.a_2<CartService> serviceProvider, i1.a.a_2<CartStockInterceptor> stockInterceptorProvider, i1.a.a_2<ErrorCodeInterceptor> errorInterceptorProvider) {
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
            AppUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
            return repository;
        }
        // A null module throws NullPointerException, but only after all three providers were asked
        // for their values.
        throw null;
    }
}
