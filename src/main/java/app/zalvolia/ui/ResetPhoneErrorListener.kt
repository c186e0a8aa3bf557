/*
 * Error callback that stores each reset-phone failure in the presenter's errorData for the
 * fragment to show.
 */
package app.zalvolia.ui

import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragmentPresenter
import app.network.ErrorCallback

class ResetPhoneErrorListener constructor(private val presenter: ZalvoLiaFragmentPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        presenter.errorData.value = throwable
    }
}
