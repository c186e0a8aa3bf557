/*
 * Toggles the instant discount on the GarantiPay payment option when its view is clicked. A click
 * looks up the GarantiPay entry in the payment choice presenter. If the entry carries a
 * no-card-number instant discount, the click either asks the checkout payment presenter to use it
 * as a balance or resets the balance to Idle. The nested callback is handed over as that balance's
 * Cancellable. Its start and cancel set the entry's applied flag, push the entry back to the
 * presenter and redraw the discount views, so the click itself never sets the flag.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.View
import android.widget.TextView
import app.core.ResourceIds
import com.google.android.material.textview.MaterialTextView
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter.BalanceStatus
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter.Cancellable
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter.AdditionalPaymentTypeViewEntity

class GarantiPayClickListener(val fragment: PaymentChoiceFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val paymentType =
            fragment.paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.GARANTI_PAY)
        (paymentType as? AdditionalPaymentTypeViewEntity)?.let { entity ->
            val instantDiscount = entity.noCardNumberInstantDiscount
            // Nothing happens if the entry isn't an AdditionalPaymentTypeViewEntity or has no
            // instant discount.
            if (instantDiscount != null) {
                // The applied flag picks the direction: not applied requests the discount, applied
                // resets the balance to Idle.
                if (!entity.isInstantDiscountApplied) {
                    fragment.checkoutPaymentPresenter.apply {
                        // The discount id, as a string, becomes the balance code, and any
                        // fractional amount loses its fraction through toInt (12.75 gives 12).
                        // Inside apply, this is the presenter, so the listener is named with
                        // this@GarantiPayClickListener.
                        updateBalance(
                            BalanceStatus.Used(
                                amount = instantDiscount.amount.toInt(),
                                balanceType = PaymentType.INSTANT_DISCOUNT,
                                code = instantDiscount.id.toString(),
                                cancellable = InstantDiscountCallback(instantDiscount, entity, this@GarantiPayClickListener, entity)
                            )
                        )
                    }
                } else {
                    fragment.checkoutPaymentPresenter.updateBalance(BalanceStatus.Idle)
                }
            }
        }
    }

    /**
     * At the one construction shown, entity and paymentEntity receive the same object, so the flag
     * changed on one is the entry pushed to the presenter.
     */
    class InstantDiscountCallback(
        val discount: InstantDiscount,
        val entity: AdditionalPaymentTypeViewEntity,
        val clickListener: GarantiPayClickListener,
        val paymentEntity: AdditionalPaymentTypeViewEntity) : Cancellable {

        /**
         * The flag is set before updatePaymentType, so the presenter receives the entry already
         * marked applied.
         */
        override fun start() {
            entity.isInstantDiscountApplied = true
            clickListener.fragment.paymentChoicePresenter.updatePaymentType(paymentEntity)
            // The views are looked up under garantiPayPaymentLayout on every call, and requireView
            // throws IllegalStateException if the fragment has no view at that moment.
            PaymentChoiceFragment.updateInstantDiscountViews(
                clickListener.fragment,
                true,
                clickListener.fragment.requireView().findViewById<View>(ResourceIds.garantiPayPaymentLayout)
                    .findViewById<View>(ResourceIds.instantDiscountLayout)
                    .findViewById<TextView>(ResourceIds.applyInstantDiscountTextView),
                clickListener.fragment.requireView().findViewById<View>(ResourceIds.garantiPayPaymentLayout)
                    .findViewById<View>(ResourceIds.instantDiscountLayout)
                    .findViewById<MaterialTextView>(ResourceIds.instantDiscountTextView),
                paymentEntity.paymentType,
                discount.amount.toInt(),
                clickListener.fragment.requireView().findViewById<View>(ResourceIds.garantiPayPaymentLayout)
            )
        }

        /**
         * Mirrors start with false, in the same order; the discount amount is still passed when
         * removing it.
         */
        override fun cancel() {
            entity.isInstantDiscountApplied = false
            clickListener.fragment.paymentChoicePresenter.updatePaymentType(paymentEntity)
            PaymentChoiceFragment.updateInstantDiscountViews(
                clickListener.fragment,
                false,
                clickListener.fragment.requireView().findViewById<View>(ResourceIds.garantiPayPaymentLayout)
                    .findViewById<View>(ResourceIds.instantDiscountLayout)
                    .findViewById<TextView>(ResourceIds.applyInstantDiscountTextView),
                clickListener.fragment.requireView().findViewById<View>(ResourceIds.garantiPayPaymentLayout)
                    .findViewById<View>(ResourceIds.instantDiscountLayout)
                    .findViewById<MaterialTextView>(ResourceIds.instantDiscountTextView),
                paymentEntity.paymentType,
                discount.amount.toInt(),
                clickListener.fragment.requireView().findViewById<View>(ResourceIds.garantiPayPaymentLayout)
            )
        }

    }
}
