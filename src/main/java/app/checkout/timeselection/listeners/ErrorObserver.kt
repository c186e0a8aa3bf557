/*
 * Shows errors posted to the screen. An ApiErrorState shows its own message, or the general error
 * text when that message is null or empty. A CartUpdateState opens the shortfall dialog with its
 * cart and error detail, and any other Throwable shows the general text.
 */
package app.checkout.timeselection.listeners

import androidx.lifecycle.Observer
import app.checkout.apierror.ApiErrorState
import app.checkout.cartstate.CartUpdateState
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.timeselection.CheckoutTimeSelectionFragment

class ErrorObserver<T : Any>(
    val fragment: CheckoutTimeSelectionFragment
) : Observer<Any> {

    override fun onChanged(t: Any) {
        when (val it = t as Throwable) {
            is ApiErrorState -> fragment.showMessage(if (it.message.isNullOrEmpty()) fragment.getString(R.string.error_message_general) else it.message.toString())
            is CartUpdateState -> with(CheckoutTimeSelectionFragment) { fragment.showShortfallDialog(it.cartInfo, it.errorDetail) }
            else -> fragment.showMessage(fragment.getString(R.string.error_message_general))
        }
    }
}
