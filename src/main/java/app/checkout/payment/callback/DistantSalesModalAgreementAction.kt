/*
 * Fetches the distant sales modal agreement text for the fragment's checkout id, sending the
 * current payment type as its enum name. It shows the text in an agreement dialog titled with the
 * pre-info agreement string. The request runs through the loading manager with schedulers applied.
 * A null text is shown as empty, and errors go to the presenter's handleError.
 */
package app.checkout.payment.callback

import app.network.LoadingManager
import app.network.SuccessCallback
import app.util.AppUtils
import com.valrizo.selrozo.R
import com.valrizo.selrozo.ui.checkout.payment.AgreementDialogFragment
import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentFragment

/**
 * Function type for handling the distant sales modal agreement action
 */
class DistantSalesModalAgreementAction(private val fragment: CheckoutPaymentFragment)
    : () -> Unit {

    override fun invoke() {
        val presenter = fragment.presenter
        val checkoutId = fragment.checkoutId
        val paymentType = fragment.currentPaymentType.name
        LoadingManager.getInstance().subscribe(
                AppUtils.applySchedulers(presenter.agreementRepository.agreementService
                        .getDistantSalesModalAgreement(checkoutId, paymentType)).toObservable(),
                SuccessCallback<String?> { text ->
                    AgreementDialogFragment.showAgreement(fragment, fragment.getString(R.string.pre_info_agreement), text.orEmpty())
                },
                PaymentErrorListener(presenter))
    }
}
