/*
 * Keeps a CartFragment reference in a type usable as a CartAdapter.CartEventListener; it defines
 * no behaviour of its own.
 */
package app.ui.cart.di;

import com.valrizo.selrozo.ui.cart.CartFragment;

import app.ui.adapter.CartAdapter;

public final class CartFragmentHolder implements CartAdapter.CartEventListener {

    public final CartFragment cartFragment;

    public CartFragmentHolder(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }
}
