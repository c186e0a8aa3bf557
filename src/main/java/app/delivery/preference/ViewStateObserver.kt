/*
 * Applies each emitted DeliveryPreferenceState to the fragment's screen. The state is first stored
 * in fragment.state, and a when on that field then picks which views to show or hide, which
 * heading text to set and which bottom sheets to move. States that are not listed change nothing
 * in the when. Every branch looks its views up again through requireView, so the observer must
 * only fire while the fragment has a view. Whatever the state, the scroll view is reset to the top
 * at the end.
 */
package app.delivery.preference

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferenceFragment
import com.valrizo.selrozo.ui.deliveryPreference.DeliveryPreferencePresenter.DeliveryPreferenceState

class ViewStateObserver(private val fragment: DeliveryPreferenceFragment): Observer<DeliveryPreferenceState?> {

    override fun onChanged(newState: DeliveryPreferenceState?) {
        // A null state is not accepted: the !! throws NullPointerException here, before
        // fragment.state or any view changes.
        fragment.state = newState!!
        // Branches on the stored field, which holds the same value as newState at this point.
        when (fragment.state) {
            // Logged-in user: the login layout, top bar title and white background show, while the
            // address list, its heading and the logo hide. The delivery preference sheet is hidden
            // and the address selection sheet is expanded.
            DeliveryPreferenceState.LOGIN_USER_STATE -> {
                fragment.requireView().findViewById<ConstraintLayout>(R.id.loginUserConstraint).visibility = View.VISIBLE
                fragment.requireView().findViewById<MaterialTextView>(R.id.whereToDeliverOrderTextView).visibility = View.GONE
                fragment.requireView().findViewById<RecyclerView>(R.id.addressesRecyclerView).visibility = View.GONE
                fragment.requireView().findViewById<MaterialTextView>(R.id.topBarDeliveryPreferenceTitle).visibility = View.VISIBLE
                fragment.requireView().findViewById<ImageView>(R.id.logoImageView).visibility = View.GONE
                fragment.deliveryPreferenceBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                fragment.addressSelectionBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                fragment.requireView().findViewById<View>(R.id.white_top_background_view).visibility = View.VISIBLE
            }

            // City steps open the address selection first, then set a heading that differs between
            // home delivery and pick-up.
            DeliveryPreferenceState.LAST_MILE_CITY_STATE -> {
                fragment.showAddressSelection()
                fragment.requireView().findViewById<MaterialTextView>(R.id.whereToDeliverOrderTextView).text =
                    fragment.getString(R.string.where_to_deliver_order)
            }

            DeliveryPreferenceState.PICK_POINT_CITY_STATE ->{
                fragment.showAddressSelection()
                fragment.requireView().findViewById<MaterialTextView>(R.id.whereToDeliverOrderTextView).text = fragment.getString(R.string.where_to_pick_order)
            }

            // Town, district and store steps only replace the heading text, and leave visibility
            // and sheet states as the earlier step set them.
            DeliveryPreferenceState.LAST_MILE_TOWN_STATE ->
                fragment.requireView().findViewById<MaterialTextView>(R.id.whereToDeliverOrderTextView).text =
                    fragment.getString(R.string.where_to_deliver_order)

            DeliveryPreferenceState.PICK_POINT_TOWN_STATE ->
                fragment.requireView().findViewById<MaterialTextView>(R.id.whereToDeliverOrderTextView).text = fragment.getString(R.string.where_to_pick_order)

            DeliveryPreferenceState.LAST_MILE_DISTRICT_STATE ->
                fragment.requireView().findViewById<MaterialTextView>(R.id.whereToDeliverOrderTextView).text =
                    fragment.getString(R.string.choose_district)

            DeliveryPreferenceState.PICK_POINT_STORE_STATE ->
                fragment.requireView().findViewById<MaterialTextView>(R.id.whereToDeliverOrderTextView).text =
                    fragment.getString(R.string.choose_pick_point)

            // Donation reuses the address selection flow, with its own heading.
            DeliveryPreferenceState.DONATION_STATE -> {
                fragment.showAddressSelection()
                fragment.requireView().findViewById<MaterialTextView>(R.id.whereToDeliverOrderTextView).text =
                    fragment.getString(R.string.where_to_donate_order)
            }

            // Donation confirmation sets a fixed title and hides the three option cards and the
            // welcome and headline texts. It shows the donation checkbox and confirm button,
            // recolours the sheet, top area and divider, and expands the delivery preference
            // sheet.
            DeliveryPreferenceState.DONATION_CONFIRM ->{
                fragment.requireView().findViewById<MaterialTextView>(R.id.deliveryPreferenceTitleTextView).text = "Bağış Onayı"
                fragment.requireView().findViewById<MaterialCardView>(R.id.lastMileCardView).visibility = View.GONE
                fragment.requireView().findViewById<MaterialCardView>(R.id.storePickCardView).visibility = View.GONE
                fragment.requireView().findViewById<MaterialCardView>(R.id.donationCardView).visibility = View.GONE
                fragment.requireView().findViewById<MaterialTextView>(R.id.welcomeTextView).visibility = View.GONE
                fragment.requireView().findViewById<MaterialTextView>(R.id.headLineTextView).visibility = View.GONE
                fragment.requireView().findViewById<MaterialCheckBox>(R.id.donationCheckBox).visibility = View.VISIBLE
                fragment.requireView().findViewById<MaterialButton>(R.id.donationConfirmButton).visibility = View.VISIBLE
                fragment.requireView().findViewById<ConstraintLayout>(R.id.addressSelectionBottomSheet).setBackgroundColor(Color.parseColor("#7f7f7f"))
                fragment.requireView().findViewById<ConstraintLayout>(R.id.topConstraint).setBackgroundColor(Color.TRANSPARENT)
                fragment.requireView().findViewById<ImageView>(R.id.divider).setBackgroundColor(Color.parseColor("#7c7b7b"))
                fragment.deliveryPreferenceBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                //ignore
            }
        }

        // Runs after every branch, including the ignored states, so each state change starts with
        // the scroll view at its top.
        fragment.requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).scrollTo(0, 0)

    }
}
