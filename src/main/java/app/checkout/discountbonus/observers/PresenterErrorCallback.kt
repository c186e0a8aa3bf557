/*
 * Turns a failure into the presenter's status message for the user to see.
 */
package app.checkout.discountbonus.observers

import com.valrizo.selrozo.R
import app.checkout.apierror.ApiErrorState
import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkout.payment.discountbonus.DiscountBonusPresenter

class PresenterErrorCallback(val presenter : DiscountBonusPresenter) : ErrorCallback {
    override fun onError(e: Throwable) {
        // The server's message is used only when the error is an ApiErrorState with non-empty
        // text; an ApiErrorState with a null message, like any other throwable, gets the general
        // error string.
        if (e is ApiErrorState && !e.message.isNullOrEmpty()) {
            presenter.statusMessage.value = e.message
        } else {
            presenter.statusMessage.value = presenter.context.resources.getString(R.string.error_message_general)
        }
    }
}
