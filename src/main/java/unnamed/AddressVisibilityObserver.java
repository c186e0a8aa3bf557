/*
 * Shows or hides one container of a CheckoutAddressFragment from a Boolean value: selector 0
 * drives pickPointFrameLayout and selector 1 drives foundationFrameLayout. The view is looked up
 * through findViewCached on each change, and a null view or a null value throws before the
 * visibility is set.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.valrizo.selrozo.ui.checkout.address.CheckoutAddressFragment;
import app.core.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

public final class AddressVisibilityObserver implements Observer {
    private final int selector;
    private final Object target;

    public AddressVisibilityObserver(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Starts as 0 (View.VISIBLE) and becomes 8 (View.GONE) when the value is false; for
        // example true leaves 0 and the layout shows, while false sets 8 and it takes no space.
        int i = 0;
        int i2 = this.selector;
        if (i2 == 0) {
            Boolean it = (Boolean) obj;
            View findViewCached = (FrameLayout) ((CheckoutAddressFragment) this.target).findViewCached(ResourceIds.pickPointFrameLayout);
            Intrinsics.checkExpressionValueIsNotNull(findViewCached, "pickPointFrameLayout");
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (!it.booleanValue()) {
                i = 8;
            }
            findViewCached.setVisibility(i);
        } else if (i2 == 1) {
            Boolean it2 = (Boolean) obj;
            View findViewCached2 = (FrameLayout) ((CheckoutAddressFragment) this.target).findViewCached(ResourceIds.foundationFrameLayout);
            Intrinsics.checkExpressionValueIsNotNull(findViewCached2, "foundationFrameLayout");
            Intrinsics.checkExpressionValueIsNotNull(it2, "it");
            if (!it2.booleanValue()) {
                i = 8;
            }
            findViewCached2.setVisibility(i);
        } else {
            throw null;
        }
    }
}
