/*
 * Restyles the money card button from each MoneyButtonViewEntity: isUsed selects the container,
 * picks white or the login text colour and shows or hides the added image, while stringResource
 * sets the label text.
 */
package app.campaigns.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.campaigns.detail.CampaignDetailFragment

/**
 * Observer for changing add to money card button state once added to card
 */
class MoneyCardStateObserver(
    private val fragment: CampaignDetailFragment
) : Observer<CampaignDetailViewModel.MoneyButtonViewEntity?> {

    /**
     * A null entity throws at the first dereference; updateCampaign posts only non-null entities.
     * Views are looked up by id on each call, so the observer holds no view references between
     * changes.
     */
    override fun onChanged(viewEntity: CampaignDetailViewModel.MoneyButtonViewEntity?) {
        (fragment.findCachedViewById(R.id.moneyCardButton) as ConstraintLayout).isSelected = viewEntity!!.isUsed
        (fragment.findCachedViewById(R.id.addToMccTextView) as TextView).setText(viewEntity!!.stringResource)
        (fragment.findCachedViewById(R.id.addToMccTextView) as TextView).setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                if (viewEntity!!.isUsed) R.color.white else R.color.login_button_text_color)
        )
        (fragment.findCachedViewById(R.id.addedToMccImageView) as ImageView).visibility = if (viewEntity!!.isUsed) View.VISIBLE else View.GONE
    }
}
