/*
 * Shows time slot API errors on the update time screen, using the server's message when it has
 * one.
 */
package app.updatetime.selection

import androidx.lifecycle.Observer
import app.checkout.apierror.ApiErrorState
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.updatetimeselection.UpdateTimeSelectionFragment

/**
 * Error observer to handle time slot API failure
 */
class UpdateTimeErrorObserver(val fragment: UpdateTimeSelectionFragment) : Observer<Throwable> {
    override fun onChanged(t: Throwable) {
        // Other throwable types show no message.
        if (t is ApiErrorState) {
            val message = t.message
            // A null or empty message falls back to the general error text.
            if (!message.isNullOrEmpty())
                fragment.showMessage(message.toString())
            else fragment.showMessage(fragment.getString(R.string.error_message_general))
        }
    }
}
