/*
 * Passes a tap on a row's delete icon, with the card that row was bound to, to the adapter's
 * delete listener.
 */
package checkout.masterpass.cards

import android.view.View
import pelriren.masterpass.data.MasterPassCard

class DeleteClickListener(
    private val adapter: MasterPassCardAdapter,
    private val cardToDelete: MasterPassCard
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.deleteListener?.onCardDelete(cardToDelete)
    }
}
