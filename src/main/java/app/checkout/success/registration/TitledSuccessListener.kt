/*
 * Publishes the loaded text together with the constructor's title as a text-then-title pair on the
 * presenter's result LiveData.
 */
package app.checkout.success.registration

import app.network.SuccessCallback
import com.valrizo.selrozo.ui.checkoutSuccess.completeRegistration.CompleteRegistrationDialogPresenter

class TitledSuccessListener<T>(val presenter: CompleteRegistrationDialogPresenter, val title: String) : SuccessCallback<String> {
    override fun onSuccess(it: String) {
        presenter.resultLiveData.value = Pair(it, title)
    }
}
