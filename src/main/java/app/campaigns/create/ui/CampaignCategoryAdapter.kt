/*
 * Shows campaign categories as radio-button cards in a RecyclerView, with at most one checked at a
 * time. Callers fill items from outside. A click on a card makes a CategoryClickListener set
 * selectedItem and rebind every row, so each bind checks only the row whose item equals
 * selectedItem.
 */
package app.campaigns.create.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import com.google.android.material.card.MaterialCardView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.user.model.KkyCampaignRaw

class CampaignCategoryAdapter : RecyclerView.Adapter<CampaignCategoryAdapter.CategoryViewHolder>() {

    /**
     * Callers change this list directly and must call notifyDataSetChanged afterwards, because the
     * adapter does not track edits itself.
     */
    val items = ArrayList<KkyCampaignRaw>()
    /**
     * Starts null, so no row is checked until something sets it.
     */
    @JvmField var selectedItem: KkyCampaignRaw? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.radioButton.text = item.externalCategoryName
        // Each bind attaches a new listener that captures this row's item, replacing the listener
        // left from the holder's previous row.
        holder.cardView.setOnClickListener(CategoryClickListener(this, item))
        // Set on every bind, not only when true, because recycled holders keep the checked state
        // of their previous row.
        holder.radioButton.isChecked = item == selectedItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_create_campaign_category, parent, false)
        return CategoryViewHolder(view)
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var radioButton: RadioButton = itemView.findViewById<AppCompatRadioButton>(ResourceIds.categoryRadioButton)
        var cardView: MaterialCardView = itemView.findViewById<MaterialCardView>(ResourceIds.containerCardView)
    }
}
