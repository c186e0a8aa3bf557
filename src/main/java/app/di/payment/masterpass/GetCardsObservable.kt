/*
 * Fetches a user's stored cards from the MasterPass services and emits only those whose status
 * string passes a fixed character check. Internal errors and most service errors become
 * ApiErrorState, but service code 1078 becomes EmptyStateException.
 */
package app.di.payment.masterpass

import app.checkout.apierror.ApiErrorState
import app.common.exception.EmptyStateException

import pelriren.masterpass.data.MasterPassCard
import pelriren.masterpass.interfaces.GetCardsListener
import pelriren.masterpass.response.InternalError
import pelriren.masterpass.response.ServiceError
import pelriren.masterpass.results.GetCardsResult

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class GetCardsObservable(
    private val client: MasterPassClient,
    private val userId: String
) : SingleOnSubscribe<ArrayList<MasterPassCard>> {
    override fun subscribe(emitter: SingleEmitter<ArrayList<MasterPassCard>>) {
        client.services.getCards(userId, "21313", GetCardsCallback(emitter))
    }

    private class GetCardsCallback(private val emitter: SingleEmitter<ArrayList<MasterPassCard>>) :
        GetCardsListener {
        override fun onInternalError(internalError: InternalError) {
            emitter.onError(ApiErrorState(internalError.errorDesc, internalError.errorCode))
        }

        override fun onServiceError(serviceError: ServiceError) {
            // The return keeps the generic ApiErrorState below from following for this code.
            if (serviceError.responseCode == "1078") {
                emitter.onError(EmptyStateException)
                return
            }
            emitter.onError(ApiErrorState(serviceError.responseDesc, serviceError.responseCode))
        }

        override fun onSuccess(cardsResult: GetCardsResult) {
            val activeCards = ArrayList<MasterPassCard>()
            // A null card list yields an empty list, not an error. A card is kept only if
            // cardStatus has '1' at index 4, '0' at 5 and 6, and '1' at 9, so the status is
            // expected to be at least ten characters long; for example, 0000100001 passes.
            cardsResult.cards?.forEach { card ->
                (card as MasterPassCard).cardStatus.toCharArray().let {
                    if (it[4] == '1' && it[5] == '0' && it[6] == '0' && it[9] == '1'
                    ) {
                        activeCards.add(card)
                    }
                }
            }
            emitter.onSuccess(activeCards)
        }
    }
}
