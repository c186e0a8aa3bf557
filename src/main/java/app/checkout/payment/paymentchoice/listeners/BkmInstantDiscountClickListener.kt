/*
 * Toggles the BKM option's no-card-number instant discount by sending the checkout presenter a
 * balance status: Used with an InstantDiscountCallback when the discount is off, Idle when it is
 * on. The callback's start and cancel set or clear isInstantDiscountApplied on the BKM entity,
 * pass that entity to updatePaymentType and redraw the discount views inside the BKM layout.
 */
package app.checkout.payment.paymentchoice.listeners

import android.view.View
import app.core.ResourceIds
import com.valrizo.selrozo.data.model.request.checkout.InstantDiscount
import com.valrizo.selrozo.data.model.request.checkout.PaymentType
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class BkmInstantDiscountClickListener(val fragment: PaymentChoiceFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val bkm =
            fragment.paymentChoicePresenter.findPaymentTypeViewEntity(PaymentType.BKM) as? PaymentChoicePresenter.AdditionalPaymentTypeViewEntity

        // Returns with no balance change when the BKM entity is missing, is not an
        // AdditionalPaymentTypeViewEntity, or has no noCardNumberInstantDiscount.
        val instantDiscount = bkm?.noCardNumberInstantDiscount ?: return

        // isInstantDiscountApplied picks the direction: false sends Used and true sends Idle.
        // onClick writes the flag in neither branch; only the callback does.
        if (!bkm.isInstantDiscountApplied) {
            // The discount id is sent as its string form, so id 42 becomes code "42".
            fragment.checkoutPaymentPresenter.updateBalance(
                CheckoutPaymentPresenter.BalanceStatus.Used(
                    amount = instantDiscount.amount,
                    balanceType = PaymentType.INSTANT_DISCOUNT,
                    code = instantDiscount.id.toString(),
                    cancellable = InstantDiscountCallback(instantDiscount, bkm, this@BkmInstantDiscountClickListener, bkm)
                )
            )
        } else {
            fragment.checkoutPaymentPresenter.updateBalance(
                CheckoutPaymentPresenter.BalanceStatus.Idle
            )
        }
    }

    /**
     * onClick passes the same bkm object as both entity and item, so the flag that start and
     * cancel flip is on the same entity they send to updatePaymentType.
     */
    class InstantDiscountCallback(
        val discount: InstantDiscount,
        val entity: PaymentChoicePresenter.AdditionalPaymentTypeViewEntity,
        val listener: BkmInstantDiscountClickListener,
        val item: PaymentChoicePresenter.AdditionalPaymentTypeViewEntity
    ) : CheckoutPaymentPresenter.Cancellable {
        override fun start() {
            entity.isInstantDiscountApplied = true
            listener.fragment.paymentChoicePresenter.updatePaymentType(item)
            // Each view is found by walking bkmPaymentLayout, then instantDiscountLayout, then the
            // target text view. requireView throws IllegalStateException if the fragment has no
            // view when this runs.
            PaymentChoiceFragment.updateInstantDiscountViews(
                listener.fragment,
                true,
                listener.fragment.requireView().findViewById<View>(ResourceIds.bkmPaymentLayout)
                    .findViewById<View>(ResourceIds.instantDiscountLayout)
                    .findViewById(ResourceIds.applyInstantDiscountTextView),
                listener.fragment.requireView().findViewById<View>(ResourceIds.bkmPaymentLayout)
                    .findViewById<View>(ResourceIds.instantDiscountLayout)
                    .findViewById(ResourceIds.instantDiscountTextView),
                item.paymentType,
                discount.amount,
                listener.fragment.requireView().findViewById(ResourceIds.bkmPaymentLayout)
            )
        }

        override fun cancel() {
            // Same steps as start with false, so the entity reports the discount as not applied
            // and the views are redrawn that way.
            entity.isInstantDiscountApplied = false
            listener.fragment.paymentChoicePresenter.updatePaymentType(item)
            PaymentChoiceFragment.updateInstantDiscountViews(
                listener.fragment,
                false,
                listener.fragment.requireView().findViewById<View>(ResourceIds.bkmPaymentLayout)
                    .findViewById<View>(ResourceIds.instantDiscountLayout)
                    .findViewById(ResourceIds.applyInstantDiscountTextView),
                listener.fragment.requireView().findViewById<View>(ResourceIds.bkmPaymentLayout)
                    .findViewById<View>(ResourceIds.instantDiscountLayout)
                    .findViewById(ResourceIds.instantDiscountTextView),
                item.paymentType,
                discount.amount,
                listener.fragment.requireView().findViewById(ResourceIds.bkmPaymentLayout)
            )
        }
    }
}
