/*
 * Builds an AnonymousUserOtpPresenter for dependency injection from five providers held in final
 * fields, creating a new presenter on each get() call without null checks of its own.
 */
package app.di.otp;

import com.valrizo.selrozo.ui.otp.AnonymousUserOtpFragment;
import com.valrizo.selrozo.ui.otp.AnonymousUserOtpPresenter;

import app.checkout.CheckoutRepository;
import app.checkout.usecase.CreateAnonymousCheckoutUseCase;
import app.di.module.UserRepository;
import app.network.LoadingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnonymousUserOtpPresenterFactory implements Factory {

    public final Provider<AnonymousUserOtpFragment> fragmentProvider;
    /**
     * Supplies a LoadingManager, passed second to the presenter.
     */
    public final Provider<LoadingManager> userProvider;
    public final Provider<UserRepository> userRepositoryProvider;
    /**
     * Supplies the CheckoutRepository, passed fourth.
     */
    public final Provider<CheckoutRepository> repositoryProvider;
    /**
     * Supplies the CreateAnonymousCheckoutUseCase, passed last.
     */
    public final Provider<CreateAnonymousCheckoutUseCase> useCaseProvider;

    public AnonymousUserOtpPresenterFactory(Provider<AnonymousUserOtpFragment> fragmentProvider, Provider<LoadingManager> userProvider, Provider<UserRepository> userRepositoryProvider, Provider<CheckoutRepository> repositoryProvider, Provider<CreateAnonymousCheckoutUseCase> useCaseProvider) {
        this.fragmentProvider = fragmentProvider;
        this.userProvider = userProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public Object get() {
        // Providers are read in constructor order, fragment first and use case last; the
        // presenter's parameter order must match.
        return new AnonymousUserOtpPresenter(fragmentProvider.get(), userProvider.get(), userRepositoryProvider.get(), repositoryProvider.get(), useCaseProvider.get());
    }
}
