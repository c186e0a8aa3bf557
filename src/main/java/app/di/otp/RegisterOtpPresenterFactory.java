/*
 * Builds a RegisterOtpFragmentPresenter for dependency injection from four providers; every get()
 * call reads all of them and returns a new presenter typed as Object.
 */
package app.di.otp;

import com.valrizo.selrozo.ui.otp.RegisterOtpFragment;
import com.valrizo.selrozo.ui.otp.RegisterOtpFragmentPresenter;

import app.di.module.UserRepository;
import app.di.module.session.RegisterUseCase;
import app.network.LoadingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterOtpPresenterFactory implements Factory {

    public final Provider<RegisterOtpFragment> fragmentProvider;
    /**
     * Supplies a LoadingManager, passed second.
     */
    public final Provider<LoadingManager> userProvider;
    /**
     * Supplies the RegisterUseCase, passed third.
     */
    public final Provider<RegisterUseCase> verificationProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public RegisterOtpPresenterFactory(Provider<RegisterOtpFragment> fragmentProvider, Provider<LoadingManager> userProvider, Provider<RegisterUseCase> verificationProvider, Provider<UserRepository> userRepositoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.userProvider = userProvider;
        this.verificationProvider = verificationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public Object get() {
        // Values are passed straight through in field order with no null checks, so a null from
        // any provider reaches the presenter constructor.
        return new RegisterOtpFragmentPresenter(fragmentProvider.get(), userProvider.get(), verificationProvider.get(), userRepositoryProvider.get());
    }
}
