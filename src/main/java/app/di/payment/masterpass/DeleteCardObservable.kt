/*
 * Deletes one stored card for a user through the MasterPass services and reports the outcome as a
 * Single<Boolean>. Subscribing sends deleteCard with the user id, the card id and a fixed string.
 * SDK errors arrive as ApiErrorState carrying the description and code.
 */
package app.di.payment.masterpass

import app.checkout.apierror.ApiErrorState

import pelriren.masterpass.interfaces.DeleteCardListener
import pelriren.masterpass.response.InternalError
import pelriren.masterpass.response.ServiceError
import pelriren.masterpass.results.DeleteCardResult

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class DeleteCardObservable(
    private val client: MasterPassClient,
    private val userId: String,
    private val cardId: String
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        client.services.deleteCard(userId, cardId, "123123", DeleteCardCallback(emitter))
    }

    private class DeleteCardCallback(private val emitter: SingleEmitter<Boolean>) : DeleteCardListener {
        override fun onInternalError(internalError: InternalError) {
            emitter.onError(ApiErrorState(internalError.errorDesc, internalError.errorCode))
        }

        override fun onServiceError(serviceError: ServiceError) {
            emitter.onError(ApiErrorState(serviceError.responseDesc, serviceError.responseCode))
        }

        /**
         * The result is ignored, so even a null result counts as success and emits true.
         */
        override fun onSuccess(result: DeleteCardResult?) {
            emitter.onSuccess(true)
        }
    }
}
