/*
 * Consumes Unit events and does nothing with them.
 */
package app.campaigns.detail

import androidx.lifecycle.Observer

object EmptyEventObserver : Observer<Unit> {
    override fun onChanged(unit: Unit) {

    }

}
