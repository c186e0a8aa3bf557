/*
 * Lists cities in a RecyclerView and reports a tap to a listener, passing the tapped city's id and
 * name.
 */
package app.delivery.preference

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIds
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R

class CityAdapter(
    private val cities: List<CityAdapter.City2>,
    private val listener: CityClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val city = cities[position]
        holder.itemView.findViewById<MaterialTextView>(ResourceIds.cityNameTextView).text = city.name
        // The listener is set again on every bind, so a recycled row always reports the city it
        // now shows, not one it showed before.
        holder.itemView.setOnClickListener { listener.onCitySelected(city.id, city.name) }
    }

    override fun getItemCount(): Int {
        return cities.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_delivery_preference_addresses, parent, false)
        return CityViewHolder(view)
    }

    /**
     * Holds no view references, so onBindViewHolder looks up the text view on every bind.
     */
    private class CityViewHolder(v: View) : RecyclerView.ViewHolder(v)

    interface CityClickListener {
        fun onCitySelected(id: Long, name: String)
    }

    /**
     * Name comes first, so positional construction takes the name before the id.
     */
    data class City2(val name: String, val id: Long)
}
