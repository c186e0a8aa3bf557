/*
 * Handles the outcome of a coupon submission for a CouponView that is treated as an
 * AddCouponDialog. On success it clears the selected state and error text, hands the cheque to the
 * dialog's listener and closes the dialog. On failure it asks the dialog to show an error message.
 */
package app.selrozo.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.checkout.apierror.ApiErrorState;
import app.core.base.view.CouponView;

import com.valrizo.selrozo.custom.AddCouponDialog;
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo;

public class CouponDialogController {

    public CouponView view;

    public CouponDialogController(CouponView view) { this.view = view; }

    /**
     * An empty cheque identifier is filled with the typed code before the listener is notified.
     * The listener is called before dismiss, so it sees the dialog still open.
     */
    public void submitCoupon(String couponCode, ChequeInfo chequeInfo) {
        AddCouponDialog dialog = (AddCouponDialog) view;
        dialog.couponCodeEditText.setSelected(false);
        dialog.errorTextView.setVisibility(View.GONE);
        AddCouponDialog couponDialog = (AddCouponDialog) view;
        if (couponDialog == null) {
            throw null;
        }
        if (TextUtils.isEmpty(chequeInfo.getIdentifier())) {
            chequeInfo.setIdentifier(couponCode);
        }
        couponDialog.listener.onChequeAdded(chequeInfo);
        couponDialog.dismiss();
    }

    /**
     * Only an ApiErrorState that carries a message passes that message on. Any other throwable, or
     * one with a null message, calls showError with null.
     */
    public void onCouponError(Throwable error) {
        if (error instanceof ApiErrorState && error.getMessage() != null) {
            String message = error.getMessage();
            ((AddCouponDialog) view).showError(message);
        } else {
            ((AddCouponDialog) view).showError(null);
        }
    }
}
