/*
 * Observer that shows each emitted message in a dialog and, through ResetPhoneBackCallback,
 * navigates back once the dialog is dismissed.
 */
package app.zalvolia.ui

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.zalvolia.ZalvoLiaFragment
import app.util.AppUtils

/**
 * fragment is public because ResetPhoneBackCallback reads it.
 */
class ResetPhoneMessageObserver<T> constructor(val fragment: ZalvoLiaFragment) : Observer<T?> {

    override fun onChanged(o: T?) {
        AppUtils.showDialog(fragment.requireContext(), o as String?, false, ResetPhoneBackCallback(this))
    }
}
