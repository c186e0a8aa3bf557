/*
 * Links the user's MasterPass account to this client and reports failures as RxJava errors.
 * Subscribing sends linkCardToClient with the user id and a fixed string. Internal and service
 * errors become ApiErrorState with their description and code.
 */
package app.di.payment.masterpass

import app.checkout.apierror.ApiErrorState
import app.common.exception.BankValidationException

import pelriren.masterpass.interfaces.LinkCardToClientListener
import pelriren.masterpass.response.InternalError
import pelriren.masterpass.response.ServiceError
import pelriren.masterpass.response.ServiceResult

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class LinkCardObservable(
    private val client: MasterPassClient,
    private val userId: String
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        client.services.linkCardToClient(userId, "231312", LinkCardCallback(emitter))
    }

    private class LinkCardCallback(private val emitter: SingleEmitter<Boolean>) : LinkCardToClientListener {
        override fun onInternalError(internalError: InternalError) {
            emitter.onError(ApiErrorState(internalError.errorDesc, internalError.errorCode))
        }

        override fun onServiceError(serviceError: ServiceError) {
            emitter.onError(ApiErrorState(serviceError.responseDesc, serviceError.responseCode))
        }

        /**
         * A request for user verification fails the Single with BankValidationException, whose
         * flag is true only when the response code is 5001.
         */
        override fun onVerifyUser(serviceResult: ServiceResult) {
            emitter.onError(BankValidationException(serviceResult.responseCode == "5001"))
        }
    }
}
