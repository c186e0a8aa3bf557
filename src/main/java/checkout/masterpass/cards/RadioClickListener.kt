/*
 * Makes a tap anywhere on a row check its radio button, which the adapter wires to
 * CardCheckedListener.
 */
package checkout.masterpass.cards

import android.view.View
import checkout.masterpass.cards.MasterPassCardAdapter.CardViewHolder

class RadioClickListener(private val holder: CardViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!holder.radioButton.isChecked) {
            holder.radioButton.isChecked = true
        }
    }
}
