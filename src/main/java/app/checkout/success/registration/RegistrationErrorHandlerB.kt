/*
 * Passes each Throwable given to onError straight into the presenter's errorLiveData, where its
 * observers pick it up.
 */
package app.checkout.success.registration

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogPresenter

class RegistrationErrorHandlerB(val presenter: CompleteRegistrationDialogPresenter): ErrorCallback {
    override fun onError(error: Throwable) {
        presenter.errorLiveData.value = error
    }
}
