package app.di.providers;

import com.valrizo.selrozo.data.api.LocationService;

import app.data.interceptor.CartStockInterceptor;
import app.di.RegionErrorInterceptor;
import app.di.service.LocationRepository;
import app.util.AppUtils;
import f1.b.b_2;

/**
 * Builds a new LocationRepository on every get call; nothing is cached here.
 */
public final class LocationRepositoryFactory
  implements b_2
{
  public final AppModule module;
  public final i1.a.a_2<CartStockInterceptor> cartSessionProvider;
  public final i1.a.a_2<LocationService> locationServiceProvider;
  public final i1.a.a_2<RegionErrorInterceptor> storeSelectionProvider;
  
  /**
   * The location service comes right after the module, so argument order differs from field
   * declaration order.
   */
  public LocationRepositoryFactory(AppModule paramAppModule, i1.a.a_2<LocationService> paramLocationServiceProvider, i1.a.a_2<CartStockInterceptor> paramCartSessionProvider, i1.a.a_2<RegionErrorInterceptor> paramStoreSelectionProvider)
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
    // All three providers were already queried by the time a null module throws
    // NullPointerException here.
    if (localAppModule == null) {
      throw null;
    }
    LocationRepository localLocationRepository = new LocationRepository(localLocationService, localCartStockInterceptor, localRegionErrorInterceptor);
    AppUtils.checkNotNull(localLocationRepository, "Cannot return null from a non-@Nullable @Provides method");
    return localLocationRepository;
  }
}
