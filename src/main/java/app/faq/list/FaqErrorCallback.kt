/*
 * Sends an FAQ loading error to the presenter's errors LiveData.
 */
package app.faq.list

import app.network.ErrorCallback
import com.valrizo.selrozo.ui.faq.FaqPresenter

class FaqErrorCallback(private val presenter: FaqPresenter) : ErrorCallback {
    override fun onError(t: Throwable) {
        presenter.errors.value = t
    }
}
