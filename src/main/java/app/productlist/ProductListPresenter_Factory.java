package app.productlist;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;
import com.valrizo.selrozo.ui.productlist.ProductListPresenter;

import app.cart.CartInfoUseCase;
import app.cart.CartUpdater;

import f1.b.b_2;

import i1.a.a_2;

import j1.x.c.j;

import n0.k.c.a.a.b.w;

/**
 * Builds a new ProductListPresenter on every get(); nothing is cached here, so each call asks
 * every provider again.
 */
public final class ProductListPresenter_Factory implements b_2 {
    public final a_2<h1.a.j0.a_2<CartInfo>> cartInfoPublishSubjectProvider;
    public final a_2<CartUpdater> changeCartUseCaseProvider;
    public final a_2<ProductListFragment> fragmentProvider;
    public final a_2<CartInfoUseCase> getCartUseCaseProvider;

    /**
     * Parameter order is fragment, subject, CartInfoUseCase, CartUpdater, matching the presenter
     * constructor rather than the field declaration order.
     */
    public ProductListPresenter_Factory(a_2<ProductListFragment> fragmentProvider, a_2<h1.a.j0.a_2<CartInfo>> cartInfoPublishSubjectProvider, a_2<CartInfoUseCase> getCartUseCaseProvider, a_2<CartUpdater> changeCartUseCaseProvider) {
        this.fragmentProvider = fragmentProvider;
        this.cartInfoPublishSubjectProvider = cartInfoPublishSubjectProvider;
        this.getCartUseCaseProvider = getCartUseCaseProvider;
        this.changeCartUseCaseProvider = changeCartUseCaseProvider;
    }

    @Override
    public Object get() {
        ProductListFragment productListFragment = this.fragmentProvider.get();
        h1.a.j0.a_2<CartInfo> cartInfoPublishSubject = this.cartInfoPublishSubjectProvider.get();
        CartInfoUseCase cartInfoUseCase = this.getCartUseCaseProvider.get();
        CartUpdater cartUpdater = this.changeCartUseCaseProvider.get();
        // Labels follow parameter names rather than types, e.g. getCartUseCase for the
        // CartInfoUseCase.
        j.f(productListFragment, "productDetailFragment");
        j.f(cartInfoPublishSubject, "cartInfoPublishSubject");
        j.f(cartInfoUseCase, "getCartUseCase");
        j.f(cartUpdater, "changeCartUseCase");
        ProductListPresenter instance = new ProductListPresenter(productListFragment, cartInfoPublishSubject, cartInfoUseCase, cartUpdater);
        w.m0(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
