/*
 * Updates the create-campaign screen for a newly selected category by showing its name in curly
 * quotes and a quota card for each of its options.
 */
package app.campaigns.create.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.google.android.material.card.MaterialCardView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.user.model.KkyCampaignRaw
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment

class CategoryObserver(private val fragment: CreateCampaignFragment) : Observer<KkyCampaignRaw> {

    /**
     * Fills up to three quota cards, one per option in order. Options past the third are ignored.
     * All three cards are hidden first, so only cards for the current options are shown.
     */
    override fun onChanged(selectedItem: KkyCampaignRaw) {
        // requireView throws if the fragment has no view, so this observer must only fire while
        // the view exists. Each step looks the view up again rather than caching it.
        fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.categoryTextView).text = "\u201C${selectedItem.externalCategoryName}\u201D"
        fragment.requireView().findViewById<MaterialCardView>(ResourceIds.firstQuotaCardView).visibility = View.GONE
        fragment.requireView().findViewById<MaterialCardView>(ResourceIds.secondQuotaCardView).visibility = View.GONE
        fragment.requireView().findViewById<MaterialCardView>(ResourceIds.thirdQuotaCardView).visibility = View.GONE
        // For example, two options show the first and second cards with their quotas and leave the
        // third hidden. An empty option list leaves all three cards hidden.
        selectedItem.kkyOptions.forEachIndexed { index, option ->
            when (index) {
                0 -> {
                    fragment.requireView().findViewById<MaterialCardView>(ResourceIds.firstQuotaCardView).visibility = View.VISIBLE
                    fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.firstQuotaTextView).text =
                            fragment.getString(R.string.quota, option.quota)
                }
                1 -> {
                    fragment.requireView().findViewById<MaterialCardView>(ResourceIds.secondQuotaCardView).visibility = View.VISIBLE
                    fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.secondQuotaTextView).text =
                            fragment.getString(R.string.quota, option.quota)
                }
                2 -> {
                    fragment.requireView().findViewById<MaterialCardView>(ResourceIds.thirdQuotaCardView).visibility = View.VISIBLE
                    fragment.requireView().findViewById<AppCompatTextView>(ResourceIds.thirdQuotaTextView).text =
                            fragment.getString(R.string.quota, option.quota)
                }
            }
        }
    }
}
