/*
 * Replaces the adapter's whole category list with each newly observed list and redraws every row.
 * selectedItem is left unchanged, so a row stays checked only if an equal item is in the new list.
 */
package app.campaigns.create.ui

import androidx.lifecycle.Observer
import com.valrizo.selrozo.ui.campaigns.create.CreateCampaignFragment
import com.valrizo.selrozo.data.user.model.KkyCampaignRaw

class CategoriesObserver(private val fragment: CreateCampaignFragment) : Observer<List<KkyCampaignRaw>> {

    override fun onChanged(categories: List<KkyCampaignRaw>) {
        fragment.campaignCategoryAdapter.items.clear()
        fragment.campaignCategoryAdapter.items.addAll(categories)
        fragment.campaignCategoryAdapter.notifyDataSetChanged()
    }
}
