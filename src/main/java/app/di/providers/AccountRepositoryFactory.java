/*
 * Builds an AccountRepository around the AccountService its provider supplies, each time the
 * dependency graph calls get. The module field only has to be non-null and plays no other part in
 * building the result.
 */
package app.di.providers;

import app.util.AppUtils;
import app.di.service.AccountRepository;
import com.valrizo.selrozo.data.api.AccountService;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRepositoryFactory implements Factory {
    public final AppModule module;

    public final Provider<AccountService> accountServiceProvider;

    public AccountRepositoryFactory(AppModule module,
                                    Provider<AccountService> accountServiceProvider) {
        this.module = module;
        this.accountServiceProvider = accountServiceProvider;
    }

    @Override
    public Object get() {
        // The service provider is asked before the module check, so a null module still causes an
        // AccountService to be built before NullPointerException is thrown.
        AppModule module = this.module;
        AccountService accountService = accountServiceProvider.get();
        if (module == null) {
            throw new NullPointerException();
        }
        AccountRepository repository = new AccountRepository(accountService);
        AppUtils.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
