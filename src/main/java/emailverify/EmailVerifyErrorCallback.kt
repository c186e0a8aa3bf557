/*
 * Posts request failures to the presenter's errorEvent with postValue, so this may run off the
 * main thread.
 */
package emailverify

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyPresenter

class EmailVerifyErrorCallback(private val presenter: EmailVerifyPresenter) : ErrorCallback {

    override fun onError(it: Throwable) {
        presenter.errorEvent.postValue(it)
    }

}
