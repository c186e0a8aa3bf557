/*
 * Builds an AccountPresenter on demand for Dagger. Each call to get() pulls one value from each of
 * the five stored providers and rejects any null with a named Kotlin parameter check. It then
 * passes the values to a newly constructed presenter. Nothing is cached, so every get() yields a
 * new presenter and queries every provider again.
 */
package account.ui;

import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.account.AccountPresenter;

import app.di.service.AccountRepository;
import app.di.module.UserRepository;
import app.di.module.UserServiceProvider;
import app.di.module.session.LogoutUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

public final class AccountPresenter_Factory implements Factory {
    public final Provider<AccountFragment> accountFragmentProvider;
    public final Provider<AccountRepository> accountRepositoryProvider;
    public final Provider<LogoutUseCase> logoutUseCaseProvider;
    public final Provider<UserServiceProvider> userRepositoryProvider;
    public final Provider<UserRepository> userRepositoryV2Provider;

    /**
     * The parameters come in this order: fragment, UserRepository, UserServiceProvider, account
     * repository, logout use case. That is the order get() passes them to the AccountPresenter
     * constructor, not the order the fields are declared in.
     */
    public AccountPresenter_Factory(Provider<AccountFragment> accountFragmentProvider, Provider<UserRepository> userRepositoryV2Provider, Provider<UserServiceProvider> userRepositoryProvider, Provider<AccountRepository> accountRepositoryProvider, Provider<LogoutUseCase> logoutUseCaseProvider) {
        this.accountFragmentProvider = accountFragmentProvider;
        this.userRepositoryV2Provider = userRepositoryV2Provider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.logoutUseCaseProvider = logoutUseCaseProvider;
    }

    @Override
    public Object get() {
        AccountFragment accountFragment = this.accountFragmentProvider.get();
        UserRepository userRepositoryV2 = this.userRepositoryV2Provider.get();
        UserServiceProvider userRepository = this.userRepositoryProvider.get();
        AccountRepository accountRepository = this.accountRepositoryProvider.get();
        LogoutUseCase logoutUseCase = this.logoutUseCaseProvider.get();
        // All five providers are queried before any check runs, so a null from one is reported
        // only after every provider's get() has already been called; the string names the
        // dependency that was null.
        Intrinsics.checkParameterIsNotNull(accountFragment, "accountFragment");
        Intrinsics.checkParameterIsNotNull(userRepositoryV2, "userRepositoryV2");
        Intrinsics.checkParameterIsNotNull(userRepository, "userRepository");
        Intrinsics.checkParameterIsNotNull(accountRepository, "accountRepository");
        Intrinsics.checkParameterIsNotNull(logoutUseCase, "logoutUseCase");
        AccountPresenter instance = new AccountPresenter(accountFragment, userRepositoryV2, userRepository, accountRepository, logoutUseCase);
        AppUtils.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
