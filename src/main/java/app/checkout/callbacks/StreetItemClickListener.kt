package app.checkout.callbacks

import android.view.View
import android.widget.AdapterView
import com.valrizo.selrozo.data.model.response.location.Street

/**
 * Maps a tapped row back to a street by its name and stores that street's id on the fragment.
 */
internal class StreetItemClickListener(private val owner: StreetsObserver, private val streets: List<Street>) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
    // The rows hold names and filtering moves them, so the street is found by the tapped row's name.
    val name = parent?.getItemAtPosition(position)
    val street = streets.firstOrNull { it.name == name } ?: return
    val id = street.id
    owner.fragment.lastEventTime = id
  }
}
