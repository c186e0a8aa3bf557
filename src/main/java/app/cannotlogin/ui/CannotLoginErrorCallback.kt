/*
 * Routes a request failure into the presenter's errorLiveData so that its observers can show it.
 */
package app.cannotlogin.ui

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginPresenter

class CannotLoginErrorCallback(private val presenter: CannotLoginPresenter) : ErrorCallback {

    override fun onError(it: Throwable) {
        presenter.errorLiveData.value = it
    }

}
