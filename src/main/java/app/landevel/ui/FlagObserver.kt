/*
 * Hides the fragment's bottom button only when the observed Boolean is true, and false changes
 * nothing.
 */
package app.landevel.ui

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.landeVel.LandeVelFragment

class FlagObserver<T>(private val fragment: LandeVelFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        if (t as Boolean) {
            fragment.hideBottomButton()
        }
    }
}
