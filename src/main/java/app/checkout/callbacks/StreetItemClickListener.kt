package app.checkout.callbacks

import android.view.View
import android.widget.AdapterView
import com.valrizo.selrozo.data.model.response.location.Street

/**
 * Maps a tapped row back to a street by position and stores that street's id on the fragment.
 */
internal class StreetItemClickListener(private val owner: StreetsObserver, private val streets: List<Street>) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
    // Assumes the row position indexes this list, so rows must line up with streets.
    val id = streets[position].id
    owner.fragment.lastEventTime = id
  }
}
