/*
 * Renders the checkout success screen from a view entity. It picks the icon and header text by
 * order type, records that the user has placed a successful order, sends tracking events, then
 * fills the order number, count, prices and extra-order button. Every view is looked up through
 * requireView, so onChanged needs the fragment's view to exist and throws IllegalStateException
 * otherwise. Most type branches draw the header through the fragment's static showOrderInfo,
 * passing header and info string ids, a highlighted text, a colour and a flag. An ordinal outside
 * 0 to 4 skips the type-specific part but still runs the common steps below.
 */
package app.checkout.success

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.util.PreferencesHandler
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.common.BaseApplication
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessFragment
import com.valrizo.selrozo.ui.checkoutSuccess.CheckoutSuccessPresenter

class OrderStateObserver(val fragment: CheckoutSuccessFragment) : Observer<CheckoutSuccessPresenter.CheckoutSuccessViewEntity> {
    override fun onChanged(vo: CheckoutSuccessPresenter.CheckoutSuccessViewEntity) {
        // branches follow the declaration order of the order type
        when (vo.orderType.ordinal) {
            // Ordinal 0 shows the car icon with the district header info and the order date
            // highlighted in the green price colour.
            0 -> {
                fragment.requireView().findViewById<AppCompatImageView>(ResourceIds.checkoutTypeImage).setImageResource(R.drawable.ic_car)
                CheckoutSuccessFragment.showOrderInfo(
                    fragment,
                    R.string.checkout_success_header, R.string.district_header_info,
                    vo.orderDate, R.color.green_price, true
                )
            }
            // Ordinal 1 also reveals the store block and fills it, with vo.name going into the
            // store name field and storeAddress into the address field.
            1 -> {
                CheckoutSuccessFragment.showOrderInfo(
                    fragment,
                    R.string.checkout_success_header2, R.string.pick_point_header_info,
                    vo.orderDate, R.color.green_price, true
                )
                fragment.requireView().findViewById<AppCompatImageView>(ResourceIds.checkoutTypeImage).setImageResource(R.drawable.ic_pick_point_black)
                fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.storeInfoLayout).visibility = View.VISIBLE
                fragment.requireView().findViewById<MaterialTextView>(ResourceIds.storeNameTextView).text = vo.name
                fragment.requireView().findViewById<MaterialTextView>(ResourceIds.storeAddressTextView).text = vo.storeAddress
            }
            // Ordinal 2 does not call showOrderInfo; it only sets the truck icon and writes the
            // shipment info string straight into the order info text.
            2 -> {
                fragment.requireView().findViewById<AppCompatImageView>(ResourceIds.checkoutTypeImage)
                    .setImageResource(R.drawable.ic_delivery_truck)
                fragment.requireView()
                    .findViewById<MaterialTextView>(ResourceIds.orderInfoTextView).text = fragment.getString(R.string.shipment_header_info)
            }
            // Ordinal 3 highlights vo.name instead of a date and uses the error colour instead of
            // green.
            3 -> {
                fragment.requireView().findViewById<AppCompatImageView>(ResourceIds.checkoutTypeImage).setImageResource(R.drawable.ic_donation)
                CheckoutSuccessFragment.showOrderInfo(
                    fragment,
                    R.string.checkout_success_header2, R.string.foundation_header_info,
                    vo.name, R.color.brand_color_error_600, true
                )
            }
            // Ordinal 4 also reveals the creation date row. It formats the delivery minutes into
            // the instant_minutes string, so a value of 15 is inserted into that string's
            // placeholder.
            4 -> {
                fragment.requireView().findViewById<MaterialTextView>(ResourceIds.orderDateTitleTextView).visibility = View.VISIBLE
                fragment.requireView().findViewById<MaterialTextView>(ResourceIds.orderDateTextView).visibility = View.VISIBLE
                fragment.requireView().findViewById<MaterialTextView>(ResourceIds.orderDateTextView).text = vo.orderCreationDate
                fragment.requireView().findViewById<AppCompatImageView>(ResourceIds.checkoutTypeImage).setImageResource(R.drawable.ic_scooter)
                CheckoutSuccessFragment.showOrderInfo(
                    fragment,
                    R.string.checkout_success_header, R.string.instant_header_info,
                    fragment.getString(
                        R.string.instant_minutes,
                        vo.instantDeliveryMinutes
                    ), R.color.green_price, true
                )
            }
        }

        // has successful order var true!
        val context = fragment.requireContext()
        // Creates the shared preferences handler if none exists yet, so the flag write below does
        // not depend on earlier setup.
        if (PreferencesHandler.instance == null) {
            PreferencesHandler.instance = PreferencesHandler(context, null)
        }
        val preferencesHandler = PreferencesHandler.instance
        // If the handler or its editor is still null, the flag is not saved and the method carries
        // on.
        if (preferencesHandler != null) {
            val editor = preferencesHandler.editor
            if (editor != null) {
                editor.putBoolean("KEY_HAS_SUCCESSFUL_ORDER", true)
                editor.commit()
            }
        }
        // Tracking runs on every emission of the view entity, after the flag write and before the
        // summary fields are filled.
        BaseApplication.getTrackingHelper().trackPageView("Checkout Success Page", null)
        BaseApplication.getConfigHelper().trackScreen("Order Success")
        // The order id and product count are converted with toString, while the price fields
        // arrive from the view entity as ready-made text.
        fragment.requireView().findViewById<MaterialTextView>(ResourceIds.orderNoTextView).text = vo.orderId.toString()
        fragment.requireView().findViewById<MaterialTextView>(ResourceIds.productCountTextView).text = vo.productCount.toString()
        fragment.requireView().findViewById<MaterialTextView>(ResourceIds.orderPriceTextView).text = vo.orderPrice
        fragment.requireView().findViewById<MaterialTextView>(ResourceIds.deliveryPriceTextView).text = vo.deliveryPrice
        fragment.requireView().findViewById<MaterialTextView>(ResourceIds.totalPriceTextView).text = vo.totalPrice
        // additionalOrderButtonVisibility is assigned directly, so it must already be a View
        // visibility constant.
        fragment.requireView().findViewById<MaterialButton>(ResourceIds.additionalOrderButton).visibility = vo.additionalOrderButtonVisibility
    }
}
