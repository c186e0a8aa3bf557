/*
 * Moves the create-campaign ViewFlipper to its next child on each observed Unit event. The new
 * child slides in from the right and the old one slides out to the left.
 */
package app.campaigns.create.ui

import android.widget.ViewFlipper
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment

class FlipperObserver(private val fragment: CreateCampaignFragment) : Observer<Unit> {

    override fun onChanged(unit: Unit) {
        fragment.requireView().findViewById<ViewFlipper>(ResourceIds.viewSwitcher).apply {
            // The animations are set before showNext so that this transition uses them. After the
            // last child, showNext wraps back to the first.
            setInAnimation(context, R.anim.slide_in_right)
            setOutAnimation(context, R.anim.slide_out_left)
            showNext()
        }
    }
}
