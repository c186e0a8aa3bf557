/*
 * Dagger factory that builds a new LocationRepository on each get call from the location service,
 * a cart stock interceptor and a region error interceptor, each fetched from its provider first. A
 * null module makes get throw NullPointerException, but only after all three providers have run.
 */
package app.di.providers;

import com.valrizo.selrozo.data.api.LocationService;

import app.data.interceptor.CartStockInterceptor;
import app.di.RegionErrorInterceptor;
import app.di.service.LocationRepository;
import app.util.AppUtils;
import dagger.internal.Factory;

public final class LocationRepositoryFactory
  implements Factory
{
  public final AppModule module;
  /**
   * Supplies the CartStockInterceptor passed second to LocationRepository.
   */
  public final javax.inject.Provider<CartStockInterceptor> cartSessionProvider;
  public final javax.inject.Provider<LocationService> locationServiceProvider;
  /**
   * Supplies the RegionErrorInterceptor passed third to LocationRepository.
   */
  public final javax.inject.Provider<RegionErrorInterceptor> storeSelectionProvider;
  
  /**
   * Parameters come in the order service, cart stock, region error, which differs from the field
   * declaration order; callers must follow this signature.
   */
  public LocationRepositoryFactory(AppModule paramAppModule, javax.inject.Provider<LocationService> paramLocationServiceProvider, javax.inject.Provider<CartStockInterceptor> paramCartSessionProvider, javax.inject.Provider<RegionErrorInterceptor> paramStoreSelectionProvider)
  {
    this.module = paramAppModule;
    this.locationServiceProvider = paramLocationServiceProvider;
    this.cartSessionProvider = paramCartSessionProvider;
    this.storeSelectionProvider = paramStoreSelectionProvider;
  }
  
  @Override
  public Object get()
  {
    AppModule localAppModule = this.module;
    LocationService localLocationService = this.locationServiceProvider.get();
    CartStockInterceptor localCartStockInterceptor = this.cartSessionProvider.get();
    RegionErrorInterceptor localRegionErrorInterceptor = this.storeSelectionProvider.get();
    if (localAppModule == null) {
      throw null;
    }
    LocationRepository localLocationRepository = new LocationRepository(localLocationService, localCartStockInterceptor, localRegionErrorInterceptor);
    AppUtils.checkNotNull(localLocationRepository, "Cannot return null from a non-@Nullable @Provides method");
    return localLocationRepository;
  }
}
