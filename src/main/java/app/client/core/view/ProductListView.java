package app.client.core.view;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.product.ProductSearchInfo;

/**
 * The product list as ProductListPresenter drives it.
 */
public interface ProductListView {
    void showSearchResults(ProductSearchInfo searchResult, CartInfo cartInfo, int pageNumber);

    void appendSearchResults(ProductSearchInfo searchResult, CartInfo cartInfo);

    void onCartInfoUpdated(CartInfo cartInfo);

    void showLoadError();

    void showErrorMessage(String message);

    /** The general error, when the list could not be loaded at all. */
    void showGeneralError();
}
