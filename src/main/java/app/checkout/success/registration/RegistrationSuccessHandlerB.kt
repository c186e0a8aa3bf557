/*
 * On success, casts the payload to String and publishes it together with this handler's label
 * through the presenter's resultLiveData.
 */
package app.checkout.success.registration

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogPresenter

class RegistrationSuccessHandlerB<T>(val presenter: CompleteRegistrationDialogPresenter, val label: String): SuccessCallback<T> {
    override fun onSuccess(data: T?) {
        presenter.resultLiveData.value = Pair(data as String, label)
    }
}
