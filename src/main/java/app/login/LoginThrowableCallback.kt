/*
 * Publishes the throwable from a failed login request through the presenter's errorLiveData;
 * setting value directly requires the main thread.
 */
package app.login

import com.valrizo.selrozo.ui.login.LoginPresenter
import app.network.ErrorCallback

class LoginThrowableCallback(private val presenter: LoginPresenter) : ErrorCallback {

    override fun onError(throwable: Throwable) {
        with(presenter) {
            errorLiveData.value = throwable
        }
    }
}
