/*
 * Turns a token into a Single that runs DeleteCardObservable with the MasterPass service from the
 * use case, the token, and the card name from the params.
 */
package app.di.payment.wallet

import app.di.payment.masterpass.DeleteCardObservable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class CardNamedPaymentMapper(
    val useCase: CardNamedPaymentUseCase,
    val params: CardNamedPaymentUseCase.Params
) : Function<String, SingleSource<*>> {

    override fun apply(token: String): SingleSource<*> {
        return Single.create(
            DeleteCardObservable(
                useCase.run {
                    masterPassRepository
                }.service, token, params.run {
                    // CardNamedPaymentUseCase has no cardName member, so the name resolves outward
                    // to params.cardName.
                    useCase.run {
                        cardName
                    }
                }
            )
        )
    }

}
