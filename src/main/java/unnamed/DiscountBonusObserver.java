/*
 * Reacts to two Unit events of the discount and bonus screen, picked by caseId: case 0 passes the
 * coupon spinner's current position to the presenter's selectCoupon, and case 1 hides the
 * keyboard.
 */
package unnamed;

import android.widget.Spinner;

import androidx.lifecycle.Observer;

import app.util.AppUtils;
import app.core.ResourceIds;
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment;
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class DiscountBonusObserver implements Observer {
    public final int caseId;
    public final Object owner;

    public DiscountBonusObserver(int caseId, Object owner) {
        this.caseId = caseId;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.caseId) {
            case 0 :
                // The Unit payload only signals the event; a value of another type fails this cast
                // with ClassCastException.
                kotlin.Unit it = (kotlin.Unit) t;
                DiscountBonusPresenter discountBonusPresenter = ((DiscountBonusFragment)owner).getDiscountBonusPresenter();
                Spinner couponsSpinner = (Spinner) ((DiscountBonusFragment)owner).findCachedViewById(ResourceIds.couponsSpinner);
                Intrinsics.checkExpressionValueIsNotNull(couponsSpinner, "couponsSpinner");
                // getSelectedItemPosition returns AdapterView.INVALID_POSITION, -1, when no item
                // is selected, and that value is passed on unchanged.
                discountBonusPresenter.selectCoupon(couponsSpinner.getSelectedItemPosition());
                return;
            case 1 :
                kotlin.Unit it2 = (kotlin.Unit) t;
                AppUtils.hideKeyboard(((DiscountBonusFragment)owner).requireActivity());
                return;
            default:
                throw null;
        }
    }
}
