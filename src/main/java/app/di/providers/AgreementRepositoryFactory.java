/*
 * Dagger factory that builds a new AgreementRepository around the service from its provider on
 * every get call. The service is fetched before the module is checked, so with a null module the
 * provider still runs and get then throws NullPointerException.
 */
package app.di.providers;

import com.valrizo.selrozo.data.api.AgreementService;

import app.di.service.AgreementRepository;
import app.util.AppUtils;
import dagger.internal.Factory;

public final class AgreementRepositoryFactory implements Factory {
    public final AppModule module;
    public final javax.inject.Provider<AgreementService> serviceProvider;

    public AgreementRepositoryFactory(AppModule module, javax.inject.Provider<AgreementService> provider) {
        this.module = module;
        this.serviceProvider = provider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        AgreementService service = this.serviceProvider.get();
        if (appModule != null) {
            AgreementRepository repository = new AgreementRepository(service);
            AppUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
            return repository;
        }
        throw null;
    }
}
