/*
 * Updates the instant-discount and banking-card rows inside either the bkmPaymentLayout or the
 * garantiPayPaymentLayout container, using an AdditionalPaymentTypeViewEntity. Both branches run
 * the same steps against their own container. Each first looks the container up among the
 * fragment's cached views, then finds children inside it by id, so the same child ids serve both
 * containers. Nothing changes unless the status ordinal is 0. Payment types other than the two
 * handled ordinals fall to the empty else branch.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.View
import androidx.lifecycle.Observer
import app.core.ResourceIds
import app.util.AppUtils
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class InstantDiscountObserver<T>(val fragment: PaymentChoiceFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // T is unchecked, so this cast restricts the observer to AdditionalPaymentTypeViewEntity
        // values.
        val additionalPaymentViewEntity = t as PaymentChoicePresenter.AdditionalPaymentTypeViewEntity
        // Compared with instantDiscountStatus below to decide whether the discount row is shown.
        val enabled = PaymentChoicePresenter.PaymentStatus.ENABLED
        // Payment type ordinal 5 updates the BKM layout, ordinal 4 the GarantiPay layout
        when (additionalPaymentViewEntity.paymentType.ordinal) {
            5 ->
                if (additionalPaymentViewEntity.status.ordinal == 0) {
                    // A null noCardNumberInstantDiscount skips both the discount row and its text,
                    // but the two banking-card rows below still update.
                    val instantDiscount = additionalPaymentViewEntity.noCardNumberInstantDiscount
                    if (instantDiscount != null) {
                        if (additionalPaymentViewEntity.instantDiscountStatus == enabled) {
                            // This only ever sets VISIBLE, and this observer never hides the row.
                            // The !! throws if the container is missing from the fragment's cached
                            // views.
                            fragment.findCachedViewById(ResourceIds.bkmPaymentLayout)!!.findViewById<View>(ResourceIds.instantDiscountLayout).visibility = View.VISIBLE
                        }
                        // The text is set whenever a discount exists, even when the row is not
                        // made visible because the status differs from ENABLED. The string gets
                        // the payment type's value, then the output of AppUtils.formatCurrency for
                        // the amount followed by the literal " TL".
                        fragment.findCachedViewById(ResourceIds.bkmPaymentLayout)!!.findViewById<MaterialTextView>(ResourceIds.instantDiscountTextView).text =
                            fragment.getString(R.string.label_instant_discount, additionalPaymentViewEntity.paymentType.value, "${AppUtils.formatCurrency(instantDiscount.amount)} TL")
                    }
                    // isBankingCardInfoVisible drives both this view and the provision view below,
                    // so the two always show or hide together.
                    fragment.findCachedViewById(ResourceIds.bkmPaymentLayout)!!.findViewById<View>(ResourceIds.bankingCardAdditionalPaymentView).visibility =
                        if (additionalPaymentViewEntity.isBankingCardInfoVisible) View.VISIBLE else View.GONE
                    fragment.findCachedViewById(ResourceIds.bkmPaymentLayout)!!.findViewById<View>(ResourceIds.additionalPaymentProvisionView).visibility =
                        if (additionalPaymentViewEntity.isBankingCardInfoVisible) View.VISIBLE else View.GONE
                }
            // These are the same steps as the branch above, applied to garantiPayPaymentLayout. A
            // change to one branch needs the same change in the other.
            4 ->
                if (additionalPaymentViewEntity.status.ordinal == 0) {
                    val instantDiscount = additionalPaymentViewEntity.noCardNumberInstantDiscount
                    if (instantDiscount != null) {
                        if (additionalPaymentViewEntity.instantDiscountStatus == enabled) {
                            fragment.findCachedViewById(ResourceIds.garantiPayPaymentLayout)!!.findViewById<View>(ResourceIds.instantDiscountLayout).visibility = View.VISIBLE
                        }
                        fragment.findCachedViewById(ResourceIds.garantiPayPaymentLayout)!!.findViewById<MaterialTextView>(ResourceIds.instantDiscountTextView).text =
                            fragment.getString(R.string.label_instant_discount, additionalPaymentViewEntity.paymentType.value, "${AppUtils.formatCurrency(instantDiscount.amount)} TL")
                    }
                    fragment.findCachedViewById(ResourceIds.garantiPayPaymentLayout)!!
                        .findViewById<View>(ResourceIds.bankingCardAdditionalPaymentView)
                        .visibility =
                        if (additionalPaymentViewEntity.isBankingCardInfoVisible) View.VISIBLE else View.GONE
                    fragment.findCachedViewById(ResourceIds.garantiPayPaymentLayout)!!.findViewById<View>(ResourceIds.additionalPaymentProvisionView).visibility =
                        if (additionalPaymentViewEntity.isBankingCardInfoVisible) View.VISIBLE else View.GONE
                }
            else -> {
            }
        }
    }
}
