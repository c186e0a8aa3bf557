package app.main.core.account.enlightenment

import app.network.ErrorCallback
import com.valrizo.selrozo.account.enlightenment.EnlightenmentInfoPresenter
import timber.log.Timber

/**
 * The text could not be loaded: the error is logged and the page stays empty.
 */
class EnlightenmentErrorCallback(private val presenter: EnlightenmentInfoPresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
