package app.main.core.account.enlightenment

import app.network.SuccessCallback
import com.valrizo.selrozo.account.enlightenment.EnlightenmentInfoPresenter

/**
 * Shows the enlightenment text (HTML) once it is loaded.
 */
class EnlightenmentSuccessCallback(private val presenter: EnlightenmentInfoPresenter) : SuccessCallback<String> {
    override fun onSuccess(data: String) {
        presenter.enlightenmentView.showInfo(data)
    }
}
