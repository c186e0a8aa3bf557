package app.zalvolia.ui

import app.network.SuccessCallback

/**
 * It holds no state, so one shared instance serves every call.
 */
object ResetPhoneBooleanListener : SuccessCallback<Boolean?> {

    override fun onSuccess(aBoolean: Boolean?) {
        // The result is not used.
    }
}
