/*
 * Turns each error emitted on the observed stream into a localized message that the fragment
 * shows. A null value throws.
 */
package app.cannotlogin.ui

import androidx.lifecycle.Observer
import app.util.AppUtils
import com.valrizo.selrozo.ui.cannotlogin.CannotLoginFragment

class CannotLoginErrorObserver(private val fragment: CannotLoginFragment) : Observer<Throwable?> {

    override fun onChanged(it: Throwable?) {
        fragment.showMessage(AppUtils.getErrorMessage(it!!, fragment.requireContext()))
    }

}
