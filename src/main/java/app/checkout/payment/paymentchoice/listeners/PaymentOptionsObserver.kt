/*
 * Applies per-tab visibility to the payment method tabs whenever the observed list of
 * TabbedPaymentTypeViewState changes. Each entry's tab picks a group of views, and its status is
 * passed to PaymentChoiceFragment.applyVisibilityStatus for each of them. Entries are handled in
 * list order, so a tab listed twice ends with the status of its last entry. A tab missing from the
 * list keeps its current visibility.
 */
package app.checkout.payment.paymentchoice.listeners

import androidx.lifecycle.Observer
import app.core.ResourceIds
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoiceFragment
import com.valrizo.selrozo.ui.checkout.payment.paymentchoice.PaymentChoicePresenter

class PaymentOptionsObserver(val fragment: PaymentChoiceFragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // The cast is unchecked: a null or non-List value throws here, while a List of other
        // elements fails only when an element is read in the loop.
        val paymentOptions = t as List<PaymentChoicePresenter.TabbedPaymentTypeViewState>
        // Every lookup goes through requireView, which throws IllegalStateException if the
        // fragment's view is gone when the observer fires.
        paymentOptions.forEach { tabbedPaymentViewState ->
            when (tabbedPaymentViewState.tab) {
                // The card and cash-on-delivery tabs each have a layout, a text view and an image
                // view. GarantiPay and BKM have only a layout and an image view.
                PaymentChoicePresenter.Tab.CardTab -> {
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.creditCartLinearLayout),
                        tabbedPaymentViewState.status
                    )
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.creditCartTextView),
                        tabbedPaymentViewState.status
                    )
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.creditCartImageView),
                        tabbedPaymentViewState.status
                    )
                }
                PaymentChoicePresenter.Tab.CashOnDeliveryTab -> {
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.atDoorLinearLayout),
                        tabbedPaymentViewState.status
                    )
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.atDoorTextView),
                        tabbedPaymentViewState.status
                    )
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.atDoorImageView),
                        tabbedPaymentViewState.status
                    )
                }
                PaymentChoicePresenter.Tab.GarantiPayTab -> {
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.garantiLinearLayout),
                        tabbedPaymentViewState.status
                    )
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.garantiImageView),
                        tabbedPaymentViewState.status
                    )
                }
                PaymentChoicePresenter.Tab.BkmTab -> {
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.bkmExpressLinearLayout),
                        tabbedPaymentViewState.status
                    )
                    PaymentChoiceFragment.applyVisibilityStatus(
                        fragment,
                        fragment.requireView().findViewById(ResourceIds.bkmExpressImageView),
                        tabbedPaymentViewState.status
                    )
                }
                // MiscTab has no views here, so its status is ignored.
                PaymentChoicePresenter.Tab.MiscTab -> {}
            }
        }
    }
}
