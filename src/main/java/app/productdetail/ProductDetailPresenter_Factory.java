/*
 * Produces ProductDetailPresenter instances for Dagger. Its get() takes the fragment, a
 * LoadingManager, a CartUpdater and a BehaviorSubject of CartInfo from the stored providers,
 * null-checks each one, and hands them to a new presenter. Because the subject comes from a
 * provider, whether presenters share one cart stream depends on how that provider is bound, not on
 * this class.
 */
package app.productdetail;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;
import com.valrizo.selrozo.ui.productdetail.ProductDetailPresenter;

import app.network.LoadingManager;
import app.cart.CartUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

import io.reactivex.subjects.BehaviorSubject;

public final class ProductDetailPresenter_Factory implements Factory {
    public final Provider<CartUpdater> changeCartUseCaseProvider;
    /**
     * A BehaviorSubject replays its latest CartInfo to each new subscriber.
     */
    public final Provider<BehaviorSubject<CartInfo>> cartInfoSubjectProvider;
    public final Provider<ProductDetailFragment> fragmentProvider;
    public final Provider<LoadingManager> requestResponseHandlerProvider;

    public ProductDetailPresenter_Factory(Provider<ProductDetailFragment> fragmentProvider, Provider<LoadingManager> requestResponseHandlerProvider, Provider<CartUpdater> changeCartUseCaseProvider, Provider<BehaviorSubject<CartInfo>> cartInfoSubjectProvider) {
        this.fragmentProvider = fragmentProvider;
        this.requestResponseHandlerProvider = requestResponseHandlerProvider;
        this.changeCartUseCaseProvider = changeCartUseCaseProvider;
        this.cartInfoSubjectProvider = cartInfoSubjectProvider;
    }

    @Override
    public Object get() {
        ProductDetailFragment productDetailFragment = this.fragmentProvider.get();
        LoadingManager loadingManager = this.requestResponseHandlerProvider.get();
        CartUpdater cartUpdater = this.changeCartUseCaseProvider.get();
        BehaviorSubject<CartInfo> cartInfoSubject = this.cartInfoSubjectProvider.get();
        Intrinsics.checkParameterIsNotNull(productDetailFragment, "productDetailFragment");
        // The labels requestResponseHandler and changeCartUseCase name the LoadingManager and
        // CartUpdater values by this factory's field names, so a failure message points at those
        // fields.
        Intrinsics.checkParameterIsNotNull(loadingManager, "requestResponseHandler");
        Intrinsics.checkParameterIsNotNull(cartUpdater, "changeCartUseCase");
        Intrinsics.checkParameterIsNotNull(cartInfoSubject, "cartInfoSubject");
        ProductDetailPresenter instance = new ProductDetailPresenter(productDetailFragment, loadingManager, cartUpdater, cartInfoSubject);
        AppUtils.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
