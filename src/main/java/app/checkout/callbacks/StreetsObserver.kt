/*
 * Fills the street dropdown from each new street list. The fragment's cached names are replaced in
 * list order and a fresh adapter is built over them. A new click listener gets the same list, so a
 * tapped name can be matched back to its street.
 */
package app.checkout.callbacks

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.data.model.response.location.Street
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment

internal class StreetsObserver(val fragment: ContinueCheckoutAnonymouslyFragment) : Observer<List<Street>> {

  override fun onChanged(streets: List<Street>) {
    fragment.cachedValues.clear()
    streets.forEach { street ->
      fragment.cachedValues.add(street.name)
    }
    val adapter = ArrayAdapter(fragment.requireContext(), android.R.layout.simple_dropdown_item_1line, fragment.cachedValues)
    fragment.findViewById<AutoCompleteTextView>(ResourceIds.streetSpinner).setAdapter(adapter)
    fragment.findViewById<AutoCompleteTextView>(ResourceIds.streetSpinner).onItemClickListener = StreetItemClickListener(this, streets)
  }
}
