/*
 * Adapts the card service's resend-OTP listener to main-thread runnables. Both error kinds post
 * errorRunnable, then a message with the error's description, which also lowers the loading count.
 * Success only posts successRunnable and leaves the loading count unchanged.
 */
package app.checkout.payment.callback

import pelriren.masterpass.interfaces.ResendOtpListener
import pelriren.masterpass.response.InternalError
import pelriren.masterpass.response.ServiceError
import pelriren.masterpass.results.ResendOtpResult

class ResendOtpCallback(private val manager: MasterPassManager,
                        private val successRunnable: Runnable,
                        private val errorRunnable: Runnable)
    : ResendOtpListener {

    override fun onInternalError(internalError: InternalError) {
        MasterPassManager.notifyError(manager, errorRunnable, internalError.errorDesc)
    }

    override fun onServiceError(serviceError: ServiceError) {
        MasterPassManager.notifyError(manager, errorRunnable, serviceError.responseDesc)
    }

    override fun onSuccess(resendOtpResult: ResendOtpResult) {
        manager.mainHandler.post(successRunnable)
    }
}
