/*
 * Ignores the observed value and shows the general error message string through the fragment each
 * time it changes.
 */
package app.landevel.ui

import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.landeVel.LandeVelFragment

class ErrorObserver<T>(private val fragment: LandeVelFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        fragment.showMessage(fragment.getString(R.string.error_message_general))
    }
}
