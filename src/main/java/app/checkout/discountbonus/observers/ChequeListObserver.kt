/*
 * Passes each new cheque list to the fragment, which sets up the coupons adapter from it.
 */
package app.checkout.discountbonus.observers

import androidx.lifecycle.Observer
import com.valrizo.selrozo.data.model.response.campaign.ChequeInfo
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusFragment

class ChequeListObserver(val fragment: DiscountBonusFragment) : Observer<ArrayList<ChequeInfo>?> {

    override fun onChanged(t: ArrayList<ChequeInfo>?) {
        // The list must not be null, or !! throws a NullPointerException.
        fragment.setCouponsAdapter(t!!)
    }
}
