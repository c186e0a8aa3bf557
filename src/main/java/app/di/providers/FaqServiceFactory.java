/*
 * Supplies a FAQService implemented by the Retrofit instance from its provider.
 */
package app.di.providers;

import app.util.AppUtils;
import com.valrizo.selrozo.data.api.FAQService;
import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FaqServiceFactory implements Factory {
    public final NetworkModule module;

    public final Provider<Retrofit> retrofitProvider;

    public FaqServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Object get() {
        // Retrofit is fetched first and the module must then be non-null; each get call asks
        // retrofit.create for a new proxy of the FAQService interface.
        NetworkModule module = this.module;
        Retrofit retrofit = retrofitProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        FAQService service = retrofit.create(FAQService.class);
        AppUtils.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }
}
