/*
 * Success callback that discards the Boolean result, null included.
 */
package app.checkout.payment.paymentchoice.listeners

import app.network.SuccessCallback

object IgnoringBooleanConsumer : SuccessCallback<Boolean> {
    override fun onSuccess(o: Boolean?) {
    }
}
