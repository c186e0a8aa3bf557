/*
 * Adjusts the delivery form to the service area in each observed delivery info. The enum's
 * position picks one of three layouts. Positions 0 and 2 hide the same fields and differ only in
 * the title text. Position 1 loads the streets for the area and shows the street dropdown. Any
 * other position changes nothing.
 */
package app.checkout.callbacks

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.network.LoadingManager
import app.util.AppUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.data.model.response.location.Street
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyFragment
import com.valrizo.selrozo.ui.continueCheckoutAnonymously.ContinueCheckoutAnonymouslyPresenter

internal class DeliveryTypeObserver(private val fragment: ContinueCheckoutAnonymouslyFragment) : Observer<ContinueCheckoutAnonymouslyPresenter.DeliveryInfoViewEntity> {

  override fun onChanged(info: ContinueCheckoutAnonymouslyPresenter.DeliveryInfoViewEntity) {
    // The branch is picked by ordinal, so reordering the service area enum's constants would
    // change which layout each area gets.
    when (info.serviceArea.ordinal) {
      0 -> {
        fragment.findViewById<MaterialTextView>(ResourceIds.whereToDeliverOrderTextView).text = fragment.getString(R.string.enter_delivery_info_title)
        fragment.findViewById<MaterialTextView>(ResourceIds.cityTextView).text = info.cityName
        fragment.findViewById<TextInputLayout>(ResourceIds.buildingNoEditTextLayout).visibility = View.GONE
        fragment.findViewById<TextInputLayout>(ResourceIds.addressDetailEditTextLayout).visibility = View.GONE
        fragment.findViewById<ImageView>(ResourceIds.arrow1).visibility = View.GONE
        fragment.findViewById<ImageView>(ResourceIds.arrow2).visibility = View.GONE
      }
      1 -> {
        // Streets are requested only when an area object id is present. The id is converted to a
        // Long for the service call, and the loaded list reaches the presenter through the streets
        // callback.
        info.serviceAreaObjectId?.let {
          val presenter = fragment.presenter
          LoadingManager.getInstance()
              .execute(AppUtils.applySchedulers<List<Street>>(presenter.locationRepository.locationService.getStreets(it.toLong())).toObservable(), StreetsLoadCallback(presenter), ErrorCallback(presenter))
        }
        // These labels are set right away and do not wait for the street request to finish.
        fragment.findViewById<MaterialTextView>(ResourceIds.cityTextView).text = info.cityName
        fragment.findViewById<MaterialTextView>(ResourceIds.townTextView).text = info.townName
        fragment.findViewById<MaterialTextView>(ResourceIds.districtTextView).text = info.districtName
        fragment.findViewById<TextInputLayout>(ResourceIds.streetSpinnerLayout).visibility = View.VISIBLE
      }
      2 -> {
        // This branch hides the same fields as position 0; only the title string differs.
        fragment.findViewById<MaterialTextView>(ResourceIds.whereToDeliverOrderTextView).text = fragment.getString(R.string.enter_donation_info_title)
        fragment.findViewById<MaterialTextView>(ResourceIds.cityTextView).text = info.cityName
        fragment.findViewById<TextInputLayout>(ResourceIds.buildingNoEditTextLayout).visibility = View.GONE
        fragment.findViewById<TextInputLayout>(ResourceIds.addressDetailEditTextLayout).visibility = View.GONE
        fragment.findViewById<ImageView>(ResourceIds.arrow1).visibility = View.GONE
        fragment.findViewById<ImageView>(ResourceIds.arrow2).visibility = View.GONE
      }
    }
  }
}
