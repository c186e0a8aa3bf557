/*
 * Observer that shows each emitted throwable as a message, with AppUtils.getErrorMessage choosing
 * the text.
 */
package app.zalvolia.ui

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragment
import app.util.AppUtils

class ResetPhoneErrorObserver<T> constructor(private val fragment: ZalvoLiaFragment) : Observer<T?> {

    override fun onChanged(o: T?) {
        fragment.showMessage(AppUtils.getErrorMessage(o as Throwable, fragment.requireContext()))
    }
}
