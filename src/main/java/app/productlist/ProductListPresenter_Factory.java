/*
 * Builds ProductListPresenter instances for Dagger from four providers: the list fragment, a
 * BehaviorSubject of CartInfo, a CartInfoUseCase and a CartUpdater. Every get() call queries each
 * provider once, then fails on the first null with a named check. Otherwise it constructs a new
 * presenter, so this factory never reuses a presenter.
 */
package app.productlist;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;
import com.valrizo.selrozo.ui.productlist.ProductListPresenter;

import app.cart.CartInfoUseCase;
import app.cart.CartUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

import io.reactivex.subjects.BehaviorSubject;

public final class ProductListPresenter_Factory implements Factory {
    public final Provider<BehaviorSubject<CartInfo>> cartInfoPublishSubjectProvider;
    public final Provider<CartUpdater> changeCartUseCaseProvider;
    public final Provider<ProductListFragment> fragmentProvider;
    public final Provider<CartInfoUseCase> getCartUseCaseProvider;

    /**
     * The constructor takes the providers in the same order that get() passes their values to the
     * ProductListPresenter constructor: fragment, subject, cart info use case, cart updater.
     */
    public ProductListPresenter_Factory(Provider<ProductListFragment> fragmentProvider, Provider<BehaviorSubject<CartInfo>> cartInfoPublishSubjectProvider, Provider<CartInfoUseCase> getCartUseCaseProvider, Provider<CartUpdater> changeCartUseCaseProvider) {
        this.fragmentProvider = fragmentProvider;
        this.cartInfoPublishSubjectProvider = cartInfoPublishSubjectProvider;
        this.getCartUseCaseProvider = getCartUseCaseProvider;
        this.changeCartUseCaseProvider = changeCartUseCaseProvider;
    }

    @Override
    public Object get() {
        ProductListFragment productListFragment = this.fragmentProvider.get();
        // Whether this subject is the same instance the product detail factory receives depends on
        // the binding behind the provider, not on this class.
        BehaviorSubject<CartInfo> cartInfoPublishSubject = this.cartInfoPublishSubjectProvider.get();
        CartInfoUseCase cartInfoUseCase = this.getCartUseCaseProvider.get();
        CartUpdater cartUpdater = this.changeCartUseCaseProvider.get();
        Intrinsics.checkParameterIsNotNull(productListFragment, "productDetailFragment");
        Intrinsics.checkParameterIsNotNull(cartInfoPublishSubject, "cartInfoPublishSubject");
        Intrinsics.checkParameterIsNotNull(cartInfoUseCase, "getCartUseCase");
        Intrinsics.checkParameterIsNotNull(cartUpdater, "changeCartUseCase");
        ProductListPresenter instance = new ProductListPresenter(productListFragment, cartInfoPublishSubject, cartInfoUseCase, cartUpdater);
        AppUtils.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
