/*
 * Builds a HomePresenter for dependency injection from six providers. get() first reads every
 * provider, then checks each value is non-null with Kotlin's Intrinsics before constructing, so a
 * null dependency fails with a labelled error instead of reaching the presenter.
 */
package app.di.home;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.ui.home.HomeFragment;
import com.valrizo.selrozo.ui.home.HomePresenter;

import app.cart.CartInfoUseCase;
import app.cart.CartUpdater;
import app.di.module.UserRepository;
import app.network.LoadingManager;
import app.util.AppUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenterFactory implements Factory {

    public final Provider<HomeFragment> fragmentProvider;
    /**
     * Provides the LoadingManager used as the presenter's second argument.
     */
    public final Provider<LoadingManager> requestResponseHandlerProvider;
    public final Provider<CartUpdater> changeCartUseCaseProvider;
    /**
     * Provides the BehaviorSubject of CartInfo handed to the presenter as its fourth argument.
     */
    public final Provider<io.reactivex.subjects.BehaviorSubject<CartInfo>> cartInfoSubjectProvider;
    public final Provider<CartInfoUseCase> getCartUseCaseProvider;
    public final Provider<UserRepository> userRepositoryProvider;

    public HomePresenterFactory(Provider<HomeFragment> fragmentProvider, Provider<LoadingManager> requestResponseHandlerProvider, Provider<CartUpdater> changeCartUseCaseProvider, Provider<io.reactivex.subjects.BehaviorSubject<CartInfo>> cartInfoSubjectProvider, Provider<CartInfoUseCase> getCartUseCaseProvider, Provider<UserRepository> userRepositoryProvider) {
        this.fragmentProvider = fragmentProvider;
        this.requestResponseHandlerProvider = requestResponseHandlerProvider;
        this.changeCartUseCaseProvider = changeCartUseCaseProvider;
        this.cartInfoSubjectProvider = cartInfoSubjectProvider;
        this.getCartUseCaseProvider = getCartUseCaseProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public Object get() {
        // All six providers are read before any check, so every provider is invoked even when an
        // earlier one yields null.
        HomeFragment fragment = fragmentProvider.get();
        LoadingManager requestResponseHandler = requestResponseHandlerProvider.get();
        CartUpdater changeCartUseCase = changeCartUseCaseProvider.get();
        io.reactivex.subjects.BehaviorSubject<CartInfo> cartInfoSubject = cartInfoSubjectProvider.get();
        CartInfoUseCase getCartUseCase = getCartUseCaseProvider.get();
        UserRepository userRepository = userRepositoryProvider.get();
        // Checks run in constructor-argument order and the first null throws; the strings are the
        // labels in the error message, e.g. a null UserRepository reports userRepositoryV2.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragment, "homeFragment");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(requestResponseHandler, "requestResponseHandler");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(changeCartUseCase, "changeCartUseCase");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cartInfoSubject, "cartInfoSubject");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(getCartUseCase, "getCartUseCase");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(userRepository, "userRepositoryV2");
        // Arguments follow the same order as the checks; a new presenter is built on each call.
        HomePresenter presenter = new HomePresenter(fragment,
                requestResponseHandler,
                changeCartUseCase,
                cartInfoSubject,
                getCartUseCase,
                userRepository);
        AppUtils.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
