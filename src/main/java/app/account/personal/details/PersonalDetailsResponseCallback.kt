/*
 * Shows the fetched user info when the response reports success, and the response's error detail
 * otherwise.
 */
package app.account.personal.details

import app.network.SuccessCallback
import com.valrizo.selrozo.account.settings.personal.PersonalDetailsPresenter
import com.valrizo.selrozo.data.AppResponse
import com.valrizo.selrozo.data.user.model.UserInfo

class PersonalDetailsResponseCallback(private val presenter: PersonalDetailsPresenter) :
    SuccessCallback<AppResponse<UserInfo>> {
    override fun onSuccess(response: AppResponse<UserInfo>) {
        // Any value other than true takes the error branch.
        if (response.successful == true) {
            presenter.view.showUserInfo(response.data as UserInfo)
        } else {
            presenter.view.showErrorMessage(response.errorDetail)
        }
    }

}
