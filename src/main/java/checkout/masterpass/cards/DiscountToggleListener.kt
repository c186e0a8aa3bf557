/*
 * Toggles a row's discount on tap: the row's current selected state decides whether updateDiscount
 * applies or reverts it, and the listener is notified.
 */
package checkout.masterpass.cards

import android.view.View
import checkout.masterpass.cards.MasterPassCardAdapter.CardViewHolder

class DiscountToggleListener(
    private val adapter: MasterPassCardAdapter,
    private val holder: CardViewHolder,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.updateDiscount(
            holder,
            position,
            !holder.discountDescLayout.isSelected,
            false
        )
    }
}
