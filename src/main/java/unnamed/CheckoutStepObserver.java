/*
 * Observes checkout data for a CheckoutActivity and, on each new value, opens the next checkout
 * screen as an overlay on the activity's fragment back stack. Each value is a Triple of checkout
 * id, CartInfo and DeliveryModel. Kind 0 builds a CheckoutPaymentFragment and passes the three
 * values in its arguments Bundle, marked as an additional order. Kind 1 builds a
 * CheckoutAddressFragment and sets the same three values directly on its fields. Any other kind
 * throws a NullPointerException.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.backstack.BackStackManager;
import com.valrizo.selrozo.data.model.DeliveryModel;
import com.valrizo.selrozo.data.model.response.cart.CartInfo;
import com.valrizo.selrozo.ui.checkout.CheckoutActivity;
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment;
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment;

import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class CheckoutStepObserver implements Observer {
    // Selects which of the merged observers runs
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object t) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                Triple mVar = (Triple) t;
                BackStackManager backStackManager = ((CheckoutActivity) this.target).getFragmentBackStackManager();
                // Unboxing through Number means a null first element throws here, while kind 0
                // passes the id on as a Long that may be null.
                long checkoutId = ((Number) mVar.getFirst()).longValue();
                CartInfo cartInfo = (CartInfo) mVar.getSecond();
                DeliveryModel deliveryModel = (DeliveryModel) mVar.getThird();
                // Both checks throw if the cart info or the delivery model is null, before any
                // fragment is created.
                Intrinsics.checkParameterIsNotNull(cartInfo, "cartInfo");
                Intrinsics.checkParameterIsNotNull(deliveryModel, "deliveryModel");
                CheckoutAddressFragment addressFragment = new CheckoutAddressFragment();
                addressFragment.cartId = checkoutId;
                addressFragment.cartInfo = cartInfo;
                addressFragment.deliveryModel = deliveryModel;
                // All three fields are set before addOverlay receives the fragment.
                backStackManager.addOverlay(addressFragment);
            } else {
                throw null;
            }
        } else {
            Triple mVar2 = (Triple) t;
            BackStackManager backStackManager2 = ((CheckoutActivity) this.target).getFragmentBackStackManager();
            Long checkoutId2 = (Long) mVar2.getFirst();
            CartInfo cartInfo2 = (CartInfo) mVar2.getSecond();
            DeliveryModel deliveryModel2 = (DeliveryModel) mVar2.getThird();
            Fragment paymentFragment = new CheckoutPaymentFragment();
            Bundle bundle = new Bundle();
            // The payment fragment gets everything through its arguments Bundle under these string
            // keys, and the additional-order flag is true for every value on this path.
            bundle.putSerializable("ARG_CART_INFO", cartInfo2);
            bundle.putSerializable("ARG_CHECKOUT_ID", checkoutId2);
            bundle.putBoolean("ARG_IS_ADDITIONAL_ORDER", true);
            bundle.putSerializable("ARG_DELIVERY_MODEL", deliveryModel2);
            // The arguments are attached before the fragment is handed to the back stack manager
            // on the next line.
            paymentFragment.setArguments(bundle);
            backStackManager2.addOverlay(paymentFragment);
        }
    }

    public CheckoutStepObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
