/*
 * Given whether the user is authenticated, either registers the card using a fresh MasterPass
 * token or fails.
 */
package app.di.payment.wallet

import app.checkout.cartstate.CartExpiredState
import app.common.rx.repeatOnRetry
import io.reactivex.Completable
import io.reactivex.functions.Function

class MasterPassPaymentMapper(
    val useCase: CreditCardPaymentUseCase,
    val params: CreditCardPaymentUseCase.Params
) : Function<Boolean, Completable> {

    override fun apply(isAuthenticated: Boolean): Completable {
        if (isAuthenticated) {
            // Fetches the token and registers the card through MasterPassTokenMapper, retries via
            // the authenticator, and keeps only completion or error.
            return useCase.checkoutRepository.getMasterpassToken(params.checkoutId)
                .flatMap(MasterPassTokenMapper(this))
                .repeatOnRetry(useCase.masterPassAuthenticator)
                .ignoreElement()
        } else {
            // When the user is not authenticated, the Completable fails with CartExpiredState.
            return Completable.error(CartExpiredState)
        }
    }

}
