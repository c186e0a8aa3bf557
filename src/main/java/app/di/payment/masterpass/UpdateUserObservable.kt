/*
 * Changes a user's MasterPass identifier from userId to newUserId and reports failures through a
 * Single<Boolean>. Subscribing sends updateUser with both ids tagged as ValueType.USER_ID, plus a
 * fixed string. Internal and service errors map to ApiErrorState with their description and code.
 */
package app.di.payment.masterpass

import app.checkout.apierror.ApiErrorState
import app.common.exception.UnsupportedStateException

import pelriren.masterpass.interfaces.UpdateUserListerner
import pelriren.masterpass.response.InternalError
import pelriren.masterpass.response.ServiceError
import pelriren.masterpass.response.ServiceResult
import pelriren.masterpass.util.ValueType

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class UpdateUserObservable(
    private val client: MasterPassClient,
    private val userId: String,
    private val newUserId: String
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        client.services.updateUser(userId, newUserId, ValueType.USER_ID, "123123", UpdateUserCallback(emitter))
    }

    private class UpdateUserCallback(private val emitter: SingleEmitter<Boolean>) : UpdateUserListerner {
        override fun onInternalError(internalError: InternalError) {
            emitter.onError(ApiErrorState(internalError.errorDesc, internalError.errorCode))
        }

        override fun onServiceError(serviceError: ServiceError) {
            emitter.onError(ApiErrorState(serviceError.responseDesc, serviceError.responseCode))
        }

        /**
         * A verification request is not treated as a bank check here; it fails the Single with the
         * UnsupportedStateException object.
         */
        override fun onVerifyUser(serviceResult: ServiceResult) {
            emitter.onError(UnsupportedStateException)
        }
    }
}
