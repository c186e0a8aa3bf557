/*
 * Adapts the card service's transaction-validation listener to the shared manager and to
 * main-thread runnables. Errors post onErrorRunnable, then a message that lowers the loading
 * count. Success stores the returned token on the manager, then posts onSuccessRunnable. A
 * verify-user result picks one of two runnables by response code. Each path lowers the loading
 * count once.
 */
package app.checkout.payment.callback

import pelriren.masterpass.attributes.MasterPassEditText
import pelriren.masterpass.interfaces.ValidateTransactionListener
import pelriren.masterpass.response.InternalError
import pelriren.masterpass.response.ServiceError
import pelriren.masterpass.response.ServiceResult
import pelriren.masterpass.results.ValidateTransactionResult

class ValidateTransactionCallback(private val manager: MasterPassManager,
                                  text: MasterPassEditText,
                                  private val onSuccessRunnable: Runnable,
                                  private val onVerifyRunnable: Runnable,
                                  private val onVerifyFailureRunnable: Runnable?,
                                  private val onErrorRunnable: Runnable)
    : ValidateTransactionListener {

    override fun onInternalError(internalError: InternalError) {
        MasterPassManager.notifyError(manager, onErrorRunnable, internalError.errorDesc)
    }

    override fun onServiceError(serviceError: ServiceError) {
        MasterPassManager.notifyError(manager, onErrorRunnable, serviceError.responseDesc)
    }

    override fun onSuccess(validateTransactionResult: ValidateTransactionResult) {
        // The token is set before the post, so onSuccessRunnable can read it from the manager.
        manager.token = validateTransactionResult.token
        manager.mainHandler.post(onSuccessRunnable)
        manager.mainHandler.post { MasterPassManager.hideLoading(manager) }
    }

    override fun onVerifyUser(serviceResult: ServiceResult) {
        // Only the exact string 5001 runs onVerifyRunnable; any other code runs
        // onVerifyFailureRunnable, which must then be non-null, or the !! throws.
        if (serviceResult.responseCode == "5001") {
            manager.mainHandler.post(onVerifyRunnable)
        } else {
            manager.mainHandler.post(onVerifyFailureRunnable!!)
        }
        manager.mainHandler.post { MasterPassManager.hideLoading(manager) }
    }
}
