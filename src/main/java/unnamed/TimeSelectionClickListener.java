/*
 * Click handler that routes to one of three static actions on a CheckoutTimeSelectionFragment:
 * selector 0 calls submitDelivery, 1 selectInstantDelivery and 2 selectTimeSlotDelivery.
 */
package unnamed;

import android.view.View;

import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment;

public final class TimeSelectionClickListener implements View.OnClickListener {
    private final int selector;
    private final Object target;

    public TimeSelectionClickListener(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        // Selector 0 is handled in the outer else, so the nested checks cover only 1, 2 and the
        // NullPointerException for anything else.
        if (i != 0) {
            if (i == 1) {
                CheckoutTimeSelectionFragment.selectInstantDelivery((CheckoutTimeSelectionFragment) this.target);
            } else if (i == 2) {
                CheckoutTimeSelectionFragment.selectTimeSlotDelivery((CheckoutTimeSelectionFragment) this.target);
            } else {
                throw null;
            }
        } else {
            CheckoutTimeSelectionFragment.submitDelivery((CheckoutTimeSelectionFragment) this.target);
        }
    }
}
