/*
 * Switches between a progress bar and the ViewFlipper content. While loading, only the progress
 * bar is visible; otherwise only the flipper is.
 */
package app.campaigns.create.ui

import android.view.View
import android.widget.ProgressBar
import android.widget.ViewFlipper
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment

class LoadingObserver(private val fragment: CreateCampaignFragment) : Observer<Boolean> {

    override fun onChanged(isLoading: Boolean) {
        fragment.requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility =
                if (isLoading) View.VISIBLE else View.GONE
        // GONE rather than INVISIBLE, so the hidden view takes up no layout space.
        fragment.requireView().findViewById<ViewFlipper>(ResourceIds.viewSwitcher).visibility =
                if (isLoading) View.GONE else View.VISIBLE
    }
}
