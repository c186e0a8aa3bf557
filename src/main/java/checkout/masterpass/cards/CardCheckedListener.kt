/*
 * Runs when a row's radio button becomes checked. It collapses the previously expanded discount
 * panel and reverts that row's applied discount, then opens this row's panel if its card has a
 * discount. Finally it records the row as the adapter's selection and tells the selection
 * listener.
 */
package checkout.masterpass.cards

import android.widget.CompoundButton
import checkout.masterpass.cards.MasterPassCardAdapter.CardViewHolder

class CardCheckedListener(
    private val adapter: MasterPassCardAdapter,
    private val position: Int,
    private val cardHolder: CardViewHolder
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            adapter.expandedLayout?.let {
                it.setExpanded(false, true)
                if (adapter.selectedHolder!!.discountDescLayout.isSelected) {
                    // The selected state of discountDescLayout marks an applied discount;
                    // fromButton is false, so the discount listener is told it was removed.
                    adapter.updateDiscount(adapter.selectedHolder, adapter.selectedPosition, false, false)
                }
            }
            // A position equal to cards.size is the extra trailing row, which has no card and so
            // no discount panel.
            if (position != adapter.cards.size) {
                val card = adapter.cards[position]
                if (adapter.discountMap.containsKey(card.maskedPan)) {
                    adapter.expandedLayout = cardHolder.discountDetailLayout
                    adapter.expandedLayout?.setExpanded(true, true)
                } else {
                    adapter.expandedLayout = null
                }
            } else {
                adapter.expandedLayout = null
            }
            adapter.selectedHolder = cardHolder
            adapter.selectedPosition = position
            adapter.selectionListener?.onCardSelected(position)
        }
    }
}
