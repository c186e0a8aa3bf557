/*
 * Builds a LoginOtpFragmentPresenter for dependency injection from four providers, reading each
 * once per get() call and constructing a new presenter.
 */
package app.di.otp;

import com.valrizo.selrozo.ui.otp.LoginOtpFragment;
import com.valrizo.selrozo.ui.otp.LoginOtpFragmentPresenter;

import app.di.module.UserRepository;
import app.di.module.session.LoginUseCase;
import app.network.LoadingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginOtpPresenterFactory implements Factory {

    public final Provider<LoginOtpFragment> fragmentProvider;
    /**
     * Supplies a LoadingManager, the second presenter argument.
     */
    public final Provider<LoadingManager> userProvider;
    /**
     * Supplies the LoginUseCase, the third presenter argument.
     */
    public final Provider<LoginUseCase> verificationProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public LoginOtpPresenterFactory(Provider<LoginOtpFragment> fragmentProvider, Provider<LoadingManager> userProvider, Provider<LoginUseCase> verificationProvider, Provider<UserRepository> userRepositoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.userProvider = userProvider;
        this.verificationProvider = verificationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public Object get() {
        // Argument order is fragment, LoadingManager, LoginUseCase, UserRepository; no value is
        // null-checked here before construction.
        return new LoginOtpFragmentPresenter(fragmentProvider.get(), userProvider.get(), verificationProvider.get(), userRepositoryProvider.get());
    }
}
