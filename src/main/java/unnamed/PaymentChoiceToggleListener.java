/*
 * Reacts to checkbox changes on the payment choice screen. $id picks the branch, and $this holds
 * the PaymentChoiceFragment whose cached views are looked up. Branch 0 shows or hides the add-card
 * fields, and branch 1 clears a competing checkbox and submits the card payment.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.core.ResourceIds;

public final class PaymentChoiceToggleListener implements CompoundButton.OnCheckedChangeListener {
    // 0: add-card checkbox, 1: 3D Secure checkbox
    public final int $id;
    /**
     * Cast to PaymentChoiceFragment in both branches, so any other object fails with a
     * ClassCastException.
     */
    public final Object $this;

    public PaymentChoiceToggleListener(int i, Object obj) {
        this.$id = i;
        this.$this = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isPressed) {
        int i = this.$id;
        if (i == 0) {
            ExpandableLayout addCardFieldsLayout = (ExpandableLayout) ((PaymentChoiceFragment) this.$this).findCachedViewById(ResourceIds.addCardFieldsLayout);
            if (isPressed) {
                // Checking the box shows the card fields with animation and clears
                // use3DSecureCheckBox, so the two are not left checked together.
                addCardFieldsLayout.setExpanded(true, true);
                MaterialCheckBox use3DSecureCheckBox = (MaterialCheckBox) ((PaymentChoiceFragment) this.$this).findCachedViewById(ResourceIds.use3DSecureCheckBox);
                use3DSecureCheckBox.setChecked(false);
                return;
            }
            addCardFieldsLayout.collapse();
        } else if (i == 1) {
            if (isPressed) {
                // Only a check clears the box found under useMasterpassCheckBox, whatever the
                // comment above says this branch belongs to.
                MaterialCheckBox useMasterpassCheckBox = (MaterialCheckBox) ((PaymentChoiceFragment) this.$this).findCachedViewById(ResourceIds.useMasterpassCheckBox);
                useMasterpassCheckBox.setChecked(false);
            }
            // Runs whether the box was checked or cleared.
            PaymentChoiceFragment.submitCreditCardPayment((PaymentChoiceFragment) this.$this);
        } else {
            throw null;
        }
    }
}
