/*
 * Reveals the instant-delivery container in the fragment and fills its minutes label by formatting
 * the observed Int into the instant_delivery_minute_text template.
 */
package app.landevel.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.landeVel.LandeVelFragment

class InstantDeliveryObserver<T>(private val fragment: LandeVelFragment) :
    Observer<T> {
    override fun onChanged(t: T) {
        // Views come from the fragment's cache by ResourceIds, and the casts throw if a lookup
        // returns null or a different view type.
        val container = fragment
            .findCachedViewById(ResourceIds.instantDeliveryConstraint) as ConstraintLayout
        container.visibility = View.VISIBLE
        val deliveryMinText =
            fragment
                .findCachedViewById(ResourceIds.instantDeliveryMinTextView) as MaterialTextView
        val minutesText = String.format(
            fragment.getString(R.string.instant_delivery_minute_text),
            t as Int?
        )
        deliveryMinText.text = minutesText
    }
}
