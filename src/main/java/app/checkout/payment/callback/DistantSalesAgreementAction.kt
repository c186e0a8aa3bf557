package app.checkout.payment.callback

import app.network.LoadingManager
import app.util.AppUtils
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment

/**
 * Function type for handling distant sales agreement actions
 */
class DistantSalesAgreementAction(private val fragment: CheckoutPaymentFragment)
    : () -> Unit {

    /**
     * The payment type's name, not its value, is sent, and it is read at invoke time to reflect
     * the current selection.
     */
    override fun invoke() {
        val presenter = fragment.presenter
        val checkoutId = fragment.checkoutId
        val paymentType = fragment.currentPaymentType.name
        LoadingManager.getInstance().subscribe(
                AppUtils.applySchedulers(presenter.checkoutRepository.service
                        .getDistantSalesAgreement(checkoutId, paymentType)).toObservable(),
                DistantSalesAgreementListener(presenter),
                DistantSalesAgreementErrorListener(presenter))
    }
}
