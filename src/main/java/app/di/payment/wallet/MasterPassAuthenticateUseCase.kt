/*
 * Finds the MasterPass account link state for a checkout. It gets a token for params.checkoutId
 * and passes it to TokenAuthenticateMapper, which runs CheckMasterPassObservable. repeatOnRetry
 * reruns the chain through the authenticator.
 */
package app.di.payment.wallet

import app.checkout.CheckoutRepository
import app.common.rx.repeatOnRetry
import app.di.payment.MasterPassRetryDependencies
import app.di.payment.RetryDependencies
import app.home.navigation.AccountLinkState
import app.network.SingleUseCase
import io.reactivex.Single

class MasterPassAuthenticateUseCase(
    val checkoutRepository: CheckoutRepository,
    val masterPassRepository: MasterPassRetryDependencies,
    val masterPassAuthenticator: RetryDependencies
) : SingleUseCase<MasterPassAuthenticateUseCase.Params, AccountLinkState>() {


    data class Params(var checkoutId: Long)

    override fun execute(params: Params?): Single<AccountLinkState> {
        /**
         * Null params throw IllegalArgumentException synchronously in execute, not through the
         * returned Single.
         */
        requireNotNull(params) { "Params can't be null!" }
        return checkoutRepository.getMasterpassToken(params.checkoutId)
            .flatMap(TokenAuthenticateMapper(this))
            .repeatOnRetry(masterPassAuthenticator)
    }
}
