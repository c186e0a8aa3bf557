/*
 * Carries a string resource id for the error text instead of a message.
 */
package app.ui.listeners.errors

import androidx.annotation.StringRes

class MessageResException(@StringRes val messageRes: Int?) : Exception() {
    constructor() : this(null)
}
