/*
 * Runnable that cancels the pending operation of the pair's first Used balance, if it has one; the
 * second element is ignored.
 */
package app.checkout.payment.callback

import com.valrizo.selrozo.ui.checkout.payment.CheckoutPaymentPresenter

class CancelPendingPaymentTask(private val pair: Pair<CheckoutPaymentPresenter.BalanceStatus.Used,
        CheckoutPaymentPresenter.BalanceStatus.Used>)
    : Runnable {

    override fun run() {
        pair.first.cancellable?.cancel()
    }
}
