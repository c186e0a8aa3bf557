/*
 * Passes a successful response's User, which may be null, to the view's onEmailUpdated. An
 * unsuccessful response shows its error detail instead.
 */
package app.account.settings.email

import app.network.SuccessCallback
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.model.response.User

class UserLoadCallback<T>(
    private val presenter: ChangeEmailPresenter
) : SuccessCallback<T> {

    override fun onSuccess(result: T) {
        val response = result as AppResponse<*>
        if (response.successful == true) {
            presenter.view.onEmailUpdated(response.data as User?)
        } else {
            presenter.view.showErrorMessage(response.errorDetail)
        }
    }
}
