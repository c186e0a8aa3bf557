/*
 * Callbacks a cart screen implements so its presenter can push to it the cart's states, note
 * edits, recommended products, the way into checkout and messages; every method only hands data to
 * the screen and returns nothing.
 */
package app.client.core.contract;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.product.StoreProductInfo;
import com.valrizo.selrozo.data.user.model.UserInfo;

import java.util.List;

/**
 * The cart screen as CartPresenter drives it.
 */
public interface CartContract {
    void onCartUpdated(CartInfo cartInfo);

    void initCart(CartInfo cartInfo);

    void showEmptyCart(CartInfo cartInfo);

    /**
     * A boxed Boolean, so a caller may pass null; the interface gives null no meaning.
     */
    void setDiscountBandVisible(Boolean isVisible);

    void setupAlternatives(String preferred);

    void showRecommendedProducts(List<StoreProductInfo> productInfos);

    void onNoteUpdated(String newNote, Integer currentSelectPosition);

    void openCheckout(CartInfo cartInfo, UserInfo userInfo);

    void openAdditionCheckout(CartInfo cartInfo);

    void showUserNotLoggedIn();

    void showDeliveryFeeInfo(String message);

    void showError(String message);

    void showErrorMessage(String message);

    void showMessage(String message);
}
