/*
 * Splits a verification response by its successful flag. On success, it posts the email this
 * callback was built with to primaryMessage. On failure, it posts errorDetail to secondaryMessage.
 */
package emailverify

import app.network.SuccessCallback
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.ui.verifyEmail.EmailVerifyPresenter

class EmailVerifyResponseCallback(private val presenter: EmailVerifyPresenter, private val email: String)
    : SuccessCallback<AppResponse<Any>> {

    override fun onSuccess(response: AppResponse<Any>) {
        if (response.successful) {
            presenter.primaryMessage.postValue(email)
        } else {
            presenter.secondaryMessage.postValue(response.errorDetail)
        }
    }

}
