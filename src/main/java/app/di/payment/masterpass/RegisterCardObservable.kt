/*
 * Registers a new card for a user with the MasterPass services, passing the SDK's
 * MasterPassEditText views for card number and CVV rather than their text. Subscribing calls
 * registerCard with those views, the expiry, alias, holder name, a fixed string and a CheckBox,
 * and the Single emits true on success. Code 1078 from either error path becomes
 * EmptyStateException. Other errors become ApiErrorState, and a verification request becomes
 * BankValidationException.
 */
package app.di.payment.masterpass

import app.checkout.apierror.ApiErrorState
import app.common.exception.BankValidationException
import app.common.exception.EmptyStateException

import android.widget.CheckBox

import pelriren.masterpass.attributes.MasterPassEditText
import pelriren.masterpass.interfaces.RegisterCardListener
import pelriren.masterpass.response.InternalError
import pelriren.masterpass.response.ServiceError
import pelriren.masterpass.response.ServiceResult
import pelriren.masterpass.results.RegisterCardResult

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class RegisterCardObservable(
    private val client: MasterPassClient,
    private val userId: String,
    private val cardNumberEditText: MasterPassEditText,
    private val expiryMonth: Int,
    private val expiryYear: Int,
    private val cardAlias: String,
    private val cardHolderName: String,
    private val cvvEditText: MasterPassEditText,
    private val checkbox: CheckBox
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        client.services.registerCard(
            userId,
            cardNumberEditText,
            expiryMonth,
            expiryYear + 2000,
            cardAlias,
            "123456",
            cardHolderName,
            cvvEditText,
            checkbox,
            RegisterCardCallback(emitter)
        )
    }

    private class RegisterCardCallback(private val emitter: SingleEmitter<Boolean>) : RegisterCardListener {
        override fun onInternalError(internalError: InternalError) {
            // Unlike the other observables, the internal error path here also checks for 1078.
            if (internalError.errorCode == "1078") {
                emitter.onError(EmptyStateException)
                return
            }
            emitter.onError(ApiErrorState(internalError.errorDesc, internalError.errorCode))
        }

        override fun onServiceError(serviceError: ServiceError) {
            if (serviceError.responseCode == "1078") {
                emitter.onError(EmptyStateException)
                return
            }
            emitter.onError(ApiErrorState(serviceError.responseDesc, serviceError.responseCode))
        }

        /**
         * The result, possibly null, is ignored; success is always emitted as true.
         */
        override fun onSuccess(result: RegisterCardResult?) {
            emitter.onSuccess(true)
        }

        override fun onVerifyUser(serviceResult: ServiceResult) {
            emitter.onError(BankValidationException(serviceResult.responseCode == "5001"))
        }
    }
}
