/*
 * Builds a ProductRepository from the ProductService and the Code92003ErrorHandler that its two
 * providers supply. The module field only needs to be non-null and is not passed on.
 */
package app.di.providers;

import app.util.AppUtils;
import app.di.database.Code92003ErrorHandler;
import app.di.service.ProductRepository;
import com.valrizo.selrozo.data.api.ProductService;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductRepositoryFactory implements Factory {
    public final AppModule module;

    public final Provider<ProductService> productServiceProvider;

    public final Provider<Code92003ErrorHandler> productCacheProvider;

    public ProductRepositoryFactory(AppModule module,
                                    Provider<ProductService> productServiceProvider,
                                    Provider<Code92003ErrorHandler> productCacheProvider) {
        this.module = module;
        this.productServiceProvider = productServiceProvider;
        this.productCacheProvider = productCacheProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        ProductService productService = productServiceProvider.get();
        // Both providers are resolved, the service first, before the module null check, so a null
        // module throws only after both dependencies exist.
        Code92003ErrorHandler productCache = productCacheProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        // A new repository is made on each get call, so two injections share the repository only
        // if the providers or an outer scope share it.
        ProductRepository repository = new ProductRepository(productService, productCache);
        AppUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
