/*
 * Holds the checkout repository, the retry dependencies and the MasterPass repository that
 * CardNamedPaymentMapper reads its service from.
 */
package app.di.payment.wallet

import app.checkout.CheckoutRepository
import app.di.payment.MasterPassRetryDependencies
import app.di.payment.RetryDependencies
import app.network.BaseUseCase

class CardNamedPaymentUseCase(
    val checkoutRepository: CheckoutRepository,
    val masterPassAuthenticator: RetryDependencies,
    val masterPassRepository: MasterPassRetryDependencies
) : BaseUseCase<CardNamedPaymentUseCase.Params>() {

    /**
     * cardName is the value CardNamedPaymentMapper hands to DeleteCardObservable.
     */
    data class Params(val cardName: String, val checkoutId: Long)
}
