/*
 * Fills the shipment section from a ShipmentInfoViewEntity. It sets the section's visibility and
 * tracking number text, loads the carrier image with Picasso when a drawable is given, and
 * attaches tap handlers when the shipmentClickListener flag is set. Each view is looked up by id
 * in the fragment's root view on every change.
 */
package app.di.orderdetail

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.ui.orderDetail.OrderDetailFragment
import com.valrizo.selrozo.ui.orderDetail.OrderDetailPresenter
import com.squareup.picasso.Picasso
import unnamed.OrderDetailClickListener

class ShipmentInfoObserver(val presenter: OrderDetailPresenter, val fragment: OrderDetailFragment) : Observer<Any?> {

        override fun onChanged(t: Any?) {
            val entity = t as OrderDetailPresenter.ShipmentInfoViewEntity

            fragment.requireView().findViewById<ConstraintLayout>(ResourceIds.shipmentInfoLayout).visibility = entity.shipmentInfoLayoutVisibility
            fragment.requireView().findViewById<TextView>(ResourceIds.shipmentTrackingNumberTextView).text = entity.shipmentTrackingNumberText

            // Without a drawable nothing is loaded, so the image view keeps whatever it showed
            // before.
            if (entity.shipmentDrawable != null) {
                Picasso.with(fragment.context)
                    .load(entity.shipmentDrawable!!)
                    .into(fragment.requireView().findViewById<ImageView>(ResourceIds.shipmentCompanyImageView), null)
            }

            // The tracking icon and the tracking text each get an OrderDetailClickListener, told
            // apart by the variants 0 and 1, that holds this observer. When the flag is false,
            // listeners already set stay in place, because this code never clears them.
            if (entity.shipmentClickListener) {
                fragment.requireView().findViewById<ImageView>(ResourceIds.shipmentTrackingNumberImageView)
                    .setOnClickListener(OrderDetailClickListener(0, this))

                fragment.requireView().findViewById<TextView>(ResourceIds.shipmentTrackingNumberTextView)
                    .setOnClickListener(OrderDetailClickListener(1, this))
            }
        }
    }
