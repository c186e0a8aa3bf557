/*
 * Forwards any request failure, possibly null, to the personal details presenter's handleError.
 */
package app.account.personal.details

import app.network.ErrorCallback
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsPresenter

class PersonalDetailsErrorCallback(private val presenter: PersonalDetailsPresenter) : ErrorCallback {

    override fun onError(error: Throwable?) {
        presenter.handleError(error)
    }
}
