/*
 * Observes PaymentType values for a DiscountBonusFragment and updates it, with mode choosing one
 * of two reactions. Mode 0 applies every emitted type with the flag false. Mode 1 applies certain
 * types with the flag true; for one ordinal it instead clears the applied type and resets the
 * coupon spinner, the amount and code fields, and the labels and colors of the use/add buttons.
 * Any other mode throws a NullPointerException.
 */
package unnamed;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import app.core.ResourceIds;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.checkout.PaymentType;
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentTypeObserver implements Observer {
    public final int mode;
    public final Object target;

    public PaymentTypeObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                PaymentType it = (PaymentType) value;
                DiscountBonusFragment discountBonusFragment = (DiscountBonusFragment) this.target;
                // A null value fails this check with IllegalStateException, so mode 0 expects a
                // non-null type on every emission.
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                discountBonusFragment.setPaymentTypeApplied(it, false);
                return;
            case 1:
                PaymentType paymentType = (PaymentType) value;
                // Mode 1 returns without change on a null value or on any ordinal not listed
                // below.
                if (paymentType != null) {
                    // The branches depend on where each constant is declared in PaymentType, so
                    // reordering the enum changes which branch runs. Ordinals 6, 7, 8, 10 and 11
                    // all apply the emitted type itself with the flag true.
                    switch (paymentType.ordinal()) {
                        case 6:
                            DiscountBonusFragment discountBonusFragment2 = (DiscountBonusFragment) this.target;
                            discountBonusFragment2.setPaymentTypeApplied(paymentType, true);
                            return;
                        case 7:
                            DiscountBonusFragment discountBonusFragment3 = (DiscountBonusFragment) this.target;
                            discountBonusFragment3.setPaymentTypeApplied(paymentType, true);
                            return;
                        case 8:
                            DiscountBonusFragment discountBonusFragment4 = (DiscountBonusFragment) this.target;
                            discountBonusFragment4.setPaymentTypeApplied(paymentType, true);
                            return;
                        case 10:
                            DiscountBonusFragment discountBonusFragment5 = (DiscountBonusFragment) this.target;
                            discountBonusFragment5.setPaymentTypeApplied(paymentType, true);
                            return;
                        case 11:
                            DiscountBonusFragment discountBonusFragment6 = (DiscountBonusFragment) this.target;
                            discountBonusFragment6.setPaymentTypeApplied(paymentType, true);
                            return;
                        case 13:
                            // Clears the applied discount and resets every input and button to its initial state.
                            ((DiscountBonusFragment) this.target).setPaymentTypeApplied(PaymentType.NONE, false);
                            DiscountBonusFragment discountBonusFragment7 = (DiscountBonusFragment) this.target;
                            // Both arguments are null here, so the fragment's selection state
                            // holds no type and no value before the views are reset.
                            discountBonusFragment7.updateSelectionState(null, null);
                            ((Spinner) discountBonusFragment7.findCachedViewById(ResourceIds.couponsSpinner)).setSelection(0);
                            ((EditText) discountBonusFragment7.findCachedViewById(ResourceIds.moneyAmountEditText)).setText("");
                            ((EditText) discountBonusFragment7.findCachedViewById(ResourceIds.customerBonoAmountEditText)).setText("");
                            ((EditText) discountBonusFragment7.findCachedViewById(ResourceIds.personnelBonoAmountEditText)).setText("");
                            ((EditText) discountBonusFragment7.findCachedViewById(ResourceIds.voucherCodeEditText)).setText("");
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.useChequeButton)).setText(R.string.btn_add);
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.useMoneyButton)).setText(R.string.btn_use);
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.useCustomerBonoButton)).setText(R.string.btn_use);
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.usePersonnelBonoButton)).setText(R.string.btn_use);
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.useVoucherButton)).setText(R.string.btn_use);
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.useChequeButton))
                                    .setTextColor(ContextCompat.getColor(discountBonusFragment7.requireContext(), R.color.cheque_button_text_color));
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.useMoneyButton))
                                    .setTextColor(ContextCompat.getColor(discountBonusFragment7.requireContext(), R.color.cheque_button_text_color));
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.useCustomerBonoButton))
                                    .setTextColor(ContextCompat.getColor(discountBonusFragment7.requireContext(), R.color.cheque_button_text_color));
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.usePersonnelBonoButton))
                                    .setTextColor(ContextCompat.getColor(discountBonusFragment7.requireContext(), R.color.cheque_button_text_color));
                            ((AppCompatButton) discountBonusFragment7.findCachedViewById(ResourceIds.useVoucherButton))
                                    .setTextColor(ContextCompat.getColor(discountBonusFragment7.requireContext(), R.color.cheque_button_text_color));
                            return;
                        // Any other ordinal leaves the fragment unchanged.
                        default:
                            return;
                    }
                } else {
                    return;
                }
            default:
                throw null;
        }
    }
}
