package app.core.main.view;

import com.valrizo.selrozo.data.model.response.DynamicContent;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.data.model.response.order.OrderInfo;
import com.valrizo.selrozo.data.model.response.product.CategoryInfo;
import com.valrizo.selrozo.data.model.response.product.ShoppingListInfo;

import app.checkout.cartstate.CartUpdateState;

/**
 * The home screen as its presenter drives it: badges, the cart's shortfall, and the pages that a
 * deep link or an order opens.
 */
public interface HomeActivityView {
    void updateNotificationBadge(int count);

    void updateCartBadge(CartInfo cartInfo);

    void showShortfallDialog(CartUpdateState cartUpdateState);

    void showCheckoutSuccess(OrderInfo orderInfo);

    void openShoppingList(ShoppingListInfo shoppingListInfo);

    void openCategory(CategoryInfo categoryInfo);

    void openExternalLink(String url);

    void showRootTabs();

    void showDeliveryPreference();

    void openDynamicContent(DynamicContent dynamicContent);
}
