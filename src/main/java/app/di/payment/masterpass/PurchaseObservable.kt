/*
 * Starts a MasterPass purchase for an order and emits the resulting token as a Single<String>.
 * Subscribing sends purchase with the user id, order id, amount, description and a fixed string.
 * Each SDK callback settles the Single once: errors map to ApiErrorState and verification requests
 * to BankValidationException.
 */
package app.di.payment.masterpass

import app.checkout.apierror.ApiErrorState
import app.common.exception.BankValidationException

import pelriren.masterpass.interfaces.PurchaseListener
import pelriren.masterpass.response.InternalError
import pelriren.masterpass.response.ServiceError
import pelriren.masterpass.response.ServiceResult
import pelriren.masterpass.results.PurchaseResult

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class PurchaseObservable(
    private val client: MasterPassClient,
    private val userId: String,
    private val orderId: String,
    private val amount: Int,
    private val description: String
) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        client.services.purchase(
            userId,
            orderId,
            amount,
            description,
            "123123",
            PurchaseCallback(emitter)
        )
    }

    private class PurchaseCallback(private val emitter: SingleEmitter<String>) : PurchaseListener {
        override fun onInternalError(internalError: InternalError) {
            emitter.onError(ApiErrorState(internalError.errorDesc, internalError.errorCode))
        }

        override fun onServiceError(serviceError: ServiceError) {
            emitter.onError(ApiErrorState(serviceError.responseDesc, serviceError.responseCode))
        }

        override fun onSuccess(purchaseResult: PurchaseResult) {
            // Only the token leaves this callback; the rest of PurchaseResult is dropped.
            emitter.onSuccess(purchaseResult.token)
        }

        /**
         * The listener may pass null, which is emitted as an unflagged verification.
         * Otherwise verification goes to a, flagged true only for response code "5001".
         */
        override fun onVerifyUser(result: ServiceResult?) {
            emitter.onError(BankValidationException(result?.responseCode == "5001"))
        }
    }
}
