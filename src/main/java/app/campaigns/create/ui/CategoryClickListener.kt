/*
 * On click, marks the bound item as the adapter's selection, then rebinds all rows so the
 * previously chosen row is unchecked.
 */
package app.campaigns.create.ui

import android.view.View
import com.valrizo.selrozo.data.user.model.KkyCampaignRaw

class CategoryClickListener(val adapter: CampaignCategoryAdapter, val item: KkyCampaignRaw) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.selectedItem = item
        adapter.notifyDataSetChanged()
    }
}
