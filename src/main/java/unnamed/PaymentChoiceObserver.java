/*
 * Observes Boolean values for a PaymentChoiceFragment. Kind 0 resets the card-points options when
 * the value is false: it unchecks both points checkboxes, clears the bonus info text, restores the
 * main checkbox label, and hides the secondary checkbox and its info text. Kind 1 drives the
 * hosting CheckoutActivity's loading dialog, showing it on true and dismissing it on false. Any
 * other kind throws a NullPointerException.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.core.ResourceIds;
import app.ui.LoadingDialog;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import com.valrizo.selrozo.R;
import com.valrizo.selrozo.ui.checkout.CheckoutActivity;
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentChoiceObserver implements Observer {
    // Selects which of the merged observers runs
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object t) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // A null value fails the check on the next line.
                Boolean bool = (Boolean) t;
                Intrinsics.checkExpressionValueIsNotNull(bool, "it");
                if (bool.booleanValue()) {
                    // When the fragment is detached or hosted by another activity type, the
                    // activity becomes null and the value is ignored.
                    FragmentActivity activity = ((PaymentChoiceFragment) this.target).getActivity();
                    if (!(activity instanceof CheckoutActivity)) {
                        activity = null;
                    }
                    CheckoutActivity checkoutActivity = (CheckoutActivity) activity;
                    if (checkoutActivity != null) {
                        Dialog dialog = checkoutActivity.loadingDialog;
                        // The dialog is a late-initialized property, so reading it before the
                        // activity sets it throws UninitializedPropertyAccessException.
                        if (dialog == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                            throw null;
                        } else if (!dialog.isShowing()) {
                            // Checking isShowing first means repeated true values don't call show
                            // again on a dialog that is already on screen.
                            Dialog dialog2 = checkoutActivity.loadingDialog;
                            if (dialog2 != null) {
                                dialog2.show();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                                throw null;
                            }
                        }
                    }
                } else {
                    FragmentActivity activity2 = ((PaymentChoiceFragment) this.target).getActivity();
                    if (!(activity2 instanceof CheckoutActivity)) {
                        activity2 = null;
                    }
                    CheckoutActivity checkoutActivity2 = (CheckoutActivity) activity2;
                    if (checkoutActivity2 != null) {
                        // Dismiss runs for every false value, even when the dialog is not showing,
                        // and the same late-init check applies.
                        LoadingDialog loadingDialog = checkoutActivity2.loadingDialog;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                            throw null;
                        }
                    }
                }
            } else {
                throw null;
            }
        } else if (!((Boolean) t).booleanValue()) {
            // Kind 0 acts only on false, and a true value leaves the views untouched. Unlike kind
            // 1, it unboxes without a null check, so a null value throws NullPointerException.
            MaterialCheckBox materialCheckBox = (MaterialCheckBox) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.usePointsCheckBox);
            Intrinsics.checkExpressionValueIsNotNull(materialCheckBox, "usePointsCheckBox");
            materialCheckBox.setChecked(false);
            MaterialTextView materialTextView = (MaterialTextView) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.cardBonusInfoTextView);
            Intrinsics.checkExpressionValueIsNotNull(materialTextView, "cardBonusInfoTextView");
            // Empties the bonus info text, and the next statement puts back the checkbox's default
            // points prompt.
            materialTextView.setText("");
            ((MaterialCheckBox) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.usePointsCheckBox)).setText(R.string.query_use_credit_card_points);
            // The secondary points checkbox is unchecked and hidden together with its info text.
            MaterialCheckBox materialCheckBox2 = (MaterialCheckBox) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.useSecondaryPointsCheckBox);
            Intrinsics.checkExpressionValueIsNotNull(materialCheckBox2, "useSecondaryPointsCheckBox");
            materialCheckBox2.setChecked(false);
            MaterialCheckBox materialCheckBox3 = (MaterialCheckBox) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.useSecondaryPointsCheckBox);
            Intrinsics.checkExpressionValueIsNotNull(materialCheckBox3, "useSecondaryPointsCheckBox");
            // GONE, unlike INVISIBLE, also frees the layout space these views took.
            materialCheckBox3.setVisibility(View.GONE);
            TextView textView = (TextView) ((PaymentChoiceFragment) this.target).findCachedViewById(ResourceIds.cardSecondaryBonusInfoTextView);
            Intrinsics.checkExpressionValueIsNotNull(textView, "cardSecondaryBonusInfoTextView");
            textView.setVisibility(View.GONE);
        }
    }

    public PaymentChoiceObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
