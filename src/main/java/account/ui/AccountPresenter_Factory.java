package account.ui;

import com.valrizo.selrozo.account.AccountFragment;
import com.valrizo.selrozo.account.AccountPresenter;

import app.di.service.AccountRepository;
import app.di.module.UserRepository;
import app.di.module.UserServiceProvider;
import app.di.module.session.LogoutUseCase;

import f1.b.b_2;

import i1.a.a_2;

import j1.x.c.j;

import n0.k.c.a.a.b.w;

/**
 * Builds a new AccountPresenter on every get(); nothing is cached here, so each call asks all five
 * providers again.
 */
public final class AccountPresenter_Factory implements b_2 {
    public final a_2<AccountFragment> accountFragmentProvider;
    public final a_2<AccountRepository> accountRepositoryProvider;
    public final a_2<LogoutUseCase> logoutUseCaseProvider;
    public final a_2<UserServiceProvider> userRepositoryProvider;
    public final a_2<UserRepository> userRepositoryV2Provider;

    /**
     * userRepositoryV2Provider supplies UserRepository and userRepositoryProvider supplies
     * UserServiceProvider; the presenter takes the V2 value second and the other third.
     */
    public AccountPresenter_Factory(a_2<AccountFragment> accountFragmentProvider, a_2<UserRepository> userRepositoryV2Provider, a_2<UserServiceProvider> userRepositoryProvider, a_2<AccountRepository> accountRepositoryProvider, a_2<LogoutUseCase> logoutUseCaseProvider) {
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
        j.f(accountFragment, "accountFragment");
        j.f(userRepositoryV2, "userRepositoryV2");
        j.f(userRepository, "userRepository");
        j.f(accountRepository, "accountRepository");
        j.f(logoutUseCase, "logoutUseCase");
        // Order is fragment, UserRepository, UserServiceProvider, AccountRepository,
        // LogoutUseCase; the two repository-named values differ in type, so swapping them does not
        // compile.
        AccountPresenter instance = new AccountPresenter(accountFragment, userRepositoryV2, userRepository, accountRepository, logoutUseCase);
        w.m0(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
