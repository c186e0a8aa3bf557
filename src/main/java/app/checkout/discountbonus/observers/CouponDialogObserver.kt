/*
 * Opens a new AddCouponDialog on every emission and ignores the emitted value, so Q can be any
 * type.
 */
package app.checkout.discountbonus.observers

import androidx.lifecycle.Observer
import com.valrizo.selrozo.custom.AddCouponDialog
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment

class CouponDialogObserver<Q>(val fragment: DiscountBonusFragment) : Observer<Q> {
    override fun onChanged(t: Q) {

        // The dialog gets the presenter's selectionTimestamp, and a listener that wraps this
        // observer so it can reach the fragment later.
        AddCouponDialog(
            fragment.requireContext(),
            fragment.discountBonusPresenter.selectionTimestamp,
            CouponSelectionListener(this)

        ).show()
    }
}
