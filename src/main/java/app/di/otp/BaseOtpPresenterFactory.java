/*
 * Builds a BaseOtpFragmentPresenter for dependency injection from a BaseOtpFragment provider and
 * an AppContextHolder provider.
 */
package app.di.otp;

import com.valrizo.selrozo.ui.otp.BaseOtpFragment;
import com.valrizo.selrozo.ui.otp.BaseOtpFragmentPresenter;

import app.context.AppContextHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseOtpPresenterFactory implements Factory {

    public final Provider<BaseOtpFragment> fragmentProvider;
    /**
     * Supplies the AppContextHolder, the presenter's second argument.
     */
    public final Provider<AppContextHolder> useCaseProvider;

    public BaseOtpPresenterFactory(Provider<BaseOtpFragment> fragmentProvider, Provider<AppContextHolder> useCaseProvider) {
        this.fragmentProvider = fragmentProvider;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public Object get() {
        // Each call reads both providers and returns a new presenter typed as Object.
        return new BaseOtpFragmentPresenter(fragmentProvider.get(), useCaseProvider.get());
    }
}
