/*
 * Reacts to a tap on an address row by asking the fragment's presenter to save that address's
 * district id and its city, town and district names as the region, then checking the tapped radio
 * button.
 */
package app.delivery.preference

import android.widget.RadioButton
import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment

class DeliveryAddressListener(private val fragment: DeliveryPreferenceFragment) : DeliveryAddressAdapter.AddressSelectListener {
    override fun onAddressSelected(address: Address, radioButton: RadioButton) {
        val presenter = fragment.presenter
        presenter.saveRegion(address.districtId, address.city.name, address.town.name, address.district.name)
        radioButton.isChecked = true
    }

}
