/*
 * Stores a request error, possibly null, in the dialog presenter's error LiveData for its
 * observers.
 */
package app.checkout.success.registration

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogPresenter

class RegistrationFailureListener(val presenter: CompleteRegistrationDialogPresenter) : ErrorCallback {
    override fun onError(e: Throwable?) {
        presenter.errorLiveData.value = e
    }
}
