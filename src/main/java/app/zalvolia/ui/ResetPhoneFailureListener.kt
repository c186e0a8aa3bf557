/*
 * Error callback that splits failures: a MessageException's message goes to messageData as text,
 * and every other throwable goes to errorData.
 */
package app.zalvolia.ui

import app.domain.exception.MessageException
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragmentPresenter
import app.network.ErrorCallback

class ResetPhoneFailureListener constructor(private val presenter: ZalvoLiaFragmentPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        if (throwable is MessageException) {
            presenter.messageData.value = throwable.message
        } else {
            presenter.errorData.value = throwable
        }
    }
}
