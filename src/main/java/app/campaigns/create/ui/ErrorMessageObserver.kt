/*
 * Turns observed errors into short toasts. A TimeSlotIllegalStateException asks the user to select
 * a campaign, and an ApiErrorState shows its own message or a general one. Any other Throwable
 * matches no branch and is dropped silently.
 */
package app.campaigns.create.ui

import android.widget.Toast
import androidx.lifecycle.Observer
import checkout.timeslot.error.TimeSlotIllegalStateException
import app.checkout.apierror.ApiErrorState
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment

class ErrorMessageObserver(private val fragment: CreateCampaignFragment) : Observer<Throwable> {

    override fun onChanged(throwable: Throwable) {
        when (throwable) {
            is TimeSlotIllegalStateException -> {
                // requireContext throws if the fragment is detached, so errors must only arrive
                // while it is attached.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_select_a_campaign), Toast.LENGTH_SHORT)
                        .show()
            }
            is ApiErrorState -> {
                // show the error's own message when it has one, else a general message
                if (!throwable.message.isNullOrEmpty()) {
                    // The isNullOrEmpty check above has already excluded null and the empty
                    // string, so toString here yields the real message.
                    Toast.makeText(fragment.requireContext(), throwable.message.toString(), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_message_general), Toast.LENGTH_SHORT)
                            .show()
                }
            }
        }
    }
}
