/*
 * Handles clicks on the checkout discount and bonus screen, choosing one of eight actions by the
 * id fixed at construction and casting the target to DiscountBonusFragment. Actions 0 to 2 toggle
 * one of three expandable panels and keep the panel's header button selection in step with it.
 * Actions 3 to 6 pass a chosen coupon position, or a typed amount with its payment type, to the
 * presenter. Action 7 hides the keyboard and checks the voucher code length. It then either posts
 * a status message, handles an already chosen voucher, or sends the code to the checkout
 * repository with callbacks bound to the presenter.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.ResourceIds;
import app.checkout.discountbonus.observers.PresenterErrorCallback;
import app.checkout.discountbonus.observers.VoucherApplyCallback;
import app.util.AppUtils;

import com.valrizo.selrozo.R;
import com.valrizo.selrozo.data.model.request.checkout.PaymentType;
import com.valrizo.selrozo.data.model.request.checkout.VoucherRequest;
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment;
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter;

import kotlin.jvm.internal.Intrinsics;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class DiscountBonusClickListener implements View.OnClickListener {

    // Selects which click action of the fragment this listener performs.
    public final int id;
    public final Object target;

    public DiscountBonusClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ExpandableLayout expandableLayout = (ExpandableLayout) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.chequesExpandableLayout);
                Intrinsics.checkExpressionValueIsNotNull(expandableLayout, "chequesExpandableLayout");
                // The current expanded state decides the direction. An open panel has its button
                // deselected and collapses; a closed one has its button selected and expands with
                // animation, so the button's selection always mirrors the panel.
                if (expandableLayout.isExpanded()) {
                    TextView textView = (TextView) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.myChequesButton);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "myChequesButton");
                    textView.setSelected(false);
                    ((ExpandableLayout) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.chequesExpandableLayout)).collapse();
                    break;
                } else {
                    TextView textView2 = (TextView) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.myChequesButton);
                    Intrinsics.checkExpressionValueIsNotNull(textView2, "myChequesButton");
                    textView2.setSelected(true);
                    ((ExpandableLayout) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.chequesExpandableLayout)).setExpanded(true, true);
                    break;
                }
            case 1:
                // Same toggle for the points panel and its button.
                ExpandableLayout expandableLayout2 = (ExpandableLayout) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.pointsExpandableLayout);
                Intrinsics.checkExpressionValueIsNotNull(expandableLayout2, "pointsExpandableLayout");
                if (expandableLayout2.isExpanded()) {
                    TextView textView3 = (TextView) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.myPointsButton);
                    Intrinsics.checkExpressionValueIsNotNull(textView3, "myPointsButton");
                    textView3.setSelected(false);
                    ((ExpandableLayout) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.pointsExpandableLayout)).collapse();
                    break;
                } else {
                    TextView textView4 = (TextView) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.myPointsButton);
                    Intrinsics.checkExpressionValueIsNotNull(textView4, "myPointsButton");
                    textView4.setSelected(true);
                    ((ExpandableLayout) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.pointsExpandableLayout)).setExpanded(true, true);
                    break;
                }
            case 2:
                // Same toggle for the voucher panel, whose header button is moneyProButton.
                ExpandableLayout expandableLayout3 = (ExpandableLayout) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.voucherExpandableLayout);
                Intrinsics.checkExpressionValueIsNotNull(expandableLayout3, "voucherExpandableLayout");
                if (expandableLayout3.isExpanded()) {
                    TextView textView5 = (TextView) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.moneyProButton);
                    Intrinsics.checkExpressionValueIsNotNull(textView5, "moneyProButton");
                    textView5.setSelected(false);
                    ((ExpandableLayout) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.voucherExpandableLayout)).collapse();
                    break;
                } else {
                    TextView textView6 = (TextView) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.moneyProButton);
                    Intrinsics.checkExpressionValueIsNotNull(textView6, "moneyProButton");
                    textView6.setSelected(true);
                    ((ExpandableLayout) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.voucherExpandableLayout)).setExpanded(true, true);
                    break;
                }
            case 3:
                DiscountBonusPresenter presenter = ((DiscountBonusFragment) this.target).getDiscountBonusPresenter();
                Spinner spinner = (Spinner) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.couponsSpinner);
                Intrinsics.checkExpressionValueIsNotNull(spinner, "couponsSpinner");
                // The spinner position is passed unchanged. With nothing selected, Spinner returns
                // INVALID_POSITION (-1), which reaches the presenter as is.
                presenter.selectCoupon(spinner.getSelectedItemPosition());
                break;
            case 4:
                DiscountBonusPresenter presenter2 = ((DiscountBonusFragment) this.target).getDiscountBonusPresenter();
                PaymentType paymentType = PaymentType.MONEY_POINT;
                EditText editText = (EditText) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.moneyAmountEditText);
                Intrinsics.checkExpressionValueIsNotNull(editText, "moneyAmountEditText");
                // The text is passed unparsed, so the presenter receives whatever was typed,
                // including an empty string.
                presenter2.applyBonusUsage(paymentType, editText.getText().toString());
                break;
            case 5:
                DiscountBonusPresenter presenter3 = ((DiscountBonusFragment) this.target).getDiscountBonusPresenter();
                PaymentType paymentType2 = PaymentType.CUSTOMER_BOND;
                EditText editText2 = (EditText) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.customerBonoAmountEditText);
                Intrinsics.checkExpressionValueIsNotNull(editText2, "customerBonoAmountEditText");
                // Customer bond amounts follow the same path as money points; only the payment
                // type and the source field differ.
                presenter3.applyBonusUsage(paymentType2, editText2.getText().toString());
                break;
            case 6:
                DiscountBonusPresenter presenter4 = ((DiscountBonusFragment) this.target).getDiscountBonusPresenter();
                PaymentType paymentType3 = PaymentType.PERSONNEL_BOND;
                EditText editText3 = (EditText) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.personnelBonoAmountEditText);
                Intrinsics.checkExpressionValueIsNotNull(editText3, "personnelBonoAmountEditText");
                presenter4.applyBonusUsage(paymentType3, editText3.getText().toString());
                break;
            case 7:
                // The keyboard is hidden before any validation, so it closes even when the code is
                // rejected.
                AppUtils.hideKeyboard(((DiscountBonusFragment) this.target).requireActivity());
                DiscountBonusPresenter presenter5 = ((DiscountBonusFragment) this.target).getDiscountBonusPresenter();
                EditText editText4 = (EditText) ((DiscountBonusFragment) this.target).findCachedViewById(ResourceIds.voucherCodeEditText);
                Intrinsics.checkExpressionValueIsNotNull(editText4, "voucherCodeEditText");
                String obj = editText4.getText().toString();
                if (presenter5 == null) {
                    throw null;
                }
                Intrinsics.checkParameterIsNotNull(obj, "voucherCode");
                // Codes shorter than 16 characters are rejected locally with an error status
                // message and never reach the repository. For example, a 15-character code stops
                // here and a 16-character one continues.
                if (obj.length() < 16) {
                    presenter5.statusMessage.setValue(presenter5.context.getResources().getString(R.string.voucher_error_text));
                    break;
                } else if (presenter5.selectedPaymentType == PaymentType.VOUCHER) {
                    presenter5.toggleBonusSelection(PaymentType.VOUCHER, 0, "");
                    presenter5.infoMessage.setValue(presenter5.context.getResources().getString(R.string.discount_voucher_use_explanation));
                    break;
                } else {
                    // Otherwise the code is sent together with the presenter's selection
                    // timestamp. VoucherApplyCallback gets the presenter and the code for the
                    // success path, and PresenterErrorCallback handles failures.
                    presenter5.requestResponseHandler.subscribe(presenter5.checkoutRepository.useVoucher(presenter5.selectionTimestamp, new VoucherRequest(obj)).toObservable(), new VoucherApplyCallback(presenter5, obj), new PresenterErrorCallback(presenter5));
                    break;
                }
            // Any id outside 0 to 7 throws a NullPointerException.
            default:
                throw null;
        }
    }
}
