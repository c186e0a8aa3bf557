/*
 * Observer that passes each new Address to a static display helper on a CheckoutAddressFragment:
 * selector 0 calls showStoreInfo and selector 1 calls showFoundationInfo. The value is
 * null-checked first, so a null emission throws before either helper runs.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.valrizo.selrozo.data.model.response.location.Address;
import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AddressObserver implements Observer {
    private final int selector;
    private final Object target;

    public AddressObserver(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    public final void onChanged(Object obj) {
        int i = this.selector;
        if (i == 0) {
            Address it = (Address) obj;
            CheckoutAddressFragment checkoutAddressFragment = (CheckoutAddressFragment) this.target;
            // Kotlin's null check on the emitted value; the name "it" only appears in the
            // exception message.
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            CheckoutAddressFragment.showStoreInfo(checkoutAddressFragment, it);
        } else if (i == 1) {
            Address it = (Address) obj;
            CheckoutAddressFragment checkoutAddressFragment2 = (CheckoutAddressFragment) this.target;
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            CheckoutAddressFragment.showFoundationInfo(checkoutAddressFragment2, it);
        } else {
            throw null;
        }
    }
}
