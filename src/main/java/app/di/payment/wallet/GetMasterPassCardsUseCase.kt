/*
 * Loads the saved MasterPass cards for a checkout. It fetches a token from the checkout repository
 * and feeds it through CardsFetchMapper, and repeatOnRetry reruns the chain through the
 * authenticator.
 */
package app.di.payment.wallet

import app.checkout.CheckoutRepository
import app.common.rx.repeatOnRetry
import app.di.payment.MasterPassRetryDependencies
import app.di.payment.RetryDependencies
import app.network.SingleUseCase
import pelriren.masterpass.data.MasterPassCard
import io.reactivex.Single

class GetMasterPassCardsUseCase(
    val checkoutRepository: CheckoutRepository,
    val masterPassRepository: MasterPassRetryDependencies,
    val masterPassAuthenticator: RetryDependencies,
    val checkoutId: Long
) : SingleUseCase<GetMasterPassCardsUseCase.Params, ArrayList<MasterPassCard>>() {

    override fun execute(params: Params?): Single<ArrayList<MasterPassCard>> {
        // Null params throw IllegalArgumentException as soon as execute is called, before any
        // request.
        requireNotNull(params) { "Params can't be null!" }
        // The token uses params.checkoutId, while CardsErrorRecoveryMapper reads this class's
        // constructor checkoutId. The two can differ.
        return checkoutRepository.getMasterpassToken(params.checkoutId)
            .flatMap(CardsFetchMapper(this))
            .repeatOnRetry(masterPassAuthenticator)
    }

    data class Params(var checkoutId: Long)
}
