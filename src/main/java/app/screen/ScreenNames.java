/*
 * Lookup table from a class's simple name to a short lowercase screen label, filled once in a
 * static initializer when the class loads. A lookup with getSimpleName() of a listed class yields
 * its label, while any name not in the table returns null from get.
 */
package app.screen;

import com.valrizo.selrozo.data.model.response.product.ProductDetail;
import com.valrizo.selrozo.fragment.CampaignsFragment;
import com.valrizo.selrozo.fragment.CategoryTreeFragment;
import com.valrizo.selrozo.ui.cart.CartFragment;
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment;
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment;
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment;
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment;
import com.valrizo.selrozo.ui.home.HomeFragment;
import com.valrizo.selrozo.ui.productlist.ProductListFragment;

import java.util.HashMap;
import java.util.Map;

public class ScreenNames {
    /**
     * Public and mutable, so entries can be added or replaced at runtime; keys are simple names
     * only, so two classes with the same simple name in different packages would share one entry.
     */
    public static final Map<String, String> screenNames = new HashMap<String, String>();

    static {
        // Keys come from getSimpleName(), e.g. HomeFragment maps to "home"; renaming one of these
        // classes changes its key.
        screenNames.put(HomeFragment.class.getSimpleName(), "home");
        screenNames.put(ProductDetail.class.getSimpleName(), "product_detail");
        screenNames.put(ProductListFragment.class.getSimpleName(), "product_list");
        screenNames.put(CategoryTreeFragment.class.getSimpleName(), "category_list");
        screenNames.put(CheckoutAddressFragment.class.getSimpleName(), "address_selection");
        screenNames.put(CheckoutTimeSelectionFragment.class.getSimpleName(), "delivery_time");
        screenNames.put(CampaignsFragment.class.getSimpleName(), "campaigns");
        screenNames.put(CartFragment.class.getSimpleName(), "cart");
        screenNames.put(CheckoutSuccessFragment.class.getSimpleName(), "success");
        screenNames.put(CheckoutPaymentFragment.class.getSimpleName(), "payment");
    }
}
