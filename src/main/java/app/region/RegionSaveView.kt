/*
 * The region save screen's contract. The callbacks feed it all addresses, ship-to addresses,
 * towns, district towns, districts, streets, a default location or error messages.
 */
package app.region

import com.valrizo.selrozo.data.model.response.location.Address
import com.valrizo.selrozo.data.model.response.location.City
import com.valrizo.selrozo.data.model.response.location.DefaultLocation
import com.valrizo.selrozo.data.model.response.location.District
import com.valrizo.selrozo.data.model.response.location.Street
import com.valrizo.selrozo.data.model.response.location.Town

interface RegionSaveView {

    fun showErrorMessage(message: String?)

    fun showDefaultLocation(defaultLocation: DefaultLocation)

    fun showTowns(towns: List<Town>)

    fun showDistrictTowns(towns: List<Town>)

    fun showStreets(streets: List<Street>)

    fun showCities(cities: List<City>)

    fun showDistricts(districts: List<District>)

    fun showShipToAddresses(shipToAddresses: List<Address>)

    fun showAddresses(addresses: List<Address>)

    fun showCityOptions(cities: List<City>)

    /**
     * Shown both when no address is marked ship-to and when loading the addresses fails.
     */
    fun showNoAddresses()

    fun hideProgress()

    fun showGeneralError()
}
