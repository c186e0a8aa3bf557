/*
 * Builds a ZalvoLiaOtpFragmentPresenter for dependency injection from a fragment provider, a
 * LoadingManager provider, a ResetPhoneUseCase provider and a UserRepository provider.
 */
package app.di.otp;

import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragment;
import com.valrizo.selrozo.ui.otp.ZalvoLiaOtpFragmentPresenter;

import app.di.module.UserRepository;
import app.di.module.session.ResetPhoneUseCase;
import app.network.LoadingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a ZalvoLiaOtpFragmentPresenter on each get() call, reading every provider
 * afresh.
 */
public final class ZalvoLiaOtpPresenterFactory implements Factory {

    public final Provider<ZalvoLiaOtpFragment> fragmentProvider;
    /**
     * Supplies a LoadingManager, passed second.
     */
    public final Provider<LoadingManager> userProvider;
    /**
     * Supplies the ResetPhoneUseCase, the presenter's third argument.
     */
    public final Provider<ResetPhoneUseCase> verificationProvider;
    /**
     * Supplies the UserRepository, passed last.
     */
    public final Provider<UserRepository> userRepositoryProvider;

    public ZalvoLiaOtpPresenterFactory(Provider<ZalvoLiaOtpFragment> fragmentProvider, Provider<LoadingManager> userProvider, Provider<ResetPhoneUseCase> verificationProvider, Provider<UserRepository> userRepositoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.userProvider = userProvider;
        this.verificationProvider = verificationProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public Object get() {
        // Arguments are passed in field order with no null checks, so the constructor receives
        // whatever each provider returns, null included.
        return new ZalvoLiaOtpFragmentPresenter(fragmentProvider.get(), userProvider.get(), verificationProvider.get(), userRepositoryProvider.get());
    }
}
