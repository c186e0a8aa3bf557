/*
 * Asks the MasterPass services whether a user has an account and turns the answer into an
 * AccountLinkState for RxJava. Each subscription makes one checkMasterPass call with the userId
 * and a fixed string, passing a callback that holds the emitter. The SDK's error callbacks become
 * ApiErrorState errors carrying the description and code. A success is reduced to one of three
 * link states.
 */
package app.di.payment.masterpass

import app.home.navigation.AccountLinkState
import app.checkout.apierror.ApiErrorState

import pelriren.masterpass.interfaces.CheckMasterPassListener
import pelriren.masterpass.response.InternalError
import pelriren.masterpass.response.ServiceError
import pelriren.masterpass.results.CheckMasterPassResult

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class CheckMasterPassObservable(
    private val client: MasterPassClient,
    private val userId: String
) : SingleOnSubscribe<AccountLinkState> {
    override fun subscribe(emitter: SingleEmitter<AccountLinkState>) {
        client.services.checkMasterPass(userId, "231", CheckMasterPassCallback(emitter))
    }

    private class CheckMasterPassCallback(private val emitter: SingleEmitter<AccountLinkState>) :
        CheckMasterPassListener {
        override fun onInternalError(internalError: InternalError) {
            emitter.onError(ApiErrorState(internalError.errorDesc, internalError.errorCode))
        }

        override fun onServiceError(serviceError: ServiceError) {
            emitter.onError(ApiErrorState(serviceError.responseDesc, serviceError.responseCode))
        }

        /**
         * Matching is by substring, so a status holding any of the first three codes wins even if
         * it also holds 0110001. Anything else, including an empty status, gives NOT_EXISTING.
         */
        override fun onSuccess(result: CheckMasterPassResult) {
            val accountStatus = result.accountStatus

            //Account Type = 0111001
            if (accountStatus.contains("0111001")
            //Account Type = 1111011
                or accountStatus.contains("1111011")
            //Account Type = 1000001
                or accountStatus.contains("1000001")
            ) {
                emitter.onSuccess(AccountLinkState.EXISTING_LINKED)
                //Account Type = 0110001
            } else if (accountStatus.contains("0110001")) {
                emitter.onSuccess(AccountLinkState.EXISTING_NOT_LINKED)
            } else
                emitter.onSuccess(AccountLinkState.NOT_EXISTING)
        }
    }
}
