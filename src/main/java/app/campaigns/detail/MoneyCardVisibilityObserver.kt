/*
 * Swaps between the money card button and the detail button for each visibility value and, when
 * the money card is shown, gives it a click listener tied to this observer's view model.
 */
package app.campaigns.detail

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment

/**
 * Observer for MoneyCardVisibility state to handle add to money card click
 */
class MoneyCardVisibilityObserver(val viewModel: CampaignDetailViewModel, private val fragment: CampaignDetailFragment
) : Observer<Boolean> {

    override fun onChanged(isShow: Boolean) {
        (fragment.findCachedViewById(R.id.moneyCardButton) as ConstraintLayout).visibility = if (isShow) View.VISIBLE else View.GONE
        (fragment.findCachedViewById(R.id.detailButton) as ConstraintLayout).visibility = if (isShow) View.GONE else View.VISIBLE

        // Each true value installs a fresh listener, replacing the previous one.
        if (isShow) {
            (fragment.findCachedViewById(R.id.moneyCardButton) as ConstraintLayout).setOnClickListener(MoneyCardClickListener(this))
        }

    }

}
