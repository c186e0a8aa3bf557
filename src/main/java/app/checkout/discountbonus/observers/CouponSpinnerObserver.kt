/*
 * Moves the coupons spinner to the index that was emitted, without animation.
 */
package app.checkout.discountbonus.observers

import android.widget.Spinner
import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment

class CouponSpinnerObserver<Int>(val fragment: DiscountBonusFragment) : Observer<Int> {

    override fun onChanged(index: Int) {
        // The class type parameter is named Int and hides kotlin.Int, so the explicit cast is
        // needed; a value that is not an integer throws ClassCastException.
        fragment.requireView().findViewById<Spinner>(R.id.couponsSpinner).setSelection(index as kotlin.Int, false)
    }
}
