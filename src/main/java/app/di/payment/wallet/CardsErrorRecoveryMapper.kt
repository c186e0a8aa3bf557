/*
 * Handles errors from the card fetch. An EmptyStateException is answered by running
 * UpdateUserObservable with the token and the use case's checkout id, and then emitting an empty
 * card list. Any other error is passed on unchanged.
 */
package app.di.payment.wallet

import app.common.exception.EmptyStateException
import app.di.payment.masterpass.UpdateUserObservable
import pelriren.masterpass.data.MasterPassCard
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class CardsErrorRecoveryMapper(val fetchMapper: CardsFetchMapper, val token: String) :
    Function<Throwable, SingleSource<out ArrayList<MasterPassCard>>> {
    override fun apply(error: Throwable): SingleSource<out ArrayList<MasterPassCard>> {
        return when (error) {
            // No user yet: update the user and continue with an empty card list
            is EmptyStateException -> {
                // ignoreElement drops UpdateUserObservable's value, so only its success matters.
                // If the update fails, that error is emitted instead of the empty list.
                Single.create(
                    UpdateUserObservable(
                        fetchMapper.useCase.masterPassRepository.service,
                        token,
                        fetchMapper.useCase.checkoutId.toString()
                    )
                ).ignoreElement().andThen(Single.just(arrayListOf<MasterPassCard>()))
            }
            else -> Single.error(error)
        }
    }

}
