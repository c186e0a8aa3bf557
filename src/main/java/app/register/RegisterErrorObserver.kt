package app.register

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.register.RegisterFragment

/** Shows each failure of the register screen as a message. */
class RegisterErrorObserver(private val fragment: RegisterFragment) : Observer<Throwable> {

    override fun onChanged(value: Throwable) {
        fragment.showMessage(AppUtils.getErrorMessage(value, fragment.requireContext()))
    }
}
