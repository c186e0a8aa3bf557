/*
 * Supplies a LocationService made from the Retrofit instance that its provider returns.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.api.LocationService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LocationServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public LocationServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Order matters only for failures: Retrofit is built first, then a null module throws;
        // otherwise retrofit.create returns a new proxy on every call.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        LocationService service = retrofit.create(LocationService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
