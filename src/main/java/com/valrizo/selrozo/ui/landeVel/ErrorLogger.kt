/*
 * Passes each Throwable it is given to Timber as an error log.
 */
package com.valrizo.selrozo.ui.landeVel

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
