package app.zalvolia.ui

import app.network.SuccessListener

/**
 * It holds no state, so one shared instance serves every call.
 */
object ResetPhoneBooleanListener : SuccessListener<Boolean?> {

    override fun onSuccess(aBoolean: Boolean?) {
        // The result is not used.
    }
}
