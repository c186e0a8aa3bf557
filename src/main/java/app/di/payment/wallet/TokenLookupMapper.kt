/*
 * Maps a MasterPass token to a Single that runs LinkCardObservable on the service from
 * MasterPassInitUseCase. The emitted type is a wildcard.
 */
package app.di.payment.wallet

import app.di.payment.masterpass.LinkCardObservable
import io.reactivex.Single
import io.reactivex.functions.Function

class TokenLookupMapper(
    val useCase: MasterPassInitUseCase
) : Function<String, Single<*>> {
    override fun apply(token: String): Single<*> {
        return Single.create(
            LinkCardObservable(

                useCase.masterPassRepository.service,
                token
            )
        )
    }

}
