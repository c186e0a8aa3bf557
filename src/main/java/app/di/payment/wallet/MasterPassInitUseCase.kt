/*
 * Holds the checkout repository, the retry dependencies and the MasterPass repository, whose
 * service TokenLookupMapper uses to run LinkCardObservable.
 */
package app.di.payment.wallet

import app.checkout.CheckoutRepository
import app.di.payment.MasterPassRetryDependencies
import app.di.payment.RetryDependencies
import app.network.BaseUseCase

class MasterPassInitUseCase(
    val checkoutRepository: CheckoutRepository,
    val masterPassAuthenticator: RetryDependencies,
    val masterPassRepository: MasterPassRetryDependencies
) : BaseUseCase<Any>()
