/*
 * Shows a login error. The observed value must be a Throwable; the keyboard is hidden first, then
 * the error's message, resolved with the fragment's context, is shown.
 */
package app.login

import androidx.lifecycle.Observer
import app.util.getErrorMessage
import app.util.hideKeyboard
import com.valrizo.selrozo.ui.login.LoginFragment

class LoginErrorObserver<T>(private val fragment: LoginFragment) : Observer<T> {

    override fun onChanged(throwable: T) {
        throwable as Throwable
        fragment.requireActivity().hideKeyboard()
        fragment.showMessage(throwable.getErrorMessage(fragment.requireContext()))
    }
}
