package app.main.core.account.cheques

import app.network.ErrorCallback
import com.valrizo.selrozo.account.cheques.ChequesAndPointsPresenter
import timber.log.Timber

/**
 * Both requests fall back to empty replies, so an error here only gets logged; the screen keeps
 * its empty-state text.
 */
class ChequesErrorCallback(private val presenter: ChequesAndPointsPresenter) : ErrorCallback {
    override fun onError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
