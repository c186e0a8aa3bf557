/*
 * Observes credit card view entities for a PaymentChoiceFragment in two modes. Selector 1 hands
 * each entity to the fragment's static bindCreditCardViewEntity. Selector 0 checks five fields in
 * a fixed order (owner name, card number, expiry month, expiry year, cvv) and acts on the first
 * whose validation is Invalid, opening the drop-down for month or year and focusing the text field
 * otherwise.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment;
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter;
import app.core.ResourceIds;
import app.checkout.payment.paymentchoice.listeners.ValidatedValue.Validation;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

public final class PaymentChoiceFocusObserver implements Observer {
    private final int selector;
    private final Object target;

    public PaymentChoiceFocusObserver(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    public final void onChanged(Object obj) {
        int i = this.selector;
        if (i == 0) {
            // Any emitted object must be this entity type or the cast throws ClassCastException.
            PaymentChoicePresenter.CreditCardPaymentTypeViewEntity creditCardPaymentTypeViewEntity = (PaymentChoicePresenter.CreditCardPaymentTypeViewEntity) obj;
            // The else-if chain means only one field is acted on per emission; with an invalid
            // number and an invalid cvv, only the number field gets focus. If all five pass,
            // nothing happens.
            if (creditCardPaymentTypeViewEntity.getCreditCardOwnerName().getValidation() instanceof Validation.Invalid) {
                ((TextInputEditText) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.creditCardOwnerNameEditText)).requestFocus();
            } else if (creditCardPaymentTypeViewEntity.getCreditCardNumber().getValidation() instanceof Validation.Invalid) {
                ((TextInputEditText) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.creditCardNumberEditText)).requestFocus();
            } else if (creditCardPaymentTypeViewEntity.getExpirationMonth().getValidation() instanceof Validation.Invalid) {
                ((AutoCompleteTextView) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.expirationMonthAutoCompleteTextView)).showDropDown();
                // Month and year are chosen from a drop-down rather than typed, so AppUtils.hideKeyboard is called
                // with the activity after the list opens.
                AppUtils.hideKeyboard(((PaymentChoiceFragment) this.target).getActivity());
            } else if (creditCardPaymentTypeViewEntity.getExpirationYear().getValidation() instanceof Validation.Invalid) {
                ((AutoCompleteTextView) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.expirationYearAutoCompleteTextView)).showDropDown();
                // Same drop-down handling as the month branch, reached only when owner name,
                // number and month are all not Invalid.
                AppUtils.hideKeyboard(((PaymentChoiceFragment) this.target).getActivity());
            } else if (creditCardPaymentTypeViewEntity.getCvv().getValidation() instanceof Validation.Invalid) {
                ((TextInputEditText) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.cvvCodeEditText)).requestFocus();
                // The cvv is typed, so after focusing, AppUtils.showKeyboard is called instead of AppUtils.hideKeyboard.
                AppUtils.showKeyboard(((PaymentChoiceFragment) this.target).getActivity());
            }
        } else if (i == 1) {
            // A null entity throws from the Kotlin check before the fragment is touched.
            PaymentChoicePresenter.CreditCardPaymentTypeViewEntity modelEntity = (PaymentChoicePresenter.CreditCardPaymentTypeViewEntity) obj;
            PaymentChoiceFragment paymentChoiceFragment = (PaymentChoiceFragment) this.target;
            Intrinsics.checkExpressionValueIsNotNull(modelEntity, "it");
            PaymentChoiceFragment.bindCreditCardViewEntity(paymentChoiceFragment, modelEntity);
        } else {
            throw null;
        }
    }
}
