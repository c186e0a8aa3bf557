/*
 * Supplies an AgreementService by having the Retrofit instance from its provider implement that
 * interface.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.api.AgreementService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AgreementServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public AgreementServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // The provider runs first, then the module must be non-null; retrofit.create returns a new
        // dynamic proxy on each get call, and its methods turn into HTTP requests.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        AgreementService service = retrofit.create(AgreementService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
