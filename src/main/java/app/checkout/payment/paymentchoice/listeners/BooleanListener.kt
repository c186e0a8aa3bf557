/*
 * Receives a success callback and casts its data to Boolean.
 */
package app.checkout.payment.paymentchoice.listeners

import app.network.SuccessCallback

object BooleanListener : SuccessCallback<Any> {
    override fun onSuccess(data: Any?) {
        val success = data as Boolean
    }
}
