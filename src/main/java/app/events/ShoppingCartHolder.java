/*
 * Pairs a ShoppingListInfo with a CartInfo in public fields; neither is checked, so either may be
 * null.
 */
package app.events;

import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;

public class ShoppingCartHolder {
    public ShoppingListInfo shoppingList;
    public CartInfo cart;

    public ShoppingCartHolder(ShoppingListInfo shoppingList, CartInfo cart) {
        this.shoppingList = shoppingList;
        this.cart = cart;
    }
}
