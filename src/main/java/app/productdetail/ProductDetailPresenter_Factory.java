package app.productdetail;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.ui.productdetail.ProductDetailFragment;
import com.valrizo.selrozo.ui.productdetail.ProductDetailPresenter;

import app.network.LoadingManager;
import app.cart.CartUpdater;

import f1.b.b_2;

import i1.a.a_2;

import j1.x.c.j;

import n0.k.c.a.a.b.w;

/**
 * Builds a new ProductDetailPresenter on every get(); nothing is cached here, so each call asks
 * every provider again.
 */
public final class ProductDetailPresenter_Factory implements b_2 {
    public final a_2<CartUpdater> changeCartUseCaseProvider;
    public final a_2<h1.a.j0.a_2<CartInfo>> cartInfoSubjectProvider;
    public final a_2<ProductDetailFragment> fragmentProvider;
    public final a_2<LoadingManager> requestResponseHandlerProvider;

    public ProductDetailPresenter_Factory(a_2<ProductDetailFragment> fragmentProvider, a_2<LoadingManager> requestResponseHandlerProvider, a_2<CartUpdater> changeCartUseCaseProvider, a_2<h1.a.j0.a_2<CartInfo>> cartInfoSubjectProvider) {
        this.fragmentProvider = fragmentProvider;
        this.requestResponseHandlerProvider = requestResponseHandlerProvider;
        this.changeCartUseCaseProvider = changeCartUseCaseProvider;
        this.cartInfoSubjectProvider = cartInfoSubjectProvider;
    }

    @Override
    public Object get() {
        // All four providers are read before any check, in the same order the presenter
        // constructor takes them.
        ProductDetailFragment productDetailFragment = this.fragmentProvider.get();
        LoadingManager loadingManager = this.requestResponseHandlerProvider.get();
        CartUpdater cartUpdater = this.changeCartUseCaseProvider.get();
        h1.a.j0.a_2<CartInfo> cartInfoSubject = this.cartInfoSubjectProvider.get();
        // Labels use the presenter's parameter names, e.g. requestResponseHandler for the
        // LoadingManager, not the type names.
        j.f(productDetailFragment, "productDetailFragment");
        j.f(loadingManager, "requestResponseHandler");
        j.f(cartUpdater, "changeCartUseCase");
        j.f(cartInfoSubject, "cartInfoSubject");
        ProductDetailPresenter instance = new ProductDetailPresenter(productDetailFragment, loadingManager, cartUpdater, cartInfoSubject);
        w.m0(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
