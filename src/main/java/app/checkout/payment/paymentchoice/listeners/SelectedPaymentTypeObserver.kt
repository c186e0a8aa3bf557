/*
 * Switches the payment screen between tabs when a PaymentChoicePresenter.Tab is emitted. It first
 * resets everything: all four content containers are hidden and all four tab headers deselected.
 * The branch for the chosen tab then selects one header and shows one container. Because of this
 * reset-then-set order, each of the four content tabs ends with exactly one active header and
 * container, and MiscTab ends with none.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class SelectedPaymentTypeObserver<T>(val fragment: PaymentChoiceFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // T is unchecked, so this cast limits the observer to Tab values.
        val selectedTab = t as PaymentChoicePresenter.Tab

        (fragment.findCachedViewById(ResourceIds.onlinePaymentsLinearLayout) as LinearLayout).visibility = View.GONE
        // The !! throws if a container is missing from the fragment's cached views.
        fragment.findCachedViewById(ResourceIds.offlinePaymentsLayout)!!.visibility = View.GONE
        fragment.findCachedViewById(ResourceIds.garantiPayPaymentLayout)!!.visibility = View.GONE
        fragment.findCachedViewById(ResourceIds.bkmPaymentLayout)!!.visibility = View.GONE

        (fragment.findCachedViewById(ResourceIds.creditCartLinearLayout) as LinearLayout).isSelected = false
        (fragment.findCachedViewById(ResourceIds.atDoorLinearLayout) as LinearLayout).isSelected = false
        (fragment.findCachedViewById(ResourceIds.garantiLinearLayout) as LinearLayout).isSelected = false
        (fragment.findCachedViewById(ResourceIds.bkmExpressLinearLayout) as LinearLayout).isSelected = false

        // Every branch below relies on the reset above and only turns things on, so removing the
        // reset would leave earlier tabs showing.
        when (selectedTab) {
            PaymentChoicePresenter.Tab.CardTab -> {
                (fragment.findCachedViewById(ResourceIds.creditCartLinearLayout) as LinearLayout).isSelected = true
                (fragment.findCachedViewById(ResourceIds.onlinePaymentsLinearLayout) as LinearLayout).visibility = View.VISIBLE
            }
            PaymentChoicePresenter.Tab.CashOnDeliveryTab -> {
                (fragment.findCachedViewById(ResourceIds.atDoorLinearLayout) as LinearLayout).isSelected = true
                fragment.findCachedViewById(ResourceIds.offlinePaymentsLayout)!!.visibility = View.VISIBLE
            }
            // Both additional-payment containers hold children with the same ids, so the image and
            // explanation are filled in for this container each time its tab is chosen.
            PaymentChoicePresenter.Tab.GarantiPayTab -> {
                (fragment.findCachedViewById(ResourceIds.garantiLinearLayout) as LinearLayout).isSelected = true
                fragment.findCachedViewById(ResourceIds.garantiPayPaymentLayout)!!.visibility = View.VISIBLE
                fragment.findCachedViewById(ResourceIds.garantiPayPaymentLayout)!!.findViewById<ImageView>(ResourceIds.additionalPaymentImageView).setImageResource(R.drawable.ic_garanti_pay)
                fragment.findCachedViewById(ResourceIds.garantiPayPaymentLayout)!!.findViewById<MaterialTextView>(ResourceIds.additionalPaymentExpTextView).text =
                    fragment.getString(R.string.garanti_pay_explanation)
            }
            // Same steps as the previous branch, applied to bkmPaymentLayout with its own image
            // and explanation string.
            PaymentChoicePresenter.Tab.BkmTab -> {
                (fragment.findCachedViewById(ResourceIds.bkmExpressLinearLayout) as LinearLayout).isSelected = true
                fragment.findCachedViewById(ResourceIds.bkmPaymentLayout)!!.visibility = View.VISIBLE
                fragment.findCachedViewById(ResourceIds.bkmPaymentLayout)!!.findViewById<ImageView>(ResourceIds.additionalPaymentImageView).setImageResource(R.drawable.bkm_express_logo)
                fragment.findCachedViewById(ResourceIds.bkmPaymentLayout)!!.findViewById<MaterialTextView>(ResourceIds.additionalPaymentExpTextView).text =
                    fragment.getString(R.string.bkm_express_explanation)
            }
            // After the reset above, MiscTab leaves every container hidden and every header
            // deselected.
            PaymentChoicePresenter.Tab.MiscTab -> {}
        }
    }
}
