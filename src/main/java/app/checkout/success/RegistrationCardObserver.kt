/*
 * Responds to the registration signal by showing the complete-registration card and removing the
 * see-all-orders button. The Unit value carries no data, so each emission repeats the same two
 * view changes.
 */
package app.checkout.success

import android.view.View
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment

class RegistrationCardObserver(val fragment: CheckoutSuccessFragment) : Observer<Unit> {
    override fun onChanged(t: Unit) {
        fragment.requireView().findViewById<MaterialCardView>(ResourceIds.completeRegistrationCardView).apply {
            visibility = View.VISIBLE
        }
        // GONE, unlike INVISIBLE, also frees the button's space in the layout.
        fragment.requireView().findViewById<MaterialButton>(ResourceIds.seeAllOrdersButton).visibility = View.GONE
    }
}
