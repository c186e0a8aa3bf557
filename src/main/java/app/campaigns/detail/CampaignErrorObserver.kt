/*
 * Shows each error on the campaign detail screen as a fragment message, using the API's own text
 * when the error is an ApiErrorState.
 */
package app.campaigns.detail

import androidx.lifecycle.Observer
import app.checkout.apierror.ApiErrorState
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment

/**
 *  Observer to handle error
 */
class CampaignErrorObserver(val fragment: CampaignDetailFragment): Observer<Throwable?> {
    override fun onChanged(error: Throwable?) {
        // Null fails the is-check, so it gets the general message.
        if (error is ApiErrorState)
            fragment.showMessage((error as ApiErrorState).message)
        else
            fragment.showMessage(fragment.getString(R.string.error_message_general))
    }
}
