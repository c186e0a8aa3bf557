package app.di.providers;

import com.valrizo.selrozo.data.api.AgreementService;

import app.di.service.AgreementRepository;
import app.util.AppUtils;
import f1.b.b_2;

/**
 * Builds a new AgreementRepository on every get call; nothing is cached here.
 */
public final class AgreementRepositoryFactory implements b_2 {
    public final AppModule module;
    public final i1.a.a_2<AgreementService> serviceProvider;

    public AgreementRepositoryFactory(AppModule module, i1.a.a_2<AgreementService> provider) {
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
        // A null module throws NullPointerException, but only after the service was already
        // fetched.
        throw null;
    }
}
