/*
 * Keeps the product, cart item, picker button and view holder of one cart row. When a delete is
 * confirmed, it asks CartAdapter.notifyQuantityCleared to clear that item at the holder's
 * position.
 */
package app.ui.adapter;

import com.valrizo.selrozo.custom.NumberPickerButton;
import com.valrizo.selrozo.data.model.response.cart.CartItemInfo;
import com.valrizo.selrozo.data.model.response.cart.SimpleProduct;

import com.chad.library.adapter.base.BaseViewHolder;

public class CartItemPickerListener implements NumberPickerButton.ExceedMinValueListener {
    public final SimpleProduct product;
    public final CartItemInfo cartItemInfo;
    public final NumberPickerButton button;
    public final BaseViewHolder holder;
    public final CartAdapter controller;

    public CartItemPickerListener(CartAdapter controller, SimpleProduct product, CartItemInfo cartItemInfo, NumberPickerButton button, BaseViewHolder holder) {
        this.controller = controller;
        this.product = product;
        this.cartItemInfo = cartItemInfo;
        this.button = button;
        this.holder = holder;
    }

    /**
     * Only controller comes from the fields; the cart item, button and holder are the arguments.
     * The position is read at call time, so it reflects any moves since binding. RecyclerView
     * returns NO_POSITION (-1) for a holder no longer attached.
     */
    public void onDeleteConfirmed(CartItemInfo cartItemInfo, NumberPickerButton button, BaseViewHolder holder) {
        CartAdapter.notifyQuantityCleared(this.controller, cartItemInfo, button, holder.getAdapterPosition());
    }
}
