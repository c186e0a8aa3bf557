/*
 * Success callback that forwards the loaded CartInfo to the cart presenter's view, which opens the
 * addition checkout with it.
 */
package app.ui.cart.di;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.ui.cart.CartPresenter;

import app.network.SuccessCallback;

public final class CartInfoConsumer implements SuccessCallback {
    public final CartPresenter cartPresenter;

    public CartInfoConsumer(CartPresenter cartPresenter) {
        this.cartPresenter = cartPresenter;
    }

    @Override
    public final void onSuccess(Object cartInfo) {
        // Any value that is not a CartInfo fails this cast.
        cartPresenter.view.openAdditionCheckout((CartInfo) cartInfo);
    }
}
