/*
 * Dagger factory for CartPresenter. The constructor receives nine providers and keeps them in
 * final fields. Each get call resolves all nine, passes them to a new CartPresenter and returns it
 * after a non-null check. Nothing is cached here, so each injection request yields a separate
 * presenter.
 */
package app.ui.cart.di;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.ui.cart.CartFragment;
import com.valrizo.selrozo.ui.cart.CartPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.cart.CartInfoUseCase;
import app.cart.CartUpdater;
import app.cart.ResetCartUseCase;
import app.cart.SwitchCartUseCase;
import app.checkout.usecase.AdditionCheckoutUseCase;
import app.checkout.usecase.CreateCheckoutUseCase;
import app.di.module.UserRepository;

import app.util.AppUtils;

/**
 * Class instances are created by this factory and injected whenever requested
 */
public final class CartPresenterFactory implements Factory {

    public final Provider<CartFragment> cartFragmentProvider;

    public final Provider<CartInfoUseCase> getCartUseCaseProvider;

    public final Provider<SwitchCartUseCase> switchCartUseCaseProvider;

    /**
     * Provider of the CartUpdater, which becomes the presenter's fourth argument.
     */
    public final Provider<CartUpdater> changeCartUseCaseProvider;

    public final Provider<ResetCartUseCase> resetCartUseCaseProvider;

    /**
     * Typed as an RxJava BehaviorSubject, which hands its latest CartInfo to each new subscriber;
     * the presenter receives the subject itself, not a single cart value.
     */
    public final Provider<io.reactivex.subjects.BehaviorSubject<CartInfo>> cartInfoSubjectProvider;

    public final Provider<CreateCheckoutUseCase> createCheckoutUseCaseProvider;

    public final Provider<AdditionCheckoutUseCase> createAdditionCheckoutUseCaseProvider;

    public final Provider<UserRepository> userRepositoryProvider;

    /**
     * Stores each provider without calling it, so no dependency is built until get runs; the last
     * parameter, userRepositoryV2Provider, is kept in userRepositoryProvider.
     */
    public CartPresenterFactory(Provider<CartFragment> cartFragmentProvider, Provider<CartInfoUseCase> getCartUseCaseProvider, Provider<SwitchCartUseCase> switchCartUseCaseProvider, Provider<CartUpdater> changeCartUseCaseProvider, Provider<ResetCartUseCase> resetCartUseCaseProvider, Provider<io.reactivex.subjects.BehaviorSubject<CartInfo>> cartInfoSubjectProvider, Provider<CreateCheckoutUseCase> createCheckoutUseCaseProvider, Provider<AdditionCheckoutUseCase> createAdditionCheckoutUseCaseProvider, Provider<UserRepository> userRepositoryV2Provider) {
        this.cartFragmentProvider = cartFragmentProvider;
        this.getCartUseCaseProvider = getCartUseCaseProvider;
        this.switchCartUseCaseProvider = switchCartUseCaseProvider;
        this.changeCartUseCaseProvider = changeCartUseCaseProvider;
        this.resetCartUseCaseProvider = resetCartUseCaseProvider;
        this.cartInfoSubjectProvider = cartInfoSubjectProvider;
        this.createCheckoutUseCaseProvider = createCheckoutUseCaseProvider;
        this.createAdditionCheckoutUseCaseProvider = createAdditionCheckoutUseCaseProvider;
        this.userRepositoryProvider = userRepositoryV2Provider;
    }

    @Override
    public Object get() {
        // Every provider is resolved here, left to right in field order, and the results go
        // straight into the new CartPresenter in that same order.
        CartPresenter presenter = new CartPresenter(cartFragmentProvider.get(), getCartUseCaseProvider.get(), switchCartUseCaseProvider.get(), changeCartUseCaseProvider.get(), resetCartUseCaseProvider.get(), cartInfoSubjectProvider.get(), createCheckoutUseCaseProvider.get(), createAdditionCheckoutUseCaseProvider.get(), userRepositoryProvider.get());
        // The presenter passes through the AppUtils.checkNotNull check with the message for non-@Nullable @Provides
        // methods before it is returned.
        AppUtils.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

}
