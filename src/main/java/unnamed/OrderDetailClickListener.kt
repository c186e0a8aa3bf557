/*
 * Handles two clicks on an order detail screen, chosen by the action code given at construction,
 * with target cast to ShipmentInfoObserver in both: code 0 copies the shipment tracking number to
 * the clipboard and shows a short toast, and code 1 opens the provider's tracking URL.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.core.ResourceIds
import app.di.orderdetail.ShipmentInfoObserver

class OrderDetailClickListener(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) = when(action) {
        0 -> {
            target as ShipmentInfoObserver
            val clipboard = target.fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val fragment = target.fragment
            // The copied text is read from the tracking number TextView on screen, not from the
            // presenter's order data.
            clipboard.setPrimaryClip(ClipData.newPlainText(fragment.clipboardLabel, (fragment.findCachedViewById(ResourceIds.shipmentTrackingNumberTextView) as TextView).text))
            Toast.makeText(target.fragment.context, "Kargo takip numarası panoya kopyalandı.", Toast.LENGTH_SHORT).show()
        }
        1 -> {
            target as ShipmentInfoObserver
            val trackingUrl = target.presenter.orderInfo.line.shipmentProviderInfo.trackingUrl
            // ACTION_VIEW with the parsed URL lets the system choose which app opens the tracking
            // page.
            target.fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {  data = Uri.parse(trackingUrl) })
        }

        else -> throw NullPointerException()
    }
}
